/*
 * Holds a fixed set of providers as fields of a singleton object, and each provider is given a
 * lambda that returns null. The fields are filled in by the object's init block, and the unstored
 * providers created there are mixed in with the stored assignments, so they keep their place in
 * one creation sequence. Callers only read the fields; nothing in the object changes them after
 * init finishes, and each value a caller gets back is typed Any?.
 */
package app.di2

import vp.InstanceProvider

// Shared providers, all built once when the object is first loaded. Some are
// built without being stored; their construction still runs in this order.
object ServiceProviders2 {
    @JvmField val utilProvider: InstanceProvider<Any?>
    @JvmField val mainProvider: InstanceProvider<Any?>
    @JvmField val debugProvider: InstanceProvider<Any?>
    @JvmField val billingProvider: InstanceProvider<Any?>
    @JvmField val presenterProvider: InstanceProvider<Any?>
    @JvmField val repositoryProvider: InstanceProvider<Any?>
    @JvmField val appProvider: InstanceProvider<Any?>
    @JvmField val usecaseProvider: InstanceProvider<Any?>
    @JvmField val appProvider2: InstanceProvider<Any?>
    @JvmField val mkyTimelineProvider: InstanceProvider<Any?>
    @JvmField val coreProvider: InstanceProvider<Any?>
    @JvmField val coreProvider2: InstanceProvider<Any?>
    @JvmField val mainUsecaseProvider: InstanceProvider<Any?>
    @JvmField val fediverseProvider: InstanceProvider<Any?>
    @JvmField val baseProvider: InstanceProvider<Any?>
    @JvmField val baseProvider2: InstanceProvider<Any?>
    @JvmField val configProvider: InstanceProvider<Any?>
    @JvmField val sharedImplProvider: InstanceProvider<Any?>
    @JvmField val sharedImplProvider2: InstanceProvider<Any?>
    @JvmField val sharedImplProvider3: InstanceProvider<Any?>
    @JvmField val sharedImplProvider4: InstanceProvider<Any?>
    @JvmField val mainProvider2: InstanceProvider<Any?>
    @JvmField val mainProvider3: InstanceProvider<Any?>
    @JvmField val mainUsecaseProvider2: InstanceProvider<Any?>
    @JvmField val mainProvider4: InstanceProvider<Any?>
    @JvmField val mainProvider5: InstanceProvider<Any?>
    @JvmField val mainProvider6: InstanceProvider<Any?>
    @JvmField val billingProvider2: InstanceProvider<Any?>
    /**
     * The declared type InstanceProvider<Any?> gives callers no element type, so any code that
     * reads a value through one of these providers has to cast it and handle null itself.
     */
    @JvmField val lazyColumnProvider: InstanceProvider<Any?>
    @JvmField val presenterProvider2: InstanceProvider<Any?>
    @JvmField val presenterProvider3: InstanceProvider<Any?>
    @JvmField val presenterProvider4: InstanceProvider<Any?>
    @JvmField val presenterProvider5: InstanceProvider<Any?>
    @JvmField val presenterProvider6: InstanceProvider<Any?>
    @JvmField val listDataProvider: InstanceProvider<Any?>
    @JvmField val roomProvider: InstanceProvider<Any?>
    @JvmField val roomProvider2: InstanceProvider<Any?>
    @JvmField val listDataProvider2: InstanceProvider<Any?>
    @JvmField val dbProvider: InstanceProvider<Any?>
    @JvmField val emojiPickerProvider: InstanceProvider<Any?>
    @JvmField val repositoryProvider2: InstanceProvider<Any?>
    @JvmField val appProvider3: InstanceProvider<Any?>
    @JvmField val repositoryProvider3: InstanceProvider<Any?>
    @JvmField val appProvider4: InstanceProvider<Any?>
    @JvmField val repositoryProvider4: InstanceProvider<Any?>
    @JvmField val repositoryProvider5: InstanceProvider<Any?>
    @JvmField val appProvider5: InstanceProvider<Any?>
    @JvmField val composeProvider: InstanceProvider<Any?>
    @JvmField val appProvider6: InstanceProvider<Any?>
    @JvmField val timelineTapProvider: InstanceProvider<Any?>
    @JvmField val composeProvider2: InstanceProvider<Any?>
    @JvmField val appProvider7: InstanceProvider<Any?>
    @JvmField val appProvider8: InstanceProvider<Any?>
    @JvmField val appProvider9: InstanceProvider<Any?>
    @JvmField val appProvider10: InstanceProvider<Any?>
    @JvmField val emojiPickerProvider2: InstanceProvider<Any?>
    @JvmField val browserProvider: InstanceProvider<Any?>
    @JvmField val appProvider11: InstanceProvider<Any?>
    @JvmField val bskyPublishProvider: InstanceProvider<Any?>
    @JvmField val appProvider12: InstanceProvider<Any?>
    /**
     * Adding a field here also needs a matching assignment in init. Without it the object no
     * longer compiles, because a val without an initializer must be definitely assigned before
     * init ends.
     */
    @JvmField val appProvider13: InstanceProvider<Any?>

    /**
     * Runs once, when the JVM initializes the object's class, which happens on first use of
     * ServiceProviders2 from Kotlin or of its INSTANCE or a static field from Java. The JVM
     * serializes class initialization, so threads that arrive first together wait for this block
     * to finish rather than seeing half-assigned fields.
     */
    init {
        // The lambda's result type Any? is inferred here from the declared type of the field being
        // assigned, which is why the stored lines need no type argument.
        utilProvider = InstanceProvider { null }
        // With no field as a target, the explicit <Any?> is what fixes the type for the compiler.
        // The provider is built and then discarded at once, so it affects only the creation
        // sequence.
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        mainProvider = InstanceProvider { null }
        debugProvider = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        // Assignment order need not follow declaration order. For example, billingProvider is
        // assigned here after ten lines that began with utilProvider, and the compiler accepts
        // this as long as each val gets exactly one assignment somewhere in this block.
        billingProvider = InstanceProvider { null }
        presenterProvider = InstanceProvider { null }
        repositoryProvider = InstanceProvider { null }
        appProvider = InstanceProvider { null }
        usecaseProvider = InstanceProvider { null }
        appProvider2 = InstanceProvider { null }
        mkyTimelineProvider = InstanceProvider { null }
        coreProvider = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        coreProvider2 = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        mainUsecaseProvider = InstanceProvider { null }
        fediverseProvider = InstanceProvider { null }
        baseProvider = InstanceProvider { null }
        baseProvider2 = InstanceProvider { null }
        configProvider = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        sharedImplProvider = InstanceProvider { null }
        sharedImplProvider2 = InstanceProvider { null }
        sharedImplProvider3 = InstanceProvider { null }
        sharedImplProvider4 = InstanceProvider { null }
        mainProvider2 = InstanceProvider { null }
        // Inserting or removing unstored lines like these changes the creation sequence only, not
        // which provider any field of this object holds.
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        mainProvider3 = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        mainUsecaseProvider2 = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        mainProvider4 = InstanceProvider { null }
        mainProvider5 = InstanceProvider { null }
        mainProvider6 = InstanceProvider { null }
        billingProvider2 = InstanceProvider { null }
        lazyColumnProvider = InstanceProvider { null }
        presenterProvider2 = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        presenterProvider3 = InstanceProvider { null }
        presenterProvider4 = InstanceProvider { null }
        presenterProvider5 = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        presenterProvider6 = InstanceProvider { null }
        listDataProvider = InstanceProvider { null }
        roomProvider = InstanceProvider { null }
        roomProvider2 = InstanceProvider { null }
        listDataProvider2 = InstanceProvider { null }
        dbProvider = InstanceProvider { null }
        emojiPickerProvider = InstanceProvider { null }
        repositoryProvider2 = InstanceProvider { null }
        appProvider3 = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        repositoryProvider3 = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        appProvider4 = InstanceProvider { null }
        repositoryProvider4 = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        repositoryProvider5 = InstanceProvider { null }
        appProvider5 = InstanceProvider { null }
        // This is the longest run of unstored providers in the block, five in a row between
        // appProvider5 and composeProvider. Reordering it moves their creation relative to the
        // stored providers around them.
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        composeProvider = InstanceProvider { null }
        appProvider6 = InstanceProvider { null }
        timelineTapProvider = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        composeProvider2 = InstanceProvider { null }
        appProvider7 = InstanceProvider { null }
        appProvider8 = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        appProvider9 = InstanceProvider { null }
        InstanceProvider<Any?> { null }
        InstanceProvider<Any?> { null }
        appProvider10 = InstanceProvider { null }
        emojiPickerProvider2 = InstanceProvider { null }
        browserProvider = InstanceProvider { null }
        appProvider11 = InstanceProvider { null }
        bskyPublishProvider = InstanceProvider { null }
        appProvider12 = InstanceProvider { null }
        // This is the final assignment of the block. Once init returns, every field declared above
        // holds a provider, and because the fields are vals, no later code can replace one.
        appProvider13 = InstanceProvider { null }
    }
}
