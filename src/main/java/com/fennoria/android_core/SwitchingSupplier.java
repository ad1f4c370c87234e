/*
 * Turns one integer, fixed when the object is built, into one of several unrelated results, all
 * behind a single functions.NoArgFunction implementation. The selector is the object's only state,
 * and invoke reads it on every call to pick a branch of a switch. Selectors 0 to 5 pass the call
 * to static methods in other modules and return whatever those methods give back. Selectors 6 to
 * 11, and any other value, build a resources.StringResourceKey that pairs a "string:" entry name
 * with the set of locale-qualified files that can supply it. No call order is needed: invoke may
 * run any number of times, and each call on a key-building branch creates a new key object.
 */
package com.fennoria.android_core;

import com.fennoria.android_main.ui.IntentAccepterForText;
import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;

/**
 * Zero-argument function whose result is chosen by the selector given at construction.
 */
public final class SwitchingSupplier implements functions.NoArgFunction {
  /**
   * Chooses the branch that invoke takes. Because it is final and set only in the constructor, one
   * instance always yields the same kind of result. Callers that need a different result must
   * create a separate instance.
   */
  public final int selector;

  /**
   * Accepts any int without checking it. A value with no matching case, such as 12 or -1, is still
   * valid and makes invoke return the config_tap_ex_action_left key at the bottom of the method.
   */
  public SwitchingSupplier(int selector) {
    // This is the only assignment of the field, so the branch is fixed from the time the object is
    // built.
    this.selector = selector;
  }

  /**
   * Takes no arguments, so the selector field is the only input. The declared return type is
   * Object, so callers must know which selector they used to cast the result correctly.
   */
  @Override
  public final Object invoke() {
    // Has no default label. Every case ends in a return, so no case falls through into the next
    // one. Only selectors outside 0 through 11 leave the switch and reach the final return
    // statement.
    switch (this.selector) {
      // Cases 0 to 5 do no work of their own; they return exactly what the named static method
      // produces. For example, new SwitchingSupplier(3).invoke() returns the result of
      // BsTimelineScreenListenerImpl.clickUserIconLabel().
      case 0:
        // TPIcons sits in this package, so it is not imported, unlike the classes used by the
        // cases that follow.
        return TPIcons.fetchUndoButton();
      case 1:
        // This is one of three imported helpers from different modules (with cases 3 and 4).
        // Changes to their signatures affect this class even though its own code stays the same.
        return IntentAccepterForText.preparedMessage();
      case 2:
        return UniversalPostView2Kt.emptyTimelineActionCallback3();
      case 3:
        return BsTimelineScreenListenerImpl.clickUserIconLabel();
      case 4:
        return MkyAntennaLongClickMenuPresenterKt.noOpM();
      case 5:
        // This is the last delegating case. From case 6 on, the result is built here instead of
        // fetched from elsewhere.
        return MkyQuoteAreaKt.doNothing();
      case 6:
        // Builds a key from a set of seven file entries and the name
        // string:block_user_failed_message. Each entry pairs a locale qualifier with a path and
        // two long arguments. The entries are, in order: Spanish, Japanese, Korean, Chinese with
        // region HK, Chinese with region TW, plain Chinese, and collections.RootLocale.INSTANCE
        // for the unqualified values folder. The two regional Chinese entries each build a
        // two-element qualifier set, a language plus a region, while the single-language entries
        // use LocaleSets.ofLanguage.
        return new resources.StringResourceKey(
            collections.SetUtils.setOf(
                new resources.ResourceFileEntry[] {
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      7919L,
                      69L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      10114L,
                      97L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      8195L,
                      65L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      7327L,
                      57L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      7323L,
                      61L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      7323L,
                      57L),
                  new resources.ResourceFileEntry(
                      collections.RootLocale.INSTANCE,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      8151L,
                      61L)
                }),
            "string:block_user_failed_message");
      // Returns the same shape of key as case 6, with the same seven paths and qualifiers. Only
      // the numeric pairs and the name, string:menu_instance_info, differ. Because the paths
      // repeat across cases, an entry copied from one case to another must keep the numbers that
      // belong to its own case.
      case 7:
        // A new key is built on every invoke, so two calls with selector 7 give separate objects.
        // Any comparison between them depends on the equality that StringResourceKey itself
        // defines.
        return new resources.StringResourceKey(
            collections.SetUtils.setOf(
                new resources.ResourceFileEntry[] {
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      115768L,
                      62L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      147678L,
                      58L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      113296L,
                      54L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      100849L,
                      42L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      101331L,
                      42L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      101131L,
                      42L),
                  new resources.ResourceFileEntry(
                      collections.RootLocale.INSTANCE,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      107051L,
                      46L)
                }),
            "string:menu_instance_info");
      // Returns the key for string:pane_name_list_subscribers, again with seven entries in the
      // same locale order. The Chinese HK, TW and plain entries here carry different first numbers
      // but the same second number.
      case 8:
        // All seven entries go into one array passed to SetUtils.setOf. Adding a locale means
        // adding an entry to this array, in every case that needs that locale.
        return new resources.StringResourceKey(
            collections.SetUtils.setOf(
                new resources.ResourceFileEntry[] {
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      136344L,
                      66L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      173174L,
                      62L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      134160L,
                      58L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      119541L,
                      54L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      120119L,
                      54L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      119721L,
                      54L),
                  new resources.ResourceFileEntry(
                      collections.RootLocale.INSTANCE,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      125643L,
                      58L)
                }),
            "string:pane_name_list_subscribers");
      // Returns the key for string:re_login. The second number is 28 for every locale except
      // Japanese, which has 36; the numbers are not the same across locales even when they look
      // alike.
      case 9:
        // Same construction as the other key cases. Only the name string and the numeric arguments
        // tell this key apart from the others.
        return new resources.StringResourceKey(
            collections.SetUtils.setOf(
                new resources.ResourceFileEntry[] {
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      154302L,
                      28L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      193962L,
                      36L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      152366L,
                      28L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      134959L,
                      28L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      135513L,
                      28L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      135095L,
                      28L),
                  new resources.ResourceFileEntry(
                      collections.RootLocale.INSTANCE,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      141915L,
                      28L)
                }),
            "string:re_login");
      // Returns the key for string:toot_button. In this case every entry's second number is 27,
      // which shows that the numbers are set per entry rather than shared across a case.
      case 10:
        // The root-locale entry is always listed last in every key case. It is the only entry
        // whose path has no language suffix in its values folder.
        return new resources.StringResourceKey(
            collections.SetUtils.setOf(
                new resources.ResourceFileEntry[] {
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      179763L,
                      27L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      225273L,
                      27L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      178175L,
                      27L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      157185L,
                      27L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      157835L,
                      27L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      157281L,
                      27L),
                  new resources.ResourceFileEntry(
                      collections.RootLocale.INSTANCE,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      165335L,
                      27L)
                }),
            "string:toot_button");
      // This is the highest numbered case, 11, and it returns the key for
      // string:config_enable_animation_emoji. A new case numbered 12 or higher would take that
      // selector away from the default return below.
      case 11:
        // Like the earlier key cases, this builds seven entries across the same seven files. Here
        // the second number is 69 for every locale except Japanese, which has 81.
        return new resources.StringResourceKey(
            collections.SetUtils.setOf(
                new resources.ResourceFileEntry[] {
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      32849L,
                      69L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      41910L,
                      81L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      33137L,
                      69L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      29145L,
                      69L),
                  new resources.ResourceFileEntry(
                      collections.SetUtils.setOf(
                          new resources.LocaleQualifier[] {
                            new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")
                          }),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      29197L,
                      69L),
                  new resources.ResourceFileEntry(
                      locales.LocaleSets.ofLanguage("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      28995L,
                      69L),
                  new resources.ResourceFileEntry(
                      collections.RootLocale.INSTANCE,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      30931L,
                      69L)
                }),
            "string:config_enable_animation_emoji");
    }
    // The default result, reached by any selector outside 0 through 11, such as 12, 100 or -5. It
    // builds the key for string:config_tap_ex_action_left in the same seven-entry form. Since it
    // sits after the switch instead of under a default label, it also runs for any value that some
    // future case fails to return from.
    return new resources.StringResourceKey(
        collections.SetUtils.setOf(
            new resources.ResourceFileEntry[] {
              new resources.ResourceFileEntry(
                  locales.LocaleSets.ofLanguage("es"),
                  "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                  66586L,
                  65L),
              new resources.ResourceFileEntry(
                  locales.LocaleSets.ofLanguage("ja"),
                  "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                  87760L,
                  53L),
              new resources.ResourceFileEntry(
                  locales.LocaleSets.ofLanguage("ko"),
                  "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                  64518L,
                  61L),
              new resources.ResourceFileEntry(
                  collections.SetUtils.setOf(
                      new resources.LocaleQualifier[] {
                        new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")
                      }),
                  "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                  57371L,
                  49L),
              new resources.ResourceFileEntry(
                  collections.SetUtils.setOf(
                      new resources.LocaleQualifier[] {
                        new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")
                      }),
                  "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                  57761L,
                  49L),
              new resources.ResourceFileEntry(
                  locales.LocaleSets.ofLanguage("zh"),
                  "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                  57840L,
                  49L),
              new resources.ResourceFileEntry(
                  collections.RootLocale.INSTANCE,
                  "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                  61117L,
                  53L)
            }),
        "string:config_tap_ex_action_left");
  }
}
