/*
 * Maps a fixed integer index to one no-argument result. Indexes 0 to 7 forward to static methods
 * on other classes, 8 to 14 each assemble a string-resource descriptor, and every other index
 * yields a drawable-resource descriptor. A string descriptor is an o0_2 built from a resource key
 * and a list of c0_2 entries. There is one entry per locale-qualified values directory of the same
 * strings.commonMain.cvr file, plus one for the unsuffixed directory, and each entry carries two
 * numbers. The index is the only state and is fixed at construction, so callers pick the behaviour
 * by the number they pass in.
 */
package com.fennoria.core_bsky.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_fediverse.repository.MkyUserRepository;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;
import com.fennoria.pf_core.LazyColumnPagerFragment;
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import g2.l_2;

import java.util.Set;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;

// One no-arg function class shared by several lambdas, chosen by lambdaIndex;
// most cases build a string resource from per-locale entries (file offset and size).
public final class ResourceSupplier implements kq.a_2 {
    /**
     * Chooses the branch in invoke. It is final and set only by the constructor, so repeated calls
     * on one instance always take the same branch. For 8 to 14, each call builds a new descriptor
     * from the same literals.
     */
    public final int lambdaIndex;

    /**
     * No range check is made here, so any int is accepted. Values outside 0 to 14 only show up
     * later, as the drawable result of the default branch.
     */
    public ResourceSupplier(int i10) {
        this.lambdaIndex = i10;
    }

    @Override
    public final Object invoke() {
        // Each case returns directly, so nothing falls through between cases. Nothing is cached,
        // and every call to invoke constructs its result afresh.
        switch (this.lambdaIndex) {
            // Cases 0 to 7 read no data from this object and return whatever the named static
            // method returns, so their results depend entirely on those methods.
            case 0:
                return BsDIDDetailsRepository.getLoadFromApiLabel();
            case 1:
                return MkyUserRepository.fetchFromApiLogMessage();
            case 2:
                return BsPostItemKt.noOpNoArg();
            case 3:
                return LazyColumnPagerFragment.cancelTaskMessage();
            case 4:
                return MkyListsFragment.getReloadStartLabel();
            case 5:
                return MstTimelineScreenListenerImpl.boostButtonClickLabel();
            case 6:
                return MisskeyPublishViewModel.replyMentionText();
            case 7:
                return MastodonPublishViewModel.defaultLogger();
            // Cases 8 to 14 share one layout: seven entries in the fixed order es, ja, ko, zh-HK,
            // zh-TW, zh, then the unsuffixed values directory, all pointing at
            // strings.commonMain.cvr under fennoria.public_resources.resources. Only the two
            // numbers in each entry and the key string change between cases. For this key the es
            // entry carries 107530 and 88, and the unsuffixed entry carries 99412 and 80. A new
            // string case should copy this order and these paths, changing just the numbers and
            // the key.
            case 8:
                // Single-language entries get their qualifier set from l_2.a with the bare
                // language code. The first numeric argument is an int literal, while the second is
                // cast to long to match the c0_2 constructor.
                Set esLocales = l_2.a("es");
                c0_2 esEntry = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 107530, (long) 88);
                Set jaLocales = l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 138031, (long) 108);
                Set koLocales = l_2.a("ko");
                c0_2 koEntry = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 105134, (long) 92);
                // The zh-HK and zh-TW entries combine two values, r_2 with "zh" and vs.u_2 with
                // the region code, into one set through wp.l_2.N. Both are listed ahead of the
                // plain zh entry.
                Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 93239, (long) 76);
                Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 93701, (long) 76);
                Set zhLocales = l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 93644, (long) 76);
                // The last entry uses wp.u_2.a in place of a qualifier set and points at the
                // directory with no locale suffix; this is the same in every string case.
                wp.u_2 rootLocale = wp.u_2.a;
                // wp.l_2.N turns the entry array into a collection, which is paired with the key
                // string. The key uses a string: prefix, where the default branch uses a drawable:
                // prefix.
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 99412, (long) 80)}), "string:label_misskey_search_query_guide_hashtag");
            // Same layout as case 8, for the mute_reason_generic key. Here the ja entry carries
            // 162653 and 47, the largest first number in this case.
            case 9:
                Set esLocales2 = l_2.a("es");
                c0_2 esEntry2 = new c0_2(esLocales2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128739, (long) 43);
                Set jaLocales2 = l_2.a("ja");
                c0_2 jaEntry2 = new c0_2(jaLocales2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 162653, (long) 47);
                Set koLocales2 = l_2.a("ko");
                c0_2 koEntry2 = new c0_2(koLocales2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126131, (long) 43);
                Set zhHkLocales2 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry2 = new c0_2(zhHkLocales2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112460, (long) 39);
                Set zhTwLocales2 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry2 = new c0_2(zhTwLocales2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113014, (long) 39);
                Set zhLocales2 = l_2.a("zh");
                c0_2 zhEntry2 = new c0_2(zhLocales2, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112680, (long) 39);
                wp.u_2 rootLocale2 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry2, jaEntry2, koEntry2, zhHkEntry2, zhTwEntry2, zhEntry2, new c0_2(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118602, (long) 35)}), "string:mute_reason_generic");
            // Same layout, for publish_reply_to_cannot_display. Here es and ko both carry 99 as
            // the second number while ja carries 83, so the numbers differ per locale and cannot
            // be copied from one entry to another.
            case 10:
                Set esLocales3 = l_2.a("es");
                c0_2 esEntry3 = new c0_2(esLocales3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 150894, (long) 99);
                Set jaLocales3 = l_2.a("ja");
                c0_2 jaEntry3 = new c0_2(jaLocales3, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 190174, (long) 83);
                Set koLocales3 = l_2.a("ko");
                c0_2 koEntry3 = new c0_2(koLocales3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 148918, (long) 99);
                Set zhHkLocales3 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry3 = new c0_2(zhHkLocales3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 131955, (long) 71);
                Set zhTwLocales3 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry3 = new c0_2(zhTwLocales3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 132517, (long) 71);
                Set zhLocales3 = l_2.a("zh");
                c0_2 zhEntry3 = new c0_2(zhLocales3, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132091, (long) 71);
                wp.u_2 rootLocale3 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry3, jaEntry3, koEntry3, zhHkEntry3, zhTwEntry3, zhEntry3, new c0_2(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 138767, (long) 83)}), "string:publish_reply_to_cannot_display");
            // Same layout, for select_tweet_to_link_to_tw. The zh-HK, zh-TW, zh and unsuffixed
            // entries all carry 66 as the second number, but each has its own first number.
            case 11:
                Set esLocales4 = l_2.a("es");
                c0_2 esEntry4 = new c0_2(esLocales4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162323, (long) 74);
                Set jaLocales4 = l_2.a("ja");
                c0_2 jaEntry4 = new c0_2(jaLocales4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205227, (long) 102);
                Set koLocales4 = l_2.a("ko");
                c0_2 koEntry4 = new c0_2(koLocales4, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160775, (long) 78);
                Set zhHkLocales4 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry4 = new c0_2(zhHkLocales4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142180, (long) 66);
                Set zhTwLocales4 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry4 = new c0_2(zhTwLocales4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142786, (long) 66);
                Set zhLocales4 = l_2.a("zh");
                c0_2 zhEntry4 = new c0_2(zhLocales4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142284, (long) 66);
                wp.u_2 rootLocale4 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry4, jaEntry4, koEntry4, zhHkEntry4, zhTwEntry4, zhEntry4, new c0_2(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149276, (long) 66)}), "string:select_tweet_to_link_to_tw");
            // Same layout, for common_undo, with the smallest first numbers among cases 8 to 14.
            // The es entry is 22495 and 31, and the unsuffixed entry is 21307 and 27.
            case 12:
                Set esLocales5 = l_2.a("es");
                c0_2 esEntry5 = new c0_2(esLocales5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22495, (long) 31);
                Set jaLocales5 = l_2.a("ja");
                c0_2 jaEntry5 = new c0_2(jaLocales5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27638, (long) 35);
                Set koLocales5 = l_2.a("ko");
                c0_2 koEntry5 = new c0_2(koLocales5, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23147, (long) 39);
                Set zhHkLocales5 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry5 = new c0_2(zhHkLocales5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20031, (long) 27);
                Set zhTwLocales5 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry5 = new c0_2(zhTwLocales5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20083, (long) 27);
                Set zhLocales5 = l_2.a("zh");
                c0_2 zhEntry5 = new c0_2(zhLocales5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20047, (long) 27);
                wp.u_2 rootLocale5 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry5, jaEntry5, koEntry5, zhHkEntry5, zhTwEntry5, zhEntry5, new c0_2(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21307, (long) 27)}), "string:common_undo");
            // Same layout. The second numbers here are the largest among cases 8 to 14, reaching
            // 225 for the ja entry.
            case 13:
                Set esLocales6 = l_2.a("es");
                c0_2 esEntry6 = new c0_2(esLocales6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 52658, (long) 157);
                Set jaLocales6 = l_2.a("ja");
                c0_2 jaEntry6 = new c0_2(jaLocales6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 69660, (long) 225);
                Set koLocales6 = l_2.a("ko");
                c0_2 koEntry6 = new c0_2(koLocales6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 51698, (long) 145);
                Set zhHkLocales6 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry6 = new c0_2(zhHkLocales6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 45668, (long) 129);
                Set zhTwLocales6 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry6 = new c0_2(zhTwLocales6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 46230, (long) 129);
                Set zhLocales6 = l_2.a("zh");
                c0_2 zhEntry6 = new c0_2(zhLocales6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 45956, (long) 129);
                wp.u_2 rootLocale6 = wp.u_2.a;
                // The key ends in escaped non-ASCII characters that are part of the key text
                // itself, so keep those escape sequences unchanged when editing this line.
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry6, jaEntry6, koEntry6, zhHkEntry6, zhTwEntry6, zhEntry6, new c0_2(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 48897, (long) 125)}), "string:config_scroll_pos_after_acquired_gap_summary_\u305f\u3044\u307a\u3093");
            // Same layout, for debug_mode_check_update. Every entry from zh-HK onward, the
            // unsuffixed one included, carries 47 as the second number.
            case 14:
                Set esLocales7 = l_2.a("es");
                c0_2 esEntry7 = new c0_2(esLocales7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 86753, (long) 63);
                Set jaLocales7 = l_2.a("ja");
                c0_2 jaEntry7 = new c0_2(jaLocales7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 112414, (long) 51);
                Set koLocales7 = l_2.a("ko");
                c0_2 koEntry7 = new c0_2(koLocales7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 83885, (long) 59);
                Set zhHkLocales7 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry7 = new c0_2(zhHkLocales7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 74698, (long) 47);
                Set zhTwLocales7 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry7 = new c0_2(zhTwLocales7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 75148, (long) 47);
                Set zhLocales7 = l_2.a("zh");
                c0_2 zhEntry7 = new c0_2(zhLocales7, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 75131, (long) 47);
                wp.u_2 rootLocale7 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{esEntry7, jaEntry7, koEntry7, zhHkEntry7, zhTwEntry7, zhEntry7, new c0_2(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 79523, (long) 47)}), "string:debug_mode_check_update");
            // Every index other than 0 to 14 lands here, negatives included, so an unknown index
            // gives this drawable rather than an error.
            default:
                wp.u_2 rootLocale8 = wp.u_2.a;
                // The drawable is a single c0_2 entry under wp.u_2.a, passed through ga0.f into
                // vs.g_2 with a drawable: key. It points at an XML file in
                // fennoria.shared.domain.generated.resources and carries -1 for both numbers,
                // where the string entries carry non-negative values.
                return new vs.g_2(ga0.f(new c0_2(rootLocale8, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_shopping_bag_24.xml", -1, -1)), "drawable:baseline_shopping_bag_24");
        }
    }
}
