/*
 * Maps an integer fixed at construction to one value produced on demand, so one NoArgFunction type
 * can stand in for many small suppliers. The constructor stores the case number, and each invoke()
 * call switches on it. Cases 0 through 8 return whatever a static method of another class returns.
 * Cases 9 through 15 build a StringResourceKey that names a string and lists the per-locale .cvr
 * files holding it, and every other number builds a DrawableResourceRef for one drawable file. The
 * class keeps no state besides the case number.
 */
package com.fennoria;

import collections.RootLocale;
import collections.SetUtils;
import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.repository.MuteRepository;
import com.fennoria.core_fediverse.listdata.MkyNotificationListData;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.pf_fediverse.mst_lists.MstListsFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.publish_cross.CrossPostActivity;
import function.NoArgFunction;
import locale.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.Qualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import java.util.Set;

public final class ResourceEntryProvider implements NoArgFunction {
    /**
     * Selects the branch of invoke(). It is public and final, so it cannot change after
     * construction and callers can read it. Values 0 to 15 have their own cases; any other value,
     * negative ones included, falls to the drawable default.
     */
    public final int caseId;

    /**
     * No range check is made here. An unknown number only shows up in invoke(), which then returns
     * the drawable default rather than failing.
     */
    public ResourceEntryProvider(int i10) {
        this.caseId = i10;
    }

    @Override
    public final Object invoke() {
        // Only the default branch assigns and reads this raw Set, which becomes the first argument
        // of the DrawableResourceRef.
        Set of;
        switch (this.caseId) {
            // Cases 0 through 8 are plain delegations: each returns the result of one static call
            // with no arguments, and this class adds no checks or conversion.
            case 0:
                return FennoRia.onboardingLoginResultMessage();
            case 1:
                return MuteRepository.createInstance();
            case 2:
                return MkyNotificationListData.createLogger();
            case 3:
                return CustomEmojiPickerScreenKt.onTitleActionEleven();
            case 4:
                return LazyColumnDBLoaderDelegate.getCancelResetMessage();
            case 5:
                return MstListsFragment.startLabel();
            case 6:
                return MstTimelineFragment2.describeDoReloadStart();
            case 7:
                return PublishDelegate.permanentlyDeniedMessage();
            case 8:
                return CrossPostActivity.saveStateMessage();
            // Each string case lists its entries in the order es, ja, ko, zh-HK, zh-TW, zh, then
            // the root locale. Single languages use LocaleSets.ofLanguage, the region variants
            // pair a LanguageQualifier with a RegionQualifier, and the fallback uses
            // RootLocale.INSTANCE. Every entry names the strings file in its own values folder
            // plus two long numbers that differ by file and by key. Here the es entry gives 100242
            // and 105, while the root entry gives 92230 and 65.
            case 9:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 100242L, 105L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 128965L, 97L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 97682L, 109L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 86655L, 73L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87117L, 73L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87076L, 73L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92230L, 65L)}), "string:favorite_confirm_message_like_bluesky");
            // The numbers change with the key even within one file: the root file gives 112989 and
            // 72 here, against 92230 and 65 for case 9. Each case's pairs therefore go with its
            // own key and cannot be reused for another.
            case 10:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 122374L, 72L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 155444L, 68L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 119898L, 72L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 106863L, 72L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 107377L, 72L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107095L, 72L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 112989L, 72L)}), "string:menu_show_local_timeline_of_user");
            // For example, new ResourceEntryProvider(11).invoke() yields a StringResourceKey for
            // string:publish_button_post. Its ja entry points at values-ja/strings.commonMain.cvr
            // with 181234 and 35, and its root entry points at values/strings.commonMain.cvr with
            // 131879 and 35.
            case 11:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143068L, 39L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 181234L, 35L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 140804L, 35L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 125665L, 35L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126227L, 35L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 125801L, 35L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 131879L, 35L)}), "string:publish_button_post");
            // Second numbers need not match across locales: here ja has 109 while every other
            // entry has 85.
            case 12:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 18870L, 85L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 23469L, 109L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 19518L, 85L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 16754L, 85L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 16806L, 85L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 16766L, 85L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 17922L, 85L)}), "string:cant_edit_toot_with_polls");
            // Same seven-entry layout. The ja pair is 237068 and 37, while every other entry uses
            // 21 as its second number.
            case 13:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 189095L, 21L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 237068L, 37L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 187683L, 21L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 165452L, 21L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 166207L, 21L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 165633L, 21L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 174366L, 21L)}), "string:voted");
            // Unlike the other string cases, this one lists six entries: there is no zh-HK
            // qualifier set, so only zh-TW, plain zh and the root entry remain for zh lookups. The
            // last part of the key is written with Unicode escapes and is passed as is.
            case 14:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 42027L, 322L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 55393L, 342L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 41811L, 266L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 36915L, 234L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 36669L, 242L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 39586L, 254L)}), "string:config_notification_category_auto_updates_summary_\u305e\u30fc\u307a\u3093");
            // This is the last string case. A caseId of 16 or more skips past it to the default.
            case 15:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 77279L, 61L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 101171L, 77L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 74483L, 57L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 66432L, 57L), new ResourceFileEntry(SetUtils.of(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 66834L, 57L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 66869L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 70812L, 53L)}), "string:config_volume_key_nextaccount");
            // Reached for every caseId outside 0 to 15, negatives included, so a mistyped number
            // quietly yields this drawable instead of an exception.
            default:
                // The single entry uses only the root locale and -1 for both numbers, unlike the
                // string cases. It points at an XML file in a different resource folder from the
                // string files.
                of = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_drag_indicator_24.xml", -1L, -1L));
                // The returned reference pairs that set with the drawable key. Its type differs
                // from the string cases, so a caller that casts the result must match its case
                // number.
                return new DrawableResourceRef(of, "drawable:baseline_drag_indicator_24");
        }
    }
}
