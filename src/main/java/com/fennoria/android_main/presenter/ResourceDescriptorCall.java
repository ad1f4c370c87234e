/*
 * Supplies values through the no-argument invoke() of kq.a_2 without any captured state, so only
 * lambdaId decides the result. Ids 0 to 8 forward to parameterless static methods and return their
 * results unchanged. Ids 9 to 15 each build a fresh vs.o0_2 from a fixed list of seven entries
 * plus a "string:" key. Any other id builds a vs.g_2 for a single "drawable:" key. Nothing is
 * cached, so every call allocates new lists and objects.
 */
package com.fennoria.android_main.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_bsky.repository.BsFileChatMessagesRepository;
import com.fennoria.core_compose.account_list.AccountListScreenKt;
import com.fennoria.core_compose.tap_menu.BaseStatusTapMenuBottomShortcutButtonPresenter2;
import com.fennoria.core_fediverse.repository.MstAnnouncementsRepository;
import com.fennoria.pf_core.MediaUrlPresenterDelegate;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_bsky.presenter.BlueskyPublishStartPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import g2.l_2;

import vs.c0_2;
import vs.r_2;
import vs.t_2;

// Shared lambda holder: lambdaId selects which body runs; cases 9 and up build compose resource descriptors
// from per-locale (offset, size) entries in the string and drawable resource files.
public final class ResourceDescriptorCall implements kq.a_2 {
    /**
     * This id is the only state, so two instances with the same id build their results from the
     * same literals.
     */
    public final int lambdaId;

    /**
     * Unlike the other holders, this one takes no captured argument, so none of these bodies can
     * depend on caller data.
     */
    public ResourceDescriptorCall(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 8 forward and ids 9 to 15 build string descriptors. Every other value, negative
        // ones included, reaches the drawable default.
        switch (this.lambdaId) {
            case 0:
                // Each forwarding case calls a static method with no arguments and passes whatever
                // it returns through as the Object result.
                return ShowDebugMenuPresenter.noOpAction_23();
            case 1:
                return BsFileChatMessagesRepository.loadLogMessage();
            case 2:
                return AccountListScreenKt.emptyActionN();
            case 3:
                return BaseStatusTapMenuBottomShortcutButtonPresenter2.emptyMenuAction();
            case 4:
                return MstAnnouncementsRepository.loadFromApiLogMessage();
            case 5:
                return MediaUrlPresenterDelegate.imageAlreadyCheckedMessage();
            case 6:
                return MstTimelineScreenListenerImpl.longClickHashTagLabel();
            case 7:
                return BlueskyPublishStartPresenter.getPublishLabel();
            case 8:
                return MisskeyPublishViewModel.hashtagClickTag();
            case 9:
                // Entries follow a fixed order: es, ja, ko, zh with region HK, zh with region TW,
                // plain zh, then the wp.u_2.a entry for the unqualified values directory. The HK
                // and TW entries combine r_2("zh") with a vs.u_2 region in a two-element array,
                // while single-language entries go through g2.l_2.a. Each entry pairs its path
                // with two long literals specific to that file: for label_search_query, values-es
                // uses 108645 and 42 while values-ja uses 139290 and 50.
                return new vs.o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108645L, 42L),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139290L, 50L),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106237L, 42L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94322L, 42L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94788L, 42L),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94727L, 42L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100499L, 42L)}), "string:label_search_query");
            // This case keeps the same seven-entry layout; only the literals and the key differ.
            // The second number varies by locale here, 101 for es against 73 for ja and ko, so
            // each locale's pair must be copied as written rather than derived from another.
            case 10:
                return new vs.o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 127213L, 101L),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 160903L, 73L),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 124597L, 73L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111086L, 69L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 111636L, 69L),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 111314L, 69L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 117220L, 77L)}), "string:movie_player_playback_speed_selection");
            // Here ja's second number, 194, stands apart from the 74 shared by every other locale,
            // which shows the pairs are set per file.
            case 11:
                return new vs.o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151141L, 74L),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 190409L, 194L),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149173L, 74L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132146L, 74L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 132708L, 74L),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132282L, 74L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 138970L, 74L)}), "string:publish_restricted_who_can_reply_to_this_tweet");
            // Several keys point into the same locale file and differ only in their numbers. For
            // example, values-zh uses 147889 here and 132282 in the previous case.
            case 12:
                return new vs.o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 168900L, 767L),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 213090L, 847L),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 167432L, 751L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 147793L, 559L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 148427L, 567L),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 147889L, 559L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 155475L, 655L)}), "string:subs_guide_ios_subscription_details");
            // The key text, with its "string:" prefix, is passed unchanged as the second
            // constructor argument, after the entry list.
            case 13:
                return new vs.o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22589L, 62L),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27732L, 46L),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23253L, 54L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20113L, 46L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20165L, 46L),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20129L, 46L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21393L, 50L)}), "string:compass_button");
            // The key keeps its non-ASCII suffix exactly as written, and any edit to the literal
            // changes the key handed to vs.o0_2.
            case 14:
                return new vs.o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 53071L, 153L),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 70213L, 97L),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 52067L, 117L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 45997L, 105L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 46603L, 105L),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 46285L, 105L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 49222L, 109L)}), "string:config_scroll_pos_after_acquired_gap_ぞーぺん");
            // In this case the plain zh pair (73281, 140) differs from both regional zh pairs
            // (72840 and 73290, each with 148), so the regional and base-language entries carry
            // separate data.
            case 15:
                return new vs.o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 84555L, 188L),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 109748L, 212L),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 81783L, 176L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 72840L, 148L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 73290L, 148L),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 73281L, 140L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 77509L, 156L)}), "string:cross_post_share_media_not_supported");
            // Every id outside 0 to 15 reaches this branch. It builds a vs.g_2 instead of a
            // vs.o0_2, from one entry wrapped by ga0.f rather than a seven-element list.
            default:
                // The single entry uses wp.u_2.a, like the last entry of the string cases, and
                // gives -1 for both numbers where the string entries give concrete values. Its
                // path is an xml file under a different resources directory, not a locale-specific
                // cvr file.
                return new vs.g_2(ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_rocket_launch_slashed_24.xml", -1L, -1L)), "drawable:baseline_rocket_launch_slashed_24");
        }
    }
}
