/*
 * Maps a small integer id to a value that is built on demand when invoke() is called. Ids 1 to 7
 * each build a vs.o0_2 from seven locale-qualified entries that point into per-language
 * strings.commonMain.cvr files, plus a "string:" key. Id 8 builds a vs.g_2 from one unqualified
 * drawable XML entry and a "drawable:" key. Id 0 and every unmatched id hand off to static calls
 * on FennoRia and MenuActionType2. No state is kept apart from the immutable id, so one instance
 * can be invoked any number of times in any order.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;

// Builds the resource value selected by the id passed at construction.
public final class ResourceItemFactory implements kq.a_2 {
    /**
     * Read only by invoke(). It is fixed at construction, so a given instance always takes the
     * same switch branch.
     */
    public final int id;

    /**
     * Any int is accepted without checks. Values outside 0 to 8, negatives included, are not
     * rejected here; they reach the default branch when invoke() runs.
     */
    public ResourceItemFactory(int id) {
        this.id = id;
    }

    /**
     * Takes no arguments, as the kq.a_2 contract requires, and returns Object. For ids 1 to 8 it
     * allocates new entry objects and a new holder on each call, so two calls never return the
     * same instance for those ids.
     */
    @Override
    public final Object invoke() {
        // Each case returns directly, so there is no fall-through between ids.
        switch (this.id) {
            case 0:
                // Id 0 returns a value from FennoRia rather than a resource holder, so callers
                // cannot assume every id yields the same result type.
                return FennoRia.getTruncatable();
            case 1:
                // The entries follow one fixed order: es, ja, ko, zh with region HK, zh with
                // region TW, plain zh, and last the unqualified values directory tagged with
                // wp.u_2.a. The region-qualified zh entries pair a vs.r_2 language part with a
                // vs.u_2 region part in a list, while single-language entries go through g2.l_2.a.
                // Each entry also carries two long constants that differ per file.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103157L, 122L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 132692L, 150L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 100861L, 122L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89326L, 122L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89788L, 122L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89739L, 122L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94849L, 122L)}), "string:hide_read_reposts_desc");
            case 2:
                // Same seven-directory layout as id 1. Only the long constants and the key
                // "string:menu_show_account_list" differ, so adding a locale means adding a
                // matching entry to every string case.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120734L, 42L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153584L, 50L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 118282L, 38L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105399L, 38L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105897L, 38L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105631L, 38L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111537L, 42L)}), "string:menu_show_account_list");
            case 3:
                // The second constant is 37 in every entry except ja, which has 41. The constants
                // are set per file and per key, not shared across a case.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 144686L, 37L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183306L, 41L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 142554L, 37L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127059L, 37L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127621L, 37L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127195L, 37L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133443L, 37L)}), "string:publish_has_quote");
            case 4:
                // Same path list as ids 1 to 3. The paths repeat verbatim in every case, so
                // renaming a cvr file means editing each case.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164148L, 75L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 207416L, 83L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 162604L, 75L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 143761L, 75L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144383L, 75L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 143857L, 75L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 150881L, 75L)}), "string:share_pattern_selector_full");
            case 5:
                // Here the second constant varies by locale: 79 for es, 91 for ja, 87 for ko, 63
                // for the three zh entries and 67 for the base values file. Per-locale constants
                // must each stay in step with their own file.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 191766L, 79L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 239755L, 91L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 190382L, 87L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 167731L, 63L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 168486L, 63L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 167912L, 63L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 176745L, 67L)}), "string:tortafen_onboarding_page3_item2");
            case 6:
                // The same seven paths again, with key "string:config_other_design". This case
                // uses smaller first constants than the other string cases.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 47068L, 43L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 61678L, 59L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 46484L, 43L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 40878L, 43L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 41436L, 43L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 41174L, 43L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 44095L, 43L)}), "string:config_other_design");
            case 7:
                // This is the largest group of second constants in the class: 264 for es, 260 for
                // ja, 212 for ko, 176 or 180 for the zh entries and 236 for the base file.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 75057L, 264L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 98331L, 260L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 72433L, 212L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 64550L, 176L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 64940L, 180L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 65003L, 176L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 68612L, 236L)}), "string:config_use_liked_order_likes_summary");
            case 8:
                // Unlike the string cases, this case builds one entry, wrapped by ga0.f instead of
                // wp.l_2.N. It comes from the fennoria.shared.domain.generated.resources tree,
                // uses -1L for both constants and has a "drawable:" key.
                return new vs.g_2(ga0.f(new vs.c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_library_books_24.xml", -1L, -1L)), "drawable:baseline_library_books_24");
            default:
                // Reached for any id other than 0 to 8. The return comes from
                // MenuActionType2.createDefault() rather than from a resource holder, so an
                // out-of-range id yields no error here.
                return MenuActionType2.createDefault();
        }
    }
}
