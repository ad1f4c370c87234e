/*
 * Zero-argument function that picks one branch by the kind given at construction. Kinds 0 to 6
 * call static methods elsewhere, and kind 7 returns a fixed message. Kind 8 builds a g_2 for one
 * drawable path. Kinds 9 to 15 each build an o0_2 that pairs a string key with seven entries, one
 * for each values directory. Every other kind returns Results.a(). Nothing is cached, so each
 * invoke call runs its branch again.
 */
package app.resources2;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.CS;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragmentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import g2.l_2;

import torvanix.api.entity.Results;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;

import work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic;

import wp.u_2;

public final class ResourceProvider implements kq.a_2 {
    /**
     * Fixed for the life of the instance; values 0 to 15 select a case, and any other value,
     * negative ones included, selects the default branch
     */
    public final int kind;

    public ResourceProvider(int kind) {
        this.kind = kind;
    }

    /**
     * Cases 8 to 15 create new objects on every call, so a caller that compares results by
     * identity or wants to reuse one must keep the first result
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 6 hand the whole job to the named static methods and return whatever
                // those methods return
                return ActorDefsProfileViewBasic.a();
            case 1:
                return CS.createBlueskyMentionRegex();
            case 2:
                return MkyChannelLongClickMenuPresenterKt.emptyDebugAction7();
            case 3:
                return MkyProfileFragmentViewModel.createLogger();
            case 4:
                return MkyTimelineScreenListenerImpl.userSearchLabel();
            case 5:
                return MkyNoteTapMenuPresenterKt.getAddToClipLabel();
            case 6:
                return BlueskyPublishViewModel.getBackgroundPostRecommendationPresenter2();
            case 7:
                // Kind 7 is the only case that returns a constant without making a call; the
                // message text itself is the result
                return "CacheDeleteUseCase: clear friend follower ids: done";
            case 8:
                // Kind 8 takes a single c0_2 built from u_2.a, the drawable path and two -1L
                // values, passes it through ga0.f, and pairs the result with the key
                // drawable:resize_fit
                return new g_2(ga0.f(new c0_2(u_2.a, "composeResources/reelsdemo.composemultiplatformmediaplayer.generated.resources/drawable/resize_fit.png", -1L, -1L)), "drawable:resize_fit");
            case 9:
                // Kinds 9 to 15 all list their seven c0_2 entries in the same order: es, ja, ko,
                // zh with region HK, zh with region TW, plain zh, and finally the unqualified
                // values directory built from u_2.a. The two region entries take a two-element
                // list of r_2 and vs.u_2 in place of l_2.a. Only the two long literals and the
                // final key change between these cases; kind 9 uses
                // string:error_remote_user_not_found_detail.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 95687L, 258L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 123064L, 322L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 93051L, 238L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 82524L, 194L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82986L, 198L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82941L, 194L), new c0_2(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 87805L, 210L)}), "string:error_remote_user_not_found_detail");
            case 10:
                // Kind 10 uses string:menu_renote; its es entry carries 118361 and 27 where kind 9
                // carries 95687 and 258, so each key has its own pair of numbers for each file
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118361L, 27L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151031L, 35L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115961L, 31L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103254L, 27L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103748L, 27L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103548L, 27L), new c0_2(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109424L, 27L)}), "string:menu_renote");
            case 11:
                // Kind 11 uses string:notification_quoted; every entry has 55 as its second long
                // except ja, which has 71
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 134075L, 55L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 170321L, 71L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 131867L, 55L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117456L, 55L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 118030L, 55L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 117636L, 55L), new c0_2(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123538L, 55L)}), "string:notification_quoted");
            case 12:
                // Kind 12 uses string:browser_debug_menu; the zh-rHK and plain zh entries carry
                // identical numbers, 10675 and 42, but still point at different files
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 11903L, 66L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 14722L, 50L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12183L, 50L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10675L, 42L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10691L, 42L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10675L, 42L), new c0_2(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11679L, 42L)}), "string:browser_debug_menu");
            case 13:
                // Kind 13 has the same shape around the longest key in the set; as in every case
                // here, the paths differ only in the suffix of the values directory
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 184835L, 190L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 230933L, 198L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 183387L, 190L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 161636L, 190L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 162371L, 190L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 161817L, 190L), new c0_2(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 170107L, 190L)}), "string:twitter_error_api_restricted_by_remote_control_of_fennoria");
            case 14:
                // Kind 14 uses string:config_menu_icon_color_twact; the ko entry's second long is
                // 60, ja's is 64, and the other five entries share 56
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 38803L, 56L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 50080L, 64L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38731L, 60L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34083L, 56L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34167L, 56L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33933L, 56L), new c0_2(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 36137L, 56L)}), "string:config_menu_icon_color_twact");
            case 15:
                // Kind 15 uses string:config_toolbar_height_change; only es carries 48 as its
                // second long, and the other six entries carry 44
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70647L, 48L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92377L, 44L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68431L, 44L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60936L, 44L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61310L, 44L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61389L, 44L), new c0_2(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64798L, 44L)}), "string:config_toolbar_height_change");
            default:
                // Reached for kind 16 and above and for any negative kind, so an out-of-range kind
                // returns Results.a() instead of throwing
                return Results.a();
        }
    }
}
