/*
 * Returns a value chosen by one kind code fixed at construction: kinds 0 to 3 call static factory
 * methods, kind 4 reads a static field, kinds 5 to 11 build string resource descriptors, kind 12
 * builds a drawable descriptor, and every other kind returns GraphGetKnownFollowersResponse.a().
 * Each string descriptor is an o0_2 holding a list of c0_2 entries and a key such as
 * string:menu_share; each entry names a qualifier set, the path of a compiled
 * strings.commonMain.cvr file for one locale folder, and two long values. No descriptor is cached,
 * so each call builds its entry list anew.
 */
package com.fennoria.core_compose.hashtag_reorder;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;

import g2.l_2;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetKnownFollowersResponse;

// Zero-argument callbacks selected by kind: default value factories and compose resource lookups.

public final class ResourceKeyThunk implements kq.a_2 {
    /**
     * Sole state of the callback; it is final, so a given instance always takes the same branch of
     * invoke().
     */
    public final int kind;

    /**
     * No range check is made: any int is stored, and kinds below 0 or above 12 are only sorted out
     * by the default branch of invoke().
     */
    public ResourceKeyThunk(int kind) {
        this.kind = kind;
    }

    /**
     * Return type is Object because the branches yield unrelated types; each caller has to cast to
     * what its own kind produces, and a caller built with the wrong kind fails at that cast, not
     * here.
     */
    @Override
    public final Object invoke() {
        // Cases 5 to 12 build a new descriptor with new lists on every call, so two calls on one
        // instance give distinct objects; cases 0 to 4 return whatever their source returns.
        switch (kind) {
            // Kinds 0 to 3 only forward to static methods on other classes and pass their results
            // through unchanged, adding no logic of their own.
            case 0:
                return HashtagReorderPresenter.emptyAction();
            case 1:
                return CustomEmojiPickerScreenKt.createDefault();
            case 2:
                return MkyTimelineViewModel.createDefault();
            case 3:
                return MstTimelineFragment2.createDefault();
            // Reads the static field vp.c0_2.a on each call, so this kind yields whatever that
            // field holds at call time instead of a newly built object.
            case 4:
                return vp.c0_2.a;
            // Seven entries in a fixed order: es, ja and ko, then zh-HK and zh-TW, then plain zh,
            // then the unsuffixed values folder. Single-language entries pass their tag to l_2.a;
            // the two region variants instead list r_2 with the language and u_2 with the region,
            // and the last entry uses wp.u_2.a. Each entry carries its own pair of long values
            // next to its path, so adding a locale means adding a full entry with its own path and
            // pair rather than reusing a neighbour's numbers.
            case 5: // string:hashtag_menu_remember
                return new o0_2(
                    wp.l_2.N(new c0_2[]{
                        new c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            102222L, 41L),
                        new c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            131529L, 45L),
                        new c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            99802L, 45L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            88407L, 37L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            88869L, 37L),
                        new c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            88828L, 37L),
                        new c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            93986L, 41L)}),
                    "string:hashtag_menu_remember");
            // Uses the same seven paths as case 5, yet every pair of numbers differs from that
            // case even for the same file, so a block copied for a new key must have all seven
            // pairs and the key string replaced.
            case 6: // string:menu_share
                return new o0_2(
                    wp.l_2.N(new c0_2[]{
                        new c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            120703L, 30L),
                        new c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            153557L, 26L),
                        new c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            118255L, 26L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            105372L, 26L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            105870L, 26L),
                        new c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            105604L, 26L),
                        new c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            111510L, 26L)}),
                    "string:menu_share");
            // Only two entries, ja and the unsuffixed values folder, so this key lists no es, ko
            // or zh files; giving it another locale means adding an entry to this array, since
            // nothing here derives entries from the other cases.
            case 7: // string:publish_duplicate_content
                return new o0_2(
                    wp.l_2.N(new c0_2[]{
                        new c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            182283L, 109L),
                        new c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            132640L, 85L)}),
                    "string:publish_duplicate_content");
            // Same seven-locale order as cases 5 and 6; here the second value is 75 in every entry
            // except ja, which has 91, so that value can differ between files of one key as well
            // as between keys.
            case 8: // string:sensitive_label_nothing
                return new o0_2(
                    wp.l_2.N(new c0_2[]{
                        new c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            162731L, 75L),
                        new c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            205771L, 91L),
                        new c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            161207L, 75L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            142528L, 75L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            143134L, 75L),
                        new c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            142632L, 75L),
                        new c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            149648L, 75L)}),
                    "string:sensitive_label_nothing");
            // The key keeps the tortafen_cmp_ prefix as part of the string; the descriptor names
            // its resource by this exact text, so trimming or renaming it would point the
            // descriptor at a different resource.
            case 9: // string:tortafen_cmp_onboarding_page3_item3
                return new o0_2(
                    wp.l_2.N(new c0_2[]{
                        new c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            190150L, 107L),
                        new c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            238163L, 103L),
                        new c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            188786L, 91L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            166371L, 91L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            167126L, 91L),
                        new c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            166552L, 91L),
                        new c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            175321L, 87L)}),
                    "string:tortafen_cmp_onboarding_page3_item3");
            // The key ends in Java unicode escapes; they keep this source ASCII while the runtime
            // string holds the actual characters, so the asterisk in the case comment is shorthand
            // and not part of the key. Edit the escapes themselves to keep the key identical.
            case 10: // string:config_official_app_cooperation_*
                return new o0_2(
                    wp.l_2.N(new c0_2[]{
                        new c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            45322L, 104L),
                        new c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            59372L, 80L),
                        new c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            44858L, 84L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            39276L, 84L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            39838L, 84L),
                        new c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            39592L, 76L),
                        new c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            42597L, 84L)}),
                    "string:config_official_app_cooperation_\u3064\u3044\u307a\u3093");
            // Seven entries in the usual order; only the ja entry's second value, 158, departs
            // from the 50 shared by the rest.
            case 11: // string:config_use_cloud_translation_trial_summary
                return new o0_2(
                    wp.l_2.N(new c0_2[]{
                        new c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            73751L, 50L),
                        new c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            96805L, 158L),
                        new c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            71327L, 50L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            63568L, 50L),
                        new c0_2(
                            wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            63942L, 50L),
                        new c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            64021L, 50L),
                        new c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            67586L, 50L)}),
                    "string:config_use_cloud_translation_trial_summary");
            // The drawable form differs from the strings in four ways: it is a g_2 rather than an
            // o0_2, its single entry goes through ga0.f instead of wp.l_2.N, its path lies in the
            // shared.domain.generated resources rather than public_resources, and it passes -1L
            // for both numbers where string entries pass explicit values.
            case 12: // drawable:baseline_format_size_24
                return new g_2(
                    ga0.f(
                        new c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_format_size_24.xml",
                            -1L, -1L)),
                    "drawable:baseline_format_size_24");
            // Kind 13 and every value outside 0 to 12, negative ones included, end up here, so an
            // out-of-range kind is not rejected by this class.
            default:
                return GraphGetKnownFollowersResponse.a();
        }
    }
}
