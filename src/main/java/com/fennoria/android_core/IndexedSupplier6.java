/*
 * Maps an integer, fixed when the object is built, to one of eighteen branches that compute a
 * result each time invoke is called. Indices 0 to 6 call static methods in other modules, 15 reads
 * a static field, and 16 calls a static method on FeedGetLikesResponse. Indices 7 to 14 each build
 * a fresh vs.o0_2 from an array of per-locale compose resource file entries plus a key string that
 * begins with "string:". Any other index, including negative ones, reaches the default branch,
 * which builds an object named "emptyImageVector".
 */
package com.fennoria.android_core;

import com.fennoria.emoji_impl_fediverse.MisskeyEmojiImageSizeRepositoryImpl;
import com.fennoria.periodic_job_impl.PeriodicUpdateWorker;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyFollowUnfollowUseCase;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.publish_common.draft.DraftsDelegate;

import m2.d_2;

import vs.r_2;

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetLikesResponse;

// Supplier whose result is chosen by the index passed at construction.
public final class IndexedSupplier6 implements kq.a_2 {
    /**
     * Selects the branch in invoke. Because it is final, every call on one instance takes the same
     * branch; because it is public, callers can read which branch an instance will use.
     */
    public final int index;

    /**
     * Accepts any int without a range check, so values outside 0 to 16 are not rejected here and
     * instead fall to the default branch of invoke.
     */
    public IndexedSupplier6(int index) {
        this.index = index;
    }

    /**
     * Computes a new value on every call and caches nothing. Branches that use new therefore
     * return a distinct object each time, and calls into other modules run again on each invoke.
     */
    @Override
    public final Object invoke() {
        // The declared result type is Object, so a caller that needs a specific type must cast. An
        // instance built with the wrong index for that caller fails only at the caller's cast.
        switch (this.index) {
            case 0:
                // Indices 0 to 6 pass no arguments and return the callee's value unchanged. What
                // each of them yields is decided entirely by the method it calls.
                return TPConfigExKt.describeCompactSpacing();
            case 1:
                return MisskeyEmojiImageSizeRepositoryImpl.logSaveBegin();
            case 2:
                return PeriodicUpdateWorker.getAutoUpdateDoneMessage();
            case 3:
                return MkyNoteLongClickMenuPresenterKt.debugActionTitle();
            case 4:
                return MkyFollowUnfollowUseCase.getStartLabel();
            case 5:
                return MstTootTapMenuPresenterKt.pinTootActionLabel();
            case 6:
                return DraftsDelegate.autoSaveStartMessage();
            // Cases 7-14: string resources with their per-locale file entries (offset, size)
            case 7:
                // Unlike cases 8 to 14, index 7 supplies only two entries: the ja file, which
                // passes 6536 and 36, and the unqualified values file, which passes 5321 and 48.
                // Any further locale for this key would need its own entry in this array.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 6536L, 36L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 5321L, 48L)}), "string:after_conversion");
            case 8:
                // Cases 8 to 14 share one entry order: es, ja, ko, zh with HK, zh with TW, plain
                // zh, and last the unqualified values file, built with wp.u_2.a in place of a
                // language. Single-language entries go through g2.l_2.a. Regional entries instead
                // pass an array holding r_2 for the language and vs.u_2 for the region to
                // wp.l_2.N. The two long values are written per file and differ between files for
                // the same key; here es passes 108915 and 69, while ja passes 139580 and 65.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108915L, 69L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139580L, 65L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106511L, 69L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94580L, 57L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95050L, 57L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94985L, 57L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100761L, 53L)}), "string:liked_order_likes");
            case 9:
                // In each of these cases the key string is the last constructor argument, here
                // "string:notification_mentioned_your_post". The seven paths share one directory
                // prefix and differ only in the suffix of the values folder.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 133085L, 80L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 169079L, 96L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 130669L, 80L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 116514L, 80L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 117088L, 80L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 116694L, 80L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 122596L, 80L)}), "string:notification_mentioned_your_post");
            case 10:
                // The folder suffix of each regional path matches the region given to vs.u_2. For
                // example, "-rHK" pairs with vs.u_2("HK"), and the separate plain zh entry points
                // at values-zh with no region.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 156793L, 94L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 197757L, 82L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 155281L, 86L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 137314L, 78L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 137880L, 78L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 137426L, 78L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 144234L, 94L)}), "string:report_additional_info_placeholder_bluesky");
            case 11:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 176599L, 38L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 221649L, 46L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 175071L, 38L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 154324L, 34L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 154970L, 34L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 154420L, 34L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 162442L, 34L)}), "string:theme_timeline");
            case 12:
                // Even where a key's second long value is the same for several files, as 68 is
                // here for every entry except ja's 80, each entry still carries its own first
                // value tied to its path.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 30022L, 68L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 37045L, 80L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 30370L, 68L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 26442L, 68L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 26494L, 68L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 26292L, 68L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 27862L, 68L)}), "string:config_custom_emoji_column_count");
            case 13:
                // In this case the plain zh entry passes 87, while both regional zh entries pass
                // 107. The zh variants therefore cannot share one entry, even though their paths
                // differ only by suffix.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 54876L, 119L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 72022L, 147L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 53648L, 111L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 47169L, 107L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 47775L, 107L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 47710L, 87L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 50819L, 99L)}), "string:config_set_read_after_shown_summary_R_X");
            case 14:
                // Like the other resource branches, this builds a new vs.o0_2 on every call, so
                // two invocations with index 14 never return the same object.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92545L, 49L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119314L, 41L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 89757L, 49L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 79646L, 49L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80104L, 49L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80079L, 49L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 84883L, 49L)}), "string:emoji_category_activities");
            case 15:
                // Constructs nothing and reads the static field a of vp.c0_2. Every call with
                // index 15 returns whatever that field holds at that moment.
                return vp.c0_2.a;
            case 16:
                // Index 16 calls the static method a on FeedGetLikesResponse with no arguments and
                // returns its result directly.
                return FeedGetLikesResponse.a();
            default:
                // Reached by every index other than 0 to 16, for example 17 or -1. It builds a
                // d_2.a_2 named "emptyImageVector" with four 1.0f values, 0L, 0, false and 224,
                // then returns the result of calling e() on it rather than that object itself.
                return new d_2.a_2("emptyImageVector", 1.0f, 1.0f, 1.0f, 1.0f, 0L, 0, false, 224).e();
        }
    }
}
