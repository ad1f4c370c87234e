/*
 * Returns a value chosen by kind, with no captured target. Kinds 0 to 9 return whatever a static
 * helper in another module yields, the default builds a new kc.b_2 on each call, and kinds 10 to
 * 16 each build a fresh o0_2 for one string key of the form string:name. Each o0_2 gets a list of
 * c0_2 entries. Every entry pairs a qualifier, built from the same codes as the values- folder in
 * its path, with the path of a strings.commonMain.cvr file and two long values that belong to that
 * file.
 */
package com.fennoria.android_core.traffic_stats;

import com.fennoria.android_main.ui.SubscriptionGuideBottomSheetProvider;
import com.fennoria.config_impl.ui.ThemeConfigActivity;
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2;
import com.fennoria.core_fediverse.util.MkyMuteChecker;
import com.fennoria.login_fediverse.misskey.repository.MkyServerListFetcher;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.publish_common.picker.MediaPermissionManager;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import cs.a0_2;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

public final class ResourceSupplier implements kq.a_2 {
    public final int kind;

    /**
     * Only kind is captured, so an instance always takes the same branch. Kinds 0 to 16 hit named
     * cases, and any other value, negatives included, goes to default.
     */
    public ResourceSupplier(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default -> {
                // A new kc.b_2 wrapping a new a0_2 is made on each call, so callers never share
                // one instance from here.
                final kc.b_2 p = new kc.b_2(new a0_2());
                return p;
            }
            case 0 -> {
                // Kinds 0 through 9 call static helpers that take no arguments, so their results
                // depend only on those helpers and not on this object.
                return TrafficStatsRepository.savedMessage();
            }
            case 1 -> {
                return SubscriptionGuideBottomSheetProvider.purchaseStartLabel();
            }
            case 2 -> {
                return ThemeConfigActivity.themeConfigMessage();
            }
            case 3 -> {
                return FediverseMakeNewPagerUseCase2.unknownHeadNoteLogMessage();
            }
            case 4 -> {
                return MkyMuteChecker.rnOwnTweetLog();
            }
            case 5 -> {
                return MkyServerListFetcher.cacheHitMessage();
            }
            case 6 -> {
                return BsTimelineScreenListenerImpl.longClickPagerLabel();
            }
            case 7 -> {
                return TabContentViewModel.startInitialLoaderDeferredMessage();
            }
            case 8 -> {
                return MediaPermissionManager.alreadyHasPermissionMessage();
            }
            case 9 -> {
                return MainActivityViewModelImpl.modifyDeckStartLabel();
            }
            case 10 -> {
                // Seven entries in the order es, ja, ko, zh-rHK, zh-rTW, zh and the unqualified
                // values folder. The zh-rHK and zh-rTW qualifiers are two-part lists built with
                // wp.l_2.N, single codes use g2.l_2.a, and the unqualified entry uses wp.u_2.a.
                // Each entry carries its own pair of numbers, for example 9054 and 71 for
                // values-es but 11321 and 79 for values-ja, so the pairs cannot be shared across
                // files.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 9054L, 71L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 11321L, 79L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 9294L, 83L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 8274L, 55L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 8274L, 59L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 8270L, 55L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 9142L, 63L)}), "string:bluepane_onboarding_page3_title");
            }
            case 11 -> {
                // Same seven-entry layout as kind 10, for string:menu_mute; only the numbers
                // change, for example 116350 and 37 for values-es.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116350L, 37L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148304L, 37L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113826L, 37L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101347L, 29L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101829L, 29L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101629L, 29L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107545L, 29L)}), "string:menu_mute");
            }
            case 12 -> {
                // Seven entries for string:pane_name_posts. Every file except values-ja carries 31
                // as the second number, while values-ja carries 35.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136889L, 31L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173763L, 35L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134673L, 31L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120042L, 31L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120620L, 31L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120222L, 31L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126144L, 31L)}), "string:pane_name_posts");
            }
            case 13 -> {
                // For string:remove_boost_confirm_message, every entry except values-ja has 56 as
                // its second number; values-ja has 84.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 154997L, 56L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 195181L, 84L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 153101L, 56L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 135582L, 56L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136144L, 56L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 135718L, 56L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 142518L, 56L)}), "string:remove_boost_confirm_message");
            }
            case 14 -> {
                // Unlike kinds 10 to 13, 15 and 16, this list has six entries. There is no zh-rHK
                // entry, so zh-rTW is the only entry whose qualifier is a two-part list.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180445L, 92L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 226115L, 112L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178829L, 108L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158441L, 84L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157887L, 84L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165977L, 96L)}), "string:turn_off_retweet_confirm_message_bsk");
            }
            case 15 -> {
                // string:config_exclude_battery_optimizations again has seven entries, including
                // zh-rHK. values-es, values-ko and the unqualified file all carry 92 as the second
                // number.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 34261L, 92L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 43606L, 100L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 34453L, 92L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 30261L, 80L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 30333L, 84L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 30111L, 80L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 32143L, 92L)}), "string:config_exclude_battery_optimizations");
            }
            case 16 -> {
                // The last case, string:config_tap_menu_move_to_left, also lists seven entries. As
                // in every o0_2 branch, the unqualified values entry comes after all the qualified
                // ones.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68086L, 68L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 89256L, 52L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 65986L, 64L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58575L, 44L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 58965L, 44L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59044L, 44L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62413L, 52L)}), "string:config_tap_menu_move_to_left");
            }
        }
    }
}
