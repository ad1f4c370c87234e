/*
 * Supplies values for no-argument callbacks that need no captured state, one per case number.
 * Cases 0 to 7 and the default return a static helper's result, and case 16 returns
 * GraphGetFollowersResponse.a(). Cases 8 to 14 each build a new o0_2 from a seven-entry c0_2 array
 * and a key starting with "string:". Case 15 builds a g_2 from one drawable entry and a
 * "drawable:" key, so ids 8 to 15 allocate fresh objects on every invoke.
 */
package com.fennoria.core.theme;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_fediverse.listdata.MstNotificationListData;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.db_impl.FediverseRelationDataStoreImpl;
import com.fennoria.pf_bsky.profile.presenter.BsProfileDebugMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.publish_common.util.AndroidPublishImageShrinker;
import com.fennoria.ui_core.viewmodel.NavigationDrawerViewModel;

import g2.l_2;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetFollowersResponse;

/* Runs one of several no-argument lambdas, selected by classId. */
public final class IndexedSupplier implements Function0 {
    /**
     * Final and set only in the constructor; 0 to 16 have their own case, and any other value,
     * negatives included, falls to the default branch.
     */
    public final int classId;

    /**
     * Unlike BoundIndexedSupplier there is no captured value, so two instances with the same id
     * run exactly the same code.
     */
    public IndexedSupplier(int i) {
        this.classId = i;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Nothing is cached between calls: each invoke re-runs the chosen branch, so a caller that
        // needs one shared object must keep the first result itself.
        switch (this.classId) {
            case 0:
                // Cases 0 to 7 pass no arguments and return the helper's result unchanged; adding
                // another helper means adding a case here and constructing the instance with that
                // case's number.
                return ThemeMigrationManager.migrationStartMessage();
            case 1:
                return MstNotificationListData.createLogger();
            case 2:
                return CustomEmojiPickerScreenKt.emojiPickerTitleContentSix();
            case 3:
                return FediverseRelationDataStoreImpl.describeGetAllStart();
            case 4:
                return BsProfileDebugMenuPresenterKt.noOpAction6();
            case 5:
                return MkyTimelineViewModel.getHideReadRenotesDialogPresenter2();
            case 6:
                return MstTimelineFragment2.describeReloadStatusListStart();
            case 7:
                return NavigationDrawerViewModel.provideDefault();
            case 8:
                // Each of the seven entries pairs a first argument with a path to a
                // strings.commonMain.cvr file and two long values. The first argument is built
                // from the same language code, or language plus region, that names the entry's
                // values directory: with l_2.a for a single code, with wp.l_2.N from an r_2 and a
                // u_2, or, for the plain values directory, from wp.u_2.a.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102184L, 37L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131475L, 53L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99764L, 37L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88373L, 33L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88835L, 33L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88794L, 33L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 93952L, 33L)}), "string:hashtag_menu_mute");
            case 9:
                // Uses the same seven paths in the same order as case 8; only the key and the long
                // values change. The long values belong to each file separately: here the second
                // one runs from 41 for the default path to 69 for ja, so a number cannot be copied
                // from one locale's entry to another.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123243L, 45L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 156289L, 69L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120651L, 49L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107532L, 49L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108054L, 49L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107764L, 49L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113666L, 41L)}), "string:menu_show_profile");
            case 10:
                // In every string case the zh-rHK and zh-rTW entries come before plain zh, and the
                // unqualified values path is last; keep that order when adding a locale, since the
                // array is passed exactly as built.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143776L, 101L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 181966L, 213L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141544L, 117L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126205L, 101L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126767L, 101L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126341L, 101L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132475L, 109L)}), "string:publish_convert_to_quote_tweet_config");
            case 11:
                // A fresh array and seven new c0_2 entries are allocated on each call, as in every
                // case from 8 to 14.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162675L, 55L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205695L, 75L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 161147L, 59L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142480L, 47L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 143086L, 47L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142584L, 47L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149596L, 51L)}), "string:send_mention_button_twitter");
            case 12:
                // Only the key string and the fourteen long values separate this case from its
                // neighbours, so an edit to a key or a number must land in the matching case.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 189966L, 99L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 237959L, 107L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 188594L, 99L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 166211L, 91L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 166966L, 91L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 166392L, 91L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 175157L, 91L)}), "string:tortafen_cmp_onboarding_page3_item1");
            case 13:
                // The key ends in characters written as Unicode escapes; Java resolves these at
                // compile time, so the runtime key holds the characters themselves, not backslash
                // sequences, and must be matched that way.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 45217L, 104L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 59291L, 80L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44773L, 84L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 39191L, 84L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 39753L, 84L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39515L, 76L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42512L, 84L)}), "string:config_official_app_cooperation_\u305f\u3044\u307a\u3093");
            case 14:
                // The second long value is 37 for six entries and 109 for ja, so even within one
                // key the values are not uniform across files.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 77867L, 37L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 101751L, 109L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 75003L, 37L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 66940L, 37L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 67346L, 37L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 67377L, 37L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 71300L, 37L)}), "string:config_wrap_name_line_summary");
            case 15:
                // Differs from the string cases: one entry passed through ga0.f instead of a
                // seven-entry array, a drawable XML path instead of a .cvr file, -1L for both long
                // values, a g_2 result and a key starting with "drawable:".
                return new g_2(ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_format_list_bulleted_24.xml", -1L, -1L)), "drawable:baseline_format_list_bulleted_24");
            case 16:
                // Returns the result of the static a() on the imported GraphGetFollowersResponse
                // unchanged.
                return GraphGetFollowersResponse.a();
            default:
                // Reached by id 17 and by any id not listed above, so a mistyped id returns this
                // helper's result instead of failing.
                return AndroidPublishImageShrinker.getShrinkSkipMessage();
        }
    }
}
