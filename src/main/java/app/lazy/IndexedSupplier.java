/*
 * Produces a value on demand for a fixed integer id, so one class can serve as many different
 * no-argument suppliers wherever a NoArgFunction is expected. The constructor only records the id.
 * Nothing is computed until invoke runs. invoke then switches on the id and does one of three
 * things: it calls a static method in another module, returns a shared unit instance, or builds a
 * fresh StringResourceKey listing the per-locale string files for one key. The final id is the
 * only state, and invoke may be called any number of times.
 */
package app.lazy;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstActionButtonAreaKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.publish_cross.cmp.CrossPostUiState;

import locales.LocaleSets;

import java.util.Set;

import functions.NoArgFunction;

import torvanix.api.entity.Announcement;

import core.UnitValue;

import resources.ResourceFileEntry;
import resources.StringResourceKey;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;

import collections.RootLocale;
import collections.SetUtils;

import work.socialhub.kbsky.api.entity.app.bsky.labeler.LabelerGetServicesResponse;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

// Returns one of several values, chosen by the id given at construction.
public final class IndexedSupplier implements NoArgFunction {
   /**
    * Selects the branch that invoke takes. It is assigned once by the constructor and never
    * changes, so a given instance runs the same branch on every call. Ids 0 to 16 each have their
    * own case, and every other value, negative ones included, lands in the default branch. The
    * field is public, so callers can read which supplier an instance stands for.
    */
   public final int $id;

   /**
    * Accepts any int with no range check, so an id such as 17 or -1 is not rejected here; it
    * simply reaches the default branch the first time invoke is called.
    */
   public IndexedSupplier(int $id) {
      this.$id = $id;
   }

   /**
    * Computes the result afresh on every call, since nothing is cached. The static methods run
    * again each time, and ids 8 to 14 build a new StringResourceKey and a new entry set per call,
    * so a caller should not expect the same key object twice. The declared return type is Object,
    * so callers must cast to whatever type their id produces.
    */
   @Override
   public final Object invoke() {
      // Each case assigns this before its break and the default assigns it last, so it is
      // definitely assigned when control reaches the return.
      Object result;
      // Example: new IndexedSupplier(9).invoke() matches case 9 and returns the key named
      // string:menu_pin_toot, while new IndexedSupplier(42).invoke() matches no case and returns
      // the result of GraphDefsListView.a().
      switch (this.$id) {
         // Ids 0 through 6 each call one static method with no arguments, so any work or exception
         // from that method happens at invoke time, not when the supplier is constructed.
         case 0:
            result = CrossPostUiState.attachedMediaSerializer();
            break;
         case 1:
            result = BsTimelineViewModel.getUnit();
            break;
         case 2:
            result = MkyChannelsViewModel.getChannels();
            break;
         case 3:
            result = MstProfileUserOtherMenuPresenterKt.ignoreResult();
            break;
         case 4:
            result = MstActionButtonAreaKt.emptyAction();
            break;
         case 5:
            result = BlueskyPublishViewModel.hashtagClickText();
            break;
         case 6:
            result = MediaPicker.pickSingleVideoNotInitializedMessage();
            break;
         // Unlike its neighbours, id 7 makes no call at all and hands back the existing
         // UnitValue.INSTANCE, so every invocation returns that same object.
         case 7:
            result = UnitValue.INSTANCE;
            break;
         // Ids 8 through 14 each construct a StringResourceKey from a set of seven
         // ResourceFileEntry objects plus a key name that carries the string: prefix.
         case 8:
            // Every resource key in this switch lists its entries in the same order: es, ja, ko,
            // zh with region HK, zh with region TW, plain zh, and a root entry. Each points at
            // strings.commonMain.cvr under a values directory whose suffix matches the entry's
            // qualifiers, such as values-zh-rHK for the HK set. The root entry uses
            // RootLocale.INSTANCE instead of a language qualifier and points at the unsuffixed
            // values directory.
            result = new StringResourceKey(
               SetUtils.setOfAll(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        92661L,
                        36L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        119418L,
                        32L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        89873L,
                        36L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        79762L,
                        36L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        80220L,
                        36L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        80195L,
                        36L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        84999L,
                        36L
                     )
                  }
               ),
               "string:emoji_category_flags"
            );
            // Without this break, control would fall into case 9 and result would be overwritten
            // by the menu_pin_toot key before the method returns.
            break;
         // Id 9 yields the key string:menu_pin_toot, built from the same seven file paths as case
         // 8 but with different numbers in each entry.
         case 9:
            // Each entry carries two long values that vary from file to file. In this key es has
            // 117088 and 33 while ja has 149442 and 65, so an entry's numbers belong to its own
            // path. They cannot be copied between locales or between keys.
            result = new StringResourceKey(
               SetUtils.setOfAll(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        117088L,
                        33L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        149442L,
                        65L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        114568L,
                        33L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        102061L,
                        33L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        102547L,
                        33L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        102343L,
                        33L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        108207L,
                        33L
                     )
                  }
               ),
               "string:menu_pin_toot"
            );
            break;
         // Id 10 yields the key string:pane_name_timeline.
         case 10:
            // Here es and ko share the second value 42, and the three Chinese entries and the root
            // share 38, yet every first value differs, for example 120709 for zh-HK against 121299
            // for zh-TW. Each entry therefore has to be edited on its own.
            result = new StringResourceKey(
               SetUtils.setOfAll(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        137560L,
                        42L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        174594L,
                        50L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        135332L,
                        42L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        120709L,
                        38L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        121299L,
                        38L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        120889L,
                        38L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        126787L,
                        38L
                     )
                  }
               ),
               "string:pane_name_timeline"
            );
            break;
         // Id 11 yields the key string:browser_long_click_menu_title.
         case 11:
            // In this key the zh-HK entry and the plain zh entry carry the identical pair 11240
            // and 61. Equal numbers can therefore appear in different files, and that does not
            // make the two entries interchangeable, because their paths and qualifier sets still
            // differ.
            result = new StringResourceKey(
               SetUtils.setOfAll(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        12552L,
                        65L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        15447L,
                        77L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        12812L,
                        73L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        11240L,
                        61L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        11256L,
                        61L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        11240L,
                        61L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        12260L,
                        57L
                     )
                  }
               ),
               "string:browser_long_click_menu_title"
            );
            break;
         // Id 12 yields the key string:twicca_plugin_not_found.
         case 12:
            // The root entry's first number here, 167221, falls between the zh values near 159000
            // and the es value 181681. No fixed ordering of the numbers by locale holds, so a
            // maintainer cannot infer one entry's values from the others.
            result = new StringResourceKey(
               SetUtils.setOfAll(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        181681L,
                        83L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        227543L,
                        103L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        180241L,
                        95L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        158846L,
                        59L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        159581L,
                        59L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        159027L,
                        59L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        167221L,
                        63L
                     )
                  }
               ),
               "string:twicca_plugin_not_found"
            );
            break;
         // Id 13 yields the key string:config_hide_other_numbers.
         case 13:
            // Six of the seven entries here share 57 as the second value, while ja has 89. Every
            // number is a literal in its entry with nothing derived, so adding a locale means
            // supplying both values for it explicitly.
            result = new StringResourceKey(
               SetUtils.setOfAll(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        35649L,
                        57L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        45278L,
                        89L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        35813L,
                        57L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        31413L,
                        57L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        31497L,
                        57L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        31263L,
                        57L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        33395L,
                        57L
                     )
                  }
               ),
               "string:config_hide_other_numbers"
            );
            break;
         // Id 14 yields the key string:config_timeline_display_settings_category_summary.
         case 14:
            // The second values in this key spread widely, from 57 for es and ko up to 213 for ja,
            // the largest second value anywhere in this switch, with 141 to 153 for the Chinese
            // and root entries.
            result = new StringResourceKey(
               SetUtils.setOfAll(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        69198L,
                        57L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        90556L,
                        213L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        67034L,
                        57L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        59499L,
                        153L
                     ),
                     new ResourceFileEntry(
                        SetUtils.setOfAll(
                           new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        59885L,
                        149L
                     ),
                     new ResourceFileEntry(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        59968L,
                        153L
                     ),
                     new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        63389L,
                        141L
                     )
                  }
               ),
               "string:config_timeline_display_settings_category_summary"
            );
            // This break ends the last resource-key branch, so ids 8 to 14 never reach the library
            // calls below.
            break;
         // Ids 15 and 16 call the static methods shown with no arguments and return their results
         // unchanged.
         case 15:
            result = Announcement.d();
            break;
         case 16:
            result = LabelerGetServicesResponse.a();
            break;
         // Catches every id not matched above, covering negatives and everything from 17 upward,
         // so result is assigned on every path and an unknown id never raises an error here.
         default:
            result = GraphDefsListView.a();
      }

      // This is the single exit point of invoke. The chosen value is returned as is, typed only as
      // Object, and callers must know from their id which concrete type to expect.
      return result;
   }
}
