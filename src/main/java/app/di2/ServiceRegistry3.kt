/*
 * Keeps a fixed set of process-wide ServiceInstance objects in a Kotlin singleton, each behind its
 * own lazy delegate. Every property is built the same way, by calling the no-argument
 * ServiceInstance constructor, so no property reads another and the order of first access never
 * matters. Each read of a given property returns the same object, while two different properties
 * always hold two distinct objects. All members are vals with no reset path, so once created an
 * instance stays for as long as the object itself is loaded.
 */
package app.di2

import service.ServiceInstance

// Shared instances, each created on first access.
object ServiceRegistry3 {

    /**
     * lazy with no mode argument uses LazyThreadSafetyMode.SYNCHRONIZED, so if two threads read
     * appCache at the same moment, only one runs the initializer and both get the same object. If
     * the constructor throws, the value stays uninitialized and the exception reaches the caller,
     * so the next read runs the constructor again.
     */
    val appCache: ServiceInstance by lazy { ServiceInstance() }

    /**
     * This is a property, not a function, so callers read it without parentheses, like every other
     * member here.
     */
    val provideSwitchedContentProvider: ServiceInstance by lazy { ServiceInstance() }

    val pageRepository: ServiceInstance by lazy { ServiceInstance() }

    val presenterLookup: ServiceInstance by lazy { ServiceInstance() }

    val wordStore: ServiceInstance by lazy { ServiceInstance() }

    val browserCache: ServiceInstance by lazy { ServiceInstance() }

    val emojiPicker: ServiceInstance by lazy { ServiceInstance() }

    val tapConfig: ServiceInstance by lazy { ServiceInstance() }

    val timelineFactory: ServiceInstance by lazy { ServiceInstance() }

    val commonResourceProvider: ServiceInstance by lazy { ServiceInstance() }

    val classicResourceSupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceLazySupplier: ServiceInstance by lazy { ServiceInstance() }

    val mastodonLoginSupplier: ServiceInstance by lazy { ServiceInstance() }

    val switchSupplier: ServiceInstance by lazy { ServiceInstance() }

    val composeResourceEntryProvider: ServiceInstance by lazy { ServiceInstance() }

    val provideDescriptor: ServiceInstance by lazy { ServiceInstance() }

    val resourceSwitchSupplier: ServiceInstance by lazy { ServiceInstance() }

    val lazyValueSwitch: ServiceInstance by lazy { ServiceInstance() }

    val stringResourceProvider: ServiceInstance by lazy { ServiceInstance() }

    /**
     * indexedSupplier2 and indexedSupplier2Repo further down are separate delegates holding
     * different objects, so swapping one reference for the other hands a caller a different shared
     * instance.
     */
    val indexedSupplier2: ServiceInstance by lazy { ServiceInstance() }

    val valueProvider: ServiceInstance by lazy { ServiceInstance() }

    val resourceKeySupplier: ServiceInstance by lazy { ServiceInstance() }

    val indexedValueProvider: ServiceInstance by lazy { ServiceInstance() }

    val presenterSwitchSupplier: ServiceInstance by lazy { ServiceInstance() }

    val dbSwitchSupplier: ServiceInstance by lazy { ServiceInstance() }

    val provideRoomResourceProvider: ServiceInstance by lazy { ServiceInstance() }

    val roomResourceSupplier: ServiceInstance by lazy { ServiceInstance() }

    val switchingSupplier: ServiceInstance by lazy { ServiceInstance() }

    val dispatchingSupplier: ServiceInstance by lazy { ServiceInstance() }

    val lazyDispatchSupplier: ServiceInstance by lazy { ServiceInstance() }

    val repositoryResourceSupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceEntryProvider: ServiceInstance by lazy { ServiceInstance() }

    val indexedResourceProvider: ServiceInstance by lazy { ServiceInstance() }

    val resourceValueProvider: ServiceInstance by lazy { ServiceInstance() }

    val caseSupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceSupplier2: ServiceInstance by lazy { ServiceInstance() }

    val indexedSupplier2Repo: ServiceInstance by lazy { ServiceInstance() }

    val switchSupplier2Local: ServiceInstance by lazy { ServiceInstance() }

    val resourceRefSupplier: ServiceInstance by lazy { ServiceInstance() }

    val repositoryKeySupplier: ServiceInstance by lazy { ServiceInstance() }

    val indexedSupplier3: ServiceInstance by lazy { ServiceInstance() }

    val themeIndexedSupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceProducer: ServiceInstance by lazy { ServiceInstance() }

    val provideCustomThemeSupplier: ServiceInstance by lazy { ServiceInstance() }

    val composeStringResourceSupplier: ServiceInstance by lazy { ServiceInstance() }

    /**
     * definedResourceDescriptorWithCallback and definedResourceDescriptor below are likewise
     * independent, and nothing here links a callback to either one.
     */
    val definedResourceDescriptorWithCallback: ServiceInstance by lazy { ServiceInstance() }

    val resourceValueSupplier: ServiceInstance by lazy { ServiceInstance() }

    val provideResource: ServiceInstance by lazy { ServiceInstance() }

    val usecaseIndexedSupplier: ServiceInstance by lazy { ServiceInstance() }

    val stringResourceSupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceDescriptorSupplier: ServiceInstance by lazy { ServiceInstance() }

    val stringResourceSupplier2: ServiceInstance by lazy { ServiceInstance() }

    val composeResourceKeySupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceSetLambda: ServiceInstance by lazy { ServiceInstance() }

    val composeStringResourceProvider: ServiceInstance by lazy { ServiceInstance() }

    val definedResourceDescriptor: ServiceInstance by lazy { ServiceInstance() }

    val resourceSwitcher: ServiceInstance by lazy { ServiceInstance() }

    val provideResourceSwitchSupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceSupplier3: ServiceInstance by lazy { ServiceInstance() }

    val resourceStringSetProvider: ServiceInstance by lazy { ServiceInstance() }

    /**
     * Nothing in this registry scopes or limits this instance; like the rest, it is one object per
     * loaded registry.
     */
    val provideTimelineScope: ServiceInstance by lazy { ServiceInstance() }

    val sharedIndexedSupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceSupplier4: ServiceInstance by lazy { ServiceInstance() }

    val classicStringResourceSupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceEntryProvider2: ServiceInstance by lazy { ServiceInstance() }

    val publishResourceSupplier: ServiceInstance by lazy { ServiceInstance() }

    val deferredValueProvider: ServiceInstance by lazy { ServiceInstance() }

    val composeResourceSupplier: ServiceInstance by lazy { ServiceInstance() }

    val stringResourceProvider2: ServiceInstance by lazy { ServiceInstance() }

    val stringResourceProvider3: ServiceInstance by lazy { ServiceInstance() }

    val resourceSetSupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceDescriptorSupplier2: ServiceInstance by lazy { ServiceInstance() }

    val resourceKeySupplier2: ServiceInstance by lazy { ServiceInstance() }

    val composeResourceProvider: ServiceInstance by lazy { ServiceInstance() }

    val composeResourceInvoker: ServiceInstance by lazy { ServiceInstance() }

    val coreResourceKeySupplier: ServiceInstance by lazy { ServiceInstance() }

    val indexedValueSupplier: ServiceInstance by lazy { ServiceInstance() }

    val valueSupplier: ServiceInstance by lazy { ServiceInstance() }

    val indexedValueProvider2: ServiceInstance by lazy { ServiceInstance() }

    val coreBskyResourceKeySupplier: ServiceInstance by lazy { ServiceInstance() }

    val coreBskyComposeResourceSupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceEntryFactory: ServiceInstance by lazy { ServiceInstance() }

    /**
     * Despite the name, reads of instanceFactory never make new objects; for example, three reads
     * return the one instance built on the first read.
     */
    val instanceFactory: ServiceInstance by lazy { ServiceInstance() }

    val valueSupplier2: ServiceInstance by lazy { ServiceInstance() }

    val switchValueSupplier: ServiceInstance by lazy { ServiceInstance() }

    val lazyResourceSupplier: ServiceInstance by lazy { ServiceInstance() }

    val indexedSupplier4: ServiceInstance by lazy { ServiceInstance() }

    /**
     * Nothing here creates this eagerly; like every entry, it is built only when it is first read.
     */
    val startupValueSupplier: ServiceInstance by lazy { ServiceInstance() }

    val switchSupplier2: ServiceInstance by lazy { ServiceInstance() }

    val clsResourceSupplier: ServiceInstance by lazy { ServiceInstance() }

    val coreBskyIndexedSupplier: ServiceInstance by lazy { ServiceInstance() }

    val resourceEntrySupplier: ServiceInstance by lazy { ServiceInstance() }

    val localContentProvider: ServiceInstance by lazy { ServiceInstance() }

    /**
     * supplierSwitch and staticSupplierSwitch below each get their own instance, even though the
     * names are close.
     */
    val supplierSwitch: ServiceInstance by lazy { ServiceInstance() }

    val configSupplierLambda: ServiceInstance by lazy { ServiceInstance() }

    val provideClsScope: ServiceInstance by lazy { ServiceInstance() }

    val providerSwitchCompose: ServiceInstance by lazy { ServiceInstance() }

    val providerDispatcher: ServiceInstance by lazy { ServiceInstance() }

    val staticSupplierSwitch: ServiceInstance by lazy { ServiceInstance() }

    /**
     * Declaration order has no effect on creation order, so reading locSwitchProvider before
     * anything else creates it first and leaves appCache unbuilt. A new entry added in the same
     * form stays independent of all the others.
     */
    val locSwitchProvider: ServiceInstance by lazy { ServiceInstance() }
}
