/*
 * Returns one of twelve values on demand, chosen by the kind fixed at construction, so one class
 * can serve as many different no-argument suppliers. Kinds 0 to 4 hand off to static functions.
 * Kinds 5 to 11 each build a string resource key that lists, per locale qualifier set, a strings
 * file path and two integers tied to that key. Every other kind yields
 * MfmTokenParser.createDefault(). Nothing is cached: each invoke call recomputes its result, so
 * the resource-key branches allocate a new key and entry set every time.
 */
package com.fennoria.core.config;

import com.fennoria.core_compose.event_log.EventLogPresenter;
import com.fennoria.db_impl.ApiCallHistoryDataStoreImpl;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import resource.ResourceFileEntry;
import resource.StringResourceKey;
import resource.RegionQualifier;
import resource.LanguageQualifier;

import locale.LocaleSets;
import collection.SetUtils;
import collection.RootLocale;

// Supplies one of several values without arguments; kind selects which one.
public final class ConfigSupplier implements function.NoArgFunction {
  /**
   * Read by every invoke call and never changed. Values 0 to 11 have their own branch, and any
   * other value, negatives included, reaches the default branch.
   */
  public final int kind;

  /**
   * The kind is stored without checks, so an out-of-range value shows up only through the default
   * result it produces.
   */
  public ConfigSupplier(int kind) {
    this.kind = kind;
  }

  /**
   * Each call runs the switch afresh, and no branch reads or writes state held by this class, so
   * repeated calls with the same kind repeat the same work.
   */
  @Override
  public final Object invoke() {
    // Callers select a result only by this integer, so renumbering a case label changes what
    // existing callers receive, while reordering the labels changes nothing.
    switch (kind) {
      // Kinds 0 to 4 return whatever the called static function returns, without conversion, so
      // their result types are set entirely by those functions.
      case 0:
        return TPConfig2ExKt.getSaveStartMessage();
      case 1:
        return EventLogPresenter.unitCallback();
      case 2:
        return ApiCallHistoryDataStoreImpl.dailyStatsStartMessage();
      case 3:
        return MkyProfileEditViewModel.fieldNamesState();
      case 4:
        return NotificationDelegate.noLedMessage();
      // The key lists seven entries: es, ja, ko, zh with region HK, zh with region TW, plain zh,
      // and the root locale. Each entry pairs its qualifier set with the strings file under the
      // matching values directory and two integers. The key name is the second constructor
      // argument.
      case 5:
        // The HK and TW entries qualify by a set holding both a LanguageQualifier and a
        // RegionQualifier, whereas plain zh uses LocaleSets.of. This keeps the three zh files as
        // separate entries, each with its own directory.
        return new StringResourceKey(
            SetUtils
                .setOf(
                    new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        97998,
                        69),
                    new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        125923,
                        101),
                    new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        95362,
                        65),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        84575,
                        65),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        85041,
                        61),
                    new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        84992,
                        65),
                    new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        89832,
                        61)),
            "string:event_log_message_no_new_posts_tw");
      // Same seven-locale layout as case 5 with another key name. The integer pairs differ from
      // case 5 even for the same file, so they belong to the key and cannot be copied across
      // cases.
      case 6:
        // Adding a locale to this key means adding one more ResourceFileEntry here with its own
        // path and integer pair; the other branches are unaffected.
        return new StringResourceKey(
            SetUtils
                .setOf(
                    new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        119862,
                        52),
                    new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        152640,
                        56),
                    new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        117434,
                        52),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        104639,
                        52),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        105137,
                        52),
                    new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        104875,
                        48),
                    new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        110793,
                        52)),
            "string:menu_search_with");
      // Seven entries in the same order as cases 5 and 6, with this key's own integer pairs and
      // key name. The paths are plain string literals, so nothing here checks that they match an
      // existing file.
      case 7:
        return new StringResourceKey(
            SetUtils
                .setOf(
                    new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        141645,
                        34),
                    new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        179711,
                        54),
                    new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        139397,
                        34),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        124426,
                        38),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        125024,
                        38),
                    new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        124610,
                        38),
                    new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        130600,
                        34)),
            "string:profile_edit_url_label");
      // Seven entries again. In this key the HK entry and the plain zh entry carry the same
      // integer pair while pointing at different files, so equal numbers across entries do not
      // mean the entries can be merged.
      case 8:
        return new StringResourceKey(
            SetUtils
                .setOf(
                    new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        16130,
                        155),
                    new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        20093,
                        223),
                    new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        16642,
                        155),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        14394,
                        155),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        14422,
                        155),
                    new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        14394,
                        155),
                    new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        15466,
                        155)),
            "string:cannot_add_list_member_because_not_following_follow_confirm");
      // Only two entries, ja and the root locale, so this key lists no es, ko or zh file of its
      // own.
      case 9:
        return new StringResourceKey(
            SetUtils
                .setOf(
                    new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        233770,
                        79),
                    new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        172128,
                        55)),
            "string:use_conversation_id");
      // Back to the full seven-entry layout used by cases 5 to 8, with this key's own integers and
      // name.
      case 10:
        return new StringResourceKey(
            SetUtils
                .setOf(
                    new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        40545,
                        66),
                    new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        53519,
                        106),
                    new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        40413,
                        86),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        35605,
                        58),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        35685,
                        58),
                    new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        35451,
                        58),
                    new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        38304,
                        46)),
            "string:config_mute_no_clients");
      // Same seven-entry layout. As in every resource branch, the root-locale entry points at the
      // values directory with no qualifier suffix in its path.
      case 11:
        return new StringResourceKey(
            SetUtils
                .setOf(
                    new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        73083,
                        81),
                    new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        95813,
                        85),
                    new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        70667,
                        77),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        62984,
                        65),
                    new ResourceFileEntry(
                        SetUtils
                            .setOf(
                                new LanguageQualifier(
                                    "zh"),
                                new RegionQualifier(
                                    "TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        63358,
                        65),
                    new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        63437,
                        65),
                    new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        66930,
                        69)),
            "string:config_upload_image_quality_title");
      // Any kind outside 0 to 11 returns MfmTokenParser.createDefault(), so an unexpected kind
      // produces a parser instead of an error.
      default:
        return MfmTokenParser.createDefault();
    }
  }
}
