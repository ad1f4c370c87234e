/*
 * Produces a value on demand from a kind fixed at construction, with no target or argument. Kinds
 * 0 to 9 return whatever one no-argument static helper returns. Kinds 10 to 16 each assemble seven
 * entries, one per strings file for es, ja, ko, zh-HK, zh-TW, zh and the unqualified values
 * folder, and return them with a string: key, while every other kind returns one drawable:
 * reference. Nothing is cached, so each invoke builds fresh objects.
 */
package com.fennoria.android_main.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_impl.ui.AdvancedSettingsFragment;
import com.fennoria.core_bsky.repository.BsFileChatForMemberRepository;
import com.fennoria.db_impl.TabDataStoreImpl;
import com.fennoria.pf_fediverse.MastodonServerAnnouncementPresenter;
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment;
import com.fennoria.pf_fediverse.mky_timeline.MkySearchDelegate;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import g2.l_2;

import java.util.Set;

import kq.a_2;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

// Shared no-argument lambda class; kinds 10 and up build resource references per locale file.
public final class ResourceEntryProvider implements a_2 {
    /**
     * The only state; unlike the sibling dispatch classes there is no target, so each case calls
     * static code or builds its result from literals alone.
     */
    public final int kind;

    public ResourceEntryProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 9 pass the helper's result straight through, so the runtime type of what
        // invoke returns depends on which kind was constructed.
        switch (this.kind) {
            case 0:
                return ShowDebugMenuPresenter.noOpAction20();
            case 1:
                return AdvancedSettingsFragment.doNothing();
            case 2:
                return BsFileChatForMemberRepository.getLoadFromApiLabel();
            case 3:
                return TabDataStoreImpl.supplyValue();
            case 4:
                return MastodonServerAnnouncementPresenter.dismissCompletedMessage();
            case 5:
                return MkyListsFragment.supplyListsValue();
            case 6:
                return MkySearchDelegate.showSearchGuideLogMessage();
            case 7:
                return MstTootLongClickMenuPresenterKt.scrollToTopLabel();
            case 8:
                return MisskeyPublishViewModel.selfReplySkipMessage();
            case 9:
                // Unlike cases 0 to 8, this helper is reached through the nested UiState type of
                // MastodonPublishViewModel.
                return MastodonPublishViewModel.UiState.createVisibilitySerializer();
            case 10:
                // Each locale entry is a c0_2 built from a Set obtained from one language tag, the
                // path of that language's strings file, and two longs. All seven paths recur
                // unchanged in every case from 10 to 16; only the two longs and the returned key
                // differ, so the path alone does not single out one key's entry.
                Set setA = l_2.a("es");
                c0_2 resourceFileEntry = new c0_2(setA, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 107619L, 117L);
                Set setA2 = l_2.a("ja");
                c0_2 resourceFileEntry2 = new c0_2(setA2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 138140L, 113L);
                Set setA3 = l_2.a("ko");
                c0_2 resourceFileEntry3 = new c0_2(setA3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 105227L, 109L);
                // The Hong Kong and Taiwan entries need two parts, so their Set comes from
                // wp.l_2.N over an array holding an r_2 built from "zh" and a u_2 built from the
                // region code, instead of the single-tag call used for es, ja, ko and plain zh.
                Set setSingleOf = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry4 = new c0_2(setSingleOf, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 93316L, 109L);
                Set setSingleOf2 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry5 = new c0_2(setSingleOf2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 93778L, 109L);
                Set setA4 = l_2.a("zh");
                c0_2 resourceFileEntry6 = new c0_2(setA4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 93721L, 109L);
                // The last entry takes wp.u_2.a, held as rootLocale, in place of a tag set, and
                // points at the values folder that has no qualifier.
                wp.u_2 rootLocale = wp.u_2.a;
                // The seven entries are collected by wp.l_2.N in the order es, ja, ko, zh-HK,
                // zh-TW, zh, default, and paired with the key
                // label_misskey_search_query_guide_note_url in a new o0_2. Because each case
                // writes out its own literals, editing a path or number here changes only what
                // kind 10 returns.
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 99493L, 109L)}), "string:label_misskey_search_query_guide_note_url");
            case 11:
                // Kind 11 repeats kind 10's seven paths in the same order for
                // mute_user_confirm_message; a strings file added to one case is not seen by the
                // others, since every case from 10 to 16 lists its files independently.
                Set setA5 = l_2.a("es");
                c0_2 resourceFileEntry7 = new c0_2(setA5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128783L, 69L);
                Set setA6 = l_2.a("ja");
                c0_2 resourceFileEntry8 = new c0_2(setA6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 162701L, 181L);
                Set setA7 = l_2.a("ko");
                c0_2 resourceFileEntry9 = new c0_2(setA7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126175L, 65L);
                Set setSingleOf3 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry10 = new c0_2(setSingleOf3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112500L, 61L);
                Set setSingleOf4 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry11 = new c0_2(setSingleOf4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113054L, 65L);
                Set setA8 = l_2.a("zh");
                c0_2 resourceFileEntry12 = new c0_2(setA8, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112720L, 61L);
                wp.u_2 rootLocale2 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, resourceFileEntry11, resourceFileEntry12, new c0_2(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118638L, 53L)}), "string:mute_user_confirm_message");
            case 12:
                // Kind 12, for publish_reply_to_failed_to_load, keeps the same layout; as in every
                // string case, each Set and entry is created anew on every invoke rather than held
                // in a field.
                Set setA9 = l_2.a("es");
                c0_2 resourceFileEntry13 = new c0_2(setA9, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 150994L, 99L);
                Set setA10 = l_2.a("ja");
                c0_2 resourceFileEntry14 = new c0_2(setA10, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 190258L, 107L);
                Set setA11 = l_2.a("ko");
                c0_2 resourceFileEntry15 = new c0_2(setA11, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149018L, 103L);
                Set setSingleOf5 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry16 = new c0_2(setSingleOf5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132027L, 71L);
                Set setSingleOf6 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry17 = new c0_2(setSingleOf6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 132589L, 71L);
                Set setA12 = l_2.a("zh");
                c0_2 resourceFileEntry18 = new c0_2(setA12, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132163L, 71L);
                wp.u_2 rootLocale3 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, new c0_2(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 138851L, 75L)}), "string:publish_reply_to_failed_to_load");
            case 13:
                // For kind 13 the ja entry and the three Chinese entries share 49 as the second
                // long while the first long differs for every file, for example 147612 for zh-HK
                // against 148246 for zh-TW.
                Set setA13 = l_2.a("es");
                c0_2 resourceFileEntry19 = new c0_2(setA13, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 168679L, 53L);
                Set setA14 = l_2.a("ja");
                c0_2 resourceFileEntry20 = new c0_2(setA14, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 212881L, 49L);
                Set setA15 = l_2.a("ko");
                c0_2 resourceFileEntry21 = new c0_2(setA15, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 167215L, 53L);
                Set setSingleOf7 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry22 = new c0_2(setSingleOf7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 147612L, 49L);
                Set setSingleOf8 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry23 = new c0_2(setSingleOf8, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 148246L, 49L);
                Set setA16 = l_2.a("zh");
                c0_2 resourceFileEntry24 = new c0_2(setA16, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 147708L, 49L);
                wp.u_2 rootLocale4 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry19, resourceFileEntry20, resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, new c0_2(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 155266L, 53L)}), "string:subs_guide_ios_processing");
            case 14:
                // Kind 14, common_unknown, has the smallest first longs of all the string cases,
                // running from 20059 for zh-HK up to 27674 for ja.
                Set setA17 = l_2.a("es");
                c0_2 resourceFileEntry25 = new c0_2(setA17, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22527L, 38L);
                Set setA18 = l_2.a("ja");
                c0_2 resourceFileEntry26 = new c0_2(setA18, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27674L, 30L);
                Set setA19 = l_2.a("ko");
                c0_2 resourceFileEntry27 = new c0_2(setA19, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23187L, 42L);
                Set setSingleOf9 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry28 = new c0_2(setSingleOf9, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20059L, 30L);
                Set setSingleOf10 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry29 = new c0_2(setSingleOf10, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20111L, 30L);
                Set setA20 = l_2.a("zh");
                c0_2 resourceFileEntry30 = new c0_2(setA20, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20075L, 30L);
                wp.u_2 rootLocale5 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry25, resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new c0_2(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21335L, 34L)}), "string:common_unknown");
            case 15:
                // Kind 15 follows the same seven-file pattern; its ja pair, 69886 and 225, has the
                // largest second long of any entry in this class.
                Set setA21 = l_2.a("es");
                c0_2 resourceFileEntry31 = new c0_2(setA21, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 52816L, 157L);
                Set setA22 = l_2.a("ja");
                c0_2 resourceFileEntry32 = new c0_2(setA22, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 69886L, 225L);
                Set setA23 = l_2.a("ko");
                c0_2 resourceFileEntry33 = new c0_2(setA23, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 51844L, 141L);
                Set setSingleOf11 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry34 = new c0_2(setSingleOf11, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 45798L, 125L);
                Set setSingleOf12 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry35 = new c0_2(setSingleOf12, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 46360L, 169L);
                Set setA24 = l_2.a("zh");
                c0_2 resourceFileEntry36 = new c0_2(setA24, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 46086L, 125L);
                wp.u_2 rootLocale6 = wp.u_2.a;
                // The returned key ends in escaped non-ASCII characters, which belong to the key
                // exactly as written.
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, resourceFileEntry36, new c0_2(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 49023L, 125L)}), "string:config_scroll_pos_after_acquired_gap_summary_\u3064\u3044\u307a\u3093");
            case 16:
                // Kind 16, the last string case, builds the entries for
                // debug_mode_confirm_message; here zh-TW (75196) and zh (75179) carry different
                // first longs though both use 82 as the second.
                Set setA25 = l_2.a("es");
                c0_2 resourceFileEntry37 = new c0_2(setA25, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 86817L, 102L);
                Set setA26 = l_2.a("ja");
                c0_2 resourceFileEntry38 = new c0_2(setA26, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 112466L, 122L);
                Set setA27 = l_2.a("ko");
                c0_2 resourceFileEntry39 = new c0_2(setA27, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 83945L, 110L);
                Set setSingleOf13 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry40 = new c0_2(setSingleOf13, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 74746L, 82L);
                Set setSingleOf14 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry41 = new c0_2(setSingleOf14, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 75196L, 82L);
                Set setA28 = l_2.a("zh");
                c0_2 resourceFileEntry42 = new c0_2(setA28, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 75179L, 82L);
                wp.u_2 rootLocale7 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry37, resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, resourceFileEntry41, resourceFileEntry42, new c0_2(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 79571L, 90L)}), "string:debug_mode_confirm_message");
            default:
                // Every kind outside 0 to 16, negatives included, lands here and returns a
                // drawable reference: one entry under wp.u_2.a with -1 for both longs, pointing
                // into the shared.domain generated resources folder rather than public_resources,
                // placed in a Set by ga0.f and wrapped with its drawable: key in a g_2 instead of
                // an o0_2.
                wp.u_2 rootLocale8 = wp.u_2.a;
                Set set = ga0.f(new c0_2(rootLocale8, "composeResources/fennoria.shared.domain.generated.resources/drawable/logo_taipane512_with_t.png", -1L, -1L));
                return new g_2(set, "drawable:logo_taipane512_with_t");
        }
    }
}
