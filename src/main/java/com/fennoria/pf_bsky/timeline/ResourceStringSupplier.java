/*
 * Supplies one resource description per selector as a no-argument kq.a_2, so the selector fixed at
 * construction alone decides the result. Selectors 0 to 2 forward to static functions elsewhere; 3
 * to 9 each build a vs.o0_2 from entries that pair a qualifier argument with a
 * strings.commonMain.cvr path, plus a "string:" key; any other selector builds a vs.g_2 for one
 * drawable path. Nothing is cached: every invoke allocates new entry objects.
 */
package com.fennoria.pf_bsky.timeline;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyHashtagSubMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;

import g2.l_2;

import java.util.Set;

import vs.g_2;
import vs.t_2;

public final class ResourceStringSupplier implements kq.a_2 {
    /**
     * The only field; invoke reads nothing else, so instances with the same selector build the
     * same entries.
     */
    public final int selector;

    public ResourceStringSupplier(int selector) {
        this.selector = selector;
    }

    // Each resource case lists the localized string table entries (offset, size) for one key.
    @Override
    public final Object invoke() {
        // Selectors 3 through 9 map in order to label_search_query_guide_from_me,
        // misskey_old_auth_description, publish_select_image_from_folder,
        // subs_guide_item_cloud_translation, config_account_name_on_title,
        // config_scroll_pos_after_acquired_new_tweet_bottom and cross_post_publish_error; every
        // other value, negatives included, falls to the default drawable branch.
        switch (this.selector) {
            case 0:
                // Cases 0 to 2 return whatever their static targets return, unchanged.
                return BsTimelineFragment.onPauseStartMessage();
            case 1:
                return MkyHashtagSubMenuPresenterKt.muteConfirmEmptyAction();
            case 2:
                return MstTimelineScreenListenerImpl.userIconClickLabel();
            case 3:
                // Each entry takes a qualifier argument, the path of one language's strings file
                // and two long values; es, ja and ko pass a bare language code through l_2.a.
                vs.c0_2 resourceFileEntry = new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 107975L, 76L);
                vs.c0_2 resourceFileEntry2 = new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 138524L, 96L);
                vs.c0_2 resourceFileEntry3 = new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 105567L, 76L);
                // The HK and TW entries take a two-element Set of vs.r_2("zh") and vs.u_2 with the
                // region code, matching the values-zh-rHK and values-zh-rTW folder names in their
                // paths.
                Set zhHkQualifiers1 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry4 = new vs.c0_2(zhHkQualifiers1, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 93652L, 76L);
                Set zhTwQualifiers1 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry5 = new vs.c0_2(zhTwQualifiers1, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94118L, 76L);
                // The array holds seven entries in a fixed order (es, ja, ko, zh-HK, zh-TW, plain
                // zh, then the unqualified values folder, which passes wp.u_2.a in place of a
                // qualifier); the key string is the last constructor argument.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94057L, 76L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 99829L, 76L)}), "string:label_search_query_guide_from_me");
            case 4:
                // Each file path is identical across cases, so only the two long values and the
                // key string tell one key's entries apart; here es gets 126488 and 356 where case
                // 3 had 107975 and 76.
                vs.c0_2 resourceFileEntry6 = new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 126488L, 356L);
                vs.c0_2 resourceFileEntry7 = new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 160206L, 320L);
                vs.c0_2 resourceFileEntry8 = new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123968L, 296L);
                Set zhHkQualifiers2 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry9 = new vs.c0_2(zhHkQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 110493L, 272L);
                Set zhTwQualifiers2 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry10 = new vs.c0_2(zhTwQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 111043L, 272L);
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry6, resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110721L, 272L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 116595L, 280L)}), "string:misskey_old_auth_description");
            case 5:
                // Each case lists its own entries, so a change to the set of languages has to be
                // repeated case by case rather than in one shared list.
                vs.c0_2 resourceFileEntry11 = new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151353L, 88L);
                vs.c0_2 resourceFileEntry12 = new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 190753L, 96L);
                vs.c0_2 resourceFileEntry13 = new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149389L, 92L);
                Set zhHkQualifiers3 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry14 = new vs.c0_2(zhHkQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132338L, 88L);
                Set zhTwQualifiers3 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry15 = new vs.c0_2(zhTwQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 132900L, 88L);
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132474L, 88L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139174L, 76L)}), "string:publish_select_image_from_folder");
            case 6:
                // Case 6 keeps the seven-entry layout; its second values vary per language, from
                // 61 for zh-HK and plain zh up to 77 for es.
                vs.c0_2 resourceFileEntry16 = new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 170116L, 77L);
                vs.c0_2 resourceFileEntry17 = new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 214382L, 69L);
                vs.c0_2 resourceFileEntry18 = new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 168628L, 73L);
                Set zhHkQualifiers4 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry19 = new vs.c0_2(zhHkQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 148721L, 61L);
                Set zhTwQualifiers4 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry20 = new vs.c0_2(zhTwQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 149363L, 65L);
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, resourceFileEntry20, new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 148817L, 61L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 156543L, 69L)}), "string:subs_guide_item_cloud_translation");
            case 7:
                // Case 7 uses the same layout; its first values are the smallest of any string
                // case, such as 20261 for plain zh.
                vs.c0_2 resourceFileEntry21 = new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22959L, 68L);
                vs.c0_2 resourceFileEntry22 = new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 28202L, 52L);
                vs.c0_2 resourceFileEntry23 = new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23583L, 60L);
                Set zhHkQualifiers5 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry24 = new vs.c0_2(zhHkQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20411L, 64L);
                Set zhTwQualifiers5 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry25 = new vs.c0_2(zhTwQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20463L, 64L);
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, resourceFileEntry25, new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20261L, 64L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21667L, 60L)}), "string:config_account_name_on_title");
            case 8:
                // Unlike the other string cases, this one lists five entries: there is no zh-HK or
                // zh-TW entry, only es, ja, ko, plain zh and the unqualified folder.
                vs.c0_2 resourceFileEntry26 = new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 53485L, 105L);
                vs.c0_2 resourceFileEntry27 = new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 70507L, 85L);
                // The ko and plain zh entries are built inline in the array instead of in locals,
                // but the order still matches the other cases.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry26, resourceFileEntry27, new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 52417L, 93L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 46607L, 77L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 49560L, 85L)}), "string:config_scroll_pos_after_acquired_new_tweet_bottom");
            case 9:
                // Case 9 returns to the full seven-entry layout for cross_post_publish_error.
                vs.c0_2 resourceFileEntry28 = new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 83689L, 76L);
                vs.c0_2 resourceFileEntry29 = new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 108798L, 96L);
                vs.c0_2 resourceFileEntry30 = new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 80869L, 100L);
                Set zhHkQualifiers6 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry31 = new vs.c0_2(zhHkQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 72150L, 64L);
                Set zhTwQualifiers6 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry32 = new vs.c0_2(zhTwQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72600L, 64L);
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, resourceFileEntry31, resourceFileEntry32, new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72591L, 64L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 76771L, 72L)}), "string:cross_post_publish_error");
            default:
                // The fallback builds a vs.g_2 from one entry wrapped by ga0.f instead of
                // wp.l_2.N: wp.u_2.a as qualifier, a drawable XML path in the
                // fennoria.shared.domain.generated resources, and -1 for both long values; its key
                // uses the "drawable:" prefix.
                return new g_2(ga0.f(new vs.c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/outline_arrow_back_ios_new_24.xml", -1L, -1L)), "drawable:outline_arrow_back_ios_new_24");
        }
    }
}
