/*
 * Maps a small int chosen at construction to a value produced on each invoke call. Kinds 0 to 5
 * return what one static method elsewhere returns, with nothing captured. Kinds 6 to 11 and the
 * default each assemble seven ResourceItem entries: es, ja, ko, zh-HK, zh-TW, plain zh and the
 * unqualified values directory. Each wraps them with a key string in a new vs.o0_2. Nothing is
 * cached, so every invoke builds fresh objects.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserDebugMenuPresenter;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.review.ReviewHelper;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;
import org.jetbrains.compose.resources.ResourceItem;

/**
 * Supplies a value selected by {@code kind}. Kinds 6 and above build a string resource
 * from its per-locale entries (qualifiers, file path, offset and size).
 */
public final class ChatResourceSupplier implements Function0 {

    /**
     * The only state, set once and never changed, so a given instance always yields the same kind
     * of value. Any value above 11 or below 0 reaches the default branch rather than failing.
     */
    public final int kind;

    public ChatResourceSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * No branch reads anything besides kind. The result depends only on the static methods called
     * and the literals below, and two calls for kinds 6 and up return two distinct objects.
     */
    @Override public final Object invoke() {
        switch (kind) {
            // Kinds 0 to 5 share this form: one static call with no arguments, whose result is
            // returned untouched. The value type differs by kind, so a caller must know which kind
            // it built before casting the result.
            case 0: {
                return BsChatFragment.chatFragmentTitle();
            }
            case 1: {
                return TabContentViewModel.startInitialLoaderRunningMessage();
            }
            case 2: {
                return MkyChannelsFragment.channelsTitle();
            }
            case 3: {
                return MstProfileUserDebugMenuPresenter.noOpAction();
            }
            case 4: {
                return BlueskyPublishViewModel.replyPostImageClickText();
            }
            case 5: {
                return ReviewHelper.showReviewDialogStartLabel();
            }
            // Case 6 is the template for the string cases below. Each locale gets a qualifier set,
            // a path into that locale's strings.commonMain.cvr, an offset and a size. Here the
            // Spanish entry covers 87 bytes starting at offset 8654, so it ends before offset
            // 8741.
            case 6: {
                // The single-language entries (es, ja, ko and plain zh) take their qualifier set
                // from g2.l_2.a with only a language code, unlike the two regional zh entries
                // built with explicit qualifier objects.
                Set esQualifiers = g2.l_2.a("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 8654L, 87L);
                Set jaQualifiers = g2.l_2.a("ja");
                // Japanese sits at 10937, later than every other locale's copy of this string,
                // since each file has its own layout and offsets are positions within that one
                // file.
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 10937L, 95L);
                Set koQualifiers = g2.l_2.a("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 8918L, 79L);
                // Hong Kong and Taiwan Chinese each carry a LanguageQualifier for zh and a
                // RegionQualifier for the region. These are gathered with wp.l_2.N into one set,
                // and each entry points at its own values-zh-rHK or values-zh-rTW file.
                Set zhHkQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")});
                // zh-HK and zh-TW both use offset 7958 and size 71 here, but in separate files, so
                // equal numbers do not mean shared text; plain zh uses 7954.
                ResourceItem zhHkItem = new ResourceItem(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7958L, 71L);
                Set zhTwQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem zhTwItem = new ResourceItem(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7958L, 71L);
                Set zhQualifiers = g2.l_2.a("zh");
                ResourceItem zhItem = new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7954L, 71L);
                // The seventh entry uses wp.u_2.a as its qualifiers and reads 83 bytes from offset
                // 8802 in the values directory with no locale suffix. Each case lists all seven
                // entries itself and shares none, so adding a locale means adding an entry to
                // every case.
                Set items = wp.l_2.N(new ResourceItem[] {esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 8802L, 83L)});
                // The key and the offsets are separate literals, so renaming or moving a string
                // means updating both. Moving any earlier text in a .cvr file also shifts the
                // offsets that follow it.
                vs.o0_2 resource = new vs.o0_2(items, "string:bluepane_onboarding_page2_title");
                return resource;
            }
            // Same seven-entry pattern for the menu_delete_from_block_list key. These entries lie
            // much later in each file, e.g. offset 146562 in the Japanese file.
            case 7: {
                Set esQualifiers = g2.l_2.a("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114744L, 83L);
                Set jaQualifiers = g2.l_2.a("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146562L, 63L);
                Set koQualifiers = g2.l_2.a("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112260L, 75L);
                Set zhHkQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem zhHkItem = new ResourceItem(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99925L, 71L);
                Set zhTwQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem zhTwItem = new ResourceItem(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100403L, 71L);
                Set zhQualifiers = g2.l_2.a("zh");
                ResourceItem zhItem = new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100207L, 71L);
                // The base file entry here is 71 bytes at 106115 while Spanish needs 83, so sizes
                // belong to each file's copy and cannot be copied across locales.
                Set items = wp.l_2.N(new ResourceItem[] {esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106115L, 71L)});
                vs.o0_2 resource = new vs.o0_2(items, "string:menu_delete_from_block_list");
                return resource;
            }
            // Same pattern for pane_name_notifications. Every locale reads 51 bytes except
            // Japanese at 39.
            case 8: {
                Set esQualifiers = g2.l_2.a("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136759L, 51L);
                Set jaQualifiers = g2.l_2.a("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173601L, 39L);
                Set koQualifiers = g2.l_2.a("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134543L, 51L);
                Set zhHkQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem zhHkItem = new ResourceItem(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119912L, 51L);
                Set zhTwQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem zhTwItem = new ResourceItem(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120490L, 51L);
                Set zhQualifiers = g2.l_2.a("zh");
                ResourceItem zhItem = new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120092L, 51L);
                Set items = wp.l_2.N(new ResourceItem[] {esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126014L, 51L)});
                vs.o0_2 resource = new vs.o0_2(items, "string:pane_name_notifications");
                return resource;
            }
            // Same pattern for rotate_left. Sizes run from 31 bytes for Japanese to 47 for
            // Spanish.
            case 9: {
                Set esQualifiers = g2.l_2.a("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160231L, 47L);
                Set jaQualifiers = g2.l_2.a("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 202579L, 31L);
                Set koQualifiers = g2.l_2.a("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158803L, 39L);
                Set zhHkQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem zhHkItem = new ResourceItem(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140396L, 35L);
                Set zhTwQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem zhTwItem = new ResourceItem(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140994L, 35L);
                Set zhQualifiers = g2.l_2.a("zh");
                ResourceItem zhItem = new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140500L, 35L);
                Set items = wp.l_2.N(new ResourceItem[] {esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147432L, 35L)});
                vs.o0_2 resource = new vs.o0_2(items, "string:rotate_left");
                return resource;
            }
            // Same pattern for transparent_toolbar. zh-HK, zh-TW and plain zh all read 47 bytes,
            // at 157652, 158302 and 157748 in their own files.
            case 10: {
                Set esQualifiers = g2.l_2.a("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180286L, 75L);
                Set jaQualifiers = g2.l_2.a("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225964L, 55L);
                Set koQualifiers = g2.l_2.a("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178698L, 47L);
                Set zhHkQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem zhHkItem = new ResourceItem(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157652L, 47L);
                Set zhTwQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem zhTwItem = new ResourceItem(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158302L, 47L);
                Set zhQualifiers = g2.l_2.a("zh");
                ResourceItem zhItem = new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157748L, 47L);
                Set items = wp.l_2.N(new ResourceItem[] {esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165838L, 55L)});
                vs.o0_2 resource = new vs.o0_2(items, "string:transparent_toolbar");
                return resource;
            }
            // Same pattern for config_enable_pull_to_refresh. Its offsets are far smaller than in
            // cases 7 to 10, so its entries sit earlier in each file.
            case 11: {
                Set esQualifiers = g2.l_2.a("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 33611L, 65L);
                Set jaQualifiers = g2.l_2.a("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 42944L, 65L);
                Set koQualifiers = g2.l_2.a("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 33875L, 69L);
                Set zhHkQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem zhHkItem = new ResourceItem(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 29763L, 53L);
                Set zhTwQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem zhTwItem = new ResourceItem(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 29823L, 61L);
                Set zhQualifiers = g2.l_2.a("zh");
                ResourceItem zhItem = new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 29613L, 53L);
                Set items = wp.l_2.N(new ResourceItem[] {esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 31601L, 57L)});
                vs.o0_2 resource = new vs.o0_2(items, "string:config_enable_pull_to_refresh");
                return resource;
            }
            // Every kind not matched above, including 12 and up and negatives, returns this
            // resource keyed config_snackbar_for_like_rt_notice_summary_taipane. A new kind needs
            // its own case label, since any unlisted value lands here instead of failing.
            default: {
                Set esQualifiers = g2.l_2.a("es");
                // The entries here are the longest in this class, 210 to 282 bytes. For example,
                // Spanish takes 258 bytes from 64084 and ends before 64342.
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 64084L, 258L);
                Set jaQualifiers = g2.l_2.a("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 85026L, 282L);
                Set koQualifiers = g2.l_2.a("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 62064L, 278L);
                Set zhHkQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem zhHkItem = new ResourceItem(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 55121L, 210L);
                Set zhTwQualifiers = wp.l_2.N(new Qualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem zhTwItem = new ResourceItem(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 55499L, 210L);
                Set zhQualifiers = g2.l_2.a("zh");
                ResourceItem zhItem = new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 55590L, 210L);
                Set items = wp.l_2.N(new ResourceItem[] {esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 58911L, 226L)});
                vs.o0_2 resource = new vs.o0_2(items, "string:config_snackbar_for_like_rt_notice_summary_taipane");
                return resource;
            }
        }
    }
}
