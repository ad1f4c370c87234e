/*
 * Returns one of several values on demand, chosen by an integer fixed at construction. Ids 0 to 5
 * delegate to supplierLambda methods on other screens and helpers. Ids 6 to 11, and any other id,
 * build a string-resource descriptor. Each descriptor is an o0_2 holding a "string:" key and a set
 * of seven c0_2 entries, one per strings file, each pairing a qualifier set with a path and two
 * integers. Nothing is cached, so every invoke builds new sets and entries.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendScreenKt;
import com.fennoria.publish_common.picker.CameraPicker;
import com.fennoria.review.ReviewHelper;

import g2.l_2;

import java.util.Set;

import vs.c0_2;
import vs.o0_2;
import vs.t_2;
import vs.u_2;

public final class AccountRelationSupplier implements kq.a_2 {
    /**
     * Picks the branch in invoke. Negative ids and ids above 11 both fall into the default branch,
     * so a mistyped id quietly yields the config_subscription_via_s_tortafen descriptor instead of
     * failing.
     */
    public final int classId;

    public AccountRelationSupplier(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            // Ids 0 to 5 each forward to a no-argument supplierLambda on a different class and
            // return its result unchanged; this class adds no logic around them.
            case 0:
                return MultiAccountRelationManagerPresenter.supplierLambda();
            case 1:
                return BsTimelineScreenListenerImpl.supplierLambda();
            case 2:
                return SearchAroundPostsPresenter.supplierLambda();
            case 3:
                return MkyTrendScreenKt.supplierLambda();
            case 4:
                return CameraPicker.supplierLambda();
            case 5:
                return ReviewHelper.supplierLambda();
            case 6:
                // Single-qualifier sets come from l_2.a with one string. The compound ones further
                // down are built by wp.l_2.N from a t_2 array that holds a vs.r_2 and a u_2
                // element.
                Set set = l_2.a("es");
                // The two integers after the path belong to this key in this file; the same path
                // appears in every case with other numbers. For example, the values-es file
                // carries 8414 and 135 here but 115241 and 47 for menu_emoji_reaction. Copying a
                // case for a new key means replacing both numbers for each of the seven files.
                c0_2 resourceFileEntry = new c0_2(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 8414, 135);
                Set set2 = l_2.a("ja");
                c0_2 resourceFileEntry2 = new c0_2(set2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 10717, 131);
                Set set3 = l_2.a("ko");
                c0_2 resourceFileEntry3 = new c0_2(set3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 8714, 119);
                // The zh-rHK and zh-rTW entries share vs.r_2("zh") and differ only in their u_2
                // element. A third entry uses zh alone, so the descriptor lists three separate zh
                // files. In this case the HK and TW entries carry identical numbers, 7782 and 95,
                // while the plain zh entry has 7778 and 95.
                Set set4 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry4 = new c0_2(set4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7782, 95);
                Set set5 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry5 = new c0_2(set5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7782, 95);
                c0_2 resourceFileEntry6 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7778, 95);
                // The last entry uses wp.u_2.a instead of a built qualifier set and points at the
                // values folder with no suffix. Every case includes such an entry, alongside the
                // six suffixed ones.
                c0_2 resourceFileEntry7 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 8594, 119);
                // All seven entries go into one set through wp.l_2.N, in the same array order in
                // every case, so the cases differ only in their numbers and key.
                Set set6 = wp.l_2.N(new c0_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, resourceFileEntry7});
                // The key is "string:" followed by the resource name. The numbers above were
                // written for this name only, so renaming the key alone leaves the entries paired
                // with another name's numbers.
                return new o0_2(set6, "string:bluepane_onboarding_page2_item1");
            // Same seven-file layout for menu_emoji_reaction. The second integer is 47 for every
            // file except ja, which has 63, so it can differ between files even for one key.
            case 7:
                Set set7 = l_2.a("es");
                c0_2 resourceFileEntry8 = new c0_2(set7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115241, 47);
                Set set8 = l_2.a("ja");
                c0_2 resourceFileEntry9 = new c0_2(set8, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147043, 63);
                Set set9 = l_2.a("ko");
                c0_2 resourceFileEntry10 = new c0_2(set9, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112725, 47);
                Set set10 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry11 = new c0_2(set10, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100354, 47);
                Set set11 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry12 = new c0_2(set11, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100836, 47);
                c0_2 resourceFileEntry13 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100636, 47);
                c0_2 resourceFileEntry14 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106548, 47);
                Set set12 = wp.l_2.N(new c0_2[]{resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, resourceFileEntry14});
                return new o0_2(set12, "string:menu_emoji_reaction");
            // pane_name_mytweet uses 41 as the second integer for the six suffixed files and 37
            // for the unsuffixed values file.
            case 8:
                Set set13 = l_2.a("es");
                c0_2 resourceFileEntry15 = new c0_2(set13, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136650, 41);
                Set set14 = l_2.a("ja");
                c0_2 resourceFileEntry16 = new c0_2(set14, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173484, 41);
                Set set15 = l_2.a("ko");
                c0_2 resourceFileEntry17 = new c0_2(set15, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134438, 41);
                Set set16 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry18 = new c0_2(set16, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119807, 41);
                Set set17 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry19 = new c0_2(set17, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120385, 41);
                c0_2 resourceFileEntry20 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119987, 41);
                c0_2 resourceFileEntry21 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125913, 37);
                Set set18 = wp.l_2.N(new c0_2[]{resourceFileEntry15, resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, resourceFileEntry20, resourceFileEntry21});
                return new o0_2(set18, "string:pane_name_mytweet");
            // review_dialog_message has the widest spread: 125 for es and the three zh files, 321
            // for ja, 177 for ko and 121 for the unsuffixed file.
            case 9:
                Set set19 = l_2.a("es");
                c0_2 resourceFileEntry22 = new c0_2(set19, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160013, 125);
                Set set20 = l_2.a("ja");
                c0_2 resourceFileEntry23 = new c0_2(set20, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 202177, 321);
                Set set21 = l_2.a("ko");
                c0_2 resourceFileEntry24 = new c0_2(set21, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158541, 177);
                Set set22 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry25 = new c0_2(set22, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140190, 125);
                Set set23 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry26 = new c0_2(set23, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140788, 125);
                c0_2 resourceFileEntry27 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140294, 125);
                c0_2 resourceFileEntry28 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147230, 121);
                Set set24 = wp.l_2.N(new c0_2[]{resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, resourceFileEntry25, resourceFileEntry26, resourceFileEntry27, resourceFileEntry28});
                return new o0_2(set24, "string:review_dialog_message");
            // translate_app_guide_dialog_title: the three zh entries share 68 as the second
            // integer, while es and ko use 88, ja 112 and the unsuffixed file 84.
            case 10:
                Set set25 = l_2.a("es");
                c0_2 resourceFileEntry29 = new c0_2(set25, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180057, 88);
                Set set26 = l_2.a("ja");
                c0_2 resourceFileEntry30 = new c0_2(set26, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225711, 112);
                Set set27 = l_2.a("ko");
                c0_2 resourceFileEntry31 = new c0_2(set27, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178481, 88);
                Set set28 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry32 = new c0_2(set28, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157451, 68);
                Set set29 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry33 = new c0_2(set29, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158101, 68);
                c0_2 resourceFileEntry34 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157547, 68);
                c0_2 resourceFileEntry35 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165613, 84);
                Set set30 = wp.l_2.N(new c0_2[]{resourceFileEntry29, resourceFileEntry30, resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35});
                return new o0_2(set30, "string:translate_app_guide_dialog_title");
            // config_enable_pinch_zoom: the zh entries share 56, ja and the unsuffixed file share
            // 68, es has 84 and ko 76. Here ko's first integer, 33660, is higher than es's 33384.
            case 11:
                Set set31 = l_2.a("es");
                c0_2 resourceFileEntry36 = new c0_2(set31, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 33384, 84);
                Set set32 = l_2.a("ja");
                c0_2 resourceFileEntry37 = new c0_2(set32, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 42681, 68);
                Set set33 = l_2.a("ko");
                c0_2 resourceFileEntry38 = new c0_2(set33, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 33660, 76);
                Set set34 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry39 = new c0_2(set34, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 29596, 56);
                Set set35 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry40 = new c0_2(set35, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 29648, 56);
                c0_2 resourceFileEntry41 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 29446, 56);
                c0_2 resourceFileEntry42 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 31406, 68);
                Set set36 = wp.l_2.N(new c0_2[]{resourceFileEntry36, resourceFileEntry37, resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, resourceFileEntry41, resourceFileEntry42});
                return new o0_2(set36, "string:config_enable_pinch_zoom");
            // Reached by id 12 and by every id not matched above, negatives included. All seven
            // entries here share 78 as the second integer and differ only in the first.
            default:
                Set set37 = l_2.a("es");
                c0_2 resourceFileEntry43 = new c0_2(set37, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 65478, 78);
                Set set38 = l_2.a("ja");
                c0_2 resourceFileEntry44 = new c0_2(set38, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 86476, 86);
                Set set39 = l_2.a("ko");
                c0_2 resourceFileEntry45 = new c0_2(set39, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 63538, 78);
                Set set40 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry46 = new c0_2(set40, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 56319, 78);
                Set set41 = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry47 = new c0_2(set41, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 56697, 78);
                c0_2 resourceFileEntry48 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 56788, 78);
                c0_2 resourceFileEntry49 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 60181, 78);
                Set set42 = wp.l_2.N(new c0_2[]{resourceFileEntry43, resourceFileEntry44, resourceFileEntry45, resourceFileEntry46, resourceFileEntry47, resourceFileEntry48, resourceFileEntry49});
                // Unlike the numbered cases, this descriptor is what any unmatched id returns, so
                // its key must stay valid even for callers that pass an unexpected id.
                return new o0_2(set42, "string:config_subscription_via_s_tortafen");
        }
    }
}
