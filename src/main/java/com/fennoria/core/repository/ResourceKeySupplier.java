/*
 * Maps a fixed integer id to one value that is produced on demand, exposing it through the Kotlin
 * Function0 interface so a caller can hold a no-argument factory and call invoke() when it needs
 * the value. Ids 0 through 6 forward to static methods on other classes and return whatever those
 * produce. Ids 7 through 13 each assemble a StringResourceKey from seven ResourceFileEntry
 * objects: one per locale qualifier set, plus one for the root locale. Every other id yields a
 * DrawableResourceRef. Nothing is cached, so each invoke() call runs the chosen branch again and,
 * for ids 7 and up, constructs new entry, set and key objects; the class itself keeps no state
 * beyond the final id.
 */
package com.fennoria.core.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.db_impl.FediverseRelationDataStoreImpl;
import com.fennoria.main_usecase_impl.usecase.AddAccountPresenter;
import com.fennoria.pf_bsky.profile.presenter.BsProfileDebugMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItemKt;
import com.fennoria.publish_common.presenter.ShowHashtagListDialogPresenter;

import locales.LocaleSets;
import util.RootLocale;
import util.SetUtils;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import kotlin.jvm.functions.Function0;

/**
 * Implements the raw Function0 type, so invoke() returns Object and callers must cast to the type
 * they expect for the id they passed: a StringResourceKey for 7 to 13, a DrawableResourceRef for
 * the default branch, and whatever the delegated method returns for 0 to 6.
 */
public final class ResourceKeySupplier implements Function0 {
    // Selects which value invoke() supplies
    public final int id;

    /**
     * The constructor accepts any int without a range check. Because id is final, the branch is
     * fixed for the supplier's lifetime, and an id outside 0 to 13, such as 14 or -1, silently
     * falls through to the default drawable branch rather than failing.
     */
    public ResourceKeySupplier(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // A plain switch on id picks the branch; every case returns directly, so no case falls
        // through into the next one.
        switch (this.id) {
            // Cases 0 to 6 do no work of their own: each forwards to a static method elsewhere and
            // returns its result unchanged, so the type and any side effects of these results
            // belong to those methods.
            case 0:
                return RemoteMessageRepository.getCacheCorruptMessage();
            case 1:
                return CustomEmojiPickerScreenKt.onTitleActionFour();
            case 2:
                return FediverseRelationDataStoreImpl.describeGetStart();
            case 3:
                return AddAccountPresenter.getLogTag2();
            case 4:
                return BsProfileDebugMenuPresenterKt.noOpAction4();
            case 5:
                return MstPostItemKt.noOpAction();
            case 6:
                return ShowHashtagListDialogPresenter.alreadyShownMessage();
            case 7:
                // Case 7 shows the pattern shared by cases 7 to 13. For each of es, ja and ko, a
                // single-language qualifier set comes from LocaleSets.forLanguage, and each set is
                // paired with the strings file of the matching values folder plus two long values
                // passed straight to the ResourceFileEntry constructor.
                var qualifierSetEs2 = LocaleSets.forLanguage("es");
                var resources3 = new ResourceFileEntry(qualifierSetEs2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94137L, 82L);
                var qualifierSetJa4 = LocaleSets.forLanguage("ja");
                var resources5 = new ResourceFileEntry(qualifierSetJa4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 121118L, 74L);
                var qualifierSetKo6 = LocaleSets.forLanguage("ko");
                var resources7 = new ResourceFileEntry(qualifierSetKo6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 91441L, 74L);
                // The Hong Kong and Taiwan variants need two qualifiers, so their sets are built
                // by hand from a LanguageQualifier for zh and a RegionQualifier for HK or TW. The
                // plain zh entry below keeps only the language qualifier, so three distinct zh
                // qualifier sets are offered per key.
                var qualifierSetZh_rhk8 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var resources9 = new ResourceFileEntry(qualifierSetZh_rhk8, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81094L, 70L);
                var qualifierSetZh_rtw10 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var resources11 = new ResourceFileEntry(qualifierSetZh_rtw10, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 81556L, 70L);
                var qualifierSetZh12 = LocaleSets.forLanguage("zh");
                var resources13 = new ResourceFileEntry(qualifierSetZh12, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 81527L, 70L);
                // The seventh entry uses RootLocale.RootLocale as its qualifier set and points at
                // the unqualified values folder, giving the key one entry not tied to any listed
                // language or region.
                var resources14 = new ResourceFileEntry(RootLocale.RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 86363L, 66L);
                // All seven entries are collected into one set via SetUtils.setOf; leaving one out
                // here would drop that locale's file from the key even though its entry object was
                // built.
                var resource2 = SetUtils.setOf(resources3, resources5, resources7, resources9, resources11, resources13, resources14);
                // The key name, prefixed with "string:", is paired with the entry set; for id 7
                // the result carries "string:emoji_palette_import_title_misskey" together with the
                // seven entries built above.
                return new StringResourceKey(resource2, "string:emoji_palette_import_title_misskey");
            case 8:
                // Case 8 repeats the seven-entry pattern with the same seven file paths as case 7;
                // only the long value pairs and the key name change, here yielding
                // "string:menu_show_original_post". Adding a locale therefore means adding an
                // entry to every case from 7 to 13.
                var qualifierSetEs15 = LocaleSets.forLanguage("es");
                var resources16 = new ResourceFileEntry(qualifierSetEs15, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123111L, 71L);
                var qualifierSetJa17 = LocaleSets.forLanguage("ja");
                var resources18 = new ResourceFileEntry(qualifierSetJa17, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 156157L, 67L);
                var qualifierSetKo19 = LocaleSets.forLanguage("ko");
                var resources20 = new ResourceFileEntry(qualifierSetKo19, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120527L, 63L);
                var qualifierSetZh_rhk21 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var resources22 = new ResourceFileEntry(qualifierSetZh_rhk21, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107416L, 55L);
                var qualifierSetZh_rtw23 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var resources24 = new ResourceFileEntry(qualifierSetZh_rtw23, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 107938L, 55L);
                var qualifierSetZh25 = LocaleSets.forLanguage("zh");
                var resources26 = new ResourceFileEntry(qualifierSetZh25, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107648L, 55L);
                var resources27 = new ResourceFileEntry(RootLocale.RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113550L, 55L);
                var resource15 = SetUtils.setOf(resources16, resources18, resources20, resources22, resources24, resources26, resources27);
                return new StringResourceKey(resource15, "string:menu_show_original_post");
            case 9:
                // Case 9 builds "string:publish_confirm_button". The value pairs are set per
                // entry, not per file: here the es and root entries end in 42 while the other five
                // end in 38, so each pair has to be taken for its own file and key rather than
                // copied between locales.
                var qualifierSetEs28 = LocaleSets.forLanguage("es");
                var resources29 = new ResourceFileEntry(qualifierSetEs28, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143632L, 42L);
                var qualifierSetJa30 = LocaleSets.forLanguage("ja");
                var resources31 = new ResourceFileEntry(qualifierSetJa30, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 181842L, 38L);
                var qualifierSetKo32 = LocaleSets.forLanguage("ko");
                var resources33 = new ResourceFileEntry(qualifierSetKo32, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141420L, 38L);
                var qualifierSetZh_rhk34 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var resources35 = new ResourceFileEntry(qualifierSetZh_rhk34, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126105L, 38L);
                var qualifierSetZh_rtw36 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var resources37 = new ResourceFileEntry(qualifierSetZh_rtw36, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126667L, 38L);
                var qualifierSetZh38 = LocaleSets.forLanguage("zh");
                var resources39 = new ResourceFileEntry(qualifierSetZh38, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126241L, 38L);
                var resources40 = new ResourceFileEntry(RootLocale.RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132363L, 42L);
                var resource28 = SetUtils.setOf(resources29, resources31, resources33, resources35, resources37, resources39, resources40);
                return new StringResourceKey(resource28, "string:publish_confirm_button");
            case 10:
                // Case 10 builds the entry set for "string:send_mention_button_mastodon" in the
                // same order as the other string cases: es, ja, ko, zh-HK, zh-TW, zh, then root.
                var qualifierSetEs41 = LocaleSets.forLanguage("es");
                var resources42 = new ResourceFileEntry(qualifierSetEs41, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162562L, 56L);
                var qualifierSetJa43 = LocaleSets.forLanguage("ja");
                var resources44 = new ResourceFileEntry(qualifierSetJa43, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205546L, 76L);
                var qualifierSetKo45 = LocaleSets.forLanguage("ko");
                var resources46 = new ResourceFileEntry(qualifierSetKo45, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 161026L, 60L);
                var qualifierSetZh_rhk47 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var resources48 = new ResourceFileEntry(qualifierSetZh_rhk47, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142383L, 48L);
                var qualifierSetZh_rtw49 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var resources50 = new ResourceFileEntry(qualifierSetZh_rtw49, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142989L, 48L);
                var qualifierSetZh51 = LocaleSets.forLanguage("zh");
                var resources52 = new ResourceFileEntry(qualifierSetZh51, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142487L, 48L);
                var resources53 = new ResourceFileEntry(RootLocale.RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149491L, 52L);
                var resource41 = SetUtils.setOf(resources42, resources44, resources46, resources48, resources50, resources52, resources53);
                return new StringResourceKey(resource41, "string:send_mention_button_mastodon");
            case 11:
                // Case 11 produces "string:tortafen_cmp_onboarding_page2_item2"; its structure
                // matches case 7 entry for entry, so any edit to the locale list must be mirrored
                // here.
                var qualifierSetEs54 = LocaleSets.forLanguage("es");
                var resources55 = new ResourceFileEntry(qualifierSetEs54, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 189766L, 107L);
                var qualifierSetJa56 = LocaleSets.forLanguage("ja");
                var resources57 = new ResourceFileEntry(qualifierSetJa56, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 237767L, 91L);
                var qualifierSetKo58 = LocaleSets.forLanguage("ko");
                var resources59 = new ResourceFileEntry(qualifierSetKo58, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 188410L, 99L);
                var qualifierSetZh_rhk60 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var resources61 = new ResourceFileEntry(qualifierSetZh_rhk60, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 166051L, 83L);
                var qualifierSetZh_rtw62 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var resources63 = new ResourceFileEntry(qualifierSetZh_rtw62, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 166806L, 83L);
                var qualifierSetZh64 = LocaleSets.forLanguage("zh");
                var resources65 = new ResourceFileEntry(qualifierSetZh64, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 166232L, 83L);
                var resources66 = new ResourceFileEntry(RootLocale.RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 174977L, 91L);
                var resource54 = SetUtils.setOf(resources55, resources57, resources59, resources61, resources63, resources65, resources66);
                return new StringResourceKey(resource54, "string:tortafen_cmp_onboarding_page2_item2");
            case 12:
                // Case 12 builds "string:config_import_failed_message". Like the other string
                // cases, it constructs fresh qualifier sets on each call instead of reusing those
                // from earlier cases.
                var qualifierSetEs67 = LocaleSets.forLanguage("es");
                var resources68 = new ResourceFileEntry(qualifierSetEs67, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 36877L, 132L);
                var qualifierSetJa69 = LocaleSets.forLanguage("ja");
                var resources70 = new ResourceFileEntry(qualifierSetJa69, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 47306L, 168L);
                var qualifierSetKo71 = LocaleSets.forLanguage("ko");
                var resources72 = new ResourceFileEntry(qualifierSetKo71, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 36937L, 140L);
                var qualifierSetZh_rhk73 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var resources74 = new ResourceFileEntry(qualifierSetZh_rhk73, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 32461L, 96L);
                var qualifierSetZh_rtw75 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var resources76 = new ResourceFileEntry(qualifierSetZh_rtw75, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 32545L, 96L);
                var qualifierSetZh77 = LocaleSets.forLanguage("zh");
                var resources78 = new ResourceFileEntry(qualifierSetZh77, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 32311L, 96L);
                var resources79 = new ResourceFileEntry(RootLocale.RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 34455L, 112L);
                var resource67 = SetUtils.setOf(resources68, resources70, resources72, resources74, resources76, resources78, resources79);
                return new StringResourceKey(resource67, "string:config_import_failed_message");
            case 13:
                // Case 13 is the last string branch and returns "string:config_volume_key_volume";
                // any id above 13 skips past it to the default.
                var qualifierSetEs80 = LocaleSets.forLanguage("es");
                var resources81 = new ResourceFileEntry(qualifierSetEs80, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 77802L, 64L);
                var qualifierSetJa82 = LocaleSets.forLanguage("ja");
                var resources83 = new ResourceFileEntry(qualifierSetJa82, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 101682L, 68L);
                var qualifierSetKo84 = LocaleSets.forLanguage("ko");
                var resources85 = new ResourceFileEntry(qualifierSetKo84, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 74950L, 52L);
                var qualifierSetZh_rhk86 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var resources87 = new ResourceFileEntry(qualifierSetZh_rhk86, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 66883L, 56L);
                var qualifierSetZh_rtw88 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var resources89 = new ResourceFileEntry(qualifierSetZh_rtw88, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 67289L, 56L);
                var qualifierSetZh90 = LocaleSets.forLanguage("zh");
                var resources91 = new ResourceFileEntry(qualifierSetZh90, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 67320L, 56L);
                var resources92 = new ResourceFileEntry(RootLocale.RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 71243L, 56L);
                var resource80 = SetUtils.setOf(resources81, resources83, resources85, resources87, resources89, resources91, resources92);
                return new StringResourceKey(resource80, "string:config_volume_key_volume");
            // The default branch catches every id not listed, including negatives, and returns a
            // drawable reference instead of a string key. A caller expecting a StringResourceKey
            // who passes a wrong id gets a different type at run time.
            default:
                // The drawable entry uses the root qualifier set, a path under the drawable folder
                // of a different resources module, and -1 for both long values, unlike the
                // positive values given to every string entry.
                var resource = new ResourceFileEntry(RootLocale.RootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_add_24.xml", -1L, -1L);
                // The single entry is passed to ga0.f, and that call's result, not the entry
                // itself, is handed to DrawableResourceRef with the key
                // "drawable:baseline_add_24".
                var resource1 = ga0.f(resource);
                return new DrawableResourceRef(resource1, "drawable:baseline_add_24");
        }
    }
}
