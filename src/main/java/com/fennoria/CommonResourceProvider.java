/*
 * Maps an index fixed at construction to a value produced on demand. Indexes 0 to 3, and any index
 * outside 0 to 11, return a message or icon from static helpers on other classes, while 4 to 11
 * build a fresh resource descriptor on every call. Each string descriptor pairs a key such as
 * string:verified_by with a set of entries, one per locale folder. Each entry names a qualifier,
 * the commonMain strings file under that folder and two numbers. Nothing is cached, so repeated
 * invokes with the same index create new sets and descriptor objects.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.main_usecase_impl.usecase.DeleteAccountUseCase;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.Set;

/**
 * Unlike the other dispatchers it carries no target, so every branch depends only on the index.
 */
public final class CommonResourceProvider implements kq.a_2 {
    /**
     * Chooses the branch; for example, new CommonResourceProvider(8).invoke() yields a descriptor
     * keyed string:verified_by, while 12 or -1 reach the default branch.
     */
    public final int index;

    public CommonResourceProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Assigned only in the descriptor branches 4 to 11, which break to the shared return; the
        // other branches return directly, so it is never read unassigned.
        Object resource;
        switch (this.index) {
            case 0:
                return FennoRia.eventsStartMessage();
            case 1:
                return DeleteAccountUseCase.getDeleteStartMessage();
            case 2:
                return PublishSequenceDialogKt.previewDialogCompletedFourthNoOp();
            case 3:
                return MastodonPublishViewModel.getSaveToDraftMessage();
            case 4:
                // Seven entries in fixed order: es, ja, ko, the zh plus HK and zh plus TW pairs
                // each built from two qualifier objects, plain zh, and wp.u_2.a for the
                // unqualified values folder. Each entry's two numbers differ per file and belong
                // with that path.
                Set hideRetweetItems = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103773, 49), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133460, 61), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101537, 57), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89926, 45), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90388, 45), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90339, 45), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95457, 45)});
                // Wraps the set with the hide_retweet_mastodon key; the later string cases follow
                // the same pattern with their own keys and numbers.
                resource = new vs.o0_2(hideRetweetItems, "string:hide_retweet_mastodon");
                break;
            case 5:
                // Same seven-locale layout as case 4, keyed string:menu_show_all_rt; the second
                // numbers vary per locale here, from 40 to 60.
                Set showAllRtItems = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120777, 60), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153635, 60), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 118321, 56), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105438, 48), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105936, 48), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105670, 48), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111580, 40)});
                resource = new vs.o0_2(showAllRtItems, "string:menu_show_all_rt");
                break;
            case 6:
                // Seven entries keyed string:publish_no_mushroom_app, each path keeping its own
                // pair of numbers.
                Set noMushroomAppItems = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146740, 191), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 185632, 307), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 144684, 167), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128777, 123), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129339, 123), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128913, 123), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 135301, 127)});
                resource = new vs.o0_2(noMushroomAppItems, "string:publish_no_mushroom_app");
                break;
            case 7:
                // Only five entries here: ja, the two regional zh variants, plain zh and the
                // default folder, with no es or ko entry, unlike the neighbouring cases.
                Set debugNotificationItems = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208088, 63), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144179, 63), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144801, 63), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144275, 63), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151373, 63)});
                resource = new vs.o0_2(debugNotificationItems, "string:show_debug_notification");
                break;
            case 8:
                // Seven entries keyed string:verified_by, built anew on each call like every
                // descriptor branch.
                Set verifiedByItems = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 187183, 39), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 234312, 35), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185759, 35), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163644, 35), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164399, 35), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163825, 35), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172522, 35)});
                resource = new vs.o0_2(verifiedByItems, "string:verified_by");
                break;
            case 9:
                // Seven entries keyed string:config_prefer_ipv4_address, in the same locale order
                // as case 4.
                Set preferIpv4Items = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 48009, 54), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 63059, 82), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 47389, 50), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 41755, 58), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 42309, 58), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 42051, 50), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 44980, 50)});
                resource = new vs.o0_2(preferIpv4Items, "string:config_prefer_ipv4_address");
                break;
            case 10:
                // Seven entries keyed string:config_use_material_design_dialog, again ending with
                // the unqualified default entry from wp.u_2.a.
                Set materialDialogItems = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 75322, 73), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 98592, 89), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 72646, 73), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 64727, 65), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 65121, 65), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 65180, 65), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 68849, 73)});
                resource = new vs.o0_2(materialDialogItems, "string:config_use_material_design_dialog");
                break;
            case 11:
                // A single-entry set for a drawable XML in a different resource package. It passes
                // -1 for both numbers, where the string entries carry positive values, and is
                // wrapped in vs.g_2 rather than vs.o0_2.
                Set drawableItems = ga0.f(new vs.c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_mail_24.xml", -1, -1));
                // The key uses the drawable: prefix, matching the wrapper type chosen here.
                resource = new vs.g_2(drawableItems, "drawable:baseline_mail_24");
                break;
            default:
                // Catches every index outside 0 to 11 without a check, so an out-of-range index
                // yields the mute option icon instead of failing.
                return MenuActionType2.getMuteOptionIcon();
        }
        // Shared exit for the descriptor branches.
        return resource;
    }
}
