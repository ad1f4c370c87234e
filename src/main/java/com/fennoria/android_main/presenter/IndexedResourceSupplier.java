/*
 * On each invoke, builds or fetches the value for the case picked by the index fixed at
 * construction. Indexes 0 to 6 forward to no-argument lambdas elsewhere in the app. Indexes 7 to
 * 13 each build a StringResourceKey that ties one string key to entries in seven per-locale string
 * files. Every other index builds a DrawableResourceRef for one drawable. Nothing is cached, so
 * each call allocates new entries, sets and keys. The seven string cases use the same file paths
 * and locale qualifiers and differ only in the two numbers given per file and in the key name.
 */
package com.fennoria.android_main.presenter;

import com.google.android.gms.internal.ads.ga0;

import com.fennoria.config_impl.compose2.CmpSettingsScreenKt;
import com.fennoria.core_compose.PreviewThemeDesignContentKt;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2;
import com.fennoria.publish_common.InterstitialAdConditionChecker;

import locale.LocaleSets;

import java.util.Set;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.DrawableResourceRef;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

import functions.NoArgFunction;

final public class IndexedResourceSupplier implements NoArgFunction {
    /**
     * Set once in the constructor and never changed, so one instance returns the same kind of
     * value on every call.
     */
    public final int index;
    public IndexedResourceSupplier(int index) { this.index = index; }
    @Override public final Object invoke() {
        switch (index) {
            // Cases 0 to 6 use no stored state and return whatever the forwarded lambda yields.
            case 0: return ShowMainOptionMenuPresenter.optionMenuLambda();
            case 1: return CmpSettingsScreenKt.settingsScreenLambda();
            case 2: return PreviewThemeDesignContentKt.previewThemeLambda();
            case 3: return PagerFragmentImpl.pagerLambda();
            case 4: return MkyMediaSubMenuPresenterKt.mediaSubMenuLambda();
            case 5: return MstProfileFragment2.profileLambda();
            case 6: return InterstitialAdConditionChecker.adConditionLambda();
            // Each string case has the same layout: six qualified entries for the es, ja, ko and
            // zh files, then one root entry, gathered into one set under a string key.
            case 7: {
                // The Spanish entry is qualified by language alone through LocaleSets.ofLanguage.
                // The two numbers after each path belong to this key and file, and the first
                // number for a given file changes from case to case.
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 110961L, 48L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142194L, 56L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 108541L, 48L);
                // The HK and TW entries carry both a language and a region qualifier, built from
                // an explicit LocaleQualifier array. The plain zh entry two lines below carries
                // the language alone.
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96450L, 48L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 96924L, 48L);
                // Same zh language qualifier as the two entries above but without a region,
                // pointing at the values-zh directory.
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 96855L, 48L);
                // The array is sized for all seven entries. The six locale entries fill slots 0 to
                // 5, and the root entry is written into slot 6 on its own line below. Any slot
                // left unassigned would stay null when handed to setOf.
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = es; entries[1] = ja; entries[2] = ko; entries[3] = zhHk; entries[4] = zhTw; entries[5] = zh;
                // The RootLocale entry points at the values directory with no locale suffix. It is
                // the one file of the seven that carries no language qualifier.
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 102619L, 48L);
                // The key joins the prefix string: with the resource name. All seven string cases
                // use this prefix, and only the name after it changes.
                return new StringResourceKey(SetUtils.setOf(entries), "string:login_to_misskey");
            }
            // Same seven files and qualifiers as case 7, with this case's own number pairs, for
            // the no_drafts key.
            case 8: {
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 130596L, 49L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 165482L, 53L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128004L, 41L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114197L, 33L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 114759L, 33L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114397L, 33L);
                // Filled in the same slot order as case 7, with the root entry again placed last
                // in slot 6.
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = es; entries[1] = ja; entries[2] = ko; entries[3] = zhHk; entries[4] = zhTw; entries[5] = zh;
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120323L, 29L);
                return new StringResourceKey(SetUtils.setOf(entries), "string:no_drafts");
            }
            // Same file layout again, keyed to publish_video_too_long_bluesky. Its number pairs
            // differ from those of every other case for the same files.
            case 9: {
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 153041L, 106L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 192585L, 90L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 151141L, 98L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 133778L, 78L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 134332L, 78L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133914L, 78L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = es; entries[1] = ja; entries[2] = ko; entries[3] = zhHk; entries[4] = zhTw; entries[5] = zh;
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 140670L, 94L);
                return new StringResourceKey(SetUtils.setOf(entries), "string:publish_video_too_long_bluesky");
            }
            // Same seven entries in the same order, here for the
            // subs_guide_item_research_more_accounts key with its own numbers.
            case 10: {
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 171721L, 98L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 215963L, 102L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 170145L, 98L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 150018L, 90L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 150664L, 90L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 150114L, 90L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = es; entries[1] = ja; entries[2] = ko; entries[3] = zhHk; entries[4] = zhTw; entries[5] = zh;
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 157944L, 94L);
                return new StringResourceKey(SetUtils.setOf(entries), "string:subs_guide_item_research_more_accounts");
            }
            // Same layout for config_auto_hide_toolbar_summary. Its first numbers are the smallest
            // of any string case for each file.
            case 11: {
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 24737L, 128L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 30624L, 200L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 25337L, 160L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 21889L, 124L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 21941L, 124L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21739L, 124L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = es; entries[1] = ja; entries[2] = ko; entries[3] = zhHk; entries[4] = zhTw; entries[5] = zh;
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 23181L, 148L);
                return new StringResourceKey(SetUtils.setOf(entries), "string:config_auto_hide_toolbar_summary");
            }
            // Same layout for config_show_follow_count_on_search_result. The three zh entries
            // share the second number 73, as does the root entry.
            case 12: {
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 57500L, 97L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 75926L, 93L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 56072L, 77L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 49533L, 73L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 50139L, 73L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49994L, 73L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = es; entries[1] = ja; entries[2] = ko; entries[3] = zhHk; entries[4] = zhTw; entries[5] = zh;
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 53151L, 73L);
                return new StringResourceKey(SetUtils.setOf(entries), "string:config_show_follow_count_on_search_result");
            }
            // Last string case, for delete_confirm_message_tw. It reuses the same seven paths and
            // qualifiers with this key's number pairs.
            case 13: {
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90156L, 93L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 116369L, 89L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87348L, 85L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 77537L, 77L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 77991L, 77L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 77970L, 77L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = es; entries[1] = ja; entries[2] = ko; entries[3] = zhHk; entries[4] = zhTw; entries[5] = zh;
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 82646L, 93L);
                return new StringResourceKey(SetUtils.setOf(entries), "string:delete_confirm_message_tw");
            }
            // Reached by index 14 and by every other index outside 0 to 13, negative ones
            // included. An index out of range therefore yields this drawable instead of failing.
            default: {
                // The one entry sits under RootLocale and points at an XML file in a different
                // resources module from the string files. It passes -1 for both numeric arguments,
                // where the string entries pass positive numbers. The set returned by ga0.f for it
                // becomes the drawable's entry set.
                Set set = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_speed_24.xml", -1L, -1L));
                // The drawable key uses the drawable: prefix in place of string: and matches the
                // file name without its extension.
                return new DrawableResourceRef(set, "drawable:baseline_speed_24");
            }
        }
    }
}
