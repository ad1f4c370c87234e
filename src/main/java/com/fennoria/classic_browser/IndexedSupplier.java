/*
 * Produces one of fifteen values picked by the index given at construction, and builds the value
 * again on every invoke call rather than keeping it. Cases 4 through 10 each build a string
 * resource key from seven per-locale file entries. Case 11 builds a drawable reference from a
 * single root-locale entry. The remaining cases hand off to static methods or a constructor, and
 * every index above 13, as well as any negative one, lands on the default branch. Callers keep one
 * instance per wanted value and call invoke whenever they need that value.
 */
package com.fennoria.classic_browser;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_bsky.BsDateParser;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;

import java.util.Set;

import functional.NoArgFunction;

import locales.LocaleSets;

import resources.LocaleQualifier;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.DrawableResourceRef;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

import work.socialhub.kbsky.model.app.bsky.labeler.LabelerViewDetailed;

import ui.ItemSizeState;

// Supplies one of several values, selected by index.
public final class IndexedSupplier implements NoArgFunction {
   /**
    * The only field, so the result depends on nothing but this number and the static code that
    * each case reaches.
    */
   public final int index;

   /**
    * No range check happens here: an out-of-range index is accepted and only takes effect as the
    * default branch once invoke runs.
    */
   public IndexedSupplier(int index) {
      this.index = index;
   }

   @Override
   public final Object invoke() {
      // Example: new IndexedSupplier(9).invoke() reaches case 9 and returns a new key named
      // string:config_prefs_clear_font, while new IndexedSupplier(14) or new IndexedSupplier(-1)
      // returns the result of LabelerViewDetailed.a() instead.
      switch (this.index) {
         // Cases 0 to 3 take no input and return what their static method returns, with nothing
         // added or wrapped.
         case 0:
            return ClassicBrowserActivity.goBackDoneMessage();
         case 1:
            return BsDateParser.lazyValue();
         case 2:
            return BlueskyPublishDelegate.urlExpansionSkippedMessage();
         case 3:
            return PublishSequenceDialogKt.previewDialogCompletedNoAdsFirstNoOp();
         case 4: {
            // Each string key lists the same seven locale slots in the same order: Spanish,
            // Japanese, Korean, Chinese for Hong Kong, Chinese for Taiwan, plain Chinese, and the
            // root default. Between cases only the two numeric arguments of each entry and the key
            // name change. A new string key therefore means copying one block and replacing
            // exactly those values.
            Set esLocales = LocaleSets.ofLanguage("es");
            // The path picks the per-language strings file. The number pair belongs to this locale
            // line alone: for instance 104039 and 42 here, against 133782 and 58 on the Japanese
            // line just below. Pairs are therefore not interchangeable between lines.
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104039L, 42L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133782L, 58L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101815L, 42L);
            // Region-specific Chinese needs a language qualifier and a region qualifier together
            // in one set. LocaleSets.ofLanguage only takes a language, so the zh-HK and zh-TW
            // entries are built by hand and kept apart from the plain zh entry two lines further
            // down.
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90160L, 34L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90622L, 34L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90573L, 34L);
            RootLocale rootLocale = RootLocale.INSTANCE;
            // The root entry is given RootLocale.INSTANCE directly rather than a built set, and
            // points at the values folder that has no locale suffix.
            ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95719L, 38L);
            // All seven entries go into one set handed to the key. Leaving one out means that
            // locale has no entry of its own in this key.
            Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
            // The name is the resource name prefixed with string:, and a new key object is created
            // on each call, so two calls never share an instance.
            return new StringResourceKey(entries, "string:image_menu_preview");
         }
         // Same seven-slot layout as case 4. Only the per-line numbers and the key name differ.
         case 5: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120360L, 62L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153166L, 82L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117912L, 62L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105061L, 54L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105559L, 54L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105293L, 54L);
            RootLocale rootLocale = RootLocale.INSTANCE;
            ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111199L, 54L);
            Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
            // The key name contains non-ASCII characters written as Unicode escapes. They are part
            // of the name and must stay exactly as written, or the key no longer matches.
            return new StringResourceKey(entries, "string:menu_share_design_\u3064\u3044\u307a\u3093");
         }
         // Built the same way as the cases above. Here the three Chinese lines share a second
         // number of 56, while the root line uses 68.
         case 6: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 147575L, 84L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 186527L, 116L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145463L, 84L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129376L, 56L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129938L, 56L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129512L, 56L);
            RootLocale rootLocale = RootLocale.INSTANCE;
            ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 135980L, 68L);
            Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
            return new StringResourceKey(entries, "string:publish_photo_size_error_message");
         }
         // In this case every line except the Japanese one passes 56 as its second number, and the
         // Japanese line passes 88. No shared value can be assumed, though: case 6 mixes 84, 116
         // and 56.
         case 7: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162001L, 56L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 204833L, 88L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160493L, 56L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141906L, 56L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142512L, 56L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142010L, 56L);
            RootLocale rootLocale = RootLocale.INSTANCE;
            ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149002L, 56L);
            Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
            return new StringResourceKey(entries, "string:select_reload_action");
         }
         // First numbers here are far smaller than in cases 4 to 7, for example 20881 for Spanish
         // against 104039 in case 4. So a block cannot be moved to another case without also
         // replacing all of its numbers.
         case 8: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20881L, 33L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25752L, 45L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21533L, 41L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18553L, 37L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18605L, 37L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18569L, 37L);
            RootLocale rootLocale = RootLocale.INSTANCE;
            ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19829L, 33L);
            Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
            return new StringResourceKey(entries, "string:color_name_black1");
         }
         // Every line here passes 59 as its second number except the Japanese one, which passes
         // 63.
         case 9: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 48393L, 59L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 63643L, 63L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 47729L, 59L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 42087L, 59L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 42641L, 59L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 42375L, 59L);
            RootLocale rootLocale = RootLocale.INSTANCE;
            ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 45316L, 59L);
            Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
            return new StringResourceKey(entries, "string:config_prefs_clear_font");
         }
         // In this case the plain zh line's first number (64456) is larger than the zh-TW line's
         // (64377), while cases 4 to 9 have it smaller. No ordering of these numbers between
         // locales can be relied on.
         case 10: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 74238L, 47L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 97468L, 75L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 71822L, 47L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 64003L, 47L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 64377L, 47L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 64456L, 47L);
            RootLocale rootLocale = RootLocale.INSTANCE;
            ResourceFileEntry defaultEntry = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 68045L, 47L);
            Set entries = SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
            return new StringResourceKey(entries, "string:config_use_favorite");
         }
         case 11: {
            // A drawable is not split by language, so only one root-locale entry is built.
            RootLocale rootLocale = RootLocale.INSTANCE;
            // Unlike the string entries, this one passes -1 for both numbers. The file name in the
            // path matches the name after the drawable: prefix on the next line.
            Set drawableEntries = ga0.f(new ResourceFileEntry(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_notifications_24.xml", -1L, -1L));
            // The set returned by ga0.f becomes the reference's entries, and a new reference is
            // created on each call.
            return new DrawableResourceRef(drawableEntries, "drawable:baseline_notifications_24");
         }
         case 12:
            // Returns whatever MenuActionType2 supplies for the refresh action, with no per-call
            // object built here.
            return MenuActionType2.getRefreshActionIcon();
         case 13:
            // A new ItemSizeState is created on each call, so repeated invoke calls hand out
            // separate state objects rather than one shared one.
            return new ItemSizeState();
         default:
            // Reached by index 14 and above and by any negative index, so a mistyped index
            // silently returns this value instead of failing.
            return LabelerViewDetailed.a();
      }
   }
}
