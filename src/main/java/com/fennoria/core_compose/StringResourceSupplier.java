/*
 * Acts as a no-argument supplier whose result depends on the index fixed at construction. Indices
 * 0 to 5 forward to a static method elsewhere and return its result. Indices 6 to 12 build a
 * StringResourceKey that pairs one string resource name with the set of per-locale string files it
 * can be read from. Any other index builds a DrawableResourceRef for a single drawable file. The
 * index is not range-checked, so every int leads to some branch.
 */
package com.fennoria.core_compose;

import com.google.android.gms.internal.ads.ImmutableSetHelper;
import com.fennoria.db_impl.FediverseRelationDataStoreImpl;
import com.fennoria.main_usecase_impl.usecase.AddAccountPresenter;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;

import collections.CollectionHelpers;
import collections.RootLocale;

import kotlin.jvm.functions.Function0;

import locales.LocaleSets;

import java.util.Set;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * The only state is the index; invoke builds its result afresh on every call rather than caching
 * it.
 */
public final class StringResourceSupplier implements Function0 {
   public final int index;

   /**
    * Any int is accepted here; invoke decides what values outside 0 to 12 mean.
    */
   public StringResourceSupplier(int index) {
      this.index = index;
   }

   @Override
   public final Object invoke() {
      // Every branch returns, so nothing falls through; the return type is Object because the
      // branches produce unrelated types.
      switch (this.index) {
         // Indices 0 to 5 use no data from this object and return the forwarded static call's
         // result unchanged, so the result type varies by branch.
         case 0:
            return FennoRiaAccountListDialogKt.accountListDialogAction();
         case 1:
            return FediverseRelationDataStoreImpl.loadMainDatabase();
         case 2:
            return AddAccountPresenter.getLogTag4();
         case 3:
            return AndroidPagerFragmentViewModel.describeNewPostSkipped();
         case 4:
            return MstListsViewModel.provideListsValue();
         case 5:
            return MstTimelineFragment2.describeNotifyItemChanged();
         // Indices 6 to 12 share one layout: seven entries in the order es, ja, ko, zh with region
         // HK, zh with region TW, plain zh, then the root locale, each naming
         // strings.commonMain.cvr under the matching values directory of
         // fennoria.public_resources.resources.
         case 6: {
            // The regional Chinese entries build their qualifier set from a LanguageQualifier plus
            // a RegionQualifier, kept apart from the plain zh entry; the others use
            // LocaleSets.ofLanguage or RootLocale.INSTANCE. The two long numbers differ for every
            // entry and every key, so no entry can be copied into another case unchanged.
            Set items = CollectionHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102430L, 37L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131777L, 53L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 100014L, 37L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88611L, 37L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89073L, 37L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89032L, 37L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94194L, 37L)});
            // The key pairs the entry set with a name carrying the string: prefix; for index 6
            // that is string:hashtag_menu_tweet_tw over seven files.
            return new StringResourceKey(items, "string:hashtag_menu_tweet_tw");
         }
         // Index 7 reads the same seven files as index 6, with different numbers in every entry,
         // for the key string:menu_show_rt_users_misskey.
         case 7: {
            Set items = CollectionHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123616L, 82L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 156750L, 86L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121016L, 74L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107861L, 66L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108387L, 70L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108089L, 66L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113979L, 58L)});
            return new StringResourceKey(items, "string:menu_show_rt_users_misskey");
         }
         // Index 8 follows the same seven-file layout, for string:publish_exit_confirm_message.
         case 8: {
            Set items = CollectionHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 144095L, 76L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 182627L, 76L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141903L, 84L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126532L, 68L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127094L, 68L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126668L, 68L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132876L, 76L)});
            return new StringResourceKey(items, "string:publish_exit_confirm_message");
         }
         // Index 9 follows the same layout, for string:set_all_color_labels_in_list; its second
         // numbers are larger than in the other cases, for example 280 for es where index 6 has
         // 37.
         case 9: {
            Set items = CollectionHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162966L, 280L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 206074L, 368L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 161442L, 280L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142763L, 224L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 143369L, 236L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142867L, 224L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149883L, 204L)});
            return new StringResourceKey(items, "string:set_all_color_labels_in_list");
         }
         // Index 10 follows the same layout, for string:tortafen_cmp_onboarding_page4_item3.
         case 10: {
            Set items = CollectionHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 190634L, 99L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 238595L, 107L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 189226L, 107L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 166751L, 83L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 167506L, 83L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 166932L, 83L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 175721L, 87L)});
            return new StringResourceKey(items, "string:tortafen_cmp_onboarding_page4_item3");
         }
         // Index 11 follows the same layout, for string:config_open_link_by_tap; its root entry's
         // second number, 55, differs from the 63 shared by the ja, ko and all three Chinese
         // entries.
         case 11: {
            Set items = CollectionHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 46022L, 67L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 60608L, 63L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 45478L, 63L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 39880L, 63L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 40438L, 63L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 40188L, 63L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 43173L, 55L)});
            return new StringResourceKey(items, "string:config_open_link_by_tap");
         }
         // Index 12 is the last string case, for string:continue_to_trial; here all seven entries
         // share the second number 97.
         case 12: {
            Set items = CollectionHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 79525L, 97L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 103849L, 93L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 76669L, 97L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 68574L, 97L), new ResourceFileEntry(CollectionHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 68980L, 97L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69011L, 97L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 72922L, 97L)});
            return new StringResourceKey(items, "string:continue_to_trial");
         }
         // Reached for index 13 and above and for any negative index; for example, new
         // StringResourceSupplier(-1) and new StringResourceSupplier(99) both return this drawable
         // reference.
         default: {
            // Unlike the string cases, this is one root-locale entry for an XML file under
            // fennoria.shared.domain.generated.resources, built with
            // ImmutableSetHelper.singletonSet, and both numbers are -1 instead of differing per
            // file.
            Set items = ImmutableSetHelper.singletonSet(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_group_24.xml", -1L, -1L));
            // The drawable: prefix and the DrawableResourceRef type set this result apart from the
            // StringResourceKey values of indices 6 to 12, so callers get a different type
            // depending on the index.
            return new DrawableResourceRef(items, "drawable:baseline_group_24");
         }
      }
   }
}
