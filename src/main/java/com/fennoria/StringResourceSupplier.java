/*
 * Produces resource descriptors on demand for a fixed set of keys, chosen by an integer selector
 * given at construction. Cases 0 to 4 and the default delegate to static helpers and return their
 * result. Cases 5 to 11 each assemble per-locale entries for one string key, pairing a qualifier
 * with the path of a strings .cvr file and two numbers; they collect these into a Set and wrap it
 * with a "string:" key in vs.o0_2. Case 12 does the same for one drawable key with vs.g_2. Nothing
 * is cached, so every invoke allocates fresh entries and sets.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.android_main.presenter.BottomToolbarPresenter;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2Kt;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenterKt;

import java.util.Set;

import kotlin.jvm.functions.Function0;

// Zero-argument lambda without captured values; selector picks the body to run.
public final class StringResourceSupplier implements Function0 {
    /**
     * Fixed for the object's lifetime, and the only state the class holds, so it alone decides
     * which descriptor invoke builds.
     */
    public final int selector;

    public StringResourceSupplier(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Selector values 0 to 12 have their own branches; any other value, negative or large,
        // falls through to the account circle icon at the bottom.
        switch (selector) {
            // Cases 0 to 4 hold no logic of their own: each forwards to a static method and
            // returns whatever it gives back, unchanged.
            case 0: return FennoRia.loginBackMessage();
            case 1: return BottomToolbarPresenter.unitNoOp();
            case 2: return BsNotificationClickMenuPresenter2Kt.noOpDebugAction3();
            case 3: return MkyClipsViewModel.refreshMessage();
            case 4: return MkyUserLongClickMenuPresenterKt.noOpTitleAction();
            case 5: {
                // Case 5 builds seven entries for "string:followed_by_and_others": Spanish,
                // Japanese, Korean, Hong Kong Chinese, Taiwan Chinese, plain Chinese and the
                // unqualified values file. Each pairs a qualifier with one .cvr path and two
                // numbers that belong to that file and key only; es gets 101408 and 74 here, while
                // the same es path gets 123745 and 86 in case 6.
                vs.c0_2 esItem = new vs.c0_2(g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        101408L, 74L);
                vs.c0_2 jaItem = new vs.c0_2(g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        130531L, 86L);
                vs.c0_2 koItem = new vs.c0_2(g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        98908L, 74L);
                // Region-specific entries build their qualifier from two parts, vs.r_2("zh") and
                // vs.u_2("HK"), gathered by wp.l_2.N from a vs.t_2 array, whereas single-language
                // entries pass just the language string to g2.l_2.a; the zh-rHK path must stay
                // paired with the HK part.
                vs.c0_2 zhHkItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        87677L, 74L);
                vs.c0_2 zhTwItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        88139L, 74L);
                // Plain zh is listed apart from the HK and TW entries, so each of the three
                // Chinese files has its own entry and numbers.
                vs.c0_2 zhItem = new vs.c0_2(g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        88098L, 74L);
                // The array is sized for exactly seven entries; adding a locale means enlarging it
                // as well as filling a new slot, or the extra store throws
                // ArrayIndexOutOfBoundsException.
                vs.c0_2[] items = new vs.c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                // The last slot uses wp.u_2.a instead of a built qualifier and points at the plain
                // values directory, the only string path without a locale suffix.
                items[6] = new vs.c0_2(wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        93220L, 74L);
                // wp.l_2.N returns the Set that is handed to the descriptor together with the key.
                Set itemSet = wp.l_2.N(items);
                // The key is the "string:" prefix followed by the resource name; case 12 uses
                // "drawable:" the same way.
                return new vs.o0_2(itemSet, "string:followed_by_and_others");
            }
            case 6: {
                // Case 6 repeats the seven-entry layout for
                // "string:menu_show_subscribe_account_management" with its own numbers per file;
                // ja gets 156919 and 78 here, so numbers cannot be copied between keys or locales.
                vs.c0_2 esItem = new vs.c0_2(g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        123745L, 86L);
                vs.c0_2 jaItem = new vs.c0_2(g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        156919L, 78L);
                vs.c0_2 koItem = new vs.c0_2(g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        121157L, 86L);
                vs.c0_2 zhHkItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        107974L, 86L);
                vs.c0_2 zhTwItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        108508L, 86L);
                vs.c0_2 zhItem = new vs.c0_2(g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        108202L, 86L);
                // Same seven-slot array and slot order as case 5, which every seven-entry string
                // case keeps.
                vs.c0_2[] items = new vs.c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                items[6] = new vs.c0_2(wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        114080L, 86L);
                Set itemSet = wp.l_2.N(items);
                return new vs.o0_2(itemSet, "string:menu_show_subscribe_account_management");
            }
            case 7: {
                // Case 7 follows the same layout for its key; the second numbers differ by locale,
                // 72 for es and 84 for ja, so each entry must be updated on its own.
                vs.c0_2 esItem = new vs.c0_2(g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        144231L, 72L);
                vs.c0_2 jaItem = new vs.c0_2(g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        182791L, 84L);
                vs.c0_2 koItem = new vs.c0_2(g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        142051L, 72L);
                vs.c0_2 zhHkItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        126652L, 60L);
                vs.c0_2 zhTwItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        127214L, 60L);
                vs.c0_2 zhItem = new vs.c0_2(g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        126788L, 60L);
                vs.c0_2[] items = new vs.c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                items[6] = new vs.c0_2(wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        133008L, 68L);
                Set itemSet = wp.l_2.N(items);
                return new vs.o0_2(itemSet, "string:publish_failed_to_send_tweet");
            }
            case 8: {
                // Case 8 again lists all seven files, for "string:set_color_labels_done"; its
                // second numbers range from 89 for the unqualified file to 129 for es.
                vs.c0_2 esItem = new vs.c0_2(g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        163324L, 129L);
                vs.c0_2 jaItem = new vs.c0_2(g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        206492L, 117L);
                vs.c0_2 koItem = new vs.c0_2(g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        161784L, 109L);
                vs.c0_2 zhHkItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        143037L, 105L);
                vs.c0_2 zhTwItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        143655L, 109L);
                vs.c0_2 zhItem = new vs.c0_2(g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        143141L, 105L);
                vs.c0_2[] items = new vs.c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                items[6] = new vs.c0_2(wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        150137L, 89L);
                Set itemSet = wp.l_2.N(items);
                return new vs.o0_2(itemSet, "string:set_color_labels_done");
            }
            case 9: {
                // Case 9 keeps the same seven files and order; the es, ko, Chinese and unqualified
                // entries all carry 139 as the second number, while ja carries 171.
                vs.c0_2 esItem = new vs.c0_2(g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        190818L, 139L);
                vs.c0_2 jaItem = new vs.c0_2(g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        238795L, 171L);
                vs.c0_2 koItem = new vs.c0_2(g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        189418L, 139L);
                vs.c0_2 zhHkItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        166907L, 139L);
                vs.c0_2 zhTwItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        167662L, 139L);
                vs.c0_2 zhItem = new vs.c0_2(g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        167088L, 139L);
                vs.c0_2[] items = new vs.c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                items[6] = new vs.c0_2(wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        175889L, 139L);
                Set itemSet = wp.l_2.N(items);
                return new vs.o0_2(itemSet, "string:tortafen_does_not_support_import_from_mastopane");
            }
            case 10: {
                // Case 10 builds the entries for "string:config_notification_interval"; its first
                // numbers are the smallest among the string cases, from 38640 for zh-rHK to 58628
                // for ja.
                vs.c0_2 esItem = new vs.c0_2(g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        44626L, 48L);
                vs.c0_2 jaItem = new vs.c0_2(g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        58628L, 52L);
                vs.c0_2 koItem = new vs.c0_2(g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        44222L, 44L);
                vs.c0_2 zhHkItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        38640L, 44L);
                vs.c0_2 zhTwItem = new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        39202L, 44L);
                vs.c0_2 zhItem = new vs.c0_2(g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        38972L, 44L);
                vs.c0_2[] items = new vs.c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                items[6] = new vs.c0_2(wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        41953L, 48L);
                Set itemSet = wp.l_2.N(items);
                return new vs.o0_2(itemSet, "string:config_notification_interval");
            }
            case 11: {
                // Case 11 is the only string case with just two entries, Japanese and unqualified,
                // so its array is sized two and no other locale gets its own entry for
                // "string:conversion_failed".
                vs.c0_2[] items = new vs.c0_2[2];
                items[0] = new vs.c0_2(g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        103998L, 77L);
                items[1] = new vs.c0_2(wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        73059L, 65L);
                Set itemSet = wp.l_2.N(items);
                return new vs.o0_2(itemSet, "string:conversion_failed");
            }
            case 12: {
                // Case 12 builds a single entry for an XML drawable, passing -1 for both numbers
                // where string entries carry positive ones, gets the Set from ga0.f and returns a
                // vs.g_2 rather than a vs.o0_2.
                Set itemSet = ga0.f(new vs.c0_2(wp.u_2.a,
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_alternate_email_24.xml",
                        -1L, -1L));
                return new vs.g_2(itemSet, "drawable:baseline_alternate_email_24");
            }
            // Reached by any selector outside 0 to 12; the icon comes from MenuActionType2 and is
            // returned unchanged.
            default:
                return MenuActionType2.getAccountCircleIcon();
        }
    }
}
