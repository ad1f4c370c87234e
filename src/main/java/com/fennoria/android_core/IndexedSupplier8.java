/*
 * Produces one of fifteen zero-argument values, or a fallback, chosen by the index fixed at
 * construction. Indexes 0-5 and 14 delegate to static calls and return whatever those give.
 * Indexes 6-13 each build a fresh descriptor for one "string:" key. The descriptor lists seven
 * ResourceItem entries, one per translation file, in the same order every time: es, ja, ko, zh
 * with region HK, zh with region TW, plain zh, then the entry with no qualifiers. Any other index,
 * negative ones included, takes the default branch. Nothing is cached, so each call rebuilds its
 * result.
 */
package com.fennoria.android_core;

import com.fennoria.config_impl.ui.NotificationSettingsFragment;
import com.fennoria.emoji_impl_fediverse.MisskeyEmojiImageSizeRepositoryImpl;
import com.fennoria.periodic_job_impl.PeriodicUpdateWorker;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyFollowUnfollowUseCase;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import vs.LanguageQualifier;
import vs.Qualifier;
import vs.RegionQualifier;
import vs.ResourceItem;
import wp.EmptySet;

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetListFeedResponse;

public final class IndexedSupplier8 implements Function0 {
    /**
     * Set once in the constructor and never reassigned, so one instance always runs the same
     * branch of invoke.
     */
    public final int index;

    public IndexedSupplier8(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // The switch holds no shared state. Running a branch twice builds new arrays and new
        // descriptor objects each time, so callers that compare results by identity will never see
        // a match.
        switch (index) {
            case 0:
                // Cases 0-5 have no logic of their own. The result is passed through exactly as
                // the static callee returns it, so its runtime type depends entirely on that
                // callee.
                return TPConfigExKt.describeToolbarHeightUnsaved();
            case 1:
                return NotificationSettingsFragment.getNotificationRingtoneLabel();
            case 2:
                return MisskeyEmojiImageSizeRepositoryImpl.logSavedCount();
            case 3:
                return PeriodicUpdateWorker.getRescheduleMessage();
            case 4:
                return MkyFollowUnfollowUseCase.getDoneLabel();
            case 5:
                return MstTootTapMenuPresenterKt.virtualOpenByOtherAccountLabel();
            // Cases 6-13: string resources, each with its offset and size in the per-locale resource files
            case 6:
                // Each ResourceItem pairs qualifiers with a file path, a byte offset and a byte
                // length. For this key the es entry reads 59 bytes from offset 5036 of the
                // values-es file, and the ja entry reads 75 bytes from offset 6573. The zh-rTW and
                // plain zh entries share offset 4756, but they point into different files, so the
                // numbers are unrelated.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 5036L, 59L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 6573L, 75L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 5380L, 59L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 4760L, 59L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 4756L, 59L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 4756L, 59L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 5370L, 59L)}), "string:after_publish_ad_dialog_message");
            case 7:
                // The offsets are positions inside separate per-locale files, so the same key sits
                // at different places. Here menu_cancel is at 145110 in the ja file and at 104927
                // in the qualifier-free file. These pairs must match the bytes of the packaged
                // files exactly, or the read returns the wrong slice.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 113432L, 31L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 145110L, 39L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 110976L, 27L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 98753L, 27L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 99231L, 27L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 99077L, 27L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 104927L, 27L)}), "string:menu_cancel");
            case 8:
                // Lengths differ per translation too. This key is 53 bytes in es, 45 bytes in ja,
                // ko and the three zh files, and 49 bytes in the unqualified file. An edit that
                // changes one translation's length means changing that entry's size and the
                // offsets of whatever follows it in that file.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 127159L, 53L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 160857L, 45L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 124551L, 45L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111040L, 45L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 111590L, 45L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 111268L, 45L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 117170L, 49L)}), "string:movie_player_double_speed");
            case 9:
                // The two region variants carry both a LanguageQualifier and a RegionQualifier,
                // while plain zh carries the language alone. That keeps the HK (119 bytes) and TW
                // (123 bytes) texts apart from the plain zh text even where their sizes coincide.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 154595L, 143L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 194511L, 359L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 152663L, 155L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 135232L, 119L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 135790L, 123L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 135368L, 119L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 142172L, 115L)}), "string:reload_screen_name_list_confirm_message");
            case 10:
                // The qualifier sets are built in two ways. A single language goes through one
                // call on the language code, while the region entries build an explicit Qualifier
                // array of language then region.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 176638L, 86L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 221696L, 90L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 175110L, 66L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 154359L, 58L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 155005L, 58L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 154455L, 58L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 162477L, 62L)}), "string:theme_tl_action_button");
            case 11:
                // The final entry uses EmptySet.INSTANCE as its qualifiers and the unsuffixed
                // values directory. It is the only item in each list with no language attached.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 30091L, 77L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 37126L, 89L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 30439L, 77L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 26511L, 77L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 26563L, 77L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 26361L, 77L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 27931L, 77L)}), "string:config_custom_emoji_enable_ime_on_startup");
            case 12:
                // The key string is passed verbatim as the second constructor argument and must
                // match the key the resource files were written with, including its non-ASCII
                // tail.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 61181L, 100L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 80999L, 80L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 59341L, 88L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 52694L, 84L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 53300L, 84L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 53163L, 84L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 56372L, 84L)}), "string:config_show_remain_tweet_length_\u3064\u3044\u307a\u3093");
            case 13:
                // This is the longest text among these cases in the es file, at 242 bytes from
                // offset 84231, while the zh files use 178 bytes each.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 84231L, 242L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 109448L, 222L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 81475L, 226L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 72592L, 178L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 73042L, 178L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 73033L, 178L), new ResourceItem(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 77237L, 202L)}), "string:cross_post_share_limit_message");
            case 14:
                // Index 14 is the only numbered case that calls into a library type rather than
                // one of this program's own packages; its result is returned unchanged.
                return FeedGetListFeedResponse.a();
            default:
                // Reached for every index outside 0-14. The cast is checked at run time, so a
                // value of another type here throws ClassCastException. getValue() is called on
                // each invocation.
                return new l2.a_2((g2.i1_2) vs.q_2.a.getValue());
        }
    }
}
