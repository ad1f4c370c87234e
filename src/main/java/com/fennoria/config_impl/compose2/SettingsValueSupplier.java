/*
 * Picks one of sixteen results by an index fixed at construction each time invoke is called with
 * no arguments. Indexes 0 to 7 hand off to a static method elsewhere in the app or, for 7, in the
 * kbsky library, and return whatever that method gives. Indexes 8 to 14 and every other int each
 * build a StringResourceKey: seven ResourceFileEntry objects, one for each compiled strings file
 * for es, ja, ko, zh-HK, zh-TW, zh and the unqualified values directory, gathered into a set with
 * a resource id. Nothing is cached, so repeated calls for a string index construct new entries and
 * a new key.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.DeckType;
import com.fennoria.network_waterfall_chart.NetworkWaterfallChartView;
import com.fennoria.pf_bsky.lists.presenter.BsListDebugMenuPresenterKt;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasFragment;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;

import java.util.Set;

import collections.RootLocale;
import collections.SetUtils;

import locales.LocaleSets;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import work.socialhub.kbsky.model.plc.DIDDetails;

import kotlin.jvm.functions.Function0;

/**
 * Implements Kotlin's Function0, so it can be passed wherever a no-argument lambda is expected;
 * the final index is its only state, so a given instance takes the same branch on every call.
 */
public final class SettingsValueSupplier implements Function0 {
    /**
     * Any int is accepted: 0 to 14 select their own case, and anything else, including negative
     * values and 15 or more, falls past the switch to the string:detail key.
     */
    public final int index;

    /**
     * No range check is made; an out-of-range index is not an error but selects the trailing
     * branch after the switch.
     */
    public SettingsValueSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Indexes 8 and above build a localized string resource from its per-locale file entries
        switch (this.index) {
            // Indexes 0 to 7 pass no argument and return the callee's result unchanged, so what
            // they yield depends only on those static methods.
            case 0: return CmpSettingsScreenKt.noOpDismiss();
            case 1: return DeckType.createSerializer();
            case 2: return NetworkWaterfallChartView.drawStartLabel();
            case 3: return BsListDebugMenuPresenterKt.noOpHandler();
            // The call goes to a static method on the nested class
            // MyResizableTouchListenerWithSaveTouchPos, not on PagerFragmentImpl itself.
            case 4: return PagerFragmentImpl.MyResizableTouchListenerWithSaveTouchPos.getFontSizeRedrawLogMessage();
            case 5: return MkyAntennasFragment.createDefaultValue();
            case 6: return MkyTimelineFragment2.describeShowFollowRequests();
            // Index 7 is the only branch that calls outside the com.fennoria packages, into the
            // kbsky PLC model class DIDDetails.
            case 7: return DIDDetails.a();
            case 8:
            {
                // Plain language locales come from LocaleSets.forLanguage with a two-letter code,
                // while the region variants below are assembled by hand from a language qualifier
                // and a region qualifier.
                Set localesEs = LocaleSets.forLanguage("es");
                // Each entry pairs a locale set with the path of that locale's compiled strings
                // file and two long values tied to this key. Spanish gets 3774 and 45 here, while
                // index 9 passes 111609 and 66 for the same file, so the numbers cannot be copied
                // from one key to another.
                ResourceFileEntry entryEs = new ResourceFileEntry(localesEs, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 3774L, 45L);
                Set localesJa = LocaleSets.forLanguage("ja");
                ResourceFileEntry entryJa = new ResourceFileEntry(localesJa, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5050L, 53L);
                Set localesKo = LocaleSets.forLanguage("ko");
                ResourceFileEntry entryKo = new ResourceFileEntry(localesKo, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4178L, 49L);
                // zh-HK maps to the values-zh-rHK directory and needs both qualifiers in one set;
                // the LocaleQualifier array lets SetUtils.setOf take the two different qualifier
                // types together.
                Set localesZhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry entryZhHk = new ResourceFileEntry(localesZhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3630L, 41L);
                Set localesZhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry entryZhTw = new ResourceFileEntry(localesZhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3626L, 41L);
                Set localesZh = LocaleSets.forLanguage("zh");
                // Plain zh and zh-HK both carry 3630 and 41 for this key, yet they stay separate
                // entries because their locale sets and file paths differ; equal numbers do not
                // let one entry serve both.
                ResourceFileEntry entryZh = new ResourceFileEntry(localesZh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3630L, 41L);
                // The array length of seven must equal the number of entries filled in: six
                // qualified locales plus the root. Adding a locale without growing the array
                // throws ArrayIndexOutOfBoundsException, and growing it without filling the new
                // slot hands a null to setOf.
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = entryEs; entries[1] = entryJa; entries[2] = entryKo; entries[3] = entryZhHk; entries[4] = entryZhTw; entries[5] = entryZh;
                RootLocale rootLocale = RootLocale.ROOT;
                // The unqualified values directory is paired with the shared RootLocale.ROOT
                // constant instead of a built locale set, and it goes into the last slot after the
                // six qualified entries.
                entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4255L, 41L);
                // Despite its name, allLocales holds the seven file entries, not locale
                // qualifiers; it becomes the entry set of the key.
                Set allLocales = SetUtils.setOf(entries);
                // The id keeps its string: prefix, and each call for this index returns a new key
                // built from new entries.
                return new StringResourceKey(allLocales, "string:add_antenna_title");
            }
            // Index 9 repeats the seven-entry layout for menu_act_from_main_account; every entry
            // except the Japanese one (86) has 66 as its second value, while the first value
            // differs for each file, for example 143107 for Japanese.
            case 9:
            {
                Set localesEs = LocaleSets.forLanguage("es");
                ResourceFileEntry entryEs = new ResourceFileEntry(localesEs, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111609L, 66L);
                Set localesJa = LocaleSets.forLanguage("ja");
                ResourceFileEntry entryJa = new ResourceFileEntry(localesJa, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 143107L, 86L);
                Set localesKo = LocaleSets.forLanguage("ko");
                ResourceFileEntry entryKo = new ResourceFileEntry(localesKo, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109189L, 66L);
                Set localesZhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry entryZhHk = new ResourceFileEntry(localesZhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97074L, 66L);
                Set localesZhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry entryZhTw = new ResourceFileEntry(localesZhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97548L, 66L);
                Set localesZh = LocaleSets.forLanguage("zh");
                ResourceFileEntry entryZh = new ResourceFileEntry(localesZh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97479L, 66L);
                ResourceFileEntry[] entries2 = new ResourceFileEntry[7];
                entries2[0] = entryEs; entries2[1] = entryJa; entries2[2] = entryKo; entries2[3] = entryZhHk; entries2[4] = entryZhTw; entries2[5] = entryZh;
                RootLocale rootLocale2 = RootLocale.ROOT;
                entries2[6] = new ResourceFileEntry(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103300L, 66L);
                Set allLocales2 = SetUtils.setOf(entries2);
                return new StringResourceKey(allLocales2, "string:menu_act_from_main_account");
            }
            // Index 10 builds the no_posts key; the root entry's second value of 28 differs from
            // the 32 shared by the three Chinese entries, so each slot must keep its own pair.
            case 10:
            {
                Set localesEs = LocaleSets.forLanguage("es");
                ResourceFileEntry entryEs = new ResourceFileEntry(localesEs, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131527L, 44L);
                Set localesJa = LocaleSets.forLanguage("ja");
                ResourceFileEntry entryJa = new ResourceFileEntry(localesJa, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 166961L, 52L);
                Set localesKo = LocaleSets.forLanguage("ko");
                ResourceFileEntry entryKo = new ResourceFileEntry(localesKo, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128999L, 52L);
                Set localesZhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry entryZhHk = new ResourceFileEntry(localesZhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 115044L, 32L);
                Set localesZhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry entryZhTw = new ResourceFileEntry(localesZhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115610L, 32L);
                Set localesZh = LocaleSets.forLanguage("zh");
                ResourceFileEntry entryZh = new ResourceFileEntry(localesZh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115236L, 32L);
                ResourceFileEntry[] entries3 = new ResourceFileEntry[7];
                entries3[0] = entryEs; entries3[1] = entryJa; entries3[2] = entryKo; entries3[3] = entryZhHk; entries3[4] = entryZhTw; entries3[5] = entryZh;
                RootLocale rootLocale3 = RootLocale.ROOT;
                entries3[6] = new ResourceFileEntry(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121142L, 28L);
                Set allLocales3 = SetUtils.setOf(entries3);
                return new StringResourceKey(allLocales3, "string:no_posts");
            }
            // Index 11 builds remove_favorite_confirm_message_like_taittsuu. As in every string
            // case, the entries go into the array in the order es, ja, ko, zh-HK, zh-TW, zh, root.
            case 11:
            {
                Set localesEs = LocaleSets.forLanguage("es");
                ResourceFileEntry entryEs = new ResourceFileEntry(localesEs, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155385L, 81L);
                Set localesJa = LocaleSets.forLanguage("ja");
                ResourceFileEntry entryJa = new ResourceFileEntry(localesJa, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 195693L, 101L);
                Set localesKo = LocaleSets.forLanguage("ko");
                ResourceFileEntry entryKo = new ResourceFileEntry(localesKo, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 153601L, 105L);
                Set localesZhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry entryZhHk = new ResourceFileEntry(localesZhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 135942L, 73L);
                Set localesZhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry entryZhTw = new ResourceFileEntry(localesZhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136504L, 73L);
                Set localesZh = LocaleSets.forLanguage("zh");
                ResourceFileEntry entryZh = new ResourceFileEntry(localesZh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136078L, 73L);
                ResourceFileEntry[] entries4 = new ResourceFileEntry[7];
                entries4[0] = entryEs; entries4[1] = entryJa; entries4[2] = entryKo; entries4[3] = entryZhHk; entries4[4] = entryZhTw; entries4[5] = entryZh;
                RootLocale rootLocale4 = RootLocale.ROOT;
                entries4[6] = new ResourceFileEntry(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 142886L, 69L);
                Set allLocales4 = SetUtils.setOf(entries4);
                return new StringResourceKey(allLocales4, "string:remove_favorite_confirm_message_like_taittsuu");
            }
            // Index 12 builds theme_gradation; zh-TW gets 153201 while plain zh gets 152651, so
            // the first value is set separately for each Chinese file rather than shared among the
            // variants.
            case 12:
            {
                Set localesEs = LocaleSets.forLanguage("es");
                ResourceFileEntry entryEs = new ResourceFileEntry(localesEs, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174622L, 47L);
                Set localesJa = LocaleSets.forLanguage("ja");
                ResourceFileEntry entryJa = new ResourceFileEntry(localesJa, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 219292L, 63L);
                Set localesKo = LocaleSets.forLanguage("ko");
                ResourceFileEntry entryKo = new ResourceFileEntry(localesKo, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 173038L, 51L);
                Set localesZhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry entryZhHk = new ResourceFileEntry(localesZhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152555L, 39L);
                Set localesZhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry entryZhTw = new ResourceFileEntry(localesZhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153201L, 39L);
                Set localesZh = LocaleSets.forLanguage("zh");
                ResourceFileEntry entryZh = new ResourceFileEntry(localesZh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152651L, 39L);
                ResourceFileEntry[] entries5 = new ResourceFileEntry[7];
                entries5[0] = entryEs; entries5[1] = entryJa; entries5[2] = entryKo; entries5[3] = entryZhHk; entries5[4] = entryZhTw; entries5[5] = entryZh;
                RootLocale rootLocale5 = RootLocale.ROOT;
                entries5[6] = new ResourceFileEntry(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160601L, 43L);
                Set allLocales5 = SetUtils.setOf(entries5);
                return new StringResourceKey(allLocales5, "string:theme_gradation");
            }
            // Index 13 builds config_clear_cache; zh-HK, zh-TW, zh and the root entry share 42 as
            // their second value, while es, ja and ko use 46, 54 and 50.
            case 13:
            {
                Set localesEs = LocaleSets.forLanguage("es");
                ResourceFileEntry entryEs = new ResourceFileEntry(localesEs, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 28112L, 46L);
                Set localesJa = LocaleSets.forLanguage("ja");
                ResourceFileEntry entryJa = new ResourceFileEntry(localesJa, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 34847L, 54L);
                Set localesKo = LocaleSets.forLanguage("ko");
                ResourceFileEntry entryKo = new ResourceFileEntry(localesKo, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 28476L, 50L);
                Set localesZhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry entryZhHk = new ResourceFileEntry(localesZhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 24756L, 42L);
                Set localesZhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry entryZhTw = new ResourceFileEntry(localesZhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 24808L, 42L);
                Set localesZh = LocaleSets.forLanguage("zh");
                ResourceFileEntry entryZh = new ResourceFileEntry(localesZh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 24606L, 42L);
                ResourceFileEntry[] entries6 = new ResourceFileEntry[7];
                entries6[0] = entryEs; entries6[1] = entryJa; entries6[2] = entryKo; entries6[3] = entryZhHk; entries6[4] = entryZhTw; entries6[5] = entryZh;
                RootLocale rootLocale6 = RootLocale.ROOT;
                entries6[6] = new ResourceFileEntry(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 26096L, 42L);
                Set allLocales6 = SetUtils.setOf(entries6);
                return new StringResourceKey(allLocales6, "string:config_clear_cache");
            }
            // Index 14 builds config_show_mutual_mark_summary, the last explicit case; Japanese
            // carries 283 as its second value against 91 for the Chinese and root entries, so no
            // single shared value fits every file.
            case 14:
            {
                Set localesEs = LocaleSets.forLanguage("es");
                ResourceFileEntry entryEs = new ResourceFileEntry(localesEs, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 58931L, 111L);
                Set localesJa = LocaleSets.forLanguage("ja");
                ResourceFileEntry entryJa = new ResourceFileEntry(localesJa, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 77853L, 283L);
                Set localesKo = LocaleSets.forLanguage("ko");
                ResourceFileEntry entryKo = new ResourceFileEntry(localesKo, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 57371L, 107L);
                Set localesZhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry entryZhHk = new ResourceFileEntry(localesZhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 50724L, 91L);
                Set localesZhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry entryZhTw = new ResourceFileEntry(localesZhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 51330L, 91L);
                Set localesZh = LocaleSets.forLanguage("zh");
                ResourceFileEntry entryZh = new ResourceFileEntry(localesZh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 51173L, 91L);
                ResourceFileEntry[] entries7 = new ResourceFileEntry[7];
                entries7[0] = entryEs; entries7[1] = entryJa; entries7[2] = entryKo; entries7[3] = entryZhHk; entries7[4] = entryZhTw; entries7[5] = entryZh;
                RootLocale rootLocale7 = RootLocale.ROOT;
                entries7[6] = new ResourceFileEntry(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 54342L, 91L);
                Set allLocales7 = SetUtils.setOf(entries7);
                return new StringResourceKey(allLocales7, "string:config_show_mutual_mark_summary");
            }
        }
        // Reached only when the index matched none of 0 to 14, because every case above returns;
        // an instance built with 15 or with -1 ends here and gets the string:detail key. The names
        // reused from the case blocks compile here because those blocks' scopes have already
        // closed.
        Set localesEs = LocaleSets.forLanguage("es");
        ResourceFileEntry entryEs = new ResourceFileEntry(localesEs, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 91218L, 26L);
        Set localesJa = LocaleSets.forLanguage("ja");
        ResourceFileEntry entryJa = new ResourceFileEntry(localesJa, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117735L, 22L);
        Set localesKo = LocaleSets.forLanguage("ko");
        ResourceFileEntry entryKo = new ResourceFileEntry(localesKo, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 88482L, 22L);
        Set localesZhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
        ResourceFileEntry entryZhHk = new ResourceFileEntry(localesZhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78499L, 22L);
        Set localesZhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
        ResourceFileEntry entryZhTw = new ResourceFileEntry(localesZhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78953L, 22L);
        Set localesZh = LocaleSets.forLanguage("zh");
        ResourceFileEntry entryZh = new ResourceFileEntry(localesZh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78932L, 22L);
        ResourceFileEntry[] entries8 = new ResourceFileEntry[7];
        // The layout matches the cases above; the Spanish and root entries use 26 as their second
        // value while the other five use 22.
        entries8[0] = entryEs; entries8[1] = entryJa; entries8[2] = entryKo; entries8[3] = entryZhHk; entries8[4] = entryZhTw; entries8[5] = entryZh;
        RootLocale rootLocale8 = RootLocale.ROOT;
        entries8[6] = new ResourceFileEntry(rootLocale8, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83648L, 26L);
        Set allLocales8 = SetUtils.setOf(entries8);
        // Like the explicit cases, each call through this branch constructs a fresh key and fresh
        // entries, and the supplier keeps no result between calls.
        return new StringResourceKey(allLocales8, "string:detail");
    }
}
