/*
 * Supplies a value picked by an integer index each time invoke runs. Indexes 0 to 6 forward to a
 * no-argument static call on another class and return its result. Indexes 7 to 12, and every other
 * index, build a new vs.o0_2 from seven per-locale string file entries and a resource key. The
 * index is set once in the constructor, so one instance always takes the same branch, and the
 * kq.a_2 interface lets callers put off that work until invoke. Nothing is cached: each call
 * repeats the static call or allocates a fresh list and entries.
 */
package com.fennoria.android_core;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.picker.CameraPicker;
import com.fennoria.publish_mky.worker.MisskeyPublishWorker;

/** Returns one of several fixed values or string resources, chosen by index. */
public final class IndexedSupplier implements kq.a_2 {
    /**
     * Picks the branch in invoke and stays fixed for the instance's life. Values 0 to 12 each have
     * their own case, and any other value, negative or above 12, goes to the default branch.
     */
    public final int index;

    /**
     * Accepts any int without a check, so an out-of-range index is not rejected here and only
     * shows up as the default branch's result when invoke runs.
     */
    public IndexedSupplier(int index) {
        this.index = index;
    }

    /**
     * The declared result is Object, so each caller must know what its index yields: whatever the
     * static call returns for 0 to 6, or a vs.o0_2 for the rest.
     */
    @Override
    public final Object invoke() {
        return switch (index) {
            // Cases 0 to 6 return the static call's result unchanged, and any exception it throws
            // propagates out of invoke.
            case 0 -> TPIcons.fetchResetUntil();
            case 1 -> BsTimelineScreenListenerImpl.longClickHashTagLabel();
            case 2 -> TabContentViewModel.doAutoReloadReservedMessage();
            case 3 -> MkyNoteTapMenuPresenterKt.getSearchAroundUserSelectLabel();
            case 4 -> BlueskyPublishViewModel.supplyValue();
            case 5 -> CameraPicker.takeVideoLauncherMissingMessage();
            case 6 -> MisskeyPublishWorker.dailySubmitCountMessage();
            // Builds a vs.o0_2 from a list made by wp.l_2.N over seven vs.c0_2 entries, plus the
            // key string:account_reorder_failed_to_load. Each entry pairs a qualifier value with a
            // strings.commonMain.cvr path and two long numbers that are passed through as given.
            // The order is es, ja, ko, zh with HK, zh with TW, plain zh, and finally the
            // unqualified values file, which takes wp.u_2.a where the others have a qualifier.
            case 7 -> new vs.o0_2(
                wp.l_2.N(new vs.c0_2[]{
                    new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 3334L, 82L),
                    new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 4450L, 114L),
                    new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 3782L, 74L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3242L, 70L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3238L, 70L),
                    new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3242L, 70L),
                    new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 3847L, 78L)
                }),
                "string:account_reorder_failed_to_load"
            );
            // Uses the same seven-entry layout as case 7, here for string:menu_home. Only the two
            // numbers differ between entries. Each path travels with its own numbers, so moving a
            // path to another line without its numbers pairs it with another file's values.
            case 8 -> new vs.o0_2(
                wp.l_2.N(new vs.c0_2[]{
                    new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115691L, 25L),
                    new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147565L, 29L),
                    new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113215L, 21L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100780L, 25L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101262L, 25L),
                    new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101062L, 25L),
                    new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106978L, 25L)
                }),
                "string:menu_home"
            );
            // For string:pane_name_likes_of the two regional zh entries again come before plain
            // zh, with the unqualified file last. Any edit should keep that order, as every case
            // here does.
            case 9 -> new vs.o0_2(
                wp.l_2.N(new vs.c0_2[]{
                    new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136235L, 50L),
                    new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173033L, 50L),
                    new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134063L, 46L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119448L, 46L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120026L, 46L),
                    new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119628L, 46L),
                    new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125550L, 46L)
                }),
                "string:pane_name_likes_of"
            );
            // For string:retaiitsued_by_user the second number is 83 in all seven entries, while
            // the first number still differs from file to file.
            case 10 -> new vs.o0_2(
                wp.l_2.N(new vs.c0_2[]{
                    new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 159492L, 83L),
                    new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 201480L, 83L),
                    new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 157948L, 83L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 139673L, 83L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140271L, 83L),
                    new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 139785L, 83L),
                    new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 146729L, 83L)
                }),
                "string:retaiitsued_by_user"
            );
            // For string:tooltip_more_options the second number varies by file: 48 for es, 64 for
            // ja, 52 for ko, and 44 for the three zh entries and the unqualified file.
            case 11 -> new vs.o0_2(
                wp.l_2.N(new vs.c0_2[]{
                    new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179613L, 48L),
                    new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225111L, 64L),
                    new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178025L, 52L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157059L, 44L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157709L, 44L),
                    new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157155L, 44L),
                    new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165201L, 44L)
                }),
                "string:tooltip_more_options"
            );
            // For string:config_change_font_summary every entry has 34 as its second number,
            // except the ja entry, which has 182.
            case 12 -> new vs.o0_2(
                wp.l_2.N(new vs.c0_2[]{
                    new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 27704L, 34L),
                    new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 34051L, 182L),
                    new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 28120L, 34L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 24424L, 34L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 24484L, 34L),
                    new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 24274L, 34L),
                    new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 25752L, 34L)
                }),
                "string:config_change_font_summary"
            );
            // Reached for 13, any larger index and any negative index, so a wrong index quietly
            // yields the string:config_tab_reload_suppression_interval_title resource instead of
            // failing. Adding a case 13 would take that index away from this branch.
            default -> new vs.o0_2(
                wp.l_2.N(new vs.c0_2[]{
                    new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 66065L, 124L),
                    new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 87371L, 84L),
                    new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 64085L, 92L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 56986L, 80L),
                    new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 57380L, 80L),
                    new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 57455L, 80L),
                    new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 60712L, 96L)
                }),
                "string:config_tab_reload_suppression_interval_title"
            );
        };
    }
}
