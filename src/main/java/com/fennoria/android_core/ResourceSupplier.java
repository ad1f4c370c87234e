/*
 * Supplies one value per instance, chosen by an integer fixed at construction. Each invoke call
 * switches on that integer. Selectors 0 to 5 forward to a static method in another module and
 * return its result as is. Selectors 6 to 11, and any other value, build a fresh vs.o0_2 that
 * pairs a list of per-locale compose resource file entries with a "string:" key. Nothing is
 * cached, so repeated calls construct new objects.
 */
package com.fennoria.android_core;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_common.picker.CameraPicker;
import com.fennoria.publish_mky.worker.MisskeyPublishWorker;

import vs.r_2;

/**
 * Implements kq.a_2 only through invoke, and one class serves every selector, so an instance's
 * behaviour depends entirely on the value passed to the constructor.
 */
public final class ResourceSupplier implements kq.a_2 {
    /**
     * Read only by invoke, and the constructor does no range check. Values 0 to 11 reach their own
     * case, while any other value, negative or above 11, lands in the default branch. For example,
     * selector 7 yields the "string:menu_delete_bookmark" descriptor, while 12 or -1 both yield
     * "string:config_side_menu_category".
     */
    public final int selector;

    public ResourceSupplier(int i10) {
        this.selector = i10;
    }

    /**
     * The return type is Object, so callers must cast to whatever the chosen branch produces: the
     * forwarded methods' own types for 0 to 5 and vs.o0_2 for the rest.
     */
    @Override // kq.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // Cases 0 through 5 add no logic of their own; the returned value and any
                // exception come straight from the static method called.
                return TPIcons.fetchClearButtonTapping();
            case 1:
                return BsTimelineScreenListenerImpl.longClickHashTagEffect();
            case 2:
                return MkyAntennaLongClickMenuPresenterKt.noOpF();
            case 3:
                return MkyNoteTapMenuPresenterKt.getSharePostLabel();
            case 4:
                return CameraPicker.videoCaptureCancelledMessage();
            case 5:
                return MisskeyPublishWorker.userInfoFetchMessage();
            case 6:
                // Builds seven entries in a fixed order: es, ja, ko, zh with region HK, zh with
                // region TW, plain zh, and last wp.u_2.a with the unqualified values directory.
                // The two regional entries combine an r_2 language part and a vs.u_2 region part
                // through wp.l_2.N. Each entry also carries two long values that differ per file
                // and per key, as cases 6 and 7 show for the same paths.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 7752L, 83L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 9891L, 111L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 8028L, 83L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7192L, 67L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7188L, 67L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7188L, 67L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 7992L, 79L)}), "string:block_tweet_confirm_message");
            case 7:
                // Same seven-entry layout and file paths as case 6; only the long values and the
                // key differ, so each case's numbers belong to its own key and cannot be copied
                // across.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114687L, 56L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146497L, 64L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112199L, 60L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99872L, 52L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100350L, 52L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100154L, 52L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106058L, 56L)}), "string:menu_delete_bookmark");
            case 8:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136286L, 57L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173084L, 89L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134110L, 49L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119495L, 45L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120073L, 45L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119675L, 45L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125597L, 45L)}), "string:pane_name_list_member");
            case 9:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 159576L, 57L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 201564L, 69L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158032L, 85L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 139757L, 69L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140355L, 69L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 139869L, 69L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 146813L, 61L)}), "string:return_mute_to_active");
            case 10:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179662L, 57L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225176L, 53L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178078L, 49L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157104L, 41L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157754L, 41L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157200L, 41L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165246L, 45L)}), "string:tooltip_toggle_cw");
            case 11:
                // Only two entries here, ja and the unqualified default, unlike the seven in the
                // other resource cases; no es, ko or zh file entry is listed for this key.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 40987L, 316L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 30320L, 276L)}), "string:config_emoji_reactions_display_limit_summary");
            // Reached by every selector outside 0 to 11, so a mistaken value returns this
            // descriptor instead of failing.
            default:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 64030L, 53L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 84964L, 61L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 62006L, 57L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 55071L, 49L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 55449L, 49L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 55540L, 49L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 58865L, 45L)}), "string:config_side_menu_category");
        }
    }
}
