/*
 * Supplies one value chosen by a selector that is fixed at construction, and builds that value
 * again on every invoke. Selectors 0 to 2 and 11 hand off to static methods elsewhere. Selectors 3
 * to 9 each build an o0_2 from a "string:" key and seven entries that point at
 * strings.commonMain.cvr files in per-language folders. Selector 10 describes a single drawable
 * file. The default branch pairs a fixed name with the constants of zo.c_2.
 */
package com.fennoria.main_usecase_impl.usecase;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;

import i1.j0_2;

import java.util.Set;

import kq.a_2;

import vr.f0_2;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import w0.n2_2;

import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetStarterPacksResponse;

/**
 * Holds no state besides selector, so the result depends only on which branch selector picks.
 */
public final class IndexedSupplier implements a_2 {

   /**
    * Fixed for the instance's lifetime; values 0 to 12 select a case, and anything else, negatives
    * included, falls through to the default branch.
    */
   public final int selector;

   public IndexedSupplier(int selector) {
      this.selector = selector;
   }

   /**
    * Nothing is cached: cases 3 to 10 and the default allocate new entries, sets and wrappers on
    * every call, so two calls on one instance never return the same object for those branches.
    */
   @Override
   public final Object invoke() {
      switch (this.selector) {
         // Cases 0 to 2 hand off to a static method and return whatever it returns without
         // inspecting it.
         case 0:
            return AddAccountPresenter.getLogTag1();
         case 1:
            return AndroidPagerFragmentViewModel.describeScrolledToTop();
         case 2:
            return MstListsViewModel.refreshStartLabel();
         // Cases 3 to 9 share one shape: one c0_2 for each strings.commonMain.cvr file in the
         // values-es, values-ja, values-ko, values-zh-rHK, values-zh-rTW and values-zh folders,
         // plus the unqualified values folder. These are gathered into a Set by wp.l_2.N and
         // wrapped in an o0_2 with a "string:" key. Only the key and the two numeric literals per
         // entry vary between these cases; the paths and qualifiers are identical.
         case 3: {
            // Single-language folders get their qualifier set from g2.l_2.a with just the language
            // code, matching the folder suffix, for example "es" for values-es.
            Set esLocales = g2.l_2.a("es");
            // The two numeric literals are passed to c0_2 exactly as written; the same path gets a
            // different pair in every case, so a path alone does not tell which case an entry
            // belongs to.
            c0_2 esEntry = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102387L, 42L);
            Set jaLocales = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131722L, 54L);
            Set koLocales = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99971L, 42L);
            // Region folders need two qualifier objects: slot 0 is r_2("zh"), and slot 1 is
            // created null and filled with u_2("HK") before N reads the array, so N never receives
            // a null element.
            t_2[] qualifiers = new t_2[]{new r_2("zh"), null};
            u_2 region = new u_2("HK");
            qualifiers[1] = region;
            Set zhHkLocales = wp.l_2.N(qualifiers);
            c0_2 zhHkEntry = new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88568L, 42L);
            // A new array is built for TW instead of overwriting slot 1 of the HK array, so the
            // array already passed to N for zh-rHK keeps HK.
            qualifiers = new t_2[]{new r_2("zh"), null};
            region = new u_2("TW");
            qualifiers[1] = region;
            Set zhTwLocales = wp.l_2.N(qualifiers);
            c0_2 zhTwEntry = new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89030L, 42L);
            // Plain zh uses the one-code form, so it carries no region object, unlike the two
            // region entries above, which share the code zh.
            Set zhLocales = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88989L, 42L);
            // Slot 6 starts null and receives the unqualified entry a few lines down, before N is
            // called, so all seven slots are filled when the set is built.
            c0_2[] entries = new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, null};
            // The unqualified values folder is given the static value wp.u_2.a in place of a set
            // built from codes; case 10 passes the same value for its drawable.
            wp.u_2 noQualifiers = wp.u_2.a;
            c0_2 defaultEntry = new c0_2(noQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94151L, 42L);
            entries[6] = defaultEntry;
            Set items = wp.l_2.N(entries);

            // Key for this case: hashtag_menu_tweet_misskey, prefixed with "string:".
            o0_2 resource = new o0_2(items, "string:hashtag_menu_tweet_misskey");
            return resource;
         }
         // Same construction as case 3; only the number pairs and the key,
         // menu_show_rt_users_mastodon, differ.
         case 4: {
            Set esLocales = g2.l_2.a("es");
            c0_2 esEntry = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123532L, 83L);
            Set jaLocales = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 156662L, 87L);
            Set koLocales = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120940L, 75L);
            t_2[] qualifiers = new t_2[]{new r_2("zh"), null};
            u_2 region = new u_2("HK");
            qualifiers[1] = region;
            Set zhHkLocales = wp.l_2.N(qualifiers);
            c0_2 zhHkEntry = new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107797L, 63L);
            qualifiers = new t_2[]{new r_2("zh"), null};
            region = new u_2("TW");
            qualifiers[1] = region;
            Set zhTwLocales = wp.l_2.N(qualifiers);
            c0_2 zhTwEntry = new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108319L, 67L);
            Set zhLocales = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108025L, 63L);
            c0_2[] entries = new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, null};
            wp.u_2 noQualifiers = wp.u_2.a;
            c0_2 defaultEntry = new c0_2(noQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113919L, 59L);
            entries[6] = defaultEntry;
            Set items = wp.l_2.N(entries);

            o0_2 resource = new o0_2(items, "string:menu_show_rt_users_mastodon");
            return resource;
         }
         // Same construction as case 3, with key postgate_quote_disabled and its own number pairs.
         case 5: {
            Set esLocales = g2.l_2.a("es");
            c0_2 esEntry = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 139815L, 51L);
            Set jaLocales = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 177677L, 47L);
            Set koLocales = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 137583L, 51L);
            t_2[] qualifiers = new t_2[]{new r_2("zh"), null};
            u_2 region = new u_2("HK");
            qualifiers[1] = region;
            Set zhHkLocales = wp.l_2.N(qualifiers);
            c0_2 zhHkEntry = new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 122792L, 51L);
            qualifiers = new t_2[]{new r_2("zh"), null};
            region = new u_2("TW");
            qualifiers[1] = region;
            Set zhTwLocales = wp.l_2.N(qualifiers);
            c0_2 zhTwEntry = new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123382L, 51L);
            Set zhLocales = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122972L, 51L);
            c0_2[] entries = new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, null};
            wp.u_2 noQualifiers = wp.u_2.a;
            c0_2 defaultEntry = new c0_2(noQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128898L, 51L);
            entries[6] = defaultEntry;
            Set items = wp.l_2.N(entries);

            o0_2 resource = new o0_2(items, "string:postgate_quote_disabled");
            return resource;
         }
         // Same construction as case 3, with key sensitive_label_sexual and its own number pairs.
         case 6: {
            Set esLocales = g2.l_2.a("es");
            c0_2 esEntry = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162883L, 38L);
            Set jaLocales = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205971L, 46L);
            Set koLocales = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 161359L, 38L);
            t_2[] qualifiers = new t_2[]{new r_2("zh"), null};
            u_2 region = new u_2("HK");
            qualifiers[1] = region;
            Set zhHkLocales = wp.l_2.N(qualifiers);
            c0_2 zhHkEntry = new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142680L, 38L);
            qualifiers = new t_2[]{new r_2("zh"), null};
            region = new u_2("TW");
            qualifiers[1] = region;
            Set zhTwLocales = wp.l_2.N(qualifiers);
            c0_2 zhTwEntry = new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 143286L, 38L);
            Set zhLocales = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142784L, 38L);
            c0_2[] entries = new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, null};
            wp.u_2 noQualifiers = wp.u_2.a;
            c0_2 defaultEntry = new c0_2(noQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149800L, 38L);
            entries[6] = defaultEntry;
            Set items = wp.l_2.N(entries);

            o0_2 resource = new o0_2(items, "string:sensitive_label_sexual");
            return resource;
         }
         // Same construction as case 3, with key tortafen_cmp_onboarding_page4_item2 and its own
         // number pairs.
         case 7: {
            Set esLocales = g2.l_2.a("es");
            c0_2 esEntry = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 190482L, 151L);
            Set jaLocales = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 238475L, 119L);
            Set koLocales = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 189106L, 119L);
            t_2[] qualifiers = new t_2[]{new r_2("zh"), null};
            u_2 region = new u_2("HK");
            qualifiers[1] = region;
            Set zhHkLocales = wp.l_2.N(qualifiers);
            c0_2 zhHkEntry = new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 166651L, 99L);
            qualifiers = new t_2[]{new r_2("zh"), null};
            region = new u_2("TW");
            qualifiers[1] = region;
            Set zhTwLocales = wp.l_2.N(qualifiers);
            c0_2 zhTwEntry = new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 167406L, 99L);
            Set zhLocales = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 166832L, 99L);
            c0_2[] entries = new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, null};
            wp.u_2 noQualifiers = wp.u_2.a;
            c0_2 defaultEntry = new c0_2(noQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 175609L, 111L);
            entries[6] = defaultEntry;
            Set items = wp.l_2.N(entries);

            o0_2 resource = new o0_2(items, "string:tortafen_cmp_onboarding_page4_item2");
            return resource;
         }
         // Produces the same kind of result as the other string cases, but the es, ja and ko
         // qualifier sets are built inline in the c0_2 calls rather than in locals; the entry
         // order in the array is unchanged.
         case 8: {
            c0_2 esEntry = new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 45705L, 130L);
            c0_2 jaEntry = new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 60075L, 314L);
            c0_2 koEntry = new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 45189L, 118L);
            t_2[] qualifiers = new t_2[]{new r_2("zh"), null};
            u_2 region = new u_2("HK");
            qualifiers[1] = region;
            Set zhHkLocales = wp.l_2.N(qualifiers);
            c0_2 zhHkEntry = new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 39595L, 114L);
            qualifiers = new t_2[]{new r_2("zh"), null};
            region = new u_2("TW");
            qualifiers[1] = region;
            Set zhTwLocales = wp.l_2.N(qualifiers);
            c0_2 zhTwEntry = new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 40157L, 114L);
            Set zhLocales = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39903L, 114L);
            c0_2[] entries = new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, null};
            wp.u_2 noQualifiers = wp.u_2.a;
            c0_2 defaultEntry = new c0_2(noQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42908L, 114L);
            entries[6] = defaultEntry;
            Set items = wp.l_2.N(entries);

            // The key ends in non-ASCII characters, so this source must be compiled as UTF-8 for
            // the literal to reach the runtime unaltered.
            o0_2 resource = new o0_2(items, "string:config_one_photo_size_summary_ついぺん");
            return resource;
         }
         // Same construction as case 3, with key confirm_to_add_mute_word and its own number
         // pairs.
         case 9: {
            Set esLocales = g2.l_2.a("es");
            c0_2 esEntry = new c0_2(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 79444L, 80L);
            Set jaLocales = g2.l_2.a("ja");
            c0_2 jaEntry = new c0_2(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 103728L, 120L);
            Set koLocales = g2.l_2.a("ko");
            c0_2 koEntry = new c0_2(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 76580L, 88L);
            t_2[] qualifiers = new t_2[]{new r_2("zh"), null};
            u_2 region = new u_2("HK");
            qualifiers[1] = region;
            Set zhHkLocales = wp.l_2.N(qualifiers);
            c0_2 zhHkEntry = new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 68509L, 64L);
            qualifiers = new t_2[]{new r_2("zh"), null};
            region = new u_2("TW");
            qualifiers[1] = region;
            Set zhTwLocales = wp.l_2.N(qualifiers);
            c0_2 zhTwEntry = new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 68915L, 64L);
            Set zhLocales = g2.l_2.a("zh");
            c0_2 zhEntry = new c0_2(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 68946L, 64L);
            c0_2[] entries = new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, null};
            wp.u_2 noQualifiers = wp.u_2.a;
            c0_2 defaultEntry = new c0_2(noQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 72865L, 56L);
            entries[6] = defaultEntry;
            Set items = wp.l_2.N(entries);

            o0_2 resource = new o0_2(items, "string:confirm_to_add_mute_word");
            return resource;
         }
         // Differs from the string cases: there is a single entry, for a drawable XML file in a
         // different resource folder, with -1 passed for both numbers. It is put into a Set by
         // ga0.f and wrapped in a g_2 under a "drawable:" key instead of an o0_2.
         case 10: {
            wp.u_2 noQualifiers = wp.u_2.a;
            Set items = ga0.f(new c0_2(noQualifiers, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_grid_view_24.xml", -1L, -1L));
            g_2 drawable = new g_2(items, "drawable:baseline_grid_view_24");
            return drawable;
         }
         // Like cases 0 to 2, a plain hand-off whose result is returned untouched.
         case 11:
            return GraphGetStarterPacksResponse.a();
         case 12: {
            // the value is read but not returned
            j0_2 unusedValue = n2_2.a;
            return null;
         }
         // Reached for selector 13 and above, or any negative value. values() returns a new array
         // of every zo.c_2 constant in declaration order, which f0_2 receives together with the
         // fixed name string.
         default:
            zo.c_2[] months = zo.c_2.values();
            return new f0_2<>("io.ktor.util.date.Month", months);
      }
   }
}
