/*
 * Returns one of several fixed values from invoke(), chosen by the int selector given at
 * construction. Selectors 0 to 7 pass the call through to a static method in another module and
 * return whatever it gives. Selectors 8 to 14 each build a fresh set of per-locale entries, one
 * for each strings.commonMain.cvr path, and wrap it in a vs.o0_2 under a "string:" key. Any other
 * selector reaches the default branch. The only state is the final selector, so repeated calls on
 * one instance always take the same branch.
 */
package com.fennoria.android_core;

import com.fennoria.config_impl.compose2.ConfirmSettingsScreenKt;
import com.fennoria.core_compose.BouncingDraggableLogoKt;
import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;
import com.fennoria.periodic_job_impl.TabAutoUpdater;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

import java.util.Set;

import vs.r_2;

import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse;

/**
 * Implements kq.a_2 by supplying an Object from a no-argument invoke(), so one class can stand in
 * for many distinct suppliers that differ only in their selector value.
 */
final public class SwitchingSupplier2 implements kq.a_2 {

    // Picks which value invoke() produces
    public final int selector;

    /**
     * No range check is made here, so any int is accepted. For example, new SwitchingSupplier2(10)
     * builds the pane_name_dm resource on every invoke() call, and new SwitchingSupplier2(99) gets
     * the default result.
     */
    public SwitchingSupplier2(int selector) {
        this.selector = selector;
    }

    /**
     * The return type is Object, so callers must cast the result to whatever they expect for the
     * selector they built the instance with. A mismatch only shows up at the caller's cast, not
     * here.
     */
    @Override
    public final Object invoke() {
        switch (this.selector) {
            // Cases 0 through 7 return the called method's result unchanged. Whether that is a new
            // object or a shared one depends on the called method, not on this class.
            case 0:
                return TPIcons.fetchAchievement();
            case 1:
                return ConfirmSettingsScreenKt.noOpContent();
            case 2:
                return BouncingDraggableLogoKt.unitNoop();
            case 3:
                return UniversalPostView2Kt.emptyPostViewCallback6();
            case 4:
                return TabAutoUpdater.startMessage();
            case 5:
                return BsTimelineScreenListenerImpl.longClickReplyButtonLabel();
            case 6:
                return TabContentViewModel.createReloadSelectionDialogPresenter();
            case 7:
                return MkyNoteTapMenuPresenterKt.getRenoteWithOtherAccountLabel();
            // Cases 8-14: a string resource with its per-locale file entries
            case 8:
            {
                // Each locale entry pairs the Set returned by g2.l_2.a with one resource path and
                // two long values. Here the Spanish entry carries 7177 and 52, and the other
                // entries in this case carry their own pairs.
                Set esLocales = g2.l_2.a("es");
                vs.c0_2 esItem = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 7177L, 52L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaItem = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 9246L, 52L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koItem = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 7517L, 56L);
                // Region-qualified entries build their set with wp.l_2.N from a two-element vs.t_2
                // array, a language r_2("zh") followed by a region vs.u_2("HK"). Single-language
                // entries use g2.l_2.a instead. The folder name values-zh-rHK in the path matches
                // that pair.
                Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 zhHkItem = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 6737L, 56L);
                Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 zhTwItem = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 6733L, 56L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhItem = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 6733L, 56L);
                // The fallback entry passes the field wp.u_2.a where the other entries pass a
                // locale set. It points at the unqualified values folder, with 7447 and 48 in this
                // case.
                vs.c0_2 defaultItem = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 7447L, 48L);
                // Only the entries listed in this array reach the result. An entry built above but
                // left out of the array would be constructed and then discarded, so adding a
                // locale needs both a new entry and a new array slot.
                Set items = wp.l_2.N(new vs.c0_2[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem});
                // The key passed second to vs.o0_2 joins the "string:" prefix with the resource
                // name. Each case from 8 to 14 uses a different name.
                return new vs.o0_2(items, "string:auto_backup_saved_at");
            }

            // Same shape as case 8, with its own numbers per path. The second value changes
            // between locales under one key, for example 80 for ja against 48 for the default, so
            // it cannot be copied from one entry to another.
            case 9:
            {
                Set esLocales = g2.l_2.a("es");
                vs.c0_2 esItem = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114355L, 52L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaItem = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146121L, 80L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koItem = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 111875L, 56L);
                Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 zhHkItem = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99572L, 48L);
                Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 zhTwItem = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100050L, 48L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhItem = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 99896L, 48L);
                vs.c0_2 defaultItem = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 105758L, 48L);
                Set items = wp.l_2.N(new vs.c0_2[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem});
                return new vs.o0_2(items, "string:menu_create_favorite_favorite_tw");
            }

            // Seven entries again. Here es, ko and the default all carry 24 as their second value,
            // while ja carries 48.
            case 10:
            {
                Set esLocales = g2.l_2.a("es");
                vs.c0_2 esItem = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 135921L, 24L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaItem = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 172643L, 48L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koItem = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 133737L, 24L);
                Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 zhHkItem = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119134L, 28L);
                Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 zhTwItem = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 119712L, 28L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhItem = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119314L, 28L);
                vs.c0_2 defaultItem = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125240L, 24L);
                Set items = wp.l_2.N(new vs.c0_2[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem});
                return new vs.o0_2(items, "string:pane_name_dm");
            }

            // Only five entries are built here: ja, the three Chinese variants and the default,
            // with no es or ko entry.
            case 11:
            {
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaItem = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 193814L, 147L);
                Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 zhHkItem = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 134843L, 115L);
                Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 zhTwItem = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 135397L, 115L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhItem = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 134979L, 115L);
                vs.c0_2 defaultItem = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 141795L, 119L);
                // This array holds the five entries built above, so the result for this key has no
                // Spanish or Korean path.
                Set items = wp.l_2.N(new vs.c0_2[]{jaItem, zhHkItem, zhTwItem, zhItem, defaultItem});
                return new vs.o0_2(items, "string:rate_limit_list_does_not_include_api_v2");
            }

            // Follows the case 8 layout with seven entries, keyed to title_activity_list_edit.
            case 12:
            {
                Set esLocales = g2.l_2.a("es");
                vs.c0_2 esItem = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178187L, 48L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaItem = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 223581L, 56L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koItem = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 176667L, 52L);
                Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 zhHkItem = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 155812L, 48L);
                Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 zhTwItem = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156462L, 48L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhItem = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 155908L, 48L);
                vs.c0_2 defaultItem = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 163950L, 44L);
                Set items = wp.l_2.N(new vs.c0_2[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem});
                return new vs.o0_2(items, "string:title_activity_list_edit");
            }

            // Every one of the seven entries here carries 61 as its second value, while the first
            // values all differ, from 28438 for zh up to 40531 for ja.
            case 13:
            {
                Set esLocales = g2.l_2.a("es");
                vs.c0_2 esItem = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 32272L, 61L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaItem = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 40531L, 93L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koItem = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 32576L, 61L);
                Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 zhHkItem = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 28588L, 61L);
                Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 zhTwItem = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 28640L, 61L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhItem = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 28438L, 61L);
                vs.c0_2 defaultItem = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 30012L, 61L);
                Set items = wp.l_2.N(new vs.c0_2[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem});
                return new vs.o0_2(items, "string:config_download_filename_type");
            }

            // Seven entries, keyed to config_show_tweet_confirm_dialog_title plus a non-ASCII
            // suffix.
            case 14:
            {
                Set esLocales = g2.l_2.a("es");
                vs.c0_2 esItem = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 63300L, 83L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaItem = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 84090L, 91L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koItem = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 61260L, 83L);
                Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 zhHkItem = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 54429L, 83L);
                Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 zhTwItem = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 54807L, 83L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhItem = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 54898L, 83L);
                vs.c0_2 defaultItem = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 58191L, 79L);
                Set items = wp.l_2.N(new vs.c0_2[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem});
                // The suffix is written as Java Unicode escapes so the source stays ASCII. The
                // resulting string holds the escaped characters themselves, not the backslash
                // text, so an edit must keep those exact code points.
                return new vs.o0_2(items, "string:config_show_tweet_confirm_dialog_title_\u305f\u3044\u307a\u3093");
            }

            // Reached by any selector other than 0 to 14, so an unmatched value returns
            // WellKnownOAuthAuthorizationServerResponse.l() and throws nothing.
            default:
                return WellKnownOAuthAuthorizationServerResponse.l();
        }
    }
}
