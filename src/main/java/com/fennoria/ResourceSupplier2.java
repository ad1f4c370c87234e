/*
 * Builds string and drawable resource descriptors, or fetches messages, each time invoke() is
 * called, choosing one of thirteen branches by $arity. Branches 0 to 4 return the result of a
 * static method elsewhere. Branches 5 to 11 each return a new vs.o0_2 built from a list of seven
 * vs.c0_2 entries and a key starting with "string:". Each entry pairs a qualifier with a
 * strings.commonMain.cvr path and two numbers. The default branch wraps one drawable XML entry
 * under a "drawable:" key. Nothing is cached, so each call allocates a new descriptor.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;

/**
 * Unlike DispatchingAction, this holds no target object, so what invoke() returns depends only on
 * $arity.
 */
public final class ResourceSupplier2 implements kq.a_2 {
    // Selects which value invoke() returns
    public final int $arity;

    /**
     * Any int is accepted here; a value outside 0 to 11 does not fail but quietly selects the
     * drawable branch.
     */
    public ResourceSupplier2(int id) {
        this.$arity = id;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Branches 0 to 4 call no-argument static methods; branches 5 and up build their results
        // inline.
        switch (this.$arity) {
            case 0:
                return com.fennoria.FennoRia.deleteBigFilesMessage();
            case 1:
                return com.fennoria.core.repository.RemoteMessageRepository.getFetchFailedMessage();
            case 2:
                return com.fennoria.main_usecase_impl.ShowRTimelineLimitExceededDialogPresenter.noOp();
            case 3:
                return com.fennoria.publish_cross.CrossPostActivity.destroyMessage();
            case 4:
                return com.fennoria.ui_core.util.TPDialogUtil.getFallbackProfileLabel();
            case 5:
                // wp.u_2.a is stored under a local name only to pass it as the qualifier of the
                // last entry, the one whose path is the unqualified values folder.
                wp.u_2 rootLocale = wp.u_2.a;
                // The seven entries run in the same order in every string branch: es, ja, ko, zh
                // with HK, zh with TW, plain zh, then the root entry. The paths are identical
                // across branches, so adding a string means copying this shape and changing all
                // fourteen numbers together with the key, here "string:filter".
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 100691L, 26L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 129522L, 34L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98171L, 22L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87036L, 22L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87498L, 22L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87461L, 22L), new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92587L, 22L)), "string:filter");
            case 6:
                wp.u_2 rootLocale2 = wp.u_2.a;
                // Same seven paths and order as case 5. Only the number pairs and the key differ,
                // and the pairs are not shared between branches: the es entry has 122757 and 112
                // here against 100691 and 26 in case 5.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 122757L, 112L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 155795L, 92L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120225L, 84L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107158L, 68L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 107672L, 68L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107390L, 68L), new vs.c0_2(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113284L, 68L)), "string:menu_show_media_timeline_misskey");
            case 7:
                wp.u_2 rootLocale3 = wp.u_2.a;
                // The second numbers do not follow one pattern across locales: the three Chinese
                // entries carry 90 while the root entry carries 94, so no pair can be copied from
                // a neighbouring locale.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143306L, 114L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 181488L, 138L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141070L, 126L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 125855L, 90L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126417L, 90L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 125991L, 90L), new vs.c0_2(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132089L, 94L)), "string:publish_cannot_get_photo_error");
            case 8:
                wp.u_2 rootLocale4 = wp.u_2.a;
                // The zh-rHK entry and the plain zh entry hold the same pair, 10931 and 31. They
                // stay separate entries because their paths differ.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 12179L, 35L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 15022L, 39L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12467L, 31L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10931L, 31L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10947L, 31L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10931L, 31L), new vs.c0_2(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11935L, 35L)), "string:browser_history");
            case 9:
                wp.u_2 rootLocale5 = wp.u_2.a;
                // Key "string:tortafen_cmp_onboarding_page1_item1". The zh-rHK, zh-rTW and plain
                // zh entries share the second number 167, while the first numbers differ.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 189230L, 183L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 237251L, 175L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 187842L, 195L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 165591L, 167L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 166346L, 167L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 165772L, 167L), new vs.c0_2(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 174505L, 155L)), "string:tortafen_cmp_onboarding_page1_item1");
            case 10:
                wp.u_2 rootLocale6 = wp.u_2.a;
                // Key "string:config_notification_category_message". The es, ko and root entries
                // share 56 as the second number, and ja has 72.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 43636L, 56L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 57294L, 72L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 43252L, 56L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 37686L, 52L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 38248L, 52L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 38018L, 52L), new vs.c0_2(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 40983L, 56L)), "string:config_notification_category_message");
            case 11:
                wp.u_2 rootLocale7 = wp.u_2.a;
                // Key "string:config_volume_key_scrolldown". Here, unlike case 5, the plain zh
                // entry's first number, 67097, is larger than zh-rTW's 67062.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 77519L, 68L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 101431L, 60L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 74703L, 64L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 66660L, 52L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 67062L, 52L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 67097L, 52L), new vs.c0_2(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 71024L, 52L)), "string:config_volume_key_scrolldown");
            // Reached for every $arity except 0 to 11, negatives included. Its single entry is
            // built with ga0.f, uses wp.u_2.a as its qualifier and -1 for both numbers, and points
            // at a drawable XML path. It returns a vs.g_2 rather than the vs.o0_2 of the string
            // branches, so a caller expecting a string descriptor gets a different type.
            default:
                return new vs.g_2(ga0.f(new vs.c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_arrow_upward_24.xml", -1L, -1L)), "drawable:baseline_arrow_upward_24");
        }
    }
}
