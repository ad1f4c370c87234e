/*
 * Supplies one of several values on demand, chosen by an integer fixed at construction that
 * invoke() switches on. Cases 0 to 4 forward to static methods in other classes and pass their
 * results through unchanged. Cases 5 to 11 each build an o0_2 from seven c0_2 entries. Each entry
 * maps a locale qualifier to that locale's strings.commonMain.cvr file, and the set carries a
 * "string:" key. Any other index yields a g_2 describing one drawable XML file. The final int is
 * the only state, and each call builds its result afresh, so repeated calls on one instance never
 * share the returned object.
 */
package com.fennoria.android_main.debug;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_core.lazy_column.LazyColumnMergedDataReflector;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.publish_common.presenter.PublishDelegate;

import g2.l_2;

import java.util.Set;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import work.socialhub.kbsky.model.com.atproto.label.LabelDefsSelfLabels;

/**
 * One class stands in for many small suppliers, and the integer picks the branch. A caller's index
 * must match the numbering of the switch below, and a new case needs a number that no other case
 * uses.
 */
public final class ComposeResourceEntryProvider implements kq.a_2 {
    /**
     * Set once in the constructor and final, so a given instance always takes the same branch of
     * invoke().
     */
    public final int switching_field;

    /**
     * No range check is made here, so any int is accepted; an index outside 0 to 11 only shows its
     * effect at call time, when it falls to the default branch.
     */
    public ComposeResourceEntryProvider(int i) {
        this.switching_field = i;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return DebugGraphView.s_createApplicationLogFile$lambda$120$lambda$11$lambda$6();
            case 1:
                return LazyColumnMergedDataReflector.moveSelection$lambda$2();
            case 2:
                return MkyProfileEditViewModel.createDefaultState();
            case 3:
                return PublishDelegate.execPostWithMedia$lambda$19();
            case 4:
                return LabelDefsSelfLabels.a();
            // The braces give each case its own scope, which lets every string case reuse the same
            // local names without clashing.
            case 5: {
                // Single-language qualifiers come from l_2.a with a bare language code. The Hong
                // Kong and Taiwan qualifiers need two parts, so they are built with wp.l_2.N
                // instead.
                Set spanishLocales = l_2.a("es");
                Set japaneseLocales = l_2.a("ja");
                Set koreanLocales = l_2.a("ko");
                // Pairs r_2("zh") with u_2("HK"), matching the values-zh-rHK directory. The plain
                // "zh" set built two lines below is kept separate, so the three Chinese entries
                // stay distinct.
                Set hongKongLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set taiwanLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set chineseLocales = l_2.a("zh");
                // The root entry uses the shared static wp.u_2.a rather than a newly built set,
                // and it points at the unqualified values/ directory.
                wp.u_2 rootLocale = wp.u_2.a;
                // Every entry takes a qualifier, a path and two long values, and the numbers are
                // tied to one file and one key. For this key the Spanish file gives 98456 and 57,
                // while Japanese gives 126525 and 89. An entry therefore cannot be copied from
                // another locale or another case.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(spanishLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 98456L, 57L), new c0_2(japaneseLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 126525L, 89L), new c0_2(koreanLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 95836L, 57L), new c0_2(hongKongLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 85005L, 57L), new c0_2(taiwanLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 85467L, 57L), new c0_2(chineseLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 85422L, 57L), new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 90254L, 57L)}), "string:event_log_message_publish_success_bluesky");
            }
            // Has the same seven qualifiers as case 5, but every first number differs. The second
            // value is 55 for all locales except Japanese, which is 63.
            case 6: {
                Set spanishLocales = l_2.a("es");
                Set japaneseLocales = l_2.a("ja");
                Set koreanLocales = l_2.a("ko");
                Set hongKongLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set taiwanLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set chineseLocales = l_2.a("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(spanishLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 121093L, 55L), new c0_2(japaneseLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153971L, 63L), new c0_2(koreanLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 118625L, 55L), new c0_2(hongKongLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105714L, 55L), new c0_2(taiwanLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 106216L, 55L), new c0_2(chineseLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105946L, 55L), new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111856L, 55L)}), "string:menu_show_custom_emojis");
            }
            // Most locales share the second value 35 here, but Japanese uses 55, so the values
            // must be kept per entry.
            case 7: {
                Set spanishLocales = l_2.a("es");
                Set japaneseLocales = l_2.a("ja");
                Set koreanLocales = l_2.a("ko");
                Set hongKongLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set taiwanLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set chineseLocales = l_2.a("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(spanishLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138940L, 35L), new c0_2(japaneseLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 176390L, 55L), new c0_2(koreanLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136728L, 35L), new c0_2(hongKongLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 122057L, 35L), new c0_2(taiwanLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122647L, 35L), new c0_2(chineseLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122237L, 35L), new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128135L, 35L)}), "string:pinned_toot");
            }
            // The first numbers here are far smaller than in the other string cases; the root
            // file, for example, gives 16166 against 173634 in case 9. The second value also
            // varies across all seven locales, from 86 for Hong Kong and Taiwan up to 122 for
            // Japanese.
            case 8: {
                Set spanishLocales = l_2.a("es");
                Set japaneseLocales = l_2.a("ja");
                Set koreanLocales = l_2.a("ko");
                Set hongKongLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set taiwanLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set chineseLocales = l_2.a("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(spanishLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 16926L, 98L), new c0_2(japaneseLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 21057L, 122L), new c0_2(koreanLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 17518L, 110L), new c0_2(hongKongLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 15074L, 86L), new c0_2(taiwanLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 15102L, 86L), new c0_2(chineseLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 15074L, 94L), new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 16166L, 94L)}), "string:cannot_favorite_duplicate_status_like_post");
            }
            // Japanese again breaks the common second value, with 101 against 33 for the other six
            // entries.
            case 9: {
                Set spanishLocales = l_2.a("es");
                Set japaneseLocales = l_2.a("ja");
                Set koreanLocales = l_2.a("ko");
                Set hongKongLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set taiwanLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set chineseLocales = l_2.a("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(spanishLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 188347L, 33L), new c0_2(japaneseLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 235712L, 101L), new c0_2(koreanLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 186931L, 33L), new c0_2(hongKongLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 164724L, 33L), new c0_2(taiwanLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 165479L, 33L), new c0_2(chineseLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 164905L, 33L), new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 173634L, 33L)}), "string:visibility_direct");
            }
            // Follows the same layout, with second value 42 everywhere except Japanese at 50.
            case 10: {
                Set spanishLocales = l_2.a("es");
                Set japaneseLocales = l_2.a("ja");
                Set koreanLocales = l_2.a("ko");
                Set hongKongLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set taiwanLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set chineseLocales = l_2.a("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(spanishLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 40970L, 42L), new c0_2(japaneseLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 54056L, 50L), new c0_2(koreanLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 40846L, 42L), new c0_2(hongKongLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35954L, 42L), new c0_2(taiwanLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 36038L, 42L), new c0_2(chineseLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 35800L, 42L), new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 38649L, 42L)}), "string:config_mute_target");
            }
            // Taiwan's second value is 56 while the other Chinese entries use 60. Entries for the
            // same language family therefore cannot be assumed to match.
            case 11: {
                Set spanishLocales = l_2.a("es");
                Set japaneseLocales = l_2.a("ja");
                Set koreanLocales = l_2.a("ko");
                Set hongKongLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set taiwanLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set chineseLocales = l_2.a("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(spanishLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 76007L, 60L), new c0_2(japaneseLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 99457L, 88L), new c0_2(koreanLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 73331L, 60L), new c0_2(hongKongLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 65392L, 60L), new c0_2(taiwanLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 65786L, 56L), new c0_2(chineseLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 65829L, 60L), new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 69534L, 60L)}), "string:config_use_rounded_thumbnail");
            }
            // Catches every index other than 0 to 11, including negative ones, so a wrong index
            // returns this drawable silently rather than failing.
            default: {
                wp.u_2 rootLocale = wp.u_2.a;
                // A single root-qualified entry, passed through ga0.f, points into a different
                // resources module than the string cases. It uses -1L for both long values, where
                // every string entry above gives non-negative numbers. The key carries a
                // "drawable:" prefix instead of "string:".
                return new g_2(ga0.f(new c0_2(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_chevron_left_24.xml", -1L, -1L)), "drawable:baseline_chevron_left_24");
            }
        }
    }
}
