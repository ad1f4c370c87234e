/*
 * Answers a no-argument invoke by branching on the integer fixed at construction. Selectors 0 to 6
 * forward to a static method on another class and return whatever it gives back. Selectors 7 to 13
 * each build a fresh set of locale-tagged entries for one string key. Any other value returns a
 * drawable descriptor for the mastodon_logo image. The selector is the only state and is final, so
 * one instance always takes the same branch, and its entries are rebuilt on every call rather than
 * cached.
 */
package com.fennoria.android_main.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_bsky.repository.BsFileChatRepository;
import com.fennoria.core_compose.account_list.AccountListScreenKt;
import com.fennoria.pf_fediverse.MastodonServerAnnouncementPresenter;
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment;
import com.fennoria.pf_fediverse.mky_timeline.MkySearchDelegate;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;

import g2.l_2;

import java.util.Set;

import kq.a_2;
import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;

/**
 * No-argument function that either forwards to a target or builds a resource
 * descriptor (per-locale file entries plus a key), chosen by {@code selector}.
 */
public final class ResourceDescriptorSupplier implements a_2 {

    /**
     * Set once in the constructor and read only by invoke. There is no range check, so
     * out-of-range values are not rejected: 14 or -1 both land in the default branch and yield the
     * logo descriptor.
     */
    public final int selector;

    @Override
    public final Object invoke() {
        // Every case returns directly, so nothing falls through between cases. A new key needs its
        // own numbered case placed before default, because default catches every unlisted value.
        switch (this.selector) {
            case 0:
                // Cases 0 to 6 hold no logic of their own. The result is exactly what the named
                // static method returns, so its type varies by case and callers must know which
                // selector they built.
                return ShowDebugMenuPresenter.noOpAction24();
            case 1:
                return BsFileChatRepository.getLoadDescription();
            case 2:
                return AccountListScreenKt.emptyActionL();
            case 3:
                return MastodonServerAnnouncementPresenter.removedReactionMessage();
            case 4:
                return MkyListsFragment.getOnCreateLabel();
            case 5:
                return MkySearchDelegate.createRequestFocusEvent();
            case 6:
                return MstTimelineScreenListenerImpl.longClickHashTagResult();
            case 7:
                // Cases 7 to 13 share one shape. Each locale directory of strings.commonMain.cvr
                // in fennoria.public_resources.resources gets an entry holding a qualifier set,
                // the file path and two numbers. A final entry for the unqualified values
                // directory follows, and everything is gathered into one set returned with a
                // string: key.
                Set esLocales7 = l_2.a("es");
                // The two numbers differ across keys and across locale files, so each pair belongs
                // to this key in this file only and must not be copied into another case.
                c0_2 esEntry7 = new c0_2(esLocales7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102102L, 81L);
                Set jaLocales7 = l_2.a("ja");
                c0_2 jaEntry7 = new c0_2(jaLocales7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131385L, 89L);
                Set koLocales7 = l_2.a("ko");
                c0_2 koEntry7 = new c0_2(koLocales7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99682L, 81L);
                // The Hong Kong and Taiwan entries take a two-element qualifier set built from
                // "zh" and the region code. This matches the zh and rHK or rTW segments of their
                // directory names, while the plain zh entry below takes only the single "zh"
                // qualifier.
                Set zhHkLocales7 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry7 = new c0_2(zhHkLocales7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88311L, 61L);
                Set zhTwLocales7 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry7 = new c0_2(zhTwLocales7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88773L, 61L);
                Set zhLocales7 = l_2.a("zh");
                c0_2 zhEntry7 = new c0_2(zhLocales7, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88732L, 61L);
                // The entry for the values directory without qualifier uses the shared constant
                // from wp.u_2 in place of a built qualifier set.
                wp.u_2 rootLocale0 = wp.u_2.a;
                // The array order is es, ja, ko, zh-HK, zh-TW, zh, then the unqualified entry.
                // Every string case follows the same order, with case 11 omitting zh.
                Set allLocales0 = wp.l_2.N(new c0_2[]{esEntry7, jaEntry7, koEntry7, zhHkEntry7, zhTwEntry7, zhEntry7, new c0_2(rootLocale0, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 93878L, 73L)});
                // Selector 7 gives seven entries (es, ja, ko, zh-HK, zh-TW, zh and the unqualified
                // file) under the key string:free_edition_update_confirm_title.
                return new o0_2(allLocales0, "string:free_edition_update_confirm_title");
            case 8:
                Set esLocales = l_2.a("es");
                c0_2 esEntry = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129015L, 115L);
                Set jaLocales = l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163073L, 323L);
                Set koLocales = l_2.a("ko");
                c0_2 koEntry = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126407L, 115L);
                Set zhHkLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112700L, 115L);
                Set zhTwLocales = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113262L, 115L);
                Set zhLocales = l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112908L, 115L);
                wp.u_2 rootLocale = wp.u_2.a;
                Set allLocales = wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118822L, 115L)});
                // Selector 8 also gives seven entries, for the key string:need_authorized_with_dm.
                // Its ja entry carries 323 as the second number, where the other six entries carry
                // 115.
                return new o0_2(allLocales, "string:need_authorized_with_dm");
            case 9:
                Set esLocales2 = l_2.a("es");
                c0_2 esEntry2 = new c0_2(esLocales2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151216L, 62L);
                Set jaLocales2 = l_2.a("ja");
                c0_2 jaEntry2 = new c0_2(jaLocales2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 190604L, 62L);
                Set koLocales2 = l_2.a("ko");
                c0_2 koEntry2 = new c0_2(koLocales2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149248L, 70L);
                Set zhHkLocales2 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry2 = new c0_2(zhHkLocales2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132221L, 58L);
                Set zhTwLocales2 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry2 = new c0_2(zhTwLocales2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 132783L, 58L);
                Set zhLocales2 = l_2.a("zh");
                c0_2 zhEntry2 = new c0_2(zhLocales2, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132357L, 58L);
                wp.u_2 rootLocale2 = wp.u_2.a;
                Set allLocales2 = wp.l_2.N(new c0_2[]{esEntry2, jaEntry2, koEntry2, zhHkEntry2, zhTwEntry2, zhEntry2, new c0_2(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139045L, 66L)});
                return new o0_2(allLocales2, "string:publish_save_draft_discard");
            case 10:
                Set esLocales3 = l_2.a("es");
                c0_2 esEntry3 = new c0_2(esLocales3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 169668L, 59L);
                Set jaLocales3 = l_2.a("ja");
                c0_2 jaEntry3 = new c0_2(jaLocales3, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 213938L, 55L);
                Set koLocales3 = l_2.a("ko");
                c0_2 koEntry3 = new c0_2(koLocales3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 168184L, 71L);
                Set zhHkLocales3 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry3 = new c0_2(zhHkLocales3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 148353L, 51L);
                Set zhTwLocales3 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry3 = new c0_2(zhTwLocales3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 148995L, 51L);
                Set zhLocales3 = l_2.a("zh");
                c0_2 zhEntry3 = new c0_2(zhLocales3, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 148449L, 51L);
                wp.u_2 rootLocale3 = wp.u_2.a;
                Set allLocales3 = wp.l_2.N(new c0_2[]{esEntry3, jaEntry3, koEntry3, zhHkEntry3, zhTwEntry3, zhEntry3, new c0_2(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 156131L, 51L)});
                return new o0_2(allLocales3, "string:subs_guide_ios_try_for_free");
            case 11:
                // Unlike the other string cases, selector 11 builds no plain zh entry. Its set
                // therefore holds six entries: es, ja, ko, zh-HK, zh-TW and the unqualified file.
                Set esLocales4 = l_2.a("es");
                c0_2 esEntry4 = new c0_2(esLocales4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22781L, 76L);
                Set jaLocales4 = l_2.a("ja");
                c0_2 jaEntry4 = new c0_2(jaLocales4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27956L, 80L);
                Set koLocales4 = l_2.a("ko");
                c0_2 koEntry4 = new c0_2(koLocales4, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23425L, 68L);
                Set zhHkLocales4 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry4 = new c0_2(zhHkLocales4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20265L, 60L);
                Set zhTwLocales4 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry4 = new c0_2(zhTwLocales4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20317L, 60L);
                wp.u_2 rootLocale4 = wp.u_2.a;
                Set allLocales4 = wp.l_2.N(new c0_2[]{esEntry4, jaEntry4, koEntry4, zhHkEntry4, zhTwEntry4, new c0_2(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21525L, 60L)});
                return new o0_2(allLocales4, "string:config_account_icon_on_title");
            case 12:
                Set esLocales5 = l_2.a("es");
                c0_2 esEntry5 = new c0_2(esLocales5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 45058L, 53L);
                Set jaLocales5 = l_2.a("ja");
                c0_2 jaEntry5 = new c0_2(jaLocales5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 59140L, 69L);
                Set koLocales5 = l_2.a("ko");
                c0_2 koEntry5 = new c0_2(koLocales5, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44642L, 45L);
                Set zhHkLocales5 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry5 = new c0_2(zhHkLocales5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 39060L, 45L);
                Set zhTwLocales5 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry5 = new c0_2(zhTwLocales5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 39622L, 45L);
                Set zhLocales4 = l_2.a("zh");
                c0_2 zhEntry4 = new c0_2(zhLocales4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39392L, 45L);
                wp.u_2 rootLocale5 = wp.u_2.a;
                Set allLocales5 = wp.l_2.N(new c0_2[]{esEntry5, jaEntry5, koEntry5, zhHkEntry5, zhTwEntry5, zhEntry4, new c0_2(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42377L, 49L)});
                return new o0_2(allLocales5, "string:config_notification_vibration");
            case 13:
                Set esLocales6 = l_2.a("es");
                c0_2 esEntry6 = new c0_2(esLocales6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 87052L, 59L);
                Set jaLocales6 = l_2.a("ja");
                c0_2 jaEntry6 = new c0_2(jaLocales6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 112741L, 67L);
                Set koLocales6 = l_2.a("ko");
                c0_2 koEntry6 = new c0_2(koLocales6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 84184L, 55L);
                Set zhHkLocales6 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")});
                c0_2 zhHkEntry6 = new c0_2(zhHkLocales6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 74941L, 47L);
                Set zhTwLocales6 = wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")});
                c0_2 zhTwEntry6 = new c0_2(zhTwLocales6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 75391L, 47L);
                Set zhLocales5 = l_2.a("zh");
                c0_2 zhEntry5 = new c0_2(zhLocales5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 75374L, 47L);
                wp.u_2 rootLocale6 = wp.u_2.a;
                Set allLocales6 = wp.l_2.N(new c0_2[]{esEntry6, jaEntry6, koEntry6, zhHkEntry6, zhTwEntry6, zhEntry5, new c0_2(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 79770L, 43L)});
                // Like selectors 9, 10 and 12, selector 13 repeats selector 7's seven-entry
                // layout, differing only in its numbers and in its key, here
                // string:debug_mode_menu.
                return new o0_2(allLocales6, "string:debug_mode_menu");
            default:
                // Every selector not matched above ends here, negatives included. This entry
                // points into a different resource set,
                // fennoria.shared.domain.generated.resources, and to a drawable rather than a
                // strings file.
                wp.u_2 rootLocale7 = wp.u_2.a;
                // Only one entry is built, with the root qualifier constant and -1 for both
                // numbers. Every string entry above passes two positive values instead.
                Set logoEntries = ga0.f(new c0_2(rootLocale7, "composeResources/fennoria.shared.domain.generated.resources/drawable/mastodon_logo.png", -1L, -1L));
                // The result is a g_2 with a drawable: key rather than the o0_2 the string cases
                // return, so callers get a different type from this branch.
                return new g_2(logoEntries, "drawable:mastodon_logo");
        }
    }

    /**
     * Stores only the selector. Nothing is validated or computed here, so all work waits until
     * invoke.
     */
    public ResourceDescriptorSupplier(int selector) {
        this.selector = selector;
    }
}
