/*
 * Maps an integer fixed at construction to one result, returned by a no-argument invoke. Cases 1
 * to 5 pass along what a static method or field elsewhere gives back. Case 0 and the default
 * branch only read a static field and return null. Cases 6 to 12 each build a new o0_2 from a
 * "string:" key and a set of seven c0_2 entries. Each entry pairs a locale qualifier set with the
 * path of a compiled strings file and two long values. The only state is the final kind field, so
 * calls share nothing and may come in any order.
 */
package app.resource.table;

import com.fennoria.pf_bsky.chat.BsChatListViewModel;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;

import app.compose.lambdas.h5_2;

import i1.j0_2;
import i1.r3_2;

import java.util.Set;

import kq.a_2;

import locale.LocaleSets;
import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;
import wp.l_2;

/**
 * Function without arguments whose result is chosen by {@link #kind}.
 */
public final class LocaleTag implements a_2 {
   /**
    * Picks the branch in invoke. It is final and set only by the constructor, so one instance
    * always takes the same branch. Values outside 0 to 12, negative ones included, fall to the
    * default branch.
    */
   public final int kind;

   /**
    * Any int is accepted here, with no range check; an unmatched value only shows up later, when
    * invoke takes the default branch.
    */
   public LocaleTag(int kind) {
      this.kind = kind;
   }

   /**
    * Each call runs the chosen branch again from the start, with no caching. Cases 6 to 12
    * allocate a new array, new sets and a new o0_2 every time, so callers that compare results by
    * identity get distinct objects.
    */
   @Override
   public final Object invoke() {
      // A plain int switch, so the case labels must stay distinct. Adding a case also means
      // keeping it out of the default branch's null result.
      switch (this.kind) {
         case 0: {
            // only reads the static field, the result is null
            j0_2 local = RegionLocaleTag.value;
            return null;
         }
         // Cases 1 to 4 return whatever the static call returns. Any exception it throws goes
         // straight through invoke, and a null from it passes through unchanged.
         case 1:
            return BsChatListViewModel.getStartLogMessage();
         case 2:
            return BsProfileScreenKt.onLabelerClick();
         case 3:
            return NotificationPermissionPresenter.checkStartMessage();
         case 4:
            return FileAttachUIDelegate.provideValue();
         case 5:
            // Returns the shared static instance itself, not a copy, so every LocaleTag of kind 5
            // hands back the same reference.
            return h5_2.a_2.a;
         case 6: {
            // Exactly seven slots, filled in a fixed order. The final set is built only once all
            // of them are assigned, so no null slot ever reaches l_2.N.
            c0_2[] items = new c0_2[7];
            // The es, ja, ko and plain zh entries use a qualifier set made from the language code
            // alone.
            Set esSet = LocaleSets.languageSet("es");
            items[0] = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96825L, 69L);
            Set jaSet = LocaleSets.languageSet("ja");
            items[1] = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 124450L, 89L);
            Set koSet = LocaleSets.languageSet("ko");
            items[2] = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 94189L, 81L);
            // The two region-specific Chinese entries are built by hand from a language part (r_2
            // "zh") and a region part (u_2 "HK" or "TW"). This qualifier set is different from the
            // language-only set used for plain zh a few lines below.
            Set zhHkSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            items[3] = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83574L, 61L);
            Set zhTwSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            items[4] = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 84044L, 61L);
            Set zhSet = LocaleSets.languageSet("zh");
            items[5] = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 83991L, 61L);
            // The last entry uses the shared wp.u_2.a value instead of a built set, and its path
            // has no qualifier in the folder name.
            wp.u_2 rootSet = wp.u_2.a;
            items[6] = new c0_2(rootSet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88827L, 65L);
            // The seven filled entries go to l_2.N, and its result is what the o0_2 holds. The
            // array is not touched again after this call.
            Set allItems = l_2.N(items);
            // The key's text after "string:" is what differs between cases 6 to 12. Within each of
            // these cases, all seven entries share the key and differ only in qualifier set, path
            // and the two numbers.
            return new o0_2(allItems, "string:event_log_message_new_message");
         }
         case 7: {
            // Same layout as case 6, with the same seven paths in the same order. Only the two
            // numbers per entry and the key differ; case 7 uses 27 or 35 as the second number.
            c0_2[] items = new c0_2[7];
            Set esSet = LocaleSets.languageSet("es");
            items[0] = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118885L, 27L);
            Set jaSet = LocaleSets.languageSet("ja");
            items[1] = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151579L, 35L);
            Set koSet = LocaleSets.languageSet("ko");
            items[2] = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116505L, 35L);
            Set zhHkSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            items[3] = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103750L, 27L);
            Set zhTwSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            items[4] = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104244L, 27L);
            Set zhSet = LocaleSets.languageSet("zh");
            items[5] = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103974L, 27L);
            wp.u_2 rootSet = wp.u_2.a;
            items[6] = new c0_2(rootSet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109896L, 27L);
            Set allItems = l_2.N(items);
            // A key change here has to fit the numbers in the seven entries above, since each
            // entry keeps its own pair.
            return new o0_2(allItems, "string:menu_repost");
         }
         case 8: {
            // Same seven-entry layout. For example, the ja entry gets 178821 and 111 and the root
            // entry gets 129802 and 87, with the profile_edit_confirm_cancel_message key.
            c0_2[] items = new c0_2[7];
            Set esSet = LocaleSets.languageSet("es");
            items[0] = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 140763L, 103L);
            Set jaSet = LocaleSets.languageSet("ja");
            items[1] = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 178821L, 111L);
            Set koSet = LocaleSets.languageSet("ko");
            items[2] = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138527L, 123L);
            Set zhHkSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            items[3] = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 123664L, 95L);
            Set zhTwSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            items[4] = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124262L, 95L);
            Set zhSet = LocaleSets.languageSet("zh");
            items[5] = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 123848L, 95L);
            wp.u_2 rootSet = wp.u_2.a;
            items[6] = new c0_2(rootSet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 129802L, 87L);
            Set allItems = l_2.N(items);
            return new o0_2(allItems, "string:profile_edit_confirm_cancel_message");
         }
         case 9: {
            // Worked example: new LocaleTag(9).invoke() follows this branch. It returns an o0_2
            // keyed "string:button_toggle_cw" whose es entry holds 14680 and 28, and whose zh-HK
            // and plain zh entries both hold 13180 and 28.
            c0_2[] items = new c0_2[7];
            Set esSet = LocaleSets.languageSet("es");
            items[0] = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14680L, 28L);
            Set jaSet = LocaleSets.languageSet("ja");
            items[1] = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 18227L, 28L);
            Set koSet = LocaleSets.languageSet("ko");
            items[2] = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 15152L, 28L);
            Set zhHkSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            items[3] = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 13180L, 28L);
            Set zhTwSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            items[4] = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 13196L, 28L);
            Set zhSet = LocaleSets.languageSet("zh");
            // The pair matches the zh-HK entry, but it is a separate c0_2 with a different
            // qualifier set and path, so each entry can be changed without touching the other.
            items[5] = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 13180L, 28L);
            wp.u_2 rootSet = wp.u_2.a;
            items[6] = new c0_2(rootSet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 14232L, 28L);
            Set allItems = l_2.N(items);
            return new o0_2(allItems, "string:button_toggle_cw");
         }
         case 10: {
            // The numbers differ from entry to entry within one case, so each locale's pair has to
            // be changed on its own. Here ja has 232613 and 65 while es has 186044 and 49.
            c0_2[] items = new c0_2[7];
            Set esSet = LocaleSets.languageSet("es");
            items[0] = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186044L, 49L);
            Set jaSet = LocaleSets.languageSet("ja");
            items[1] = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 232613L, 65L);
            Set koSet = LocaleSets.languageSet("ko");
            items[2] = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 184584L, 49L);
            Set zhHkSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            items[3] = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 162629L, 41L);
            Set zhTwSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            items[4] = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163368L, 41L);
            Set zhSet = LocaleSets.languageSet("zh");
            items[5] = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 162810L, 41L);
            wp.u_2 rootSet = wp.u_2.a;
            items[6] = new c0_2(rootSet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171331L, 41L);
            Set allItems = l_2.N(items);
            return new o0_2(allItems, "string:unfollow_done");
         }
         case 11: {
            // The same seven paths again. Only the numbers and the config_movie_player_repeating
            // key change.
            c0_2[] items = new c0_2[7];
            Set esSet = LocaleSets.languageSet("es");
            items[0] = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 39421L, 53L);
            Set jaSet = LocaleSets.languageSet("ja");
            items[1] = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 51827L, 61L);
            Set koSet = LocaleSets.languageSet("ko");
            items[2] = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 39385L, 45L);
            Set zhHkSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            items[3] = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34673L, 45L);
            Set zhTwSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            items[4] = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34757L, 45L);
            Set zhSet = LocaleSets.languageSet("zh");
            items[5] = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 34519L, 45L);
            wp.u_2 rootSet = wp.u_2.a;
            items[6] = new c0_2(rootSet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 37360L, 49L);
            Set allItems = l_2.N(items);
            return new o0_2(allItems, "string:config_movie_player_repeating");
         }
         case 12: {
            // The second numbers vary more here than in the other cases, from 86 for the zh
            // entries to 202 for ja.
            c0_2[] items = new c0_2[7];
            Set esSet = LocaleSets.languageSet("es");
            items[0] = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 71663L, 118L);
            Set jaSet = LocaleSets.languageSet("ja");
            items[1] = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 93449L, 202L);
            Set koSet = LocaleSets.languageSet("ko");
            items[2] = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 69339L, 98L);
            Set zhHkSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
            items[3] = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61780L, 86L);
            Set zhTwSet = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
            items[4] = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 62154L, 86L);
            Set zhSet = LocaleSets.languageSet("zh");
            items[5] = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 62233L, 86L);
            wp.u_2 rootSet = wp.u_2.a;
            items[6] = new c0_2(rootSet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 65654L, 94L);
            Set allItems = l_2.N(items);
            // The last string-resource case; any higher kind falls through to the default branch
            // below.
            return new o0_2(allItems, "string:config_tweet_get_limit_summary_R_X");
         }
         // Reached for every kind that is not 0 to 12, including negatives, so a bad kind gives
         // null rather than an exception.
         default: {
            // only reads the static field, the result is null
            r3_2 local = v1.k_2.a;
            return null;
         }
      }
   }
}
