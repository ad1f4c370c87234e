/*
 * Returns a value chosen by a kind code fixed at construction. Kinds 0 to 7 return the result of a
 * static call that takes no arguments. Every other kind returns a newly built o0_2 that pairs one
 * string key with seven c0_2 entries. Each entry couples a qualifier set with the path of a
 * per-locale strings file and two long values. The seven entries keep the same order in every
 * branch: es, ja, ko, zh with HK, zh with TW, zh alone, then the fallback. Only kind is stored, so
 * each invoke rebuilds its result from scratch.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.login_fediverse.misskey.repository.MkyApplicationRegistryRepository;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment;
import com.fennoria.publish_common.picker.MediaPermissionManager;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;
import com.fennoria.review.ReviewHelper;

import java.util.Set;

import vs.c0_2;
import vs.o0_2;

// Supplies a value chosen by kind: a call result or a localized string resource entry set
public final class ProviderSupplier implements kq.a_2 {

    /**
     * Written only by the constructor and never changed, so a given instance always takes the same
     * branch of invoke.
     */
    public final int kind;

    /**
     * Any int is accepted without a range check. Values outside 0 to 13 reach the default branch
     * instead of failing.
     */
    public ProviderSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Nothing is cached between calls. Two invokes on a string-entry kind build two separate o0_2
     * objects, each with its own sets and arrays.
     */
    @Override
    public final Object invoke() {

        // Kinds 0 to 7 forward to a static method and return whatever it returns. Kinds 8 and up
        // build their value inline.
        switch (this.kind) {
            // This supplier holds no bound data, so these calls take no arguments, unlike sibling
            // suppliers that cast a stored target.
            case 0: {
                return MkyCoroutineRunnerWithProgressDialog.getStartLogMessage();
            }

            case 1: {
                return MkyApplicationRegistryRepository.newRegistrationMessage();
            }

            case 2: {
                return BsProfileScreenKt.onEditProfileClick();
            }

            case 3: {
                return TabContentViewModel.startInitialLoaderUnauthenticatedMessage();
            }

            case 4: {
                // Returns the result of MkyChannelsFragment.lazyValue unchanged, the same way the
                // other forwarding cases do.
                return MkyChannelsFragment.lazyValue();
            }

            case 5: {
                return MediaPermissionManager.openAppSettingsMessage();
            }
            case 6: {
                return LegacyMastodonPublishActivity.debugStartTag();
            }
            case 7: {
                // Case 7 is the last forwarding case. Kinds from 8 up build entry sets instead.
                return ReviewHelper.storeReviewFinishedLabel();
            }
            // Every branch from here on has the same shape. Only the key given to o0_2 and the two
            // long values of each entry differ. File paths and qualifiers repeat unchanged, so
            // adding or removing a locale means editing every branch the same way.
            case 8: {
                // Single-language qualifier sets come from g2.l_2.a, called with only the language
                // code.
                Set esQualifiers = g2.l_2.a("es");
                c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 8870L, 87L);
                Set jaQualifiers = g2.l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 11133L, 91L);
                Set koQualifiers = g2.l_2.a("ko");
                c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 9114L, 83L);
                // Regional Chinese entries take a two-element qualifier set. It is built by
                // wp.l_2.N from a vs.r_2 of "zh" and a vs.u_2 of the region code. The plain zh
                // entry further down uses the one-code form instead.
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                // The rHK and rTW folder suffixes give each region its own strings file, apart
                // from the values-zh file.
                c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 8122L, 75L);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                // In this branch the zh-HK and zh-TW entries carry identical long values (8122 and
                // 75), while later branches give them different ones. They stay two entries
                // because their qualifier sets differ.
                c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 8122L, 75L);
                Set zhQualifiers = g2.l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 8118L, 75L);
                // The fallback entry uses the shared wp.u_2.a value instead of a built qualifier
                // set, and its path points at the unsuffixed values folder.
                wp.u_2 defaultQualifiers = wp.u_2.a;
                // For example, new ProviderSupplier(8).invoke() returns an o0_2 keyed
                // "string:bluepane_onboarding_page3_item2". It is built from an array that lists
                // the six locale entries and then the fallback last.
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 8986L, 75L)}), "string:bluepane_onboarding_page3_item2");
            }
            // Same layout as kind 8, but with different long values: es here carries 116245 and
            // 40, against 8870 and 87 in kind 8.
            case 9: {
                Set esQualifiers = g2.l_2.a("es");
                c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116245L, 40L);
                Set jaQualifiers = g2.l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148179L, 48L);
                Set koQualifiers = g2.l_2.a("ko");
                c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113717L, 48L);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101242L, 44L);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101724L, 44L);
                Set zhQualifiers = g2.l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101524L, 44L);
                wp.u_2 defaultQualifiers = wp.u_2.a;
                // Kind 9 resolves to the key "string:menu_move_to_top" over the same seven file
                // paths.
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107440L, 40L)}), "string:menu_move_to_top");
            }
            // Kind 10 repeats the layout with its own long values for each of the seven entries.
            case 10: {
                Set esQualifiers = g2.l_2.a("es");
                c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136811L, 38L);
                Set jaQualifiers = g2.l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173641L, 62L);
                Set koQualifiers = g2.l_2.a("ko");
                c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134595L, 38L);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119964L, 38L);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120542L, 38L);
                Set zhQualifiers = g2.l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120144L, 38L);
                wp.u_2 defaultQualifiers = wp.u_2.a;
                // Kind 10 yields the key "string:pane_name_pinned_notes".
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126066L, 38L)}), "string:pane_name_pinned_notes");
            }
            // Kind 11 follows the same seven-entry pattern.
            case 11: {
                Set esQualifiers = g2.l_2.a("es");
                c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 154331L, 34L);
                Set jaQualifiers = g2.l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 193999L, 26L);
                Set koQualifiers = g2.l_2.a("ko");
                c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 152395L, 26L);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 134988L, 30L);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 135542L, 30L);
                Set zhQualifiers = g2.l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 135124L, 30L);
                wp.u_2 defaultQualifiers = wp.u_2.a;
                // Kind 11 yields the key "string:reauth". Its es and fallback entries carry 34 as
                // the second value, while the others carry 26 or 30.
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 141944L, 34L)}), "string:reauth");
            }
            // Kind 12 repeats the layout for another key.
            case 12: {
                Set esQualifiers = g2.l_2.a("es");
                c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180403L, 41L);
                Set jaQualifiers = g2.l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 226065L, 49L);
                Set koQualifiers = g2.l_2.a("ko");
                c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178787L, 41L);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157745L, 45L);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158395L, 45L);
                Set zhQualifiers = g2.l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157841L, 45L);
                wp.u_2 defaultQualifiers = wp.u_2.a;
                // Kind 12 yields the key "string:trend_tweet_count".
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165935L, 41L)}), "string:trend_tweet_count");
            }
            // Kind 13 is the last explicit case. Anything above it, or below 0, goes to the
            // default branch.
            case 13: {
                Set esQualifiers = g2.l_2.a("es");
                c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 33970L, 44L);
                Set jaQualifiers = g2.l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 43291L, 44L);
                Set koQualifiers = g2.l_2.a("ko");
                c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 34158L, 48L);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 29990L, 48L);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 30058L, 48L);
                Set zhQualifiers = g2.l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 29840L, 48L);
                wp.u_2 defaultQualifiers = wp.u_2.a;
                // Kind 13 yields the key "string:config_enable_x_mode".
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 31852L, 44L)}), "string:config_enable_x_mode");
            }
            // Reached for kind 14 and for any other unmatched value, negative ones included. A
            // mistyped kind therefore returns this entry set without throwing.
            default: {
                Set esQualifiers = g2.l_2.a("es");
                // The second long values in this branch run to several hundred (478 for es), while
                // the branches above use two-digit ones.
                c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 67539L, 478L);
                Set jaQualifiers = g2.l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 88649L, 550L);
                Set koQualifiers = g2.l_2.a("ko");
                c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 65423L, 502L);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58160L, 358L);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 58558L, 350L);
                Set zhQualifiers = g2.l_2.a("zh");
                // Unlike kind 8, the zh-HK and zh-TW entries here differ in both long values,
                // 58160 and 358 against 58558 and 350.
                c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 58629L, 358L);
                wp.u_2 defaultQualifiers = wp.u_2.a;
                // Kind 14 and any unmatched kind yield the key
                // "string:config_tap_menu_bottom_shortcut_customize_info". As in every string
                // branch, the fallback entry is placed last in the array handed to wp.l_2.N.
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 61950L, 402L)}), "string:config_tap_menu_bottom_shortcut_customize_info");
            }
        }
    }
}
