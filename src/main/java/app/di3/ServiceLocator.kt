/*
 * Holds a fixed table of lazily built g_2 instances, one Lazy per field, each wrapping a
 * no-argument constructor call. Loading the object only creates the Lazy wrappers, in declaration
 * order; no service object is built until its Lazy's value is first read, either through the
 * @JvmField directly or through one of the get functions at the bottom. After that first read, the
 * same instance comes back for as long as the object lives, because nothing here resets or
 * replaces a field. Fields never share an instance with each other, even where two fields
 * construct classes with the same simple name.
 */
package app.di3

import vs.g_2

/**
 * As an object, its property initializers and init blocks run once, during JVM class
 * initialization on first access, so each class loader holds exactly one set of these Lazy
 * wrappers.
 */
object ServiceLocator {
  @JvmField val serviceA: Lazy<g_2> = lazy { com.fennoria.main_usecase_impl.ComposeResourceEntryFactory() }
  @JvmField val serviceB: Lazy<g_2> = lazy { com.fennoria.billing_repository_impl.DispatchingSupplier() }
  @JvmField val serviceC: Lazy<g_2> = lazy { com.fennoria.ResourceKeySupplier() }
  @JvmField val serviceD: Lazy<g_2> = lazy { com.fennoria.IndexedSupplier() }
  @JvmField val serviceE: Lazy<g_2> = lazy { com.fennoria.ResourceKeySupplier2() }
  @JvmField val serviceF: Lazy<g_2> = lazy { com.fennoria.StringResourceSupplier() }
  @JvmField val serviceG: Lazy<g_2> = lazy { com.fennoria.StringResourceSupplier2() }
  @JvmField val serviceH: Lazy<g_2> = lazy { com.fennoria.ComposeResourceProvider() }
  @JvmField val serviceI: Lazy<g_2> = lazy { com.fennoria.DeferredValueProvider() }
  @JvmField val serviceJ: Lazy<g_2> = lazy { com.fennoria.ResourceSupplier() }
  @JvmField val serviceK: Lazy<g_2> = lazy { com.fennoria.DeferredValueSupplier() }
  @JvmField val serviceL: Lazy<g_2> = lazy { com.fennoria.android_main.presenter.ComposeResourceInvoker() }
  @JvmField val serviceM: Lazy<g_2> = lazy { com.fennoria.StartupValueProvider() }
  @JvmField val serviceN: Lazy<g_2> = lazy { com.fennoria.StringResourceProvider() }
  @JvmField val serviceO: Lazy<g_2> = lazy { com.fennoria.SwitchSupplier() }
  @JvmField val serviceP: Lazy<g_2> = lazy { com.fennoria.db_impl.IndexedValueSupplier() }
  @JvmField val serviceQ: Lazy<g_2> = lazy { com.fennoria.ValueSupplier() }
  @JvmField val serviceR: Lazy<g_2> = lazy { com.fennoria.custom_emoji_picker.ResourceProducer() }
  @JvmField val serviceS: Lazy<g_2> = lazy { com.fennoria.ComposeResourceInvoker2() }
  @JvmField val serviceT: Lazy<g_2> = lazy { com.fennoria.IndexedSuspend() }
  @JvmField val serviceU: Lazy<g_2> = lazy { com.fennoria.LazyThrowingResource() }
  @JvmField val serviceV: Lazy<g_2> = lazy { com.fennoria.ComposeResourceProvider2() }
  @JvmField val serviceW: Lazy<g_2> = lazy { com.fennoria.SwitchSupplier2() }
  @JvmField val serviceX: Lazy<g_2> = lazy { com.fennoria.ResourceHolderProvider() }
  @JvmField val serviceY: Lazy<g_2> = lazy { com.fennoria.ResourcePickActionSupplier() }
  @JvmField val serviceZ: Lazy<g_2> = lazy { com.fennoria.EmojiReorderAction() }
  @JvmField val serviceUpperA: Lazy<g_2> = lazy { com.fennoria.SuspendedProvider() }
  @JvmField val serviceUpperB: Lazy<g_2> = lazy { com.fennoria.OverrideValueSupplier() }
  @JvmField val serviceUpperC: Lazy<g_2> = lazy { com.fennoria.SwitchSupplier3() }
  @JvmField val serviceUpperD: Lazy<g_2> = lazy { com.fennoria.DelegatingResource() }
  @JvmField val serviceUpperE: Lazy<g_2> = lazy { com.fennoria.StartupSharedFlowSupplier() }
  @JvmField val serviceUpperF: Lazy<g_2> = lazy { com.fennoria.ProviderSwitch() }
  @JvmField val serviceUpperG: Lazy<g_2> = lazy { com.fennoria.ValueSwitchSupplier() }
  @JvmField val serviceUpperH: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier() }
  @JvmField val serviceUpperI: Lazy<g_2> = lazy { com.fennoria.ResourceHolderProvider2() }
  @JvmField val serviceUpperJ: Lazy<g_2> = lazy { com.fennoria.SwitchProvider() }
  @JvmField val serviceUpperK: Lazy<g_2> = lazy { com.fennoria.ResourceSupplier2() }
  @JvmField val serviceUpperL: Lazy<g_2> = lazy { com.fennoria.StartupValueProvider2() }
  @JvmField val serviceUpperM: Lazy<g_2> = lazy { com.fennoria.LazySupplier() }
  @JvmField val serviceUpperN: Lazy<g_2> = lazy { com.fennoria.DeferredValueSupplier2() }
  @JvmField val serviceUpperO: Lazy<g_2> = lazy { com.fennoria.ComposeResourceSupplier() }

  /**
   * Init blocks run interleaved with the property initializers in source order, so this one runs
   * after serviceUpperO's wrapper is created and before serviceUpperP's. Since lazy() itself
   * constructs nothing, its position has no effect on when any service is built.
   */
  init {
    // Created but never stored, so its initializer never runs.
    lazy { com.fennoria.ResourceInitializer() }
  }

  @JvmField val serviceUpperP: Lazy<g_2> = lazy { com.fennoria.ComposeResourceEntrySupplier() }
  @JvmField val serviceUpperQ: Lazy<g_2> = lazy { com.fennoria.config_impl.compose2.ResourceLazySupplier() }
  @JvmField val serviceUpperR: Lazy<g_2> = lazy { com.fennoria.core.repository.IndexedResourceProvider() }
  @JvmField val serviceUpperS: Lazy<g_2> = lazy { com.fennoria.ComposeResourceProvider3() }
  @JvmField val serviceUpperT: Lazy<g_2> = lazy { com.fennoria.StartupSharedFlowProvider() }
  @JvmField val serviceUpperU: Lazy<g_2> = lazy { com.fennoria.ValueSupplierThunk() }
  @JvmField val serviceUpperV: Lazy<g_2> = lazy { com.fennoria.DeferredValueProducer() }
  /**
   * This builds com.fennoria.EmojiListStoreImpl, while serviceK0 builds
   * com.fennoria.android_main.presenter.EmojiListStoreImpl. They are different classes, and each
   * field keeps its own instance.
   */
  @JvmField val serviceUpperW: Lazy<g_2> = lazy { com.fennoria.EmojiListStoreImpl() }
  @JvmField val serviceUpperX: Lazy<g_2> = lazy { com.fennoria.IndexedValueSupplier2() }
  @JvmField val serviceUpperY: Lazy<g_2> = lazy { com.fennoria.EmojiRepositoryImpl() }
  @JvmField val serviceUpperZ: Lazy<g_2> = lazy { com.fennoria.DefaultEmojiRepository() }
  @JvmField val serviceA0: Lazy<g_2> = lazy { com.fennoria.EmojiPickerViewModelFactory() }
  @JvmField val serviceB0: Lazy<g_2> = lazy { com.fennoria.ResourceSwitcher() }
  @JvmField val serviceC0: Lazy<g_2> = lazy { com.fennoria.GetLoginJavaScriptUseCase() }
  @JvmField val serviceD0: Lazy<g_2> = lazy { com.fennoria.GetLogoutJavaScriptUseCase() }
  @JvmField val serviceE0: Lazy<g_2> = lazy { com.fennoria.EmojiPickerViewModelFactory2() }
  @JvmField val serviceF0: Lazy<g_2> = lazy { com.fennoria.ResourceIndexHolder() }
  @JvmField val serviceG0: Lazy<g_2> = lazy { com.fennoria.ResourceSetDelegate() }
  @JvmField val serviceH0: Lazy<g_2> = lazy { com.fennoria.ResourceOverrideClient() }

  init {
    // Created but never stored, so its initializer never runs.
    lazy { com.fennoria.ResourceUnregisterer() }
  }

  @JvmField val serviceI0: Lazy<g_2> = lazy { com.fennoria.FennoriaTweetResolverRegistryManager() }
  @JvmField val serviceJ0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier2() }
  @JvmField val serviceK0: Lazy<g_2> = lazy { com.fennoria.android_main.presenter.EmojiListStoreImpl() }
  @JvmField val serviceL0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier3() }
  @JvmField val serviceM0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier4() }
  @JvmField val serviceN0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier5() }
  @JvmField val serviceO0: Lazy<g_2> = lazy { com.fennoria.android_main.presenter.ComposeEmojiPickerPresenter() }
  @JvmField val serviceP0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier6() }
  @JvmField val serviceQ0: Lazy<g_2> = lazy { com.fennoria.android_main.presenter.ComposeEmojiPickerPresenter2() }

  init {
    // Created but never stored, so its initializer never runs.
    lazy { com.fennoria.ResourceUnregisterer2() }
  }

  /**
   * These nineteen fields build ResourceHolderSupplier7 to ResourceHolderSupplier25 in order.
   * getServiceUpperW through getServiceUpperZ and getServiceA0 through getServiceL0 read them in
   * the same order, except that no getter reads serviceX0, serviceUpperB0 or serviceUpperE0.
   */
  @JvmField val serviceR0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier7() }
  @JvmField val serviceS0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier8() }
  @JvmField val serviceT0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier9() }
  @JvmField val serviceU0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier10() }
  @JvmField val serviceV0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier11() }
  @JvmField val serviceW0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier12() }
  @JvmField val serviceX0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier13() }
  @JvmField val serviceY0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier14() }
  @JvmField val serviceZ0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier15() }
  @JvmField val serviceUpperA0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier16() }
  @JvmField val serviceUpperB0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier17() }
  @JvmField val serviceUpperC0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier18() }
  @JvmField val serviceUpperD0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier19() }
  @JvmField val serviceUpperE0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier20() }
  @JvmField val serviceUpperF0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier21() }
  @JvmField val serviceUpperG0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier22() }
  @JvmField val serviceUpperH0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier23() }
  @JvmField val serviceUpperI0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier24() }
  @JvmField val serviceUpperJ0: Lazy<g_2> = lazy { com.fennoria.ResourceHolderSupplier25() }

  init {
    // Created but never stored, so its initializer never runs.
    lazy { com.fennoria.ResourceSetter() }
  }

  @JvmField val serviceUpperK0: Lazy<g_2> = lazy { com.fennoria.EmojiPickerViewModelFactory3() }
  @JvmField val serviceUpperL0: Lazy<g_2> = lazy { com.fennoria.ComposeEmojiPickerPresenterFactory() }
  @JvmField val serviceUpperM0: Lazy<g_2> = lazy { com.fennoria.ResourceSupplier3() }
  @JvmField val serviceUpperN0: Lazy<g_2> = lazy { com.fennoria.EmojiPickerViewModelFactory4() }
  @JvmField val serviceUpperO0: Lazy<g_2> = lazy { com.fennoria.EmojiListStore() }
  /**
   * This is com.fennoria.ComposeEmojiPickerPresenter, a different type from the
   * android_main.presenter class of the same simple name held by serviceO0.
   */
  @JvmField val serviceUpperP0: Lazy<g_2> = lazy { com.fennoria.ComposeEmojiPickerPresenter() }

  init {
    // Created but never stored, so its initializer never runs.
    lazy { com.fennoria.ResourceReleaser() }
  }

  @JvmField val serviceUpperQ0: Lazy<g_2> = lazy { com.fennoria.EmojiPickerViewModelFactory5() }

  /**
   * Getter names do not follow field letters: this one returns serviceUpperO, not serviceUpperA,
   * so check which field a getter reads before wiring a caller to it. Every getter is the same as
   * reading that field's value: the first call builds the instance, and later calls return the
   * cached one.
   */
  fun getServiceUpperA(): g_2 = serviceUpperO.value

  fun getServiceUpperB(): g_2 = serviceUpperQ.value

  fun getServiceUpperC(): g_2 = serviceUpperR.value

  fun getServiceUpperD(): g_2 = serviceUpperS.value

  fun getServiceUpperE(): g_2 = serviceUpperT.value

  fun getServiceUpperF(): g_2 = serviceUpperU.value

  fun getServiceUpperG(): g_2 = serviceUpperW.value

  fun getServiceUpperH(): g_2 = serviceUpperX.value

  fun getServiceUpperI(): g_2 = serviceUpperY.value

  fun getServiceUpperJ(): g_2 = serviceUpperZ.value

  /**
   * From here on, the upper getters move into the zero-suffixed fields. getServiceUpperK reads
   * serviceA0, getServiceUpperL reads serviceC0, and getServiceUpperN reads serviceH0.
   */
  fun getServiceUpperK(): g_2 = serviceA0.value

  fun getServiceUpperL(): g_2 = serviceC0.value

  fun getServiceUpperM(): g_2 = serviceD0.value

  fun getServiceUpperN(): g_2 = serviceH0.value

  fun getServiceUpperO(): g_2 = serviceJ0.value

  fun getServiceUpperP(): g_2 = serviceK0.value

  fun getServiceUpperQ(): g_2 = serviceL0.value

  fun getServiceUpperR(): g_2 = serviceM0.value

  fun getServiceUpperS(): g_2 = serviceN0.value

  fun getServiceUpperT(): g_2 = serviceO0.value

  fun getServiceUpperU(): g_2 = serviceP0.value

  fun getServiceUpperV(): g_2 = serviceQ0.value

  fun getServiceUpperW(): g_2 = serviceR0.value

  fun getServiceUpperX(): g_2 = serviceS0.value

  fun getServiceUpperY(): g_2 = serviceT0.value

  fun getServiceUpperZ(): g_2 = serviceU0.value

  /**
   * In this block, the plain-letter getters start by matching their fields (getServiceA reads
   * serviceA). The zero-suffixed getters interleaved with them read unrelated fields, for example
   * getServiceA0 reads serviceV0.
   */
  fun getServiceA(): g_2 = serviceA.value

  fun getServiceA0(): g_2 = serviceV0.value

  fun getServiceB(): g_2 = serviceB.value

  fun getServiceB0(): g_2 = serviceW0.value

  fun getServiceC(): g_2 = serviceC.value

  fun getServiceC0(): g_2 = serviceY0.value

  fun getServiceD(): g_2 = serviceD.value

  fun getServiceD0(): g_2 = serviceZ0.value

  fun getServiceE(): g_2 = serviceE.value

  fun getServiceE0(): g_2 = serviceUpperA0.value

  /**
   * The match breaks here: getServiceF skips serviceF and reads serviceG, and getServiceG then
   * reads serviceH.
   */
  fun getServiceF(): g_2 = serviceG.value

  fun getServiceF0(): g_2 = serviceUpperC0.value

  fun getServiceG(): g_2 = serviceH.value

  fun getServiceG0(): g_2 = serviceUpperD0.value

  /**
   * The offset grows: getServiceH reads serviceO, getServiceI reads serviceP and getServiceJ reads
   * serviceQ.
   */
  fun getServiceH(): g_2 = serviceO.value

  fun getServiceH0(): g_2 = serviceUpperF0.value

  fun getServiceI(): g_2 = serviceP.value

  fun getServiceI0(): g_2 = serviceUpperG0.value

  fun getServiceJ(): g_2 = serviceQ.value

  fun getServiceJ0(): g_2 = serviceUpperH0.value

  /**
   * getServiceK reads serviceS, so neither serviceR nor the fields serviceI through serviceN are
   * returned by any getter.
   */
  fun getServiceK(): g_2 = serviceS.value

  fun getServiceK0(): g_2 = serviceUpperI0.value

  fun getServiceL(): g_2 = serviceT.value

  fun getServiceL0(): g_2 = serviceUpperJ0.value

  fun getServiceM(): g_2 = serviceU.value

  fun getServiceM0(): g_2 = serviceUpperL0.value

  fun getServiceN(): g_2 = serviceV.value

  fun getServiceN0(): g_2 = serviceUpperM0.value

  fun getServiceO(): g_2 = serviceW.value

  /**
   * getServiceO0 reads serviceUpperO0, which builds EmojiListStore, while getServiceUpperO reads
   * serviceJ0.
   */
  fun getServiceO0(): g_2 = serviceUpperO0.value

  fun getServiceP(): g_2 = serviceX.value

  /**
   * Getters Q through Z read the serviceUpper fields with gaps: getServiceQ returns serviceUpperA,
   * and getServiceZ returns serviceUpperN.
   */
  fun getServiceQ(): g_2 = serviceUpperA.value

  fun getServiceR(): g_2 = serviceUpperB.value

  fun getServiceS(): g_2 = serviceUpperC.value

  fun getServiceT(): g_2 = serviceUpperD.value

  fun getServiceU(): g_2 = serviceUpperG.value

  fun getServiceV(): g_2 = serviceUpperH.value

  fun getServiceW(): g_2 = serviceUpperI.value

  fun getServiceX(): g_2 = serviceUpperK.value

  fun getServiceY(): g_2 = serviceUpperL.value

  /**
   * Whatever a getter returns is the same object every other caller of that getter, or reader of
   * its field, receives. Any state kept inside it is shared by all of them for as long as the
   * object lives.
   */
  fun getServiceZ(): g_2 = serviceUpperN.value
}
