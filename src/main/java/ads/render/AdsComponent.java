/*
 * Builds the whole ad object graph once, inside the constructor. It combines ten module arguments
 * into factories and provider wrappers, and keeps the ones other code needs in public final
 * fields. Most shared dependencies are wrapped with CachingProvider.of, and that wrapper, not the
 * bare factory, is what every later consumer receives. Bindings are grouped into ProviderSet and
 * ProviderMap collections: signal sources, event listeners, setting handlers and renderers. These
 * collections feed a few top-level factories such as AdRuntimeFactory and AdRequestBuilderFactory.
 * The overridden accessors at the end only read fields or call get on stored providers, so they
 * depend on the constructor having finished.
 */
package ads.render;

import ads.ReportingSignalFactory;
import di.ConfigBindingFactory;
import di.ProviderSetBuilder;
import java.util.List;
import modules.RequestModule;
import support.Bindings;

// Wires the ad object graph from the parent component and the per-ad modules.
public final class AdsComponent extends AdsComponentBase {
    /**
     * Field initializers run before the constructor body, so self already points at this component
     * when the constructor wraps it in componentInstance. That wrapper is handed to renderer
     * factories while construction is still under way. Those factories see a fully built component
     * only if they read it after the constructor returns.
     */
    public final AdsComponent self = this;
    /**
     * The AppContext argument is the source of platform bindings. They are read both through its
     * fields and through AppContext's static accessors. It is also passed on to every
     * AdSubcomponent that createSubcomponent creates.
     */
    public final AppContext module;
    /**
     * Holds the AdModule argument. Besides feeding several factories in the constructor,
     * adSettings() reads its adSettings field on each call.
     */
    public final AdModule appContext;
    /**
     * Holds the ListenerModule argument. Most listener factories at the end of the constructor are
     * built from it, and listenerSet() returns its listenerSet field directly instead of going
     * through a provider.
     */
    public final ListenerModule config;
    /**
     * A single ModuleConfigFactory instance shared by many factories, both directly and through
     * the local alias moduleConfig. It is assigned first because the scheduler, executor and event
     * bridge bindings read it straight away.
     */
    public final ModuleConfigFactory contextHolder;
    /**
     * Read by the event bridge, signal aggregator, settings, network adapter, ad response, ad
     * loader and request builder bindings. topicsHolder() also calls get on it and casts the
     * result to TopicsState.
     */
    public final InstanceProvider topicsSource;
    public final InstanceProvider schedulerProvider;
    public final InstanceProvider executorProvider;
    /**
     * Some fields, such as this one, hold a bare factory instead of a CachingProvider wrapper.
     * Consumers of these fields get whatever the factory itself returns on each request.
     */
    public final EventBridgeFactory eventBridge;
    public final DispatcherFactory dispatcher;
    public final InstanceProvider clockProvider;
    public final InstanceProvider requestProvider;
    public final InstanceProvider signalsProvider;
    public final InstanceProvider rendererProvider;
    public final InstanceProvider bidderProvider;
    public final InstanceProvider auctionProvider;
    public final InstanceProvider tokenProvider;
    public final InstanceProvider adRequestProvider;
    public final InstanceProvider sessionProvider;
    public final InstanceProvider cacheProvider;
    public final InstanceProvider lazyProvider;
    /**
     * Shared by MeasurementConfigFactory in the RTB bidder chain and by WebViewBridgeFactory, so
     * both use the same measurement factory instance.
     */
    public final AppMeasurementFactory appMeasurement;
    public final InstanceProvider rtbBidderProvider;
    public final InstanceProvider bidRequestProvider;
    public final InstanceProvider lazyPlugin;
    public final InstanceProvider consentProvider;
    public final InstanceProvider topicsProvider;
    /**
     * Shared by the invokeGetTopicsApiWithRecordObservation setting handler and by the topics
     * signal in the large signal set.
     */
    public final TopicsObserverFactory topicsObserver;
    public final SettingsHandlerFactory settingsHandler;
    public final InstanceProvider bannerProvider;
    public final InstanceProvider interstitialProvider;
    public final InstanceProvider nativeProvider;
    public final ListenerBindingFactory listenerBinding;
    public final InstanceProvider viewProvider;
    public final InstanceProvider viewListenerProvider;
    public final InstanceProvider clickProvider;
    public final InstanceProvider impressionProvider;
    public final InstanceProvider clickListenerProvider;
    public final CacheListenerFactory cacheListener;
    public final AdListenerFactory adProvider;
    public final InstanceProvider loadProvider;
    public final ResultFactory resultProvider;
    public final EventCollectorFactory eventCollector;
    public final InstanceProvider eventSinkProvider;
    public final InstanceProvider timerProvider;
    public final InstanceProvider signalProvider;
    public final InstanceProvider tokenHolder;
    public final TokenSourceFactory tokenSource;
    public final InstanceProvider videoProvider;
    /**
     * Wraps a TokenFactory over the reporting provider. It is shared by the reporting signal and,
     * under the local alias log, by ReportingClientFactory for the RTB renderer.
     */
    public final InstanceProvider logProvider;
    public final InstanceProvider pubSubProvider;
    public final InstanceProvider defaultPlugin;
    /**
     * Built from a ProviderSet holding one collection provider, defaultPlugin. It is passed as the
     * last argument to AdRuntimeFactory.
     */
    public final InstanceProvider signingKeys;
    public final AdRuntimeFactory adRuntime;
    public final InstanceProvider webViewBridge;
    public final InstanceProvider webViewHolder;
    public final InstanceProvider requestFactory;
    public final InstanceProvider defaultHandler;
    public final InstanceProvider adTypeProvider;
    public final InstanceProvider settingsProvider;
    public final InstanceProvider sharedConfig;
    public final InstanceProvider adLoadHandler;
    public final InstanceProvider listenerProvider;
    public final InstanceProvider sdkSettings;
    public final InstanceProvider mediaProvider;
    public final InstanceProvider lifecycleProvider;
    public final InstanceProvider contextProvider;
    public final InstanceProvider eventProvider;
    public final InstanceProvider deviceInfoProvider;
    /**
     * The outermost binding of the graph; adRequestBuilder() calls get on it and casts the result
     * to AdLoader.
     */
    public final InstanceProvider adRequestBuilder;
    /**
     * The fields from here down are listener factories built at the end of the constructor from
     * config, reportingPlugin, urlHolder3 and the cache provider. One class often appears more
     * than once with a different trailing number: ImpressionListenerFactory is built with 0 for
     * adImpressionListener, 1 for adCloseListener and 2 for a local set member.
     */
    public final SignalFactory adClickListener;
    public final ImpressionListenerFactory adImpressionListener;
    public final RequestHandlerFactory adReportingListener;
    public final CacheEventListenerFactory cacheClickListener;
    public final OpenListenerFactory adOpenListener;
    public final ModuleListenerFactory moduleEventListener;
    public final ReportingImpressionFactory reportingImpressionListener;
    public final InstanceProvider viewClickListener;
    public final CacheEventListenerFactory cacheImpressionListener;
    public final ImpressionListenerFactory adCloseListener;
    public final LeftAppListenerFactory adLeftAppListener;
    public final PluginFactory reportingOpenListener;
    public final InstanceProvider viewOpenListener;
    public final LoadFactory cacheOpenListener;
    public final FailureListenerFactory adFailureListener;
    public final LoadListenerFactory adLoadListener;
    public final AdListenerFactory adRewardListener;
    public final AppEventListenerFactory adAppEventListener;
    public final InstanceProvider reportingLoadListener;
    public final InstanceProvider pubSubListener;
    public final InstanceProvider viewLoadListener;
    public final InstanceProvider clickLoadListener;
    public final CacheLoadFactory cacheLoadListener;
    public final AppEventListenerFactory adMetadataListener;
    public final OpenListenerFactory adVideoListener;
    public final InstanceProvider webViewListener;
    public final InstanceProvider combinedListeners;
    public final AppEventListenerFactory adPaidListener;
    public final EmptyListenerFactory emptyListener;
    public final LeftAppListenerFactory adShownListener;
    public final InstanceProvider singleListenerSet;
    public final FailureListenerFactory adDismissListener;
    public final LoadListenerFactory adVisibilityListener;

    /**
     * Takes ten modules. screenProvider2 and clockProvider2 go through InstanceFactory.ofNullable,
     * so they may be null. module is read straight away at its fields, so it must not be null.
     * Lines must keep their order, because each field has to be assigned before any later line
     * reads it.
     */
    public AdsComponent(AppContext module, ReportingModule reportingPlugin, AdListenerModule urlHolder2, RequestModule requestModule, AdListenerModule urlHolder3, ListenerModule config, AdModule appContext, ImpressionModule trackerProvider, ViewModule screenProvider2, NativeModule clockProvider2) {
        this.module = module;
        this.appContext = appContext;
        this.config = config;
        // Assigned before anything else because the scheduler, executor and event bridge factories
        // built just below all take it.
        this.contextHolder = new ModuleConfigFactory(appContext);
        InstanceProvider measurement = module.measurementProvider;
        // The first CachingProvider in the graph. It wraps the measurement provider, and many
        // later factories receive the wrapper.
        this.topicsSource = CachingProvider.of(new TopicsSourceFactory(measurement, 10));
        this.schedulerProvider = CachingProvider.of(new SchedulerFactory(this.contextHolder, 8));
        InstanceProvider environment = module.sdkEnvironment;
        BackgroundExecutorProvider backgroundExecutor = module.backgroundExecutor;
        UiExecutorProvider uiExecutor = CommonBindings.uiExecutor;
        // Combines the SDK environment, the background executor, contextHolder, the scheduler and
        // the UI executor. The local alias executor then passes the same wrapper to the event
        // bridge, auction, click and renderer factories.
        this.executorProvider = CachingProvider.of(new ExecutorBindingFactory(environment, backgroundExecutor, this.contextHolder, this.schedulerProvider, uiExecutor, 1));
        InstanceFactory applicationContext = module.applicationContext;
        ContextProvider context = module.context;
        VersionInfoProvider versionInfo = module.versionInfo;
        MainExecutorProvider mainExecutor = ExecutorBindings.mainExecutor;
        InstanceProvider executor = this.executorProvider;
        // The event bridge is stored bare. Its only consumer here is AdRequestBuilderFactory at
        // the end of the graph.
        this.eventBridge = new EventBridgeFactory(applicationContext, context, versionInfo, this.contextHolder, uiExecutor, this.topicsSource, executor);
        this.dispatcher = new DispatcherFactory(context);
        // One wrapped clock, shared by the request, token, clock-signal and ad runtime factories,
        // so they all use the same clock provider.
        this.clockProvider = CachingProvider.of(ClockBindings.clockFactory);
        ContextProvider requestContext = module.context;
        VersionInfoProvider requestVersionInfo = module.versionInfo;
        TimeSourceProvider timeSource = androidx.activity.p_2.O;
        this.requestProvider = CachingProvider.of(new RequestBindingFactory(requestContext, this.dispatcher, requestVersionInfo, timeSource, this.clockProvider, 1));
        this.signalsProvider = CachingProvider.of(Bindings.signalsFactory);
        this.rendererProvider = CachingProvider.of(androidx.activity.p_2.T);
        int mapSizeHint = ProviderMap.sizeHint;
        // A two-entry map keyed by ProcessingStage, one entry for signals and one for the
        // renderer. StageTaskFactory pairs it with the request provider, and the bidder provider
        // is built on top of that.
        ProviderMapBuilder stageBuilder = new ProviderMapBuilder(2);
        stageBuilder.put(ProcessingStage.SIGNALS, this.signalsProvider);
        stageBuilder.put(ProcessingStage.RENDERER, this.rendererProvider);
        ProviderMap stageProviders = stageBuilder.build();
        StageTaskFactory stageTasks = new StageTaskFactory(this.requestProvider, stageProviders);
        this.bidderProvider = CachingProvider.of(new BidderFactory(mainExecutor, stageTasks, 10));
        int setSizeHint = ProviderSet.sizeHint;
        // An auction task set with two single providers and an empty collection list. It is given
        // to the first AuctionFactory together with the shared executor and the module's config
        // provider.
        List auctionTasks = Lists.presized(2);
        List auctionTaskCollections = Lists.presized(0);
        auctionTasks.add(androidx.activity.p_2.U);
        auctionTasks.add(CommonBindings.defaultStageTask);
        ProviderSet auctionTaskSet = new ProviderSet(auctionTasks, auctionTaskCollections);
        InstanceProvider configProvider = module.configProvider;
        this.auctionProvider = CachingProvider.of(new AuctionFactory(executor, auctionTaskSet, configProvider, 4));
        // The token task set holds one provider. It does not depend on tokenProvider, yet both are
        // needed by AdRequestFactory, so both must exist before the line that builds
        // adRequestProvider.
        List tokenTasks = Lists.presized(1);
        List tokenTaskCollections = Lists.presized(0);
        tokenTasks.add(ClockBindings.tokenTaskFactory);
        ProviderSet tokenTaskSet = new ProviderSet(tokenTasks, tokenTaskCollections);
        this.tokenProvider = CachingProvider.of(new TokenFactory(this.clockProvider, 6));
        this.adRequestProvider = CachingProvider.of(new AdRequestFactory(tokenTaskSet, this.tokenProvider, 5));
        // AuctionFactory is reused here with a different argument shape than the one used for
        // auctionProvider. This instance combines the auction provider, the main executor and the
        // ad request provider into the session binding.
        this.sessionProvider = CachingProvider.of(new AuctionFactory(this.auctionProvider, mainExecutor, this.adRequestProvider, 3));
        InstanceProvider storage = module.storageProvider;
        InstanceFactory cacheContext = module.applicationContext;
        this.cacheProvider = CachingProvider.of(new CacheFactory(storage, cacheContext, 5));
        // A local CacheListenerFactory with trailing number 1. It is separate from the
        // cacheListener field built later with 0, and it ends up in the signal task collections.
        CacheListenerFactory cacheListenerSignal = new CacheListenerFactory(this.cacheProvider, 1);
        this.lazyProvider = CachingProvider.of(androidx.activity.p_2.X);
        ContextProvider measurementContext = module.context;
        // The measurement chain runs from the measurement client to AppMeasurementFactory, then to
        // MeasurementConfigFactory with the scheduled executor, then to RtbBidderFactory with the
        // lazy provider. It is finally wrapped as rtbBidderProvider.
        MeasurementClientFactory measurementClient = new MeasurementClientFactory(measurementContext);
        InstanceProvider measurementSettings = module.measurementSettings;
        this.appMeasurement = new AppMeasurementFactory(measurementClient, measurementSettings);
        ScheduledExecutorProvider scheduledExecutor = module.scheduledExecutor;
        MeasurementConfigFactory measurementConfig = new MeasurementConfigFactory(this.appMeasurement, scheduledExecutor);
        RtbBidderFactory rtbBidder = new RtbBidderFactory(this.lazyProvider, measurementConfig);
        this.rtbBidderProvider = CachingProvider.of(new BidderFactory(rtbBidder, mainExecutor, 16));
        // The adds below alternate between two separate lists, so their interleaving does not
        // matter. The singles end up as sessionProvider then rtbBidderProvider, and the
        // collections as bidderProvider then cacheListenerSignal.
        List signalTasks = Lists.presized(2);
        List signalTaskCollections = Lists.presized(2);
        signalTaskCollections.add(this.bidderProvider);
        signalTasks.add(this.sessionProvider);
        signalTaskCollections.add(cacheListenerSignal);
        signalTasks.add(this.rtbBidderProvider);
        ProviderSet signalTaskSet = new ProviderSet(signalTasks, signalTaskCollections);
        SignalCollectorFactory signalCollector = new SignalCollectorFactory(signalTaskSet);
        InstanceProvider clockBinding = module.clockBinding;
        // The central bid request binding. It is later read by the timer, ad runtime, RTB and
        // third-party renderers, ad loader, config request, ad response and request builder,
        // directly or through the aliases bidRequests, rtbRequests and configRequests.
        this.bidRequestProvider = CachingProvider.of(new BidRequestFactory(mainExecutor, clockBinding, signalCollector, 7));
        MeasurementSettingsProvider npaSettings = module.npaSettings;
        SettingFactory npaSetting = new SettingFactory(npaSettings, 2);
        InstanceProvider inspector = module.inspectorProvider;
        SettingFactory inspectorSetting = new SettingFactory(inspector, 1);
        // Two handlers keyed by their setting names. Together with the nine-entry map built below,
        // they make up SettingsHandlerFactory.
        ProviderMapBuilder measurementBuilder = new ProviderMapBuilder(2);
        measurementBuilder.put("setAppMeasurementNPA", npaSetting);
        measurementBuilder.put("setInspectorServerData", inspectorSetting);
        ProviderMap measurementHandlers = measurementBuilder.build();
        ContextProvider pluginContext = module.context;
        // Used widely under the aliases plugin and rendererPlugin, including by the event
        // collector, timer, reporting, lifecycle, ad type and all renderer factories. It must
        // therefore be assigned before any of them.
        this.lazyPlugin = CachingProvider.of(new PluginFactory(appContext, pluginContext, 1));
        SchedulerFactory cookieSetting = new SchedulerFactory(this.lazyPlugin, 1);
        InstanceProvider renderSettings = module.renderSettings;
        RenderSettingFactory renderInBrowserSetting = new RenderSettingFactory(renderSettings, 1);
        ScheduledExecutorProvider urlOptOutExecutor = module.scheduledExecutor;
        InstanceProvider bidRequests = this.bidRequestProvider;
        // Stored as a field and also registered in the settings map under
        // contentUrlOptedOutSetting. Both uses point to the same wrapper.
        this.consentProvider = CachingProvider.of(new SettingFactory(urlOptOutExecutor, 0));
        ScheduledExecutorProvider verticalOptOutExecutor = module.scheduledExecutor;
        InstanceProvider plugin = this.lazyPlugin;
        ConsentSettingFactory verticalOptOutSetting = new ConsentSettingFactory(verticalOptOutExecutor, 1);
        ContextProvider consentContext = module.context;
        InstanceProvider cache = this.cacheProvider;
        ConfigBindingFactory consentConfigSetting = new ConfigBindingFactory(consentContext, 2);
        InstanceProvider gestureInspector = module.inspectorProvider;
        InstanceProvider tokens = this.tokenProvider;
        TokenFactory inspectorGestureSetting = new TokenFactory(gestureInspector, 0);
        ConfigBindingFactory testModeSetting = new ConfigBindingFactory(gestureInspector, 3);
        // The only binding in this component wrapped with SingleCheckProvider instead of
        // CachingProvider. It is registered under setPrivacyPreservingApiConsent.
        this.topicsProvider = SingleCheckProvider.of(androidx.activity.p_2.N);
        ContextProvider topicsContext = module.context;
        this.topicsObserver = new TopicsObserverFactory(topicsContext);
        InstanceProvider requests = this.requestProvider;
        RenderSettingFactory topicsSetting = new RenderSettingFactory(this.topicsObserver, 0);
        // The builder is sized 9 and exactly nine string keys are put below. Each key names the
        // setting its provider handles.
        ProviderMapBuilder settingsBuilder = new ProviderMapBuilder(9);
        settingsBuilder.put("setCookie", cookieSetting);
        settingsBuilder.put("setRenderInBrowser", renderInBrowserSetting);
        settingsBuilder.put("contentUrlOptedOutSetting", this.consentProvider);
        settingsBuilder.put("contentVerticalOptedOutSetting", verticalOptOutSetting);
        settingsBuilder.put("setAppMeasurementConsentConfig", consentConfigSetting);
        settingsBuilder.put("setInspectorGesture", inspectorGestureSetting);
        settingsBuilder.put("setTestMode", testModeSetting);
        settingsBuilder.put("setPrivacyPreservingApiConsent", this.topicsProvider);
        settingsBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsSetting);
        ProviderMap settingHandlers = settingsBuilder.build();
        this.settingsHandler = new SettingsHandlerFactory(measurementHandlers, settingHandlers);
        InstanceProvider network = module.networkProvider;
        InstanceProvider requestQueue = module.requestQueue;
        InstanceProvider adId = AppContext.adIdProvider(module);
        InstanceProvider userAgent = AppContext.userAgentProvider(module);
        // Combines the network provider, request queue, ad id and user agent. Its only consumer is
        // the interstitial factory.
        NetworkRequestFactory networkRequest = new NetworkRequestFactory(network, requestQueue, adId, userAgent);
        // Built from appContext and the scheduler. It is read by the interstitial factory, the
        // recursive renderer, the ad loader and the request builder.
        this.bannerProvider = CachingProvider.of(new PluginDefaultsFactory(appContext, this.schedulerProvider, 2));
        InstanceProvider preferences = AppContext.sharedPreferencesProvider(module);
        InstanceProvider eventLogger = AppContext.eventLoggerProvider(module);
        this.interstitialProvider = CachingProvider.of(new InterstitialFactory(trackerProvider, preferences, networkRequest, this.bannerProvider, eventLogger));
        ContextProvider nativeContext = AppContext.contextOf(module);
        BackgroundExecutorProvider nativeExecutor = AppContext.backgroundExecutorOf(module);
        this.nativeProvider = CachingProvider.of(new AdRequestFactory(nativeContext, nativeExecutor, 7));
        this.listenerBinding = new ListenerBindingFactory(urlHolder2, this.nativeProvider, 4);
        // A nullable wrapper around screenProvider2. The view provider and viewModuleSignal share
        // it, so both see the same absent or present module.
        InstanceFactory viewModuleInstance = InstanceFactory.ofNullable(screenProvider2);
        // Later read under the alias views by the view listener, listener, media, view click, view
        // open and view load bindings. All of them share this one wrapper.
        this.viewProvider = CachingProvider.of(new CacheFactory(requests, viewModuleInstance, 4));
        this.viewListenerProvider = CachingProvider.of(new BidderFactory(this.viewProvider, mainExecutor, 9));
        InstanceProvider clickTracker = AppContext.clickTrackerProvider(module);
        this.clickProvider = CachingProvider.of(new ClickFactory(executor, clickTracker, 7));
        InstanceProvider impressionUserAgent = AppContext.userAgentProvider(module);
        BackgroundExecutorProvider impressionExecutor = AppContext.backgroundExecutorOf(module);
        this.impressionProvider = CachingProvider.of(new ImpressionFactory(tokens, impressionUserAgent, impressionExecutor, 6));
        // Pairs the click and impression providers with the main executor. The same pair later
        // feeds eventProvider and clickLoadListener, each with a different factory class.
        this.clickListenerProvider = CachingProvider.of(new ImpressionFactory(this.clickProvider, mainExecutor, this.impressionProvider, 5));
        this.cacheListener = new CacheListenerFactory(cache, 0);
        this.adProvider = new AdListenerFactory(config, 0);
        InstanceProvider loadTracker = AppContext.loadTrackerProvider(module);
        ModuleConfigFactory moduleConfig = this.contextHolder;
        // Feeds both the resultProvider field and the local loadResult. loadResult joins the ad
        // listener set.
        this.loadProvider = CachingProvider.of(new LoadFactory(loadTracker, moduleConfig, this.schedulerProvider, 3));
        this.resultProvider = new ResultFactory(this.loadProvider, mainExecutor, 8);
        // The bare event collector is shared by eventSinkProvider, eventSignal and
        // AdRuntimeFactory. It is built before the sink because the sink takes it.
        this.eventCollector = new EventCollectorFactory(plugin);
        this.eventSinkProvider = CachingProvider.of(new EventSinkFactory(plugin, this.eventCollector, 6));
        this.timerProvider = CachingProvider.of(new ClickFactory(bidRequests, plugin, 9));
        TokenFactory executorToken = new TokenFactory(mainExecutor, 9);
        InstanceProvider sdkConfig = AppContext.sdkConfigProvider(module);
        // The only collection provider in the 37-plus-1 signal set below. It combines a
        // main-executor token with the SDK config.
        CacheFactory configCache = new CacheFactory(executorToken, sdkConfig, 8);
        InstanceProvider signalPreferences = AppContext.sharedPreferencesProvider(module);
        BackgroundExecutorProvider signalExecutor = AppContext.backgroundExecutorOf(module);
        // Forms a chain: signalProvider feeds tokenHolder, which feeds tokenSource. tokenHolder is
        // also passed to the renderer and to the reporting listener factories, which tie it to
        // reportingPlugin.
        this.signalProvider = CachingProvider.of(new SignalFactory(signalPreferences, signalExecutor, moduleConfig, 1));
        InstanceProvider tokenPreferences = AppContext.sharedPreferencesProvider(module);
        this.tokenHolder = CachingProvider.of(new ResultFactory(tokenPreferences, this.signalProvider, 2));
        this.tokenSource = new TokenSourceFactory(this.tokenHolder);
        ContextProvider rendererContext = AppContext.contextOf(module);
        InstanceProvider consent = AppContext.consentProvider(module);
        InstanceProvider appState = AppContext.appStateProvider(module);
        // The first single provider added to the signal set. It draws on the token source and
        // holder, consent, the native provider, module config, the executor and app state.
        RendererFactory renderer = new RendererFactory(rendererContext, this.tokenSource, consent, this.tokenHolder, this.nativeProvider, moduleConfig, executor, appState);
        InstanceProvider webViewFactory = AppContext.webViewFactoryProvider(module);
        ContextProvider pubSubContext = AppContext.contextOf(module);
        InstanceProvider deviceState = AppContext.deviceStateProvider(module);
        PubSubFactory pubSubSignal = new PubSubFactory(webViewFactory, moduleConfig, pubSubContext, deviceState, 4);
        InstanceProvider webViewPreferences = AppContext.sharedPreferencesProvider(module);
        WebViewFactory webViewSignal = new WebViewFactory(webViewPreferences, moduleConfig, 9);
        // A one-provider set holding only the UI executor. It is shared by executorSignal and
        // uiExecutorSignal.
        ProviderSetBuilder uiExecutorSetBuilder = ProviderSet.builder(1, 0);
        uiExecutorSetBuilder.addProvider(uiExecutor);
        ProviderSet uiExecutorSet = uiExecutorSetBuilder.build();
        ContextProvider auctionContext = AppContext.contextOf(module);
        AuctionFactory executorSignal = new AuctionFactory(mainExecutor, auctionContext, uiExecutorSet, 5);
        InstanceProvider reporting = AppContext.reportingProvider(module);
        InstanceProvider networkState = AppContext.networkStateProvider(module);
        InstanceProvider location = AppContext.locationProvider(module);
        NetworkStateFactory networkSignal = new NetworkStateFactory(mainExecutor, reporting, networkState, location, 3);
        CacheFactory pluginSignal = new CacheFactory(plugin, mainExecutor, 9);
        TokenFactory uiExecutorSignal = new TokenFactory(uiExecutorSet, 8);
        ModuleOptionsFactory moduleOptions = new ModuleOptionsFactory(appContext);
        TopicsSourceFactory moduleOptionsSignal = new TopicsSourceFactory(moduleOptions, 9);
        ContextProvider webViewContext = AppContext.contextOf(module);
        WebViewFactory contextSignal = new WebViewFactory(webViewContext, mainExecutor, 11);
        ContextProvider eventContext = AppContext.contextOf(module);
        EventSignalFactory eventSignal = new EventSignalFactory(this.eventCollector, this.eventSinkProvider, eventContext, 6);
        ConsentSettingFactory viewModuleSignal = new ConsentSettingFactory(viewModuleInstance, 7);
        VersionInfoProvider signalVersionInfo = AppContext.versionInfoOf(module);
        BackgroundExecutorProvider versionExecutor = AppContext.backgroundExecutorOf(module);
        VersionSignalFactory versionSignal = new VersionSignalFactory(mainExecutor, moduleConfig, signalVersionInfo, versionExecutor, 1);
        ContextProvider sinkContext = AppContext.contextOf(module);
        EventSinkFactory contextSinkSignal = new EventSinkFactory(mainExecutor, sinkContext, 7);
        InstanceProvider screenState = AppContext.screenStateProvider(module);
        ContextProvider videoContext = AppContext.contextOf(module);
        this.videoProvider = CachingProvider.of(new SignalFactory(screenState, videoContext, mainExecutor, 4));
        BidderFactory videoSignal = new BidderFactory(this.videoProvider, mainExecutor, 17);
        ContextProvider applicationSignalContext = AppContext.contextOf(module);
        VersionInfoProvider applicationVersionInfo = AppContext.versionInfoOf(module);
        ApplicationProvider application = AppContext.applicationOf(module);
        NetworkStateFactory applicationSignal = new NetworkStateFactory(mainExecutor, applicationSignalContext, applicationVersionInfo, application, 4);
        ContextProvider executorContext = AppContext.contextOf(module);
        CacheFactory executorContextSignal = new CacheFactory(mainExecutor, executorContext, 10);
        TokenFactory mainExecutorSignal = new TokenFactory(mainExecutor, 10);
        InstanceProvider activityTracker = AppContext.activityTrackerProvider(module);
        ContextProvider activityContext = AppContext.contextOf(module);
        BidRequestFactory activitySignal = new BidRequestFactory(activityTracker, mainExecutor, activityContext, 6);
        TopicsSourceFactory executorTopicsSignal = new TopicsSourceFactory(mainExecutor, 8);
        InstanceProvider inspectorState = AppContext.inspectorStateProvider(module);
        SettingFactory inspectorSignal = new SettingFactory(inspectorState, 10);
        InstanceProvider signalDeviceState = AppContext.deviceStateProvider(module);
        BidderFactory deviceSignal = new BidderFactory(mainExecutor, signalDeviceState, 18);
        InstanceProvider logReporting = AppContext.reportingProvider(module);
        this.logProvider = CachingProvider.of(new TokenFactory(logReporting, 7));
        InstanceProvider reportingConfig = AppContext.sdkConfigProvider(module);
        InstanceProvider cacheManager = AppContext.cacheManagerProvider(module);
        InstanceProvider reportingService = AppContext.reportingProvider(module);
        InstanceProvider flags = AppContext.flagsProvider(module);
        ReportingSignalFactory reportingSignal = new ReportingSignalFactory(mainExecutor, reportingConfig, uiExecutor, cacheManager, plugin, moduleConfig, this.logProvider, reportingService, flags, 1);
        ContextProvider mainContext = AppContext.contextOf(module);
        InstanceProvider log = this.logProvider;
        ClickFactory mainContextSignal = new ClickFactory(mainExecutor, mainContext, 12);
        InstanceFactory nativeModuleInstance = InstanceFactory.ofNullable(clockProvider2);
        SettingFactory nativeModuleSignal = new SettingFactory(nativeModuleInstance, 9);
        ClickFactory clockSignal = new ClickFactory(this.clockProvider, this.schedulerProvider, 11);
        InstanceProvider offlineStorage = AppContext.offlineStorageProvider(module);
        StorageSignalFactory storageSignal = new StorageSignalFactory(mainExecutor, offlineStorage, moduleConfig, uiExecutor, 3);
        InstanceProvider signalLoadTracker = AppContext.loadTrackerProvider(module);
        EventSinkFactory loadTrackerSignal = new EventSinkFactory(mainExecutor, signalLoadTracker, 9);
        InstanceProvider lifecycleConfig = AppContext.sdkConfigProvider(module);
        InstanceFactory lifecycleContext = AppContext.applicationContextOf(module);
        LifecycleFactory lifecycleSignal = new LifecycleFactory(mainExecutor, lifecycleConfig, uiExecutor, plugin, moduleConfig, lifecycleContext, 1);
        AdRequestFactory configSignal = new AdRequestFactory(mainExecutor, moduleConfig, 6);
        ContextProvider deviceStateContext = AppContext.contextOf(module);
        InstanceProvider deviceStateBinding = AppContext.deviceStateProvider(module);
        InstanceProvider deviceStateConfig = AppContext.sdkConfigProvider(module);
        PubSubFactory deviceStateSignal = new PubSubFactory(deviceStateContext, deviceStateBinding, deviceStateConfig, mainExecutor, 5);
        InstanceProvider adTiming = AppContext.adTimingProvider(module);
        SignalFactory timingSignal = new SignalFactory(mainExecutor, moduleConfig, adTiming, 6);
        ContextProvider schedulerContext = AppContext.contextOf(module);
        SchedulerFactory contextSchedulerSignal = new SchedulerFactory(schedulerContext, 9);
        ContextProvider versionContext = AppContext.contextOf(module);
        VersionInfoProvider versionInfoBinding = AppContext.versionInfoOf(module);
        PubSubFactory versionInfoSignal = new PubSubFactory(versionContext, mainExecutor, moduleConfig, versionInfoBinding, 6);
        TopicsSourceFactory topicsExecutorSignal = new TopicsSourceFactory(mainExecutor, 7);
        ScheduledExecutorProvider topicsScheduler = AppContext.scheduledExecutorOf(module);
        ContextProvider topicsSignalContext = AppContext.contextOf(module);
        InstanceProvider topicsConfig = AppContext.sdkConfigProvider(module);
        TopicsSignalFactory topicsSignal = new TopicsSignalFactory(topicsScheduler, topicsSignalContext, mainExecutor, topicsConfig, this.topicsObserver, moduleConfig, 2);
        // The builder is sized for 37 single providers and 1 collection provider. Those numbers
        // match the 37 addProvider calls and the one addCollectionProvider call that follow.
        ProviderSetBuilder signalSetBuilder = ProviderSet.builder(37, 1);
        signalSetBuilder.addCollectionProvider(configCache);
        signalSetBuilder.addProvider(renderer);
        signalSetBuilder.addProvider(pubSubSignal);
        signalSetBuilder.addProvider(webViewSignal);
        signalSetBuilder.addProvider(executorSignal);
        signalSetBuilder.addProvider(networkSignal);
        signalSetBuilder.addProvider(pluginSignal);
        signalSetBuilder.addProvider(uiExecutorSignal);
        signalSetBuilder.addProvider(moduleOptionsSignal);
        signalSetBuilder.addProvider(contextSignal);
        signalSetBuilder.addProvider(eventSignal);
        signalSetBuilder.addProvider(viewModuleSignal);
        signalSetBuilder.addProvider(versionSignal);
        signalSetBuilder.addProvider(contextSinkSignal);
        signalSetBuilder.addProvider(videoSignal);
        signalSetBuilder.addProvider(applicationSignal);
        // Two entries in this set come straight from AppContext accessors instead of local
        // factories: this one and the web view listener provider two lines down.
        signalSetBuilder.addProvider(AppContext.webViewFactoryProvider(this.module));
        signalSetBuilder.addProvider(executorContextSignal);
        signalSetBuilder.addProvider(AppContext.webViewListenerProvider(this.module));
        signalSetBuilder.addProvider(mainExecutorSignal);
        signalSetBuilder.addProvider(activitySignal);
        signalSetBuilder.addProvider(executorTopicsSignal);
        signalSetBuilder.addProvider(inspectorSignal);
        signalSetBuilder.addProvider(deviceSignal);
        signalSetBuilder.addProvider(reportingSignal);
        signalSetBuilder.addProvider(mainContextSignal);
        signalSetBuilder.addProvider(nativeModuleSignal);
        signalSetBuilder.addProvider(clockSignal);
        signalSetBuilder.addProvider(storageSignal);
        signalSetBuilder.addProvider(loadTrackerSignal);
        signalSetBuilder.addProvider(lifecycleSignal);
        signalSetBuilder.addProvider(configSignal);
        signalSetBuilder.addProvider(deviceStateSignal);
        signalSetBuilder.addProvider(timingSignal);
        signalSetBuilder.addProvider(contextSchedulerSignal);
        signalSetBuilder.addProvider(versionInfoSignal);
        signalSetBuilder.addProvider(topicsExecutorSignal);
        signalSetBuilder.addProvider(topicsSignal);
        ProviderSet signalSet = signalSetBuilder.build();
        ContextProvider aggregatorContext = AppContext.contextOf(module);
        InstanceProvider aggregatorAdId = AppContext.adIdProvider(module);
        // Combines the context, the 38-entry signal set, topicsSource and the ad id. Its only
        // consumer is AdRuntimeFactory.
        SignalAggregatorFactory signalAggregator = new SignalAggregatorFactory(aggregatorContext, signalSet, this.topicsSource, aggregatorAdId);
        InstanceProvider pubSubPreferences = AppContext.sharedPreferencesProvider(module);
        InstanceProvider pubSubAppState = AppContext.appStateProvider(module);
        // The pub/sub wrapper feeds two things: defaultPlugin, the single collection inside the
        // signingKeys set, and later the pubSubListener field.
        this.pubSubProvider = CachingProvider.of(new PubSubFactory(pubSubPreferences, pubSubAppState, this.contextHolder, this.schedulerProvider, 0));
        this.defaultPlugin = CachingProvider.of(new TopicsSourceFactory(this.pubSubProvider, 0));
        ProviderSetBuilder pluginSetBuilder = ProviderSet.builder(0, 1);
        pluginSetBuilder.addCollectionProvider(this.defaultPlugin);
        this.signingKeys = androidx.activity.f_2.d(pluginSetBuilder.build(), 5);
        VersionInfoProvider runtimeVersionInfo = AppContext.versionInfoOf(module);
        ScheduledExecutorProvider runtimeScheduler = AppContext.scheduledExecutorOf(module);
        // Takes eleven dependencies, from the bid request and event bindings to the signal
        // aggregator and signing keys. All of them must be assigned above this line.
        this.adRuntime = new AdRuntimeFactory(this.bidRequestProvider, runtimeVersionInfo, this.eventCollector, this.dispatcher, this.eventSinkProvider, this.timerProvider, runtimeScheduler, this.clockProvider, signalAggregator, this.contextHolder, this.signingKeys);
        ContextProvider bridgeContext = AppContext.contextOf(module);
        ScheduledExecutorProvider bridgeScheduler = AppContext.scheduledExecutorOf(module);
        // The web view chain runs from the bridge factory over the ad runtime, to webViewBridge
        // with the scheduled executor, to webViewHolder with the main executor. The holder joins
        // the event listener set, and the bridge also backs webViewListener.
        WebViewBridgeFactory webViewBridgeFactory = new WebViewBridgeFactory(bridgeContext, this.adRuntime, this.lazyProvider, this.appMeasurement, bridgeScheduler);
        ScheduledExecutorProvider webViewScheduler = AppContext.scheduledExecutorOf(module);
        this.webViewBridge = CachingProvider.of(new WebViewFactory(webViewBridgeFactory, webViewScheduler, 8));
        this.webViewHolder = CachingProvider.of(new CacheFactory(this.webViewBridge, mainExecutor, 6));
        // Sized for five single providers and two collection providers, which matches the adds
        // below. The resulting set, together with config, builds requestFactory.
        ProviderSetBuilder eventListenerBuilder = ProviderSet.builder(5, 2);
        eventListenerBuilder.addProvider(this.listenerBinding);
        eventListenerBuilder.addProvider(this.viewListenerProvider);
        eventListenerBuilder.addProvider(this.clickListenerProvider);
        eventListenerBuilder.addCollectionProvider(this.cacheListener);
        eventListenerBuilder.addCollectionProvider(this.adProvider);
        eventListenerBuilder.addProvider(this.resultProvider);
        eventListenerBuilder.addProvider(this.webViewHolder);
        ProviderSet eventListeners = eventListenerBuilder.build();
        // Read by requestFactory(), which casts its get result to AdEventEmitter. It is also an
        // input to AdLoaderFactory.
        this.requestFactory = CachingProvider.of(new RequestHandlerFactory(config, eventListeners, 1));
        ModuleFlagsFactory moduleFlags = new ModuleFlagsFactory(appContext);
        this.defaultHandler = CachingProvider.of(ExecutorBindings.handlerFactory);
        VersionInfoProvider adTypeVersionInfo = AppContext.versionInfoOf(module);
        InstanceProvider adTypeConsent = AppContext.consentProvider(module);
        InstanceProvider adTypePreferences = AppContext.sharedPreferencesProvider(module);
        InstanceProvider adTypeScreenState = AppContext.screenStateProvider(module);
        // Brings together the interstitial binding, token source, consent, the lazy plugin, module
        // flags, the default handler, preferences and screen state into the ad type binding. The
        // renderer selector and ad loader both read it.
        this.adTypeProvider = CachingProvider.of(new AdTypeFactory(this.interstitialProvider, adTypeVersionInfo, this.tokenSource, adTypeConsent, this.lazyPlugin, moduleFlags, this.defaultHandler, adTypePreferences, adTypeScreenState, 2));
        // Wraps this component, which is still being built. It is passed to the RTB, first-party
        // and third-party renderer paths.
        InstanceFactory componentInstance = InstanceFactory.of(this.self);
        InstanceProvider rendererPlugin = this.lazyPlugin;
        RendererContextFactory rendererContextFactory = new RendererContextFactory(rendererPlugin, componentInstance);
        InstanceProvider reportingClientService = AppContext.reportingProvider(module);
        ReportingClientFactory reportingClient = new ReportingClientFactory(log, reportingClientService);
        InstanceProvider rtbRequests = this.bidRequestProvider;
        InstanceProvider rtbRequestId = AppContext.requestIdProvider(module);
        RtbRendererFactory rtbRenderer = new RtbRendererFactory(rtbRequests, rtbRequestId, rendererContextFactory, reportingClient, 0);
        ContextProvider settingsContext = AppContext.contextOf(module);
        InstanceProvider settingsConfig = AppContext.sdkConfigProvider(module);
        BuildConfigProvider buildConfig = AppContext.buildConfigOf(module);
        this.settingsProvider = CachingProvider.of(new SettingsFactory(settingsContext, settingsConfig, buildConfig, this.topicsSource, 0));
        AdSessionProvider session = AppContext.sessionOf(module);
        TokenFactory sessionToken = new TokenFactory(session, 1);
        InstanceProvider sharedScreenState = AppContext.screenStateProvider(module);
        VersionInfoProvider sharedVersionInfo = AppContext.versionInfoOf(module);
        DeviceInfoProvider deviceInfo = AppContext.deviceInfoOf(module);
        InstanceProvider experiments = AppContext.experimentProvider(module);
        // The shared config binding feeds only the first-party renderer. It pulls in the settings,
        // request and session token bindings.
        this.sharedConfig = CachingProvider.of(new SharedConfigFactory(rendererPlugin, sharedScreenState, this.settingsProvider, sharedVersionInfo, deviceInfo, this.requestProvider, sessionToken, experiments));
        InstanceProvider videoCache = AppContext.videoCacheProvider(module);
        VersionInfoProvider firstPartyVersionInfo = AppContext.versionInfoOf(module);
        InstanceProvider firstPartyExperiments = AppContext.experimentProvider(module);
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(componentInstance, rendererPlugin, videoCache, this.sharedConfig, this.contextHolder, firstPartyVersionInfo, firstPartyExperiments, 0);
        ModuleRequestFactory moduleRequest = new ModuleRequestFactory(appContext);
        ListenerSetFactory listenerSetFactory = new ListenerSetFactory(config);
        InstanceFactory recursiveContext = AppContext.applicationContextOf(module);
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(recursiveContext, moduleRequest, listenerSetFactory, this.interstitialProvider, this.bannerProvider, 1);
        BidRequestFactory rendererRequest = new BidRequestFactory(rendererPlugin, componentInstance, mainExecutor, 4);
        InstanceProvider thirdPartyRequestId = AppContext.requestIdProvider(module);
        InstanceProvider mediation = AppContext.mediationProvider(module);
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(rtbRequests, thirdPartyRequestId, mediation, rendererRequest);
        // Four renderer factories, one per kind, keyed by name. All four keys share the
        // AppOpenInterstitial suffix, and ConfigBindingFactory receives the whole map.
        ProviderMapBuilder rendererBuilder = ProviderMap.builder(4);
        rendererBuilder.putProvider("RtbRendererAppOpenInterstitial", rtbRenderer);
        rendererBuilder.putProvider("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        rendererBuilder.putProvider("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        rendererBuilder.putProvider("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        ProviderMap renderers = rendererBuilder.build();
        // The same wrapped renderer map is handed to both RendererSelectorFactory and
        // AdLoaderFactory, so selection and loading see one binding.
        this.adLoadHandler = CachingProvider.of(new ConfigBindingFactory(renderers, 4));
        InstanceProvider selectorConfig = AppContext.sdkConfigProvider(module);
        InstanceProvider interstitials = this.interstitialProvider;
        RendererSelectorFactory rendererSelector = new RendererSelectorFactory(selectorConfig, this.adLoadHandler, interstitials, this.adTypeProvider);
        ContextProvider loaderContext = AppContext.contextOf(module);
        InstanceProvider loaderLogger = AppContext.eventLoggerProvider(module);
        InstanceProvider loaderConfig = AppContext.sdkConfigProvider(module);
        // The ad loader is bare. Its only consumer is AdRequestBuilderFactory.
        AdLoaderFactory adLoader = new AdLoaderFactory(loaderContext, this.bidRequestProvider, interstitials, this.requestFactory, this.adTypeProvider, loaderLogger, this.adLoadHandler, loaderConfig, this.bannerProvider, this.topicsSource, rendererSelector);
        ReportingListenerFactory reportingListener = new ReportingListenerFactory(reportingPlugin, this.tokenHolder, 1);
        this.listenerProvider = CachingProvider.of(new WebViewFactory(this.viewProvider, mainExecutor, 4));
        // The builder is sized for two single providers, matching the reporting listener and the
        // listener provider added below.
        ProviderSetBuilder settingsSetBuilder = ProviderSet.builder(2, 0);
        settingsSetBuilder.addProvider(reportingListener);
        settingsSetBuilder.addProvider(this.listenerProvider);
        this.sdkSettings = androidx.activity.e.g(settingsSetBuilder.build(), 5);
        // Holds an absent value. It is passed as the seventh argument of AdRequestBuilderFactory.
        InstanceFactory absentInstance = InstanceFactory.ofNullable(null);
        ContextProvider deviceContext = AppContext.contextOf(module);
        DeviceContextFactory deviceContextFactory = new DeviceContextFactory(deviceContext);
        PackageInfoProvider packageInfo = AppContext.packageInfoOf(module);
        PackageInfoFactory packageInfoFactory = new PackageInfoFactory(packageInfo);
        ContextProvider clientContext = AppContext.contextOf(module);
        NetworkClientProvider networkClient = AppContext.networkClientOf(module);
        InstanceProvider uri = AppContext.uriProvider(module);
        InstanceProvider timeout = AppContext.timeoutProvider(module);
        // The network client factory is shared by the device signals factory and the event target
        // client. packageInfoFactory is also reused by the connectivity state factory.
        NetworkClientFactory networkClientFactory = new NetworkClientFactory(clientContext, networkClient, packageInfoFactory, uri, timeout);
        InstanceProvider signalsTimeout = AppContext.timeoutProvider(module);
        ContextProvider signalsContext = AppContext.contextOf(module);
        VersionInfoProvider signalsVersionInfo = AppContext.versionInfoOf(module);
        DeviceSignalsFactory deviceSignals = new DeviceSignalsFactory(deviceContextFactory, networkClientFactory, signalsTimeout, signalsContext, signalsVersionInfo);
        EventTargetFactory eventTarget = new EventTargetFactory(this.lazyPlugin);
        EventTargetClientFactory eventTargetClient = new EventTargetClientFactory(eventTarget, networkClientFactory);
        ContextProvider adapterContext = AppContext.contextOf(module);
        InstanceProvider adapterConfig = AppContext.sdkConfigProvider(module);
        NetworkAdapterFactory networkAdapter = new NetworkAdapterFactory(adapterContext, this.contextHolder, eventTargetClient, adapterConfig, this.lazyProvider, this.topicsSource);
        // The named map holds a single entry, the network adapter under the key Network.
        // NetworkDispatcherFactory receives it.
        NamedProviderMapBuilder adapterBuilder = NamedProviderMap.builder();
        adapterBuilder.put("Network", networkAdapter);
        NamedProviderMap adapters = adapterBuilder.build();
        // Uses reportingPlugin and tokenHolder with trailing number 2. It differs from the
        // listenerBinding field, which pairs urlHolder2 with the native provider.
        ListenerBindingFactory reportingBinding = new ListenerBindingFactory(reportingPlugin, this.tokenHolder, 2);
        this.mediaProvider = CachingProvider.of(new AdRequestFactory(this.viewProvider, mainExecutor, 4));
        ContextProvider lifecycleProviderContext = AppContext.contextOf(module);
        VersionInfoProvider lifecycleVersionInfo = AppContext.versionInfoOf(module);
        ScheduledExecutorProvider lifecycleScheduler = AppContext.scheduledExecutorOf(module);
        InstanceProvider lifecycleNetworkState = AppContext.networkStateProvider(module);
        InstanceProvider lifecycleTimeout = AppContext.timeoutProvider(module);
        this.lifecycleProvider = CachingProvider.of(new LifecycleFactory(lifecycleProviderContext, this.contextHolder, lifecycleVersionInfo, lifecycleScheduler, lifecycleNetworkState, lifecycleTimeout, 0));
        // The only place requestModule is used. It is combined with the lifecycle binding built
        // just above.
        this.contextProvider = CachingProvider.of(new PluginDefaultsFactory(requestModule, this.lifecycleProvider, 1));
        this.eventProvider = CachingProvider.of(new EventProviderFactory(this.clickProvider, mainExecutor, this.impressionProvider, 2));
        // The first of several factories built from urlHolder3 and the cache provider. Later ones
        // build the click, open, load and combined listener bindings.
        EventProviderFactory cacheEvents = new EventProviderFactory(urlHolder3, this.cacheProvider);
        ImpressionListenerFactory impressionListener = new ImpressionListenerFactory(config, 2);
        BidderFactory loadResult = new BidderFactory(this.loadProvider, mainExecutor, 13);
        ContextProvider activityInfoContext = AppContext.contextOf(module);
        InstanceProvider activityInfoTracker = AppContext.activityTrackerProvider(module);
        ActivityInfoFactory activityInfo = new ActivityInfoFactory(activityInfoContext, activityInfoTracker);
        this.deviceInfoProvider = CachingProvider.of(new BidderFactory(activityInfo, mainExecutor, 15));
        // Sized for six single providers and two collection providers, matching the adds below.
        // The resulting set backs listenerDispatcher, which both the network dispatcher and the ad
        // response share.
        ProviderSetBuilder adListenerBuilder = ProviderSet.builder(6, 2);
        adListenerBuilder.addProvider(reportingBinding);
        adListenerBuilder.addProvider(this.mediaProvider);
        adListenerBuilder.addProvider(this.contextProvider);
        adListenerBuilder.addProvider(this.eventProvider);
        adListenerBuilder.addCollectionProvider(cacheEvents);
        adListenerBuilder.addCollectionProvider(impressionListener);
        adListenerBuilder.addProvider(loadResult);
        adListenerBuilder.addProvider(this.deviceInfoProvider);
        ProviderSet adListeners = adListenerBuilder.build();
        ListenerDispatcherFactory listenerDispatcher = new ListenerDispatcherFactory(adListeners);
        NetworkDispatcherFactory networkDispatcher = new NetworkDispatcherFactory(adapters, listenerDispatcher);
        ContextProvider configSourceContext = AppContext.contextOf(module);
        InstanceProvider configSourceSdk = AppContext.sdkConfigProvider(module);
        ConfigContextFactory configContext = new ConfigContextFactory(configSourceContext, configSourceSdk);
        ConfigSourceFactory configSource = new ConfigSourceFactory(configContext);
        InstanceProvider configRequests = this.bidRequestProvider;
        // Links the config source, built from the context and SDK config, to the bid request
        // binding. The result goes into AdRequestBuilderFactory.
        ConfigRequestFactory configRequest = new ConfigRequestFactory(configSource, configRequests);
        ContextProvider connectivitySourceContext = AppContext.contextOf(module);
        InstanceProvider connectivityConfig = AppContext.sdkConfigProvider(module);
        ConnectivityContextFactory connectivityContext = new ConnectivityContextFactory(connectivitySourceContext, connectivityConfig);
        ContextProvider connectivityStateContext = AppContext.contextOf(module);
        ConnectivityProvider connectivity = AppContext.connectivityOf(module);
        SdkVersionProvider sdkVersion = AppContext.sdkVersionOf(module);
        ConnectivityStateFactory connectivityState = new ConnectivityStateFactory(connectivityStateContext, connectivity, sdkVersion, packageInfoFactory);
        ConnectivityMonitorFactory connectivityMonitor = new ConnectivityMonitorFactory(connectivityContext, connectivityState);
        VersionInfoProvider responseVersionInfo = AppContext.versionInfoOf(module);
        InstanceProvider responseTimeout = AppContext.timeoutProvider(module);
        ContextProvider responseContext = AppContext.contextOf(module);
        // The ad response combines the listener dispatcher, connectivity monitor, bid requests,
        // module config, version info, timeout, topicsSource and context.
        AdResponseFactory adResponse = new AdResponseFactory(listenerDispatcher, connectivityMonitor, configRequests, this.contextHolder, responseVersionInfo, responseTimeout, this.topicsSource, responseContext);
        // Takes thirteen arguments that together make up most of the graph built above. That is
        // why it is the last main binding, with only listener fields following.
        this.adRequestBuilder = CachingProvider.of(new AdRequestBuilderFactory(this.eventBridge, this.contextHolder, configRequests, this.settingsHandler, adLoader, this.sdkSettings, absentInstance, deviceSignals, this.adRuntime, networkDispatcher, this.bannerProvider, configRequest, adResponse));
        InstanceProvider listenerCache = this.cacheProvider;
        this.adClickListener = new SignalFactory(urlHolder3, listenerCache);
        this.adImpressionListener = new ImpressionListenerFactory(config, 0);
        InstanceProvider reportingTokens = this.tokenHolder;
        // reportingPlugin and tokenHolder together back the reporting listener fields. Each is a
        // different factory class or trailing number over the same two inputs.
        this.adReportingListener = new RequestHandlerFactory(reportingPlugin, reportingTokens, 0);
        this.cacheClickListener = new CacheEventListenerFactory(listenerCache, 0);
        this.adOpenListener = new OpenListenerFactory(config, 1);
        this.moduleEventListener = new ModuleListenerFactory(appContext);
        this.reportingImpressionListener = new ReportingImpressionFactory(reportingPlugin, reportingTokens, 2);
        InstanceProvider views = this.viewProvider;
        // The view binding also backs the view click, view open and view load listeners. Each
        // wraps it with the main executor and its own factory class.
        this.viewClickListener = CachingProvider.of(new ResultFactory(views, mainExecutor, 7));
        this.cacheImpressionListener = new CacheEventListenerFactory(listenerCache, 1);
        this.adCloseListener = new ImpressionListenerFactory(config, 1);
        this.adLeftAppListener = new LeftAppListenerFactory(config, 1);
        this.reportingOpenListener = new PluginFactory(reportingPlugin, reportingTokens, 0);
        this.viewOpenListener = CachingProvider.of(new ClickFactory(views, mainExecutor, 6));
        this.cacheOpenListener = new LoadFactory(urlHolder3, listenerCache);
        this.adFailureListener = new FailureListenerFactory(config, 0);
        this.adLoadListener = new LoadListenerFactory(config, 2);
        this.adRewardListener = new AdListenerFactory(config, 2);
        this.adAppEventListener = new AppEventListenerFactory(config, 2);
        this.reportingLoadListener = CachingProvider.of(new ReportingLoadFactory(reportingPlugin, reportingTokens, 2));
        this.pubSubListener = CachingProvider.of(new RenderSettingFactory(this.pubSubProvider, 3));
        this.viewLoadListener = CachingProvider.of(new EventSinkFactory(views, mainExecutor, 5));
        this.clickLoadListener = CachingProvider.of(new LoadFactory(this.clickProvider, mainExecutor, this.impressionProvider, 2));
        this.cacheLoadListener = new CacheLoadFactory(urlHolder3, listenerCache, mainExecutor, 2);
        this.adMetadataListener = new AppEventListenerFactory(config, 1);
        this.adVideoListener = new OpenListenerFactory(config, 0);
        this.webViewListener = CachingProvider.of(new ClickFactory(this.webViewBridge, mainExecutor, 10));
        CacheSetFactory cacheSet = new CacheSetFactory(urlHolder3, listenerCache, 1);
        OpenListenerFactory videoSet = new OpenListenerFactory(config, 2);
        // Two collection providers and no single providers. The set passes through
        // androidx.activity.e.g with 4 and is stored as combinedListeners.
        ProviderSetBuilder combinedBuilder = ProviderSet.builder(0, 2);
        combinedBuilder.addCollectionProvider(cacheSet);
        combinedBuilder.addCollectionProvider(videoSet);
        this.combinedListeners = androidx.activity.e.g(combinedBuilder.build(), 4);
        this.adPaidListener = new AppEventListenerFactory(config, 0);
        // The only listener factory built with no arguments.
        this.emptyListener = new EmptyListenerFactory();
        this.adShownListener = new LeftAppListenerFactory(config, 0);
        FailureListenerFactory singleFailure = new FailureListenerFactory(config, 1);
        ProviderSetBuilder singleBuilder = ProviderSet.builder(0, 1);
        singleBuilder.addCollectionProvider(singleFailure);
        ProviderSet singleSet = singleBuilder.build();
        // A set with one collection provider, the failure listener with trailing number 1. It is
        // wrapped in TokenFactory with 2 and then in CachingProvider.
        this.singleListenerSet = CachingProvider.of(new TokenFactory(singleSet, 2));
        this.adDismissListener = new FailureListenerFactory(config, 2);
        this.adVisibilityListener = new LoadListenerFactory(config, 0);
    }

    @Override
    public final AdSettings adSettings() {
        // Reads the field on each call, so a value changed on the module shows up here. It is
        // checked with Bindings.checkProvided before being returned.
        AdSettings settings = appContext.adSettings;
        Bindings.checkProvided(settings);
        return settings;
    }

    @Override
    public final AdSubcomponent createSubcomponent(AdRequestModule requestConfig, AdConfigModule adConfig, AdEventModule eventConfig) {
        return new AdSubcomponent(module, self, requestConfig, adConfig, eventConfig);
    }

    @Override
    public final AdLoader adRequestBuilder() {
        // Goes through the cached request builder wrapper and casts the result. A binding of
        // another type would fail here with ClassCastException.
        return (AdLoader) adRequestBuilder.get();
    }

    @Override
    public final AdEventEmitter requestFactory() {
        // Same pattern as adRequestBuilder: calls get on the wrapped request factory, then casts
        // the result to AdEventEmitter.
        return (AdEventEmitter) requestFactory.get();
    }

    @Override
    public final AdListenerSet listenerSet() {
        // Returns the listener module's field directly, not through any provider built in the
        // constructor.
        return config.listenerSet;
    }

    @Override
    public final TopicsState topicsHolder() {
        // Calls get on the topics wrapper, the same one many factories share, and casts the result
        // to TopicsState.
        return (TopicsState) topicsSource.get();
    }
}
