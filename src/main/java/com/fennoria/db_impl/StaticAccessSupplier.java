/*
 * Produces one of fifteen results on demand, picked by a selector fixed at construction. Kinds 0
 * to 5, and every kind outside 0 to 13, forward to static no-argument methods. Kinds 6 to 12 build
 * an object from a key starting with "string:" and a table of per-language string files. Kind 13
 * builds one from a key starting with "drawable:" and a single drawable file. Nothing is cached,
 * so each invoke in cases 6 to 13 rebuilds its arrays and result.
 */
package com.fennoria.db_impl;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.pf_core.util.FragmentCoroutineRunner2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.timeline_repository_bsky.merger.BlueskyUserPostsMerger;

import java.util.Set;

public final class StaticAccessSupplier implements kq.a_2 {
    /**
     * Read on every call to pick the branch; it is final, so one instance always takes the same
     * branch.
     */
    public final int kind;

    /**
     * No range check is made: kinds outside 0 to 13 silently take the default branch rather than
     * failing.
     */
    public StaticAccessSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Cases 6 to 13 create a new object on each call, so two calls on one instance return
        // distinct instances.
        switch (this.kind) {
            // Kinds 0 to 5 hold no state of their own and return whatever the named static method
            // returns.
            case 0:
                return TabDataStoreImpl.r();
            case 1:
                return MoviePlayerActivity.W();
            case 2:
                return FragmentCoroutineRunner2.a();
            case 3:
                return MstTimelineScreenListenerImpl.H();
            case 4:
                return MisskeyPublishViewModel.S();
            case 5:
                return BlueskyUserPostsMerger.b();
            // Each string case wraps seven entries, one per values directory named in its path:
            // es, ja, ko, zh-rHK, zh-rTW, zh and the unqualified values folder. Each entry pairs a
            // qualifier with that path and two numbers belonging to this key in that file, so
            // numbers cannot be copied between keys or languages. For kind 6, the es entry carries
            // 106123 and 143, while the ja entry carries 136760 and 115.
            case 6:
                // The zh-rHK and zh-rTW entries each build a two-item list from the language and
                // the region, while the plain zh entry gives only the language. The last entry,
                // for the unqualified values folder, takes wp.u_2.a instead of a qualifier built
                // from a code.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 106123L, 143L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136760L, 115L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103823L, 123L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 92056L, 115L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92518L, 115L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 92461L, 115L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 98193L, 115L)}),
                        "string:label_mastodon_search_query_guide_after");
            // Same seven directories as kind 6, with this key's own numbers; the second number is
            // 44 in every file but ja, where it is 56, so the entries cannot share one value.
            case 7:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128156L, 44L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 161938L, 56L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125516L, 44L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111949L, 44L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112499L, 44L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112177L, 44L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118103L, 44L)}),
                        "string:mst_list_replies_policy_none");
            case 8:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 149709L, 87L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 188865L, 111L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 147701L, 107L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 131054L, 71L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 131616L, 71L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 131190L, 71L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137758L, 75L)}),
                        "string:publish_quote_to_failed_to_load");
            // Kinds 6 to 12 each repeat the same seven-entry layout. A language added to one table
            // appears in none of the others unless each one is edited.
            case 9:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166816L, 158L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210842L, 158L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 165396L, 150L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 146197L, 106L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146823L, 110L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 146293L, 106L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 153467L, 154L)}),
                        "string:subs_guide_bottom_notice_cloud_translation");
            case 10:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22010L, 42L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27041L, 42L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22682L, 34L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19622L, 30L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19674L, 30L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19638L, 30L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20878L, 34L)}),
                        "string:common_default");
            // The key ends in characters written as Unicode escapes; they are part of the key
            // string and must stay exactly as written.
            case 11:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 51353L, 174L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 67919L, 310L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 50505L, 158L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 44567L, 146L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 45129L, 146L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 44855L, 146L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 47812L, 138L)}),
                        "string:config_save_record_count_without_timeline_summary_\u305e\u30fc\u307a\u3093");
            // Kind 12 uses 42 as the second number in all files except ja, where it is 58.
            case 12:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 85806L, 42L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 111371L, 58L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 82986L, 42L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 73923L, 42L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 74373L, 42L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 74356L, 42L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 78696L, 42L)}),
                        "string:custom_emoji_picker_delete");
            // Unlike the string cases, the drawable case holds one entry with no language
            // qualifier and both numbers set to -1. That entry is collected into a Set through
            // ga0.f rather than a list and is wrapped with a key starting "drawable:".
            case 13:
                Set drawableItems = ga0.f(new vs.c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_videocam_24.xml", -1L, -1L));
                return new vs.g_2(drawableItems, "drawable:baseline_videocam_24");
            // Every kind outside 0 to 13, negatives included, ends up here.
            default:
                return MenuActionType2.x0();
        }
    }
}
