/*
 * Builds a set of vp.q_2 holders, one per constructed type, inside a single Kotlin object. Each
 * holder is given a lambda that calls the object's constructor with dependencies obtained from
 * provide functions, or from the tokenInNestedProvider property for two of them. The lambdas are
 * not invoked in the property initializers, so the provide calls inside them run only when vp.q_2
 * invokes the lambda. Nothing in this file connects one holder to another.
 */
package app.di2

/**
 * As a Kotlin object, its properties are initialized in declaration order the first time the
 * object is accessed. Each initializer only wraps a lambda, so no provide function is called
 * during that initialization.
 */
object ServiceRegistry4 {
    /**
     * The built type is the one named in the vp.q_2 type argument, not the one the property name
     * suggests. For example, rootProvider builds RootViewModel, while bskyProvider builds
     * DefaultAddOne.
     */
    val rootProvider: vp.q_2<RootViewModel> = vp.q_2 { RootViewModel(provideAstra()) }
    /**
     * provideSearchRepository is also called for BddNoOrderProvider and TwoErrorViewModel. Whether
     * those calls return one shared instance depends on provideSearchRepository, not on this
     * object.
     */
    val queryProvider: vp.q_2<OrderItemViewModel> = vp.q_2 { OrderItemViewModel(provideSearchRepository()) }
    val hashtagProvider: vp.q_2<ContributorItemViewModel> = vp.q_2 {
        ContributorItemViewModel(provideJetpackBitmapLoader(), provideTabStrip())
    }
    /**
     * Arguments are positional, so their order must match the constructor's parameter order.
     * Swapping two arguments of the same type would still compile but would wire each dependency
     * into the wrong parameter.
     */
    val pageProvider: vp.q_2<DeliveryAddressRepository> = vp.q_2 { DeliveryAddressRepository(provideCheckoutApi(), provideCheckoutControlImpl()) }
    val bskyProvider: vp.q_2<DefaultAddOne> = vp.q_2 { DefaultAddOne(provideAddOneExample2(), provideBcAccountManager()) }
    val presenterProvider: vp.q_2<OneDefaultAddressUsecase> = vp.q_2 { OneDefaultAddressUsecase(provideAstra()) }
    val usecaseProvider: vp.q_2<OneDismissExample> = vp.q_2 { OneDismissExample(provideDistributorSearchRepositoryImpl()) }
    val browserProvider: vp.q_2<OneDismissUsecase> = vp.q_2 { OneDismissUsecase(provideQueryRepository()) }
    val themeProvider: vp.q_2<BddXPrequisiteAction> = vp.q_2 { BddXPrequisiteAction(provideAstra()) }
    val classicBrowserProvider: vp.q_2<OneAddressGivenPrequisite> = vp.q_2 { OneAddressGivenPrequisite(provideBlockchainTriggerImpl()) }
    /**
     * This constructor takes three dependencies, listed in its parameter order. Adding a parameter
     * to BddNoOrderProvider means adding a matching call here in the same position.
     */
    val configTaskProvider: vp.q_2<BddNoOrderProvider> = vp.q_2 {
        BddNoOrderProvider(
            provideRewardOperationMarketRepository(),
            provideOperationPreferenceRepository(),
            provideSearchRepository()
        )
    }
    val bskyRepositoryProvider: vp.q_2<BddZeroOrderAction> = vp.q_2 {
        BddZeroOrderAction(
            provideFindDistributionInfoController(),
            provideResetDistributionAmountStateRepository()
        )
    }
    val settingsProvider: vp.q_2<TwoCreatePageViewModel> = vp.q_2 { TwoCreatePageViewModel(provideOperationEntryRepository()) }
    val coreRepositoryProvider: vp.q_2<MediaFormData> = vp.q_2 { MediaFormData(provideErrorHandler()) }
    val sessionProvider: vp.q_2<TwoErrorViewModel> = vp.q_2 {
        TwoErrorViewModel(
            provideSearchRepository(),
            provideOperationPreferenceRepository()
        )
    }
    val emojiPickerProvider: vp.q_2<ImageFilesSelectionUIStateFactory> = vp.q_2 { ImageFilesSelectionUIStateFactory(provideImagePickerResultDomainModelMapper()) }
    val reorderProvider: vp.q_2<DropPointEntryViewModel> = vp.q_2 {
        DropPointEntryViewModel(
            provideWorldRemoteCheckPayPubKeyRedisRepositoryProvider()
        )
    }
    val colorProvider: vp.q_2<AMqFrameQueryViewModel> = vp.q_2 { AMqFrameQueryViewModel(provideViewPartFrameRepositoryModule()) }
    /**
     * TwoLocalizationConviction takes no constructor arguments, so this lambda has no dependencies
     * to resolve. TwoZeroCondition, ViewSketchDelegate and TwoZeroAction are built the same way
     * further down.
     */
    val emojiSearchProvider: vp.q_2<TwoLocalizationConviction> = vp.q_2 { TwoLocalizationConviction() }
    val mainUsecaseProvider: vp.q_2<ProfilePostsViewModel> = vp.q_2 {
        ProfilePostsViewModel(
            provideHelpCenterRepository()
        )
    }
    val composeProvider: vp.q_2<ATSUnLockForegroundServiceHandler> = vp.q_2 { ATSUnLockForegroundServiceHandler(provideNotificationSender()) }
    val appInfoProvider: vp.q_2<TabDefinitionStateSet> = vp.q_2 { TabDefinitionStateSet(provideTabDefinition2()) }
    val dialogProvider: vp.q_2<TwoZeroCondition> = vp.q_2 { TwoZeroCondition() }
    val bskyTimelineProvider: vp.q_2<BddZeroOrderPrequisite> = vp.q_2 {
        BddZeroOrderPrequisite(
            provideCreateProjectControlImpl(),
            provideProjectInformationStateRepository()
        )
    }
    val fediverseRepoProvider: vp.q_2<OneAddressGivenPayload> = vp.q_2 { OneAddressGivenPayload(provideAnalyticsProvider()) }
    val tagPickerProvider: vp.q_2<TwoExitViewModel> = vp.q_2 { TwoExitViewModel(provideOneEventExample()) }
    val browserPresenterProvider: vp.q_2<SpontaneousSearchBulkRepository> = vp.q_2 { SpontaneousSearchBulkRepository(provideAlphaControlImpl(), provideAstra()) }
    val publishProvider: vp.q_2<CDwarfFrameQueryViewModel> = vp.q_2 {
        CDwarfFrameQueryViewModel(
            provideS3Client(),
            provideS3ViewModel()
        )
    }
    val bskyPublishProvider: vp.q_2<ATSPerPageViewModel> = vp.q_2 { ATSPerPageViewModel(provideAccountDao()) }
    /**
     * tokenInNestedProvider is passed as a property reference rather than through a provide call.
     * It is read when this lambda runs, not when ServiceRegistry4 is initialized.
     */
    val fediverseTimelineProvider: vp.q_2<AccountAction> = vp.q_2 {
        AccountAction(
            tokenInNestedProvider,
            providePriceDefaultDistributionsRepositoryImplWrapper()
        )
    }
    val listProvider: vp.q_2<BddZeroOrderExample> = vp.q_2 { BddZeroOrderExample(provideOrderSummaryProviderRepositoryImpl(), provideQueryRepository()) }
    val classicPresenterProvider: vp.q_2<BddOneOrderExample> = vp.q_2 { BddOneOrderExample(provideOrderSummaryProviderRepositoryImpl()) }
    val bskyCoreProvider: vp.q_2<BddOneZeroProvider> = vp.q_2 { BddOneZeroProvider(provideTypeAndPriceManager(), provideAstra()) }
    val bskyCoreAltProvider: vp.q_2<OneDismissProvider> = vp.q_2 { OneDismissProvider(provideAssemblyStageEventQueryRepositoryImpl()) }
    val emojiCustomProvider: vp.q_2<TwoDelegatePayload> = vp.q_2 {
        TwoDelegatePayload(
            provideRelationshipStateRepository()
        )
    }
    val configPresenterProvider: vp.q_2<TwoConfiguration> = vp.q_2 {
        TwoConfiguration(
            provideServiceFactory(),
            provideImagePickerIntentLauncher()
        )
    }
    /**
     * AttoOperationFeature and AttoOperationAction each take four dependencies, the most of any
     * type built here. Their provide calls run in argument order whenever the lambda is invoked.
     */
    val configSwitchProvider: vp.q_2<AttoOperationFeature> = vp.q_2 {
        AttoOperationFeature(
            provideDatabaseProvider(),
            provideSystemWrapperIntegrationSetup(),
            provideDataStoreProvider(),
            provideWorkorderTrackerRepository()
        )
    }
    val classicListProvider: vp.q_2<AttoOperationAction> = vp.q_2 {
        AttoOperationAction(
            provideWorkFlowAnnotationBeanUtilProvider(),
            provideDraggableQueryProvider(),
            provideDraftRecover(),
            provideMktWorkshopAnswersControlImpl()
        )
    }
    /**
     * This is the second place tokenInNestedProvider is used. It comes first here, ahead of two
     * provide calls.
     */
    val fediverseLinkProvider: vp.q_2<BddZeroOrderWithHandler> = vp.q_2 {
        BddZeroOrderWithHandler(
            tokenInNestedProvider,
            provideAnalyticsProvider(),
            provideAttendanceDefaultDistributionsRepositoryImplWrapper()
        )
    }
    /**
     * provideSharedPreferences is called for this view model, for OneDefaultAddressAnyViewModel
     * and for PushReceiver. Each lambda makes its own call.
     */
    val crossPublishProvider: vp.q_2<OneDefaultAddressViewModel> = vp.q_2 {
        OneDefaultAddressViewModel(
            provideSharedPreferences(),
            provideErrorCentralProvider()
        )
    }
    val bskyPresenterProvider: vp.q_2<OneDefaultAddressAnyViewModel> = vp.q_2 {
        OneDefaultAddressAnyViewModel(
            provideSharedPreferences(),
            provideBlacklistedCouponDefaultRepositoryImpl()
        )
    }
    val timelineOptionProvider: vp.q_2<OneAddressGivenAction> = vp.q_2 { OneAddressGivenAction(provideBlockchainDao()) }
    val fediverseAccountProvider: vp.q_2<OneAddressGivenDelegate> = vp.q_2 { OneAddressGivenDelegate(provideAssemblyStageMapper()) }
    val presenterRProvider: vp.q_2<ViewSketchDelegate> = vp.q_2 { ViewSketchDelegate() }
    /**
     * PushReceiver is built here from preferences and a delivery token. When provideDeliveryToken
     * runs depends on when vp.q_2 invokes this lambda.
     */
    val presenterSProvider: vp.q_2<PushReceiver> = vp.q_2 {
        PushReceiver(
            provideSharedPreferences(),
            provideDeliveryToken()
        )
    }
    val emojiPresenterProvider: vp.q_2<TwoZeroAction> = vp.q_2 { TwoZeroAction() }
    val presenterUProvider: vp.q_2<ThreeReviewTab> = vp.q_2 { ThreeReviewTab(provideResourceProvider()) }
    val presenterVProvider: vp.q_2<ContestViewModel> = vp.q_2 { ContestViewModel(provideContestRepository()) }
    /**
     * Like every entry above, this holder only describes how to construct AttemptPostsViewModel.
     * provideOperationUsecase and provideMissionRepository are called on each invocation of the
     * lambda, in that order.
     */
    val presenterWProvider: vp.q_2<AttemptPostsViewModel> = vp.q_2 {
        AttemptPostsViewModel(
            provideOperationUsecase(),
            provideMissionRepository()
        )
    }
}
