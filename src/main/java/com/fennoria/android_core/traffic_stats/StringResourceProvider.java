/*
 * Supplies one value per instance through Function0.invoke, and the integer id fixed at
 * construction chooses that value. Ids 0 to 4 pass the call to a static method on another class
 * and return whatever it gives. Ids 5 to 10, and any other id, build a fresh compose-resources
 * StringResource that names a string key and says where that string sits in each locale's strings
 * file. The instance holds no state besides its final id, so it can be invoked repeatedly, and
 * each call for id 5 or higher allocates a new StringResource instead of reusing one.
 */
package com.fennoria.android_core.traffic_stats;

import static kotlin.collections.SetsKt.setOf;

import com.fennoria.android_main.ui.SubscriptionGuideBottomSheetProvider;
import com.fennoria.imageviewer.ImageViewerActivity;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;

import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;
import org.jetbrains.compose.resources.ResourceItem;
import org.jetbrains.compose.resources.StringResource;

import qualifier.QualifierSets;

// Several suppliers merged into one class; the id selects which value is produced.
public final class StringResourceProvider implements Function0 {
  /**
   * Selector read by invoke; because it is final, an instance produces the same kind of value for
   * its whole life. Values 0 to 10 each have their own branch, and every other value, negative
   * ones included, lands in the default branch.
   */
  public final int id;
  /**
   * Accepts any int without checking it; an out-of-range id is not rejected and only changes which
   * branch invoke takes, so 42 yields the config_tap_menu_title resource.
   */
  public StringResourceProvider(int id) {
    this.id = id;
  }
  /**
   * The Object return type comes from implementing Function0 without a type argument, so callers
   * must cast the result to whatever the chosen branch produces; the branches do not share one
   * result type.
   */
  @Override
  public final Object invoke() {
    // Each case returns directly, so no branch falls through into the next and nothing runs after
    // the switch.
    switch (this.id) {
    // Ids 0 to 4 do no work of their own here; the result, and any exception or side effect, comes
    // from the static method named in the branch.
    case 0: {
      return TrafficStatsRepository.loadDoneMessage();
    }
    case 1: {
      return SubscriptionGuideBottomSheetProvider.cloudDebugToggleLabel();
    }
    case 2: {
      return ImageViewerActivity.getRestoreLogMessage();
    }
    case 3: {
      return BsTimelineScreenListenerImpl.clickFeedLabel();
    }
    case 4: {
      return BsProfileEditViewModel.createAvatarUrlState();
    }
    // Builds a StringResource for key add_account_without_login_message with seven ResourceItem
    // entries: es, ja, ko, zh with region HK, zh with region TW, plain zh, and an entry with an
    // empty qualifier set that points at the unqualified values folder. Each entry's two longs are
    // the offset and size the library uses to read this string out of that locale's file, so they
    // must match the generated file; here the default entry reads 129 at offset 4081. The library
    // picks the entry whose qualifiers match the running locale, and the empty-set entry needs no
    // qualifier to match.
    case 5: {
      // A new object is created on every invoke, so two calls with id 5 return separate instances.
      return new StringResource(
      	setOf(new ResourceItem[]{
      		new ResourceItem(
      			QualifierSets.languageOnly("es"),
      			"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
      			3584L,
      			145L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ja"),
      			"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
      			4744L,
      			245L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ko"),
      			"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
      			4004L,
      			129L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("HK")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
      			3456L,
      			129L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("TW")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
      			3452L,
      			129L),
      		new ResourceItem(
      			QualifierSets.languageOnly("zh"),
      			"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
      			3456L,
      			129L),
      		new ResourceItem(
      			EmptySet.INSTANCE,
      			"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
      			4081L,
      			129L)}),
      	"string:add_account_without_login_message");
    }
    // Same seven-locale layout as id 5, for key menu_ok; only the offsets and sizes differ, for
    // example ja reads 19 at offset 148445 while es reads 27 at 116479, so one locale's numbers
    // cannot be copied into another locale's entry.
    case 6: {
      return new StringResource(
      	setOf(new ResourceItem[]{
      		new ResourceItem(
      			QualifierSets.languageOnly("es"),
      			"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
      			116479L,
      			27L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ja"),
      			"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
      			148445L,
      			19L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ko"),
      			"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
      			113967L,
      			23L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("HK")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
      			101480L,
      			23L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("TW")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
      			101970L,
      			23L),
      		new ResourceItem(
      			QualifierSets.languageOnly("zh"),
      			"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
      			101762L,
      			23L),
      		new ResourceItem(
      			EmptySet.INSTANCE,
      			"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
      			107662L,
      			19L)}),
      	"string:menu_ok");
    }
    // For key pane_name_reply, the zh-HK, zh-TW and plain zh entries share size 31 but sit at
    // 120215, 120793 and 120395, so a matching size across locales does not mean a matching
    // offset.
    case 7: {
      return new StringResource(
      	setOf(new ResourceItem[]{
      		new ResourceItem(
      			QualifierSets.languageOnly("es"),
      			"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
      			137054L,
      			35L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ja"),
      			"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
      			173980L,
      			31L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ko"),
      			"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
      			134842L,
      			31L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("HK")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
      			120215L,
      			31L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("TW")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
      			120793L,
      			31L),
      		new ResourceItem(
      			QualifierSets.languageOnly("zh"),
      			"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
      			120395L,
      			31L),
      		new ResourceItem(
      			EmptySet.INSTANCE,
      			"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
      			126313L,
      			31L)}),
      	"string:pane_name_reply");
    }
    // For key search_around_posts_searching, ko is the only entry sized 57 while the others are
    // 53, which shows that sizes are set per locale and not per key.
    case 8: {
      return new StringResource(
      	setOf(new ResourceItem[]{
      		new ResourceItem(
      			QualifierSets.languageOnly("es"),
      			"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
      			160835L,
      			53L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ja"),
      			"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
      			203131L,
      			53L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ko"),
      			"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
      			159363L,
      			57L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("HK")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
      			140860L,
      			53L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("TW")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
      			141462L,
      			53L),
      		new ResourceItem(
      			QualifierSets.languageOnly("zh"),
      			"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
      			140964L,
      			53L),
      		new ResourceItem(
      			EmptySet.INSTANCE,
      			"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
      			147944L,
      			53L)}),
      	"string:search_around_posts_searching");
    }
    // Key turn_off_retweet_confirm_title_bsk is kept exactly as written; the offsets, not the key,
    // locate the text in each file, so the key and its numbers have to be regenerated together.
    case 9: {
      return new StringResource(
      	setOf(new ResourceItem[]{
      		new ResourceItem(
      			QualifierSets.languageOnly("es"),
      			"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
      			180812L,
      			62L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ja"),
      			"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
      			226562L,
      			74L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ko"),
      			"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
      			179252L,
      			74L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("HK")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
      			158045L,
      			58L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("TW")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
      			158780L,
      			58L),
      		new ResourceItem(
      			QualifierSets.languageOnly("zh"),
      			"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
      			158226L,
      			58L),
      		new ResourceItem(
      			EmptySet.INSTANCE,
      			"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
      			166364L,
      			58L)}),
      	"string:turn_off_retweet_confirm_title_bsk");
    }
    // For key config_change_multi_photo_size, the offsets are far lower than those of menu_ok (es
    // 27893 against 116479), so entries for different keys point into different regions of the
    // same per-locale file.
    case 10: {
      return new StringResource(
      	setOf(new ResourceItem[]{
      		new ResourceItem(
      			QualifierSets.languageOnly("es"),
      			"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
      			27893L,
      			90L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ja"),
      			"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
      			34364L,
      			102L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ko"),
      			"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
      			28285L,
      			78L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("HK")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
      			24581L,
      			70L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("TW")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
      			24641L,
      			66L),
      		new ResourceItem(
      			QualifierSets.languageOnly("zh"),
      			"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
      			24431L,
      			70L),
      		new ResourceItem(
      			EmptySet.INSTANCE,
      			"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
      			25909L,
      			74L)}),
      	"string:config_change_multi_photo_size");
    }
    // Catches every id not listed above, such as 11 or -1, and returns the config_tap_menu_title
    // resource; adding a case for an id that callers already pass would silently change what they
    // receive.
    default: {
      // Same seven-entry layout; the default-locale entry reads 61 at offset 62648.
      return new StringResource(
      	setOf(new ResourceItem[]{
      		new ResourceItem(
      			QualifierSets.languageOnly("es"),
      			"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
      			68357L,
      			65L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ja"),
      			"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
      			89511L,
      			81L),
      		new ResourceItem(
      			QualifierSets.languageOnly("ko"),
      			"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
      			66253L,
      			61L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("HK")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
      			58782L,
      			61L),
      		new ResourceItem(
      			setOf(new Qualifier[]{
      				new LanguageQualifier("zh"),
      				new RegionQualifier("TW")}),
      			"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
      			59172L,
      			61L),
      		new ResourceItem(
      			QualifierSets.languageOnly("zh"),
      			"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
      			59251L,
      			61L),
      		new ResourceItem(
      			EmptySet.INSTANCE,
      			"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
      			62648L,
      			61L)}),
      	"string:config_tap_menu_title");
    }
    }
  }
}
