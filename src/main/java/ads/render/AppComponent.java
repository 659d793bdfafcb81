/*
 * Builds a fixed graph of factory and source objects from an AppContext and several module
 * objects, all in one constructor, and hands a few of them out through overridden accessors. Each
 * object is made from objects created earlier in the constructor, so the statement order is a
 * dependency order: a value must exist before anything that takes it as an argument. Small groups
 * are collected with SourceSet and SourceMap builders and fed into larger factories. The chains
 * end in the request composer and the ad loader manager. The accessors read stored fields or call
 * get on stored sources, except fontFactory, which makes a fresh RequestComponent on each call.
 */
package ads.render;

/** Dependency graph that wires the sources used for ad loading in one app context. */
public final class AppComponent extends BaseAdComponent {
  /**
   * Field initializers run before the constructor body, so this already refers to the instance
   * while the graph is built. fontFactory passes it to each RequestComponent it creates.
   */
  public final AppComponent component = this;
  /**
   * Kept so that fontFactory can give the same AppContext to every RequestComponent.
   */
  public final AppContext appContext;
  /**
   * Read by clockProviderInternal, which takes its clock from this ContextModule.
   */
  public final ContextModule context;
  /**
   * Holds the FeatureModule argument, not the AdModule one. Inside the constructor the bare name
   * module means the AdModule parameter, which shadows this field, so only this.module and
   * featureState reach the FeatureModule.
   */
  public final FeatureModule module;
  /**
   * Holds the same object as the local config created first in the constructor, so every factory
   * given bindingFactory shares one ModuleConfigFactory over the ContextModule.
   */
  public ModuleConfigFactory bindingFactory;
  /**
   * Non-final public fields like this one can be reassigned from outside. A reassignment after
   * construction does not reach the objects that already received the old reference.
   */
  public ConfigFactory configFactory;
  /**
   * After a cast, adConfig returns this source's value. The same source is also passed to the
   * handler registry, the monitor, the network loader, the ad renderer and the ad response
   * factories.
   */
  public ValueSource adConfigSource;
  /**
   * Input to requestStateSource, adSizeSource, attributionSource, storageSource and the clock
   * tracker in the handler set, so it is built near the start.
   */
  public ValueSource moduleStateSource;
  /**
   * Shared by adRequestFactory, signalSetSource, requestTrackerSource and adContentFactory.
   */
  public ValueSource requestStateSource;
  public AdRequestFactory adRequestFactory;
  public ContextWrapperFactory contextWrapperFactory;
  public BrowserStateFactory browserStateFactory;
  public ValueSource clockSource;
  public ValueSource signalCollectorSource;
  public ValueSource signalsSource;
  public ValueSource rendererSignalsSource;
  public ValueSource signalMapSource;
  public ValueSource signalSetSource;
  public SourceSet signalFilters;
  public ValueSource gestureSource;
  public ValueSource gestureListenerSource;
  public ValueSource listenerBundleSource;
  public ValueSource storageEventSource;
  public ListenerSetFactory storageListenerSet;
  public ValueSource consentSource;
  public ConsentSettingsFactory consentSettingsFactory;
  public ValueSource consentSignalSource;
  public ValueSource loggerSource;
  public MeasurementHandlerFactory appMeasurementNpaHandler;
  public MeasurementHandlerFactory inspectorServerDataHandler;
  public SourceMap consentHandlerMap;
  public ValueSource adViewSource;
  public CookieFactory cookieHandler;
  public BrowserStateFactory renderInBrowserHandler;
  public ValueSource contentUrlOptedOutHandler;
  public OptOutFactory contentVerticalOptedOutHandler;
  public support.SettingFactory consentConfigHandler;
  public GestureFactory inspectorGestureHandler;
  public support.SettingFactory testModeHandler;
  public ValueSource privacyApiConsentHandler;
  public TopicsClientFactory topicsClientFactory;
  public BrowserStateFactory topicsApiHandler;
  public HandlerMapFactory handlerMapFactory;
  public RequestPolicyFactory requestPolicyFactory;
  public ValueSource adSizeSource;
  public ValueSource servingPolicySource;
  public ValueSource schedulerSource;
  public ModuleAdapterFactory moduleAdapterFactory;
  public ConstantSource mediaModuleInstance;
  public ValueSource mediaEventSource;
  public ValueSource mediaListenerSource;
  public ValueSource requestTrackerSource;
  public ValueSource schedulerTaskSource;
  public ValueSource scheduledTrackerSource;
  public ListenerSetFactory storageListenerFactory;
  public FeatureListenerFactory featureListenerFactory;
  public ValueSource attributionSource;
  public ReporterFactory attributionReporterFactory;
  public WebViewClientFactory webViewClientFactory;
  public ValueSource webViewHelperSource;
  public ValueSource loggerTrackerSource;
  public EventFactory eventHandlerFactory;
  public ValueSource eventSinkSource;
  public ValueSource viewEventSource;
  public ViewStateFactory viewStateFactory;
  public AdContentFactory adContentFactory;
  public StorageFactory storageHandlerFactory;
  public CacheFactory cacheHandlerFactory;
  public SignalSetFactory signalHandlerFactory;
  public DispatchFactory dispatchHandlerFactory;
  public EventFactory adViewEventFactory;
  public GestureFactory signalGestureFactory;
  public ConfigFactory moduleFlagHandlerFactory;
  public CacheFactory contextCacheFactory;
  public DelegateFactory webViewDelegateFactory;
  public OptOutFactory mediaOptOutFactory;
  public LoaderFactory loaderHandlerFactory;
  public WebViewHelperFactory contextHelperFactory;
  public ValueSource queueSinkSource;
  public AdapterFactory queueAdapterFactory;
  public DispatchFactory workerDispatchFactory;
  public EventFactory contextEventFactory;
  public GestureFactory listenerGestureFactory;
  public LoggerFactory telemetryLoggerFactory;
  public ConfigFactory listenerConfigFactory;
  public MeasurementHandlerFactory browserMeasurementFactory;
  public AdapterFactory preferenceAdapterFactory;
  public ValueSource cacheGestureSource;
  public components.ViewBindingFactory viewBindingFactory;
  public TrackerFactory contextTrackerFactory;
  public MeasurementHandlerFactory sessionMeasurementFactory;
  /**
   * Each final field from here down is assigned exactly once in the constructor; Java rejects any
   * later assignment.
   */
  public final ValueSource storageSource;
  public final ValueSource configStorageSource;
  public final ValueSource storageSetSource;
  public final ValueSource consentManagerSource;
  public final ValueSource consentEventSource;
  /**
   * Backs adLoaderManager: the accessor calls get on it and casts the result.
   */
  public final ValueSource adLoaderManagerSource;
  public final ValueSource scheduledSource;
  public final ValueSource rendererLoaderSource;
  public final ValueSource monitorSource;
  public final ValueSource adLoaderSource;
  public final ValueSource rendererMapSource;
  public final ValueSource mediaCacheSource;
  public final ValueSource rendererEventSetSource;
  public final ValueSource mediaEventListenerSource;
  public final ValueSource loaderSetupSource;
  public final ValueSource chunkBindingSource;
  public final ValueSource requestAdapterSource;
  public final ValueSource telemetrySource;
  /**
   * Backs adRequestComposer; it is the last and widest node of the request side of the graph.
   */
  public final ValueSource adRequestComposerSource;
  public final EventSinkFactory appEventSinkFactory;
  public final FeatureHandlerFactory featureHandlerFactory;
  public final CompositeFactory adCompositeFactory;
  public final ListenerBindingFactory storageBindingFactory;
  public final FeatureObserverFactory featureObserverFactory;
  public final ValueSource counterSource;
  public final GestureFactory counterGestureFactory;
  public final ModuleOptionsFactory moduleOptionsFactory;
  public final BindingAdapterFactory adBindingAdapterFactory;
  public final ValueSource mediaReporterSource;
  public final ListenerBindingFactory storageListenerBindingFactory;
  public final FeatureHandlerFactory featureStateHandlerFactory;
  public final FeatureWatcherFactory featureWatcherFactory;
  public final AdViewFactory adViewBindingFactory;
  public final ValueSource mediaTrackerSource;
  public final AttributionFactory appAttributionFactory;
  public final FeatureNotifierFactory featureNotifierFactory;
  public final FeatureReceiverFactory featureReceiverFactory;
  public final FeatureListenerFactory featureEventListenerFactory;
  public final FeatureCallbackFactory featureCallbackFactory;
  public final ValueSource adHandlerSource;
  public final ValueSource storageBrowserSource;
  public final ValueSource mediaHelperSource;
  public final ValueSource requestAttributionSource;
  public final ClickHandlerFactory appClickHandlerFactory;
  public final FeatureCallbackFactory featureResultCallbackFactory;
  public final FeatureObserverFactory featureStateObserverFactory;
  public final ValueSource consentTrackerSource;
  public final ValueSource listenerSetSource;
  public final FeatureCallbackFactory featureErrorCallbackFactory;
  public final EmptyListenerFactory emptyListenerFactory;
  public final FeatureWatcherFactory featureStateWatcherFactory;
  public final ValueSource featureGestureSource;
  public final FeatureNotifierFactory featureEventNotifierFactory;
  public final FeatureReceiverFactory featureStateReceiverFactory;

  /**
   * There are two AppModule parameters with different uses. _applicationContextModule reaches only
   * moduleAdapterFactory, while _appModule goes to the adapter-set, event-sink, attribution,
   * click-handler and listener factories. _glideModule and _appSessionManagerModule are wrapped
   * with ConstantSource.ofNullable, while the self reference uses ConstantSource.of.
   */
  public AppComponent(AppContext _appContext, AdModule module, AppModule _applicationContextModule,
      modules.ChunkModule _chunkModule, AppModule _appModule, FeatureModule _featureModule,
      ContextModule _context, BaseModule _baseModule, MediaModule _glideModule,
      SessionModule _appSessionManagerModule) {
    // The three final fields are set first. The rest of the constructor reads the underscore
    // parameters directly rather than these fields.
    this.appContext = _appContext;
    this.context = _context;
    this.module = _featureModule;
    // Built once and reused. It becomes bindingFactory and is also the input of configFactory and
    // moduleStateSource, so all three rest on the same ModuleConfigFactory.
    ModuleConfigFactory config = new ModuleConfigFactory(_context);
    this.bindingFactory = config;
    this.configFactory = new ConfigFactory(config, 6);
    // Built from the AppContext's configSource, not from the local config, so the ad configuration
    // comes from the app context rather than the ContextModule.
    this.adConfigSource = CachingSource.memoize(new ConfigFactory(_appContext.configSource, 10));
    this.moduleStateSource = CachingSource.memoize(new CookieFactory(config, 8));
    // Needs moduleStateSource and configFactory, which is why both are assigned above it. Moving
    // this statement earlier would pass their still-null fields into the factory.
    this.requestStateSource = CachingSource.memoize(new RequestStateFactory(
        _appContext.requestSource, _appContext.clock, config, moduleStateSource, configFactory, 1));
    // One background executor, read once and shared by every later factory that takes executor,
    // including the signal, consent, media, attribution and handler factories.
    ExecutorSource executor = ExecutorSources.background;
    // Uses requestStateSource and adConfigSource from above. AdRequestComposerFactory later
    // receives it as its first argument.
    this.adRequestFactory = new AdRequestFactory(_appContext.applicationInstance,
        _appContext.context, _appContext.clientInfo, config, configFactory, adConfigSource,
        requestStateSource);
    this.contextWrapperFactory = new ContextWrapperFactory(_appContext.context);
    this.browserStateFactory = new BrowserStateFactory(config, 8);
    // One memoized clock shared by the signal collector, gestureSource, the clock tracker in the
    // handler set and AdManagerFactory.
    this.clockSource = CachingSource.memoize(SharedSources.clock);
    this.signalCollectorSource = CachingSource.memoize(new SignalCollectorFactory(
        _appContext.context, contextWrapperFactory, _appContext.clientInfo, browserStateFactory,
        clockSource, 1));
    this.signalsSource = CachingSource.memoize(common.Shared.signalsSource);
    this.rendererSignalsSource = CachingSource.memoize(androidx.activity.p_2.T);
    // Two-entry map keyed by SourceKind. The size argument of each SourceMap builder in this
    // constructor equals its number of put calls, here 2.
    SourceMapBuilder signalMapBuilder = SourceMap.builder(2);
    signalMapBuilder.put(SourceKind.SIGNALS, signalsSource);
    signalMapBuilder.put(SourceKind.RENDERER, rendererSignalsSource);
    SourceMap signalMap = signalMapBuilder.build();
    SignalMapFactory signalMapFactory = new SignalMapFactory(signalCollectorSource, signalMap);
    // The signal map factory is wrapped in an AdapterFactory with the background executor before
    // memoizing. The result becomes a collection entry of the signal group set.
    this.signalMapSource = CachingSource.memoize(new AdapterFactory(executor, signalMapFactory, 10));
    // The first builder argument equals the number of addSource calls that follow and the second
    // the number of addCollectionSource calls, here 2 and 0. Every SourceSet builder below follows
    // the same pattern.
    support.SourceSetBuilder baseSignalsBuilder = SourceSet.builder(2, 0);
    baseSignalsBuilder.addSource(androidx.activity.p_2.U);
    baseSignalsBuilder.addSource(SignalSources.baseSignal);
    SourceSet baseSignals = baseSignalsBuilder.build();
    // Combines requestStateSource with the two base signals and the scheduled executor. Its result
    // feeds listenerBundleSource.
    this.signalSetSource = CachingSource.memoize(new SignalSetFactory(requestStateSource,
        baseSignals, _appContext.scheduledExecutor, 4));
    // One-entry set (1 single, 0 collections) whose only use is as the filters of
    // gestureListenerSource.
    support.SourceSetBuilder filtersBuilder = SourceSet.builder(1, 0);
    filtersBuilder.addSource(SharedSources.signalFilter);
    this.signalFilters = filtersBuilder.build();
    this.gestureSource = CachingSource.memoize(new GestureFactory(clockSource, 6));
    // Joins the filter set with gestureSource, so gestureSource must be assigned first. The result
    // feeds listenerBundleSource.
    this.gestureListenerSource =
        CachingSource.memoize(new ListenerFactory(signalFilters, gestureSource, 5));
    // Same SignalSetFactory class as signalHandlerFactory below, but with other arguments and
    // final integer. This one combines signalSetSource with the gesture listener.
    this.listenerBundleSource = CachingSource.memoize(
        new SignalSetFactory(signalSetSource, executor, gestureListenerSource, 3));
    // Shared by both ListenerSetFactory fields, the storage binding factories and every factory
    // built over _appModule. All of those must come after it.
    this.storageEventSource = CachingSource.memoize(
        new EventFactory(_appContext.storageSource, _appContext.applicationInstance, 5));
    // Not memoized. It enters the signal group as a collection source, while a second
    // ListenerSetFactory over the same storageEventSource with final argument 0 goes into the
    // loader set.
    this.storageListenerSet = new ListenerSetFactory(storageEventSource, 1);
    this.consentSource = CachingSource.memoize(androidx.activity.p_2.X);
    // Consent chain: context settings feed consentSettingsFactory, with the UI executor; that
    // feeds the consent state, with the AppContext settings; that feeds the consent signal, with
    // consentSource. The signal is then adapted onto the background executor.
    ContextSettingsFactory contextSettings = new ContextSettingsFactory(_appContext.context);
    this.consentSettingsFactory =
        new ConsentSettingsFactory(contextSettings, _appContext.uiExecutor);
    ConsentStateFactory consentState =
        new ConsentStateFactory(consentSettingsFactory, _appContext.settings);
    ConsentSignalFactory consentSignal = new ConsentSignalFactory(consentSource, consentState);
    this.consentSignalSource = CachingSource.memoize(new AdapterFactory(consentSignal, executor, 16));
    // Two collection entries (signalMapSource, storageListenerSet) and two single entries
    // (listenerBundleSource, consentSignalSource), matching builder(2, 2). The signal, listener,
    // storage and consent branches built so far converge here.
    support.SourceSetBuilder signalGroupBuilder = SourceSet.builder(2, 2);
    signalGroupBuilder.addCollectionSource(signalMapSource);
    signalGroupBuilder.addSource(listenerBundleSource);
    signalGroupBuilder.addCollectionSource(storageListenerSet);
    signalGroupBuilder.addSource(consentSignalSource);
    SourceSet signalGroupSet = signalGroupBuilder.build();
    SignalGroupFactory signalGroup = new SignalGroupFactory(signalGroupSet);
    // Puts the signal group on the background executor and thread pool. The memoized source is
    // reused by loggerTrackerSource, AdManagerFactory, both renderer chains, the rewarded
    // renderer, the ad renderer, the device request, the ad response and the composer.
    this.loggerSource = CachingSource.memoize(
        new LoggerFactory(executor, _appContext.threadPool, signalGroup, 7));
    this.appMeasurementNpaHandler =
        new MeasurementHandlerFactory(_appContext.measurementSettings, 2);
    this.inspectorServerDataHandler = new MeasurementHandlerFactory(_appContext.inspectorSource, 1);
    // Two string-keyed measurement handlers. The keys are stored as written, and handlerMapFactory
    // later joins this map with the nine-entry handler map.
    SourceMapBuilder consentMapBuilder = SourceMap.builder(2);
    consentMapBuilder.put("setAppMeasurementNPA", appMeasurementNpaHandler);
    consentMapBuilder.put("setInspectorServerData", inspectorServerDataHandler);
    this.consentHandlerMap = consentMapBuilder.build();
    // Memoized from the ContextModule and the Android context. Many later nodes use it: the cookie
    // handler, the web view client and helper factories, the logger tracker, view binding, the
    // renderers, the ad loader and the web view network factory.
    this.adViewSource = CachingSource.memoize(new AdViewFactory(_context, _appContext.context, 1));
    this.cookieHandler = new CookieFactory(adViewSource, 1);
    this.renderInBrowserHandler = new BrowserStateFactory(_appContext.browserSource, 1);
    this.contentUrlOptedOutHandler =
        CachingSource.memoize(new MeasurementHandlerFactory(_appContext.settings, 0));
    this.contentVerticalOptedOutHandler = new OptOutFactory(_appContext.settings, 1);
    this.consentConfigHandler = new support.SettingFactory(_appContext.context, 2);
    this.inspectorGestureHandler = new GestureFactory(_appContext.inspectorSource, 0);
    this.testModeHandler = new support.SettingFactory(_appContext.inspectorSource, 3);
    // Wrapped with OnceSource.wrap instead of CachingSource.memoize; it is the only entry of the
    // nine-entry map built that way.
    this.privacyApiConsentHandler = OnceSource.wrap(androidx.activity.p_2.N);
    // Also used by the settings renderer in the handler set, so the topics handler and that
    // renderer share this factory.
    this.topicsClientFactory = new TopicsClientFactory(_appContext.context);
    this.topicsApiHandler = new BrowserStateFactory(topicsClientFactory, 0);
    // Nine put calls for builder(9). Each key string appears once and maps to a handler built just
    // above.
    SourceMapBuilder handlerMapBuilder = SourceMap.builder(9);
    handlerMapBuilder.put("setCookie", cookieHandler);
    handlerMapBuilder.put("setRenderInBrowser", renderInBrowserHandler);
    handlerMapBuilder.put("contentUrlOptedOutSetting", contentUrlOptedOutHandler);
    handlerMapBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptedOutHandler);
    handlerMapBuilder.put("setAppMeasurementConsentConfig", consentConfigHandler);
    handlerMapBuilder.put("setInspectorGesture", inspectorGestureHandler);
    handlerMapBuilder.put("setTestMode", testModeHandler);
    handlerMapBuilder.put("setPrivacyPreservingApiConsent", privacyApiConsentHandler);
    handlerMapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApiHandler);
    SourceMap handlerMap = handlerMapBuilder.build();
    // Joins the two-entry consent map with the nine-entry map. The combined factory reaches only
    // AdRequestComposerFactory.
    this.handlerMapFactory = new HandlerMapFactory(consentHandlerMap, handlerMap);
    this.requestPolicyFactory = new RequestPolicyFactory(_appContext.policySource,
        _appContext.permissionSource, _appContext.loggingSource, _appContext.taskSource);
    // Built from the ContextModule and moduleStateSource. It feeds servingPolicySource, the
    // recursive renderer, the ad renderer and the composer.
    this.adSizeSource =
        CachingSource.memoize(new ModuleBindingFactory(_context, moduleStateSource, 2));
    // Needs requestPolicyFactory and adSizeSource, so both come before it. The renderer loader,
    // the recursive renderer, the renderer selector and the ad renderer all share it.
    this.servingPolicySource = CachingSource.memoize(new ServingPolicyFactory(_baseModule,
        _appContext.scheduledExecutor, requestPolicyFactory, adSizeSource,
        _appContext.dispatchSource));
    // Built from the Android context and clock. moduleAdapterFactory and adContentFactory consume
    // it.
    this.schedulerSource =
        CachingSource.memoize(new ListenerFactory(_appContext.context, _appContext.clock, 7));
    this.moduleAdapterFactory =
        new ModuleAdapterFactory(_applicationContextModule, schedulerSource, 4);
    // Feeds mediaEventSource and mediaOptOutFactory.
    this.mediaModuleInstance = ConstantSource.ofNullable(_glideModule);
    // Root of the media branch. The media listener, cache, event listener, reporter, tracker and
    // helper sources all wrap this one with the background executor.
    this.mediaEventSource = CachingSource.memoize(
        new EventFactory(signalCollectorSource, mediaModuleInstance, 4));
    this.mediaListenerSource =
        CachingSource.memoize(new AdapterFactory(mediaEventSource, executor, 9));
    // The request tracker is wrapped twice: here with a scheduler task built on gestureSource, and
    // again by the scheduled tracker. The request adapter and request attribution sources reuse
    // the same pair with the same final integer 2.
    this.requestTrackerSource = CachingSource.memoize(
        new TrackerFactory(requestStateSource, _appContext.requestSource, 7));
    this.schedulerTaskSource = CachingSource.memoize(
        new SchedulerFactory(gestureSource, _appContext.taskSource, _appContext.clock, 6));
    this.scheduledTrackerSource = CachingSource.memoize(
        new SchedulerFactory(requestTrackerSource, executor, schedulerTaskSource, 5));
    // Same class and input as storageListenerSet but with final argument 0. It goes into the
    // loader set as a collection entry.
    this.storageListenerFactory = new ListenerSetFactory(storageEventSource, 0);
    this.featureListenerFactory = new FeatureListenerFactory(_featureModule, 0);
    // Feeds attributionReporterFactory, in the loader set, and the attribution adapter, in the
    // event set, so one attribution source serves both sets.
    this.attributionSource = CachingSource.memoize(new AttributionFactory(
        _appContext.inspectorSource, bindingFactory, moduleStateSource, 3));
    this.attributionReporterFactory = new ReporterFactory(attributionSource, executor, 8);
    // Shared by webViewHelperSource, webViewDelegateFactory and AdManagerFactory.
    this.webViewClientFactory = new WebViewClientFactory(adViewSource);
    this.webViewHelperSource = CachingSource.memoize(
        new WebViewHelperFactory(adViewSource, webViewClientFactory, 6));
    this.loggerTrackerSource =
        CachingSource.memoize(new TrackerFactory(loggerSource, adViewSource, 9));
    // Local used only to build eventHandlerFactory, the single collection entry of the handler
    // set.
    GestureFactory executorGesture = new GestureFactory(executor, 9);
    this.eventHandlerFactory = new EventFactory(executorGesture, _appContext.threadPool, 8);
    // First link of the view event chain: eventSinkSource feeds viewEventSource, which feeds
    // viewStateFactory.
    this.eventSinkSource = CachingSource.memoize(new EventSinkFactory(
        _appContext.scheduledExecutor, _appContext.clock, bindingFactory, 1));
    // Besides viewStateFactory and adContentFactory, every factory built over the AdModule
    // parameter receives this source.
    this.viewEventSource = CachingSource.memoize(
        new ReporterFactory(_appContext.scheduledExecutor, eventSinkSource, 2));
    this.viewStateFactory = new ViewStateFactory(viewEventSource);
    this.adContentFactory = new AdContentFactory(_appContext.context, viewStateFactory,
        _appContext.timerSource, viewEventSource, schedulerSource, bindingFactory,
        requestStateSource, _appContext.sessionSource);
    this.storageHandlerFactory = new StorageFactory(_appContext.gmsgSource, bindingFactory,
        _appContext.context, _appContext.preferenceSource, 4);
    this.cacheHandlerFactory =
        new CacheFactory(_appContext.scheduledExecutor, bindingFactory, 9);
    // One-entry set holding configFactory, shared by signalHandlerFactory and
    // signalGestureFactory.
    support.SourceSetBuilder configSetBuilder = SourceSet.builder(1, 0);
    configSetBuilder.addSource(configFactory);
    SourceSet configSet = configSetBuilder.build();
    this.signalHandlerFactory = new SignalSetFactory(executor, _appContext.context, configSet, 5);
    this.dispatchHandlerFactory = new DispatchFactory(executor, _appContext.cacheSource,
        _appContext.profileSource, _appContext.versionSource, 3);
    this.adViewEventFactory = new EventFactory(adViewSource, executor, 9);
    this.signalGestureFactory = new GestureFactory(configSet, 8);
    ModuleFlagFactory moduleFlags = new ModuleFlagFactory(_context);
    this.moduleFlagHandlerFactory = new ConfigFactory(moduleFlags, 9);
    this.contextCacheFactory = new CacheFactory(_appContext.context, executor, 11);
    this.webViewDelegateFactory = new DelegateFactory(webViewClientFactory, webViewHelperSource,
        _appContext.context, 6);
    this.mediaOptOutFactory = new OptOutFactory(mediaModuleInstance, 7);
    this.loaderHandlerFactory = new LoaderFactory(executor, bindingFactory,
        _appContext.clientInfo, _appContext.clock, 1);
    this.contextHelperFactory = new WebViewHelperFactory(executor, _appContext.context, 7);
    this.queueSinkSource = CachingSource.memoize(
        new EventSinkFactory(_appContext.queueSource, _appContext.context, executor, 4));
    this.queueAdapterFactory = new AdapterFactory(queueSinkSource, executor, 17);
    this.workerDispatchFactory = new DispatchFactory(executor, _appContext.context,
        _appContext.clientInfo, _appContext.worker, 4);
    this.contextEventFactory = new EventFactory(executor, _appContext.context, 10);
    this.listenerGestureFactory = new GestureFactory(executor, 10);
    this.telemetryLoggerFactory =
        new LoggerFactory(_appContext.telemetrySource, executor, _appContext.context, 6);
    this.listenerConfigFactory = new ConfigFactory(executor, 8);
    this.browserMeasurementFactory = new MeasurementHandlerFactory(_appContext.browserSource, 10);
    this.preferenceAdapterFactory =
        new AdapterFactory(executor, _appContext.preferenceSource, 18);
    // Memoized because two consumers share it: viewBindingFactory and the rendering timeout of the
    // rewarded renderer.
    this.cacheGestureSource = CachingSource.memoize(new GestureFactory(_appContext.cacheSource, 7));
    this.viewBindingFactory = new components.ViewBindingFactory(executor, _appContext.threadPool,
        configFactory, _appContext.viewSource, adViewSource, bindingFactory, cacheGestureSource,
        _appContext.cacheSource, _appContext.layoutSource, 1);
    this.contextTrackerFactory = new TrackerFactory(executor, _appContext.context, 12);
    // The session module is wrapped the same way as the media module and used only by
    // sessionMeasurementFactory.
    ConstantSource sessionModuleInstance = ConstantSource.ofNullable(_appSessionManagerModule);
    this.sessionMeasurementFactory = new MeasurementHandlerFactory(sessionModuleInstance, 9);
    // Each local from here through settingsRenderer is used only as an entry of the handler set
    // below.
    TrackerFactory clockTracker = new TrackerFactory(clockSource, moduleStateSource, 11);
    QueuedTaskFactory deviceTask = new QueuedTaskFactory(executor, _appContext.deviceSource,
        bindingFactory, configFactory, 3);
    WebViewHelperFactory inspectorHelper =
        new WebViewHelperFactory(executor, _appContext.inspectorSource, 9);
    LoaderSetupFactory viewLoaderSetup = new LoaderSetupFactory(executor, _appContext.threadPool,
        configFactory, adViewSource, bindingFactory, _appContext.applicationInstance, 1);
    ListenerFactory bindingListener = new ListenerFactory(executor, bindingFactory, 6);
    StorageFactory preferenceStorage = new StorageFactory(_appContext.context,
        _appContext.preferenceSource, _appContext.threadPool, executor, 5);
    EventSinkFactory rewardSink =
        new EventSinkFactory(executor, bindingFactory, _appContext.rewardSource, 6);
    CookieFactory contextCookie = new CookieFactory(_appContext.context, 9);
    StorageFactory clientStorage = new StorageFactory(_appContext.context, executor,
        bindingFactory, _appContext.clientInfo, 6);
    ConfigFactory executorConfig = new ConfigFactory(executor, 7);
    CompositeRendererFactory settingsRenderer = new CompositeRendererFactory(
        _appContext.settings, _appContext.context, executor, _appContext.threadPool,
        topicsClientFactory, bindingFactory, 2);
    // 37 single entries and one collection entry, eventHandlerFactory, matching builder(37, 1).
    // The entries mix stored fields, locals and two sources read straight from the AppContext.
    support.SourceSetBuilder handlerSetBuilder = SourceSet.builder(37, 1);
    handlerSetBuilder.addCollectionSource(eventHandlerFactory);
    handlerSetBuilder.addSource(adContentFactory);
    handlerSetBuilder.addSource(storageHandlerFactory);
    handlerSetBuilder.addSource(cacheHandlerFactory);
    handlerSetBuilder.addSource(signalHandlerFactory);
    handlerSetBuilder.addSource(dispatchHandlerFactory);
    handlerSetBuilder.addSource(adViewEventFactory);
    handlerSetBuilder.addSource(signalGestureFactory);
    handlerSetBuilder.addSource(moduleFlagHandlerFactory);
    handlerSetBuilder.addSource(contextCacheFactory);
    handlerSetBuilder.addSource(webViewDelegateFactory);
    handlerSetBuilder.addSource(mediaOptOutFactory);
    handlerSetBuilder.addSource(loaderHandlerFactory);
    handlerSetBuilder.addSource(contextHelperFactory);
    handlerSetBuilder.addSource(queueAdapterFactory);
    handlerSetBuilder.addSource(workerDispatchFactory);
    handlerSetBuilder.addSource(_appContext.gmsgSource);
    handlerSetBuilder.addSource(contextEventFactory);
    handlerSetBuilder.addSource(_appContext.handlerSource);
    handlerSetBuilder.addSource(listenerGestureFactory);
    handlerSetBuilder.addSource(telemetryLoggerFactory);
    handlerSetBuilder.addSource(listenerConfigFactory);
    handlerSetBuilder.addSource(browserMeasurementFactory);
    handlerSetBuilder.addSource(preferenceAdapterFactory);
    handlerSetBuilder.addSource(viewBindingFactory);
    handlerSetBuilder.addSource(contextTrackerFactory);
    handlerSetBuilder.addSource(sessionMeasurementFactory);
    handlerSetBuilder.addSource(clockTracker);
    handlerSetBuilder.addSource(deviceTask);
    handlerSetBuilder.addSource(inspectorHelper);
    handlerSetBuilder.addSource(viewLoaderSetup);
    handlerSetBuilder.addSource(bindingListener);
    handlerSetBuilder.addSource(preferenceStorage);
    handlerSetBuilder.addSource(rewardSink);
    handlerSetBuilder.addSource(contextCookie);
    handlerSetBuilder.addSource(clientStorage);
    handlerSetBuilder.addSource(executorConfig);
    handlerSetBuilder.addSource(settingsRenderer);
    SourceSet handlerSet = handlerSetBuilder.build();
    // Wraps the handler set with the context, adConfigSource and the logging source.
    // AdManagerFactory is its only consumer.
    HandlerRegistryFactory handlerRegistry = new HandlerRegistryFactory(_appContext.context,
        handlerSet, adConfigSource, _appContext.loggingSource);
    // Built from the session source, bindingFactory and moduleStateSource. configStorageSource and
    // storageBrowserSource both wrap it.
    this.storageSource = CachingSource.memoize(new StorageFactory(_appContext.scheduledExecutor,
        _appContext.sessionSource, bindingFactory, moduleStateSource, 0));
    this.configStorageSource = CachingSource.memoize(new ConfigFactory(storageSource, 0));
    // No single entries and one collection entry, configStorageSource. The built set and the
    // integer 5 go to androidx.activity.f_2.d, whose result becomes the last argument of
    // AdManagerFactory.
    support.SourceSetBuilder storageSetBuilder = SourceSet.builder(0, 1);
    storageSetBuilder.addCollectionSource(configStorageSource);
    this.storageSetSource = androidx.activity.f_2.d(storageSetBuilder.build(), 5);
    // Gathers eleven inputs built above, from loggerSource to storageSetSource. Both
    // ConsentManagerFactory and AdRequestComposerFactory use this one instance.
    AdManagerFactory adManager = new AdManagerFactory(loggerSource, _appContext.clientInfo,
        webViewClientFactory, contextWrapperFactory, webViewHelperSource, loggerTrackerSource,
        _appContext.settings, clockSource, handlerRegistry, bindingFactory, storageSetSource);
    ConsentManagerFactory consentManager = new ConsentManagerFactory(_appContext.context,
        adManager, consentSource, consentSettingsFactory, _appContext.settings);
    // Memoized consent manager. consentEventSource, in the loader set, and consentTrackerSource
    // both wrap it with the background executor.
    this.consentManagerSource =
        CachingSource.memoize(new CacheFactory(consentManager, _appContext.settings, 8));
    this.consentEventSource =
        CachingSource.memoize(new EventFactory(consentManagerSource, executor, 6));
    // Five single entries and two collection entries, matching builder(5, 2). The collection
    // entries are the storage listener set and the FeatureModule listener factory.
    support.SourceSetBuilder loaderSetBuilder = SourceSet.builder(5, 2);
    loaderSetBuilder.addSource(moduleAdapterFactory);
    loaderSetBuilder.addSource(mediaListenerSource);
    loaderSetBuilder.addSource(scheduledTrackerSource);
    loaderSetBuilder.addCollectionSource(storageListenerFactory);
    loaderSetBuilder.addCollectionSource(featureListenerFactory);
    loaderSetBuilder.addSource(attributionReporterFactory);
    loaderSetBuilder.addSource(consentEventSource);
    SourceSet loaderSet = loaderSetBuilder.build();
    // The FeatureModule and the loader set combine here. adLoaderManager returns this source's
    // value.
    this.adLoaderManagerSource =
        CachingSource.memoize(new CompositeFactory(_featureModule, loaderSet, 1));
    // Shared by the renderer loader and the recursive renderer.
    ModuleTargetFactory moduleTarget = new ModuleTargetFactory(_context);
    this.scheduledSource = CachingSource.memoize(ExecutorSources.scheduled);
    this.rendererLoaderSource = CachingSource.memoize(new RendererLoaderFactory(
        servingPolicySource, _appContext.clientInfo, viewStateFactory, _appContext.timerSource,
        adViewSource, moduleTarget, scheduledSource, _appContext.scheduledExecutor,
        _appContext.queueSource, 2));
    // The component itself as a constant, given to the host logger, host sink, rendering host and
    // first-party renderer. When this line runs, the final fields assigned further down still hold
    // null.
    ConstantSource selfInstance = ConstantSource.of(this);
    LoggerFactory hostLogger =
        new LoggerFactory(adViewSource, _appContext.mainLooperSource, selfInstance, 5);
    // The two renderer chains differ only in the party source and in the last argument: a logger
    // for the third-party chain, an event sink for the first-party chain. Both use loggerSource
    // and the app's renderer source.
    RendererChainFactory thirdPartyChain = new RendererChainFactory(loggerSource,
        _appContext.rendererSource, _appContext.thirdPartySource, hostLogger);
    EventSinkFactory hostSink =
        new EventSinkFactory(adViewSource, _appContext.mainLooperSource, selfInstance, 5);
    RendererChainFactory firstPartyChain = new RendererChainFactory(loggerSource,
        _appContext.rendererSource, _appContext.firstPartySource, hostSink);
    // Combines both chains with bindingFactory and becomes the ThirdPartyRenderer entry of the
    // renderer map.
    DelegateFactory thirdPartyRenderer =
        new DelegateFactory(thirdPartyChain, firstPartyChain, bindingFactory, 3);
    RenderingHostFactory renderingHost = new RenderingHostFactory(adViewSource, selfInstance);
    RenderingTimeoutFactory renderingTimeout =
        new RenderingTimeoutFactory(cacheGestureSource, _appContext.cacheSource);
    QueuedTaskFactory rewardedRenderer = new QueuedTaskFactory(loggerSource,
        _appContext.rendererSource, renderingHost, renderingTimeout, 2);
    // Built from the app's monitor and adConfigSource. Its only consumer is adLoaderSource.
    this.monitorSource = CachingSource.memoize(new MonitorFactory(_appContext.context,
        _appContext.threadPool, _appContext.monitor, adConfigSource, 0));
    GestureFactory appStateGesture = new GestureFactory(_appContext.appState, 1);
    // Memoized ad loader. Its only consumer is the first-party renderer, together with the shared
    // ad cache source.
    this.adLoaderSource = CachingSource.memoize(new AdLoaderFactory(adViewSource,
        _appContext.queueSource, monitorSource, _appContext.clientInfo, _appContext.webViewPool,
        signalCollectorSource, appStateGesture, _appContext.adCacheSource));
    PrimaryRendererFactory firstPartyRenderer = new PrimaryRendererFactory(adViewSource,
        _appContext.clientInfo, bindingFactory, _appContext.mainLooperSource, selfInstance,
        adLoaderSource, _appContext.adCacheSource, 1);
    ModuleRendererFactory moduleRenderer = new ModuleRendererFactory(_context);
    FeatureSourceFactory featureSource = new FeatureSourceFactory(_featureModule);
    CompositeRendererFactory recursiveRenderer = new CompositeRendererFactory(
        _appContext.applicationInstance, moduleRenderer, featureSource, moduleTarget,
        servingPolicySource, adSizeSource, 1);
    // Four string-keyed renderers, matching builder(4). The key strings are stored as written.
    SourceMapBuilder rendererMapBuilder = SourceMap.builder(4);
    rendererMapBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
    rendererMapBuilder.put("RtbRendererRewarded", rewardedRenderer);
    rendererMapBuilder.put("FirstPartyRenderer", firstPartyRenderer);
    rendererMapBuilder.put("RecursiveRenderer", recursiveRenderer);
    SourceMap rendererMap = rendererMapBuilder.build();
    // The renderer map is memoized once here. The renderer selector and the ad renderer read the
    // same source.
    this.rendererMapSource = CachingSource.memoize(new support.SettingFactory(rendererMap, 4));
    RendererSelectorFactory rendererSelector = new RendererSelectorFactory(_appContext.threadPool,
        rendererMapSource, servingPolicySource, rendererLoaderSource);
    // Eleven inputs, including the loader manager source, the renderer map and the selector built
    // just above. The composer receives the result.
    AdRendererFactory adRenderer = new AdRendererFactory(_appContext.context, loggerSource,
        servingPolicySource, adLoaderManagerSource, rendererLoaderSource,
        _appContext.dispatchSource, rendererMapSource, _appContext.threadPool, adSizeSource,
        adConfigSource, rendererSelector);
    // Here module is the AdModule parameter, not the FeatureModule field.
    ModuleEventFactory adModuleEvents = new ModuleEventFactory(module, viewEventSource, 1);
    this.mediaCacheSource = CachingSource.memoize(new CacheFactory(mediaEventSource, executor, 4));
    support.SourceSetBuilder rendererEventBuilder = SourceSet.builder(2, 0);
    rendererEventBuilder.addSource(adModuleEvents);
    rendererEventBuilder.addSource(mediaCacheSource);
    this.rendererEventSetSource = androidx.activity.e.g(rendererEventBuilder.build(), 5);
    // A constant holding null, passed to AdRequestComposerFactory as its seventh argument.
    ConstantSource emptyInstance = ConstantSource.ofNullable(null);
    NetworkContextFactory networkContext = new NetworkContextFactory(_appContext.context);
    PlatformInfoFactory platformInfo = new PlatformInfoFactory(_appContext.platform);
    // Shared by the network request factory and the network adapter, so both use one network state
    // factory.
    NetworkStateFactory networkState = new NetworkStateFactory(_appContext.context,
        _appContext.capabilities, platformInfo, _appContext.networkSource,
        _appContext.configSource);
    NetworkRequestFactory networkRequest = new NetworkRequestFactory(networkContext, networkState,
        _appContext.configSource, _appContext.context, _appContext.clientInfo);
    WebViewNetworkFactory webViewNetwork = new WebViewNetworkFactory(adViewSource);
    NetworkAdapterFactory networkAdapter = new NetworkAdapterFactory(webViewNetwork, networkState);
    NetworkLoaderFactory networkLoader = new NetworkLoaderFactory(_appContext.context,
        bindingFactory, networkAdapter, _appContext.threadPool, consentSource, adConfigSource);
    // Lazy map with the single key "Network", whose loader combines the network adapter with
    // consentSource and adConfigSource.
    LazySourceMapBuilder networkMapBuilder = LazySourceMap.builder();
    networkMapBuilder.put("Network", networkLoader);
    LazySourceMap networkMap = networkMapBuilder.build();
    // Again the AdModule parameter, combined with viewEventSource.
    ModuleAdapterFactory adModuleAdapter = new ModuleAdapterFactory(module, viewEventSource, 2);
    this.mediaEventListenerSource =
        CachingSource.memoize(new ListenerFactory(mediaEventSource, executor, 4));
    this.loaderSetupSource = CachingSource.memoize(new LoaderSetupFactory(_appContext.context,
        bindingFactory, _appContext.clientInfo, _appContext.settings, _appContext.profileSource,
        _appContext.configSource, 0));
    this.chunkBindingSource =
        CachingSource.memoize(new ModuleBindingFactory(_chunkModule, loaderSetupSource, 1));
    this.requestAdapterSource = CachingSource.memoize(
        new AdapterSetFactory(requestTrackerSource, executor, schedulerTaskSource, 2));
    // Built over _appModule and storageEventSource; it enters the event set as a collection entry.
    AdapterSetFactory appAdapterSet = new AdapterSetFactory(_appModule, storageEventSource);
    FeatureHandlerFactory featureEventHandler = new FeatureHandlerFactory(_featureModule, 2);
    AdapterFactory attributionAdapter = new AdapterFactory(attributionSource, executor, 13);
    TelemetryFactory telemetry =
        new TelemetryFactory(_appContext.context, _appContext.telemetrySource);
    this.telemetrySource = CachingSource.memoize(new AdapterFactory(telemetry, executor, 15));
    // Six single entries and two collection entries (appAdapterSet and the FeatureModule handler),
    // matching builder(6, 2).
    support.SourceSetBuilder eventSetBuilder = SourceSet.builder(6, 2);
    eventSetBuilder.addSource(adModuleAdapter);
    eventSetBuilder.addSource(mediaEventListenerSource);
    eventSetBuilder.addSource(chunkBindingSource);
    eventSetBuilder.addSource(requestAdapterSource);
    eventSetBuilder.addCollectionSource(appAdapterSet);
    eventSetBuilder.addCollectionSource(featureEventHandler);
    eventSetBuilder.addSource(attributionAdapter);
    eventSetBuilder.addSource(telemetrySource);
    SourceSet eventSources = eventSetBuilder.build();
    // Used both by the network pipeline and by the ad response, so both see the same event set.
    EventSetFactory eventSet = new EventSetFactory(eventSources);
    NetworkPipelineFactory networkPipeline = new NetworkPipelineFactory(networkMap, eventSet);
    // Device chain: the device factory is wrapped, then paired with loggerSource to form the
    // device request given to the composer.
    DeviceFactory device = new DeviceFactory(_appContext.context, _appContext.threadPool);
    DeviceWrapperFactory deviceWrapper = new DeviceWrapperFactory(device);
    DeviceRequestFactory deviceRequest = new DeviceRequestFactory(deviceWrapper, loggerSource);
    // The device id, context, device info, network info, client info and preferences come from
    // static AppContext helpers rather than the instance's own fields.
    ValueSource deviceId = AppContext.deviceIdSource(_appContext);
    DeviceVersionFactory deviceVersion = new DeviceVersionFactory(_appContext.context, deviceId);
    ContextSource deviceContext = AppContext.contextOf(_appContext);
    DeviceInfoSource deviceInfo = AppContext.deviceInfoOf(_appContext);
    NetworkInfoSource networkInfo = AppContext.networkInfoOf(_appContext);
    DeviceSignalsFactory deviceSignals =
        new DeviceSignalsFactory(deviceContext, deviceInfo, networkInfo, platformInfo);
    DeviceSignalPairFactory deviceSignalPair =
        new DeviceSignalPairFactory(deviceVersion, deviceSignals);
    ClientInfoSource clientInfo = AppContext.clientInfoOf(_appContext);
    ValueSource preferences = AppContext.preferenceSourceOf(_appContext);
    // contextOf is called a second time for the ad response, apart from deviceContext.
    ContextSource responseContext = AppContext.contextOf(_appContext);
    AdResponseFactory adResponse = new AdResponseFactory(eventSet, deviceSignalPair,
        loggerSource, bindingFactory, clientInfo, preferences, adConfigSource, responseContext);
    // Thirteen inputs that bring together the request, handler-map, renderer, network, device and
    // response branches. adRequestComposer returns this source's value.
    this.adRequestComposerSource = CachingSource.memoize(new AdRequestComposerFactory(
        adRequestFactory, bindingFactory, loggerSource, handlerMapFactory, adRenderer,
        rendererEventSetSource, emptyInstance, networkRequest, adManager, networkPipeline,
        adSizeSource, deviceRequest, adResponse));
    // Fields assigned from here on come after the composer and the loader manager. Since those
    // already exist, none of these fields is an input to them.
    this.appEventSinkFactory = new EventSinkFactory(_appModule, storageEventSource);
    // The Feature* factory classes are each built several times over _featureModule, and the
    // instances differ only in the final integer. For example, featureCallbackFactory,
    // featureResultCallbackFactory and featureErrorCallbackFactory get 2, 1 and 0.
    this.featureHandlerFactory = new FeatureHandlerFactory(_featureModule, 0);
    this.adCompositeFactory = new CompositeFactory(module, viewEventSource, 0);
    this.storageBindingFactory = new ListenerBindingFactory(storageEventSource, 0);
    this.featureObserverFactory = new FeatureObserverFactory(_featureModule, 1);
    // counterGestureFactory, on the next line, is its only user.
    this.counterSource = CachingSource.memoize(SharedSources.counter);
    this.counterGestureFactory = new GestureFactory(counterSource, 5);
    this.moduleOptionsFactory = new ModuleOptionsFactory(_context);
    // The AdModule parameter again; the ad binding adapter, ad view binding and ad handler
    // factories follow the same pattern with different final integers.
    this.adBindingAdapterFactory = new BindingAdapterFactory(module, viewEventSource, 2);
    this.mediaReporterSource =
        CachingSource.memoize(new ReporterFactory(mediaEventSource, executor, 7));
    this.storageListenerBindingFactory = new ListenerBindingFactory(storageEventSource, 1);
    this.featureStateHandlerFactory = new FeatureHandlerFactory(_featureModule, 1);
    this.featureWatcherFactory = new FeatureWatcherFactory(_featureModule, 1);
    this.adViewBindingFactory = new AdViewFactory(module, viewEventSource, 0);
    this.mediaTrackerSource =
        CachingSource.memoize(new TrackerFactory(mediaEventSource, executor, 6));
    this.appAttributionFactory = new AttributionFactory(_appModule, storageEventSource);
    this.featureNotifierFactory = new FeatureNotifierFactory(_featureModule, 0);
    this.featureReceiverFactory = new FeatureReceiverFactory(_featureModule, 2);
    this.featureEventListenerFactory = new FeatureListenerFactory(_featureModule, 2);
    this.featureCallbackFactory = new FeatureCallbackFactory(_featureModule, 2);
    this.adHandlerSource =
        CachingSource.memoize(new ModuleHandlerFactory(module, viewEventSource, 2));
    // Reuses storageSource from before AdManagerFactory, so this browser state and the config
    // storage share one storage source.
    this.storageBrowserSource = CachingSource.memoize(new BrowserStateFactory(storageSource, 3));
    this.mediaHelperSource =
        CachingSource.memoize(new WebViewHelperFactory(mediaEventSource, executor, 5));
    // Same inputs and final integer as requestAdapterSource, but built with AttributionFactory
    // instead of AdapterSetFactory.
    this.requestAttributionSource = CachingSource.memoize(
        new AttributionFactory(requestTrackerSource, executor, schedulerTaskSource, 2));
    this.appClickHandlerFactory =
        new ClickHandlerFactory(_appModule, storageEventSource, executor, 2);
    this.featureResultCallbackFactory = new FeatureCallbackFactory(_featureModule, 1);
    this.featureStateObserverFactory = new FeatureObserverFactory(_featureModule, 0);
    // Second consumer of consentManagerSource, alongside consentEventSource.
    this.consentTrackerSource =
        CachingSource.memoize(new TrackerFactory(consentManagerSource, executor, 10));
    ModuleListenerFactory appListener =
        new ModuleListenerFactory(_appModule, storageEventSource, 1);
    FeatureObserverFactory featureObserver = new FeatureObserverFactory(_featureModule, 2);
    // Two collection entries, the _appModule listener and a FeatureModule observer with final
    // integer 2. The set is passed with 4 to androidx.activity.e.g.
    support.SourceSetBuilder listenerSetBuilder = SourceSet.builder(0, 2);
    listenerSetBuilder.addCollectionSource(appListener);
    listenerSetBuilder.addCollectionSource(featureObserver);
    this.listenerSetSource = androidx.activity.e.g(listenerSetBuilder.build(), 4);
    this.featureErrorCallbackFactory = new FeatureCallbackFactory(_featureModule, 0);
    // The only factory here built with no arguments.
    this.emptyListenerFactory = new EmptyListenerFactory();
    this.featureStateWatcherFactory = new FeatureWatcherFactory(_featureModule, 0);
    FeatureNotifierFactory featureNotifier = new FeatureNotifierFactory(_featureModule, 1);
    // One collection entry, a FeatureModule notifier with final integer 1, wrapped with the
    // integer 2 in a memoized GestureFactory.
    support.SourceSetBuilder gestureSetBuilder = SourceSet.builder(0, 1);
    gestureSetBuilder.addCollectionSource(featureNotifier);
    SourceSet gestureSet = gestureSetBuilder.build();
    this.featureGestureSource = CachingSource.memoize(new GestureFactory(gestureSet, 2));
    this.featureEventNotifierFactory = new FeatureNotifierFactory(_featureModule, 2);
    this.featureStateReceiverFactory = new FeatureReceiverFactory(_featureModule, 0);
  }

  /**
   * Takes the clock from the ContextModule stored at construction, not from the AppContext or
   * clockSource. The value passes through common.Shared.checkNotNull before it is returned.
   */
  @Override
  public final InternalClock clockProviderInternal() {
    InternalClock result = context.clock;
    common.Shared.checkNotNull(result);
    return result;
  }

  @Override
  public final AdLoaderManager adLoaderManager() {
    // Calls get on the stored source each time and casts the value to AdLoaderManager.
    return (AdLoaderManager) adLoaderManagerSource.get();
  }

  /**
   * Builds a new RequestComponent on every call from the stored AppContext, this component and the
   * caller's route and network arguments. Nothing is kept, so two calls give two distinct
   * components.
   */
  @Override
  public final RequestComponent fontFactory(RouteModule route, NetworkParams network) {
    return new RequestComponent(appContext, component, route, network);
  }

  @Override
  public final AdRequestComposer adRequestComposer() {
    // Calls get on the composer source each time and casts the value to AdRequestComposer.
    return (AdRequestComposer) adRequestComposerSource.get();
  }

  @Override
  public final FeatureState featureState() {
    // Reads featureState straight from the FeatureModule held in the module field.
    return module.featureState;
  }

  @Override
  public final AdConfig adConfig() {
    // Calls get on adConfigSource and casts the value. It is the same source given to the handler
    // registry, monitor, network loader, renderer and response factories.
    return (AdConfig) adConfigSource.get();
  }
}
