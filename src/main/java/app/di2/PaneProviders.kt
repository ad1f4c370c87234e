/*
 * Declares a flat set of top-level InstanceProvider values, each wrapping one object built from a
 * fennoria or app class with a single integer argument. On the JVM all of these properties are set
 * up in declaration order by one static initializer, which runs the first time any of them is
 * read. Touching one public provider therefore builds every other one too, private ones included.
 * Public values can be read by other files; private ones only from inside this file. No
 * initializer here refers to another value of this file, and each integer argument is passed to
 * its constructor as written.
 */
package app.di2

import app.instance.InstanceProvider

/**
 * Reading this or any other value in the file first builds every provider in it. If any
 * constructor throws, the shared initializer fails, and every later access to the file's values
 * fails as well.
 */
val indexedSupplier3 = InstanceProvider(com.fennoria.IndexedSupplier3(8))
val emojiPickerResourceProducer = InstanceProvider(com.fennoria.custom_emoji_picker.ResourceProducer(5))
val composeStringResourceProvider = InstanceProvider(com.fennoria.ComposeStringResourceProvider(4))
// Created when the file loads but not referenced anywhere
private val indexedResourceSupplier = InstanceProvider(com.fennoria.IndexedResourceSupplier(6))
/**
 * Class names are fully qualified because many types here share simple names, such as
 * ResourceSupplier in classic_browser, core_bsky, db_impl and other packages, and plain imports of
 * them would clash.
 */
val browserValueSupplier = InstanceProvider(com.fennoria.classic_browser.ValueSupplier(8))
/**
 * Built from the root-package SwitchSupplier. browserSwitchSupplier further down wraps the
 * classic_browser class of the same simple name, and the two are separate objects.
 */
val switchSupplier = InstanceProvider(com.fennoria.SwitchSupplier(5))
val browserStaticSupplierSwitch = InstanceProvider(com.fennoria.classic_browser.StaticSupplierSwitch(6))
/**
 * config_impl.task contributes five providers in this file, each a distinct class: this one,
 * TaskResourceProvider, TaskValueSupplier, ComposeResourceSupplier and ResourceSupplier2.
 */
val configTaskResourceSupplier = InstanceProvider(com.fennoria.config_impl.task.ResourceSupplier(5))
val presenterIndexedStaticFactoryDispatcher = InstanceProvider(com.fennoria.android_main.presenter.IndexedStaticFactoryDispatcher(7))
val dbResourceDescriptorSupplier = InstanceProvider(com.fennoria.db_impl.ResourceDescriptorSupplier(7))
val stringResourceSupplier = InstanceProvider(com.fennoria.StringResourceSupplier(5))
val emojiPickerResourceSupplier = InstanceProvider(com.fennoria.custom_emoji_picker.ResourceSupplier(6))
val utilResourceDescriptorSupplier = InstanceProvider(com.fennoria.core.util.ResourceDescriptorSupplier(5))
/**
 * One of four entries built from the app packages rather than com.fennoria. The others are
 * resourceFactory, appResourceSupplier and appStringResourceProvider.
 */
val resourceEntryFactory = InstanceProvider(app.resourcemap.ResourceEntryFactory(8))
val browserSwitchSupplier = InstanceProvider(com.fennoria.classic_browser.SwitchSupplier(6))
// Created when the file loads but not referenced anywhere
private val bskyPresenterResourceSupplier = InstanceProvider(com.fennoria.core_bsky.presenter.PresenterResourceSupplier(6))
/**
 * Private, so only this file can read it by name, yet it is still constructed with the rest
 * whenever the file's initializer runs.
 */
private val configTaskResourceProvider = InstanceProvider(com.fennoria.config_impl.task.TaskResourceProvider(7))
/**
 * main_usecase_impl.usecase.ResourceValueSupplier is constructed four times in this file, with 7
 * here and 1, 2 and 5 below. Each call yields its own instance inside its own InstanceProvider, so
 * the four values are distinct objects.
 */
private val presenterResourceValueSupplier = InstanceProvider(com.fennoria.main_usecase_impl.usecase.ResourceValueSupplier(7))
val adsComposeResourceProvider = InstanceProvider(com.fennoria.ads.ComposeResourceProvider(4))
val themeIndexedSupplier = InstanceProvider(com.fennoria.core.theme.IndexedSupplier(8))
val hashtagReorderResourceKeyThunk = InstanceProvider(com.fennoria.core_compose.hashtag_reorder.ResourceKeyThunk(5))
// Created when the file loads but not referenced anywhere
private val themeResourceSupplier = InstanceProvider(com.fennoria.core.theme.ThemeResourceSupplier(5))
/**
 * Wraps the same usecase ResourceValueSupplier class as usecaseResourceValueSupplier on the next
 * line, with argument 1 against its 2.
 */
private val emojiPickerResourceValueSupplier = InstanceProvider(com.fennoria.main_usecase_impl.usecase.ResourceValueSupplier(1))
val usecaseResourceValueSupplier = InstanceProvider(com.fennoria.main_usecase_impl.usecase.ResourceValueSupplier(2))
val usecaseIndexedSupplier = InstanceProvider(com.fennoria.main_usecase_impl.usecase.IndexedSupplier(3))
// Created when the file loads but not referenced anywhere
private val coreComposeResourceSupplier = InstanceProvider(com.fennoria.core_compose.ComposeResourceSupplier(6))
val factorySwitchSupplier = InstanceProvider(com.fennoria.FactorySwitchSupplier(7))
// Created when the file loads but not referenced anywhere
private val tapExResourceSupplier = InstanceProvider(com.fennoria.config_impl.compose.resources.ResourceSupplier(3))
/**
 * The core_compose package itself has two types here, ComposeResourceSupplier above and this
 * ComposeResourceProvider, and both are private to the file.
 */
private val coreComposeResourceProvider = InstanceProvider(com.fennoria.core_compose.ComposeResourceProvider(3))
val resourceSetLambda = InstanceProvider(com.fennoria.ResourceSetLambda(6))
val presenterResourceSpecSupplier = InstanceProvider(com.fennoria.android_main.presenter.ResourceSpecSupplier(2))
val providerSwitch = InstanceProvider(com.fennoria.ProviderSwitch(3))
// Created when the file loads but not referenced anywhere
private val switchingResourceSupplier = InstanceProvider(com.fennoria.SwitchingResourceSupplier(1))
val multiSourceSupplier = InstanceProvider(com.fennoria.MultiSourceSupplier(4))
val bskyTimelineResourceStringSetProvider = InstanceProvider(com.fennoria.pf_bsky.timeline.presenter.ResourceStringSetProvider(3))
// Created when the file loads but not referenced anywhere
private val resourceValueProvider = InstanceProvider(com.fennoria.ResourceValueProvider(1))
/**
 * Root-package IndexedSupplier. It is distinct from IndexedSupplier3 at the top of the file and
 * from the theme, usecase, classic_browser and core_bsky classes that share its simple name.
 */
val indexedSupplier = InstanceProvider(com.fennoria.IndexedSupplier(4))
val browserStringResourceSupplier = InstanceProvider(com.fennoria.classic_browser.StringResourceSupplier(1))
val resourceEntryProvider2 = InstanceProvider(com.fennoria.ResourceEntryProvider2(3))
val publishBskyResourceSupplier = InstanceProvider(com.fennoria.publish_bsky.delegate.ResourceSupplier(4))
val switchSupplier3 = InstanceProvider(com.fennoria.SwitchSupplier3(2))
val dbComposeResourceSupplier = InstanceProvider(com.fennoria.db_impl.ComposeResourceSupplier(3))
// Created when the file loads but not referenced anywhere
private val mkyTimelineResourceSupplier = InstanceProvider(com.fennoria.pf_fediverse.mky_timeline.ResourceSupplier(4))
/**
 * Wraps the StringResourceProvider from the presenter subpackage of mky_timeline. The mky_timeline
 * ResourceSupplier just above is a different, private entry.
 */
val mkyTimelineStringResourceProvider = InstanceProvider(com.fennoria.pf_fediverse.mky_timeline.presenter.StringResourceProvider(4))
val commonResourceProvider = InstanceProvider(com.fennoria.CommonResourceProvider(4))
val resourceFactory = InstanceProvider(app.resourcefactory.ResourceFactory(6))
// Created when the file loads but not referenced anywhere
private val utilResourceSupplier = InstanceProvider(com.fennoria.core.util.ResourceSupplier(3))
val utilComposeResourceProvider = InstanceProvider(com.fennoria.core.util.ComposeResourceProvider(4))
val presenterComposeResourceInvoker = InstanceProvider(com.fennoria.android_main.presenter.ComposeResourceInvoker(5))
// Created when the file loads but not referenced anywhere
private val dbResourceSupplier = InstanceProvider(com.fennoria.db_impl.ResourceSupplier(4))
val browserIndexedSupplier = InstanceProvider(com.fennoria.classic_browser.IndexedSupplier(4))
// Created when the file loads but not referenced anywhere
private val bskyResourceSupplier = InstanceProvider(com.fennoria.core_bsky.ResourceSupplier(5))
val bskyResourceKeySupplier = InstanceProvider(com.fennoria.core_bsky.ResourceKeySupplier(5))
// Created when the file loads but not referenced anywhere
private val browserResourceSupplier = InstanceProvider(com.fennoria.classic_browser.ResourceSupplier(7))
private val bskyResourceProvider = InstanceProvider(com.fennoria.core_bsky.ResourceProvider(4))
/**
 * Private provider from app.providers. Other files cannot refer to it by name, but its constructor
 * still runs whenever the file initializes.
 */
private val appResourceSupplier = InstanceProvider(app.providers.ResourceSupplier(6))
/**
 * Root-package ValueSupplier, separate from the classic_browser ValueSupplier near the top. Its
 * argument of 10 is matched only by presenterResourceEntryProvider.
 */
val valueSupplier = InstanceProvider(com.fennoria.ValueSupplier(10))
val indexedValueSupplier2 = InstanceProvider(com.fennoria.IndexedValueSupplier2(9))
val switchValueSupplier = InstanceProvider(com.fennoria.SwitchValueSupplier(7))
val lazyResourceSupplier = InstanceProvider(com.fennoria.LazyResourceSupplier(8))
// Created when the file loads but not referenced anywhere
private val indexedResourceProvider = InstanceProvider(com.fennoria.IndexedResourceProvider(5))
private val bskyResourceValueSupplier = InstanceProvider(com.fennoria.main_usecase_impl.usecase.ResourceValueSupplier(5))
private val configCmpResourceSupplier = InstanceProvider(com.fennoria.config_impl.compose2.ResourceSupplier(6))
val startupValueSupplier = InstanceProvider(com.fennoria.StartupValueSupplier(5))
// Created when the file loads but not referenced anywhere
private val bskyIndexedSupplier = InstanceProvider(com.fennoria.core_bsky.IndexedSupplier(6))
private val pfCoreResourceSupplier = InstanceProvider(com.fennoria.pf_core.ResourceSupplier(6))
val emojiPickerSupplierSwitch = InstanceProvider(com.fennoria.custom_emoji_picker.SupplierSwitch(6))
val configSupplierLambda = InstanceProvider(com.fennoria.config_impl.presenter.ConfigSupplierLambda(4))
val configCmpProviderSwitch = InstanceProvider(com.fennoria.config_impl.compose2.ProviderSwitch(6))
val browserProviderDispatcher = InstanceProvider(com.fennoria.classic_browser.ProviderDispatcher(8))
/**
 * core_fediverse.repository contributes five classes in this file, and two of them,
 * ResourceSupplier and ResourceProvider, are private.
 */
val fediverseNoArgDispatchSupplier = InstanceProvider(com.fennoria.core_fediverse.repository.NoArgDispatchSupplier(2))
val mastodonLoginResourceSupplier = InstanceProvider(com.fennoria.login_fediverse.mastodon.MastodonLoginResourceSupplier(5))
val publishCrossResourceSupplier = InstanceProvider(com.fennoria.publish_cross.ResourceSupplier(1))
/**
 * IndexedValueSupplier and IndexedValueSupplier2 are separate root-package classes, and each is
 * wrapped once.
 */
val indexedValueSupplier = InstanceProvider(com.fennoria.IndexedValueSupplier(4))
val dispatchingSupplier = InstanceProvider(com.fennoria.DispatchingSupplier(5))
val bskyPresenterComposeResourceProvider = InstanceProvider(com.fennoria.core_bsky.presenter.ComposeResourceProvider(5))
val bskyPresenterComposeResourceKeyProvider = InstanceProvider(com.fennoria.core_bsky.presenter.ComposeResourceKeyProvider(3))
val dbStaticAccessSupplier = InstanceProvider(com.fennoria.db_impl.StaticAccessSupplier(6))
val configTaskValueSupplier = InstanceProvider(com.fennoria.config_impl.task.TaskValueSupplier(7))
val configTaskComposeResourceSupplier = InstanceProvider(com.fennoria.config_impl.task.ComposeResourceSupplier(8))
val configTaskResourceSupplier2 = InstanceProvider(com.fennoria.config_impl.task.ResourceSupplier2(6))
val fediverseSwitchSupplier = InstanceProvider(com.fennoria.core_fediverse.repository.SwitchSupplier(7))
val bskyListEditResourceInfoSupplier = InstanceProvider(com.fennoria.pf_bsky.list_edit_dialog.ResourceInfoSupplier(6))
val fediverseResourceItemSupplier = InstanceProvider(com.fennoria.core_fediverse.repository.ResourceItemSupplier(8))
// Created when the file loads but not referenced anywhere
private val fediverseResourceSupplier = InstanceProvider(com.fennoria.core_fediverse.repository.ResourceSupplier(5))
val appStringResourceProvider = InstanceProvider(app.resources.StringResourceProvider(3))
val mkyListsStringResourceSupplier = InstanceProvider(com.fennoria.pf_fediverse.mky_lists.MkyListsStringResourceSupplier(4))
/**
 * core_bsky.repository supplies five providers here: ResourceSupplier, ResourceEntrySupplier,
 * ComposeResourceProvider, ComposeResourceSupplier and ResourceEntrySupplier2. Each is a different
 * class, so none repeats.
 */
val bskyRepositoryResourceSupplier = InstanceProvider(com.fennoria.core_bsky.repository.ResourceSupplier(8))
val presenterResourceEntryProvider = InstanceProvider(com.fennoria.android_main.presenter.ResourceEntryProvider(10))
val emojiPickerResourceLambda = InstanceProvider(com.fennoria.custom_emoji_picker.ResourceLambda(6))
val presenterResourceDescriptorCall = InstanceProvider(com.fennoria.android_main.presenter.ResourceDescriptorCall(9))
val presenterResourceKeySupplier2 = InstanceProvider(com.fennoria.android_main.presenter.ResourceKeySupplier2(7))
val bskyRepositoryResourceEntrySupplier = InstanceProvider(com.fennoria.core_bsky.repository.ResourceEntrySupplier(5))
/**
 * Comes from pf_bsky.timeline, while bskyTimelineResourceStringSetProvider wraps a class from the
 * timeline.presenter subpackage.
 */
val bskyTimelineResourceStringSupplier = InstanceProvider(com.fennoria.pf_bsky.timeline.ResourceStringSupplier(3))
val bskyRepositoryComposeResourceProvider = InstanceProvider(com.fennoria.core_bsky.repository.ComposeResourceProvider(4))
val presenterStringResourceSupplier = InstanceProvider(com.fennoria.android_main.presenter.StringResourceSupplier(4))
val bskyRepositoryComposeResourceSupplier = InstanceProvider(com.fennoria.core_bsky.repository.ComposeResourceSupplier(3))
val bskyRepositoryResourceEntrySupplier2 = InstanceProvider(com.fennoria.core_bsky.repository.ResourceEntrySupplier2(3))
/**
 * Last public provider. Any value added after it is constructed after all the others, since
 * initialization follows declaration order.
 */
val configUiStringResourceSupplier2 = InstanceProvider(com.fennoria.config_impl.ui.StringResourceSupplier2(5))
// Created when the file loads but not referenced anywhere
private val fediverseResourceProvider = InstanceProvider(com.fennoria.core_fediverse.repository.ResourceProvider(6))
