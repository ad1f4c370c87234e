/*
 * Holds only a selector. Selectors 0 to 6 return what a static helper returns, and every other
 * value builds a new vs.o0_2 for one string key with its per-locale file entries. Each resource
 * case allocates new objects on every invoke, so a caller that needs one instance must keep the
 * result. The selector is not checked at construction; it is read only when invoke runs.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.TPComposeUtil;
import com.fennoria.imageviewer.ImageViewerActivity;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_trend.presenter.ShowMkyTendClickMenuPresenter;
import com.fennoria.ui_core.MainActivityViewModelImpl;

/**
 * No-argument function that picks its result by selector: either a lambda body
 * elsewhere or a compose string resource.
 */
public final class LazyValueProvider implements kq.a_2 {
    /**
     * Any value outside 0 to 12, negatives included, reaches the default branch and gets the
     * config_theme_design resource.
     */
    public final int selector;

    public LazyValueProvider(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 6 read no state and pass on the helper's result unchanged.
        switch (this.selector) {
            case 0:
                return DocumentPickerEffectKt.documentPickerEffectLambda();
            case 1:
                return TPComposeUtil.noOpActionCallback();
            case 2:
                return ImageViewerActivity.imageViewerLambda();
            case 3:
                return BsTimelineScreenListenerImpl.timelineScreenListenerLambda();
            case 4:
                return MkyNoteTapMenuPresenterKt.noteTapMenuLambda();
            case 5:
                return ShowMkyTendClickMenuPresenter.trendClickMenuLambda();
            case 6:
                return MainActivityViewModelImpl.mainActivityViewModelLambda();
            // Each string resource lists its per-locale resource files
            case 7:
                // Selector 7 gives the key string:bluesky_login_description. The entries run es,
                // ja, ko, zh with HK, zh with TW, plain zh, and then the unsuffixed values file
                // paired with wp.u_2.a. The two region entries each pass a two-element list of a
                // vs.r_2 language and a vs.u_2 region in place of a g2.l_2.a call.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 10193L, 69L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 12500L, 85L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 10409L, 73L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 9241L, 57L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 9249L, 57L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 9241L, 57L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 10181L, 61L)}),
                        "string:bluesky_login_description");
            case 8:
                // Selector 8 gives string:menu_open_saved_search. The paths repeat those of case
                // 7, but the numbers differ: the es file has 10193 and 69 in case 7 and 116617 and
                // 58 here. Each pair therefore belongs to one key in one file and cannot be copied
                // between cases.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116617L, 58L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148595L, 66L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114105L, 66L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101614L, 62L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102104L, 62L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101896L, 62L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107788L, 54L)}),
                        "string:menu_open_saved_search");
            case 9:
                // Selector 9 gives string:notification_new_reply_text_misskey. The numbers also
                // vary by locale for a single key, for example 133542 for es and 169660 for ja.
                // Any added, removed or reordered entry must keep each path with its own pair.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 133542L, 79L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 169660L, 99L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 131210L, 111L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 116955L, 83L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 117529L, 83L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 117135L, 83L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123029L, 79L)}),
                        "string:notification_new_reply_text_misskey");
            case 10:
                // Selector 10 gives string:search_button. The second number is 29 in all seven
                // entries, while the first differs by file, so the two values can change
                // independently of each other.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161126L, 29L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 203894L, 29L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159650L, 29L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141155L, 29L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141757L, 29L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141259L, 29L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148227L, 29L)}),
                        "string:search_button");
            case 11:
                // Selector 11 gives string:turn_on_retweet_confirm_message_bsk in the same
                // seven-entry layout. Identical pairs in different files do occur: in case 7,
                // zh-rHK and plain zh both carry 9241 and 57.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 181067L, 91L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 226857L, 103L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 179539L, 111L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 158280L, 83L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 159015L, 83L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 158461L, 83L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 166603L, 95L)}),
                        "string:turn_on_retweet_confirm_message_bsk");
            case 12:
                // Selector 12 gives string:config_export_to_file_done_message. Its second numbers,
                // from 142 to 246, are the largest in this switch.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 34642L, 206L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 44063L, 246L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 34786L, 222L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 30574L, 142L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 30650L, 142L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 30424L, 142L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 32484L, 182L)}),
                        "string:config_export_to_file_done_message");
            default:
                // Selector 13 and every unmatched value get string:config_theme_design. A selector
                // meant for a new resource lands here and silently gets this key until a case is
                // added for it.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68485L, 63L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 89643L, 51L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 66365L, 51L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58890L, 43L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 59280L, 43L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59359L, 43L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62760L, 47L)}),
                        "string:config_theme_design");
        }
    }
}
