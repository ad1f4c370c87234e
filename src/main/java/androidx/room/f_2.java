/*
 * Zero-argument function whose case, fixed at construction, picks one value to produce. It can
 * return the shared vp.c0_2.a, the result of one of five static calls, an x0_2 built from two
 * static fields, a vs.o0_2 that describes one string key across several strings.commonMain.cvr
 * files, a vs.g_2 that describes one drawable XML file, or a value from
 * MfmTokenParser.initLazyValue. The case number is the only state. Nothing is cached, so each call
 * on cases 6 to 14 builds new sets and descriptor objects.
 */
package androidx.room;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_core.AndroidDeletableTabRecordsChecker;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_lists.MstListsFragment;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstInstanceInfoPresenter2;
import com.fennoria.publish_common.presenter.PublishDelegate;

import java.util.Set;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import vr.i2_2;
import vr.t0_2;
import vr.x0_2;

public final class f_2 implements kq.a_2 {
    /**
     * Case selector read by invoke. Values 0 to 14 have their own branches, and every other value,
     * negatives included, falls to the default branch.
     */
    public final int a;

    // always selects the no-op case
    public f_2(h_2 owner) {
        this.a = 0;
    }

    /**
     * Returns a different kind of object for each case, so the caller must know which case it
     * built before it can cast the result.
     */
    @Override
    public final Object invoke() {
        Object deleteOldTabRecordsStartMessage;
        Object misskeyReloadSelectionDialogPresenter;
        Object listUpdateNotificationTitle;
        Object createJsonViewerPresenter;
        Object singlePhotoShareLogMessage;
        switch (this.a) {
            case 0:
                // Case 0 does nothing but hand back the shared vp.c0_2.a instance.
                return vp.c0_2.a;
            case 1:
                // Cases 1 to 5 each call one static method with no arguments and return its result
                // unchanged.
                deleteOldTabRecordsStartMessage = AndroidDeletableTabRecordsChecker.getDeleteOldTabRecordsStartMessage();
                return deleteOldTabRecordsStartMessage;
            case 2:
                misskeyReloadSelectionDialogPresenter = MkyTimelineViewModel.getMisskeyReloadSelectionDialogPresenter2();
                return misskeyReloadSelectionDialogPresenter;
            case 3:
                listUpdateNotificationTitle = MstListsFragment.listUpdateNotificationTitle();
                return listUpdateNotificationTitle;
            case 4:
                createJsonViewerPresenter = ShowMstInstanceInfoPresenter2.createJsonViewerPresenter();
                return createJsonViewerPresenter;
            case 5:
                singlePhotoShareLogMessage = PublishDelegate.singlePhotoShareLogMessage();
                return singlePhotoShareLogMessage;
            case 6: {
                // Builds a new x0_2 on every call, passing i2_2.a and t0_2.a in that order.
                i2_2 keySerializer = i2_2.a;
                t0_2 valueSerializer = t0_2.a;
                return new x0_2<>(keySerializer, valueSerializer);
            }
            case 7: {
                // Each vs.c0_2 pairs a locale set with a resource file path and two numbers tied
                // to that file and this key. Plain language entries get their set from g2.l_2.a,
                // called with a single code string.
                Set esLocales = g2.l_2.a("es");
                vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 99977L, 93L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 128616L, 125L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 97365L, 109L);
                // Regional variants put a vs.r_2 language and a vs.u_2 region into one set through
                // wp.l_2.N, which takes both because both are vs.t_2. zh-HK and zh-TW point at
                // their own values-zh-rHK and values-zh-rTW files, separate from the plain zh
                // file.
                vs.r_2 hkLanguage = new vs.r_2("zh");
                vs.u_2 hkRegion = new vs.u_2("HK");
                Set hkLocales = wp.l_2.N(new vs.t_2[]{hkLanguage, hkRegion});
                vs.c0_2 hkEntry = new vs.c0_2(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 86446L, 73L);
                vs.r_2 twLanguage = new vs.r_2("zh");
                vs.u_2 twRegion = new vs.u_2("TW");
                Set twLocales = wp.l_2.N(new vs.t_2[]{twLanguage, twRegion});
                vs.c0_2 twEntry = new vs.c0_2(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 86908L, 73L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 86863L, 73L);
                wp.u_2 rootLocale = wp.u_2.a;
                // The last entry uses the shared wp.u_2.a in place of a locale set and points at
                // the unqualified values directory. All seven entries are gathered into one Set
                // through wp.l_2.N.
                Set entries = wp.l_2.N(new vs.c0_2[]{esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92009L, 77L)});
                // The key is the resource name prefixed with string:, and it is passed together
                // with the entry set to a new vs.o0_2.
                return new vs.o0_2(entries, "string:favorite_confirm_message_favorite_misskey");
            }
            case 8: {
                // Same seven-file shape as case 7, but with its own numbers. Here the ja file gets
                // 155018 and 84 where case 7 had 128616 and 125, so the numbers belong to a key
                // and a file together, not to the file alone.
                Set esLocales = g2.l_2.a("es");
                vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 121992L, 92L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 155018L, 84L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 119536L, 84L);
                vs.r_2 hkLanguage = new vs.r_2("zh");
                vs.u_2 hkRegion = new vs.u_2("HK");
                Set hkLocales = wp.l_2.N(new vs.t_2[]{hkLanguage, hkRegion});
                vs.c0_2 hkEntry = new vs.c0_2(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 106537L, 68L);
                vs.r_2 twLanguage = new vs.r_2("zh");
                vs.u_2 twRegion = new vs.u_2("TW");
                Set twLocales = wp.l_2.N(new vs.t_2[]{twLanguage, twRegion});
                vs.c0_2 twEntry = new vs.c0_2(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 107047L, 68L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 106769L, 68L);
                wp.u_2 rootLocale = wp.u_2.a;
                Set entries = wp.l_2.N(new vs.c0_2[]{esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 112663L, 68L)});
                return new vs.o0_2(entries, "string:menu_show_image_timeline_misskey");
            }
            case 9: {
                // Also seven files. As in cases 7 to 12, the order is es, ja, ko, zh-HK, zh-TW, zh
                // and then the root entry.
                Set esLocales = g2.l_2.a("es");
                vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 142580L, 64L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 180766L, 52L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 140316L, 52L);
                vs.r_2 hkLanguage = new vs.r_2("zh");
                vs.u_2 hkRegion = new vs.u_2("HK");
                Set hkLocales = wp.l_2.N(new vs.t_2[]{hkLanguage, hkRegion});
                vs.c0_2 hkEntry = new vs.c0_2(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 125257L, 48L);
                vs.r_2 twLanguage = new vs.r_2("zh");
                vs.u_2 twRegion = new vs.u_2("TW");
                Set twLocales = wp.l_2.N(new vs.t_2[]{twLanguage, twRegion});
                vs.c0_2 twEntry = new vs.c0_2(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 125855L, 48L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 125441L, 48L);
                wp.u_2 rootLocale = wp.u_2.a;
                Set entries = wp.l_2.N(new vs.c0_2[]{esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 131479L, 60L)});
                // The Set passed here is the whole seven-entry set built just above for
                // publish_auth_error_title.
                return new vs.o0_2(entries, "string:publish_auth_error_title");
            }
            case 10: {
                Set esLocales = g2.l_2.a("es");
                vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 12136L, 42L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 14971L, 50L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12424L, 42L);
                vs.r_2 hkLanguage = new vs.r_2("zh");
                vs.u_2 hkRegion = new vs.u_2("HK");
                Set hkLocales = wp.l_2.N(new vs.t_2[]{hkLanguage, hkRegion});
                vs.c0_2 hkEntry = new vs.c0_2(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10888L, 42L);
                vs.r_2 twLanguage = new vs.r_2("zh");
                vs.u_2 twRegion = new vs.u_2("TW");
                Set twLocales = wp.l_2.N(new vs.t_2[]{twLanguage, twRegion});
                vs.c0_2 twEntry = new vs.c0_2(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10904L, 42L);
                Set zhLocales = g2.l_2.a("zh");
                // The zh-HK and zh entries carry the same pair, 10888 and 42, but they name
                // different files and different locale sets.
                vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10888L, 42L);
                wp.u_2 rootLocale = wp.u_2.a;
                Set entries = wp.l_2.N(new vs.c0_2[]{esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11892L, 42L)});
                return new vs.o0_2(entries, "string:browser_exit_confirm_title");
            }
            case 11: {
                Set esLocales = g2.l_2.a("es");
                // Case 11 repeats the same seven files for visibility_type_private, and each file
                // has a pair of its own.
                vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 188824L, 43L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 236737L, 43L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 187408L, 43L);
                vs.r_2 hkLanguage = new vs.r_2("zh");
                vs.u_2 hkRegion = new vs.u_2("HK");
                Set hkLocales = wp.l_2.N(new vs.t_2[]{hkLanguage, hkRegion});
                vs.c0_2 hkEntry = new vs.c0_2(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 165197L, 39L);
                vs.r_2 twLanguage = new vs.r_2("zh");
                vs.u_2 twRegion = new vs.u_2("TW");
                Set twLocales = wp.l_2.N(new vs.t_2[]{twLanguage, twRegion});
                vs.c0_2 twEntry = new vs.c0_2(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 165952L, 39L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 165378L, 39L);
                wp.u_2 rootLocale = wp.u_2.a;
                Set entries = wp.l_2.N(new vs.c0_2[]{esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 174107L, 43L)});
                return new vs.o0_2(entries, "string:visibility_type_private");
            }
            case 12: {
                Set esLocales = g2.l_2.a("es");
                vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 41837L, 112L);
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 55195L, 112L);
                Set koLocales = g2.l_2.a("ko");
                vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 41637L, 96L);
                vs.r_2 hkLanguage = new vs.r_2("zh");
                vs.u_2 hkRegion = new vs.u_2("HK");
                Set hkLocales = wp.l_2.N(new vs.t_2[]{hkLanguage, hkRegion});
                vs.c0_2 hkEntry = new vs.c0_2(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 36657L, 88L);
                vs.r_2 twLanguage = new vs.r_2("zh");
                vs.u_2 twRegion = new vs.u_2("TW");
                Set twLocales = wp.l_2.N(new vs.t_2[]{twLanguage, twRegion});
                vs.c0_2 twEntry = new vs.c0_2(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 36749L, 88L);
                Set zhLocales = g2.l_2.a("zh");
                vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 36503L, 88L);
                wp.u_2 rootLocale = wp.u_2.a;
                Set entries = wp.l_2.N(new vs.c0_2[]{esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 39408L, 100L)});
                return new vs.o0_2(entries, "string:config_new_tweet_notification_icon_type_\u3064\u3044\u307a\u3093");
            }
            case 13: {
                // Only two entries here, ja and root: no es, ko or zh variants are listed for
                // config_vacuum_db.
                Set jaLocales = g2.l_2.a("ja");
                vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 100768L, 64L);
                wp.u_2 rootLocale = wp.u_2.a;
                Set entries = wp.l_2.N(new vs.c0_2[]{jaEntry, new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 70493L, 44L)});
                return new vs.o0_2(entries, "string:config_vacuum_db");
            }
            case 14: {
                wp.u_2 rootLocale = wp.u_2.a;
                // Builds a one-element set with ga0.f instead of wp.l_2.N. The single root entry
                // points at a drawable XML under the shared domain resources and carries −1 for
                // both numbers, unlike every string entry.
                Set entries = ga0.f(new vs.c0_2(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_arrow_drop_down_24_flipped.xml", -1L, -1L));
                // Drawables use vs.g_2 with a drawable: prefixed key, where the string cases use
                // vs.o0_2 with string:.
                return new vs.g_2(entries, "drawable:baseline_arrow_drop_down_24_flipped");
            }
            default:
                // Reached when a is outside 0 to 14; the result is whatever
                // MfmTokenParser.initLazyValue returns.
                return MfmTokenParser.initLazyValue();
        }
    }

    /**
     * Accepts any int without checking. A value below 0 or above 14 is not rejected here but sends
     * invoke to the default branch.
     */
    public f_2(int i) {
        this.a = i;
    }
}
