/*
 * Maps an integer id, fixed at construction, to one of seventeen different values returned through
 * the no-argument Function0 contract. Some ids forward to static methods on other classes. Others
 * build string and drawable resource descriptors that point into compiled resource files. One
 * returns a message object. Any other id falls through to a single default. The only state is the
 * immutable id, so each instance always picks the same branch, and calling invoke() repeatedly
 * runs that branch again each time.
 */
package com.fennoria.config_impl.task;

import charsets.CharsetLookup;

import collections.RootLocale;
import collections.SetUtils;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_bsky.timeline.BsFileRequestDelegate;
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.timeline_repository_bsky.merger.BlueskyUserPostsMerger;

import kotlin.jvm.functions.Function0;

import locales.LocaleSets;

import messages.BoostDoneMessage;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

// One shared supplier class; the id passed at construction selects which value invoke() produces.
public final class ComposeResourceSupplier implements Function0 {
   /**
    * Chooses the switch branch in invoke(). Ids 0 through 16 have their own case and every other
    * value, including negatives, reaches the default branch.
    */
   public final int $id;

   /**
    * Accepts any int without checking it, so an id outside 0 to 16 is not rejected here; it only
    * selects the default branch later.
    */
   public ComposeResourceSupplier(int id) {
      this.$id = id;
   }

   /**
    * The result is declared as Object, so callers must cast it to whatever type their chosen id
    * produces. Cases 8 to 16 construct a new object on every call rather than reusing one.
    */
   @Override
   public final Object invoke() {
      // Cases 0 to 6 delegate to static members and return whatever those produce unchanged. Cases
      // 8 to 15 assemble resource descriptors inline.
      switch (this.$id) {
         case 0:
            // CacheDeleteUseCase has no import, so Java resolves it from this same package.
            return CacheDeleteUseCase.getBackgroundStartLog();
         case 1:
            return BsFileRequestDelegate.describeUiUpdated();
         case 2:
            return MkyListEditDialogViewModel.getEditStartLabel();
         case 3:
            return MstTimelineScreenListenerImpl.longClickUserItemLabel();
         case 4:
            return MstTootLongClickMenuPresenterKt.muteActionLabel();
         case 5:
            return MastodonPublishViewModel.mentionClickLabel();
         case 6:
            return BlueskyUserPostsMerger.insertingPinnedPostLogMessage();
         case 7:
            // Asks CharsetLookup for the charset named "UTF-8" and returns its result as-is, with
            // no handling of its own if the name is unknown.
            return CharsetLookup.lookup("UTF-8");
         case 8:
            // Builds a string resource key from seven file entries and the key name. Five entries
            // cover es, ja, ko, zh-HK and zh-TW, with a language plus region qualifier set for the
            // last two. A sixth covers plain zh, and RootLocale marks the unqualified values
            // folder. Each entry also carries two numbers that belong to that file, for example
            // 106412 and 128 for es and 98426 and 120 for the root file.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 106412L, 128L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136993L, 124L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 104076L, 128L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 92289L, 124L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92751L, 124L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 92694L, 124L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 98426L, 120L)}), "string:label_mastodon_search_query_guide_domain");
         case 9:
            // Uses the same seven files as case 8 but different number pairs, such as 128247 and
            // 48 for es against 162045 and 68 for ja. The numbers are tied to each file and key,
            // so reusing a pair from another case would mismatch this key.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128247L, 48L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 162045L, 68L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125607L, 68L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112040L, 44L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112590L, 44L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112268L, 44L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118194L, 52L)}), "string:mst_no_announcements");
         case 10:
            // Same locale layout again. The second number here is much larger than in case 9, for
            // example 405 for es and 341 for the root file, and it differs per language.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 150015L, 405L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 189191L, 441L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 148007L, 417L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 131324L, 261L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 131886L, 261L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 131460L, 261L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 138036L, 341L)}), "string:publish_recommend_background_post");
         case 11:
            // Follows the same seven-entry pattern. The zh-TW second number, 276, differs from the
            // 272 shared by zh-HK and plain zh, so the regional files are not interchangeable.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 167640L, 384L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 211678L, 460L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 166136L, 380L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 146785L, 272L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 147415L, 276L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 146881L, 272L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 154275L, 388L)}), "string:subs_guide_cloud_translation_top_message");
         case 12:
            // All seven entries share 47 as their second number except ja, which has 59. The first
            // numbers are far smaller than in the other cases, for example 19420 for es.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 19420L, 47L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 24147L, 59L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 20048L, 47L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 17272L, 47L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 17324L, 47L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 17284L, 47L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 18452L, 47L)}), "string:changing_account_to");
         case 13:
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 51707L, 178L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 68549L, 318L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 50823L, 154L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 44861L, 146L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 45423L, 146L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 45149L, 146L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 48094L, 142L)}), "string:config_save_record_count_without_timeline_summary_\u3064\u3044\u307a\u3093");
         case 14:
            // Same structure again. This time ja's second number, 190, is smaller than es's 234,
            // unlike cases 10 and 11 where ja had the largest value.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 85892L, 234L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 111473L, 190L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 83072L, 194L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 74009L, 186L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 74459L, 186L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 74442L, 186L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 78782L, 218L)}), "string:daily_inline_translation_limit_is_exceeded");
         case 15:
            // A drawable comes from one RootLocale entry with no language variants, and both of
            // its numbers are -1 instead of the per-file pairs the string keys use. The single
            // entry is passed through ga0.f before the DrawableResourceRef is built with the
            // "drawable:" key.
            return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_view_timeline_24.xml", -1L, -1L)), "drawable:baseline_view_timeline_24");
         case 16:
            // Constructs a fresh BoostDoneMessage with 0 as its argument each time this id is
            // invoked.
            return new BoostDoneMessage(0L);
         default:
            // Reached for every id not listed above, such as 17 or -1, so a mistyped id silently
            // yields this value instead of failing.
            return MenuActionType2.getSearchAroundPostsListIcon();
      }
   }
}
