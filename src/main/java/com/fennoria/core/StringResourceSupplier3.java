/*
 * Acts as a no-argument Kotlin function whose result depends on a kind code fixed at construction.
 * Kinds 0, 1 and 2 forward to static getters in three other classes and return their results
 * unchanged. Every other kind builds seven entries, each tying a qualifier set to a strings file
 * path and two numbers, collects them with wp.l_2.N and wraps that set together with a string
 * resource key in a new o0_2. Apart from kind the instance holds nothing, so each such call
 * allocates fresh entries and a fresh o0_2.
 */
package com.fennoria.core;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

// Kinds 3 and up build a string resource with one entry per locale file
public final class StringResourceSupplier3 implements Function0 {
    /**
     * Chooses the branch on every invoke; because it is final, one instance always takes the same
     * branch.
     */
    public final int kind;

    /**
     * No range check: any int is accepted here, and the choice is only resolved when invoke runs.
     */
    public StringResourceSupplier3(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Kinds 0 to 2 build nothing in this class; whatever the called getter returns, null
        // included, is passed straight back.
        if (kind == 0) {
            return TabRecordToListDataConverterImpl.getLogger();
        }
        if (kind == 1) {
            return BsTimelineViewModel.logger2_lambda_0();
        }
        if (kind == 2) {
            return SearchAroundTootsPresenter2.logger_delegate_lambda_0();
        }
        // Each resource branch follows one template: six language-qualified entries, one root
        // entry, then a collected set and a keyed wrapper; only the two numbers per entry and the
        // key change between branches.
        if (kind == 3) {
            // Single-language qualifier sets come from g2.l_2.a given just the language tag,
            // unlike the two regional sets built below.
            Set esQualifiers = g2.l_2.a("es");
            // The path names the values folder for this entry's locale; the two long arguments are
            // passed through as written and differ per kind and per locale, so a block copied for
            // a new key keeps all fourteen numbers of the old one.
            c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96484L, 48L);
            Set jaQualifiers = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 124089L, 64L);
            Set koQualifiers = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 93828L, 56L);
            // Regional entries combine two qualifiers, r_2 with the language and u_2 with the
            // region, into one set through wp.l_2.N, and their path's values-zh-rHK folder carries
            // the same language and region pair.
            Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83221L, 56L);
            Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 83691L, 56L);
            // Plain zh gets its own entry and path alongside the two regional ones, so three
            // Chinese entries are always present together.
            Set zhQualifiers = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 83638L, 56L);
            // Fixed at seven slots, six language entries plus the root, filled in the same order
            // in every branch; adding a locale needs a larger array here.
            c0_2[] entries = new c0_2[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            // wp.u_2 is a different class from the imported u_2 used above for regions; the root
            // entry takes its field a in place of a built qualifier set and points at the
            // unsuffixed values folder.
            wp.u_2 rootLocale = wp.u_2.a;
            entries[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88502L, 48L);
            // Collected through wp.l_2.N, the same call that joins the two-qualifier sets above.
            Set entrySet = wp.l_2.N(entries);
            // Worked example: constructing with kind 3 makes invoke return this o0_2 keyed
            // string:event_log_message_1_post_misskey, whose ja entry carries 124089 and 64.
            return new o0_2(entrySet, "string:event_log_message_1_post_misskey");
        }
        // Kind 4 yields string:menu_reply_to_other_post_mastodon through the same template; its ko
        // entry, for instance, carries 116121 and 77.
        if (kind == 4) {
            Set esQualifiers = g2.l_2.a("es");
            c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118513L, 77L);
            Set jaQualifiers = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151187L, 69L);
            Set koQualifiers = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116121L, 77L);
            Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103390L, 69L);
            Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103884L, 69L);
            Set zhQualifiers = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103684L, 69L);
            c0_2[] entries = new c0_2[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            wp.u_2 rootLocale = wp.u_2.a;
            entries[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109552L, 65L);
            Set entrySet = wp.l_2.N(entries);
            return new o0_2(entrySet, "string:menu_reply_to_other_post_mastodon");
        }
        // Kind 5 yields string:private_save_button; every entry here has 35 as its second number
        // except es, which has 39.
        if (kind == 5) {
            Set esQualifiers = g2.l_2.a("es");
            c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 140370L, 39L);
            Set jaQualifiers = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 178272L, 35L);
            Set koQualifiers = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138126L, 35L);
            Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 123303L, 35L);
            Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123901L, 35L);
            Set zhQualifiers = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 123487L, 35L);
            c0_2[] entries = new c0_2[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            wp.u_2 rootLocale = wp.u_2.a;
            entries[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 129437L, 35L);
            Set entrySet = wp.l_2.N(entries);
            return new o0_2(entrySet, "string:private_save_button");
        }
        // Kind 6 yields string:bsky_quote_muted, with the smallest first numbers of any branch,
        // all between 12836 and 17779.
        if (kind == 6) {
            Set esQualifiers = g2.l_2.a("es");
            c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14288L, 40L);
            Set jaQualifiers = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 17779L, 64L);
            Set koQualifiers = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 14756L, 36L);
            Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12836L, 36L);
            Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12852L, 36L);
            Set zhQualifiers = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12836L, 36L);
            c0_2[] entries = new c0_2[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            wp.u_2 rootLocale = wp.u_2.a;
            entries[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13892L, 32L);
            Set entrySet = wp.l_2.N(entries);
            return new o0_2(entrySet, "string:bsky_quote_muted");
        }
        // Kind 7 yields string:twitter_error_resource_not_found_post; its second numbers run from
        // 129 to 173 depending on locale.
        if (kind == 7) {
            Set esQualifiers = g2.l_2.a("es");
            c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 185407L, 169L);
            Set jaQualifiers = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 231852L, 149L);
            Set koQualifiers = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 183935L, 173L);
            Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 162132L, 129L);
            Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 162867L, 129L);
            Set zhQualifiers = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 162313L, 129L);
            c0_2[] entries = new c0_2[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            wp.u_2 rootLocale = wp.u_2.a;
            entries[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 170774L, 133L);
            Set entrySet = wp.l_2.N(entries);
            return new o0_2(entrySet, "string:twitter_error_resource_not_found_post");
        }
        // Kind 8 yields string:config_misskey_timeline_with_replies; only its ja entry departs
        // from the second number 60 shared by the other six, with 92.
        if (kind == 8) {
            Set esQualifiers = g2.l_2.a("es");
            c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 39262L, 60L);
            Set jaQualifiers = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 50659L, 92L);
            Set koQualifiers = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 39226L, 60L);
            Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34514L, 60L);
            Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34598L, 60L);
            Set zhQualifiers = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 34360L, 60L);
            c0_2[] entries = new c0_2[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            wp.u_2 rootLocale = wp.u_2.a;
            entries[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 36588L, 60L);
            Set entrySet = wp.l_2.N(entries);
            return new o0_2(entrySet, "string:config_misskey_timeline_with_replies");
        }
        // Reached by kind 9 and also by any kind below 0 or above 9, so an unexpected code returns
        // the string:config_tweet_design_detail_ついぺん descriptor instead of throwing.
        Set esQualifiers = g2.l_2.a("es");
        c0_2 esEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 71305L, 87L);
        Set jaQualifiers = g2.l_2.a("ja");
        c0_2 jaEntry = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 93071L, 107L);
        Set koQualifiers = g2.l_2.a("ko");
        c0_2 koEntry = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 69001L, 83L);
        Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
        c0_2 zhHkEntry = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61478L, 79L);
        Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
        c0_2 zhTwEntry = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61852L, 79L);
        Set zhQualifiers = g2.l_2.a("zh");
        c0_2 zhEntry = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61931L, 79L);
        c0_2[] entries = new c0_2[7];
        entries[0] = esEntry;
        entries[1] = jaEntry;
        entries[2] = koEntry;
        entries[3] = zhHkEntry;
        entries[4] = zhTwEntry;
        entries[5] = zhEntry;
        wp.u_2 rootLocale = wp.u_2.a;
        entries[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 65356L, 79L);
        Set entrySet = wp.l_2.N(entries);
        return new o0_2(entrySet, "string:config_tweet_design_detail_ついぺん");
    }
}
