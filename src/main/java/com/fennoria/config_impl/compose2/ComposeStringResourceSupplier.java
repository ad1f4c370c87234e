/*
 * Returns the result of one of thirteen branches, or a fallback, from a no-argument invoke, with
 * the branch fixed by the index given at construction. Indices 0 to 5 forward to static getters in
 * other modules, and indices 6 to 12 each describe one localized string as a key plus seven
 * per-locale file entries. Any other index calls Instance.FedibirdCapabilities.a(). Because
 * caseIndex is final, an instance keeps returning the same kind of value, but every call re-runs
 * the branch and allocates new objects for the resource cases, since nothing is cached here.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_fediverse.MastodonAutoLoadPreRequirementInfoLauncher;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import java.util.Set;

import torvanix.api.entity.Instance;

/**
 * Implements kq.a_2 by overriding invoke with no parameters; the declared return type is Object,
 * so callers must cast to whatever the branch they chose produces.
 */
public final class ComposeStringResourceSupplier implements kq.a_2 {
   /**
    * Accepts any int without checks; values outside 0 to 12 are not rejected here but send invoke
    * to the default branch.
    */
   public ComposeStringResourceSupplier(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   // Cases 6 to 12 build a string resource from its per-locale resource files (offset and size in each file).
   @Override
   public final Object invoke() {
      // The switch reads the final field, so the branch chosen at construction never changes
      // between calls on the same instance.
      switch(this.caseIndex) {
      // Cases 0 to 5 return the static method's result unchanged, so whatever those methods
      // return, null included, reaches the caller as is.
      case 0:
         return IosSubscriptionGuideBottomSheetKt.emptyAction();
      case 1:
         return MastodonAutoLoadPreRequirementInfoLauncher.getFollowRelationMessage();
      case 2:
         return BsTimelineViewModel.getColorLabelSettingPresenter2();
      case 3:
         return MkyTimelineScreenListenerImpl.clipButtonLabel();
      case 4:
         return MkyNoteTapMenuPresenterKt.getRenoteToChannelLabel();
      case 5:
         return BlueskyPublishViewModel.describeAccountSelector();
      // Every resource case uses the same seven file paths in the same array order: Spanish,
      // Japanese, Korean, Chinese for Hong Kong, Chinese for Taiwan, plain Chinese, then the
      // values folder with no locale suffix. Only the two numbers and the key change from case to
      // case. Here the Spanish entry begins at 95060 and covers 89, so it reaches up to 95149
      // (95060 + 89).
      case 6: {
         // Single-language entries take the set that g2.l_2.a builds from a bare language code and
         // pass it as the first constructor argument.
         Set esLocales = g2.l_2.a("es");
         vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 95060L, 89L);
         Set jaLocales = g2.l_2.a("ja");
         vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 122377L, 53L);
         Set koLocales = g2.l_2.a("ko");
         vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92472L, 73L);
         // The Hong Kong and Taiwan entries combine two objects, one built from "zh" and one from
         // the region code, which keeps their sets apart from the zh-only set used for the
         // values-zh entry.
         Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
         vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 82005L, 49L);
         Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
         vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82467L, 49L);
         Set zhLocales = g2.l_2.a("zh");
         vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82422L, 49L);
         // The default entry takes the shared constant wp.u_2.a instead of a set built here, and
         // its path is the values folder with no locale suffix.
         wp.u_2 defaultLocales = wp.u_2.a;
         vs.c0_2 defaultEntry = new vs.c0_2(defaultLocales, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 87254L, 61L);
         // Only entries listed in this array reach the result; a new locale needs both its own
         // entry and a place in this array, or it is left out.
         vs.c0_2[] entries = new vs.c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry};
         Set entrySet = wp.l_2.N(entries);
         // Pairs the entry set with the key, which is the resource name prefixed by string:. A new
         // wrapper and new entries are created on each call, so callers that compare results get
         // distinct objects each time.
         return new vs.o0_2(entrySet, "string:error_cw_too_long");
      }
      // Offsets belong to each file: for this key Japanese starts at 150204 and Korean at 115218,
      // so numbers can't be copied from one locale's entry to another's.
      case 7: {
         Set esLocales = g2.l_2.a("es");
         vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117678L, 69L);
         Set jaLocales = g2.l_2.a("ja");
         vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 150204L, 77L);
         Set koLocales = g2.l_2.a("ko");
         vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115218L, 77L);
         Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
         vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102631L, 65L);
         Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
         vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103125L, 65L);
         Set zhLocales = g2.l_2.a("zh");
         vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102913L, 65L);
         wp.u_2 defaultLocales = wp.u_2.a;
         vs.c0_2 defaultEntry = new vs.c0_2(defaultLocales, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108773L, 69L);
         vs.c0_2[] entries = new vs.c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry};
         Set entrySet = wp.l_2.N(entries);
         return new vs.o0_2(entrySet, "string:menu_remove_favorite_favorite_mst");
      }
      // Equal sizes don't mean equal positions: every entry here spans 72 except Japanese at 96,
      // yet the starts run from 121310 (zh-rHK) to 175411 (ja).
      case 8: {
         Set esLocales = g2.l_2.a("es");
         vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138169L, 72L);
         Set jaLocales = g2.l_2.a("ja");
         vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 175411L, 96L);
         Set koLocales = g2.l_2.a("ko");
         vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135945L, 72L);
         Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
         vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121310L, 72L);
         Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
         vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121900L, 72L);
         Set zhLocales = g2.l_2.a("zh");
         vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121490L, 72L);
         wp.u_2 defaultLocales = wp.u_2.a;
         vs.c0_2 defaultEntry = new vs.c0_2(defaultLocales, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127388L, 72L);
         vs.c0_2[] entries = new vs.c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry};
         Set entrySet = wp.l_2.N(entries);
         return new vs.o0_2(entrySet, "string:periodic_update_worker_replies_retrieved");
      }
      // The zh-rHK and plain zh entries carry identical numbers, 10587 and 87, but name different
      // files, so matching values do not make them interchangeable.
      case 9: {
         Set esLocales = g2.l_2.a("es");
         vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 11799L, 103L);
         Set jaLocales = g2.l_2.a("ja");
         vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 14598L, 123L);
         Set koLocales = g2.l_2.a("ko");
         vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12071L, 111L);
         Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
         vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10587L, 87L);
         Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
         vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10603L, 87L);
         Set zhLocales = g2.l_2.a("zh");
         vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10587L, 87L);
         wp.u_2 defaultLocales = wp.u_2.a;
         vs.c0_2 defaultEntry = new vs.c0_2(defaultLocales, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11587L, 91L);
         vs.c0_2[] entries = new vs.c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry};
         Set entrySet = wp.l_2.N(entries);
         return new vs.o0_2(entrySet, "string:browser_cannot_specify_the_tapped_image");
      }
      // The widest Spanish span of these seven cases: 182953 plus 147 puts the end at 183100 in
      // the values-es file.
      case 10: {
         Set esLocales = g2.l_2.a("es");
         vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 182953L, 147L);
         Set jaLocales = g2.l_2.a("ja");
         vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 228827L, 115L);
         Set koLocales = g2.l_2.a("ko");
         vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 181577L, 115L);
         Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
         vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 159906L, 95L);
         Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
         vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 160641L, 95L);
         Set zhLocales = g2.l_2.a("zh");
         vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 160087L, 95L);
         wp.u_2 defaultLocales = wp.u_2.a;
         vs.c0_2 defaultEntry = new vs.c0_2(defaultLocales, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 168345L, 107L);
         vs.c0_2[] entries = new vs.c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry};
         Set entrySet = wp.l_2.N(entries);
         return new vs.o0_2(entrySet, "string:fennoria_onboarding_page4_item2");
      }
      // Korean here starts at 38181, before Spanish at 38233, so positions in different locale
      // files follow no shared order.
      case 11: {
         Set esLocales = g2.l_2.a("es");
         vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 38233L, 77L);
         Set jaLocales = g2.l_2.a("ja");
         vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 49506L, 69L);
         Set koLocales = g2.l_2.a("ko");
         vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38181L, 85L);
         Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
         vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33561L, 77L);
         Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
         vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33645L, 77L);
         Set zhLocales = g2.l_2.a("zh");
         vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33411L, 77L);
         wp.u_2 defaultLocales = wp.u_2.a;
         vs.c0_2 defaultEntry = new vs.c0_2(defaultLocales, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35615L, 73L);
         vs.c0_2[] entries = new vs.c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry};
         Set entrySet = wp.l_2.N(entries);
         // The key contains non-ASCII characters written as Unicode escapes; they are part of the
         // key and must stay exactly as written.
         return new vs.o0_2(entrySet, "string:config_live_tweet_mode_title_\u305f\u3044\u307a\u3093");
      }
      // Plain zh starts at 60861, after zh-rTW at 60774, while in the
      // browser_cannot_specify_the_tapped_image case it starts before zh-rTW; each file's numbers
      // stand alone.
      case 12: {
         Set esLocales = g2.l_2.a("es");
         vs.c0_2 esEntry = new vs.c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70019L, 55L);
         Set jaLocales = g2.l_2.a("ja");
         vs.c0_2 jaEntry = new vs.c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 91713L, 63L);
         Set koLocales = g2.l_2.a("ko");
         vs.c0_2 koEntry = new vs.c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 67855L, 63L);
         Set zhHkLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
         vs.c0_2 zhHkEntry = new vs.c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60392L, 55L);
         Set zhTwLocales = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
         vs.c0_2 zhTwEntry = new vs.c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 60774L, 55L);
         Set zhLocales = g2.l_2.a("zh");
         vs.c0_2 zhEntry = new vs.c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 60861L, 55L);
         wp.u_2 defaultLocales = wp.u_2.a;
         vs.c0_2 defaultEntry = new vs.c0_2(defaultLocales, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64258L, 51L);
         vs.c0_2[] entries = new vs.c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry};
         Set entrySet = wp.l_2.N(entries);
         return new vs.o0_2(entrySet, "string:config_title_display_style_none");
      }
      // Reached by every index outside 0 to 12, negatives included, so a wrong index returns this
      // capabilities value rather than throwing.
      default:
         return Instance.FedibirdCapabilities.a();
      }
   }

   /**
    * Set only by the constructor and read here only by the switch in invoke.
    */
   public final int caseIndex;
}
