/*
 * Returns one of twelve fixed values, chosen by the integer given at construction, so a single
 * class can serve as many different no-argument suppliers behind the kq.a_2 interface. Ids 0 to 4
 * each forward to one static call in another package. Any id outside 0 to 11 falls to a static
 * call on the well-known OAuth authorization server response class. Ids 5 to 11 each build seven
 * entries. Each entry pairs a qualifier set with the path of a strings.commonMain.cvr file and two
 * numbers. The entries are gathered into one set and wrapped with a "string:" key. Nothing changes
 * after construction, so repeated calls with the same id repeat the same work.
 */
package com.fennoria.android_core;

import com.fennoria.android_main.ui.AboutActivity;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.review.ComposableSingletons$ReviewDialogScreenKt;

import java.util.Set;

import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse;

/**
 * The instance holds only the id; all branching happens per call in invoke.
 */
public final class IndexedValueSupplier2 implements kq.a_2 {
    /**
     * Set once by the constructor and read on every invoke; being final, one instance always takes
     * the same branch.
     */
    public final int $id;

    /**
     * Accepts any int without a range check; negatives and values above 11 are not rejected here
     * but reach the default branch.
     */
    public IndexedValueSupplier2(int id) {
        this.$id = id;
    }

    /**
     * Nothing is cached, so every call re-runs its branch. For ids 5 to 11 that means seven new
     * entry objects, several new sets and a new wrapper each time.
     */
    @Override
    public final Object invoke() {
        // Declared ahead of the switch because all case labels share one block scope. Each of
        // these seven is assigned in exactly one of cases 5 to 11 (allSet in 5, allSet7 in 11) and
        // read only to build that case's return value.
        Set allSet;
        Set allSet2;
        Set allSet3;
        Set allSet4;
        Set allSet5;
        Set allSet6;
        Set allSet7;
        switch (this.$id) {
            // Ids 0 to 4 pass through whatever the named static method returns, with no arguments
            // and no further processing.
            case 0:
                return TPIcons.fetchPersonalIcon();
            case 1:
                return AboutActivity.doNothing();
            case 2:
                return MkyAntennaLongClickMenuPresenterKt.debugActionLabel();
            case 3:
                return MkyNoteTapMenuPresenterKt.getRenoteLabel();
            case 4:
                return ComposableSingletons$ReviewDialogScreenKt.invokeUnitLambda();
            case 5:
                // First of seven entries: a set made by g2.l_2.a from "es", the values-es path,
                // and the numbers 7137 and 39. The ja and ko entries below follow the same shape
                // with their own folder and numbers.
                Set localeSetOf = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry = new vs.c0_2(localeSetOf, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 7137L, 39L);
                Set localeSetOf2 = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry2 = new vs.c0_2(localeSetOf2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 9202L, 43L);
                Set localeSetOf3 = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry3 = new vs.c0_2(localeSetOf3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 7481L, 35L);
                // Region-specific folders need two objects, one built by vs.r_2 from "zh" and one
                // by vs.u_2 from "HK". They are joined by wp.l_2.N into a single set that matches
                // the values-zh-rHK folder named in the path.
                Set allSet9 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry4 = new vs.c0_2(allSet9, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 6701L, 35L);
                Set allSet10 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry5 = new vs.c0_2(allSet10, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 6697L, 35L);
                // The plain "zh" entry is built separately from the HK and TW ones, so a zh
                // qualifier set exists with and without a region.
                Set localeSetOf4 = g2.l_2.a("zh");
                // The seventh entry takes wp.u_2.a instead of a set from g2.l_2.a and points at
                // the unqualified values folder. Every case from 5 to 11 therefore lists the six
                // qualified folders plus the base one, in the same order.
                allSet = wp.l_2.N(new vs.c0_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, new vs.c0_2(localeSetOf4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 6697L, 35L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 7407L, 39L)});
                // The returned object combines the seven-entry set with the key. Only the key and
                // the two numbers per file differ between cases. For example, the base-folder file
                // gets 7407 and 39 here but 105704 and 53 in case 6.
                return new vs.o0_2(allSet, "string:auto_backup_restore");
            // Same seven folders as case 5 with a different key. The first number for each file is
            // much larger here, such as 114297 for es against 7137 in case 5, so numbers cannot be
            // copied from one case to another.
            case 6:
                Set localeSetOf5 = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry6 = new vs.c0_2(localeSetOf5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114297L, 57L);
                Set localeSetOf6 = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry7 = new vs.c0_2(localeSetOf6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146043L, 77L);
                Set localeSetOf7 = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry8 = new vs.c0_2(localeSetOf7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 111801L, 73L);
                Set allSet11 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry9 = new vs.c0_2(allSet11, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99518L, 53L);
                Set allSet12 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry10 = new vs.c0_2(allSet12, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 99996L, 53L);
                Set localeSetOf8 = g2.l_2.a("zh");
                // The zh and base entries are written inline in the array rather than held in
                // named locals; the result is the same seven-entry set.
                allSet2 = wp.l_2.N(new vs.c0_2[]{resourceFileEntry6, resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, new vs.c0_2(localeSetOf8, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 99842L, 53L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 105704L, 53L)});
                return new vs.o0_2(allSet2, "string:menu_create_favorite_favorite_misskey");
            // Within one case the second number can vary by folder: here es has 71, ja 95 and ko
            // 103. Each entry's numbers must be kept with its own path.
            case 7:
                Set localeSetOf9 = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry11 = new vs.c0_2(localeSetOf9, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 133622L, 71L);
                Set localeSetOf10 = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry12 = new vs.c0_2(localeSetOf10, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 169760L, 95L);
                Set localeSetOf11 = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry13 = new vs.c0_2(localeSetOf11, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 131322L, 103L);
                Set allSet13 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry14 = new vs.c0_2(allSet13, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117039L, 75L);
                Set allSet14 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry15 = new vs.c0_2(allSet14, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 117613L, 75L);
                Set localeSetOf12 = g2.l_2.a("zh");
                // The zh-rHK and zh files here share the second number 75 but have different first
                // numbers (117039 and 117219), so entries for related folders are not
                // interchangeable.
                allSet3 = wp.l_2.N(new vs.c0_2[]{resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, new vs.c0_2(localeSetOf12, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 117219L, 75L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123109L, 75L)});
                return new vs.o0_2(allSet3, "string:notification_new_reply_text");
            // This key carries the largest second numbers in the class, ranging from 164 for
            // zh-rHK and zh to 244 for ja.
            case 8:
                Set localeSetOf13 = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry16 = new vs.c0_2(localeSetOf13, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 158568L, 172L);
                Set localeSetOf14 = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry17 = new vs.c0_2(localeSetOf14, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 199736L, 244L);
                Set localeSetOf15 = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry18 = new vs.c0_2(localeSetOf15, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 157056L, 172L);
                Set allSet15 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry19 = new vs.c0_2(allSet15, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 138829L, 164L);
                Set allSet16 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry20 = new vs.c0_2(allSet16, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 139407L, 172L);
                Set localeSetOf16 = g2.l_2.a("zh");
                // The base folder's entry (145853, 172) is listed last, as in every other case.
                allSet4 = wp.l_2.N(new vs.c0_2[]{resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, resourceFileEntry20, new vs.c0_2(localeSetOf16, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 138941L, 164L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 145853L, 172L)});
                return new vs.o0_2(allSet4, "string:request_to_grant_location_permission_on_settings");
            // Built the same way as the cases above. Only the key and the fourteen numbers change.
            case 9:
                Set localeSetOf17 = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry21 = new vs.c0_2(localeSetOf17, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178136L, 50L);
                Set localeSetOf18 = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry22 = new vs.c0_2(localeSetOf18, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 223510L, 70L);
                Set localeSetOf19 = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry23 = new vs.c0_2(localeSetOf19, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 176608L, 58L);
                Set allSet17 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry24 = new vs.c0_2(allSet17, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 155761L, 50L);
                Set allSet18 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry25 = new vs.c0_2(allSet18, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156411L, 50L);
                Set localeSetOf20 = g2.l_2.a("zh");
                // In this case the base folder's second number is 46, below the es value of 50, so
                // no single folder always carries the largest value.
                allSet5 = wp.l_2.N(new vs.c0_2[]{resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, resourceFileEntry25, new vs.c0_2(localeSetOf20, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 155857L, 50L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 163903L, 46L)});
                return new vs.o0_2(allSet5, "string:title_activity_list_create");
            // Here ja's second number, 124, is more than double es's 48, while the three zh
            // folders share 100.
            case 10:
                Set localeSetOf21 = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry26 = new vs.c0_2(localeSetOf21, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 31965L, 48L);
                Set localeSetOf22 = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry27 = new vs.c0_2(localeSetOf22, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 40008L, 124L);
                Set localeSetOf23 = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry28 = new vs.c0_2(localeSetOf23, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 32249L, 48L);
                Set allSet19 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry29 = new vs.c0_2(allSet19, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 28225L, 100L);
                Set allSet20 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry30 = new vs.c0_2(allSet20, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 28277L, 100L);
                Set localeSetOf24 = g2.l_2.a("zh");
                // Case 10 ends like the rest: the base-folder entry closes the array before the
                // set is wrapped with its key.
                allSet6 = wp.l_2.N(new vs.c0_2[]{resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new vs.c0_2(localeSetOf24, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 28075L, 100L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 29649L, 92L)});
                return new vs.o0_2(allSet6, "string:config_display_settings_category_summary");
            // Last keyed case; any larger id goes to the default branch.
            case 11:
                Set localeSetOf25 = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry31 = new vs.c0_2(localeSetOf25, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 63208L, 91L);
                Set localeSetOf26 = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry32 = new vs.c0_2(localeSetOf26, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 83998L, 91L);
                Set localeSetOf27 = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry33 = new vs.c0_2(localeSetOf27, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 61176L, 83L);
                Set allSet21 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry34 = new vs.c0_2(allSet21, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 54353L, 75L);
                Set allSet22 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry35 = new vs.c0_2(allSet22, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 54731L, 75L);
                Set localeSetOf28 = g2.l_2.a("zh");
                allSet7 = wp.l_2.N(new vs.c0_2[]{resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, new vs.c0_2(localeSetOf28, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 54822L, 75L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 58115L, 75L)});
                // The key ends in non-ASCII characters written as Unicode escapes and is passed
                // through unchanged as part of the identifier.
                return new vs.o0_2(allSet7, "string:config_show_tweet_confirm_dialog_title_\u305e\u30fc\u307a\u3093");
            default:
                // Reached for every id not matched above, including negatives and values from 12
                // upward; it returns whatever the static g() call on this class returns.
                return WellKnownOAuthAuthorizationServerResponse.g();
        }
    }
}
