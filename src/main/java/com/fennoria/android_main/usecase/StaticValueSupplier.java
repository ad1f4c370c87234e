/*
 * Supplies a fixed value chosen by variant alone, with no argument: some variants return what a
 * static getter yields, and variants 6 to 12 build a StringResourceKey that ties a resource key
 * name to one strings file per locale. Each call to invoke() for those variants constructs a new
 * key and new entries, so nothing is cached between calls. Any variant above 13 or below 0 returns
 * the account serializer.
 */
package com.fennoria.android_main.usecase;

import collections.RootLocale;
import collections.SetUtils;

import com.fennoria.core.api.crosspost.CrossPostRequest;
import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.main_usecase_impl.MainUseCaseProviderImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsFragment;

import functions.NoArgFunction;

import torvanix.api.entity.Status;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Only the variant field is stored and invoke() reads nothing else, so two instances with the same
 * variant produce equivalent results.
 */
public final class StaticValueSupplier implements NoArgFunction {
  // selects which value invoke() supplies
  public final int variant;

  /**
   * The variant is not range-checked here; an out-of-range value only shows up by landing in the
   * default branch of invoke().
   */
  public StaticValueSupplier(int variant) {
    this.variant = variant;
  }

  @Override
  public final Object invoke() {
    // Variants 0 to 5 and 13 return the getter's result as is, with no checks or wrapping added
    // here.
    switch (this.variant) {
      case 0:
        return AutoUpdatedTabsDBLoader.doneLogMessage();
      case 1:
        return ImageViewerFragment.getDataRestoreMessage();
      case 2:
        return MainUseCaseProviderImpl.getServiceFunctionProviderLogger();
      case 3:
        return MkyTimelineScreenListenerImpl.longClickScreenNameLabel();
      case 4:
        return MkyNotificationLongClickMenuPresenter.unitResult();
      case 5:
        return MstFollowingHashtagsFragment.getReloadCancelMessage();
      // Each StringResourceKey below lists seven entries in the same shape: es, ja and ko built
      // from languageSet, zh-HK and zh-TW built from a language qualifier plus a region qualifier,
      // plain zh, and RootLocale for the values directory with no qualifier. Every entry names its
      // own .cvr path and two integers that differ per file; here the ja entry carries 120171 and
      // 61 while the root entry carries 85668 and 49.
      case 6:
        return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 93378, 49), new ResourceFileEntry(locales.LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 120171, 61), new ResourceFileEntry(locales.LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 90610, 65), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 80443, 53), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80901, 53), new ResourceFileEntry(locales.LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80876, 53), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 85668, 49)), "string:emoji_palette_import_hint");
      // Same seven locales for string:menu_reply; the four Chinese and root entries share 26 as
      // their second number while their first numbers all differ, for example 103663 for zh-HK and
      // 104157 for zh-TW.
      case 7:
        return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118798, 30), new ResourceFileEntry(locales.LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151480, 34), new ResourceFileEntry(locales.LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116418, 26), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103663, 26), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104157, 26), new ResourceFileEntry(locales.LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103887, 26), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109817, 26)), "string:menu_reply");
      // For string:privacy_private the root entry's second number is 35 while the four Chinese
      // entries have 31, so each entry's numbers are set per file rather than per key.
      case 8:
        return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 140262, 35), new ResourceFileEntry(locales.LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 178160, 35), new ResourceFileEntry(locales.LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138026, 31), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 123211, 31), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123809, 31), new ResourceFileEntry(locales.LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 123395, 31), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 129337, 35)), "string:privacy_private");
      // For string:boosted_message the zh-HK and zh entries carry the same pair, 10156 and 35, yet
      // they are built as two entries with different qualifier sets and paths.
      case 9:
        return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 11248, 35), new ResourceFileEntry(locales.LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 13831, 55), new ResourceFileEntry(locales.LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 11560, 35), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10156, 35), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10172, 35), new ResourceFileEntry(locales.LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10156, 35), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11140, 35)), "string:boosted_message");
      // For string:twitter_error_no_value_for_tweet_results six entries have 88 as the second
      // number and the ja entry has 184.
      case 10:
        return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 185318, 88), new ResourceFileEntry(locales.LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 231667, 184), new ResourceFileEntry(locales.LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 183846, 88), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 162043, 88), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 162778, 88), new ResourceFileEntry(locales.LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 162224, 88), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 170685, 88)), "string:twitter_error_no_value_for_tweet_results");
      // For string:config_image_viewer_back_on_tap_summary the es and ja entries carry 175 and 247
      // as second numbers, while ko, the three Chinese entries and root carry 47.
      case 11:
        return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 36328, 175), new ResourceFileEntry(locales.LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 46505, 247), new ResourceFileEntry(locales.LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 36484, 47), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 32020, 47), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 32104, 47), new ResourceFileEntry(locales.LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 31870, 47), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 34014, 47)), "string:config_image_viewer_back_on_tap_summary");
      // For string:config_tweet_design_detail_R_twitter the second numbers range from 76 for the
      // Chinese and root entries up to 88 for ja; the key name is passed exactly as written,
      // including its string: prefix.
      case 12:
        return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 71032, 84), new ResourceFileEntry(locales.LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92790, 88), new ResourceFileEntry(locales.LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68744, 80), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61237, 76), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61611, 76), new ResourceFileEntry(locales.LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61690, 76), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 65115, 76)), "string:config_tweet_design_detail_R_twitter");
      // Variant 13 calls the Status entity's static method directly, without any argument.
      case 13:
        return Status.j();
      default:
        return CrossPostRequest.accountSerializer();
    }
  }
}
