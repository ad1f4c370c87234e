/*
 * Maps a fixed integer, chosen at construction, to one value produced on demand through Kotlin's
 * zero-argument Function0 interface, so an instance can be passed wherever a no-argument function
 * is expected. Indices 0 to 7 call a static method in another package and return its result
 * unchanged. Indices 8 to 14 each build a new string resource key that lists one entry per locale
 * file. Index 15 builds a drawable reference with a single root-locale entry, and any other index
 * falls through to a trash icon. The class holds no state beyond its final index, so invoke may be
 * called any number of times and in any order.
 */
package com.fennoria.core_fediverse.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.db_impl.TabDataStoreImpl;
import com.fennoria.pf_core.LazyColumnPagerFragment;
import com.fennoria.pf_fediverse.FragmentCoroutineRunnerExKt;
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import g2.LocaleSets;
import wp.RootLocale;
import wp.SetUtils;
import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;

/**
 * Each instance stands for one branch of invoke, so create one instance per deferred value and
 * pass the index of that branch. Function0 is used here without a type argument, so invoke is
 * typed as Object. Callers must cast the result to the type of the branch they picked, for example
 * StringResourceKey for indices 8 to 14 or DrawableResourceRef for 15.
 */
public final class ResourceItemSupplier implements Function0 {
   /**
    * Set once in the constructor and never changed, so a given instance yields the same kind of
    * value on every call. No range is enforced: negative values and values above 15 are accepted
    * and end up in the default branch.
    */
   public final int caseIndex;

   /**
    * Stores the index without checking it. A wrong index is not rejected here; when invoke runs,
    * it selects the trash icon or a different resource instead of failing.
    */
   public ResourceItemSupplier(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   // The case index selects which lazily created resource or label this supplier returns.
   @Override
   public final Object invoke() {
      // Only the branch taken does any work, and every branch ends in a return, so control never
      // falls through from one case into the next.
      switch (this.caseIndex) {
         // Cases 0 through 7 have no logic of their own. Each calls one static method and returns
         // what it gives back, so any null, exception or side effect of that method reaches the
         // caller of invoke unchanged.
         case 0:
            return MkyServerInfoRepository.loadFromApiMessage();
         case 1:
            return TabDataStoreImpl.tabDataStoreResource();
         case 2:
            return LazyColumnPagerFragment.deactivatedMessage();
         case 3:
            return FragmentCoroutineRunnerExKt.mastodonStartMessage();
         case 4:
            return MkyListsFragment.getListUpdateNotificationLabel();
         case 5:
            return MstTimelineScreenListenerImpl.longClickBoostButtonLabel();
         // The two publish view model branches follow the same pattern as the cases above: the
         // static member's return value, whatever its type, is what invoke yields for indices 6
         // and 7.
         case 6:
            return MisskeyPublishViewModel.saveDraftTag();
         case 7:
            return MastodonPublishViewModel.selectImagesLabel();
         // Case 8 bundles seven entries, one per locale file: es, ja, ko, zh for Hong Kong, zh for
         // Taiwan, plain zh, and the root locale, whose path is the unsuffixed values folder. The
         // Hong Kong and Taiwan entries carry both a language and a region qualifier, while plain
         // zh carries only the language, which keeps the three Chinese files apart. The two
         // numbers are set per entry and are not copied across locales, for example 106939 and 119
         // for es against 137476 and 99 for ja.
         case 8:
            return new StringResourceKey(
               SetUtils.setOf(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        106939L,
                        119L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        137476L,
                        99L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        104575L,
                        119L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        92748L,
                        103L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        93210L,
                        103L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        93157L,
                        103L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        98897L,
                        103L
                     )
                  }
               ),
               "string:label_mastodon_search_query_guide_has_image"
            );
         // Case 9 points at the same seven strings files as case 8. Only the numeric pair in each
         // entry and the key text after the string prefix change. Here every locale except ja has
         // 41 as its second number, for example es with 126446 and 41 against ja with 160156 and
         // 49.
         case 9:
            return new StringResourceKey(
               SetUtils.setOf(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        126446L,
                        41L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        160156L,
                        49L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        123926L,
                        41L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        110451L,
                        41L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        111001L,
                        41L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        110679L,
                        41L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        116553L,
                        41L
                     )
                  }
               ),
               "string:misskey_announcement_read"
            );
         // Case 10 follows the same seven-locale layout. Each case builds its own list
         // independently, so a locale added to one key is absent from the others unless it is
         // added there too, with its own qualifier set and matching path.
         case 10:
            return new StringResourceKey(
               SetUtils.setOf(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        150617L,
                        107L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        189853L,
                        111L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        148629L,
                        111L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        131738L,
                        83L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        132300L,
                        83L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        131874L,
                        83L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        138542L,
                        87L
                     )
                  }
               ),
               "string:publish_reply_post_fetch_failed"
            );
         // Case 11 uses the same files, and its second numbers vary by locale even for one key: 96
         // for es and ko, 120 for ja, 72 for the three Chinese files and 88 for the root file. A
         // value from one entry therefore cannot be reused for another.
         case 11:
            return new StringResourceKey(
               SetUtils.setOf(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        168427L,
                        96L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        212589L,
                        120L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        166971L,
                        96L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        147408L,
                        72L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        148042L,
                        72L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        147504L,
                        72L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        155034L,
                        88L
                     )
                  }
               ),
               "string:subs_guide_ios_error_verification_failed"
            );
         // Case 12 has the smallest first numbers in this switch, such as 20185 for es and 19193
         // for root, and 64 as the second number in every entry. The first numbers do not follow
         // the order of the cases: es goes from 168427 in case 11 down to 20185 here.
         case 12:
            return new StringResourceKey(
               SetUtils.setOf(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        20185L,
                        64L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        24964L,
                        72L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        20793L,
                        64L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        17949L,
                        64L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        18001L,
                        64L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        17965L,
                        64L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        19193L,
                        64L
                     )
                  }
               ),
               "string:choose_where_to_vote"
            );
         // Case 13 is built the same way. As in the other string cases, a new StringResourceKey
         // and a new set of entries are created on every invoke, so a caller that wants one shared
         // instance must keep the returned value itself.
         case 13:
            return new StringResourceKey(
               SetUtils.setOf(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        52223L,
                        69L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        69193L,
                        65L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        51295L,
                        53L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        45317L,
                        49L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        45879L,
                        49L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        45605L,
                        49L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        48526L,
                        57L
                     )
                  }
               ),
               "string:config_screen_orientation"
            );
         // Case 14 is the last string key. Like the others, it pairs the set of locale entries
         // with a key text that starts with the string prefix; case 15 below uses the drawable
         // prefix instead.
         case 14:
            return new StringResourceKey(
               SetUtils.setOf(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        83616L,
                        72L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        108709L,
                        88L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        80776L,
                        92L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        72085L,
                        64L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        72535L,
                        64L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        72526L,
                        64L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        76706L,
                        64L
                     )
                  }
               ),
               "string:cross_post_publish_completed"
            );
         // Case 15 differs from the string cases in three ways. It lists a single root-locale
         // entry, passes -1 for both numbers, and points into a separate generated resources
         // folder whose file name, baseline_zoom_in_24.xml, matches the key after the drawable
         // prefix. Because only the root locale is listed, no locale-specific variant of this
         // drawable is offered here.
         case 15:
            return new DrawableResourceRef(
               ga0.f(
                  new ResourceFileEntry(
                     RootLocale.INSTANCE,
                     "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_zoom_in_24.xml",
                     -1L,
                     -1L
                  )
               ),
               "drawable:baseline_zoom_in_24"
            );
         // Reached for any index outside 0 to 15, including negatives, so a mistyped index returns
         // the trash icon rather than throwing an exception.
         default:
            return MenuActionType2.getTrashIcon();
      }
   }
}
