/*
 * Acts as a parameterless factory whose integer id, fixed at construction, picks one of twelve
 * branches each time invoke() runs. Ids 0 to 3 forward to static methods in other app modules. Ids
 * 4 to 10 each build a new StringResourceKey that pairs one string key name with its set of
 * per-locale strings.commonMain.cvr entries. Every other id builds a new DrawableResourceRef for
 * one drawable XML file. The only state is the final id, so each call recomputes its result, and
 * ids 4 and up return a newly constructed object on every call.
 */
package com.fennoria.ads;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_bsky.repository.BsFileListsRepository;
import com.fennoria.pf_fediverse.MisskeyServerAnnouncementPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;

import locale.LocaleSets;

import function.NoArgFunction;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

public final class ComposeResourceProvider implements NoArgFunction {
   // Selects which provider this instance represents
   public final int id;

   /**
    * Any int is accepted here. Values outside 0 to 10, negatives included, do not fail; they reach
    * the default drawable branch when invoke() runs.
    */
   public ComposeResourceProvider(int id) {
      this.id = id;
   }

   /**
    * Returns Object to satisfy NoArgFunction, so a caller must know which id it used before
    * casting the result. Ids 0 to 3 give whatever the delegated method returns, ids 4 to 10 give a
    * StringResourceKey, and all other ids give a DrawableResourceRef.
    */
   @Override
   public final Object invoke() {
      // The switch runs on every call rather than once at construction, so the id decides the
      // branch for the whole life of the instance.
      switch(this.id) {
      // Ids 0 through 3 add no logic of their own. The result type and any side effects come
      // entirely from the static method each one calls.
      case 0:
         return AdDelegate.getDefaultName();
      case 1:
         return BsFileListsRepository.getLoadFromApiLogMessage();
      case 2:
         return MisskeyServerAnnouncementPresenter.noUnreadMessage();
      case 3:
         return MstTimelineScreenListenerImpl.longClickFavoriteButtonLabel();
      case 4:
         // Each string branch lists seven entries, one per qualifier set: es, ja, ko, zh with
         // region HK, zh with region TW, plain zh, and the root locale. Single-language entries
         // are built with LocaleSets.forLanguage. The regional zh entries are built from a
         // LanguageQualifier plus RegionQualifier pair. The paths repeat unchanged in every string
         // branch, so only the two long values and the trailing key name change from branch to
         // branch.
         return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102957L, 27L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 132472L, 39L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 100633L, 31L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89134L, 31L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89596L, 31L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89547L, 31L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94665L, 27L)}), "string:hashtag");
      case 5:
         // Same layout as id 4. For example, the es entry here carries 129516 and 64, where id 4
         // has 102957 and 27. The key name is string:new_posts_notification_title_twitter.
         return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129516L, 64L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163834L, 68L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126892L, 60L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113165L, 56L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113727L, 56L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113373L, 56L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119287L, 60L)}), "string:new_posts_notification_title_twitter");
      case 6:
         // The pairs differ between locales within one key as well as between keys. Here es and ja
         // share 123 as their second value while ko has 143. Each locale's pair therefore belongs
         // to its own path and cannot be copied across entries.
         return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151701L, 123L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191121L, 123L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149745L, 143L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132662L, 99L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133224L, 99L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132798L, 99L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139486L, 103L)}), "string:publish_sensitive_media_description");
      case 7:
         // Same seven-entry layout. In this branch the ja entry's second value, 112, differs from
         // every other locale's, so the values must be checked entry by entry when edited.
         return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 172708L, 96L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 217078L, 112L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 171172L, 76L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 150901L, 76L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151547L, 76L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 150997L, 76L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 158863L, 88L)}), "string:subs_guide_other_subscription_privileges");
      case 8:
         // The first values in this branch, such as 23480 for es, are far smaller than in ids 4 to
         // 7, even though the file paths are identical. A value's size therefore does not follow
         // the order of the ids.
         return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 23480L, 94L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 28823L, 58L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 24100L, 62L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20884L, 58L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20936L, 58L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20734L, 58L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22148L, 62L)}), "string:config_ad_display_settings");
      case 9:
         // Here the plain zh entry's second value, 76, differs from the 84 used by both regional
         // zh entries, so the regional entries do not simply mirror plain zh. The key name
         // contains non-ASCII characters and is passed exactly as written.
         return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 45112L, 104L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 59210L, 80L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44688L, 84L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 39106L, 84L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 39668L, 84L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39438L, 76L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42427L, 84L)}), "string:config_official_app_cooperation_ぞーぺん");
      case 10:
         // The root-locale entry ends in 47, while es ends in 43 and ko in 39. Even the fallback
         // entry has its own pair rather than reusing another locale's.
         return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88404L, 43L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 114337L, 59L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85704L, 39L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 76069L, 39L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76523L, 39L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76502L, 39L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 81026L, 47L)}), "string:deck_remove_emoji_short");
      // Catches every id other than 0 to 10, including negatives and large values, so an
      // unexpected id yields a drawable reference rather than an exception.
      default:
         // Unlike the string branches, this builds a single entry tagged only with the root
         // locale, with both numbers set to -1. The entry is passed to ga0.f instead of
         // SetUtils.setOf, and its path lies under a different generated resources folder from the
         // string files.
         return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_schedule_24.xml", -1L, -1L)), "drawable:baseline_schedule_24");
      }
   }
}
