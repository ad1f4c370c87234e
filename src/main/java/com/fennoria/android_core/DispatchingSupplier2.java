/*
 * Packs eighteen separate no-argument suppliers, plus a fallback, into one Kotlin Function0 class,
 * and picks the body by an integer fixed when the instance is created. invoke() switches on that
 * integer. Cases 0 to 8 and case 17 hand off to a static method elsewhere and return its result
 * unchanged. Cases 9 to 16 each build a fresh o0_2 that ties one "string:" resource key to a list
 * of seven .cvr string files under composeResources. Every other value falls to a default call.
 * The selector is the only state an instance holds, so one instance takes the same branch on every
 * call.
 */
package com.fennoria.android_core;

import com.fennoria.android_main.presenter.ShowTabConfigMenuPresenter;
import com.fennoria.emoji_impl_fediverse.MisskeyEmojiImageSizeRepositoryImpl;
import com.fennoria.periodic_job_impl.PeriodicUpdateWorker;
import com.fennoria.pf_bsky.timeline.presenter.BsUserLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyFollowRequestConsumeUseCase;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.publish_common.ui.DraftListPresenter;

import kotlin.jvm.functions.Function0;
import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedResponse;

public final class DispatchingSupplier2 implements Function0 {
    // Selects which supplier body invoke() runs
    public final int classId;

    /**
     * Any int is accepted without a check. A value outside 0 to 17 is not rejected here; it
     * selects the default branch when invoke() runs, so a wrong id shows up only as the default
     * branch's result.
     */
    public DispatchingSupplier2(int i) {
        this.classId = i;
    }

    /**
     * This is Function0's single method, so callers see a plain Object. The branches return values
     * from different sources, so a caller must know which classId it built before it uses or casts
     * the result.
     */
    @Override
    public final Object invoke() {
        // Every case returns directly, so no case falls through to the next and exactly one body
        // runs per call.
        switch (this.classId) {
            // Cases 0 through 8 do no work of their own. Each forwards to one static method in
            // another module and passes its return value straight through, so any caching or side
            // effect belongs to that method.
            case 0:
                return TPConfigExKt.describeDefaultTitleTabSpacing();
            case 1:
                return ShowTabConfigMenuPresenter.homeTabUndeletableMessage();
            case 2:
                return MisskeyEmojiImageSizeRepositoryImpl.logCountOver();
            case 3:
                return PeriodicUpdateWorker.getStartMessage();
            case 4:
                return BsUserLongClickMenuPresenterKt.emptyUnit();
            case 5:
                return MkyNoteLongClickMenuPresenterKt.unblockUserActionTitle();
            case 6:
                return MkyFollowRequestConsumeUseCase.getDoneLogMessage();
            case 7:
                return MstTootTapMenuPresenterKt.editActionLabel();
            case 8:
                return DraftListPresenter.emptyDeleteSelectionMessage();
            // Cases 9 to 16 share one shape: wp.l_2.N builds a list of seven c0_2 entries, and a
            // "string:" key follows the list. Each entry pairs a qualifier with a .cvr path and
            // two long numbers. The entries run es, ja, ko, zh-rHK, zh-rTW, zh, and last the plain
            // values folder, which is paired with wp.u_2.a instead of a built qualifier. A new
            // o0_2, list and set of entries are allocated on every call.
            case 9:
                // The single-language folders get their qualifier from g2.l_2.a with only the
                // language string. The zh-rHK and zh-rTW folders instead combine two parts, r_2
                // built from "zh" and vs.u_2 built from the region string, into a list of their
                // own through wp.l_2.N.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 2057L, 211L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 2781L, 399L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 2513L, 215L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 2241L, 155L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 2237L, 155L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 2241L, 155L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 2690L, 211L)}), "string:account_change_to_cross_post_will_loss_some_info_notice");
            case 10:
                // The two numbers are set per entry and are not shared across locales. Here ja
                // carries 144431 and 44, while the plain values entry carries 104348 and 40, so
                // each pair belongs with its own path and cannot be copied from one entry to
                // another.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 112797L, 48L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 144431L, 44L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 110345L, 48L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 98174L, 48L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 98648L, 48L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 98579L, 48L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 104348L, 40L)}), "string:menu_campaign_ad");
            case 11:
                // Same layout for "string:notification_liked_your_post". Every entry carries 64 as
                // its second number except ja, which carries 84.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 133020L, 64L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 168994L, 84L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 130604L, 64L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 116449L, 64L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 117023L, 64L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 116629L, 64L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 122531L, 64L)}), "string:notification_liked_your_post");
            case 12:
                // For "string:reply_to" the second numbers vary by file: 24 for es, 28 for ja and
                // for the plain values folder, and 32 for ko and all three zh folders.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 156768L, 24L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 197728L, 28L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 155248L, 32L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 137281L, 32L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 137847L, 32L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 137393L, 32L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 144205L, 28L)}), "string:reply_to");
            case 13:
                // Same seven-entry layout for the quoted-tweets guide key. The plain values entry
                // sits at 158316 with 74, while ja sits at 216447 with 90.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 172149L, 74L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 216447L, 90L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 170589L, 78L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 150386L, 78L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151032L, 78L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 150482L, 78L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 158316L, 74L)}), "string:subs_guide_item_view_quoted_tweets");
            case 14:
                // For "string:config_bluesky_replies_filter" every entry carries 57 as its second
                // number except ja, which carries 65.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 27576L, 57L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 33835L, 65L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 27992L, 57L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 24296L, 57L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 24356L, 57L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 24146L, 57L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 25624L, 57L)}), "string:config_bluesky_replies_filter");
            case 15:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 61076L, 104L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 80918L, 80L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 59248L, 92L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 52609L, 84L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 53215L, 84L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 53078L, 84L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 56279L, 92L)}), "string:config_show_remain_tweet_length_\u305f\u3044\u307a\u3093");
            case 16:
                // For "string:emoji_add_reaction_dots" every entry carries 51 as its second number
                // except ja, which carries 71.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92450L, 51L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119179L, 71L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 89662L, 51L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 79551L, 51L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80009L, 51L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 79984L, 51L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 84788L, 51L)}), "string:emoji_add_reaction_dots");
            case 17:
                // Case 17 calls the static a() on the kbsky FeedGetFeedResponse entity type and
                // returns its result as is.
                return FeedGetFeedResponse.a();
            // This is reached for any classId other than 0 to 17, including negative values. It
            // returns a value instead of throwing, so a bad selector is never reported as an
            // error.
            default:
                return f2.i_2.a(1, 1, 0, 28);
        }
    }
}
