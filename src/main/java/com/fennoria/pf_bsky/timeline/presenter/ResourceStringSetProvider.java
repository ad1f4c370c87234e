/*
 * Builds a value on demand from an int selector. Kinds 0 to 2 and the default forward to static
 * methods elsewhere. Kinds 3 to 9 each assemble a StringResourceKey that names one string across
 * seven locale-specific string files, and kind 10 builds a DrawableResourceRef for a single
 * drawable file. Nothing is cached, so every invoke creates new qualifier sets, entries and keys.
 * Each string key lists its entries in the same order: Spanish, Japanese, Korean, Chinese for Hong
 * Kong, Chinese for Taiwan, plain Chinese and finally the root locale. Each entry carries its own
 * pair of numbers, which differ from file to file.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

import locale.LocaleSets;

/**
 * Deferred value selected by 'kind': a menu action result or a compose resource reference
 * listing the per-locale resource file entries.
 */
public final class ResourceStringSetProvider implements Function0 {
    /**
     * Fixed at construction, it alone decides what invoke returns, so one instance always yields
     * the same kind of value.
     */
    public final int kind;

    /**
     * No range check is made, so values outside 0 to 10 are accepted and later fall through to the
     * default branch.
     */
    public ResourceStringSetProvider(int kind) {
        this.kind = kind;
    }

    /**
     * For kinds 3 to 10, every call constructs new entry and key objects, so two calls on the same
     * instance never return the same object for those kinds.
     */
    @Override
    public final Object invoke() {
        // Cases 0 to 2 and the default take no arguments and return the callee's result; the
        // remaining cases construct resource references inline.
        switch (kind) {
            // Kind 0 returns the result of BsNotificationClickMenuPresenter2Kt.noOpDebugAction4.
            case 0:
                return BsNotificationClickMenuPresenter2Kt.noOpDebugAction4();
            // Kind 1 forwards to MkyProfileViewModel.reloadStartMessage.
            case 1:
                return MkyProfileViewModel.reloadStartMessage();
            // Kind 2 forwards to MkyEmojiReactionMenuPresenter2.startEmojiReactionLogMessage.
            case 2:
                return MkyEmojiReactionMenuPresenter2.startEmojiReactionLogMessage();
            // Kind 3 builds string:hide_read_reposts. The braces give each resource case its own
            // scope, which lets cases 3 to 9 reuse the local names es, e0 and the rest without
            // clashing.
            case 3: {
                // Language-only qualifier sets come from LocaleSets.ofLanguage, built fresh for
                // each language code on every call.
                Set es = LocaleSets.ofLanguage("es");
                // The Spanish entry here uses 103280 and 49, while the Japanese entry below uses
                // 132843 and 57. The pairs are written per file, so a pair from one locale cannot
                // be reused for another.
                ResourceFileEntry e0 = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103280, 49);
                Set ja = LocaleSets.ofLanguage("ja");
                ResourceFileEntry e1 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 132843, 57);
                Set ko = LocaleSets.ofLanguage("ko");
                ResourceFileEntry e2 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 100984, 49);
                // Regional Chinese variants carry both a language and a region qualifier, and the
                // directory suffix rHK mirrors the region qualifier HK; zh-TW below follows the
                // same pattern with rTW.
                Set zhHK = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
                ResourceFileEntry e3 = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89449, 49);
                Set zhTW = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
                ResourceFileEntry e4 = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89911, 49);
                // Plain zh comes after both regional Chinese entries and holds only the language
                // qualifier.
                Set zh = LocaleSets.ofLanguage("zh");
                ResourceFileEntry e5 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89862, 49);
                // The root entry passes RootLocale.INSTANCE itself rather than a set built from a
                // language code, and it points at the unqualified values directory.
                RootLocale root = RootLocale.INSTANCE;
                ResourceFileEntry e6 = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94972, 49);
                // All seven entries are gathered into one set, which is paired with the key name
                // below.
                Set entries = SetUtils.setOf(new ResourceFileEntry[] { e0, e1, e2, e3, e4, e5, e6 });
                // The key name carries a string: prefix, just as the drawable case in kind 10 uses
                // drawable:.
                return new StringResourceKey(entries, "string:hide_read_reposts");
            }
            // Kind 4 uses the same seven-entry layout for string:menu_show_user. Here the root
            // entry uses 114508 and 34, while the Spanish entry uses 124189 and 42.
            case 4: {
                Set es = LocaleSets.ofLanguage("es");
                ResourceFileEntry e0 = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124189, 42);
                Set ja = LocaleSets.ofLanguage("ja");
                ResourceFileEntry e1 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157363, 58);
                Set ko = LocaleSets.ofLanguage("ko");
                ResourceFileEntry e2 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121601, 42);
                Set zhHK = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
                ResourceFileEntry e3 = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108406, 38);
                Set zhTW = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
                ResourceFileEntry e4 = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108940, 38);
                Set zh = LocaleSets.ofLanguage("zh");
                ResourceFileEntry e5 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108634, 38);
                RootLocale root = RootLocale.INSTANCE;
                ResourceFileEntry e6 = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114508, 34);
                Set entries = SetUtils.setOf(new ResourceFileEntry[] { e0, e1, e2, e3, e4, e5, e6 });
                return new StringResourceKey(entries, "string:menu_show_user");
            }
            // Kind 5 builds string:publish_finish_save_discard. Its Korean entry, 142466 and 51,
            // has a different second number from the Japanese entry's 43.
            case 5: {
                Set es = LocaleSets.ofLanguage("es");
                ResourceFileEntry e0 = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 144598, 47);
                Set ja = LocaleSets.ofLanguage("ja");
                ResourceFileEntry e1 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183226, 43);
                Set ko = LocaleSets.ofLanguage("ko");
                ResourceFileEntry e2 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 142466, 51);
                Set zhHK = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
                ResourceFileEntry e3 = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126979, 43);
                Set zhTW = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
                ResourceFileEntry e4 = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127541, 43);
                Set zh = LocaleSets.ofLanguage("zh");
                ResourceFileEntry e5 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127115, 43);
                RootLocale root = RootLocale.INSTANCE;
                ResourceFileEntry e6 = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133359, 47);
                Set entries = SetUtils.setOf(new ResourceFileEntry[] { e0, e1, e2, e3, e4, e5, e6 });
                return new StringResourceKey(entries, "string:publish_finish_save_discard");
            }
            // Kind 6 builds string:share_pattern_selector_body_only. Six of its seven entries use
            // 52 as the second number; Japanese is the exception with 56.
            case 6: {
                Set es = LocaleSets.ofLanguage("es");
                ResourceFileEntry e0 = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164095, 52);
                Set ja = LocaleSets.ofLanguage("ja");
                ResourceFileEntry e1 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 207359, 56);
                Set ko = LocaleSets.ofLanguage("ko");
                ResourceFileEntry e2 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 162551, 52);
                Set zhHK = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
                ResourceFileEntry e3 = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 143708, 52);
                Set zhTW = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
                ResourceFileEntry e4 = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144330, 52);
                Set zh = LocaleSets.ofLanguage("zh");
                ResourceFileEntry e5 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 143804, 52);
                RootLocale root = RootLocale.INSTANCE;
                ResourceFileEntry e6 = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 150828, 52);
                Set entries = SetUtils.setOf(new ResourceFileEntry[] { e0, e1, e2, e3, e4, e5, e6 });
                return new StringResourceKey(entries, "string:share_pattern_selector_body_only");
            }
            // Kind 7 builds string:tortafen_onboarding_page3_item1. Its second numbers run from 87
            // for the Chinese and root entries up to 103 for Japanese.
            case 7: {
                Set es = LocaleSets.ofLanguage("es");
                ResourceFileEntry e0 = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 191670, 95);
                Set ja = LocaleSets.ofLanguage("ja");
                ResourceFileEntry e1 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 239651, 103);
                Set ko = LocaleSets.ofLanguage("ko");
                ResourceFileEntry e2 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 190286, 95);
                Set zhHK = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
                ResourceFileEntry e3 = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 167643, 87);
                Set zhTW = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
                ResourceFileEntry e4 = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 168398, 87);
                Set zh = LocaleSets.ofLanguage("zh");
                ResourceFileEntry e5 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 167824, 87);
                RootLocale root = RootLocale.INSTANCE;
                ResourceFileEntry e6 = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 176657, 87);
                Set entries = SetUtils.setOf(new ResourceFileEntry[] { e0, e1, e2, e3, e4, e5, e6 });
                return new StringResourceKey(entries, "string:tortafen_onboarding_page3_item1");
            }
            // Kind 8 builds string:config_open_youtube_link_with_internal_browser_summary. Its
            // first numbers are the lowest among cases 3 to 9, for example 40620 for zh-HK.
            case 8: {
                Set es = LocaleSets.ofLanguage("es");
                ResourceFileEntry e0 = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 46826, 142);
                Set ja = LocaleSets.ofLanguage("ja");
                ResourceFileEntry e1 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 61388, 174);
                Set ko = LocaleSets.ofLanguage("ko");
                ResourceFileEntry e2 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 46242, 142);
                Set zhHK = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
                ResourceFileEntry e3 = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 40620, 154);
                Set zhTW = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
                ResourceFileEntry e4 = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 41178, 154);
                Set zh = LocaleSets.ofLanguage("zh");
                ResourceFileEntry e5 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 40916, 154);
                RootLocale root = RootLocale.INSTANCE;
                ResourceFileEntry e6 = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 43853, 142);
                Set entries = SetUtils.setOf(new ResourceFileEntry[] { e0, e1, e2, e3, e4, e5, e6 });
                return new StringResourceKey(entries, "string:config_open_youtube_link_with_internal_browser_summary");
            }
            // Kind 9 builds string:copy_option_custom_selection. The plain zh entry's 69305 is
            // above zh-TW's 69278, so the numbers do not rise with the entry order.
            case 9: {
                Set es = LocaleSets.ofLanguage("es");
                ResourceFileEntry e0 = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 79843, 56);
                Set ja = LocaleSets.ofLanguage("ja");
                ResourceFileEntry e1 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 104724, 48);
                Set ko = LocaleSets.ofLanguage("ko");
                ResourceFileEntry e2 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77003, 48);
                Set zhHK = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") });
                ResourceFileEntry e3 = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 68868, 48);
                Set zhTW = SetUtils.setOf(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") });
                ResourceFileEntry e4 = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69278, 48);
                Set zh = LocaleSets.ofLanguage("zh");
                ResourceFileEntry e5 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69305, 48);
                RootLocale root = RootLocale.INSTANCE;
                ResourceFileEntry e6 = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73493, 48);
                Set entries = SetUtils.setOf(new ResourceFileEntry[] { e0, e1, e2, e3, e4, e5, e6 });
                return new StringResourceKey(entries, "string:copy_option_custom_selection");
            }
            // Kind 10 is the only drawable case. It has a single root-locale entry for an XML file
            // in a different resource package, and both numbers are set to -1 instead of per-file
            // values.
            case 10: {
                Set entries = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_language_24.xml", -1, -1));
                // The drawable: prefix marks this as a drawable reference, and its name matches
                // the XML file name baseline_language_24.
                return new DrawableResourceRef(entries, "drawable:baseline_language_24");
            }
            // Every other kind, 11 and above or negative, returns
            // MenuActionType2.getTaiLikedIcon().
            default:
                return MenuActionType2.getTaiLikedIcon();
        }
    }
}
