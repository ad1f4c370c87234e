/*
 * Returns one fixed value per kind and captures no target. Kinds 0 to 4 delegate to static
 * helpers, kinds 5 to 11 each build a string resource key, kind 12 builds a drawable reference,
 * and every other kind returns the menu check icon. Each string key holds seven file entries: es,
 * ja, ko, zh with HK, zh with TW, plain zh, and one with an empty qualifier set. Nothing is
 * cached, so each invoke of a resource kind builds new entry and key objects.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ImmutableSetHelper;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import functions.NoArgFunction;
import locales.LanguageQualifierSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import sets.EmptyValueSet;
import sets.SetUtils;

import java.util.Set;

public final class StartupValueSupplier implements NoArgFunction {
    /**
     * This is the only field. It is set once in the constructor and only selects the branch of
     * invoke.
     */
    public final int kind;

    public StartupValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 4 pass no arguments and return whatever their static helper produces.
        switch (kind) {
            case 0: return FennoRia.firebaseAnalyticsSetupDoneMessage();
            case 1: return BsChatViewModel.createFocusToInputAreaEvent();
            case 2: return MstProfileEditViewModel.focusedFieldState();
            case 3: return PublishSequenceDialogKt.previewDialogLoadingSecondNoOp();
            case 4: return TabEditViewModel.initializePreviewMessage();
            // Kind 5 builds the key for string:instance_name_hint. Its entries follow the order
            // every string case uses: es, ja, ko, zh-HK, zh-TW, zh, and then the unqualified one.
            case 5: {
                // Single-language qualifier sets come from the shared helper, while the two
                // regional sets further down are built by hand from a language qualifier and a
                // region qualifier.
                Set setEs = LanguageQualifierSets.of("es");
                // The two long arguments are literals that belong to this key and this file; es
                // uses a different pair in every other case, so entries are not interchangeable
                // between keys.
                ResourceFileEntry esEntry = new ResourceFileEntry(setEs,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        104850L, 46L);
                Set setJa = LanguageQualifierSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(setJa,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        135323L, 74L);
                // Every locale entry names the same strings.commonMain.cvr file and differs only
                // in its values folder suffix, its qualifier set and its two numbers.
                Set setKo = LanguageQualifierSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(setKo,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        102586L, 46L);
                // zh-HK needs both a language qualifier and a region qualifier, so this set has
                // two members, while plain zh further down has only the language qualifier.
                Set setZhHk = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(setZhHk,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        90835L, 46L);
                // zh-TW is built the same way as zh-HK; the region code is the only difference
                // between the two qualifier sets.
                Set setZhTw = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(setZhTw,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        91297L, 46L);
                // Plain zh comes after both regional zh entries in the array, and its qualifier
                // set differs from both of theirs.
                Set setZh = LanguageQualifierSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(setZh,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        91248L, 46L);
                // The seventh entry has the empty qualifier set and points at the values folder
                // with no locale suffix; here its numbers are 96984 and 46.
                Set setR = SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(EmptyValueSet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 96984L, 46L)});
                // The key pairs the seven-entry set with its string identifier, and the whole
                // structure is built again on every call to this kind.
                StringResourceKey stringResourceKey = new StringResourceKey(setR, "string:instance_name_hint");
                return stringResourceKey;
            }
            // Kind 6 builds string:menu_user_show_favorite_like with the same layout; only the key
            // name and the fourteen long values change.
            case 6: {
                Set setEs = LanguageQualifierSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(setEs,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        125707L, 64L);
                // The ja pair here, 159249 and 80, differs from the es pair 125707 and 64 in this
                // same case, so the numbers are not shared across locales either.
                Set setJa = LanguageQualifierSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(setJa,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        159249L, 80L);
                Set setKo = LanguageQualifierSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(setKo,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        123127L, 60L);
                Set setZhHk = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(setZhHk,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        109816L, 52L);
                Set setZhTw = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(setZhTw,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        110362L, 52L);
                Set setZh = LanguageQualifierSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(setZh,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        110044L, 52L);
                // The unqualified entry for this key carries 115886 and 52.
                Set setR = SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(EmptyValueSet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115886L, 52L)});
                StringResourceKey stringResourceKey = new StringResourceKey(setR, "string:menu_user_show_favorite_like");
                return stringResourceKey;
            }
            // Kind 7 builds string:publish_post_confirm_misskey in the same seven-entry pattern.
            case 7: {
                Set setEs = LanguageQualifierSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(setEs,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        148385L, 80L);
                Set setJa = LanguageQualifierSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(setJa,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        187417L, 96L);
                Set setKo = LanguageQualifierSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(setKo,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        146265L, 104L);
                Set setZhHk = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(setZhHk,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        130018L, 64L);
                Set setZhTw = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(setZhTw,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        130580L, 64L);
                Set setZh = LanguageQualifierSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(setZh,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        130154L, 64L);
                // The fallback entry here carries 136654 and 60, and it is again the last element
                // of the array.
                Set setR = SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(EmptyValueSet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136654L, 60L)});
                StringResourceKey stringResourceKey = new StringResourceKey(setR, "string:publish_post_confirm_misskey");
                return stringResourceKey;
            }
            // Kind 8 builds string:showcase_start_title in the same pattern, with its own numbers
            // for each file.
            case 8: {
                Set setEs = LanguageQualifierSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(setEs,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        166105L, 60L);
                Set setJa = LanguageQualifierSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(setJa,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        209899L, 116L);
                Set setKo = LanguageQualifierSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(setKo,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        164613L, 84L);
                Set setZhHk = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(setZhHk,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        145558L, 60L);
                Set setZhTw = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(setZhTw,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        146184L, 60L);
                Set setZh = LanguageQualifierSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(setZh,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        145654L, 60L);
                // As in the earlier cases, the array has six qualified entries and one unqualified
                // entry.
                Set setR = SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(EmptyValueSet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 152772L, 56L)});
                StringResourceKey stringResourceKey = new StringResourceKey(setR, "string:showcase_start_title");
                return stringResourceKey;
            }
            // Kind 9 builds string:color_name_red; its first numbers are the smallest in this
            // class, such as 19029 for zh-HK, but the structure is the same.
            case 9: {
                Set setEs = LanguageQualifierSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(setEs,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        21357L, 30L);
                Set setJa = LanguageQualifierSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(setJa,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        26340L, 34L);
                Set setKo = LanguageQualifierSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(setKo,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        22041L, 30L);
                Set setZhHk = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(setZhHk,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        19029L, 30L);
                Set setZhTw = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(setZhTw,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        19081L, 30L);
                Set setZh = LanguageQualifierSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(setZh,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        19045L, 30L);
                Set setR = SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(EmptyValueSet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20293L, 26L)});
                StringResourceKey stringResourceKey = new StringResourceKey(setR, "string:color_name_red");
                return stringResourceKey;
            }
            // Kind 10 builds string:config_publish_button_on_bottom_summary. Its second numbers,
            // such as 183 for es, are larger than in the earlier cases, but nothing else in how an
            // entry is built depends on their size.
            case 10: {
                Set setEs = LanguageQualifierSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(setEs,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        49587L, 183L);
                Set setJa = LanguageQualifierSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(setJa,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        65493L, 151L);
                Set setKo = LanguageQualifierSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(setKo,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        48915L, 143L);
                Set setZhHk = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(setZhHk,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        43085L, 127L);
                Set setZhTw = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(setZhTw,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        43639L, 127L);
                Set setZh = LanguageQualifierSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(setZh,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        43373L, 127L);
                // This fallback carries 46390 and 115.
                Set setR = SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(EmptyValueSet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46390L, 115L)});
                StringResourceKey stringResourceKey = new StringResourceKey(setR, "string:config_publish_button_on_bottom_summary");
                return stringResourceKey;
            }
            // Kind 11 builds string:cross_post_guide_message. It has the largest second values
            // here, for example 492 for ko and 468 for es.
            case 11: {
                Set setEs = LanguageQualifierSets.of("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(setEs,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        82193L, 468L);
                Set setJa = LanguageQualifierSets.of("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(setJa,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        107358L, 308L);
                Set setKo = LanguageQualifierSets.of("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(setKo,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        79273L, 492L);
                Set setZhHk = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(setZhHk,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        70978L, 356L);
                Set setZhTw = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(setZhTw,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        71428L, 356L);
                Set setZh = LanguageQualifierSets.of("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(setZh,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        71419L, 356L);
                // This is the last string case; any new string kind would need all seven entries
                // and its own numbers, or its key would lack a file for that qualifier set.
                Set setR = SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(EmptyValueSet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 75611L, 252L)});
                StringResourceKey stringResourceKey = new StringResourceKey(setR, "string:cross_post_guide_message");
                return stringResourceKey;
            }
            // Kind 12 is the only drawable. It has one entry with the empty qualifier set and -1
            // for both long arguments, where every string entry uses non-negative numbers.
            case 12: {
                // The one-element set here comes from a different set helper than the string cases
                // use, but it holds the same ResourceFileEntry type.
                Set setF = ImmutableSetHelper.setOf(new ResourceFileEntry(EmptyValueSet.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_refresh_24.xml", -1L, -1L));
                // The identifier uses a drawable: prefix and matches the file name
                // baseline_refresh_24 in the path.
                DrawableResourceRef drawableResourceRef = new DrawableResourceRef(setF, "drawable:baseline_refresh_24");
                return drawableResourceRef;
            }
            // Every kind above 12, and any negative kind, returns the check icon from the menu
            // action type.
            default: return MenuActionType2.getCheckIcon();
        }
    }
}
