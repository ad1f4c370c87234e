/*
 * Produces one of several resource values on demand, chosen by the integer id fixed at
 * construction. Each invoke call switches on that id and either returns a static method's result
 * or builds a new resource key. String keys are built from seven ResourceFileEntry objects, one
 * per qualifier set: Spanish, Japanese, Korean, Chinese with Hong Kong region, Chinese with Taiwan
 * region, plain Chinese and the root locale. Each entry names the matching strings.commonMain.cvr
 * file plus two numbers. Nothing is cached, so every call allocates fresh entries and keys, and
 * the id is the only state.
 */
package com.fennoria;

import collections.RootLocale;
import collections.SetUtils;
import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import functions.NoArgFunction;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import util.LocaleSets;

import java.util.Set;

public final class ResourceSupplier implements NoArgFunction {
    /**
     * Selects the branch in invoke. Ids 0 through 8 have their own cases, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int id;

    /**
     * No range check is made here, so an unmatched id only shows up as the default result once
     * invoke runs.
     */
    public ResourceSupplier(int id) {
        this.id = id;
    }

    /**
     * Returns Object because the result type depends on id: the static call's result for 0, a
     * StringResourceKey for 1 to 7, a DrawableResourceRef for 8 and the getVideoIcon result
     * otherwise. A caller must know which id it used in order to cast the result.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Declared outside the switch and assigned by each string case just before use. The other
        // entries are locals scoped to each braced case block, which lets every case reuse the
        // same names.
        ResourceFileEntry zhEntry;
        switch (this.id) {
            case 0:
                // Id 0 builds nothing itself and hands back whatever this static call returns.
                return FennoRia.ttfdEndMessage();
            case 1: {
                // Every string case follows one pattern: a qualifier set, the file path for that
                // qualifier's folder, then the two numbers the code names offset and size for this
                // key's entry in that file.
                Set esLocales = LocaleSets.of("es");
                // Only the Spanish numbers go through named locals; the other entries pass
                // literals directly.
                long esOffset = 103013;
                long esSize = 77;
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", esOffset, esSize);
                Set jaLocales = LocaleSets.of("ja");
                // This Japanese entry passes esSize as its size, so it is 77, the same as Spanish.
                // In every other string case the Japanese size is its own literal, for example 70
                // in case 2.
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 132548, esSize);
                Set koLocales = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 100693, 93);
                // The regional Chinese sets hold both a LanguageQualifier and a RegionQualifier,
                // while LocaleSets.of builds sets from a language code alone, as for the plain zh
                // entry below.
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89194, 73);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89656, 73);
                Set zhLocales = LocaleSets.of("zh");
                zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89607, 73);
                // The root entry takes RootLocale.ROOT as its qualifiers and points at the
                // unqualified values folder. The key pairs the set of all seven entries with the
                // identifier string:hide_polls_result.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94721, 69)}), "string:hide_polls_result");
            }
            // Same construction for string:menu_show_timeline. Here the sizes are 54 for Spanish,
            // 70 for Japanese, 58 for Korean and 46 for all three Chinese entries and the root.
            case 2: {
                Set esLocales = LocaleSets.of("es");
                // The numbers belong to each folder's own file, so they are not comparable across
                // languages; here Spanish sits at 124106 while Japanese sits at 157260.
                long esOffset = 124106;
                long esSize = 54;
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", esOffset, esSize);
                Set jaLocales = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157260, 70);
                Set koLocales = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121510, 58);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108327, 46);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108861, 46);
                Set zhLocales = LocaleSets.of("zh");
                zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108555, 46);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114429, 46)}), "string:menu_show_timeline");
            }
            // Same construction for string:publish_finish_save_confirm_message. The three Chinese
            // entries share size 67 but have different offsets (126911, 127473, 127047), because
            // each folder has its own file.
            case 3: {
                Set esLocales = LocaleSets.of("es");
                long esOffset = 144522;
                long esSize = 75;
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", esOffset, esSize);
                Set jaLocales = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183138, 87);
                Set koLocales = LocaleSets.of("ko");
                // At 103, the Korean size is the largest in this case; the root entry uses 63.
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 142362, 103);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126911, 67);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127473, 67);
                Set zhLocales = LocaleSets.of("zh");
                zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127047, 67);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133295, 63)}), "string:publish_finish_save_confirm_message");
            }
            // Same construction for string:select_list_to_add_the_member. All three Chinese
            // entries and the root share size 81, while Spanish is 105, Japanese 101 and Korean
            // 97.
            case 4: {
                Set esLocales = LocaleSets.of("es");
                long esOffset = 161823;
                long esSize = 105;
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", esOffset, esSize);
                Set jaLocales = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 204639, 101);
                Set koLocales = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160323, 97);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141752, 81);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142358, 81);
                Set zhLocales = LocaleSets.of("zh");
                zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141856, 81);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148848, 81)}), "string:select_list_to_add_the_member");
            }
            // Same construction for string:tortafen_onboarding_page2_item2. The root entry here
            // has size 87, and the three Chinese entries share 79.
            case 5: {
                Set esLocales = LocaleSets.of("es");
                long esOffset = 191478;
                long esSize = 103;
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", esOffset, esSize);
                Set jaLocales = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 239467, 87);
                Set koLocales = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 190110, 95);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 167491, 79);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 168246, 79);
                Set zhLocales = LocaleSets.of("zh");
                zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 167672, 79);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 176485, 87)}), "string:tortafen_onboarding_page2_item2");
            }
            // Same construction for string:config_open_new_activity_for_trend_search_summary, with
            // the largest sizes of any case: 193 for Spanish, 157 for Japanese, 181 for Korean,
            // 161 for each Chinese entry and 149 for the root.
            case 6: {
                Set esLocales = LocaleSets.of("es");
                long esOffset = 46534;
                long esSize = 193;
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", esOffset, esSize);
                Set jaLocales = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 61136, 157);
                Set koLocales = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 45966, 181);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 40380, 161);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 40938, 161);
                Set zhLocales = LocaleSets.of("zh");
                // The plain zh offset (40676) falls between the HK (40380) and TW (40938) offsets.
                // Entries in separate files need no particular order among them.
                zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 40676, 161);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 43625, 149)}), "string:config_open_new_activity_for_trend_search_summary");
            }
            // Same construction for string:copy_link, the shortest key here. The sizes are 33 for
            // Spanish and each Chinese entry, 45 for Japanese, 37 for Korean and 29 for the root.
            case 7: {
                Set esLocales = LocaleSets.of("es");
                long esOffset = 79623;
                long esSize = 33;
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", esOffset, esSize);
                Set jaLocales = LocaleSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 104464, 45);
                Set koLocales = LocaleSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 76767, 37);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 68672, 33);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69078, 33);
                Set zhLocales = LocaleSets.of("zh");
                // Here the plain zh offset (69109) is larger than both regional ones, unlike in
                // case 6, which again shows the numbers are set per file.
                zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69109, 33);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73297, 29)}), "string:copy_link");
            }
            // Id 8 returns a drawable reference rather than a string key, built from a single
            // root-locale entry.
            case 8:
                // The entry names an XML drawable in a different generated resources folder, and
                // both of its numbers are given as -1L. It is passed through ga0.f and then paired
                // with the identifier drawable:baseline_keyboard_hide_24.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_keyboard_hide_24.xml", -1L, -1L)), "drawable:baseline_keyboard_hide_24");
            default:
                // Any id outside 0 to 8 lands here, so an id with no case of its own returns this
                // icon instead of raising an error.
                return MenuActionType2.getVideoIcon();
        }
    }
}
