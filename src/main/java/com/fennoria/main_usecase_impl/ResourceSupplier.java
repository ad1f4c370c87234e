/*
 * Produces one of ten results chosen by the int given at construction. Two come from static
 * helpers, one is a new f_2(48), and six are o0_2 descriptors, each pairing a key such as
 * "string:browser_dialog_no" with a list of per-locale entries. Any other value returns
 * Status.i(). Each invoke builds its o0_2 or f_2 afresh, so callers get a new instance on every
 * call.
 */
package com.fennoria.main_usecase_impl;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenterKt;

import g2.l_2;

import kq.a_2;

import torvanix.api.entity.Status;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import y3.f_2;

public final class ResourceSupplier implements a_2 {
    /**
     * Selector fixed for the object's life: values 0 to 9 have their own case, and anything else,
     * negatives included, falls to the default.
     */
    public final int arg;

    public ResourceSupplier(int n) {
        this.arg = n;
    }

    @Override
    public final Object invoke() {
        // Example: arg 6 yields the o0_2 keyed "string:browser_dialog_no", and arg 10 or -1 yields
        // Status.i().
        switch (this.arg) {
            case 0:
                // Cases 0 and 1 return the helper's result directly, with nothing cached in this
                // object.
                return MoveTabPresenterImpl.moveTabResult();
            case 1:
                return MkyNotificationLongClickMenuPresenterKt.longClickMenuResult();
            case 2:
                // A new f_2 on every call, with the constant 48 passed unchanged.
                return new f_2(48);
            case 3:
                // Each c0_2 entry takes a locale qualifier, the .cvr path for that locale and two
                // long values that differ between keys and locales. The list order is es, ja, ko,
                // zh-HK, zh-TW, plain zh, then the unqualified default built from wp.u_2.a. The
                // two-part zh entries combine an r_2 language with a u_2 region.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96581L, 65L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 124198L, 65L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 93937L, 65L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83330L, 61L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 83800L, 61L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 83747L, 61L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88599L, 57L)}), "string:event_log_message_n_posts_bluesky");
            case 4:
                // Same locale order and paths as case 3, with only the key and the two numbers per
                // entry differing, so a new locale needs its own entry in every case meant to
                // support it.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115075L, 64L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146853L, 64L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112551L, 72L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100196L, 56L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100678L, 56L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100478L, 56L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106386L, 60L)}), "string:menu_disable_auto_scroll");
            case 5:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 140566L, 64L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 178616L, 72L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138342L, 64L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 123495L, 56L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124093L, 56L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 123679L, 56L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 129633L, 60L)}), "string:profile_edit_banner_image_button");
            case 6:
                // The zh-HK and plain zh entries carry identical numbers (10718, 29) while zh-TW
                // has 10734, so the numbers cannot be derived from one another and must be copied
                // exactly per locale.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 11970L, 29L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 14773L, 37L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12234L, 37L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10718L, 29L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10734L, 29L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10718L, 29L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11722L, 29L)}), "string:browser_dialog_no");
            case 7:
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 185867L, 56L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 232352L, 76L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 184395L, 76L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 162472L, 48L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163211L, 48L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 162653L, 48L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171178L, 52L)}), "string:unbookmarked_message");
            case 8:
                // Only two entries here, ja and then the default, so this key has no es, ko or zh
                // entry; the default still comes last, as in the other cases.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 50752L, 499L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 36649L, 403L)}), "string:config_misskey_use_since_id_limit_hours_summary");
            case 9:
                // Same seven-entry layout and order as cases 3 to 7.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 65082L, 111L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 86064L, 95L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 63138L, 123L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 55947L, 95L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 56325L, 95L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 56416L, 95L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 59793L, 103L)}), "string:config_snackbar_for_like_rt_notice_tortafen");
            default:
                // Reached for every arg outside 0 to 9, so an out-of-range selector never throws
                // here but returns Status.i().
                return Status.i();
        }
    }
}
