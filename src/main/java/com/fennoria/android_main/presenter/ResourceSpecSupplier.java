/*
 * Supplies values for eleven branches through Kotlin's Function0, holding no state beyond the
 * selector itself. Selectors 0 and 1 and the default delegate to static helpers. Selectors 2 to 8
 * each build a string resource description from literal data, and 9 builds a drawable description.
 * Nothing is cached here, so each invoke() call on selectors 2 to 9 allocates new objects.
 */
package com.fennoria.android_main.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.main_usecase_impl.usecase.AutoCacheDeleteUseCase;

import g2.l_2;

import kotlin.jvm.functions.Function0;

import vs.c0_2;
import vs.r_2;
import vs.t_2;

public final class ResourceSpecSupplier implements Function0 {
    // selects which body invoke() runs
    public final int kind;

    /**
     * Only the selector is stored, unlike the other task classes in this package, because every
     * branch either calls a no-argument helper or builds its value from constants.
     */
    public ResourceSpecSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Selectors 0 and 1 call helpers that take no arguments, since this class captures
                // nothing but the selector.
                return BottomToolbarPresenter.noPostableAccountMessage$lambda$2();
            case 1:
                return AutoCacheDeleteUseCase.start$lambda$0();
            case 2:
                // Each string branch passes wp.l_2.N applied to a seven-element c0_2 array, plus a
                // resource key. Every c0_2 gets a first value, a file path and two long numbers.
                // That first value comes from l_2.a with a language code for es, ja, ko and plain
                // zh. For the two regional zh paths it is a wp.l_2.N list of r_2("zh") with
                // vs.u_2("HK") or vs.u_2("TW"). For the unsuffixed values directory it is
                // wp.u_2.a.
                return new vs.o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102803L, 153L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 132226L, 245L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 100439L, 193L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88972L, 161L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89434L, 161L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89389L, 157L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94535L, 129L)}), "string:hashtag_reorder_empty_description");
            case 3:
                return new vs.o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120234L, 62L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153008L, 74L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117786L, 62L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104951L, 54L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105449L, 54L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105183L, 54L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111089L, 54L)}), "string:menu_share_design_\u305e\u30fc\u307a\u3093");
            case 4:
                // Selectors 2 to 8 are independent: each literal list is complete on its own, so
                // changing one key's numbers touches just that branch.
                return new vs.o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 144475L, 46L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183083L, 54L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 142319L, 42L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126868L, 42L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127430L, 42L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127004L, 42L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133252L, 42L)}), "string:publish_finish_save_cancel");
            case 5:
                return new vs.o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 163777L, 55L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 206977L, 75L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 162217L, 71L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 143446L, 59L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144068L, 59L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 143550L, 51L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 150526L, 51L)}), "string:share_app_not_found");
            case 6:
                // For example, selector 6 yields key string:video_quality. Its ja entry points at
                // values-ja/strings.commonMain.cvr with the numbers 234721 and 29, and its last
                // entry points at values/strings.commonMain.cvr with 172827 and 33.
                return new vs.o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 187536L, 33L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 234721L, 29L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 186136L, 33L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163921L, 33L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164676L, 33L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 164102L, 33L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172827L, 33L)}), "string:video_quality");
            case 7:
                // Entries in one branch need not share numbers. Here es, ko and the unsuffixed
                // entry use 122 as the second number, ja uses 154 and the three zh entries use
                // 130.
                return new vs.o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 46336L, 122L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 60898L, 154L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 45768L, 122L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 40166L, 130L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 40724L, 130L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 40462L, 130L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 43427L, 122L)}), "string:config_open_link_with_internal_browser_summary");
            case 8:
                // In every string branch the zh-rHK and zh-rTW entries come before plain zh, and
                // the unsuffixed values entry comes last.
                return new vs.o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 74058L, 83L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 97232L, 83L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 71646L, 79L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 63831L, 67L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 64205L, 67L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 64284L, 67L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 67877L, 71L)}), "string:config_use_compose_publish_mode");
            case 9:
                // Selector 9 differs from the string branches. It wraps a single c0_2 with ga0.f
                // instead of a seven-element list, the path is one xml file under a drawable
                // directory, both numbers are -1L, and the result is a vs.g_2 rather than a
                // vs.o0_2.
                return new vs.g_2(ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_keyboard_24.xml", -1L, -1L)), "drawable:baseline_keyboard_24");
            // Selectors 10 and above, and any negative selector, fall back to
            // MenuActionType2.getListIcon(), so an unexpected selector yields that value rather
            // than an error.
            default:
                return MenuActionType2.getListIcon();
        }
    }
}
