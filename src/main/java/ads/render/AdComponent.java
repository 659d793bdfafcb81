/*
 * Wires the ad loading object graph by hand: the constructor creates each binding from the module
 * arguments and shared static instances such as CoreBindings.executorInstance, and keeps in public
 * fields those that later steps or methods need. Bindings are gathered into sets and string- or
 * enum-keyed maps, which feed larger factories such as the renderer pipeline, the adapter
 * collection and the services factory. Most of this converges on primaryRenderer, which adLoader()
 * returns. A seven-entry module set builds networkHolder, which networkModule() returns and the
 * render pipeline also takes. subcomponent() passes the same appContext and this component,
 * through self, to each new AdSubcomponent. The one ordering rule is that a binding is created
 * only after every field it reads.
 */
package ads.render;

/**
 * Builds the ad loading bindings once, at construction, and hands them out
 * through the component methods.
 */
public final class AdComponent extends ComponentBase {

    /**
     * Read by subcomponent; its source fields (appContextSource, backgroundExecutor,
     * versionSource, clockSource and many more) are passed straight into most bindings below.
     */
    public final AppContext appContext;
    /**
     * Holds the same HostModule the constructor receives as hostCtx; the constructor body passes
     * the parameter, not this field, to every host-based binding.
     */
    public final HostModule hostContext;

    /**
     * dispatcher and observer are both DispatchModule, and signalDeps and fallbackDeps are both
     * SignalModule, so swapping either pair at a call site still compiles and silently rewires the
     * graph. appDataDeps and adSlotDeps are the only parameters wrapped with
     * InstanceSource.ofNullable; the rest are passed as they are.
     */
    public AdComponent(
            AppContext appContext,
            AgentModule agentDeps,
            DispatchModule dispatcher,
            modules.RequestModule requestDeps,
            DispatchModule observer,
            HostModule hostCtx,
            FetcherModule fetcherDeps,
            SignalModule signalDeps,
            SignalModule fallbackDeps,
            AppDataModule appDataDeps,
            AdSlotModule adSlotDeps
    ) {
        this.appContext = appContext;
        this.hostContext = hostCtx;
        // Created first because eventDispatcher on the next line and bidderHolder later take it.
        // These fields are non-final, so passing one before its assignment would hand over null
        // with no compile error; keep every assignment above its first use.
        this.sessionProvider = CachedSource.of(new SessionFactory(appContext.appContextSource, appContext.timeSource, 7));
        // dispatcher is used only here; observer, of the same type, goes to the observer-side
        // bindings further down.
        this.eventDispatcher = new DispatchFactory(dispatcher, this.sessionProvider, 4);
        this.listenerHolder = new ListenerFactory(appContext.appContextSource);
        this.signalProvider = CachedSource.of(SignalBindings.signalInstance);
        // Needs listenerHolder and signalProvider from the two previous lines; rendererProvider in
        // turn feeds factoryProvider, SignalMapFactory and sessionBridge.
        this.rendererProvider = CachedSource.of(new RendererFactory(appContext.appContextSource, this.listenerHolder, appContext.backgroundExecutor, HttpBindings.clientInstance, this.signalProvider, 1));
        this.lazyHolder = InstanceSource.ofNullable(appDataDeps);
        // factoryProvider is a hub: besides cacheProvider below, it is paired with
        // CoreBindings.executorInstance in five later bindings built through different classes
        // (ViewFactory, SessionFactory, NetworkFactory, SchedulerFactory, TokenFactory).
        this.factoryProvider = CachedSource.of(new BridgeFactory(this.rendererProvider, this.lazyHolder, 4));
        this.cacheProvider = CachedSource.of(new CacheFactory(this.factoryProvider, CoreBindings.executorInstance, 9));
        // bridgeHolder wraps fetcherDeps and is the most widely shared input here, reaching the
        // banner, loader, bidder, parser, logging, consent and view bindings as well as
        // AdLoaderFactory and AdapterLoaderFactory.
        this.bridgeHolder = new FetcherBridge(fetcherDeps);
        this.bannerProvider = CachedSource.of(new BannerFactory(this.bridgeHolder, 8));
        // Chains onto bridgeHolder and bannerProvider; loaderProvider is then read by
        // schedulerProvider, measurementProvider, bidderHolder and preload.
        this.loaderProvider = CachedSource.of(new LoaderFactory(appContext.storageSource, appContext.timeSource, this.bridgeHolder, this.bannerProvider, CoreBindings.loggerInstance, 1));
        this.schedulerProvider = CachedSource.of(new SchedulerFactory(this.loaderProvider, appContext.storageSource, 7));
        this.timerProvider = CachedSource.of(new TimerFactory(this.signalProvider, 6));
        this.pollerProvider = CachedSource.of(new PollerFactory(this.timerProvider, appContext.preferencesSource, appContext.timeSource, 6));
        // Built from schedulerProvider, the shared executor and pollerProvider; the same three
        // inputs are reused for adProvider through AuctionBridgeFactory and for cookieHolder
        // through ClockFactory. PollerFactory is also used one line up with a different argument
        // list, so the class alone does not identify a binding.
        this.auctionProvider = CachedSource.of(new PollerFactory(this.schedulerProvider, CoreBindings.executorInstance, this.pollerProvider, 5));
        // Combines configSource with parametersSource. configProvider is the second input of every
        // observer-side binding (observerBridge, sdkHolder, bundleHolder, cookieFactory,
        // fallbackFactory) and the first of settingsHolder, pendingHolder, dataFactory and
        // slotFactory.
        this.configProvider = CachedSource.of(new BridgeFactory(appContext.configSource, appContext.parametersSource, 5));
        // settingsHolder and pendingHolder are both SettingsFactory over configProvider and differ
        // only in the trailing number; the first joins moduleSet and the second collectorSet, both
        // through addCollection.
        this.settingsHolder = new SettingsFactory(this.configProvider, 0);
        // policyHolder further down is the same class over hostCtx with 2 instead of 0.
        this.storageHolder = new StorageFactory(hostCtx, 0);
        // clockProvider feeds networkDispatcher here and clockCache, which joins adapterList.
        this.clockProvider = CachedSource.of(new ClockFactory(appContext.inspectorSource, this.bridgeHolder, this.bannerProvider, 3));
        this.networkDispatcher = new NetworkFactory(this.clockProvider, CoreBindings.executorInstance, 8);
        this.signalsProvider = CachedSource.of(defaults.SignalDefaults.signals);
        this.rendererSupplier = CachedSource.of(androidx.activity.p_2.T);
        // In each MapSource.builder call here the argument equals the number of put calls that
        // follow: 2 here, then 2, 9 and 6 for the later maps. This map is keyed by SourceKind
        // values rather than strings.
        MapBuilder kindMapBuilder = MapSource.builder(2);
        kindMapBuilder.put(SourceKind.SIGNALS, this.signalsProvider);
        kindMapBuilder.put(SourceKind.RENDERER, this.rendererSupplier);
        // Combines rendererProvider with the two-entry kind map; the next line wraps it with the
        // shared executor into topicsProvider, which collectorSet adds through addCollection.
        SignalMapFactory signalMap = new SignalMapFactory(this.rendererProvider, kindMapBuilder.build());
        this.topicsProvider = CachedSource.of(new CacheFactory(CoreBindings.executorInstance, signalMap, 10));
        // In every SetSource.builder call in this constructor the first count equals the number of
        // add calls and the second the number of addCollection calls; for example collectorSet
        // uses builder(2, 2) for two adds and two addCollections. Keep the counts matched to the
        // calls when entries change.
        wiring.SetBuilder listenerSetBuilder = SetSource.builder(2, 0);
        listenerSetBuilder.add(androidx.activity.p_2.U);
        listenerSetBuilder.add(HttpBindings.listenerInstance);
        SetSource listenerSet = listenerSetBuilder.build();
        // measurementProvider combines loaderProvider, the two-entry listenerSet and
        // mainHandlerSource; adapterProvider then builds on it together with topicsBridge.
        this.measurementProvider = CachedSource.of(new MeasurementFactory(this.loaderProvider, listenerSet, appContext.mainHandlerSource, 4));

        wiring.SetBuilder topicsSetBuilder = SetSource.builder(1, 0);
        topicsSetBuilder.add(SignalBindings.topicsInstance);
        SetSource topicsSet = topicsSetBuilder.build();
        // Takes timerProvider from earlier, so it must stay after that assignment; topicsBridge is
        // read only by adapterProvider.
        this.topicsBridge = CachedSource.of(new SessionFactory(topicsSet, this.timerProvider, 5));
        this.adapterProvider = CachedSource.of(new MeasurementFactory(this.measurementProvider, CoreBindings.executorInstance, this.topicsBridge, 3));
        this.pendingHolder = new SettingsFactory(this.configProvider, 1);
        this.identityProvider = CachedSource.of(androidx.activity.p_2.X);
        this.fetcherHolder = new IdentityFetcher(new IdentityReader(appContext.appContextSource), appContext.packageInfoSource);
        this.uploaderProvider = CachedSource.of(new CacheFactory(new IdentityUploader(this.identityProvider, new IdentityClient(this.fetcherHolder, appContext.clockSource)), CoreBindings.executorInstance, 16));
        // collectorSet holds four entries, topicsProvider and pendingHolder added as collections
        // and adapterProvider and uploaderProvider singly, and is the only input of
        // SignalCollector.
        wiring.SetBuilder collectorSetBuilder = SetSource.builder(2, 2);
        collectorSetBuilder.addCollection(this.topicsProvider);
        collectorSetBuilder.add(this.adapterProvider);
        collectorSetBuilder.addCollection(this.pendingHolder);
        collectorSetBuilder.add(this.uploaderProvider);
        SetSource collectorSet = collectorSetBuilder.build();
        // requestProvider is read by sessionHolder, servicesHolder, the RTB, third-party and
        // custom renderers, renderPipeline, versionLoader, adapterLoader and AdLoaderFactory, so
        // everything in collectorSet reaches most of the request path.
        this.requestProvider = CachedSource.of(new RequestBuilderFactory(CoreBindings.executorInstance, appContext.versionSource, new SignalCollector(collectorSet), 7));
        // contextProvider comes from fetcherDeps and appContextSource; its first consumer is the
        // next line and it is one of the most reused sources below.
        this.contextProvider = CachedSource.of(new ContextFactory(fetcherDeps, appContext.appContextSource, 1));
        this.controllerHolder = new ControllerFactory(this.contextProvider);
        // Takes contextProvider and controllerHolder; bundleFactory and servicesHolder later take
        // the same pair together with tokenProvider.
        this.tokenProvider = CachedSource.of(new TokenFactory(this.contextProvider, this.controllerHolder, 6));
        this.sessionHolder = CachedSource.of(new SchedulerFactory(this.requestProvider, this.contextProvider, 9));
        // requestFactory is the only entry added to adapterSet through addCollection; all others
        // there are added singly.
        this.requestFactory = new BridgeFactory(new TimerFactory(CoreBindings.executorInstance, 9), appContext.versionSource, 8);
        this.previewProvider = CachedSource.of(new PreviewFactory(appContext.mainHandlerSource, appContext.timeSource, this.bridgeHolder, 1));
        // tagProvider is built from previewProvider and shared by tokenHolder, bidderHolder and
        // each binding built from agentDeps: TagFactory, tagDispatch, trackerHolder, viewProvider,
        // eventHolder and the PingFactory source.
        this.tagProvider = CachedSource.of(new NetworkFactory(appContext.mainHandlerSource, this.previewProvider, 2));
        this.tokenHolder = new TokenStore(this.tagProvider);
        // Gathers eight earlier inputs, so it has to stay below sessionProvider, tokenHolder,
        // tagProvider and loaderProvider.
        this.bidderHolder = new BidderFactory(appContext.appContextSource, this.tokenHolder, appContext.requestInfoSource, this.tagProvider, this.sessionProvider, this.bridgeHolder, this.loaderProvider, appContext.adapterInitSource);
        this.auctionFactory = new AuctionFactory(appContext.measurementSource, this.bridgeHolder, appContext.appContextSource, appContext.settingsSource, 4);
        this.viewFactory = new ViewFactory(appContext.mainHandlerSource, this.bridgeHolder, 9);

        // A one-entry set around CoreBindings.loggerInstance; the same loggerSet object goes to
        // vendorFactory and trackerFactory.
        wiring.SetBuilder loggerSetBuilder = SetSource.builder(1, 0);
        loggerSetBuilder.add(CoreBindings.loggerInstance);
        SetSource loggerSet = loggerSetBuilder.build();
        this.vendorFactory = new MeasurementFactory(CoreBindings.executorInstance, appContext.appContextSource, loggerSet, 5);
        this.policyFactory = new PolicyFactory(CoreBindings.executorInstance, appContext.deviceInfoSource, appContext.activityTrackerSource, appContext.policySource, 3);
        this.signalFactory = new BridgeFactory(this.contextProvider, CoreBindings.executorInstance, 9);
        this.trackerFactory = new TimerFactory(loggerSet, 8);
        this.decoderFactory = new DecoderFactory(new DecoderSource(fetcherDeps), 9);
        this.wrapperFactory = new ViewFactory(appContext.appContextSource, CoreBindings.executorInstance, 11);
        this.bundleFactory = new BundleFactory(this.controllerHolder, this.tokenProvider, appContext.appContextSource, 6);
        this.sinkFactory = new SinkFactory(this.lazyHolder, 7);
        this.parserFactory = new ParserFactory(CoreBindings.executorInstance, this.bridgeHolder, appContext.backgroundExecutor, appContext.timeSource, 1);
        this.bidHolder = new TokenFactory(CoreBindings.executorInstance, appContext.appContextSource, 7);
        // cacheHolder is read only by poolFactory on the next line.
        this.cacheHolder = CachedSource.of(new PreviewFactory(appContext.cacheSource, appContext.appContextSource, CoreBindings.executorInstance, 4));
        this.poolFactory = new CacheFactory(this.cacheHolder, CoreBindings.executorInstance, 17);
        this.relayFactory = new PolicyFactory(CoreBindings.executorInstance, appContext.appContextSource, appContext.backgroundExecutor, appContext.threadPoolSource, 4);
        this.gateFactory = new BridgeFactory(CoreBindings.executorInstance, appContext.appContextSource, 10);
        this.flagProvider = new TimerFactory(CoreBindings.executorInstance, 10);
        this.listenerFactory = new RequestBuilderFactory(appContext.screenSource, CoreBindings.executorInstance, appContext.appContextSource, 6);
        this.queueFactory = new DecoderFactory(CoreBindings.executorInstance, 8);
        this.queueHolder = new QueueFactory(appContext.browserSource, 10);
        this.handlerFactory = new CacheFactory(CoreBindings.executorInstance, appContext.settingsSource, 18);
        // contextHolder is passed into sinkHolder here and into DeviceSignals for the RTB
        // interstitial renderer.
        this.contextHolder = CachedSource.of(new TimerFactory(appContext.deviceInfoSource, 7));
        this.sinkHolder = new bindings.SinkBindings(
                CoreBindings.executorInstance, appContext.versionSource, CoreBindings.loggerInstance, appContext.sessionSource,
                this.contextProvider, this.bridgeHolder, this.contextHolder,
                appContext.deviceInfoSource, appContext.userAgentSource, 1);
        this.reporterFactory = new SchedulerFactory(CoreBindings.executorInstance, appContext.appContextSource, 12);
        // adSlotDeps is used only here, wrapped with ofNullable like appDataDeps.
        this.reporterHolder = new QueueFactory(InstanceSource.ofNullable(adSlotDeps), 9);
        this.loggerFactory = new SchedulerFactory(this.signalProvider, this.bannerProvider, 11);
        this.logHolder = new LogFactory(CoreBindings.executorInstance, appContext.locationSource, this.bridgeHolder, CoreBindings.loggerInstance, 3);
        this.watcherFactory = new TokenFactory(CoreBindings.executorInstance, appContext.inspectorSource, 9);
        this.observerFactory = new ObserverFactory(CoreBindings.executorInstance, appContext.versionSource, CoreBindings.loggerInstance, this.contextProvider, this.bridgeHolder, appContext.parametersSource, 1);
        this.routerFactory = new SessionFactory(CoreBindings.executorInstance, this.bridgeHolder, 6);
        this.mediatorFactory = new AuctionFactory(appContext.appContextSource, appContext.settingsSource, appContext.versionSource, CoreBindings.executorInstance, 5);
        this.sourceHolder = new PreviewFactory(CoreBindings.executorInstance, this.bridgeHolder, appContext.networkStateSource, 6);
        this.hookFactory = new BannerFactory(appContext.appContextSource, 9);
        this.callbackFactory = new AuctionFactory(appContext.appContextSource, CoreBindings.executorInstance, this.bridgeHolder, appContext.backgroundExecutor, 6);
        this.eventFactory = new DecoderFactory(CoreBindings.executorInstance, 7);
        // consentHolder feeds consentFactory and, in the handler map, topicsObservation.
        this.consentHolder = new ConsentStore(appContext.appContextSource);
        this.consentFactory = new ConsentFactory(
                appContext.clockSource, appContext.appContextSource, CoreBindings.executorInstance, appContext.versionSource,
                this.consentHolder, this.bridgeHolder, 2);

        // adapterSet has 38 entries: 37 added singly, including appContext.measurementSource and
        // eventLogSource taken straight from the context, plus requestFactory as a collection. In
        // the shown code it is consumed only by configBundle.
        wiring.SetBuilder adapterSetBuilder = SetSource.builder(37, 1);
        adapterSetBuilder.addCollection(this.requestFactory);
        adapterSetBuilder.add(this.bidderHolder);
        adapterSetBuilder.add(this.auctionFactory);
        adapterSetBuilder.add(this.viewFactory);
        adapterSetBuilder.add(this.vendorFactory);
        adapterSetBuilder.add(this.policyFactory);
        adapterSetBuilder.add(this.signalFactory);
        adapterSetBuilder.add(this.trackerFactory);
        adapterSetBuilder.add(this.decoderFactory);
        adapterSetBuilder.add(this.wrapperFactory);
        adapterSetBuilder.add(this.bundleFactory);
        adapterSetBuilder.add(this.sinkFactory);
        adapterSetBuilder.add(this.parserFactory);
        adapterSetBuilder.add(this.bidHolder);
        adapterSetBuilder.add(this.poolFactory);
        adapterSetBuilder.add(this.relayFactory);
        adapterSetBuilder.add(appContext.measurementSource);
        adapterSetBuilder.add(this.gateFactory);
        adapterSetBuilder.add(appContext.eventLogSource);
        adapterSetBuilder.add(this.flagProvider);
        adapterSetBuilder.add(this.listenerFactory);
        adapterSetBuilder.add(this.queueFactory);
        adapterSetBuilder.add(this.queueHolder);
        adapterSetBuilder.add(this.handlerFactory);
        adapterSetBuilder.add(this.sinkHolder);
        adapterSetBuilder.add(this.reporterFactory);
        adapterSetBuilder.add(this.reporterHolder);
        adapterSetBuilder.add(this.loggerFactory);
        adapterSetBuilder.add(this.logHolder);
        adapterSetBuilder.add(this.watcherFactory);
        adapterSetBuilder.add(this.observerFactory);
        adapterSetBuilder.add(this.routerFactory);
        adapterSetBuilder.add(this.mediatorFactory);
        adapterSetBuilder.add(this.sourceHolder);
        adapterSetBuilder.add(this.hookFactory);
        adapterSetBuilder.add(this.callbackFactory);
        adapterSetBuilder.add(this.eventFactory);
        adapterSetBuilder.add(this.consentFactory);
        this.adapterSet = adapterSetBuilder.build();

        // Assigned after adapterSet because configBundle needs both; deviceProvider is also read
        // by preload, fetchProvider, renderPipeline, NetworkLoader and adapterLoader.
        this.deviceProvider = CachedSource.of(new DecoderFactory(appContext.signalExecutorSource, 10));
        this.configBundle = new ConfigBundle(appContext.appContextSource, this.adapterSet, this.deviceProvider, appContext.flagSource);
        // stateFactory feeds stateProvider, which becomes the only collection in the set behind
        // bundleProvider; stateFactory is reused for timerHolder near the end.
        this.stateFactory = CachedSource.of(new AuctionFactory(appContext.mainHandlerSource, appContext.adapterInitSource, this.bridgeHolder, this.bannerProvider, 0));
        this.stateProvider = CachedSource.of(new DecoderFactory(this.stateFactory, 0));

        wiring.SetBuilder stateSetBuilder = SetSource.builder(0, 1);
        stateSetBuilder.addCollection(this.stateProvider);
        this.bundleProvider = androidx.activity.f_2.d(stateSetBuilder.build(), 5);

        // Takes configBundle and bundleProvider, so it must follow them; servicesHolder then goes
        // to ServicesClient below and to AdLoaderFactory.
        this.servicesHolder = new ServicesFactory(
                this.requestProvider, appContext.backgroundExecutor, this.controllerHolder,
                this.listenerHolder, this.tokenProvider, this.sessionHolder,
                appContext.clockSource, this.signalProvider, this.configBundle,
                this.bridgeHolder, this.bundleProvider);

        // rendererHolder wraps ServicesClient and is read by mainProvider and by urlProvider near
        // the end.
        this.rendererHolder = CachedSource.of(new ViewFactory(
                new ServicesClient(
                        appContext.appContextSource, this.servicesHolder, this.identityProvider,
                        this.fetcherHolder, appContext.clockSource),
                appContext.clockSource, 8));
        this.mainProvider = CachedSource.of(new BridgeFactory(this.rendererHolder, CoreBindings.executorInstance, 6));

        // moduleSet has seven entries, five singly and settingsHolder and storageHolder as
        // collections. networkHolder built from it is returned by networkModule() and is also an
        // input of renderPipeline, so changes here affect both.
        wiring.SetBuilder moduleSetBuilder = SetSource.builder(5, 2);
        moduleSetBuilder.add(this.eventDispatcher);
        moduleSetBuilder.add(this.cacheProvider);
        moduleSetBuilder.add(this.auctionProvider);
        moduleSetBuilder.addCollection(this.settingsHolder);
        moduleSetBuilder.addCollection(this.storageHolder);
        moduleSetBuilder.add(this.networkDispatcher);
        moduleSetBuilder.add(this.mainProvider);
        SetSource moduleSet = moduleSetBuilder.build();
        this.networkHolder = CachedSource.of(new NetworkModuleFactory(hostCtx, moduleSet, 1));
        // preload is passed as the first argument of AdLoaderFactory.
        PreloadFactory preload = new PreloadFactory(
                appContext.parametersSource, appContext.appContextSource, appContext.backgroundExecutor, this.bridgeHolder,
                CoreBindings.loggerInstance, this.deviceProvider, this.loaderProvider);
        // npaSetting and inspectorServerData make up settingsMap, the first map given to
        // HandlerRegistry; the other handlers go into handlerMap below.
        QueueFactory npaSetting = new QueueFactory(appContext.measurementNpaSource, 2);
        QueueFactory inspectorServerData = new QueueFactory(appContext.inspectorSource, 1);

        MapBuilder settingsMapBuilder = MapSource.builder(2);
        settingsMapBuilder.put("setAppMeasurementNPA", npaSetting);
        settingsMapBuilder.put("setInspectorServerData", inspectorServerData);
        MapSource settingsMap = settingsMapBuilder.build();
        BannerFactory cookieSetting = new BannerFactory(this.contextProvider, 1);
        BrowserFactory renderInBrowser = new BrowserFactory(appContext.browserSource, 1);
        this.optOutProvider = CachedSource.of(new QueueFactory(appContext.clockSource, 0));
        SinkFactory verticalOptOut = new SinkFactory(appContext.clockSource, 1);
        wiring.MapBindings consentConfig = new wiring.MapBindings(appContext.appContextSource, 2);
        TimerFactory inspectorGesture = new TimerFactory(appContext.inspectorSource, 0);
        wiring.MapBindings testMode = new wiring.MapBindings(appContext.inspectorSource, 3);
        // The only binding in this constructor wrapped with SingleSource.of instead of
        // CachedSource.of; it is stored in a field and registered under
        // setPrivacyPreservingApiConsent.
        this.consentProvider = SingleSource.of(androidx.activity.p_2.N);
        BrowserFactory topicsObservation = new BrowserFactory(this.consentHolder, 0);

        // Nine string keys, matching builder(9); optOutProvider and consentProvider are kept as
        // fields while the other seven handlers exist only as locals inside this map.
        MapBuilder handlerMapBuilder = MapSource.builder(9);
        handlerMapBuilder.put("setCookie", cookieSetting);
        handlerMapBuilder.put("setRenderInBrowser", renderInBrowser);
        handlerMapBuilder.put("contentUrlOptedOutSetting", this.optOutProvider);
        handlerMapBuilder.put("contentVerticalOptedOutSetting", verticalOptOut);
        handlerMapBuilder.put("setAppMeasurementConsentConfig", consentConfig);
        handlerMapBuilder.put("setInspectorGesture", inspectorGesture);
        handlerMapBuilder.put("setTestMode", testMode);
        handlerMapBuilder.put("setPrivacyPreservingApiConsent", this.consentProvider);
        handlerMapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsObservation);
        MapSource handlerMap = handlerMapBuilder.build();

        // handlers combines both maps and reaches AdLoaderFactory as its fourth argument.
        HandlerRegistry handlers = new HandlerRegistry(settingsMap, handlerMap);
        TopicsRequestFactory topicsRequest = new TopicsRequestFactory(
                appContext.topicsSource, appContext.identifierSource, appContext.flagSource, appContext.preferencesSource);

        // measureProvider feeds bidProvider, renderPipeline, recursiveRenderer and
        // AdLoaderFactory.
        this.measureProvider = CachedSource.of(new SettingsStoreFactory(fetcherDeps, this.bannerProvider, 2));
        // signalDeps is used only here; bidProvider is then shared by auctionHolder,
        // recursiveRenderer, rendererSelector and renderPipeline.
        this.bidProvider = CachedSource.of(new RemoteConfigFactory(
                signalDeps, appContext.mainHandlerSource, topicsRequest,
                this.measureProvider, appContext.webViewSource));
        FetcherSettings fetchSettings = new FetcherSettings(fetcherDeps);
        this.topicsHolder = CachedSource.of(CoreBindings.eventInstance);
        // auctionHolder collects bidProvider, tokenHolder, contextProvider, fetchSettings and
        // topicsHolder with several context sources; rendererSelector and renderPipeline both take
        // it.
        this.auctionHolder = CachedSource.of(new ResponseFactory(
                this.bidProvider, appContext.backgroundExecutor, this.tokenHolder, appContext.requestInfoSource,
                this.contextProvider, fetchSettings, this.topicsHolder,
                appContext.mainHandlerSource, appContext.cacheSource, 2));

        // component wraps this before the constructor has finished, so every field assigned below
        // this line, such as primaryRenderer and the later host bindings, is still unassigned
        // here. It is passed to interstitialRequest, thirdPartyRequest, firstPartyRenderer,
        // customSource and customTabsRenderer.
        InstanceSource component = InstanceSource.of(this);
        InterstitialRequest interstitialRequest = new InterstitialRequest(this.contextProvider, component);
        DeviceSignals deviceSignals = new DeviceSignals(this.contextHolder, appContext.deviceInfoSource);
        // RendererBindings is used three times with different argument lists and trailing numbers:
        // here, for fetchProvider and for customTabsRenderer.
        RendererBindings rtbInterstitialRenderer = new RendererBindings(this.requestProvider, appContext.renderingSource, interstitialRequest, deviceSignals, 1);

        AuctionFactory thirdPartyRequest = new AuctionFactory(this.contextProvider, appContext.backgroundExecutor, component, CoreBindings.executorInstance, 3);

        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(
                this.requestProvider, appContext.renderingSource,
                appContext.mediationSource, thirdPartyRequest);

        // fetchProvider feeds sessionBridge, which in turn is read only by firstPartyRenderer.
        this.fetchProvider = CachedSource.of(new RendererBindings(appContext.appContextSource, appContext.versionSource, appContext.assetManagerSource, this.deviceProvider, 0));
        TimerFactory adLoadFactory = new TimerFactory(appContext.adLoadSource, 1);
        this.sessionBridge = CachedSource.of(new AssetLoaderFactory(
                this.contextProvider, appContext.cacheSource, this.fetchProvider, appContext.backgroundExecutor,
                appContext.adLabelSource, this.rendererProvider, adLoadFactory, appContext.platformSource));
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(
                this.contextProvider, appContext.backgroundExecutor, this.bridgeHolder, appContext.modelSource,
                component, this.sessionBridge, appContext.platformSource);

        // fallbackDeps is used twice, here and for RecursiveSettings, so the custom and recursive
        // renderers share that module.
        CustomRendererSettings customSettings = new CustomRendererSettings(fallbackDeps);
        CustomRendererSource customSource = new CustomRendererSource(component);
        CustomRendererFactory customRenderer = new CustomRendererFactory(
                this.requestProvider, appContext.renderingSource, customSettings, customSource, 2);

        RendererBindings customTabsRenderer = new RendererBindings(
                this.contextProvider, appContext.modelSource,
                component, appContext.browserSource, 2);

        FetcherClient fetcherClient = new FetcherClient(fetcherDeps);
        RecursiveSettings recursiveSettings = new RecursiveSettings(fallbackDeps);
        HostBridge hostBridge = new HostBridge(hostCtx);
        // recursiveRenderer reuses bidProvider and measureProvider, so it needs both assigned
        // above.
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(
                appContext.parametersSource, fetcherClient, recursiveSettings, hostBridge,
                this.bidProvider, this.measureProvider, 1);

        // Six keys, matching builder(6); each key string is the only link between a renderer
        // object and the name it is registered under, so renaming one changes that registration.
        MapBuilder rendererMapBuilder = MapSource.builder(6);
        rendererMapBuilder.put("RtbRendererInterstitial", rtbInterstitialRenderer);
        rendererMapBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererMapBuilder.put("FirstPartyRenderer", firstPartyRenderer);
        rendererMapBuilder.put("CustomRenderer", customRenderer);
        rendererMapBuilder.put("CustomTabsRenderer", customTabsRenderer);
        rendererMapBuilder.put("RecursiveRenderer", recursiveRenderer);
        MapSource renderers = rendererMapBuilder.build();
        // rendererMap is handed to both rendererSelector and renderPipeline, so the two read the
        // same map binding.
        this.rendererMap = CachedSource.of(new wiring.MapBindings(renderers, 4));

        RendererSelector rendererSelector = new RendererSelector(
                appContext.versionSource, this.rendererMap, this.bidProvider, this.auctionHolder);
        // renderPipeline takes eleven inputs, among them networkHolder and rendererSelector, which
        // is why it is built after both.
        RenderPipelineFactory renderPipeline = new RenderPipelineFactory(
                appContext.appContextSource, this.requestProvider, this.bidProvider,
                this.networkHolder, this.auctionHolder, appContext.webViewSource,
                this.rendererMap, appContext.versionSource, this.measureProvider,
                this.deviceProvider, rendererSelector);

        // tagFactory and signalHolder form the two-entry set behind resultHolder, which
        // AdLoaderFactory takes.
        TagFactory tagFactory = new TagFactory(agentDeps, this.tagProvider, 1);
        this.signalHolder = CachedSource.of(new ViewFactory(this.factoryProvider, CoreBindings.executorInstance, 4));
        wiring.SetBuilder resultSetBuilder = SetSource.builder(2, 0);
        resultSetBuilder.add(tagFactory);
        resultSetBuilder.add(this.signalHolder);
        this.resultHolder = androidx.activity.e.g(resultSetBuilder.build(), 5);

        // Built from null and passed as the seventh argument of AdLoaderFactory.
        InstanceSource emptyInstance = InstanceSource.ofNullable(null);
        OfflineContext offlineContext = new OfflineContext(appContext.appContextSource);
        // offlineAdapter is shared by offlineStore and by offlineUpload further down.
        OfflineAdapter offlineAdapter = new OfflineAdapter(appContext.offlineSource);
        // offlineStore is shared by offlineLoader and networkAdapter, so the offline and network
        // paths sit on one store.
        OfflineStore offlineStore = new OfflineStore(
                appContext.appContextSource, appContext.timerSource, offlineAdapter,
                appContext.connectivitySource, appContext.signalExecutorSource);

        OfflineLoader offlineLoader = new OfflineLoader(offlineContext, offlineStore, appContext.signalExecutorSource, appContext.appContextSource, appContext.backgroundExecutor);

        NetworkContext networkContext = new NetworkContext(this.contextProvider);
        NetworkAdapter networkAdapter = new NetworkAdapter(networkContext, offlineStore);

        NetworkLoader networkLoader = new NetworkLoader(
                appContext.appContextSource, this.bridgeHolder, networkAdapter,
                appContext.versionSource, this.identityProvider, this.deviceProvider);
        // A single "Network" entry; networkSelector pairs this map with the adapter collection.
        SourceMapBuilder networkMapBuilder = SourceMapSource.builder();
        networkMapBuilder.put("Network", networkLoader);
        SourceMapSource networkMap = networkMapBuilder.build();

        DispatchFactory tagDispatch = new DispatchFactory(agentDeps, this.tagProvider, 2);
        this.adapterHolder = CachedSource.of(new SessionFactory(this.factoryProvider, CoreBindings.executorInstance, 4));

        this.adapterFactory = CachedSource.of(new ObserverFactory(
                appContext.appContextSource, this.bridgeHolder, appContext.backgroundExecutor,
                appContext.clockSource, appContext.activityTrackerSource, appContext.signalExecutorSource, 0));
        this.adapterBridge = CachedSource.of(new SettingsStoreFactory(requestDeps, this.adapterFactory, 1));
        this.adProvider = CachedSource.of(new AuctionBridgeFactory(this.schedulerProvider, CoreBindings.executorInstance, this.pollerProvider, 2));
        AuctionBridgeFactory observerBridge = new AuctionBridgeFactory(observer, this.configProvider);
        SdkFactory archiveFactory = new SdkFactory(hostCtx, 2);
        CacheFactory clockCache = new CacheFactory(this.clockProvider, CoreBindings.executorInstance, 13);
        ScreenInfo screenInfo = new ScreenInfo(appContext.appContextSource, appContext.screenSource);
        this.timingProvider = CachedSource.of(new CacheFactory(screenInfo, CoreBindings.executorInstance, 15));

        // adapterList has eight entries, six singly and observerBridge and archiveFactory as
        // collections; the AdapterCollection built from it goes to both networkSelector and
        // adapterLoader.
        wiring.SetBuilder adapterListBuilder = SetSource.builder(6, 2);
        adapterListBuilder.add(tagDispatch);
        adapterListBuilder.add(this.adapterHolder);
        adapterListBuilder.add(this.adapterBridge);
        adapterListBuilder.add(this.adProvider);
        adapterListBuilder.addCollection(observerBridge);
        adapterListBuilder.addCollection(archiveFactory);
        adapterListBuilder.add(clockCache);
        adapterListBuilder.add(this.timingProvider);
        SetSource adapterList = adapterListBuilder.build();
        AdapterCollection adapters = new AdapterCollection(adapterList);
        NetworkSelector networkSelector = new NetworkSelector(networkMap, adapters);
        // versionInfo, versionChecker and versionLoader form a chain ending in requestProvider;
        // versionLoader goes to AdLoaderFactory.
        VersionInfo versionInfo = new VersionInfo(appContext.appContextSource, appContext.versionSource);
        VersionChecker versionChecker = new VersionChecker(versionInfo);
        VersionLoader versionLoader = new VersionLoader(versionChecker, this.requestProvider);
        DeviceVersion deviceVersion = new DeviceVersion(appContext.appContextSource, appContext.versionSource);
        // These four values come from static accessors on AppContext rather than from its fields.
        OfflineSignals offlineSignals = AppContext.offlineSignalsOf(appContext);
        OfflineUploader offlineUploader = AppContext.offlineUploaderOf(appContext);
        OfflineUploadFactory offlineUpload = new OfflineUploadFactory(appContext.appContextSource, offlineSignals, offlineUploader, offlineAdapter);
        UploadSelector uploadSelector = new UploadSelector(deviceVersion, offlineUpload);
        ExecutorServiceBinding offlineExecutor = AppContext.executorOf(appContext);
        Source offlineStoreSource = AppContext.offlineStoreOf(appContext);
        ContextBinding offlineAppContext = AppContext.contextOf(appContext);
        AdapterLoaderFactory adapterLoader = new AdapterLoaderFactory(
                adapters, uploadSelector, this.requestProvider, this.bridgeHolder,
                offlineExecutor, offlineStoreSource, this.deviceProvider, offlineAppContext);

        // primaryRenderer is what adLoader() returns; its thirteen inputs pull in preload,
        // handlers, renderPipeline, resultHolder, offlineLoader, servicesHolder, networkSelector,
        // versionLoader and adapterLoader, so it must stay after all of them.
        this.primaryRenderer = CachedSource.of(new AdLoaderFactory(
                preload, this.bridgeHolder, this.requestProvider, handlers, renderPipeline,
                this.resultHolder, emptyInstance, offlineLoader, this.servicesHolder,
                networkSelector, this.measureProvider, versionLoader, adapterLoader));

        // From here on nothing feeds primaryRenderer or networkHolder, both already built; none of
        // the shown methods read these fields, which stay reachable as public fields, including
        // through self.
        this.sdkHolder = new PreviewFactory(observer, this.configProvider);
        this.sdkFactory = new SdkFactory(hostCtx, 0);

        // One of the agentDeps and tagProvider bindings, alongside viewProvider, eventHolder and
        // the PingFactory source; only the class and trailing number differ between them.
        this.trackerHolder = new NetworkModuleFactory(agentDeps, this.tagProvider, 0);

        this.dataFactory = new SlotFactory(this.configProvider, 0);
        this.dataHolder = new DataFactory(hostCtx, 1);

        this.dispatchProvider = CachedSource.of(SignalBindings.dispatchInstance);

        this.dispatchFactory = new DecoderFactory(this.dispatchProvider, 4);
        this.viewHolder = new ViewHolderFactory(fetcherDeps);

        this.viewProvider = new ViewProviderFactory(agentDeps, this.tagProvider, 2);

        // Another factoryProvider-and-executor pairing, kept only through slotProvider.
        Source cleanupFactoryProvider = new NetworkFactory(this.factoryProvider, CoreBindings.executorInstance, 7);
        this.slotProvider = CachedSource.of(cleanupFactoryProvider);

        this.slotFactory = new SlotFactory(this.configProvider, 1);
        this.slotHolder = new SdkFactory(hostCtx, 1);

        // hookHolder and emptyFactory are both HookSource over hostCtx, differing only in the
        // trailing number.
        this.hookHolder = new HookSource(hostCtx, 1);
        this.eventHolder = new ContextFactory(agentDeps, this.tagProvider, 0);

        Source securityFactoryProvider = new SchedulerFactory(this.factoryProvider, CoreBindings.executorInstance, 6);
        this.eventProvider = CachedSource.of(securityFactoryProvider);

        this.bundleHolder = new ClockFactory(observer, this.configProvider);
        // reportHolder, adUnitFactory and secondaryFactory are all ReportSource over hostCtx, told
        // apart only by 0, 1 and 2.
        this.reportHolder = new ReportSource(hostCtx, 0);
        this.reportFactory = new ReportFactory(hostCtx, 2);

        this.policyHolder = new StorageFactory(hostCtx, 2);
        this.policyProvider = new PolicySource(hostCtx, 2);

        Source pingFactoryProvider = new PingFactory(agentDeps, this.tagProvider, 2);
        this.timerFactory = CachedSource.of(pingFactoryProvider);

        // Reuses stateFactory, which also feeds stateProvider.
        this.timerHolder = CachedSource.of(new BrowserFactory(this.stateFactory, 3));

        Source consentFactoryProvider = new TokenFactory(this.factoryProvider, CoreBindings.executorInstance, 5);
        this.cookieProvider = CachedSource.of(consentFactoryProvider);

        Source measurementFactoryProvider = new ClockFactory(this.schedulerProvider, CoreBindings.executorInstance, this.pollerProvider, 2);
        this.cookieHolder = CachedSource.of(measurementFactoryProvider);

        // The only observer-side binding that also takes the shared executor.
        this.cookieFactory = new CookieFactory(observer, this.configProvider, CoreBindings.executorInstance, 2);
        this.cookieBridge = new PolicySource(hostCtx, 1);

        this.urlFactory = new DataFactory(hostCtx, 0);
        this.urlProvider = CachedSource.of(new SchedulerFactory(this.rendererHolder, CoreBindings.executorInstance, 10));

        FallbackFactory fallbackFactory = new FallbackFactory(observer, this.configProvider, 1);
        DataFactory fallbackData = new DataFactory(hostCtx, 2);
        // Two collections, fallbackFactory and fallbackData, and no single entries, matching
        // builder(0, 2).
        wiring.SetBuilder fallbackSetBuilder = SetSource.builder(0, 2);
        fallbackSetBuilder.addCollection(fallbackFactory);
        fallbackSetBuilder.addCollection(fallbackData);
        this.urlHolder = androidx.activity.e.g(fallbackSetBuilder.build(), 4);

        this.urlBridge = new PolicySource(hostCtx, 0);
        this.emptyHolder = new EmptyFactory();
        this.emptyFactory = new HookSource(hostCtx, 0);

        // The one-entry collection set built from it is wrapped into secondaryProvider.
        ReportSource adUnitFactory = new ReportSource(hostCtx, 1);
        wiring.SetBuilder adUnitSetBuilder = SetSource.builder(0, 1);
        adUnitSetBuilder.addCollection(adUnitFactory);
        SetSource adUnitSet = adUnitSetBuilder.build();
        this.secondaryProvider = CachedSource.of(new TimerFactory(adUnitSet, 2));

        this.secondaryFactory = new ReportSource(hostCtx, 2);
        this.secondaryHolder = new ReportFactory(hostCtx, 0);
    }

    @Override
    public final AdLoader adLoader() {
        // Casts whatever primaryRenderer supplies to AdLoader; a different type would fail here
        // with ClassCastException.
        return (AdLoader) primaryRenderer.get();
    }

    @Override
    public final NetworkModule networkModule() {
        // Same cast pattern for networkHolder, the binding also fed into renderPipeline.
        return (NetworkModule) networkHolder.get();
    }

    @Override
    public final AdSubcomponent subcomponent(AdRequestModule request, AdSessionModule session) {
        // Builds a new AdSubcomponent on every call, passing the request and session modules with
        // this component's appContext and self.
        return new AdSubcomponent(appContext, self, request, session);
    }

    /**
     * Field initializers run before the constructor body despite sitting below it, so self already
     * refers to this object when construction starts.
     */
    public final AdComponent self = this;

    /**
     * The fields from here down to rendererHolder are public and non-final; each is assigned once
     * in the constructor, but code holding the component could reassign them.
     */
    public Source sessionProvider;
    public DispatchFactory eventDispatcher;

    public ListenerFactory listenerHolder;
    public Source signalProvider;

    public Source rendererProvider;
    public InstanceSource lazyHolder;

    public Source factoryProvider;
    public Source cacheProvider;

    public FetcherBridge bridgeHolder;
    public Source bannerProvider;

    public Source loaderProvider;
    public Source schedulerProvider;

    public Source timerProvider;
    public Source pollerProvider;

    public Source auctionProvider;
    public Source configProvider;

    public SettingsFactory settingsHolder;
    public StorageFactory storageHolder;

    public Source clockProvider;
    public NetworkFactory networkDispatcher;

    public Source signalsProvider;
    public Source rendererSupplier;

    public Source topicsProvider;

    public Source measurementProvider;

    public Source topicsBridge;

    public Source adapterProvider;
    public SettingsFactory pendingHolder;

    public Source identityProvider;
    public IdentityFetcher fetcherHolder;

    public Source uploaderProvider;

    public Source requestProvider;
    public Source contextProvider;

    public ControllerFactory controllerHolder;
    public Source tokenProvider;

    public Source sessionHolder;
    public BridgeFactory requestFactory;

    public Source previewProvider;
    public Source tagProvider;

    public TokenStore tokenHolder;
    public BidderFactory bidderHolder;

    public AuctionFactory auctionFactory;
    public ViewFactory viewFactory;

    public MeasurementFactory vendorFactory;

    public PolicyFactory policyFactory;
    public BridgeFactory signalFactory;

    public TimerFactory trackerFactory;
    public DecoderFactory decoderFactory;

    public ViewFactory wrapperFactory;
    public BundleFactory bundleFactory;

    public SinkFactory sinkFactory;
    public ParserFactory parserFactory;

    public TokenFactory bidHolder;
    public Source cacheHolder;

    public CacheFactory poolFactory;
    public PolicyFactory relayFactory;

    public BridgeFactory gateFactory;
    public TimerFactory flagProvider;

    public RequestBuilderFactory listenerFactory;
    public DecoderFactory queueFactory;

    public QueueFactory queueHolder;
    public CacheFactory handlerFactory;

    public Source contextHolder;
    public bindings.SinkBindings sinkHolder;

    public SchedulerFactory reporterFactory;
    public QueueFactory reporterHolder;

    public SchedulerFactory loggerFactory;
    public LogFactory logHolder;

    public TokenFactory watcherFactory;
    public ObserverFactory observerFactory;

    public SessionFactory routerFactory;
    public AuctionFactory mediatorFactory;

    public PreviewFactory sourceHolder;
    public BannerFactory hookFactory;

    public AuctionFactory callbackFactory;
    public DecoderFactory eventFactory;

    public ConsentStore consentHolder;
    public ConsentFactory consentFactory;

    public SetSource adapterSet;
    public Source deviceProvider;

    public ConfigBundle configBundle;
    public Source stateFactory;

    public Source stateProvider;
    public Source bundleProvider;

    public ServicesFactory servicesHolder;
    public Source rendererHolder;

    /**
     * These final fields are each assigned exactly once in the constructor.
     */
    public final Source mainProvider;
    public final Source networkHolder;

    public final Source optOutProvider;
    public final Source consentProvider;

    public final Source measureProvider;
    public final Source bidProvider;

    public final Source topicsHolder;
    public final Source auctionHolder;

    public final Source fetchProvider;
    public final Source sessionBridge;

    public final Source rendererMap;
    public final Source signalHolder;

    public final Source resultHolder;
    public final Source adapterHolder;

    public final Source adapterFactory;
    public final Source adapterBridge;

    public final Source adProvider;

    public final Source timingProvider;
    public final Source primaryRenderer;

    public final PreviewFactory sdkHolder;
    public final SdkFactory sdkFactory;

    public final NetworkModuleFactory trackerHolder;
    public final SlotFactory dataFactory;

    public final DataFactory dataHolder;
    public final Source dispatchProvider;

    public final DecoderFactory dispatchFactory;
    public final ViewHolderFactory viewHolder;

    public final ViewProviderFactory viewProvider;
    public final Source slotProvider;

    public final SlotFactory slotFactory;
    public final SdkFactory slotHolder;

    public final HookSource hookHolder;
    public final ContextFactory eventHolder;

    public final Source eventProvider;
    public final ClockFactory bundleHolder;

    public final ReportSource reportHolder;
    public final ReportFactory reportFactory;

    public final StorageFactory policyHolder;
    public final PolicySource policyProvider;

    public final Source timerFactory;
    public final Source timerHolder;

    public final Source cookieProvider;
    public final Source cookieHolder;

    public final CookieFactory cookieFactory;
    public final PolicySource cookieBridge;

    public final DataFactory urlFactory;
    public final Source urlProvider;

    public final Source urlHolder;
    public final PolicySource urlBridge;

    public final EmptyFactory emptyHolder;
    public final HookSource emptyFactory;

    public final Source secondaryProvider;
    public final ReportSource secondaryFactory;

    public final ReportFactory secondaryHolder;
}
