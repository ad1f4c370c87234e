/*
 * Builds a value on demand from one integer id fixed at construction, as a no-argument function
 * whose invoke is a switch over that id. Ids 0 to 7, and any id outside 0 to 15, each hand off to
 * one static method and return its result unchanged. Ids 8 to 14 each build a string resource key
 * from seven file entries: six tagged with locale qualifiers and one tagged with the root locale.
 * Id 15 builds a drawable reference from a single root-locale entry. No state is shared between
 * calls, and the resource cases build new objects on every call.
 */
package app.resourcemap;

import com.google.android.gms.internal.ads.ImmutableSetHelper;
import com.fennoria.classic_browser.ClassicBrowserActivity;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_compose.FennoRiaErrorDialogKt;
import com.fennoria.pf_bsky.chat.BsChatUserSelectDialogKt;
import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenterKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import g2.LocaleSets;

import java.util.Set;

import kq.NoArgFunction;

import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;

import wp.RootLocale;
import wp.SetUtils;

import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacet;

/**
 * Holds no state besides the id, so an instance can be invoked any number of times, and each call
 * rebuilds the resource cases' entry sets.
 */
public final class ResourceEntryFactory implements NoArgFunction {
   /**
    * Set once by the constructor and read only by invoke. Values 0 to 15 each pick a dedicated
    * case, and every other int, negative ones included, reaches the default branch.
    */
   public final int $id;

   /**
    * Accepts any int without a range check, so a wrong id does not fail here; on invoke it returns
    * the default branch's value instead.
    */
   public ResourceEntryFactory(int id) {
      this.$id = id;
   }

   // Each id selects one value: a delegated call or a compose resource built from its per-locale entries.
   @Override
   public final Object invoke() {
      // The return type is Object, so callers must know which type each id yields: a string
      // resource key for 8 to 14, a drawable reference for 15, and whatever the delegated static
      // method returns otherwise.
      switch (this.$id) {
         // Ids 0 to 7 each forward to one static method with no arguments and return its result as
         // is, without wrapping, so the result's type depends only on that method.
         case 0:
            return RichtextFacet.lazyInitValue();
         case 1:
            return ClassicBrowserActivity.backKeyDownMessage();
         case 2:
            return FennoRiaErrorDialogKt.noOpAction();
         case 3:
            return BsChatUserSelectDialogKt.returnUnitAlt();
         case 4:
            return CmpPagerFragmentViewModel.describeRecreatePaneInfoJson();
         case 5:
            return MstListLongClickMenuPresenterKt.emptyDialogAction3();
         case 6:
            return MstProfileEditViewModel.descriptionState();
         case 7:
            return MastodonPublishViewModel.replyPostImageClickLabel();
         // Every string case follows one template: entries for es, ja, ko, zh-HK, zh-TW and zh,
         // then a root entry, gathered into a set and wrapped with a key name. From case to case,
         // only the pair of long values per entry and the key name change. The seven path strings
         // are identical in all of cases 8 to 14.
         case 8: {
            // Single-language locales come from the language-only helper. Only the two region
            // variants below build their qualifier set by hand.
            Set esLocales = LocaleSets.ofLanguage("es");
            // Worked example: for id 8, the Japanese entry holds the values-ja path with 130947
            // and 104. Id 9 uses the same values-ja path with 158636 and 70. The long pair, not
            // the path, is what sets one key's entry apart from another's in a shared file.
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101712L, 76L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 130947L, 104L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99244L, 76L);
            // A region variant needs both a language qualifier and a region qualifier, so its set
            // is built with two elements. This keeps the zh-HK and zh-TW entries distinct from the
            // language-only zh entry built below.
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87973L, 76L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88435L, 76L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88394L, 76L);
            // The array length must equal the number of entries stored. Seven covers six locale
            // entries plus the root one. Adding a locale means growing this size and the index
            // list; otherwise the extra store throws ArrayIndexOutOfBoundsException, and a skipped
            // index would leave a null slot passed to setOf.
            ResourceFileEntry[] entries = new ResourceFileEntry[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            // The root entry takes the shared RootLocale instance where the other entries take a
            // qualifier set, and its path is the unqualified values folder. It is the only entry
            // here with no language attached.
            RootLocale rootLocale = RootLocale.instance;
            entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 93516L, 76L);
            // The set is built only after all seven slots are filled, so each entry from index 0
            // to 6 is part of it.
            Set entrySet = SetUtils.setOf(entries);
            // Key names carry a "string:" prefix followed by the resource name. Nothing in this
            // method checks for duplicate names across cases, so keeping them unique is up to this
            // switch.
            return new StringResourceKey(entrySet, "string:force_reload");
         }
         // Same template as id 8, with its own key and long pairs. The second values differ by
         // locale: 54 for es and ko, 70 for ja, 46 for zh-TW, and 42 for zh-HK, zh and root.
         case 9: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125254L, 54L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 158636L, 70L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122630L, 54L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109419L, 42L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109961L, 46L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109647L, 42L);
            ResourceFileEntry[] entries = new ResourceFileEntry[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            // As in every string case, the root entry is stored last, at index 6, after the six
            // locale entries.
            RootLocale rootLocale = RootLocale.instance;
            entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115473L, 42L);
            Set entrySet = SetUtils.setOf(entries);
            return new StringResourceKey(entrySet, "string:menu_user_mute");
         }
         // Same template, with a different key. The es entry here has 123 as its second value, the
         // largest second value among all the string cases.
         case 10: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 145636L, 123L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 184368L, 99L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 143584L, 115L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127857L, 79L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128419L, 79L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127993L, 79L);
            ResourceFileEntry[] entries = new ResourceFileEntry[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            RootLocale rootLocale = RootLocale.instance;
            entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 134321L, 99L);
            Set entrySet = SetUtils.setOf(entries);
            return new StringResourceKey(entrySet, "string:publish_image_selection_unavailable");
         }
         // Same template. The zh-HK and zh-TW entries share the second value 39 but differ in the
         // first (144789 and 145411), so the two region variants stay separate entries even where
         // one value matches.
         case 11: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 165212L, 47L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208866L, 47L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163712L, 51L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144789L, 39L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145411L, 39L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144885L, 39L);
            ResourceFileEntry[] entries = new ResourceFileEntry[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            RootLocale rootLocale = RootLocale.instance;
            entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151987L, 35L);
            Set entrySet = SetUtils.setOf(entries);
            return new StringResourceKey(entrySet, "string:show_tweets");
         }
         // The mapping from ids to key names exists only in this switch and follows no
         // alphabetical order. Renumbering or reordering a case changes which resource every
         // holder of that id receives.
         case 12: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21060L, 43L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25983L, 55L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21732L, 47L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18740L, 43L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18792L, 43L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18756L, 43L);
            ResourceFileEntry[] entries = new ResourceFileEntry[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            RootLocale rootLocale = RootLocale.instance;
            entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20008L, 39L);
            Set entrySet = SetUtils.setOf(entries);
            return new StringResourceKey(entrySet, "string:color_name_deeppink");
         }
         // Same template for another key. The zh-HK, zh-TW and zh entries point at three separate
         // files under values-zh-rHK, values-zh-rTW and values-zh, so a Hong Kong or Taiwan region
         // qualifier has its own file apart from plain zh.
         case 13: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 44825L, 44L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 58835L, 48L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44405L, 48L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 38827L, 44L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 39389L, 44L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39159L, 44L);
            ResourceFileEntry[] entries = new ResourceFileEntry[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            RootLocale rootLocale = RootLocale.instance;
            entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42140L, 48L);
            Set entrySet = SetUtils.setOf(entries);
            return new StringResourceKey(entrySet, "string:config_notification_ringtone");
         }
         // Same template for the last string key. Its entries follow the same es, ja, ko, zh-HK,
         // zh-TW, zh, root order as the other string cases.
         case 14: {
            Set esLocales = LocaleSets.ofLanguage("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 81521L, 83L);
            Set jaLocales = LocaleSets.ofLanguage("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 106654L, 111L);
            Set koLocales = LocaleSets.ofLanguage("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 78597L, 87L);
            Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 70390L, 79L);
            Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 70840L, 79L);
            Set zhLocales = LocaleSets.ofLanguage("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 70831L, 79L);
            ResourceFileEntry[] entries = new ResourceFileEntry[7];
            entries[0] = esEntry;
            entries[1] = jaEntry;
            entries[2] = koEntry;
            entries[3] = zhHkEntry;
            entries[4] = zhTwEntry;
            entries[5] = zhEntry;
            RootLocale rootLocale = RootLocale.instance;
            entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 74995L, 75L);
            Set entrySet = SetUtils.setOf(entries);
            return new StringResourceKey(entrySet, "string:cross_post_account_select_history_empty");
         }
         // Unlike the string cases, the drawable case has one entry only, tagged with the root
         // locale. Its path is an xml file in a drawable folder of a different resource package.
         case 15: {
            RootLocale rootLocale = RootLocale.instance;
            // Uses ImmutableSetHelper.setOf with a single entry rather than SetUtils.setOf with an
            // array. Both long values are -1 here, while every string entry carries positive
            // values.
            Set entrySet = ImmutableSetHelper.setOf(new ResourceFileEntry(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_person_24.xml", -1L, -1L));
            // The key prefix here is "drawable:", matching the "string:" prefix used by the string
            // keys.
            return new DrawableResourceRef(entrySet, "drawable:baseline_person_24");
         }
         default:
            // Reached for 16 and above and for any negative id, not only for one intended value.
            // An out-of-range id therefore yields this call's result rather than an error.
            return MenuActionType2.getLikedIcon();
      }
   }
}
