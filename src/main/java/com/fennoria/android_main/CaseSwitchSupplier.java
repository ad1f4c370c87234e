/*
 * Produces one of several unrelated values through a single zero-argument function object, with
 * the choice fixed by an integer given at construction. Cases 0 to 2 and 11 hand off to static
 * methods in other classes. Cases 3 to 9 each build a string resource key from seven
 * locale-qualified entries in shared string files. Case 10 builds a drawable reference from one
 * root-locale entry. Every other id takes the default branch.
 */
package com.fennoria.android_main;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import java.util.Set;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import g2.LocaleSets;
import kq.NoArgFunction;
import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;
import x0.ScrollStateKey;

/**
 * One class serves as many distinct suppliers, and its behaviour depends only on caseId. Two
 * instances with the same id therefore act the same, and the only state is that final field.
 */
public final class CaseSwitchSupplier implements NoArgFunction {
    // selects which value invoke() produces
    public final int caseId;

    /**
     * No range check is made, so any int is accepted. Ids outside 0 to 11, negatives included,
     * reach the default branch on every call rather than failing here.
     */
    public CaseSwitchSupplier(int i10) {
        this.caseId = i10;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                // Returns whatever the AppBase static accessor yields, with no wrapping or
                // checking here.
                return AppBase.getDeployGateInitMessage$lambda$49$lambda$48();
            case 1:
                return CustomEmojiPickerScreenKt.onOptionsMenuFirstItem();
            case 2:
                return MkyTimelineViewModel.getRenotedUsersDialogPresenter2();
            case 3:
                // Lists seven files in order: es, ja, ko, zh with region HK, zh with region TW,
                // plain zh, and the root locale. Only the two regional Chinese entries carry two
                // qualifiers, a language and a region; plain zh carries the language alone. The
                // root entry points at the unqualified values directory. The number pairs differ
                // per file: for this key, es has 98212 and 77 while ja has 126217 and 105. Each
                // pair therefore belongs to its own file.
                return new StringResourceKey(SetUtils.ofLocales(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 98212L, 77L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 126217L, 105L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 95580L, 77L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 84777L, 77L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 85239L, 77L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 85194L, 77L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 90022L, 77L)), "string:event_log_message_publish_failed_mastodon");
            case 4:
                // Has the same seven-file layout as case 3 under a different key string. The paths
                // repeat unchanged across cases 3 to 9. Within each shared file, only the number
                // pair and the key name set one entry apart from another.
                return new StringResourceKey(SetUtils.ofLocales(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115630L, 60L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147488L, 76L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113154L, 60L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100731L, 48L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101213L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101013L, 48L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106929L, 48L)), "string:menu_hide_reply_area");
            case 5:
                // Follows the same pattern again. The second number is 50 in every file except ja,
                // which has 70, so two files need not share values even for one key.
                return new StringResourceKey(SetUtils.ofLocales(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141718L, 50L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179812L, 70L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139474L, 50L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124499L, 50L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 125097L, 50L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124683L, 50L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130673L, 50L)), "string:profile_fields_misskey");
            case 6:
                // The same pair can appear in different files. Here zh with region HK and plain zh
                // both carry 14820 and 73, while zh with region TW has 14848 and 73. Nothing
                // requires the pairs to be unique across locales.
                return new StringResourceKey(SetUtils.ofLocales(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 16632L, 89L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 20683L, 101L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 17140L, 101L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 14820L, 73L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 14848L, 73L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 14820L, 73L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 15908L, 77L)), "string:cannot_delete_current_account");
            case 7:
                // Here the second number is 47 in all seven files, while the first still differs
                // in each one.
                return new StringResourceKey(SetUtils.ofLocales(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 188192L, 47L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 235573L, 47L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 186792L, 47L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 164577L, 47L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 165332L, 47L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 164758L, 47L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 173483L, 47L)), "string:view_date_hours_ago");
            case 8:
                // Here ko is the only entry with 69 as its second number. The root file has 57 and
                // the Chinese files have 53, so each value must be taken from its own file.
                return new StringResourceKey(SetUtils.ofLocales(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 40742L, 61L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 53792L, 61L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 40638L, 69L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35766L, 53L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 35850L, 53L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 35612L, 53L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 38449L, 57L)), "string:config_mute_settings_category");
            case 9:
                // Here the second number varies most: 274 for ja, 186 for each of the three
                // Chinese files, and 54 for es, ko and the root. An edit to any one locale's file
                // changes only that file's pair.
                return new StringResourceKey(SetUtils.ofLocales(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 66010L, 54L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 87096L, 274L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 64030L, 54L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 56799L, 186L), new ResourceFileEntry(SetUtils.ofLocales(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 57193L, 186L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 57268L, 186L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 60657L, 54L)), "string:config_tab_reload_suppression_interval_summary");
            case 10:
                // Unlike the string cases, this has a single entry, for the root locale only, with
                // -1 in both numeric slots. Its path lies under a separate generated resources
                // directory, and the key uses the drawable prefix instead of the string prefix.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_cancel_24.xml", -1L, -1L)), "drawable:baseline_cancel_24");
            case 11:
                return MfmTokenParser.c();
            default:
                // Covers every id other than 0 to 11. An unknown id returns the result of
                // ScrollStateKey.create() rather than throwing.
                return ScrollStateKey.create();
        }
    }
}
