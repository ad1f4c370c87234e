/*
 * Builds, once per class loader, a fixed set of InstanceProvider objects, each wrapping a freshly
 * constructed supplier that takes a single Int argument. Kotlin runs the property initializers and
 * init blocks of Registry strictly top to bottom, so the suppliers are constructed in exactly the
 * order they appear in the source. Providers assigned to properties are published as static fields
 * that other code reads directly. Those made inside init blocks are constructed during the same
 * pass, but no reference to them is stored here. There are no methods, so the only control flow is
 * this one initialization pass, triggered by the first access to Registry.
 */
package app.di2

import com.fennoria.AppDispatchSupplier
import com.fennoria.AppIndexedValueSupplier
import com.fennoria.AppResourceSupplier
import com.fennoria.AppSupplier
import com.fennoria.AppSwitchSupplier
import com.fennoria.AppValueSupplier
import com.fennoria.DispatchingSupplier
import com.fennoria.IndexedValueSupplier2
import com.fennoria.SwitchSupplier
import com.fennoria.SwitchValueSupplier
import com.fennoria.ads.AdConfigSupplier
import com.fennoria.ads.AdIndexedSupplier
import com.fennoria.ads.AdInputSupplier
import com.fennoria.ads.AdLayoutSupplier
import com.fennoria.ads.AdReferenceSupplier
import com.fennoria.ads.AdStateSupplier
import com.fennoria.ads.AdStaticSupplier
import com.fennoria.ads.AdSupplier
import com.fennoria.ads.AdTriggerSupplier
import com.fennoria.ads.AdValueSupplier
import com.fennoria.config_impl.compose2.ComposeSwitchSupplier
import com.fennoria.ads.TaggedSupplier
import com.fennoria.android_main.presenter.ComposeResourceInvoker
import com.fennoria.android_main.presenter.IndexedStaticFactoryDispatcher
import com.fennoria.android_main.presenter.IndexedStaticSupplier
import com.fennoria.android_main.presenter.MultiValueSupplier
import com.fennoria.android_main.presenter.PresenterIndexedSupplier
import com.fennoria.android_main.presenter.PresenterResourceDescriptorSupplier
import com.fennoria.android_main.presenter.PresenterValueSupplier
import com.fennoria.android_main.presenter.ResourceEntryProvider
import com.fennoria.android_main.presenter.ResourceKeySupplier2
import com.fennoria.android_main.presenter.StringResourceSupplier
import com.fennoria.classic_browser.BrowserSupplier
import com.fennoria.classic_browser.BrowserSwitchSupplier
import com.fennoria.classic_browser.BrowserValueSupplier
import com.fennoria.classic_browser.ResourceSupplier
import com.fennoria.classic_browser.StaticSupplierSwitch
import com.fennoria.classic_browser.ValueSupplier
import com.fennoria.config_impl.compose2.CmpIndexedSupplier
import com.fennoria.config_impl.compose2.CmpResourceSupplier
import com.fennoria.config_impl.compose2.CmpStringResourceSupplier
import com.fennoria.config_impl.compose2.CmpSupplier
import com.fennoria.config_impl.compose2.CmpValueSupplier
import com.fennoria.config_impl.compose2.ComposeResourceLoader
import com.fennoria.config_impl.compose2.ConfigProviderSupplier
import com.fennoria.config_impl.compose2.ProviderSwitch
import com.fennoria.config_impl.presenter.ConfigSupplierLambda
import com.fennoria.config_impl.task.ConfigTaskSupplier
import com.fennoria.config_impl.task.ResourceSupplier2
import com.fennoria.config_impl.task.TaskResourceSupplier
import com.fennoria.config_impl.task.TaskSupplier
import com.fennoria.config_impl.task.TaskValueSupplier
import com.fennoria.config_impl.ui.UiResourceSupplier
import com.fennoria.config_impl.ui.UiSupplier
import com.fennoria.core.util.ResourceDescriptorSupplier
import com.fennoria.core.util.UtilResourceProvider
import com.fennoria.core.util.UtilSupplier
import com.fennoria.core_bsky.ComposeResourceSupplier
import com.fennoria.core_bsky.CoreResourceSupplier
import com.fennoria.core_bsky.CoreSupplier
import com.fennoria.core_bsky.IndexedSupplier
import com.fennoria.core_bsky.IndexedSupplier2
import com.fennoria.core_bsky.presenter.PresenterResourceProvider
import com.fennoria.core_bsky.presenter.PresenterResourceSupplier
import com.fennoria.core_bsky.presenter.PresenterSupplier
import com.fennoria.core_bsky.repository.ComposeResourceProvider
import com.fennoria.core_bsky.repository.RepositoryIndexedSupplier
import com.fennoria.core_bsky.repository.RepositoryResourceSupplier
import com.fennoria.core_bsky.repository.RepositorySupplier
import com.fennoria.core_bsky.repository.RepositoryValueSupplier
import com.fennoria.core_bsky.repository.ResourceEntrySupplier
import com.fennoria.core_bsky.repository.ResourceEntrySupplier2
import com.fennoria.core_fediverse.repository.FediverseResourceSupplier
import com.fennoria.core_fediverse.repository.NoArgDispatchSupplier
import com.fennoria.core_fediverse.repository.RepositoryDispatchingSupplier
import com.fennoria.core_fediverse.repository.RepositorySwitchSupplier
import com.fennoria.core_fediverse.repository.ResourceItemSupplier
import com.fennoria.custom_emoji_picker.EmojiPickerSupplier
import com.fennoria.custom_emoji_picker.SupplierSwitch
import com.fennoria.db_impl.DbResourceDescriptorSupplier
import com.fennoria.db_impl.IndexedValueSupplier
import com.fennoria.db_impl.StaticAccessSupplier
import com.fennoria.login_fediverse.mastodon.MastodonLoginSupplier
import com.fennoria.pf_bsky.list_edit_dialog.ListEditDialogSupplier
import com.fennoria.pf_bsky.timeline.ResourceStringSupplier
import com.fennoria.pf_core.PfCoreStringResourceProvider
import com.fennoria.pf_core.PfCoreSupplier
import com.fennoria.pf_fediverse.mky_lists.MkyListsStringResourceSupplier
import com.fennoria.pf_fediverse.mky_timeline.presenter.StringResourceProvider
import com.fennoria.publish_cross.CrossPublishSupplier
import common.ComposeSupplier
import provider.InstanceProvider
import app.resourcemap.ResourceEntryFactory
import app.gesture.ResourceSetSupplier
import selection.GroupSupplier
import selection.IndexSupplier
import selection.KeySupplier
import selection.ListSupplier
import shared.SharedSupplier
import app.config.ResourceSpecSupplier
import strings.SharedStringResourceProvider

/**
 * Being an object, Registry is initialized under the JVM class-initialization lock, so threads
 * racing on first access wait for one complete pass. If any supplier or InstanceProvider
 * constructor throws, that first access fails with ExceptionInInitializerError, and every later
 * access fails with NoClassDefFoundError.
 */
public object Registry {
   @JvmField val mkTimelinePresenter: InstanceProvider<*> =
      InstanceProvider(StringResourceProvider(6))
   /**
    * Wraps ResourceSetSupplier, which is imported from app.gesture rather than from a com.fennoria
    * package.
    */
   @JvmField val bskyFeedProvider: InstanceProvider<*> =
      InstanceProvider(ResourceSetSupplier(8))
   @JvmField val entryFactoryProvider: InstanceProvider<*> =
      InstanceProvider(ResourceEntryFactory(10))
   @JvmField val bskyCoreProvider: InstanceProvider<*> =
      InstanceProvider(IndexedSupplier2(8))
   /**
    * DispatchingSupplier here is the class from the com.fennoria root package. The similarly named
    * RepositoryDispatchingSupplier from core_fediverse.repository is wrapped by the next field.
    */
   @JvmField val fediverseRepoProvider: InstanceProvider<*> =
      InstanceProvider(DispatchingSupplier(7))
   @JvmField val fediverseTagRepo: InstanceProvider<*> =
      InstanceProvider(RepositoryDispatchingSupplier(7))
   /**
    * ComposeResourceProvider comes from core_bsky.repository. The ComposeResourceSupplier wrapped
    * by bskyComposeProvider further down is a separate class from core_bsky.
    */
   @JvmField val bskyRepoProvider: InstanceProvider<*> =
      InstanceProvider(ComposeResourceProvider(6))
   @JvmField val cmpConfigProvider: InstanceProvider<*> =
      InstanceProvider(ComposeResourceLoader(12))
   @JvmField val cmpOptionProvider: InstanceProvider<*> =
      InstanceProvider(ConfigProviderSupplier(9))

   // Instances created without being kept
   init {
      // These run after cmpOptionProvider has been assigned and before bskyUserProvider, because
      // init blocks are interleaved with property initializers in source order. Moving a block
      // moves the point at which its constructors run.
      InstanceProvider(AdConfigSupplier(10))
      InstanceProvider(CoreResourceSupplier(7))
   }

   /**
    * While Registry is still initializing, every static field declared below the one being built
    * is still null. A supplier constructor that reached back into Registry from this thread would
    * therefore see null for any later provider, so reordering fields changes which providers such
    * a constructor can see.
    */
   @JvmField val bskyUserProvider: InstanceProvider<*> =
      InstanceProvider(IndexedSupplier(7))
   @JvmField val fediverseListRepo: InstanceProvider<*> =
      InstanceProvider(NoArgDispatchSupplier(4))

   /**
    * Five providers are constructed here and dropped. Whatever their constructors do happens at
    * this point in the pass, between the assignment of fediverseListRepo and that of
    * pfCoreProvider.
    */
   init {
      InstanceProvider(TaskSupplier(7))
      InstanceProvider(EmojiPickerSupplier(8))
      InstanceProvider(UiSupplier(7))
      InstanceProvider(CmpSupplier(8))
      InstanceProvider(RepositorySupplier(6))
   }

   @JvmField val pfCoreProvider: InstanceProvider<*> =
      InstanceProvider(PfCoreStringResourceProvider(7))

   init {
      InstanceProvider(AppSupplier(6))
   }

   @JvmField val utilDescriptorProvider: InstanceProvider<*> =
      InstanceProvider(ResourceDescriptorSupplier(7))

   init {
      // UtilSupplier comes from core.util, the same package as the utilDescriptorProvider above
      // and the utilResourceProvider below, and its constructor runs between those two.
      InstanceProvider(UtilSupplier(5))
   }

   @JvmField val utilResourceProvider: InstanceProvider<*> =
      InstanceProvider(UtilResourceProvider(6))
   @JvmField val composeInvokerProvider: InstanceProvider<*> =
      InstanceProvider(ComposeResourceInvoker(7))
   /**
    * IndexedValueSupplier here is the db_impl class. indexedValueProvider further down wraps the
    * distinct IndexedValueSupplier2 from the com.fennoria root package.
    */
   @JvmField val dbValueProvider: InstanceProvider<*> =
      InstanceProvider(IndexedValueSupplier(6))
   /**
    * ValueSupplier, and the ResourceSupplier wrapped by browserResourceProvider, are the
    * classic_browser classes. The ResourceSupplier2 used later comes from config_impl.task.
    */
   @JvmField val browserValueProvider: InstanceProvider<*> =
      InstanceProvider(ValueSupplier(10))

   init {
      InstanceProvider(BrowserSupplier(6))
      InstanceProvider(CoreSupplier(7))
   }

   @JvmField val browserResourceProvider: InstanceProvider<*> =
      InstanceProvider(ResourceSupplier(9))
   @JvmField val bskyComposeProvider: InstanceProvider<*> =
      InstanceProvider(ComposeResourceSupplier(6))

   init {
      InstanceProvider(SharedSupplier(8))
      InstanceProvider(AppValueSupplier(12))
   }

   @JvmField val indexedValueProvider: InstanceProvider<*> =
      InstanceProvider(IndexedValueSupplier2(11))
   @JvmField val switchValueProvider: InstanceProvider<*> =
      InstanceProvider(SwitchValueSupplier(9))

   init {
      InstanceProvider(AppSwitchSupplier(10))
   }

   @JvmField val switchProvider: InstanceProvider<*> =
      InstanceProvider(SwitchSupplier(7))

   init {
      InstanceProvider(AppDispatchSupplier(7))
      InstanceProvider(CmpValueSupplier(8))
      InstanceProvider(AppResourceSupplier(7))
   }

   @JvmField val browserSwitchProvider: InstanceProvider<*> =
      InstanceProvider(BrowserSwitchSupplier(8))

   init {
      InstanceProvider(PfCoreSupplier(8))
   }

   /**
    * Wraps SupplierSwitch from custom_emoji_picker. EmojiPickerSupplier from the same package was
    * already constructed, and not kept, in an earlier init block.
    */
   @JvmField val customEmojiProvider: InstanceProvider<*> =
      InstanceProvider(SupplierSwitch(8))
   @JvmField val configPresenterProvider: InstanceProvider<*> =
      InstanceProvider(ConfigSupplierLambda(6))
   @JvmField val cmpSwitchProvider: InstanceProvider<*> =
      InstanceProvider(ProviderSwitch(8))

   init {
      InstanceProvider(BrowserValueSupplier(10))
   }

   @JvmField val browserStaticProvider: InstanceProvider<*> =
      InstanceProvider(StaticSupplierSwitch(8))

   init {
      InstanceProvider(MastodonLoginSupplier(7))
      InstanceProvider(CrossPublishSupplier(3))
   }

   @JvmField val bskyPresenterResourceProvider: InstanceProvider<*> =
      InstanceProvider(PresenterResourceSupplier(8))
   @JvmField val appIndexedValueProvider: InstanceProvider<*> =
      InstanceProvider(AppIndexedValueSupplier(6))
   @JvmField val bskyPresenterProvider: InstanceProvider<*> =
      InstanceProvider(PresenterResourceProvider(7))

   init {
      InstanceProvider(PresenterSupplier(5))
   }

   @JvmField val dbStaticAccessProvider: InstanceProvider<*> =
      InstanceProvider(StaticAccessSupplier(8))
   @JvmField val taskValueProvider: InstanceProvider<*> =
      InstanceProvider(TaskValueSupplier(9))
   @JvmField val taskResourceProvider: InstanceProvider<*> =
      InstanceProvider(TaskResourceSupplier(10))
   /**
    * Wraps ResourceSupplier2 from config_impl.task. TaskSupplier from that package is only
    * constructed in an earlier init block, with no reference kept.
    */
   @JvmField val taskSupplierProvider: InstanceProvider<*> =
      InstanceProvider(ResourceSupplier2(8))
   @JvmField val fediverseSwitchRepo: InstanceProvider<*> =
      InstanceProvider(RepositorySwitchSupplier(9))
   @JvmField val configTaskProvider: InstanceProvider<*> =
      InstanceProvider(ConfigTaskSupplier(9))

   init {
      InstanceProvider(ListEditDialogSupplier(8))
   }

   @JvmField val fediverseItemRepo: InstanceProvider<*> =
      InstanceProvider(ResourceItemSupplier(10))
   @JvmField val sharedStringProvider: InstanceProvider<*> =
      InstanceProvider(SharedStringResourceProvider(5))
   @JvmField val mkyListsProvider: InstanceProvider<*> =
      InstanceProvider(MkyListsStringResourceSupplier(6))

   init {
      InstanceProvider(RepositoryValueSupplier(10))
   }

   @JvmField val resourceEntryProvider: InstanceProvider<*> =
      InstanceProvider(ResourceEntryProvider(12))
   @JvmField val indexedStaticFactoryProvider: InstanceProvider<*> =
      InstanceProvider(IndexedStaticFactoryDispatcher(9))

   init {
      InstanceProvider(PresenterValueSupplier(11))
   }

   @JvmField val resourceDescriptorProvider: InstanceProvider<*> =
      InstanceProvider(PresenterResourceDescriptorSupplier(9))
   @JvmField val resourceKeyProvider: InstanceProvider<*> =
      InstanceProvider(ResourceKeySupplier2(9))
   /**
    * Wraps ResourceEntrySupplier from core_bsky.repository, while resourceEntryProvider above
    * wraps ResourceEntryProvider from android_main.presenter. ResourceEntrySupplier2, from the
    * same repository package, is wrapped by bskyRepoEntryProvider below.
    */
   @JvmField val resourceEntryProvider2: InstanceProvider<*> =
      InstanceProvider(ResourceEntrySupplier(7))
   @JvmField val bskyTimelineProvider: InstanceProvider<*> =
      InstanceProvider(ResourceStringSupplier(5))
   @JvmField val stringResourceSupplierProvider: InstanceProvider<*> =
      InstanceProvider(StringResourceSupplier(6))
   @JvmField val bskyRepoResourceProvider: InstanceProvider<*> =
      InstanceProvider(RepositoryResourceSupplier(5))
   @JvmField val bskyRepoEntryProvider: InstanceProvider<*> =
      InstanceProvider(ResourceEntrySupplier2(5))
   @JvmField val fediverseResourceRepo: InstanceProvider<*> =
      InstanceProvider(FediverseResourceSupplier(8))
   @JvmField val dbDescriptorProvider: InstanceProvider<*> =
      InstanceProvider(DbResourceDescriptorSupplier(9))

   init {
      InstanceProvider(AdSupplier(6))
      // ComposeSupplier is imported from the common package, unlike the two ads suppliers
      // constructed on either side of it.
      InstanceProvider(ComposeSupplier(13))
      InstanceProvider(AdValueSupplier(8))
   }

   @JvmField val adStaticProvider: InstanceProvider<*> =
      InstanceProvider(AdStaticSupplier(10))
   @JvmField val cmpResourceProvider: InstanceProvider<*> =
      InstanceProvider(CmpResourceSupplier(7))
   @JvmField val multiValueProvider: InstanceProvider<*> =
      InstanceProvider(MultiValueSupplier(9))
   @JvmField val cmpStringProvider: InstanceProvider<*> =
      InstanceProvider(CmpStringResourceSupplier(6))

   init {
      // All five are constructed right after cmpStringProvider is assigned and before
      // indexProvider. GroupSupplier comes from the selection package, which also provides the
      // index, key and list suppliers kept just below.
      InstanceProvider(RepositoryIndexedSupplier(8))
      InstanceProvider(PresenterIndexedSupplier(12))
      InstanceProvider(GroupSupplier(9))
      InstanceProvider(CmpIndexedSupplier(7))
      InstanceProvider(AdIndexedSupplier(11))
   }

   @JvmField val indexProvider: InstanceProvider<*> =
      InstanceProvider(IndexSupplier(7))
   @JvmField val keyProvider: InstanceProvider<*> =
      InstanceProvider(KeySupplier(10))
   @JvmField val listProvider: InstanceProvider<*> =
      InstanceProvider(ListSupplier(8))
   @JvmField val indexedResourceProvider: InstanceProvider<*> =
      InstanceProvider(IndexedStaticSupplier(9))
   @JvmField val resourceSpecProvider: InstanceProvider<*> =
      InstanceProvider(ResourceSpecSupplier(9))
   /**
    * ComposeSwitchSupplier is imported from config_impl.compose2, not from the ads package that
    * supplies the neighbouring fields.
    */
   @JvmField val adComposeSwitchProvider: InstanceProvider<*> =
      InstanceProvider(ComposeSwitchSupplier(9))
   @JvmField val adTaggedProvider: InstanceProvider<*> =
      InstanceProvider(TaggedSupplier(9))
   @JvmField val adTriggerProvider: InstanceProvider<*> =
      InstanceProvider(AdTriggerSupplier(11))
   @JvmField val adInputProvider: InstanceProvider<*> =
      InstanceProvider(AdInputSupplier(10))
   @JvmField val adReferenceProvider: InstanceProvider<*> =
      InstanceProvider(AdReferenceSupplier(14))
   @JvmField val adLayoutProvider: InstanceProvider<*> =
      InstanceProvider(AdLayoutSupplier(10))
   @JvmField val adStateProvider: InstanceProvider<*> =
      InstanceProvider(AdStateSupplier(7))
   /**
    * This is the last initializer, so Registry finishes initializing only after every supplier
    * above has been constructed. Reading any single field, including this one, therefore
    * constructs all of them.
    */
   @JvmField val configUiProvider: InstanceProvider<*> =
      InstanceProvider(UiResourceSupplier(11))
}
