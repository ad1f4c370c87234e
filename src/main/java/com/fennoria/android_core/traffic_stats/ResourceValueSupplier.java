/*
 * Maps an integer chosen at construction to one result returned from the single invoke() method
 * required by kq.a_2. Ids 0 to 4 forward to static methods on other classes: the traffic stats
 * repository, a timeline screen listener, an emoji reaction menu presenter, a profile edit view
 * model and a media permission manager. Ids 5 to 10, and every other value, each build a new o0_2
 * that describes one string resource across seven localized .cvr files. No state exists beyond the
 * final classId, so a given instance always runs the same branch.
 */
package com.fennoria.android_core.traffic_stats;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2Kt;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;
import com.fennoria.publish_common.picker.MediaPermissionManager;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

// Groups several no-arg lambdas into one class; classId selects which one invoke() runs.
public final class ResourceValueSupplier implements kq.a_2 {
    /**
     * Set once in the constructor and read on every invoke(). Values 0 to 10 pick an explicit
     * case, and any other value, whether negative or above 10, falls to the default branch instead
     * of throwing.
     */
    public final int classId;

    /**
     * The id is not range-checked here. An out-of-range id only shows up later, when invoke()
     * returns the default resource descriptor.
     */
    public ResourceValueSupplier(int classId) {
        this.classId = classId;
    }

    /**
     * Each call re-runs the chosen branch. Branches 0 to 4 return whatever the delegated static
     * method returns. The remaining branches allocate new o0_2 and c0_2 objects on every call, and
     * nothing is cached in this class.
     */
    @Override
    public final Object invoke() {
        switch (this.classId) {
            // Ids 0 through 4 only delegate, so their behaviour lives entirely in the called
            // static methods and not in this class.
            case 0:
                return TrafficStatsRepository.resetDoneMessage$lambda$0();
            case 1:
                return BsTimelineScreenListenerImpl.clickTextLinkLabel$lambda$0();
            case 2:
                return MstEmojiReactionMenuPresenter2Kt.removeReactionLabel$lambda$0();
            case 3:
                return BsProfileEditViewModel.createSavingState$lambda$5();
            case 4:
                return MediaPermissionManager.permissionRequesterNotInitializedMessage$lambda$0();
            // Builds one resource descriptor from seven c0_2 entries passed through wp.l_2.N, plus
            // the key "string:bluepane_onboarding_page4_item2". Each entry pairs a qualifier with
            // a .cvr path and two long values. The entry order is es, ja, ko, zh-rHK, zh-rTW, zh,
            // then the plain values folder, and every later case repeats it.
            case 5:
                // The zh-rHK and zh-rTW entries combine r_2("zh") with u_2 holding the region
                // code. The es, ja, ko and plain zh entries use g2.l_2.a with the language code,
                // and the plain values folder uses wp.u_2.a. The two longs differ per file and per
                // key, so each pair must stay with its own path when entries are edited.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 9270L, 155L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 11521L, 115L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 9538L, 115L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 8450L, 95L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 8454L, 95L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 8446L, 95L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 9334L, 107L)}), "string:bluepane_onboarding_page4_item2");
            // Example: new ResourceValueSupplier(6).invoke() lands here and returns an o0_2 keyed
            // "string:menu_new". Its ja entry carries 148342 and 24, and its plain values entry
            // carries 107575 and 20.
            case 6:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116388L, 24L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148342L, 24L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113864L, 24L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101377L, 24L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101859L, 24L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101659L, 24L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107575L, 20L)}), "string:menu_new");
            // The shape is the same as case 5; only the key and the per-file numbers change. Here
            // the ja entry's second long is 82, while every other entry uses 62.
            case 7:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 134183L, 62L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 170485L, 82L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 131975L, 62L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117564L, 62L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 118138L, 62L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 117744L, 62L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123646L, 62L)}), "string:notification_reblogged");
            // This case has the largest second longs of the explicit cases: 278 for es, 258 for
            // ja, 242 for ko, 182 for all three zh files and 230 for the plain values folder.
            case 8:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160375L, 278L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 202695L, 258L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158939L, 242L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140520L, 182L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141118L, 182L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140624L, 182L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147556L, 230L)}), "string:saved_search_capacity_over_message");
            // The numbers vary by locale again, from 84 for each zh file to 112 for ja. That is
            // why entries cannot be copied between locales without changing both longs.
            case 9:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180631L, 88L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 226333L, 112L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 179043L, 104L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157876L, 84L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158611L, 84L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 158057L, 84L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 166171L, 96L)}), "string:turn_off_retweet_confirm_message_mst");
            // In this case the two region files differ in their second long: zh-rHK uses 160 while
            // zh-rTW uses 164. Each entry's numbers are therefore specific to its own file.
            case 10:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 34080L, 180L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 43405L, 200L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 34272L, 180L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 30100L, 160L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 30168L, 164L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 29950L, 160L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 31962L, 180L)}), "string:config_exclude_battery_optimizations_summary");
            // Reached by every id not listed above, such as 11 or -1. A new id therefore needs its
            // own case label; without one, it returns the "string:config_tap_menu_remove"
            // descriptor built here.
            default:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68217L, 50L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 89363L, 50L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 66121L, 50L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58666L, 46L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 59056L, 46L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59135L, 46L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62524L, 50L)}), "string:config_tap_menu_remove");
        }
    }
}
