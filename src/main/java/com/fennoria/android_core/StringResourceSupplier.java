/*
 * Supplies values on demand through Kotlin's zero-argument Function0: one instance is built for
 * one index, and each call to invoke returns what that index selects. Indices 0 to 3 hand off to
 * static methods in other modules and return whatever those give. Every other index builds a new
 * o0_2 from a seven-entry list and a "string:" key, so that value is assembled again on each call
 * and not cached here. The index set at construction is the only state, and nothing in this class
 * checks its range.
 */
package com.fennoria.android_core;

import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function0;
import vs.c0_2;
import vs.o0_2;
import vs.r_2;

/**
 * An instance stays on one branch for its whole life, since its only field is final and is set
 * once in the constructor.
 */
public final class StringResourceSupplier implements Function0 {
    /**
     * Selector read by the switch in invoke; only 0 through 9 have their own branches, and any
     * other value, negative ones included, reaches the default branch.
     */
    public final int resourceIndex;

    /**
     * Stores the index with no range check, so a value such as 12 or -1 is accepted here and is
     * later served by the default branch.
     */
    public StringResourceSupplier(int i10) {
        this.resourceIndex = i10;
    }

    // Cases 4 and up build a string resource from its entries: locale qualifiers, resource file, byte offset and byte size.
    @Override
    public final Object invoke() {
        // Every branch returns directly, so no case falls through into the next one.
        switch (this.resourceIndex) {
            // Indices 0 to 3 forward to static methods elsewhere and return their result
            // unchanged, so the type of that result, and whether it is shared between calls,
            // depend on those methods.
            case 0:
                return TPIcons.fetchHashtagAlmeTor();
            case 1:
                return UniversalPostView2Kt.emptyTimelineActionCallback4();
            case 2:
                return MkyNoteTapMenuPresenterKt.getDeleteAndEditLabel();
            case 3:
                return BlueskyPublishViewModel.describeInitialState();
            case 4:
                // Index 4 gives the key string:blocked_message. Traced through, its Spanish entry
                // pairs the values-es file with 7989 and 35. The zh-rHK and zh-rTW entries carry
                // the same pair, 7385 and 35, although they name different files.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 7989L, 35L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 10212L, 75L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 8261L, 35L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7385L, 35L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7385L, 35L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7381L, 35L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 8213L, 35L)}), "string:blocked_message");
            case 5:
                // Each list holds seven entries in one order: es, ja, ko, zh with HK, zh with TW,
                // plain zh, and last the values file with no qualifier, paired with wp.u_2.a where
                // the others have a language argument. The two region entries are built from two
                // parts, r_2 with "zh" and vs.u_2 with the region, joined by wp.l_2.N. The
                // single-language entries pass one code to g2.l_2.a.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115831L, 36L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147737L, 40L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113351L, 32L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100892L, 32L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101374L, 32L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101174L, 32L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107098L, 32L)}), "string:menu_list_delete");
            case 6:
                // Index 6, key string:pane_name_lists: every entry here carries 31 as its second
                // number, while the first number differs per file, for example 136475 for es and
                // 125762 for the unqualified file.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136475L, 31L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173313L, 35L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134283L, 31L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119656L, 31L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120234L, 31L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119836L, 31L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125762L, 31L)}), "string:pane_name_lists");
            case 7:
                // Second numbers need not match within one index: here es has 76, ja 108, ko 104,
                // the two region entries 80, and plain zh and the unqualified file 72.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 159634L, 76L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 201634L, 108L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158118L, 104L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 139827L, 80L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140425L, 80L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 139939L, 72L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 146875L, 72L)}), "string:retweet_confirm_message_taittsuu");
            case 8:
                // When editing an entry, its path folder, such as values-zh-rTW, and the two
                // numbers beside it change together. The key after the list is the only text
                // identifier in the case.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179791L, 66L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225301L, 118L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178203L, 66L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157213L, 66L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157863L, 66L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157309L, 66L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165363L, 66L)}), "string:toot_not_found_on_instance");
            case 9:
                // Index 9 has the largest second numbers in this file: 177 for six entries and 417
                // for ja.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 32671L, 177L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 41492L, 417L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 32959L, 177L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 28967L, 177L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 29019L, 177L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 28817L, 177L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 30753L, 177L)}), "string:config_enable_animation_emoji_summary");
            default:
                // Reached by index 10 and by every value outside 0 to 9, so an out-of-range index
                // yields string:config_tap_ex_action_left_long rather than an error. A new case
                // must use a number that this branch would otherwise catch.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 66353L, 86L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 87579L, 62L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 64317L, 70L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 57182L, 54L), new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 57576L, 54L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 57651L, 54L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 60936L, 66L)}), "string:config_tap_ex_action_left_long");
        }
    }
}
