/*
 * Maps a fixed index to one of fifteen branches. Indexes 0 to 5 forward to no-argument static
 * calls on other classes. Indexes 6 to 12 build a string resource descriptor from a set of
 * per-locale file entries plus a key, and 13 builds a drawable descriptor with one entry. Every
 * other index returns a close icon. The index is fixed at construction, so an instance always
 * takes the same branch, and nothing is cached: cases 6 to 13 construct new sets and descriptors
 * on every call.
 */
package com.fennoria.core_bsky;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_fediverse.repository.MkyClipsRepository;
import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import g2.l_2;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

// Supplier whose result is selected by index: delegate calls or per-locale resource descriptors.
public final class IndexedSupplier2 implements Function0 {

    /**
     * Chooses the branch in invoke; it is final and never range-checked, so any value outside 0 to
     * 13, including negatives, selects the close icon.
     */
    public final int index;

    public IndexedSupplier2(int index) {
        this.index = index;
    }
    @Override
    public final Object invoke() {
        // Each case returns directly, so no branch falls through; the declared result is Object
        // because the branches yield unrelated types.
        switch (this.index) {
            case 0:
                // Cases 0 to 5 use no state from this instance; they only forward to the named
                // static call and return its result unchanged.
                return Bsky4JUtil2.createRawDataRepository();
            case 1:
                return MkyClipsRepository.loadSourceLabel();
            case 2:
                return BlueskySearchDelegate.buildQuickSearchHiddenMessage();
            case 3:
                return MstTimelineScreenListenerImpl.longClickPagerLabel();
            case 4:
                return MstProfileEditViewModel.focusedFieldIndexState();
            case 5:
                return TabEditViewModel.restoreToDefaultMessage();
            case 6:
                // Each string case builds seven entries in the same order: es, ja, ko, zh-HK,
                // zh-TW, zh and the unqualified values file. Every entry pairs a qualifier value
                // with a strings.commonMain.cvr path and two integers that vary by file and by
                // case. The regional Chinese entries combine a "zh" value with an "HK" or "TW"
                // value, matching the values-zh-rHK and values-zh-rTW directories.
                Set allLocales6 = wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104897, 47),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 135398, 63),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 102633, 47),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90882, 47),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 91344, 47),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 91295, 47),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 97031, 47)});
                // The key is "string:" followed by the resource name; cases 6 to 12 differ only in
                // this key and their integers, so adding a string means repeating this block with
                // new values for each of the seven files.
                return new o0_2(allLocales6, "string:instance_name_label");
            case 7:
                // Same seven-file layout as case 6, with its own integers and the
                // menu_user_show_quoted_posts key.
                Set allLocales7 = wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125820, 75),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 159402, 79),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123240, 71),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109913, 63),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110459, 63),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110141, 63),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115983, 59)});
                return new o0_2(allLocales7, "string:menu_user_show_quoted_posts");
            case 8:
                // The second integer is 46 for all three Chinese entries but 58 for the base file,
                // so the integers are per file and cannot be shared across entries.
                Set allLocales8 = wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 145760, 66),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 184468, 70),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 143700, 66),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127937, 46),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128499, 46),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128073, 46),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 134421, 58)});
                return new o0_2(allLocales8, "string:publish_input_body");
            case 9:
                // The zh-HK, zh-TW and zh first integers here lie within about 600 of each other,
                // so keep each pair tied to its own path when editing.
                Set allLocales9 = wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166233, 112),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210103, 92),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 164781, 104),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145682, 84),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146308, 84),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145778, 84),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 152888, 88)});
                return new o0_2(allLocales9, "string:showcase_tweet_title");
            case 10:
                // Case 10 has the smallest first integers of the string cases, all between 19099
                // and 26426.
                Set allLocales10 = wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21431, 37),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26426, 45),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22111, 37),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19099, 37),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19151, 37),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19115, 37),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20359, 33)});
                return new o0_2(allLocales10, "string:color_name_white1");
            case 11:
                // Case 11's second integers, 111 to 163, are the largest among cases 6 to 12.
                Set allLocales11 = wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 49859, 159),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 65733, 163),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 49143, 143),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 43289, 111),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 43843, 119),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 43577, 111),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46582, 119)});
                return new o0_2(allLocales11, "string:config_refresh_timeline_after_tweet_summary");
            case 12:
                // Case 12 is the last string case; a higher index reaches the drawable case or the
                // default.
                Set allLocales12 = wp.l_2.N(new c0_2[]{
                        new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 82932, 88),
                        new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 107997, 104),
                        new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 80084, 108),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 71561, 76),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72011, 76),
                        new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72002, 76),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 76102, 84)});
                return new o0_2(allLocales12, "string:cross_post_max_account_limit");
            case 13:
                // Case 13 uses a single entry for the unqualified qualifier set, built with ga0.f
                // rather than wp.l_2.N, pointing at an XML drawable in a different resource
                // package; it passes -1 for both integers where the string entries pass positive
                // values.
                Set allLocales13 = ga0.f(new c0_2(wp.u_2.a,
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_repeat_24.xml", -1, -1));
                // The key has the "drawable:" prefix and the result is a g_2 rather than the o0_2
                // used for strings, so callers receive a different descriptor type for this index.
                return new g_2(allLocales13, "drawable:baseline_repeat_24");
            default:
                // Every unmatched index ends here with a static call, so an out-of-range index
                // silently returns this icon instead of failing.
                return MenuActionType2.getCloseIcon();
        }
    }
}
