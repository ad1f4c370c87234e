/*
 * Implements a no-argument supplier whose result is picked by an integer kind fixed at
 * construction. Kinds 0 to 7 forward to static methods in other classes and return their results.
 * Kinds 8 to 14 each build a string resource key that maps seven locale-qualified copies of one
 * strings file to a key name. Kind 15 builds a drawable reference with a single root-locale entry,
 * and any other kind falls back to a menu icon getter. Nothing is cached, so every invoke call
 * evaluates its branch again and builds fresh objects.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.android_main.presenter.MainActivityKeyDispatcher;
import com.fennoria.classic_browser.ClassicBrowserActivity;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_fediverse.repository.MkyAntennasRepository;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesLogic;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import locales.LocaleSets;
import functions.NoArgFunction;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

import java.util.Set;

// Produces one lazily created value, chosen by kind.
public final class LazyResourceSupplier implements NoArgFunction<Object> {
    /**
     * Selects the branch in invoke; it is final, so one instance always yields the same kind of
     * value. It is never range-checked: values outside 0 to 15, including negatives, reach the
     * default branch rather than failing.
     */
    public final int kind;

    /**
     * Stores the selector only; no lookup happens here, so an unexpected kind shows up only when
     * invoke runs.
     */
    public LazyResourceSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the branch for the stored kind, for example kind 9 gives a key named
     * string:menu_user_reply_to and kind 20 gives the default icon result. Because no result is
     * stored, callers that need one shared instance must keep the first result themselves.
     */
    @Override
    public Object invoke() {
        // The cases are plain int constants, so a new kind needs a new case placed before default,
        // otherwise it silently returns the fallback value.
        switch (kind) {
            // Kinds 0 through 7 hold no logic here: each calls one static method and passes its
            // return value, which may be of any type, straight back as an Object.
            case 0:
                return FennoRia.setSupportActionBarMessage();
            case 1:
                return MainActivityKeyDispatcher.describeBackKeyFallback();
            case 2:
                return ClassicBrowserActivity.noOpResult();
            case 3:
                return MkyAntennasRepository.getLoadSourceLabel();
            case 4:
                return BsChatViewModel.getChatListRefetchedLogMessage();
            case 5:
                return MkyClipLongClickMenuPresenterKt.noOpDebugDialogFive();
            case 6:
                return SearchAroundNotesLogic.createProgressDialogSupport();
            case 7:
                return PublishSequenceDialogKt.publishSequenceDialogBottomRowFifthNoOp();
            // Kinds 8 to 14 share one layout: language-only sets for es, ja, ko and zh, language
            // plus region sets for zh-HK and zh-TW, and a root entry for the unqualified values
            // folder. Only the number pair on each entry and the key name change between these
            // cases.
            case 8: {
                Set<? extends LocaleQualifier> es = LocaleSets.ofLanguage("es");
                // Each entry pairs a qualifier set with a path ending in
                // values-<qualifier>/strings.commonMain.cvr and two numbers. Every string case
                // points at the same seven files, so each number pair is tied to both its file and
                // its key and must not be copied to another locale.
                var esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104709L, 81L);
                Set<? extends LocaleQualifier> ja = LocaleSets.ofLanguage("ja");
                var jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 134508L, 61L);
                Set<? extends LocaleQualifier> ko = LocaleSets.ofLanguage("ko");
                var koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 102437L, 89L);
                // Built from a language qualifier plus a region qualifier, so this entry carries
                // both zh and HK, unlike the language-only zh set made a few lines below.
                Set<? extends LocaleQualifier> zhHK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var zhHKEntry = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90706L, 77L);
                Set<? extends LocaleQualifier> zhTW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var zhTWEntry = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 91168L, 77L);
                Set<? extends LocaleQualifier> zh = LocaleSets.ofLanguage("zh");
                var zhEntry = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 91119L, 77L);
                // The root entry uses RootLocale.INSTANCE instead of a qualifier set and points at
                // the values folder with no suffix, giving the key a copy with no locale attached.
                ResourceFileEntry[] elements = {esEntry, jaEntry, koEntry, zhHKEntry, zhTWEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 96329L, 69L)};
                // All seven entries go into one set; with seven distinct qualifier and path pairs,
                // this case passes seven entries to the key.
                Set<? extends ResourceFileEntry> allEntries = SetUtils.setOf(elements);
                // The key name carries a string: prefix, while kind 15 uses drawable:, so both the
                // name and the entry set must be changed together when a string is renamed.
                return new StringResourceKey(allEntries, "string:import_theme_name_message");
            }
            case 9: {
                Set<? extends LocaleQualifier> es = LocaleSets.ofLanguage("es");
                // Same seven files as kind 8, with this string's own number pair for each locale,
                // under menu_user_reply_to.
                var esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125536L, 42L);
                Set<? extends LocaleQualifier> ja = LocaleSets.ofLanguage("ja");
                var jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 158998L, 74L);
                Set<? extends LocaleQualifier> ko = LocaleSets.ofLanguage("ko");
                var koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122952L, 34L);
                Set<? extends LocaleQualifier> zhHK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var zhHKEntry = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109673L, 34L);
                Set<? extends LocaleQualifier> zhTW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var zhTWEntry = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110219L, 34L);
                Set<? extends LocaleQualifier> zh = LocaleSets.ofLanguage("zh");
                var zhEntry = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109901L, 34L);
                ResourceFileEntry[] elements = {esEntry, jaEntry, koEntry, zhHKEntry, zhTWEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115735L, 38L)};
                Set<? extends ResourceFileEntry> allEntries = SetUtils.setOf(elements);
                return new StringResourceKey(allEntries, "string:menu_user_reply_to");
            }
            case 10: {
                Set<? extends LocaleQualifier> es = LocaleSets.ofLanguage("es");
                // Same seven-entry layout for publish_picture_select; the ja pair 187090 and 82
                // differs from the root pair 136427 and 58, so each file keeps its own numbers.
                var esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148082L, 66L);
                Set<? extends LocaleQualifier> ja = LocaleSets.ofLanguage("ja");
                var jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187090L, 82L);
                Set<? extends LocaleQualifier> ko = LocaleSets.ofLanguage("ko");
                var koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145922L, 62L);
                Set<? extends LocaleQualifier> zhHK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var zhHKEntry = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129791L, 58L);
                Set<? extends LocaleQualifier> zhTW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var zhTWEntry = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130353L, 58L);
                Set<? extends LocaleQualifier> zh = LocaleSets.ofLanguage("zh");
                var zhEntry = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129927L, 58L);
                ResourceFileEntry[] elements = {esEntry, jaEntry, koEntry, zhHKEntry, zhTWEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136427L, 58L)};
                Set<? extends ResourceFileEntry> allEntries = SetUtils.setOf(elements);
                return new StringResourceKey(allEntries, "string:publish_picture_select");
            }
            case 11: {
                Set<? extends LocaleQualifier> es = LocaleSets.ofLanguage("es");
                // Same layout for showcase_menu_title; again the four zh-family entries sit in
                // separate files and each keeps its own pair.
                var esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 165550L, 95L);
                Set<? extends LocaleQualifier> ja = LocaleSets.ofLanguage("ja");
                var jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 209232L, 123L);
                Set<? extends LocaleQualifier> ko = LocaleSets.ofLanguage("ko");
                var koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 164066L, 91L);
                Set<? extends LocaleQualifier> zhHK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var zhHKEntry = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145107L, 87L);
                Set<? extends LocaleQualifier> zhTW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var zhTWEntry = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145733L, 87L);
                Set<? extends LocaleQualifier> zh = LocaleSets.ofLanguage("zh");
                var zhEntry = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145203L, 87L);
                ResourceFileEntry[] elements = {esEntry, jaEntry, koEntry, zhHKEntry, zhTWEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 152289L, 83L)};
                Set<? extends ResourceFileEntry> allEntries = SetUtils.setOf(elements);
                return new StringResourceKey(allEntries, "string:showcase_menu_title");
            }
            case 12: {
                Set<? extends LocaleQualifier> es = LocaleSets.ofLanguage("es");
                // Same layout for change_function, whose pairs are the smallest first numbers in
                // this switch, all below 25000.
                var esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 19315L, 43L);
                Set<? extends LocaleQualifier> ja = LocaleSets.ofLanguage("ja");
                var jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 24050L, 39L);
                Set<? extends LocaleQualifier> ko = LocaleSets.ofLanguage("ko");
                var koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 19955L, 43L);
                Set<? extends LocaleQualifier> zhHK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var zhHKEntry = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 17183L, 39L);
                Set<? extends LocaleQualifier> zhTW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var zhTWEntry = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 17235L, 39L);
                Set<? extends LocaleQualifier> zh = LocaleSets.ofLanguage("zh");
                var zhEntry = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 17195L, 39L);
                ResourceFileEntry[] elements = {esEntry, jaEntry, koEntry, zhHKEntry, zhTWEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 18359L, 43L)};
                Set<? extends ResourceFileEntry> allEntries = SetUtils.setOf(elements);
                return new StringResourceKey(allEntries, "string:change_function");
            }
            case 13: {
                Set<? extends LocaleQualifier> es = LocaleSets.ofLanguage("es");
                // Same layout for config_premium_title; here the zh-HK, zh-TW and zh entries share
                // the second number 40, while es, ja, ko and root differ.
                var esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 49376L, 52L);
                Set<? extends LocaleQualifier> ja = LocaleSets.ofLanguage("ja");
                var jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 65242L, 72L);
                Set<? extends LocaleQualifier> ko = LocaleSets.ofLanguage("ko");
                var koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 48696L, 60L);
                Set<? extends LocaleQualifier> zhHK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var zhHKEntry = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 42890L, 40L);
                Set<? extends LocaleQualifier> zhTW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var zhTWEntry = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 43444L, 40L);
                Set<? extends LocaleQualifier> zh = LocaleSets.ofLanguage("zh");
                var zhEntry = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 43178L, 40L);
                ResourceFileEntry[] elements = {esEntry, jaEntry, koEntry, zhHKEntry, zhTWEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46183L, 48L)};
                Set<? extends ResourceFileEntry> allEntries = SetUtils.setOf(elements);
                return new StringResourceKey(allEntries, "string:config_premium_title");
            }
            case 14: {
                Set<? extends LocaleQualifier> es = LocaleSets.ofLanguage("es");
                // Same layout for cross_post_error_detail_button, whose entries share the second
                // number 46 for every file except es at 50.
                var esEntry = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 81974L, 50L);
                Set<? extends LocaleQualifier> ja = LocaleSets.ofLanguage("ja");
                var jaEntry = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 107147L, 46L);
                Set<? extends LocaleQualifier> ko = LocaleSets.ofLanguage("ko");
                var koEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 79062L, 46L);
                Set<? extends LocaleQualifier> zhHK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                var zhHKEntry = new ResourceFileEntry(zhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 70779L, 46L);
                Set<? extends LocaleQualifier> zhTW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                var zhTWEntry = new ResourceFileEntry(zhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 71229L, 46L);
                Set<? extends LocaleQualifier> zh = LocaleSets.ofLanguage("zh");
                var zhEntry = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 71220L, 46L);
                ResourceFileEntry[] elements = {esEntry, jaEntry, koEntry, zhHKEntry, zhTWEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 75404L, 46L)};
                Set<? extends ResourceFileEntry> allEntries = SetUtils.setOf(elements);
                return new StringResourceKey(allEntries, "string:cross_post_error_detail_button");
            }
            // Unlike the string cases, the drawable has one entry: the root locale paired with an
            // XML file under the drawable folder, so no per-language variant is offered.
            case 15: {
                // Both numbers are -1 here, while every string entry uses non-negative pairs. The
                // entry set comes from ga0.f with this single entry as its only argument, not from
                // SetUtils.
                Set<? extends ResourceFileEntry> entries = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_block_24.xml", -1L, -1L));
                // Wraps the entry set with the name drawable:baseline_block_24, which must stay in
                // step with the XML file name in the path.
                return new DrawableResourceRef(entries, "drawable:baseline_block_24");
            }
            // Reached for every kind other than 0 to 15, so an unexpected or mistyped selector
            // returns this getter's result instead of throwing.
            default:
                return MenuActionType2.getUserListIcon();
        }
    }
}
