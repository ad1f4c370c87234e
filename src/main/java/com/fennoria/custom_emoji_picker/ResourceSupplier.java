/*
 * Supplies resource descriptors and a few fixed values from one no-argument callback keyed by a
 * selector. Kinds 0 to 5, 14 and the default branch return whatever one static helper gives. Kinds
 * 6 to 12 each build a list of seven c0_2 entries, one per locale string file plus a default file,
 * and wrap it with a string key in an o0_2. Kind 13 wraps a single drawable entry with a drawable
 * key in a g_2. Kinds 6 to 13 allocate new descriptor objects on every invoke.
 */
package com.fennoria.custom_emoji_picker;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.db_impl.FediverseUserInfoDataStoreImpl;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import g2.l_2;

import java.util.Set;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;

import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetPreferencesResponse;

public final class ResourceSupplier implements kq.a_2 {
    // Selects which lambda body invoke() runs
    public final int kind;

    /**
     * Only the selector is captured; every branch takes its data from constants or static helpers.
     */
    public ResourceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 to 5 use no captured data and return the result of a static helper that
            // belongs to another feature.
            case 0:
                return CustomEmojiPickerScreenKt.onDeckEmptyHintAction();
            case 1:
                return FediverseUserInfoDataStoreImpl.deleteAllStartMessage();
            case 2:
                return AndroidPagerFragmentViewModel.describeLongClickReload();
            case 3:
                return MkyTimelineViewModel.defaultUnit();
            case 4:
                return SearchAroundTootsRepository2.foundLogMessage();
            case 5:
                return MastodonPublishViewModel.defaultPublishState();
            case 6:
                // String resource entries per locale, with the default entry last
                Set ofLanguage = l_2.a("es");
                // Each locale entry pairs a qualifier set with a file path and two numbers, and
                // the numbers differ per file even for one key. Here es carries 101659 and 29
                // while ja carries 130870 and 37, so each entry's numbers belong with its own path
                // and key.
                c0_2 resourceFileEntry = new c0_2(ofLanguage, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101659, 29);
                Set ofLanguage2 = l_2.a("ja");
                c0_2 resourceFileEntry2 = new c0_2(ofLanguage2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 130870, 37);
                Set ofLanguage3 = l_2.a("ko");
                c0_2 resourceFileEntry3 = new c0_2(ofLanguage3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99187, 29);
                // Regional Chinese entries combine a language qualifier and a region qualifier in
                // one set built by wp.l_2.N, while es, ja, ko and plain zh use a language-only set
                // from l_2.a.
                c0_2 resourceFileEntry4 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87916, 33);
                // zh-TW is built like zh-HK and differs only in the region string, its file path
                // and its numbers.
                c0_2 resourceFileEntry5 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88378, 33);
                // The plain zh entry is listed after both regional ones, so the HK and TW files
                // come earlier in the list than the language-only file.
                c0_2 resourceFileEntry6 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88337, 33);
                // The default entry uses wp.u_2.a as its qualifier set instead of a language and
                // closes the list, and string:following is the key handed to o0_2 alongside it.
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 93463, 29)}), "string:following");
            // Same seven-entry layout as kind 6 over the same seven files, but with different
            // numbers: the es file here gets 124232 and 84 instead of 101659 and 29.
            case 7:
                Set ofLanguage4 = l_2.a("es");
                c0_2 resourceFileEntry7 = new c0_2(ofLanguage4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124232, 84);
                Set ofLanguage5 = l_2.a("ja");
                c0_2 resourceFileEntry8 = new c0_2(ofLanguage5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157422, 88);
                Set ofLanguage6 = l_2.a("ko");
                c0_2 resourceFileEntry9 = new c0_2(ofLanguage6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121644, 88);
                c0_2 resourceFileEntry10 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108445, 72);
                c0_2 resourceFileEntry11 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108979, 72);
                c0_2 resourceFileEntry12 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108673, 72);
                // Every case builds its list in the same order (es, ja, ko, zh-HK, zh-TW, zh,
                // default) and no list is shared between cases, so a new locale would have to be
                // added to each case separately.
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, resourceFileEntry11, resourceFileEntry12, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114543, 72)}), "string:menu_show_video_timeline_bluesky");
            // Same layout again, with larger numbers for this key: 278 for ja against 202 for the
            // default file.
            case 8:
                Set ofLanguage7 = l_2.a("es");
                c0_2 resourceFileEntry13 = new c0_2(ofLanguage7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 144773, 230);
                Set ofLanguage8 = l_2.a("ja");
                c0_2 resourceFileEntry14 = new c0_2(ofLanguage8, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183409, 278);
                Set ofLanguage9 = l_2.a("ko");
                c0_2 resourceFileEntry15 = new c0_2(ofLanguage9, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 142645, 238);
                c0_2 resourceFileEntry16 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127142, 162);
                c0_2 resourceFileEntry17 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127704, 162);
                c0_2 resourceFileEntry18 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127278, 162);
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133530, 202)}), "string:publish_image_description_edit_description");
            // Same layout; here es, ko, zh, both regional zh files and the default all share 64 as
            // their second number, while ja alone has 88.
            case 9:
                Set ofLanguage10 = l_2.a("es");
                c0_2 resourceFileEntry19 = new c0_2(ofLanguage10, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164224, 64);
                Set ofLanguage11 = l_2.a("ja");
                c0_2 resourceFileEntry20 = new c0_2(ofLanguage11, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 207500, 88);
                Set ofLanguage12 = l_2.a("ko");
                c0_2 resourceFileEntry21 = new c0_2(ofLanguage12, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 162680, 64);
                c0_2 resourceFileEntry22 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 143837, 64);
                c0_2 resourceFileEntry23 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144459, 64);
                c0_2 resourceFileEntry24 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 143933, 64);
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry19, resourceFileEntry20, resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 150957, 64)}), "string:share_pattern_selector_title");
            // Same layout; the regional files differ here, with 57 for zh-HK but 61 for zh-TW, so
            // entries for one language do not share numbers.
            case 10:
                Set ofLanguage13 = l_2.a("es");
                c0_2 resourceFileEntry25 = new c0_2(ofLanguage13, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186951, 61);
                Set ofLanguage14 = l_2.a("ja");
                c0_2 resourceFileEntry26 = new c0_2(ofLanguage14, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 234032, 81);
                Set ofLanguage15 = l_2.a("ko");
                c0_2 resourceFileEntry27 = new c0_2(ofLanguage15, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185511, 81);
                c0_2 resourceFileEntry28 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163436, 57);
                c0_2 resourceFileEntry29 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164179, 61);
                c0_2 resourceFileEntry30 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163617, 57);
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry25, resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172314, 57)}), "string:user_reported_message_bluesky");
            // Same layout; every entry here, the default included, has 35 as its second number.
            // The first numbers still differ per file, from 38739 for zh-HK to 58735 for ja.
            case 11:
                Set ofLanguage16 = l_2.a("es");
                c0_2 resourceFileEntry31 = new c0_2(ofLanguage16, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 44733, 35);
                Set ofLanguage17 = l_2.a("ja");
                c0_2 resourceFileEntry32 = new c0_2(ofLanguage17, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 58735, 35);
                Set ofLanguage18 = l_2.a("ko");
                c0_2 resourceFileEntry33 = new c0_2(ofLanguage18, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44317, 35);
                c0_2 resourceFileEntry34 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 38739, 35);
                c0_2 resourceFileEntry35 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 39301, 35);
                c0_2 resourceFileEntry36 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39071, 35);
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, resourceFileEntry36, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42052, 35)}), "string:config_notification_led");
            // Same layout; zh-TW carries 105, more than zh and zh-HK at 97, and the default file
            // has 89.
            case 12:
                Set ofLanguage19 = l_2.a("es");
                c0_2 resourceFileEntry37 = new c0_2(ofLanguage19, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 79900, 93);
                Set ofLanguage20 = l_2.a("ja");
                c0_2 resourceFileEntry38 = new c0_2(ofLanguage20, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 104773, 97);
                Set ofLanguage21 = l_2.a("ko");
                c0_2 resourceFileEntry39 = new c0_2(ofLanguage21, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77052, 93);
                c0_2 resourceFileEntry40 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 68917, 97);
                c0_2 resourceFileEntry41 = new c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69327, 105);
                c0_2 resourceFileEntry42 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69354, 97);
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry37, resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, resourceFileEntry41, resourceFileEntry42, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73542, 89)}), "string:copy_option_display_name_handle_with_body");
            // Only one entry here: the drawable has no locale variants and uses the default
            // qualifier set wp.u_2.a. It passes -1 for both numbers and is wrapped through ga0.f
            // into a g_2 with a drawable key instead of an o0_2.
            case 13:
                return new g_2(ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_list_24.xml", -1, -1)), "drawable:baseline_list_24");
            // Kind 14 returns the result of the static a() on the preferences response class.
            case 14:
                return ActorGetPreferencesResponse.a();
            // Kind 15 and any other value, negative ones included, fall through to the
            // reposted-view icon.
            default:
                return MenuActionType2.getRepostedViewIcon();
        }
    }
}
