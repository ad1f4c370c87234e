/*
 * Maps an integer, fixed once by the constructor, to a single returned value each time invoke is
 * called; construct first, then invoke, with no other state involved. Indexes 0 to 7 forward to a
 * static method on a different class and pass its result straight back. Indexes 8 to 14 build a
 * fresh vs.o0_2 on every call from a seven-entry array and a key beginning with "string:", so
 * repeated invokes never share an instance. Every other index, negative ones included, takes the
 * default branch.
 */
package com.fennoria.android_core;

import com.fennoria.android_main.ui.IntentAccepterForNotification;
import com.fennoria.login_fediverse.misskey.MkyOAuthActivity;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_bsky.timeline.compose.HideReadRepostsDialogKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUnboostActionUseCase;
import com.fennoria.review.ReviewCoordinator;

import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthProtectedResourceResponse;

/**
 * Supplies one of several values chosen by {@link #index}. Cases 8 to 14 build a localized
 * string resource from its per-locale entries (qualifiers, file path, offset, size).
 */
public final class IndexedValueSupplier4 implements kq.a_2 {
    /**
     * Read by invoke on every call; being final, one instance always takes the same branch, so a
     * different value needs a new instance.
     */
    public final int index;

    /**
     * Returns Object, so the caller must know which index it constructed with in order to use the
     * result; every branch returns, so no path reaches the end of the method.
     */
    @Override
    public final Object invoke() {
        int i = this.index;
        switch (i) {
            // Cases 0 to 7 do no work of their own: each makes exactly one static call and returns
            // its result unchanged, and with no try block any exception from that call propagates
            // to the caller.
            case 0:
                return TPIcons.fetchBlueskyUser();
            case 1:
                return IntentAccepterForNotification.describeNormalLaunch();
            case 2:
                return MkyOAuthActivity.getSavedStateNotNullMessage();
            case 3:
                return BsTimelineScreenListenerImpl.clickStatusLabel();
            case 4:
                return HideReadRepostsDialogKt.doNothing();
            case 5:
                return MkyNoteTapMenuPresenterKt.getShowCustomEmojisLabel();
            case 6:
                return MstUnboostActionUseCase.getUnboostLogMessage();
            case 7:
                return ReviewCoordinator.getMatchingConditionMessage();
            // Cases 8 to 14 share one layout: seven entries in the order es, ja, ko, zh with HK,
            // zh with TW, plain zh, then wp.u_2.a with the unsuffixed values directory, followed
            // by the key. A new case should keep that order and set of paths. The two numbers
            // belong to the path beside them, so one key carries a different pair per file: here
            // values-es gets 7541, 33 while values-ja gets 9634, 29.
            case 8:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 7541, 33), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 9634, 29), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 7837, 29), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7013, 29), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7009, 29), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7009, 29), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 7755, 29)}), "string:banner_change");
            // The pairs here are far larger than in case 8 (values-ja 146337, 34), so pairs are
            // tied to one key within one file and cannot be copied from another case.
            case 9:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114543, 38), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146337, 34), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112063, 30), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99740, 26), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100218, 26), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100022, 26), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 105926, 26)}), "string:menu_debug");
            // zh-rTW (119825, 31) and plain zh (119427, 31) differ here, whereas case 8 gives both
            // 7009, 29, so equal pairs in one case say nothing about another.
            case 10:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136038, 31), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 172792, 39), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 133854, 31), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119247, 31), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 119825, 31), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119427, 31), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125353, 31)}), "string:pane_name_feeds");
            // Second numbers vary per file for one key: values-ja has 216 here, values-es,
            // values-ko and values have 108, and the three zh paths have 96.
            case 11:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 159036, 108), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 200356, 216), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 157520, 108), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 139269, 96), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 139863, 96), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 139381, 96), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 146313, 108)}), "string:require_location_permission_to_for_trend");
            // The HK and TW entries each pass a two-element array built from "zh" and a region
            // text, where plain zh and the other languages pass a single language text; in every
            // case the region-qualified entries come before plain zh.
            case 12:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178236, 51), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 223638, 43), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 176720, 39), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 155861, 39), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156511, 39), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 155957, 39), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 163995, 43)}), "string:title_activity_location");
            // As in every case, the last entry passes wp.u_2.a instead of a language text and
            // points at the values directory without a suffix.
            case 13:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 32334, 77), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 40625, 73), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 32638, 69), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 28650, 57), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 28702, 57), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 28500, 57), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 30074, 65)}), "string:config_download_settings_category");
            // Holds the largest second numbers in this group, from 175 for the three zh paths up
            // to 271 for values-ja.
            case 14:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 63464, 215), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 84274, 271), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 61424, 239), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 54589, 175), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 54967, 175), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 55058, 175), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 58351, 195)}), "string:config_show_user_list_on_number_tap_summary");
            // Any index outside 0 to 14, negative values included, arrives here instead of
            // throwing, so a mistyped index quietly returns this result.
            default:
                return WellKnownOAuthProtectedResourceResponse.c();
        }
    }

    /**
     * No range check is made; an out-of-range index is accepted here and only shows its effect
     * when invoke falls to the default branch.
     */
    public IndexedValueSupplier4(int i) {
        this.index = i;
    }
}
