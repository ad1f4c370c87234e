/*
 * Supplies one of seventeen kinds of value on demand, chosen only by the selector passed to the
 * constructor; no arguments are captured. Selectors 0 to 7 forward to static calls, 8 builds a
 * factory from the started Koin application, 9 to 15 describe a localized string resource, and
 * every other value describes a single drawable. Nothing is cached: each invoke() rebuilds its
 * result, so repeated calls return new objects.
 */
package com.fennoria.ads;

import app.config.l_2;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_bsky.repository.BsGetRepostUsersRepository;
import com.fennoria.core_fediverse.repository.MstStatusRepository;
import com.fennoria.login_fediverse.mastodon.MstOAuthActivity;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddNoteToClipActionUseCase;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveFavoriteActionUseCase;

import java.util.Set;

import vs.r_2;
import vs.t_2;

/** selectors: 0=AdFactoryAndroidAdMobDelegate.createLogger, 1=BsGetRepostUsersRepository.getLoadFromApiLabel, 2=MstStatusRepository.fetchFromApiMessage, 3=MstOAuthActivity.lazyValue, 4=MkyTimelineCoordinator.describeHideKeyboard, 5=MkyAddNoteToClipActionUseCase.getDoneLogMessage, 6=MstTootTapMenuPresenterKt.actFromMainAccountLabel, 7=MstRemoveFavoriteActionUseCase.getStartMessage, 8=Koin-backed instance (null when Koin has not been started), 9-15=string resources, default=drawable resource */
public final class TaggedSupplierE implements kq.a_2 {
  /**
   * Fixed at construction and never changed, so one instance always produces the same kind of
   * value.
   */
  public final int selector;
  public TaggedSupplierE(int selector) { this.selector = selector; }
  @Override
  public final Object invoke() {
    switch (selector) {
      // Selectors 0 to 7 use no state and return the static method's result as is. Their result
      // types differ from case to case, so callers must know which selector they hold.
      case 0: return AdFactoryAndroidAdMobDelegate.createLogger();
      case 1: return BsGetRepostUsersRepository.getLoadFromApiLabel();
      case 2: return MstStatusRepository.fetchFromApiMessage();
      case 3: return MstOAuthActivity.lazyValue();
      case 4: return MkyTimelineCoordinator.describeHideKeyboard();
      case 5: return MkyAddNoteToClipActionUseCase.getDoneLogMessage();
      case 6: return MstTootTapMenuPresenterKt.actFromMainAccountLabel();
      case 7: return MstRemoveFavoriteActionUseCase.getStartMessage();
      // ft.a_2.b is read on every call rather than once, so an instance created before Koin starts
      // can still yield a factory once it has started.
      case 8: { dt.a_2 koin = ft.a_2.b;
        ct.a_2 factory = null;
        // A fresh l_2 and ct.a_2 are built on each call, and the factory captures the current Koin
        // reference together with that l_2.
        if (koin != null) { l_2 supplier = new l_2(4);
          // When the reference is null, the message is passed to g2.g_2.a and factory stays null,
          // so if that call returns normally, invoke() returns null.
          factory = new ct.a_2<>(koin, supplier); } else g2.g_2.a("KoinApplication has not been started");
        return factory;
      }
      // Builds the entries for the login_failed_and_login_with_browser_confirm key. es, ja and ko
      // each use a single-language set from g2.l_2.a, while zh-HK and zh-TW combine a language
      // part r_2("zh") with a region part vs.u_2, which keeps them distinct from the plain zh
      // entry. The last slot holds wp.u_2.a with the values/ file, the entry without a locale
      // qualifier. All seven go into one set from wp.l_2.N, which is wrapped in a vs.o0_2 under
      // the key.
      case 9: { Set esLocales = g2.l_2.a("es"); vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 110107L, 143L); Set jaLocales = g2.l_2.a("ja"); vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140932L, 175L); Set koLocales = g2.l_2.a("ko"); vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107679L, 159L); Set zhHkLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("HK") }); vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95664L, 115L); Set zhTwLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("TW") }); vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 96138L, 115L); Set zhLocales = g2.l_2.a("zh"); vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 96069L, 115L); vs.c0_2 entries[] = new vs.c0_2[7]; entries[0] = esEntry; entries[1] = jaEntry; entries[2] = koEntry; entries[3] = zhHkEntry; entries[4] = zhTwEntry; entries[5] = zhEntry; wp.u_2 rootLocale = wp.u_2.a; entries[6] = new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101821L, 119L); Set entrySet = wp.l_2.N(entries); return new vs.o0_2(entrySet, "string:login_failed_and_login_with_browser_confirm"); }
      // Same seven-entry layout as selector 9, for the no_channels key; only the key and the two
      // long values per entry differ. The pairs are given per entry and change between keys and
      // locales, for example 165186 and 175 for ja here against 140932 and 175 in selector 9, so
      // each pair stays tied to its own file and key.
      case 10: { Set esLocales = g2.l_2.a("es"); vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 130476L, 35L); Set jaLocales = g2.l_2.a("ja"); vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 165186L, 175L); Set koLocales = g2.l_2.a("ko"); vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127868L, 35L); Set zhHkLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("HK") }); vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114085L, 35L); Set zhTwLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("TW") }); vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 114647L, 35L); Set zhLocales = g2.l_2.a("zh"); vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114285L, 35L); vs.c0_2 entries[] = new vs.c0_2[7]; entries[0] = esEntry; entries[1] = jaEntry; entries[2] = koEntry; entries[3] = zhHkEntry; entries[4] = zhTwEntry; entries[5] = zhEntry; wp.u_2 rootLocale = wp.u_2.a; entries[6] = new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120211L, 35L); Set entrySet = wp.l_2.N(entries); return new vs.o0_2(entrySet, "string:no_channels"); }
      // Selector 11 yields the publish_twitter_dm_command_notice key. The array is sized 7 and
      // filled in a fixed order (es, ja, ko, zh-HK, zh-TW, zh, then root), and every string case
      // repeats that order.
      case 11: { Set esLocales = g2.l_2.a("es"); vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 152693L, 81L); Set jaLocales = g2.l_2.a("ja"); vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 192177L, 125L); Set koLocales = g2.l_2.a("ko"); vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 150757L, 89L); Set zhHkLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("HK") }); vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 133502L, 65L); Set zhTwLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("TW") }); vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 134056L, 65L); Set zhLocales = g2.l_2.a("zh"); vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133638L, 65L); vs.c0_2 entries[] = new vs.c0_2[7]; entries[0] = esEntry; entries[1] = jaEntry; entries[2] = koEntry; entries[3] = zhHkEntry; entries[4] = zhTwEntry; entries[5] = zhEntry; wp.u_2 rootLocale = wp.u_2.a; entries[6] = new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 140362L, 69L); Set entrySet = wp.l_2.N(entries); return new vs.o0_2(entrySet, "string:publish_twitter_dm_command_notice"); }
      // Selector 12 yields theme_actionbar. The zh-HK, zh-TW and zh entries each name a different
      // file even though they share the language zh, and each regional entry differs from the
      // plain zh one only by its vs.u_2 part.
      case 12: { Set esLocales = g2.l_2.a("es"); vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173646L, 47L); Set jaLocales = g2.l_2.a("ja"); vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218160L, 47L); Set koLocales = g2.l_2.a("ko"); vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172058L, 47L); Set zhHkLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("HK") }); vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151627L, 35L); Set zhTwLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("TW") }); vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152273L, 35L); Set zhLocales = g2.l_2.a("zh"); vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151723L, 35L); vs.c0_2 entries[] = new vs.c0_2[7]; entries[0] = esEntry; entries[1] = jaEntry; entries[2] = koEntry; entries[3] = zhHkEntry; entries[4] = zhTwEntry; entries[5] = zhEntry; wp.u_2 rootLocale = wp.u_2.a; entries[6] = new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159697L, 35L); Set entrySet = wp.l_2.N(entries); return new vs.o0_2(entrySet, "string:theme_actionbar"); }
      // Selector 13 yields clip_description. As in every string case, the entry objects and the
      // vs.o0_2 are created afresh on each call, so two results compared by identity are never the
      // same object.
      case 13: { Set esLocales = g2.l_2.a("es"); vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20662L, 56L); Set jaLocales = g2.l_2.a("ja"); vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25513L, 48L); Set koLocales = g2.l_2.a("ko"); vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21314L, 56L); Set zhHkLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("HK") }); vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18342L, 56L); Set zhTwLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("TW") }); vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18394L, 56L); Set zhLocales = g2.l_2.a("zh"); vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18358L, 56L); vs.c0_2 entries[] = new vs.c0_2[7]; entries[0] = esEntry; entries[1] = jaEntry; entries[2] = koEntry; entries[3] = zhHkEntry; entries[4] = zhTwEntry; entries[5] = zhEntry; wp.u_2 rootLocale = wp.u_2.a; entries[6] = new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19610L, 56L); Set entrySet = wp.l_2.N(entries); return new vs.o0_2(entrySet, "string:clip_description"); }
      // Selector 14 yields config_show_bt_rn_on_top with the same seven locale paths. To add a
      // locale, a new vs.c0_2 needs its own path and pair, and the array size of 7 must grow with
      // it, or the extra assignment throws ArrayIndexOutOfBoundsException.
      case 14: { Set esLocales = g2.l_2.a("es"); vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 57075L, 60L); Set jaLocales = g2.l_2.a("ja"); vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 75285L, 92L); Set koLocales = g2.l_2.a("ko"); vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55667L, 60L); Set zhHkLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("HK") }); vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 49144L, 60L); Set zhTwLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("TW") }); vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49750L, 60L); Set zhLocales = g2.l_2.a("zh"); vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49605L, 60L); vs.c0_2 entries[] = new vs.c0_2[7]; entries[0] = esEntry; entries[1] = jaEntry; entries[2] = koEntry; entries[3] = zhHkEntry; entries[4] = zhTwEntry; entries[5] = zhEntry; wp.u_2 rootLocale = wp.u_2.a; entries[6] = new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52766L, 60L); Set entrySet = wp.l_2.N(entries); return new vs.o0_2(entrySet, "string:config_show_bt_rn_on_top"); }
      // Selector 15, the last explicit case, yields delete_confirm_message_bluesky; any higher or
      // negative selector falls through to the drawable case below.
      case 15: { Set esLocales = g2.l_2.a("es"); vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 89722L, 110L); Set jaLocales = g2.l_2.a("ja"); vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 116007L, 86L); Set koLocales = g2.l_2.a("ko"); vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 86970L, 94L); Set zhHkLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("HK") }); vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 77203L, 82L); Set zhTwLocales = wp.l_2.N(new t_2[]{ new r_2("zh"), new vs.u_2("TW") }); vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 77657L, 82L); Set zhLocales = g2.l_2.a("zh"); vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 77636L, 82L); vs.c0_2 entries[] = new vs.c0_2[7]; entries[0] = esEntry; entries[1] = jaEntry; entries[2] = koEntry; entries[3] = zhHkEntry; entries[4] = zhTwEntry; entries[5] = zhEntry; wp.u_2 rootLocale = wp.u_2.a; entries[6] = new vs.c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 82260L, 94L); Set entrySet = wp.l_2.N(entries); return new vs.o0_2(entrySet, "string:delete_confirm_message_bluesky"); }
      // Unlike the string cases, the drawable has only one entry, under the root locale, so it
      // does not vary by language.
      default: { wp.u_2 rootLocale = wp.u_2.a;
        // The path points into a different resources directory from the string cases, and both
        // long values are -1 rather than a per-entry pair.
        vs.c0_2 entry = new vs.c0_2(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_send_24.xml", -1L, -1L);
        // The single entry is wrapped by ga0.f instead of wp.l_2.N, and the result is a vs.g_2
        // rather than a vs.o0_2, so this case returns a different type from selectors 9 to 15.
        Set entrySet = ga0.f(entry);
        return new vs.g_2(entrySet, "drawable:baseline_send_24"); }
    }
  }
}
