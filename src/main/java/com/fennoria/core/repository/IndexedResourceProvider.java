/*
 * Returns one of several fixed values chosen by a small integer selector, so one function class
 * can serve as many parameterless callbacks. A caller builds an instance with an index. Each
 * invoke() call then switches on that index. The first six selectors forward to static methods
 * elsewhere. The next seven build a localized string-resource key from per-locale file entries
 * plus a key name. Every other index yields a drawable reference. The index is fixed at
 * construction and no other state is kept, so repeated invoke() calls on one instance always take
 * the same branch.
 */
package com.fennoria.core.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.db_impl.EventLogDataStoreImpl;
import com.fennoria.pf_bsky.profile.presenter.BsProfileDebugMenuPresenter;
import com.fennoria.pf_core.AndroidDeletableTabRecordsChecker;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;

import locales.LocaleSets;

/**
 * Implements NoArgFunction so instances can be passed wherever a zero-argument function returning
 * Object is expected. The runtime type of the result differs by branch, so a caller must cast to
 * whatever the index it chose produces.
 */
public final class IndexedResourceProvider implements functions.NoArgFunction {
    /**
     * Selects the branch taken in invoke(). It is public and final, so it can be read but never
     * changed after construction. Values 0 through 12 have dedicated cases. Any other value,
     * including negative numbers and 13 or above, lands in the default branch instead of failing.
     */
    public final int index;

    /**
     * No range check is made here, so an out-of-range index is accepted silently and only shows up
     * later as the drawable result from invoke().
     */
    public IndexedResourceProvider(int index) {
        this.index = index;
    }

    /**
     * Evaluates the chosen branch on every call with no caching. Branches 6 to 12 therefore
     * allocate a new key object each time, and branches 0 to 5 return whatever their delegate
     * returns on that call.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Every case returns directly, so there is no fall-through between cases and the order of
        // the cases does not affect the result.
        switch (this.index) {
            // Cases 0 through 5 only forward to static methods in other classes. Their results,
            // return types and any side effects come entirely from those methods, not from this
            // class.
            case 0:
                return RemoteMessageRepository.getStartLogMessage();
            case 1:
                return CustomEmojiPickerScreenKt.onTitleActionTwelve();
            case 2:
                return EventLogDataStoreImpl.deleteMessage();
            case 3:
                return BsProfileDebugMenuPresenter.doNothing();
            case 4:
                return AndroidDeletableTabRecordsChecker.getDeleteUserPinnedTweetStartMessage();
            case 5:
                return MstTimelineFragment2.describeDoReloadCancelled();
            case 6:
                // Cases 6 through 12 share one shape: a StringResourceKey built from a set of
                // ResourceFileEntry objects and a key name beginning with "string:". Each entry
                // pairs a locale qualifier set with the path of a compiled strings file and two
                // numbers specific to that key and that file. This case lists seven entries: es,
                // ja, ko, zh with region HK, zh with region TW, plain zh, and one carrying
                // RootLocale.INSTANCE instead of a language. The regional Chinese entries build
                // their qualifier set from separate language and region qualifiers.
                return new resources.StringResourceKey(collections.SetUtils.setOf(new resources.ResourceFileEntry[]{new resources.ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 100348, 78), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 129063, 106), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 97792, 110), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 86729, 74), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87191, 74), new resources.ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87150, 78), new resources.ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92296, 70)}), "string:favorite_confirm_message_like_taittsuu");
            case 7:
                // Same seven-entry layout as case 6. Only the numbers and the key name change, and
                // the paths point into the same per-locale strings files.
                return new resources.StringResourceKey(collections.SetUtils.setOf(new resources.ResourceFileEntry[]{new resources.ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 122447, 82), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 155513, 102), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 119971, 82), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 106936, 82), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 107450, 82), new resources.ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107168, 82), new resources.ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113062, 82)}), "string:menu_show_local_tl_of_any_instance");
            case 8:
                // The numbers differ per key and per locale with no common step between cases.
                // Each entry's pair has to be kept exactly as written; it cannot be recomputed
                // from a neighbouring case.
                return new resources.StringResourceKey(collections.SetUtils.setOf(new resources.ResourceFileEntry[]{new resources.ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143017, 50), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 181187, 46), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 140753, 50), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 125618, 46), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126180, 46), new resources.ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 125754, 46), new resources.ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 131832, 46)}), "string:publish_button_posting");
            case 9:
                // Same pattern again. Its numbers are smaller than those of case 8, so the cases
                // are not arranged in any numeric order of these values.
                return new resources.StringResourceKey(collections.SetUtils.setOf(new resources.ResourceFileEntry[]{new resources.ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 19231, 42), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 23958, 50), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 19875, 42), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 17107, 38), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 17159, 38), new resources.ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 17119, 38), new resources.ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 18279, 42)}), "string:change_account");
            case 10:
                // As in the other cases, the ja entry carries a larger first number than the other
                // locales for the same key.
                return new resources.StringResourceKey(collections.SetUtils.setOf(new resources.ResourceFileEntry[]{new resources.ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 189117, 29), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 237106, 25), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 187705, 29), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 165474, 33), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 166229, 33), new resources.ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 165655, 33), new resources.ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 174388, 29)}), "string:votes");
            case 11:
                // Unlike its neighbours, this case lists six entries and has no Chinese entry
                // qualified with region HK. Its set holds es, ja, ko, zh-TW, plain zh and the root
                // entry. The key name includes characters written as Unicode escapes, and those
                // characters are part of the name.
                return new resources.StringResourceKey(collections.SetUtils.setOf(new resources.ResourceFileEntry[]{new resources.ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 42350, 314), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 55736, 350), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 42078, 266), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 37150, 234), new resources.ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 36912, 242), new resources.ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 39841, 254)}), "string:config_notification_category_auto_updates_summary_\u305f\u3044\u307a\u3093");
            case 12:
                // This is the last explicit case. A new selector needs its own case placed before
                // default; otherwise that index silently returns the drawable reference below.
                return new resources.StringResourceKey(collections.SetUtils.setOf(new resources.ResourceFileEntry[]{new resources.ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 77341, 57), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 101249, 49), new resources.ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 74541, 49), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 66490, 53), new resources.ResourceFileEntry(collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 66892, 53), new resources.ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 66927, 53), new resources.ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 70866, 45)}), "string:config_volume_key_nexttab");
            default:
                // Reached for any index outside 0 to 12. It builds a DrawableResourceRef whose
                // single entry uses the root locale and points at a drawable XML file in a
                // different resource set from the strings files above. Both numeric fields of this
                // entry are -1, unlike the string entries, and the entry is passed through ga0.f
                // before being wrapped.
                return new resources.DrawableResourceRef(ga0.f(new resources.ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_emoji_emotions_24.xml", -1L, -1L)), "drawable:baseline_emoji_emotions_24");
        }
    }
}
