/*
 * Turns a fixed integer index into a value on each invoke call, with no state beyond that index.
 * Indices 0 to 5 return the result of a static method on another class. Every other index builds a
 * new o0_2 that pairs a string: key with a set of seven c0_2 entries, one for each strings file.
 * Those seven are the es, ja, ko, zh-rHK, zh-rTW, zh and unqualified values/ files, and each entry
 * carries two long numbers of its own.
 */
package com.fennoria.core.config;

import com.fennoria.db_impl.ApiCallHistoryDataStoreImpl;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;

import java.util.Set;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

/**
 * invoke is the only member overridden from kq.a_2, so one class serves many call sites by
 * carrying an index instead of needing one class per value.
 */
public final class ConfigValueSupplier2 implements kq.a_2 {
    /**
     * No range check is made on the index, so any int is accepted; values outside 0 to 11, such as
     * 12 or -1, are not rejected but reach the default branch and produce the
     * config_upload_image_quality_summary entry set.
     */
    public ConfigValueSupplier2(int index) {
        this.index = index;
    }

    /**
     * Public and final, so it is fixed for the object's lifetime and is the only input that
     * decides which branch invoke takes.
     */
    public final int index;

    /**
     * Returns Object because the branches produce unrelated types, so a caller has to know which
     * index it built before using the result. From index 6 on, each call allocates new c0_2
     * entries, sets and an o0_2 rather than reusing earlier ones, so two calls on the same
     * instance return distinct objects.
     */
    @Override
    public final Object invoke() {
        // Every case ends in a return, so there is no fall-through from one case into the next.
        switch (this.index) {
            // Indices 0 to 5 hand back whatever the named static method returns, with no
            // conversion or error handling added here.
            case 0:
                return TPConfig2ExKt.getLoadDoneMessage();
            case 1:
                return ApiCallHistoryDataStoreImpl.obtainMainDatabase();
            case 2:
                return BsProfileViewModel.describeInitialLoad();
            case 3:
                return BsTimelineViewModel.resolveClickPagerScrollPos();
            case 4:
                return MstListMemberPresenter.noOpResult();
            case 5:
                return MkyProfileEditViewModel.fieldMaxState();
            // Index 6 builds the entry set for string:event_log_message_no_new_posts_misskey; each
            // language-only entry gets its set from g2.l_2.a with a single code, here "es".
            case 6:
                Set es2 = g2.l_2.a("es");
                // The two trailing longs belong to this file and this key only: the Spanish file
                // passes 97923 and 74 here, while the same Spanish file under index 7 passes
                // 119677 and 44.
                c0_2 resourceFileEntry = new c0_2(es2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 97923L, 74L);
                Set ja2 = g2.l_2.a("ja");
                c0_2 resourceFileEntry2 = new c0_2(ja2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 125816L, 106L);
                Set ko = g2.l_2.a("ko");
                c0_2 resourceFileEntry3 = new c0_2(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 95291L, 70L);
                // A region-qualified entry needs two items, so its set comes from wp.l_2.N over an
                // array holding an r_2 for "zh" and a u_2 for "HK", matching the values-zh-rHK
                // directory named in the path.
                Set zhHk2 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry4 = new c0_2(zhHk2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 84508L, 66L);
                Set zhTw2 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry5 = new c0_2(zhTw2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 84974L, 66L);
                Set zh2 = g2.l_2.a("zh");
                // Plain zh is a separate entry from zh-rHK and zh-rTW, with its own file and
                // numbers: 84925 here against 84508 and 84974.
                c0_2 resourceFileEntry6 = new c0_2(zh2, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 84925L, 66L);
                // The unqualified values/ entry is given the shared wp.u_2.a value instead of a
                // set built from codes.
                wp.u_2 rootLocale5 = wp.u_2.a;
                // All seven entries go to wp.l_2.N in the order es, ja, ko, zh-rHK, zh-rTW, zh,
                // then values/.
                Set entries2 = wp.l_2.N(new c0_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, new c0_2(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 89769L, 62L)});
                return new o0_2(entries2, "string:event_log_message_no_new_posts_misskey");
            // Indices 7 to 11 and the default repeat the seven-file pattern with other numbers and
            // keys, so changing one key means updating all seven of its entries together, since no
            // pair of numbers is shared across keys.
            case 7:
                Set es3 = g2.l_2.a("es");
                c0_2 resourceFileEntry7 = new c0_2(es3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119677L, 44L);
                Set ja3 = g2.l_2.a("ja");
                c0_2 resourceFileEntry8 = new c0_2(ja3, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152459L, 48L);
                Set ko2 = g2.l_2.a("ko");
                c0_2 resourceFileEntry9 = new c0_2(ko2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117241L, 44L);
                Set zhHk3 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry10 = new c0_2(zhHk3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104438L, 40L);
                Set zhTw3 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry11 = new c0_2(zhTw3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104932L, 44L);
                Set zh3 = g2.l_2.a("zh");
                c0_2 resourceFileEntry12 = new c0_2(zh3, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104674L, 40L);
                wp.u_2 rootLocale6 = wp.u_2.a;
                Set entries3 = wp.l_2.N(new c0_2[]{resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, resourceFileEntry11, resourceFileEntry12, new c0_2(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110612L, 40L)});
                // The key keeps the string: prefix in front of the resource name, as in every
                // branch.
                return new o0_2(entries3, "string:menu_search_user");
            case 8:
                Set es4 = g2.l_2.a("es");
                c0_2 resourceFileEntry13 = new c0_2(es4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141577L, 67L);
                Set ja4 = g2.l_2.a("ja");
                c0_2 resourceFileEntry14 = new c0_2(ja4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179651L, 59L);
                Set ko3 = g2.l_2.a("ko");
                c0_2 resourceFileEntry15 = new c0_2(ko3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139337L, 59L);
                Set zhHk4 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry16 = new c0_2(zhHk4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124374L, 51L);
                Set zhTw4 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry17 = new c0_2(zhTw4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124972L, 51L);
                Set zh4 = g2.l_2.a("zh");
                c0_2 resourceFileEntry18 = new c0_2(zh4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124558L, 51L);
                wp.u_2 rootLocale7 = wp.u_2.a;
                Set entries4 = wp.l_2.N(new c0_2[]{resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, new c0_2(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130540L, 59L)});
                // Index 8 passes 59 as the second number for the ja, ko and values/ files but 67
                // for es and 51 for the three zh entries.
                return new o0_2(entries4, "string:profile_edit_screen_name_text_dummy");
            case 9:
                Set es5 = g2.l_2.a("es");
                c0_2 resourceFileEntry19 = new c0_2(es5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 16037L, 92L);
                Set ja5 = g2.l_2.a("ja");
                c0_2 resourceFileEntry20 = new c0_2(ja5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 19948L, 144L);
                Set ko4 = g2.l_2.a("ko");
                c0_2 resourceFileEntry21 = new c0_2(ko4, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 16529L, 112L);
                Set zhHk5 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                // Here zh-rHK and zh both pass 14325 and 68 while zh-rTW passes 14349 and 72;
                // equal numbers do not merge entries, since each path stays its own c0_2.
                c0_2 resourceFileEntry22 = new c0_2(zhHk5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 14325L, 68L);
                Set zhTw5 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry23 = new c0_2(zhTw5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 14349L, 72L);
                Set zh5 = g2.l_2.a("zh");
                c0_2 resourceFileEntry24 = new c0_2(zh5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 14325L, 68L);
                wp.u_2 rootLocale8 = wp.u_2.a;
                Set entries5 = wp.l_2.N(new c0_2[]{resourceFileEntry19, resourceFileEntry20, resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, new c0_2(rootLocale8, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 15393L, 72L)});
                // Index 9 builds the set for string:cancel_mute_user_confirm_message.
                return new o0_2(entries5, "string:cancel_mute_user_confirm_message");
            case 10:
                Set es6 = g2.l_2.a("es");
                c0_2 resourceFileEntry25 = new c0_2(es6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179409L, 33L);
                Set ja6 = g2.l_2.a("ja");
                c0_2 resourceFileEntry26 = new c0_2(ja6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 224887L, 33L);
                Set ko5 = g2.l_2.a("ko");
                // Under index 10 the Korean entry passes 41, while the three zh entries and
                // values/ all pass 29.
                c0_2 resourceFileEntry27 = new c0_2(ko5, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177809L, 41L);
                Set zhHk6 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry28 = new c0_2(zhHk6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156859L, 29L);
                Set zhTw6 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry29 = new c0_2(zhTw6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157509L, 29L);
                Set zh6 = g2.l_2.a("zh");
                c0_2 resourceFileEntry30 = new c0_2(zh6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156955L, 29L);
                wp.u_2 rootLocale9 = wp.u_2.a;
                Set entries6 = wp.l_2.N(new c0_2[]{resourceFileEntry25, resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new c0_2(rootLocale9, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165005L, 29L)});
                // Returns the set for string:tooltip_draft.
                return new o0_2(entries6, "string:tooltip_draft");
            case 11:
                Set es7 = g2.l_2.a("es");
                // Index 11 passes 32 as the second number for all seven files.
                c0_2 resourceFileEntry31 = new c0_2(es7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 40512L, 32L);
                Set ja7 = g2.l_2.a("ja");
                c0_2 resourceFileEntry32 = new c0_2(ja7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 53486L, 32L);
                Set ko6 = g2.l_2.a("ko");
                c0_2 resourceFileEntry33 = new c0_2(ko6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 40380L, 32L);
                Set zhHk7 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry34 = new c0_2(zhHk7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35572L, 32L);
                Set zhTw7 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry35 = new c0_2(zhTw7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 35652L, 32L);
                Set zh7 = g2.l_2.a("zh");
                c0_2 resourceFileEntry36 = new c0_2(zh7, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 35418L, 32L);
                wp.u_2 rootLocale10 = wp.u_2.a;
                Set entries7 = wp.l_2.N(new c0_2[]{resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, resourceFileEntry36, new c0_2(rootLocale10, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 38271L, 32L)});
                // Returns the set for string:config_mute_edit.
                return new o0_2(entries7, "string:config_mute_edit");
            // Reached for every index outside 0 to 11, including negatives.
            default:
                Set es8 = g2.l_2.a("es");
                c0_2 resourceFileEntry37 = new c0_2(es8, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 72991L, 91L);
                Set ja8 = g2.l_2.a("ja");
                // The Japanese second number, 267, is the largest in any branch, against 75 for
                // the values/ file under the same key.
                c0_2 resourceFileEntry38 = new c0_2(ja8, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 95545L, 267L);
                Set ko7 = g2.l_2.a("ko");
                c0_2 resourceFileEntry39 = new c0_2(ko7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 70563L, 103L);
                Set zhHk8 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry40 = new c0_2(zhHk8, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 62908L, 75L);
                Set zhTw8 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry41 = new c0_2(zhTw8, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 63282L, 75L);
                Set zh8 = g2.l_2.a("zh");
                c0_2 resourceFileEntry42 = new c0_2(zh8, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 63361L, 75L);
                wp.u_2 rootLocale11 = wp.u_2.a;
                Set entries8 = wp.l_2.N(new c0_2[]{resourceFileEntry37, resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, resourceFileEntry41, resourceFileEntry42, new c0_2(rootLocale11, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 66854L, 75L)});
                // Returns the set for string:config_upload_image_quality_summary, the fallback for
                // any unmatched index.
                return new o0_2(entries8, "string:config_upload_image_quality_summary");
        }
    }
}
