/*
 * Maps a small integer code, fixed when the object is built, to one value that is produced only
 * when the NoArgFunction invoke method runs. Codes 0 through 6 forward to no-argument static
 * methods on other classes and return what they return. Codes 7 through 14 each build a new
 * localized resource descriptor from seven per-locale file entries and one key string. The only
 * state is the immutable code, so an instance can be invoked any number of times with no required
 * order of calls. Any code outside 0 to 14 falls through to a default branch.
 */
package com.fennoria.ads;

import com.fennoria.core_compose.ProgressDialogKt;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddTabConfigMenuItemsCmpUseCase;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import locales.LocaleSets;

import functions.NoArgFunction;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringArrayResource;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

/**
 * Because the constructor only stores the code, building an instance costs nothing; the static
 * call or the descriptor construction is deferred until invoke is called.
 */
public final class LocalizedStringSupplier implements NoArgFunction {
    /**
     * Selects the branch taken in invoke. The constructor does not check it, so any int is
     * accepted: 15 or -1 is stored as given and later reaches the default branch.
     */
    public final int switching_field;

    /**
     * Stores the code and nothing else; no lookup, static call or resource construction happens
     * here.
     */
    public LocalizedStringSupplier(int i) {
        this.switching_field = i;
    }

    // Returns the value selected by switching_field
    @Override
    public final Object invoke() {
        // The field is final, so every call on the same instance reads the same code and always
        // takes the same branch.
        int i = this.switching_field;
        // Code 6 is tested before the switch and returns early, so the switch below has no case 6.
        // Without this test, 6 would reach the default branch instead.
        if (i == 6) {
            return MisskeyPublishViewModel.onAttachImageFromFolderClickMessage();
        }
        switch (i) {
            // Codes 0 to 5 return the result of a static call with no arguments. Whether that
            // result is shared or newly created is decided by the called method, not here.
            case 0:
                return AdGenerationWrapper$loadADG$3.supplyValue();
            case 1:
                return ProgressDialogKt.noOpCallback();
            case 2:
                return PagerFragmentImpl.getPermissionRequiredMessage();
            case 3:
                return MkyTimelineFragment2.describeDoReloadEmpty();
            case 4:
                return MkyAddTabConfigMenuItemsCmpUseCase.temporarilyDisableMuteLabel();
            case 5:
                return MstTimelineViewModel.getFavoriteConfirmPresenter2();
            case 7:
                // Code 7 builds a string-array descriptor for config_locale_names from seven
                // entries: Spanish, Japanese, Korean, Chinese with region HK, Chinese with region
                // TW, plain Chinese, and the root locale mapped to the unqualified values
                // directory. The HK and TW entries hold both a language and a region qualifier,
                // while the others use a language-only set. Each entry also holds a file path and
                // two long numbers, which are passed through unchanged.
                StringArrayResource create = new StringArrayResource(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 538L, 167L), new ResourceFileEntry(LocaleSets.languageSet("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 722L, 187L), new ResourceFileEntry(LocaleSets.languageSet("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 574L, 167L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 538L, 139L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 538L, 139L), new ResourceFileEntry(LocaleSets.languageSet("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 538L, 139L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 490L, 167L)}), "string-array:config_locale_names");
                // A new descriptor is created and returned on every call with code 7; nothing is
                // kept in a field for later calls.
                return create;
            case 8:
                // Codes 8 to 14 use the same seven-locale layout as code 7 but build a
                // StringResourceKey for a single string. Only the key name and the two long
                // numbers in each entry differ between cases. For code 8, key maximize, the
                // Japanese entry holds 142741 and 24 and the root entry holds 103062 and 28.
                StringResourceKey create2 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111367L, 28L), new ResourceFileEntry(LocaleSets.languageSet("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142741L, 24L), new ResourceFileEntry(LocaleSets.languageSet("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 108951L, 28L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96840L, 28L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97314L, 28L), new ResourceFileEntry(LocaleSets.languageSet("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97245L, 28L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103062L, 28L)}), "string:maximize");
                return create2;
            case 9:
                // Code 9 describes no_lists_found. The numbers differ per locale even for the same
                // key: Spanish holds 131078 and 54, while Japanese holds 166216 and 78. Each pair
                // of numbers must therefore stay with its own locale and path.
                StringResourceKey create3 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131078L, 54L), new ResourceFileEntry(LocaleSets.languageSet("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 166216L, 78L), new ResourceFileEntry(LocaleSets.languageSet("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128534L, 70L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114611L, 46L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115177L, 46L), new ResourceFileEntry(LocaleSets.languageSet("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114807L, 42L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120705L, 42L)}), "string:no_lists_found");
                return create3;
            case 10:
                // Code 10, key publish_mention. Every entry except Japanese has 35 as its second
                // number; Japanese has 43. The first numbers all differ from one another.
                StringResourceKey create4 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146235L, 35L), new ResourceFileEntry(LocaleSets.languageSet("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 184967L, 43L), new ResourceFileEntry(LocaleSets.languageSet("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 144159L, 35L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128340L, 35L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128902L, 35L), new ResourceFileEntry(LocaleSets.languageSet("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128476L, 35L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 134860L, 35L)}), "string:publish_mention");
                return create4;
            case 11:
                // Code 11, key subs_guide_item_research_more_accounts_message. The three Chinese
                // entries share 122 as their second number, but their first numbers differ
                // (149895, 150541 and 149991), so the entries cannot be swapped for one another.
                StringResourceKey create5 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 171582L, 138L), new ResourceFileEntry(LocaleSets.languageSet("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 215800L, 162L), new ResourceFileEntry(LocaleSets.languageSet("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 169994L, 150L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 149895L, 122L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 150541L, 122L), new ResourceFileEntry(LocaleSets.languageSet("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 149991L, 122L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 157805L, 138L)}), "string:subs_guide_item_research_more_accounts_message");
                return create5;
            case 12:
                // Code 12, key config_auto_switch_scrolling. Each case repeats all seven entries
                // in full rather than sharing them, so an edit to one case's locale list does not
                // change any other case.
                StringResourceKey create6 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 26017L, 84L), new ResourceFileEntry(LocaleSets.languageSet("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 32056L, 80L), new ResourceFileEntry(LocaleSets.languageSet("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 26517L, 72L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 22857L, 60L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 22909L, 60L), new ResourceFileEntry(LocaleSets.languageSet("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 22707L, 60L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 24193L, 64L)}), "string:config_auto_switch_scrolling");
                return create6;
            case 13:
                // Code 13, key config_show_link_area. The root entry is the only one without a
                // language qualifier, and its numbers, 54120 and 49, match none of the localized
                // entries.
                StringResourceKey create7 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 58709L, 61L), new ResourceFileEntry(LocaleSets.languageSet("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 77535L, 73L), new ResourceFileEntry(LocaleSets.languageSet("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 57153L, 57L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 50530L, 53L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 51136L, 53L), new ResourceFileEntry(LocaleSets.languageSet("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 50979L, 53L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 54120L, 49L)}), "string:config_show_link_area");
                return create7;
            case 14:
                // Code 14, key deleted_saved_search_message. All seven entries have 48 as their
                // second number except Japanese, which has 60.
                StringResourceKey create8 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90718L, 48L), new ResourceFileEntry(LocaleSets.languageSet("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117051L, 60L), new ResourceFileEntry(LocaleSets.languageSet("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87930L, 48L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78043L, 48L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78497L, 48L), new ResourceFileEntry(LocaleSets.languageSet("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78476L, 48L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83188L, 48L)}), "string:deleted_saved_search_message");
                return create8;
            // Any code not matched above, such as 15 or a negative value, ends up here. It gets a
            // newly allocated char array of length 2 with both elements set to the default char
            // zero, not a resource descriptor or the result of a static call.
            default:
                return new char[2];
        }
    }
}
