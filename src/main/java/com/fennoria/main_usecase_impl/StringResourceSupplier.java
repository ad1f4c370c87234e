/*
 * Returns a value chosen by an integer kind fixed at construction, through a no-argument invoke.
 * Kinds 0 to 4, and every kind outside 0 to 11, delegate to static methods on other classes. Kinds
 * 5 to 11 each build a new o0_2 that pairs one string key with seven per-locale .cvr file entries.
 * The supplier holds no state beyond kind, so repeated invoke calls with the same kind take the
 * same path.
 */
package com.fennoria.main_usecase_impl;

import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import g2.l_2;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import kq.a_2;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

// Supplies a value selected by kind: lazily created values or localized string resources
public final class StringResourceSupplier implements a_2 {
    /**
     * Only 0 through 11 select a dedicated case; negative or larger values all fall to the default
     * branch.
     */
    public final int kind;

    public StringResourceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each case returns directly from the switch, so no case falls through to the next.
        switch (this.kind) {
            // Cases 0 to 4 hand the whole result to another class's static method, which alone
            // decides what is returned.
            case 0:
                return ShowChangeAccountAliasDialogPresenter.alreadyShownMessage();
            case 1:
                return BsProfileViewModel.createListInfo();
            case 2:
                return MstListMemberPresenter.emptyAddListMemberMessage();
            case 3:
                return MkyProfileEditViewModel.bannerUrlState();
            case 4:
                return NotificationDelegate.removeNotificationMessage();
            // Cases 5 to 11 share one layout: a list built by wp.l_2.N of seven c0_2 entries, then
            // the key. The entries run in the order es, ja, ko, zh-rHK, zh-rTW, zh and the
            // unsuffixed values folder. Each entry carries a locale selector, the path of that
            // locale's strings file and two integers that differ per file and per key.
            case 5:
                // The zh-rHK and zh-rTW entries build their selector from two parts, "zh" plus
                // "HK" or "TW", matching the folder suffix. The es, ja, ko and plain zh entries
                // use l_2.a with a single code. The last entry uses wp.u_2.a and points at the
                // folder with no suffix.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 93595, 146), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 120440, 186), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 90823, 170), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 80608, 130), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 81066, 130), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 81041, 130), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 85865, 142)}), "string:emoji_palette_import_step2_new_misskey");
            case 6:
                // The seven paths are the same as in case 5, but the integers differ, such as
                // 110350 and 68 for the unsuffixed file instead of 85865 and 142. The integers on
                // an entry therefore belong to this key and cannot be copied from another case.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119391, 80), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152141, 84), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116987, 68), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104188, 68), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104682, 68), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104424, 68), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110350, 68)}), "string:menu_search_around_posts_misskey");
            case 7:
                // Every entry here carries 39 as its second integer, while the first ranges from
                // 124254 for zh-rHK to 179519 for ja, so only the first number tells these entries
                // apart.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141453, 39), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179519, 39), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139217, 39), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124254, 39), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124852, 39), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124438, 39), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130424, 39)}), "string:profile_edit_name_label");
            case 8:
                // The zh-rHK and zh entries hold the same pair, 13987 and 119, yet point at
                // different paths, so an entry is told apart by its path, not by its numbers.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 15671, 135), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 19518, 163), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 16123, 155), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 13987, 119), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 14003, 119), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 13987, 119), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 15091, 111)}), "string:campaign_tweet_done_message");
            case 9:
                // Every case lists its seven files separately, so a locale added to one key
                // appears only in the case where its entry is written.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186679, 41), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 233388, 45), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185227, 41), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163176, 37), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163915, 37), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163357, 37), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171898, 41)}), "string:upload_image_quality_good");
            case 10:
                // The key is the final constructor argument and is written as "string:" followed
                // by the resource name, as in every case from 5 to 11.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 36582, 57), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 46827, 77), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 36610, 77), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 32130, 73), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 32214, 73), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 31980, 73), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 34124, 73)}), "string:config_image_viewer_settings_category");
            case 11:
                // This key contains non-ASCII characters after its prefix and is passed exactly as
                // written.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 72667, 58), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 95069, 62), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 70227, 58), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 62616, 54), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 62990, 54), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 63069, 54), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 66554, 58)}), "string:config_tweet_load_ついぺん");
            // Any kind other than 0 to 11 reaches this branch, so an out-of-range kind returns the
            // MfmTokenParser initializer rather than failing.
            default:
                return MfmTokenParser.lazyInitializer();
        }
    }
}
