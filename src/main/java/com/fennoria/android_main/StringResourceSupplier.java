/*
 * Returns one result picked by a selector set at construction, with no argument stored. Selectors
 * 0 to 7 forward to static getters and return what they give. Selectors 8 to 14 each build a
 * StringResourceKey from seven per-locale file entries and a string id. Selector 15 returns an
 * empty array, and anything else returns a parser call's result. Each invoke builds its result
 * again, so two calls with the same selector in 8 to 14 return distinct key objects.
 */
package com.fennoria.android_main;

import com.fennoria.config_impl.compose2.TitleStyleSelectionDialogKt;
import com.fennoria.core.config.TPConfig2ExKt;
import com.fennoria.core_fediverse.dialog.FediverseScreenNameSelectDialog;
import com.fennoria.db_impl.ApiCallHistoryDataStoreImpl;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import sets.LocaleSets;

import java.util.Set;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import functions.NoArgFunction;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

/**
 * Implements the no-argument function type, so it can be passed wherever a deferred zero-argument
 * call is expected, with the selector fixing which result comes back.
 */
public final class StringResourceSupplier implements NoArgFunction {
   /**
    * Read on every invoke and never changed. Values above 15 or below 0 take the default branch.
    */
   public final int selector;

   /**
    * Only the selector is stored, so every branch must get its data from static calls or literals,
    * unlike the two dispatchers that carry an argument.
    */
   public StringResourceSupplier(int selector) {
      this.selector = selector;
   }

   // Cases 8 to 14 build a string resource key with its file offset and length per locale.
   @Override
   public final Object invoke() {
      // Selectors 0 to 7 take no input and return whatever the called static method returns. That
      // may be any type, since invoke returns Object.
      switch(this.selector) {
         case 0:
            return AppBase.getOnTerminateMessage();
         case 1:
            return TitleStyleSelectionDialogKt.emptyAction();
         case 2:
            return TPConfig2ExKt.getLoadStartMessage();
         case 3:
            return FediverseScreenNameSelectDialog.reloadFollowFollowerStartMessage();
         case 4:
            return ApiCallHistoryDataStoreImpl.recentStartMessage();
         case 5:
            return BsProfileViewModel.describeAccountReload();
         case 6:
            return MkyProfileEditViewModel.avatarUrlState();
         case 7:
            return NotificationDelegate.retryNotificationMessage();
         // The locals declared in this case stay in scope for cases 9 to 14, which reassign them
         // before use. Deleting or moving this case takes the declarations with it, and those
         // later cases then stop compiling.
         case 8:
            // Each single-language entry gets a one-element qualifier set built from its language
            // code. The shared set variable is reassigned before every entry, so no set is passed
            // to two entries.
            Set set = LocaleSets.setOf("es");
            // Two long values follow the file path; for Spanish here they are 97683 and 72. Each
            // locale gets its own pair because each entry points into a different values folder
            // file.
            ResourceFileEntry spanish = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 97683L, 72L);
            set = LocaleSets.setOf("ja");
            ResourceFileEntry japanese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 125504L, 104L);
            set = LocaleSets.setOf("ko");
            ResourceFileEntry korean = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 95059L, 80L);
            // The Hong Kong and Taiwan entries carry a language qualifier plus a region qualifier,
            // while the plain zh entry below has only the language, which keeps the regional files
            // apart from the generic Chinese one.
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry chineseHongKong = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 84308L, 64L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry chineseTaiwan = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 84774L, 64L);
            set = LocaleSets.setOf("zh");
            ResourceFileEntry chinese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 84725L, 64L);
            // The root entry takes RootLocale in place of a qualifier set and points at the values
            // folder that has no locale suffix, making it the one entry with no language
            // qualifier.
            RootLocale rootLocale = RootLocale.INSTANCE;
            // All seven entries go into one set: six with a locale plus the root one, whose pair
            // here is 89581 and 60.
            set = SetUtils.setOf(new ResourceFileEntry[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 89581L, 60L)});
            // The key pairs that entry set with the resource id. Cases 9 to 14 use the same seven
            // paths, so the id and the numbers are what tell these keys apart.
            return new StringResourceKey(set, "string:event_log_message_no_new_message");
         // Each of cases 8 to 14 lists its own entries in full, so a locale present in one case is
         // not implied in any other and has to be written into each.
         case 9:
            set = LocaleSets.setOf("es");
            spanish = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119472L, 75L);
            set = LocaleSets.setOf("ja");
            japanese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152226L, 83L);
            set = LocaleSets.setOf("ko");
            korean = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117056L, 63L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            chineseHongKong = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104257L, 63L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            chineseTaiwan = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104751L, 63L);
            set = LocaleSets.setOf("zh");
            chinese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104493L, 63L);
            rootLocale = RootLocale.INSTANCE;
            set = SetUtils.setOf(new ResourceFileEntry[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110419L, 63L)});
            return new StringResourceKey(set, "string:menu_search_around_posts_tw");
         // Here the three Chinese entries, the root entry and Spanish all share 38 as the second
         // number, while Japanese uses 58 and Korean 42.
         case 10:
            set = LocaleSets.setOf("es");
            spanish = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138865L, 38L);
            set = LocaleSets.setOf("ja");
            japanese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 176291L, 58L);
            set = LocaleSets.setOf("ko");
            korean = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136649L, 42L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            chineseHongKong = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121982L, 38L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            chineseTaiwan = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122572L, 38L);
            set = LocaleSets.setOf("zh");
            chinese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122162L, 38L);
            rootLocale = RootLocale.INSTANCE;
            set = SetUtils.setOf(new ResourceFileEntry[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128060L, 38L)});
            return new StringResourceKey(set, "string:pinned_post_tw");
         case 11:
            set = LocaleSets.setOf("es");
            spanish = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 15807L, 65L);
            set = LocaleSets.setOf("ja");
            japanese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 19682L, 65L);
            set = LocaleSets.setOf("ko");
            korean = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 16279L, 65L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            // The Hong Kong entry and the plain zh entry below both carry 14107 and 61, yet they
            // name different files, so equal numbers across entries do not make those entries
            // interchangeable.
            chineseHongKong = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 14107L, 61L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            chineseTaiwan = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 14123L, 61L);
            set = LocaleSets.setOf("zh");
            chinese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 14107L, 61L);
            rootLocale = RootLocale.INSTANCE;
            // The root pair, 15203 and 61, differs from every Chinese pair in its first value,
            // even though four of the seven entries share 61 as their second value.
            set = SetUtils.setOf(new ResourceFileEntry[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 15203L, 61L)});
            return new StringResourceKey(set, "string:campaign_tweet_done_title");
         // Japanese carries the largest first number here, 233434; in each of cases 8 to 14 the
         // Japanese value is the highest of the seven.
         case 12:
            set = LocaleSets.setOf("es");
            spanish = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186721L, 52L);
            set = LocaleSets.setOf("ja");
            japanese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 233434L, 76L);
            set = LocaleSets.setOf("ko");
            korean = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185269L, 60L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            chineseHongKong = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163214L, 56L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            chineseTaiwan = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163953L, 56L);
            set = LocaleSets.setOf("zh");
            chinese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163395L, 56L);
            rootLocale = RootLocale.INSTANCE;
            set = SetUtils.setOf(new ResourceFileEntry[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171940L, 56L)});
            return new StringResourceKey(set, "string:upload_with_fennoria");
         // Japanese, Korean, all three Chinese entries and root share 34 as the second number,
         // while Spanish alone uses 38.
         case 13:
            set = LocaleSets.setOf("es");
            spanish = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 40473L, 38L);
            set = LocaleSets.setOf("ja");
            japanese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 53451L, 34L);
            set = LocaleSets.setOf("ko");
            korean = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 40345L, 34L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            chineseHongKong = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35537L, 34L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            chineseTaiwan = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 35617L, 34L);
            set = LocaleSets.setOf("zh");
            chinese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 35383L, 34L);
            rootLocale = RootLocale.INSTANCE;
            set = SetUtils.setOf(new ResourceFileEntry[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 38236L, 34L)});
            return new StringResourceKey(set, "string:config_mute_delete");
         case 14:
            set = LocaleSets.setOf("es");
            spanish = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 72726L, 52L);
            set = LocaleSets.setOf("ja");
            japanese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 95132L, 64L);
            set = LocaleSets.setOf("ko");
            korean = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 70286L, 64L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            chineseHongKong = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 62671L, 52L);
            set = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            chineseTaiwan = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 63045L, 52L);
            set = LocaleSets.setOf("zh");
            chinese = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 63124L, 52L);
            rootLocale = RootLocale.INSTANCE;
            // The root entry's second number is 60 here, while the Chinese entries and Spanish use
            // 52 and Japanese and Korean 64, so that value varies by file and not by key.
            set = SetUtils.setOf(new ResourceFileEntry[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 66613L, 60L)});
            return new StringResourceKey(set, "string:config_twicca_plugin");
         // Returns a new 512-slot String array whose elements all start as null. Each call gets a
         // fresh array, so filling one affects no other call.
         case 15:
            return new String[512];
         // Any selector other than 0 to 15 returns this parser call's result unchanged.
         default:
            return MfmTokenParser.h();
      }
   }
}
