/*
 * Builds Compose resource descriptors on demand, one kind for each value of $argCount. Cases 1
 * through 7 each describe a string resource as a set of seven strings.commonMain.cvr entries and
 * wrap that set with the resource key in an o0_2. Six of the entries are built from the codes es,
 * ja, ko and zh, and from zh combined with HK or TW; the seventh is for the unsuffixed values
 * folder. Case 8 describes a drawable with a single entry wrapped in g_2, case 0 delegates to a
 * screen helper, and every other value falls through to GraphGetListsResponse.a(). Nothing is
 * cached, so each invoke() call allocates a new set and descriptor.
 */
package com.fennoria.custom_emoji_picker;

import com.google.android.gms.internal.ads.ga0;

import g2.l_2;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;

import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetListsResponse;

/**
 * Implements the no-argument Function0, so callers get a descriptor by calling invoke() with no
 * inputs; the only input is the case number fixed at construction.
 */
public final class ComposeStringResourceSupplier implements Function0 {
    // selects which resource invoke() builds
    public final int $argCount;

    /**
     * Any int is accepted here, and values outside 0 to 8 are not rejected; they end up in the
     * default branch of invoke().
     */
    public ComposeStringResourceSupplier(int i) {
        this.$argCount = i;
    }

    @Override
    public final Object invoke() {
        // The field is final, so one instance returns the same kind of result on every call.
        switch (this.$argCount) {
            case 0:
                // Builds nothing itself and returns whatever onTitleActionNine produces.
                return CustomEmojiPickerScreenKt.onTitleActionNine();
            case 1: {
                // Each entry pairs a qualifier with a .cvr path and two long values. These differ
                // for every file and every key: this Spanish entry gets 102300 and 42, while the
                // same Spanish file gets 123388 and 60 in case 2.
                c0_2 esEntry = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102300L, 42L);
                c0_2 jaEntry = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131619L, 50L);
                c0_2 koEntry = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99884L, 46L);
                // A region variant is a two-element set, r_2("zh") together with u_2("HK"), while
                // the single-language entries use l_2.a with one code.
                c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88481L, 42L);
                c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88943L, 42L);
                // Covers zh with no region, alongside the two region-specific zh entries above.
                c0_2 zhEntry = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88902L, 42L);
                // All seven entries go into one Set via wp.l_2.N. The last entry uses wp.u_2.a as
                // its qualifier and the values folder with no suffix, where the other six name a
                // language.
                Set entries = wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94064L, 42L)});
                // The key is prefixed with its resource kind, string: here, matching the drawable:
                // prefix used with g_2 in case 8.
                return new o0_2(entries, "string:hashtag_menu_tweet_bluesky");
            }
            case 2: {
                // Repeats the seven-file layout of case 1 with different long values and a
                // different key; cases 3 through 7 follow the same shape.
                c0_2 esEntry = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123388L, 60L);
                c0_2 jaEntry = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 156506L, 68L);
                c0_2 koEntry = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120804L, 56L);
                c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107685L, 48L);
                c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108203L, 48L);
                c0_2 zhEntry = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107913L, 48L);
                Set entries = wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113807L, 48L)});
                return new o0_2(entries, "string:menu_show_reply_area");
            }
            case 3: {
                c0_2 esEntry = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143945L, 35L);
                c0_2 jaEntry = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 182393L, 51L);
                c0_2 koEntry = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141753L, 35L);
                c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126382L, 35L);
                c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126944L, 35L);
                c0_2 zhEntry = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126518L, 35L);
                Set entries = wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132726L, 35L)});
                return new o0_2(entries, "string:publish_edited_toot");
            }
            case 4: {
                c0_2 esEntry = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162846L, 36L);
                c0_2 jaEntry = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205906L, 64L);
                c0_2 koEntry = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 161322L, 36L);
                c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142643L, 36L);
                c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 143249L, 36L);
                c0_2 zhEntry = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142747L, 36L);
                Set entries = wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149763L, 36L)});
                return new o0_2(entries, "string:sensitive_label_porn");
            }
            case 5: {
                c0_2 esEntry = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 190258L, 75L);
                c0_2 jaEntry = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 238267L, 83L);
                c0_2 koEntry = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 188878L, 87L);
                c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 166463L, 59L);
                c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 167218L, 59L);
                c0_2 zhEntry = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 166644L, 59L);
                Set entries = wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 175409L, 67L)});
                return new o0_2(entries, "string:tortafen_cmp_onboarding_page3_title");
            }
            case 6: {
                c0_2 esEntry = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 45427L, 142L);
                c0_2 jaEntry = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 59453L, 306L);
                c0_2 koEntry = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44943L, 122L);
                c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 39361L, 114L);
                c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 39923L, 114L);
                c0_2 zhEntry = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39669L, 114L);
                Set entries = wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42682L, 110L)});
                // The key is passed through exactly as written, including its non-ASCII suffix.
                return new o0_2(entries, "string:config_one_photo_size_summary_\u305e\u30fc\u307a\u3093");
            }
            case 7: {
                c0_2 esEntry = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 78884L, 121L);
                c0_2 jaEntry = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 102952L, 313L);
                c0_2 koEntry = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 76020L, 121L);
                c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 67949L, 121L);
                c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 68355L, 121L);
                c0_2 zhEntry = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 68386L, 121L);
                Set entries = wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 72305L, 121L)});
                return new o0_2(entries, "string:confirm_open_browser_for_fedibird_function_of");
            }
            case 8: {
                // The drawable has a single entry under wp.u_2.a, built with ga0.f. Both long
                // arguments are -1 here, while every string entry has non-negative values.
                Set entries = ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_article_24.xml", -1L, -1L));
                // Drawables are wrapped in g_2 instead of o0_2, so callers get a different
                // descriptor type from case 8 than from cases 1 to 7.
                return new g_2(entries, "drawable:baseline_article_24");
            }
            default:
                // Reached for 9 and above and for negative values, since no range check is done.
                return GraphGetListsResponse.a();
        }
    }
}
