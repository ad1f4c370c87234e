/*
 * Produces a value on demand, chosen by an index fixed at construction. Indices 0 to 3 forward to
 * parameterless static methods. Indices 4 to 10 each build a StringResourceKey from a key string
 * and a set of locale-specific strings.commonMain.cvr entries, and any other index returns
 * Status.f(). Nothing is cached: each invoke builds a new Set and key or repeats the call. Callers
 * needing one shared instance must keep the returned value themselves.
 */
package com.fennoria.core_fediverse;

import com.fennoria.main_usecase_impl.MoveTabPresenterImpl;
import com.fennoria.pf_bsky.timeline.presenter.BsCardLongClickMenuPresenterKt;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import locale.LocaleSets;

import torvanix.api.entity.Status;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import util.RootLocale;
import util.SetUtils;

/**
 * As a Function0, each instance is a parameterless supplier, and only the index tells instances
 * apart.
 */
public final class ResourceSetProvider implements Function0 {
  /**
   * Values 0 to 10 select a case; any other int, negative included, takes the default branch.
   */
  public final int index;

  /**
   * The index is not checked here; an out-of-range value only shows up as the default result at
   * invoke.
   */
  public ResourceSetProvider(int index) {
    this.index = index;
  }

  // Cases 4 to 10 build a string resource key with its per-locale file entries (offset, size)
  @Override
  public final Object invoke() {
    switch (index) {
      // Cases 0 to 3 read nothing from this instance and return whatever the named static method
      // returns, calling it again each time.
      case 0:
        return MstConstants.getOkHttpClientBuilder();
      case 1:
        return MoveTabPresenterImpl.searchTabMissingMessage();
      case 2:
        return BsCardLongClickMenuPresenterKt.changeThumbnailSizeLogMessage();
      case 3:
        return LazyColumnFragmentDelegate.getHideFabLog();
      case 4:
        // Seven entries list where this key can be read: es, ja, ko, zh with region HK, zh with
        // region TW, plain zh and the root locale, each pairing a locale selector with a path and
        // two long values.
        Set files = SetUtils.toSet(new ResourceFileEntry[]{
                new ResourceFileEntry(LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        96647L, 66L),
                new ResourceFileEntry(LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        124264L, 66L),
                new ResourceFileEntry(LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        94003L, 66L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        83392L, 62L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        83862L, 62L),
                new ResourceFileEntry(LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        83809L, 62L),
                new ResourceFileEntry(RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        88657L, 58L)});
        // The key string names this entry set; the es file is paired with 96647 and 66 and the
        // root values file with 88657 and 58, so each locale keeps its own numbers for the same
        // key.
        return new StringResourceKey(files, "string:event_log_message_n_posts_mastodon");
      case 5:
        // Same seven locales as case 4 with another key; the zh-HK and zh-TW entries build their
        // set from a LanguageQualifier and a RegionQualifier, while plain languages use
        // LocaleSets.forLanguage.
        Set files2 = SetUtils.toSet(new ResourceFileEntry[]{
                new ResourceFileEntry(LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        118734L, 63L),
                new ResourceFileEntry(LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        151408L, 71L),
                new ResourceFileEntry(LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        116350L, 67L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        103599L, 63L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        104093L, 63L),
                new ResourceFileEntry(LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        103823L, 63L),
                new ResourceFileEntry(RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        109753L, 63L)});
        // Directory names follow the qualifiers: values-es for es, values-zh-rTW for zh plus TW,
        // and plain values for RootLocale.INSTANCE, so a new locale entry needs both its
        // qualifiers and the matching directory in the path.
        return new StringResourceKey(files2, "string:menu_reply_to_other_post_tw");
      case 6:
        // Each case allocates its own array and Set on every invoke and shares nothing with other
        // cases, so editing one key's entries leaves the others untouched.
        Set files3 = SetUtils.toSet(new ResourceFileEntry[]{
                new ResourceFileEntry(LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        140631L, 83L),
                new ResourceFileEntry(LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        178689L, 67L),
                new ResourceFileEntry(LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        138407L, 67L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        123552L, 59L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        124150L, 59L),
                new ResourceFileEntry(LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        123736L, 59L),
                new ResourceFileEntry(RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        129694L, 63L)});
        // Numbers differ per file even for one key: here the es entry ends in 83, the three zh
        // entries in 59 and the root entry in 63.
        return new StringResourceKey(files3, "string:profile_edit_banner_setting");
      case 7:
        // All seven entries point at strings.commonMain.cvr in their own directory; only the
        // directory and the two numbers change between entries of one key.
        Set files4 = SetUtils.toSet(new ResourceFileEntry[]{
                new ResourceFileEntry(LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        14500L, 74L),
                new ResourceFileEntry(LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        18031L, 94L),
                new ResourceFileEntry(LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        14972L, 82L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        13016L, 74L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        13032L, 74L),
                new ResourceFileEntry(LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        13016L, 74L),
                new ResourceFileEntry(RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        14072L, 66L)});
        // Equal pairs are still separate entries when their files differ: zh-rHK and plain zh both
        // carry 13016 and 74 here, yet each keeps its own locale selector and path.
        return new StringResourceKey(files4, "string:bsky_skyblur_show_text");
      case 8:
        // Same shape as cases 4 to 8; adding a key means adding a new case number and having
        // callers construct with that index, since the index alone selects the key.
        Set files5 = SetUtils.toSet(new ResourceFileEntry[]{
                new ResourceFileEntry(LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        185798L, 68L),
                new ResourceFileEntry(LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        232259L, 92L),
                new ResourceFileEntry(LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        184306L, 88L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        162407L, 64L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        163146L, 64L),
                new ResourceFileEntry(LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        162588L, 64L),
                new ResourceFileEntry(RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        171109L, 68L)});
        // A new StringResourceKey is returned on each call, so two invokes on one instance give
        // different objects with the same content.
        return new StringResourceKey(files5, "string:unbookmarked_message_bluesky");
      case 9:
        // Only two entries here, ja and the root locale, against seven in the other string cases.
        Set files6 = SetUtils.toSet(new ResourceFileEntry[]{
                new ResourceFileEntry(LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        51252L, 80L),
                new ResourceFileEntry(RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        37053L, 76L)});
        // No es, ko or zh file is listed for this key; what readers in those locales get is
        // decided wherever these entries are resolved, not in this class.
        return new StringResourceKey(files6, "string:config_misskey_use_since_id_limit_hours_zero");
      case 10:
        // Back to the seven-locale layout, with the three zh entries and the root entry all using
        // 56 as their second number.
        Set files7 = SetUtils.toSet(new ResourceFileEntry[]{
                new ResourceFileEntry(LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        71539L, 64L),
                new ResourceFileEntry(LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        93317L, 72L),
                new ResourceFileEntry(LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        69223L, 64L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        61676L, 56L),
                new ResourceFileEntry(SetUtils.toSet(
                        new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        62050L, 56L),
                new ResourceFileEntry(LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        62129L, 56L),
                new ResourceFileEntry(RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        65554L, 56L)});
        // The key contains non-ASCII characters, so it only matches if the source is compiled with
        // the encoding it was saved in.
        return new StringResourceKey(files7, "string:config_tweet_design_ついぺん");
      // Any index outside 0 to 10, including negative values, ends here.
      default:
        // The value comes from Status.f(), called again on each invoke.
        return Status.f();
    }
  }
}
