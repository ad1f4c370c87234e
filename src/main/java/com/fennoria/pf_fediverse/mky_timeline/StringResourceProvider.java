/*
 * Answers a no-argument call with a value picked by a kind tag. The value is either the result of
 * a static call elsewhere, or a description of a string or drawable resource built on the spot.
 * The seven string cases, 4 to 10, share one pattern. Each pairs one string key with entries for
 * the es, ja, ko, zh-HK, zh-TW and zh files and the default values file. Each entry holds its
 * locale qualifiers, its file path and two numbers. Nothing is cached, so each call builds new
 * objects.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import g2.l_2;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import vs.c0_2;
import vs.o0_2;
import vs.u_2;

/**
 * Has no state beyond the kind tag. The same instance returns an equivalent but newly built value
 * on every call.
 */
public final /* synthetic */ class StringResourceProvider implements Function0 {
    /**
     * The cases are 0 to 11. Any other value, negative or larger, falls to the default branch.
     */
    public final /* synthetic */ int kind;

    public /* synthetic */ StringResourceProvider(int kind) {
        this.kind = kind;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Shared by the zh-HK and zh-TW entries in every string case. Each assignment is passed
        // straight into the next constructor before being overwritten, so the two entries get
        // their own qualifier sets.
        Set regionLocales;
        switch (this.kind) {
            // Cases 0 to 3 only delegate and do no work of their own.
            case 0:
                return MkyTimelineViewModel.onClickPagerWithScrollPos2();
            case 1:
                return PublishSequenceDialogKt.previewDialogCompletedSecondNoOp();
            case 2:
                return CrossPostViewModel.emptyVoidAction();
            case 3:
                return MastodonPublishViewModel.saveToDraftLabel();
            // String key hide_retweet_done. The entries follow the order es, ja, ko, zh-HK, zh-TW,
            // zh, then the default file.
            case 4: {
                // A single-language qualifier set: only the language code, with no region.
                Set esLocales = l_2.a("es");
                // The two numbers are specific to this file and key. For this key the es file
                // carries 103671 and 101, while the ja file on the next lines carries 133326 and
                // 133. Changing either number changes which entry this describes, so they must
                // stay in step with the generated file at that path.
                c0_2 resourceFileEntry = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103671L, 101L);
                Set jaLocales = l_2.a("ja");
                c0_2 resourceFileEntry2 = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133326L, 133L);
                Set koLocales = l_2.a("ko");
                c0_2 resourceFileEntry3 = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101387L, 149L);
                // zh-HK needs both a language qualifier and a region qualifier, built here as a
                // two-element array and turned into a Set. The plain zh entry further down has
                // only the language.
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry4 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89828L, 97L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry5 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90290L, 97L);
                // This language-only zh entry comes after the two regional ones, so the more
                // specific qualifier sets come first in the array.
                Set zhLocales = l_2.a("zh");
                c0_2 resourceFileEntry6 = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90241L, 97L);
                // Seven slots, one per entry. Indices 0 to 5 are the localized files, and index 6
                // is kept for the default values file.
                c0_2[] resourceFileEntryArr = new c0_2[7];
                resourceFileEntryArr[0] = resourceFileEntry;
                resourceFileEntryArr[1] = resourceFileEntry2;
                resourceFileEntryArr[2] = resourceFileEntry3;
                resourceFileEntryArr[3] = resourceFileEntry4;
                resourceFileEntryArr[4] = resourceFileEntry5;
                resourceFileEntryArr[5] = resourceFileEntry6;
                // The default file's entry takes wp.u_2.a where the others take a qualifier Set,
                // and its path has no language suffix after "values".
                wp.u_2 rootLocale = wp.u_2.a;
                resourceFileEntryArr[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95351L, 105L);
                // The array and the key are handed together to o0_2. The key string carries a
                // "string:" prefix followed by the resource name.
                return new o0_2(wp.l_2.N(resourceFileEntryArr), "string:hide_retweet_done");
            }
            // String key menu_translate, with the same seven-entry layout as case 4. Only the
            // numbers and the returned key differ.
            case 5: {
                Set esLocales = l_2.a("es");
                // Here the second number is 34 for es, against 38 for ja and 30 for ko, zh-HK,
                // zh-TW and zh. The default entry uses 34 again.
                c0_2 resourceFileEntry7 = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124640L, 34L);
                Set jaLocales = l_2.a("ja");
                c0_2 resourceFileEntry8 = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157810L, 38L);
                Set koLocales = l_2.a("ko");
                c0_2 resourceFileEntry9 = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122024L, 30L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry10 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108797L, 30L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry11 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109339L, 30L);
                Set zhLocales = l_2.a("zh");
                c0_2 resourceFileEntry12 = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109025L, 30L);
                c0_2[] resourceFileEntryArr2 = new c0_2[7];
                resourceFileEntryArr2[0] = resourceFileEntry7;
                resourceFileEntryArr2[1] = resourceFileEntry8;
                resourceFileEntryArr2[2] = resourceFileEntry9;
                resourceFileEntryArr2[3] = resourceFileEntry10;
                resourceFileEntryArr2[4] = resourceFileEntry11;
                resourceFileEntryArr2[5] = resourceFileEntry12;
                wp.u_2 rootLocale2 = wp.u_2.a;
                resourceFileEntryArr2[6] = new c0_2(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114875L, 34L);
                // Returns the menu_translate description. A new o0_2 and a new array are built on
                // every call.
                return new o0_2(wp.l_2.N(resourceFileEntryArr2), "string:menu_translate");
            }
            // String key preview_with_multiple_accounts. The structure is the same; only the
            // per-file numbers change.
            case 6: {
                Set esLocales = l_2.a("es");
                c0_2 resourceFileEntry13 = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 139918L, 86L);
                Set jaLocales = l_2.a("ja");
                c0_2 resourceFileEntry14 = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 177768L, 90L);
                Set koLocales = l_2.a("ko");
                c0_2 resourceFileEntry15 = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 137686L, 82L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("HK")});
                // The zh-HK and zh-TW entries differ here (58 and 66), unlike case 5, where they
                // matched. No pair is shared between locales.
                c0_2 resourceFileEntry16 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 122895L, 58L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry17 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123485L, 66L);
                Set zhLocales = l_2.a("zh");
                c0_2 resourceFileEntry18 = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 123075L, 62L);
                c0_2[] resourceFileEntryArr3 = new c0_2[7];
                resourceFileEntryArr3[0] = resourceFileEntry13;
                resourceFileEntryArr3[1] = resourceFileEntry14;
                resourceFileEntryArr3[2] = resourceFileEntry15;
                resourceFileEntryArr3[3] = resourceFileEntry16;
                resourceFileEntryArr3[4] = resourceFileEntry17;
                resourceFileEntryArr3[5] = resourceFileEntry18;
                wp.u_2 rootLocale3 = wp.u_2.a;
                resourceFileEntryArr3[6] = new c0_2(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 129001L, 78L);
                // Returns the preview_with_multiple_accounts description, with seven entries.
                return new o0_2(wp.l_2.N(resourceFileEntryArr3), "string:preview_with_multiple_accounts");
            }
            // String key show_channel_notes. Every localized entry except ja uses 50 as its second
            // number; ja uses 82.
            case 7: {
                Set esLocales = l_2.a("es");
                c0_2 resourceFileEntry19 = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164496L, 50L);
                Set jaLocales = l_2.a("ja");
                // ja's first number, 207950, is larger than every other locale's in this case. The
                // same is true in cases 4 to 10.
                c0_2 resourceFileEntry20 = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 207950L, 82L);
                Set koLocales = l_2.a("ko");
                c0_2 resourceFileEntry21 = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 162936L, 50L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry22 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144081L, 50L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry23 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144703L, 50L);
                Set zhLocales = l_2.a("zh");
                c0_2 resourceFileEntry24 = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144177L, 50L);
                c0_2[] resourceFileEntryArr4 = new c0_2[7];
                resourceFileEntryArr4[0] = resourceFileEntry19;
                resourceFileEntryArr4[1] = resourceFileEntry20;
                resourceFileEntryArr4[2] = resourceFileEntry21;
                resourceFileEntryArr4[3] = resourceFileEntry22;
                resourceFileEntryArr4[4] = resourceFileEntry23;
                resourceFileEntryArr4[5] = resourceFileEntry24;
                wp.u_2 rootLocale4 = wp.u_2.a;
                resourceFileEntryArr4[6] = new c0_2(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151279L, 50L);
                // Returns the show_channel_notes description.
                return new o0_2(wp.l_2.N(resourceFileEntryArr4), "string:show_channel_notes");
            }
            // String key user_select_placeholder, with the same seven-entry layout.
            case 8: {
                Set esLocales = l_2.a("es");
                c0_2 resourceFileEntry25 = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 187055L, 71L);
                Set jaLocales = l_2.a("ja");
                c0_2 resourceFileEntry26 = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 234200L, 63L);
                Set koLocales = l_2.a("ko");
                c0_2 resourceFileEntry27 = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185635L, 67L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("HK")});
                // zh-HK and zh both carry 51 as the second number here, while zh-TW carries 59.
                // The default entry also uses 51.
                c0_2 resourceFileEntry28 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163536L, 51L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry29 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164283L, 59L);
                Set zhLocales = l_2.a("zh");
                c0_2 resourceFileEntry30 = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163717L, 51L);
                c0_2[] resourceFileEntryArr5 = new c0_2[7];
                resourceFileEntryArr5[0] = resourceFileEntry25;
                resourceFileEntryArr5[1] = resourceFileEntry26;
                resourceFileEntryArr5[2] = resourceFileEntry27;
                resourceFileEntryArr5[3] = resourceFileEntry28;
                resourceFileEntryArr5[4] = resourceFileEntry29;
                resourceFileEntryArr5[5] = resourceFileEntry30;
                wp.u_2 rootLocale5 = wp.u_2.a;
                resourceFileEntryArr5[6] = new c0_2(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172414L, 51L);
                // Returns the user_select_placeholder description.
                return new o0_2(wp.l_2.N(resourceFileEntryArr5), "string:user_select_placeholder");
            }
            // String key config_post_category_ui_with_cross_post. Its first numbers (41420 to
            // 62500) are the smallest in cases 4 to 10.
            case 9: {
                Set esLocales = l_2.a("es");
                c0_2 resourceFileEntry31 = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 47622L, 91L);
                Set jaLocales = l_2.a("ja");
                c0_2 resourceFileEntry32 = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 62500L, 87L);
                Set koLocales = l_2.a("ko");
                // From ko on, every remaining entry in this case uses 71 as its second number,
                // including the default entry at index 6. es and ja use 91 and 87.
                c0_2 resourceFileEntry33 = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 47038L, 71L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry34 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 41420L, 71L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry35 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 41974L, 71L);
                Set zhLocales = l_2.a("zh");
                c0_2 resourceFileEntry36 = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 41716L, 71L);
                c0_2[] resourceFileEntryArr6 = new c0_2[7];
                resourceFileEntryArr6[0] = resourceFileEntry31;
                resourceFileEntryArr6[1] = resourceFileEntry32;
                resourceFileEntryArr6[2] = resourceFileEntry33;
                resourceFileEntryArr6[3] = resourceFileEntry34;
                resourceFileEntryArr6[4] = resourceFileEntry35;
                resourceFileEntryArr6[5] = resourceFileEntry36;
                wp.u_2 rootLocale6 = wp.u_2.a;
                resourceFileEntryArr6[6] = new c0_2(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 44645L, 71L);
                // Returns the config_post_category_ui_with_cross_post description.
                return new o0_2(wp.l_2.N(resourceFileEntryArr6), "string:config_post_category_ui_with_cross_post");
            }
            // String key copy_selection_dialog_title, with the same seven-entry layout as the
            // other string cases.
            case 10: {
                Set esLocales = l_2.a("es");
                c0_2 resourceFileEntry37 = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 80344L, 71L);
                Set jaLocales = l_2.a("ja");
                c0_2 resourceFileEntry38 = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 105205L, 75L);
                Set koLocales = l_2.a("ko");
                c0_2 resourceFileEntry39 = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77448L, 83L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry40 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69321L, 67L);
                regionLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry41 = new c0_2(regionLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69771L, 67L);
                Set zhLocales = l_2.a("zh");
                // zh ends with 67 like zh-HK and zh-TW. ko uses 83, and the default entry uses 75,
                // matching ja.
                c0_2 resourceFileEntry42 = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69758L, 67L);
                c0_2[] resourceFileEntryArr7 = new c0_2[7];
                resourceFileEntryArr7[0] = resourceFileEntry37;
                resourceFileEntryArr7[1] = resourceFileEntry38;
                resourceFileEntryArr7[2] = resourceFileEntry39;
                resourceFileEntryArr7[3] = resourceFileEntry40;
                resourceFileEntryArr7[4] = resourceFileEntry41;
                resourceFileEntryArr7[5] = resourceFileEntry42;
                wp.u_2 rootLocale7 = wp.u_2.a;
                resourceFileEntryArr7[6] = new c0_2(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73918L, 75L);
                // Returns the copy_selection_dialog_title description.
                return new o0_2(wp.l_2.N(resourceFileEntryArr7), "string:copy_selection_dialog_title");
            }
            // The drawable case has a single entry instead of seven. It pairs wp.u_2.a with the
            // baseline_login_24.xml path under the generated domain resources, and -1 for both
            // numbers. It is wrapped by ga0.f and returned in a vs.g_2 with a "drawable:" prefixed
            // key, rather than an o0_2.
            case 11:
                return new vs.g_2(ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_login_24.xml", -1L, -1L)), "drawable:baseline_login_24");
            // Catches kind 12 and any unlisted value. It returns the mute/delete icon from
            // MenuActionType2.
            default:
                return MenuActionType2.getMuteDeleteIcon();
        }
    }
}
