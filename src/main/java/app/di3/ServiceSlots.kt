/*
 * Keeps a process-wide registry of drawable resource references, one per numbered slot. Each slot
 * is an InstanceProvider built around a supplier object, and each supplier is given a single
 * integer argument. A typed getter reads a slot's value and casts it to DrawableResourceRef, so
 * callers of the getter get a DrawableResourceRef whatever type InstanceProvider.value declares.
 * Getters and fields are interleaved, but each getter reads the field with the same number, not
 * the field beside it. Several fields have no getter here and are read as fields.
 */
package app.di3

import com.fennoria.DispatchingSupplier
import com.fennoria.IndexedValueSupplier
import com.fennoria.ads.AdResourceProvider
import com.fennoria.ads.AdStaticSupplier
import com.fennoria.ads.ComposeResourceProvider
import com.fennoria.ads.ResourceEntrySupplier
import com.fennoria.ads.TaggedSupplier
import com.fennoria.android_main.presenter.IndexedResourceSupplier
import com.fennoria.android_main.presenter.IndexedStaticFactoryDispatcher
import com.fennoria.android_main.presenter.IndexedStaticSupplier
import com.fennoria.android_main.presenter.MultiValueSupplier
import com.fennoria.android_main.presenter.ResourceDescriptorCall
import com.fennoria.android_main.presenter.ResourceDescriptorSupplier
import com.fennoria.android_main.presenter.ResourceEntryProvider
import com.fennoria.android_main.presenter.ResourceKeySupplier
import com.fennoria.android_main.presenter.StringResourceSupplier
import com.fennoria.classic_browser.ProviderDispatcher
import com.fennoria.classic_browser.StaticSupplierSwitch
import com.fennoria.config_impl.compose2.CmpIndexedValueSupplier
import com.fennoria.config_impl.compose2.CmpResourceSupplier
import com.fennoria.config_impl.compose2.CmpStringResourceSupplier
import com.fennoria.config_impl.compose2.ComposeResourceLoader
import com.fennoria.config_impl.compose2.ComposeSwitchSupplier
import com.fennoria.config_impl.compose2.ConfigProviderSupplier
import com.fennoria.config_impl.task.ConfigTaskResourceProvider
import com.fennoria.config_impl.task.ConfigTaskResourceSupplier
import com.fennoria.config_impl.task.ConfigTaskSupplier
import com.fennoria.config_impl.task.TaskResourceLoader
import com.fennoria.config_impl.task.TaskValueSupplier
import com.fennoria.config_impl.ui.ConfigUiStringResourceSupplier
import com.fennoria.core_bsky.presenter.BskyPresenterResourceProvider
import com.fennoria.core_bsky.presenter.BskyPresenterResourceSupplier
import com.fennoria.core_bsky.presenter.ComposeResourceKeyProvider
import com.fennoria.core_bsky.repository.BskyComposeResourceSupplier
import com.fennoria.core_bsky.repository.BskyRepositoryResourceProvider
import com.fennoria.core_bsky.repository.BskyResourceEntryProvider
import com.fennoria.core_bsky.repository.BskyResourceEntrySupplier
import com.fennoria.core_bsky.repository.ComposeResourceEntryProvider
import com.fennoria.core_bsky.repository.ComposeResourceSupplier
import com.fennoria.core_bsky.repository.ResourceSupplier
import com.fennoria.core_fediverse.repository.FediverseDispatchingSupplier
import com.fennoria.core_fediverse.repository.FediverseResourceSupplier
import com.fennoria.core_fediverse.repository.NoArgDispatchSupplier
import com.fennoria.core_fediverse.repository.ResourceItemSupplier
import com.fennoria.core_fediverse.repository.SwitchSupplier
import com.fennoria.custom_emoji_picker.ResourceLambda
import com.fennoria.db_impl.DbResourceDescriptorSupplier
import com.fennoria.db_impl.StaticAccessSupplier
import com.fennoria.login_fediverse.mastodon.MastodonLoginResourceSupplier
import com.fennoria.pf_bsky.list_edit_dialog.ResourceInfoSupplier
import com.fennoria.pf_bsky.timeline.ResourceStringSupplier
import com.fennoria.pf_fediverse.mky_lists.MkyListsStringResourceSupplier
import com.fennoria.publish_cross.CrossPublishResourceSupplier
import common.CommonResourceSupplier
import provider.InstanceProvider
import resource.DrawableResourceRef
import strings.StringValueSupplier
import app.config.LazyValueProvider
import app.config.ResourceSpecSupplier
import app.config.SwitchingSupplier
import app.config.ValueSupplier
import app.resources.StringResourceProvider

// Drawable resource references, each created on first access.
object ServiceSlots {

    /**
     * Returns slot01's provided value cast to DrawableResourceRef. The cast is checked at runtime,
     * so a value of another type throws ClassCastException. Because the target type is
     * non-nullable, a null value also makes the cast throw. Every getter in this object follows
     * this same read-then-cast pattern.
     */
    fun getSlot01(): DrawableResourceRef {
        return (slot01.value) as DrawableResourceRef
    }

    @JvmField val slot01 = InstanceProvider(ProviderDispatcher(15))

    fun getSlot02(): DrawableResourceRef {
        return (slot02.value) as DrawableResourceRef
    }

    /**
     * Backs getSlot02, which is the getter declared immediately before it. Up to slot05, each
     * getter sits directly above its own field.
     */
    @JvmField val slot02 = InstanceProvider(NoArgDispatchSupplier(9))

    fun getSlot03(): DrawableResourceRef {
        return (slot03.value) as DrawableResourceRef
    }

    @JvmField val slot03 = InstanceProvider(TaskResourceLoader(13))

    fun getSlot04(): DrawableResourceRef {
        return (slot04.value) as DrawableResourceRef
    }

    @JvmField val slot04 = InstanceProvider(ResourceDescriptorCall(16))

    fun getSlot05(): DrawableResourceRef {
        return (slot05.value) as DrawableResourceRef
    }

    @JvmField val slot05 = InstanceProvider(ComposeResourceProvider(11))

    /**
     * Reads the field named slot08 (ValueSupplier(12)), not slot06, which is declared just below.
     * From here on, getter numbers run ahead of the neighbouring field numbers, so match getters
     * to fields by name when editing.
     */
    fun getSlot08(): DrawableResourceRef {
        return (slot08.value) as DrawableResourceRef
    }

    /**
     * This object declares no getter for slot06, so the ComposeSwitchSupplier(12) instance is
     * reached only through this field.
     */
    @JvmField val slot06 = InstanceProvider(ComposeSwitchSupplier(12))

    fun getSlot09(): DrawableResourceRef {
        return (slot09.value) as DrawableResourceRef
    }

    /**
     * Like slot06, slot07 has no typed getter, and callers read the TaggedSupplier-backed field
     * directly.
     */
    @JvmField val slot07 = InstanceProvider(TaggedSupplier(16))

    fun getSlot10(): DrawableResourceRef {
        return (slot10.value) as DrawableResourceRef
    }

    /**
     * Backs getSlot08 even though it is declared after that getter and after slot06 and slot07.
     * For outside callers, the order of declaration between a getter and its field has no effect
     * on the result.
     */
    @JvmField val slot08 = InstanceProvider(ValueSupplier(12))

    fun getSlot12(): DrawableResourceRef {
        return (slot12.value) as DrawableResourceRef
    }

    @JvmField val slot09 = InstanceProvider(LazyValueProvider(15))

    fun getSlot13(): DrawableResourceRef {
        return (slot13.value) as DrawableResourceRef
    }

    @JvmField val slot10 = InstanceProvider(SwitchingSupplier(13))

    fun getSlot14(): DrawableResourceRef {
        return (slot14.value) as DrawableResourceRef
    }

    /**
     * No getter reads slot11; it is exposed only as a field.
     */
    @JvmField val slot11 = InstanceProvider(TaskValueSupplier(14))

    fun getSlot15(): DrawableResourceRef {
        return (slot15.value) as DrawableResourceRef
    }

    /**
     * Backs getSlot12, whose getter is declared several members earlier next to slot09.
     */
    @JvmField val slot12 = InstanceProvider(ResourceSupplier(15))

    fun getSlot16(): DrawableResourceRef {
        return (slot16.value) as DrawableResourceRef
    }

    @JvmField val slot13 = InstanceProvider(ComposeResourceSupplier(10))

    fun getSlot17(): DrawableResourceRef {
        return (slot17.value) as DrawableResourceRef
    }

    @JvmField val slot14 = InstanceProvider(MultiValueSupplier(14))

    fun getSlot18(): DrawableResourceRef {
        return (slot18.value) as DrawableResourceRef
    }

    @JvmField val slot15 = InstanceProvider(ConfigProviderSupplier(14))

    fun getSlot19(): DrawableResourceRef {
        return (slot19.value) as DrawableResourceRef
    }

    @JvmField val slot16 = InstanceProvider(IndexedResourceSupplier(14))

    fun getSlot20(): DrawableResourceRef {
        return (slot20.value) as DrawableResourceRef
    }

    @JvmField val slot17 = InstanceProvider(ComposeResourceEntryProvider(11))

    fun getSlot21(): DrawableResourceRef {
        return (slot21.value) as DrawableResourceRef
    }

    @JvmField val slot18 = InstanceProvider(CommonResourceSupplier(14))

    fun getSlot22(): DrawableResourceRef {
        return (slot22.value) as DrawableResourceRef
    }

    @JvmField val slot19 = InstanceProvider(ResourceEntrySupplier(14))

    fun getSlot24(): DrawableResourceRef {
        return (slot24.value) as DrawableResourceRef
    }

    @JvmField val slot20 = InstanceProvider(StaticSupplierSwitch(13))

    fun getSlot27(): DrawableResourceRef {
        return (slot27.value) as DrawableResourceRef
    }

    @JvmField val slot21 = InstanceProvider(MastodonLoginResourceSupplier(12))

    fun getSlot28(): DrawableResourceRef {
        return (slot28.value) as DrawableResourceRef
    }

    @JvmField val slot22 = InstanceProvider(CrossPublishResourceSupplier(8))

    fun getSlot29(): DrawableResourceRef {
        return (slot29.value) as DrawableResourceRef
    }

    /**
     * slot23 has no getter in this object, so the BskyPresenterResourceSupplier(13) wrapper is
     * read as a field.
     */
    @JvmField val slot23 = InstanceProvider(BskyPresenterResourceSupplier(13))

    fun getSlot30(): DrawableResourceRef {
        return (slot30.value) as DrawableResourceRef
    }

    @JvmField val slot24 = InstanceProvider(IndexedValueSupplier(11))

    fun getSlot32(): DrawableResourceRef {
        return (slot32.value) as DrawableResourceRef
    }

    /**
     * slot25 and slot26 below both lack getters; DispatchingSupplier(12) and
     * BskyPresenterResourceProvider(12) are reachable through their fields.
     */
    @JvmField val slot25 = InstanceProvider(DispatchingSupplier(12))

    fun getSlot33(): DrawableResourceRef {
        return (slot33.value) as DrawableResourceRef
    }

    @JvmField val slot26 = InstanceProvider(BskyPresenterResourceProvider(12))

    fun getSlot34(): DrawableResourceRef {
        return (slot34.value) as DrawableResourceRef
    }

    @JvmField val slot27 = InstanceProvider(ComposeResourceKeyProvider(10))

    fun getSlot35(): DrawableResourceRef {
        return (slot35.value) as DrawableResourceRef
    }

    @JvmField val slot28 = InstanceProvider(StaticAccessSupplier(13))

    fun getSlot36(): DrawableResourceRef {
        return (slot36.value) as DrawableResourceRef
    }

    @JvmField val slot29 = InstanceProvider(ConfigTaskResourceSupplier(15))

    fun getSlot37(): DrawableResourceRef {
        return (slot37.value) as DrawableResourceRef
    }

    @JvmField val slot30 = InstanceProvider(ConfigTaskResourceProvider(12))

    fun getSlot38(): DrawableResourceRef {
        return (slot38.value) as DrawableResourceRef
    }

    /**
     * There is no getSlot31 in this object, so the SwitchSupplier(14) slot is used through the
     * field alone.
     */
    @JvmField val slot31 = InstanceProvider(SwitchSupplier(14))

    fun getSlot39(): DrawableResourceRef {
        return (slot39.value) as DrawableResourceRef
    }

    @JvmField val slot32 = InstanceProvider(ConfigTaskSupplier(14))

    fun getSlot40(): DrawableResourceRef {
        return (slot40.value) as DrawableResourceRef
    }

    @JvmField val slot33 = InstanceProvider(ResourceInfoSupplier(13))

    fun getSlot41(): DrawableResourceRef {
        return (slot41.value) as DrawableResourceRef
    }

    @JvmField val slot34 = InstanceProvider(ResourceItemSupplier(15))

    fun getSlot42(): DrawableResourceRef {
        return (slot42.value) as DrawableResourceRef
    }

    @JvmField val slot35 = InstanceProvider(FediverseDispatchingSupplier(12))

    fun getSlot43(): DrawableResourceRef {
        return (slot43.value) as DrawableResourceRef
    }

    @JvmField val slot36 = InstanceProvider(StringResourceProvider(10))

    /**
     * Reads slot46, the StringResourceSupplier(11) field declared much further down. It does not
     * read the MkyListsStringResourceSupplier field that follows this getter.
     */
    fun getSlot46(): DrawableResourceRef {
        return (slot46.value) as DrawableResourceRef
    }

    @JvmField val slot37 = InstanceProvider(MkyListsStringResourceSupplier(11))

    fun getSlot48(): DrawableResourceRef {
        return (slot48.value) as DrawableResourceRef
    }

    /**
     * Backs getSlot38, whose getter is declared several members above it.
     */
    @JvmField val slot38 = InstanceProvider(ResourceEntryProvider(17))

    fun getSlot49(): DrawableResourceRef {
        return (slot49.value) as DrawableResourceRef
    }

    @JvmField val slot39 = InstanceProvider(ResourceLambda(13))

    fun getSlot50(): DrawableResourceRef {
        return (slot50.value) as DrawableResourceRef
    }

    @JvmField val slot40 = InstanceProvider(IndexedStaticFactoryDispatcher(14))

    fun getSlot52(): DrawableResourceRef {
        return (slot52.value) as DrawableResourceRef
    }

    @JvmField val slot41 = InstanceProvider(ResourceDescriptorSupplier(14))

    fun getSlot53(): DrawableResourceRef {
        return (slot53.value) as DrawableResourceRef
    }

    @JvmField val slot42 = InstanceProvider(ResourceKeySupplier(14))

    fun getSlot54(): DrawableResourceRef {
        return (slot54.value) as DrawableResourceRef
    }

    @JvmField val slot43 = InstanceProvider(BskyResourceEntrySupplier(12))

    /**
     * This getter and getSlot56 sit together ahead of two getter-less fields. They read slot55
     * (ComposeResourceLoader(17)) and slot56 (CmpStringResourceSupplier(11)), both declared near
     * the end of the object.
     */
    fun getSlot55(): DrawableResourceRef {
        return (slot55.value) as DrawableResourceRef
    }

    fun getSlot56(): DrawableResourceRef {
        return (slot56.value) as DrawableResourceRef
    }

    /**
     * slot44 and slot45 have no getters. Despite their position right after getSlot56, neither one
     * backs a getter.
     */
    @JvmField val slot44 = InstanceProvider(ResourceStringSupplier(10))

    @JvmField val slot45 = InstanceProvider(BskyRepositoryResourceProvider(11))

    fun getSlot57(): DrawableResourceRef {
        return (slot57.value) as DrawableResourceRef
    }

    /**
     * Backs getSlot46, which is declared earlier in the object.
     */
    @JvmField val slot46 = InstanceProvider(StringResourceSupplier(11))

    fun getSlot58(): DrawableResourceRef {
        return (slot58.value) as DrawableResourceRef
    }

    /**
     * No getter reads slot47, so the BskyResourceEntryProvider(10) slot is only available as a
     * field.
     */
    @JvmField val slot47 = InstanceProvider(BskyResourceEntryProvider(10))

    fun getSlot59(): DrawableResourceRef {
        return (slot59.value) as DrawableResourceRef
    }

    /**
     * From here to the end, fields appear without getters beside them. slot48, slot49, slot50,
     * slot52 through slot59 are still read by getters declared above, matched by number.
     */
    @JvmField val slot48 = InstanceProvider(ConfigUiStringResourceSupplier(12))

    @JvmField val slot49 = InstanceProvider(FediverseResourceSupplier(13))

    @JvmField val slot50 = InstanceProvider(DbResourceDescriptorSupplier(14))

    /**
     * slot51 is one of the fields with no getter in this object.
     */
    @JvmField val slot51 = InstanceProvider(StringValueSupplier(18))

    /**
     * The space before the argument list does not change anything; this is the same constructor
     * call as in the other slots.
     */
    @JvmField val slot52 = InstanceProvider (AdResourceProvider(13))

    @JvmField val slot53 = InstanceProvider(AdStaticSupplier(15))

    @JvmField val slot54 = InstanceProvider(CmpResourceSupplier(12))

    /**
     * Backs getSlot55; a null or non-drawable value from this provider makes that getter's cast
     * throw.
     */
    @JvmField val slot55 = InstanceProvider(ComposeResourceLoader(17))

    @JvmField val slot56 = InstanceProvider(CmpStringResourceSupplier(11))

    @JvmField val slot57 = InstanceProvider(CmpIndexedValueSupplier(13))

    @JvmField val slot58 = InstanceProvider(BskyComposeResourceSupplier(13))

    /**
     * Backs getSlot59, the highest-numbered getter in this object.
     */
    @JvmField val slot59 = InstanceProvider(IndexedStaticSupplier(17))

    /**
     * slot60 is declared last, so it is the final field initialized when the object loads. No
     * getter reads it, and it is accessed as a field.
     */
    @JvmField val slot60 = InstanceProvider(ResourceSpecSupplier(14))
}
