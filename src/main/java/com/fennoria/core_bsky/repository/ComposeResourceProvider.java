/*
 * Maps an integer chosen at construction to a resource object, handed back through the no-argument
 * invoke() required by kq.a_2. Cases 0 to 3 pass through to static methods on other classes. Cases
 * 4 to 10 build an o0_2 from a list of per-language strings.commonMain.cvr entries plus a key
 * prefixed "string:". Every other value yields a g_2 for a single drawable XML file. The only
 * state is the final classId, so one instance always takes the same branch, and every branch
 * except 0 to 3 constructs a fresh object on each call.
 */
package com.fennoria.core_bsky.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyListMemberPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_bsky.BlueskyPublishActivity;

import g2.l_2;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;

public final class ComposeResourceProvider implements kq.a_2 {
    // Selects which branch of invoke() runs.
    public final int classId;

    /**
     * Accepts any int without checking; ids outside 0 to 10, negatives included, are not rejected
     * here but reach the default branch of invoke().
     */
    public ComposeResourceProvider(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke() {
        // Every case returns directly with no fall-through, so exactly one branch runs per call.
        switch (this.classId) {
            // Cases 0 to 3 return whatever the named static method returns, unwrapped, so the type
            // and freshness of their result depend on those methods.
            case 0:
                return BsFileFeedGeneratorsRepository.describePrefsV2Message();
            case 1:
                return MkyListMemberPresenter.emptyTitle();
            case 2:
                return MstTimelineScreenListenerImpl.conversationClickLabel();
            case 3:
                return BlueskyPublishActivity.getRationaleMessage();
            // Cases 4 to 10 share one shape: wp.l_2.N gathers c0_2 entries, and o0_2 receives that
            // list together with the key. Each entry pairs a language code with the matching
            // values folder path and two integers. The code comes from l_2.a, or from an r_2
            // language plus a vs.u_2 region for the zh-rHK and zh-rTW folders. The last entry uses
            // wp.u_2.a with the unqualified values folder.
            case 4:
                // Entries run es, ja, ko, zh-rHK, zh-rTW, zh, then the unqualified folder; cases 5
                // to 8 and 10 repeat this order.
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108142, 93), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 138739, 101), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 105734, 93), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 93819, 93), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94285, 93), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94224, 93), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 99996, 93)), "string:label_search_query_guide_lang");
            case 5:
                // Every entry except ja (44) passes 28 as its second integer. The values are
                // written out per entry rather than shared, so changing one leaves the others
                // untouched.
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129249, 28), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163563, 44), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126641, 28), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112934, 28), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113496, 28), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113142, 28), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119056, 28)), "string:new_chat");
            case 6:
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 145915, 101), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 184635, 113), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 143855, 105), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128072, 73), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128634, 73), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128208, 73), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 134568, 85)), "string:publish_mastodon_account_required");
            case 7:
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 169966, 149), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 214260, 121), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 168502, 125), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 148619, 101), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 149261, 101), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 148715, 101), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 156413, 129)), "string:subs_guide_item_cloud_translation_message");
            case 8:
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22858, 100), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 28037, 164), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23494, 88), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20326, 84), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20378, 84), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20176, 84), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21586, 80)), "string:config_account_name_on_title_summary");
            case 9:
                // Case 9 has five entries instead of seven. Its list holds no zh-rHK or zh-rTW
                // entries, only es, ja, ko, zh and the unqualified folder.
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 53591, 87), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 70593, 75), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 52511, 87), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 46685, 87), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 49646, 87)), "string:config_scroll_pos_after_acquired_new_tweet_keep");
            case 10:
                // Case 10 uses the seven-entry layout again. The second integers differ by
                // language: the zh-rHK, zh-rTW and zh entries share 71, while the others pass 87,
                // 91, 83 and 67.
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 87946, 87), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 113823, 91), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85218, 83), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 75659, 71), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76109, 71), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76092, 71), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 80632, 67)), "string:debug_mode_send_debug_log_confirm_title");
            // Any classId other than 0 to 10 lands here, including negative numbers. A mistyped id
            // therefore yields this drawable rather than an error.
            default:
                // A single c0_2 goes through ga0.f instead of wp.l_2.N, with wp.u_2.a and a
                // drawable XML path. Both integer slots are -1 here, whereas every string entry
                // above passes non-negative values, and the key uses the "drawable:" prefix.
                return new g_2(ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/outline_arrow_forward_ios_24.xml", -1, -1)), "drawable:outline_arrow_forward_ios_24");
        }
    }
}
