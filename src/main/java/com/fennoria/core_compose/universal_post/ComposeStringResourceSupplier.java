/*
 * Returns a value chosen by an integer kind fixed at construction, as the result of a Kotlin
 * Function0 call. Kinds 0 to 5 forward to static lambda bodies in other classes, and kind 6
 * creates a cs.a0_2. Kind 7 onward builds an o0_2 that pairs a list of seven c0_2 entries with a
 * "string:" key. Each entry holds a qualifier, a compose resource file path and two integers.
 * Nothing is cached, so every invoke call allocates fresh objects, and kind is the only state.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.login_fediverse.misskey.StartOldAuthProcessUseCase;
import com.fennoria.pf_bsky.chat.BsChatFragment;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.publish_common.picker.CameraPicker;
import com.fennoria.review.ReviewHelper;

import g2.l_2;

import kotlin.jvm.functions.Function0;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

/**
 * One class serves many unrelated call sites, and callers pick the behavior only by the kind they
 * pass, so renumbering cases would change what existing instances return.
 */
public final class ComposeStringResourceSupplier implements Function0 {
    /**
     * Selects the switch branch in invoke; because it is final, one instance always takes the same
     * branch.
     */
    public final int kind;

    /**
     * No validation: any int is accepted, and values outside 0 to 12 reach the default branch.
     */
    public ComposeStringResourceSupplier(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Values 0 through 12 have their own case; anything else, including 13 or a negative
        // number, falls to default.
        switch (this.kind) {
            case 0:
                // Cases 0 to 5 return whatever the named static lambda method returns, so this one
                // class stands in for each of those lambdas.
                return UniversalUserIconKt.access$doNothing$lambda$0$0();
            case 1:
                return StartOldAuthProcessUseCase.invoke$lambda$2$lambda$1();
            case 2:
                return BsChatFragment.onNewMessage$lambda$10();
            case 3:
                return BsTimelineScreenListenerImpl.renderStatus$lambda$8();
            case 4:
                return CameraPicker.showPickerDialog$lambda$1$0();
            case 5:
                return ReviewHelper.showReviewDialogIfNeeded$lambda$0();
            case 6:
                // Returns a new cs.a0_2 on every call rather than a shared instance.
                return new cs.a0_2();
            case 7:
                // Entries appear in the order es, ja, ko, zh with HK, zh with TW, plain zh, then
                // the unqualified values directory via wp.u_2.a. The two zh region entries combine
                // an r_2 language part and a u_2 region part into one list, while single-language
                // entries use l_2.a. The two integers after each path differ per file and per key,
                // so every case carries its own numbers for all seven files.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 3417, 102), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 4565, 102), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 3857, 82), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3313, 78), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3309, 78), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3313, 78), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 3926, 90)}), "string:account_reorder_failed_to_save");
            case 8:
                // Same seven-directory layout as case 7; only the integer pairs and the key
                // string:menu_misc_block_mute differ.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116081, 72), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148015, 72), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113561, 52), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101102, 60), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101584, 60), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101384, 60), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107308, 48)}), "string:menu_misc_block_mute");
            case 9:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136692, 34), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173526, 38), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134480, 30), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119849, 30), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120427, 30), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120029, 30), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125951, 30)}), "string:pane_name_news");
            case 10:
                // The cases from 7 to the default repeat the directory list and qualifier
                // construction verbatim and differ only in the integer pairs and the key string.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160139, 47), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 202499, 39), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158719, 43), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140316, 43), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140914, 43), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140420, 43), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147352, 39)}), "string:review_dialog_review_button");
            case 11:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180146, 45), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225824, 49), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178570, 37), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157520, 45), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158170, 45), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157616, 45), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165698, 45)}), "string:translated_by");
            case 12:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 27790, 102), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 34285, 78), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 28202, 82), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 24502, 78), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 24562, 78), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 24352, 78), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 25830, 78)}), "string:config_change_link_area_thumbnail_size");
            // The fallback also builds a resource description, so an unexpected kind yields the
            // config_tap_ex_action_right_summary entry instead of an error.
            default:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 66904, 142), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 88002, 118), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 64800, 142), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 57593, 110), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 57983, 110), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 58062, 110), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 61367, 114)}), "string:config_tap_ex_action_right_summary");
        }
    }
}
