/*
 * Hands out one of fourteen values, or a fallback, through a single no-argument function object
 * whose `$id` is fixed at construction. Because it implements Function0 through the NoArgFunction
 * alias, an instance can be passed wherever a () -> Any? is expected, and each invoke() call
 * re-runs the branch picked by `$id`. Ids 0 through 6 return whatever the named functions in other
 * modules return. Ids 7 through 13 assemble a StringResourceKey from seven ResourceFileEntry
 * items, one per localized strings file, plus a key name. No state is kept besides `$id`, so calls
 * may happen in any order and any number of times.
 */
package com.fennoria.android_core

import com.fennoria.core_compose.ignoreCallback
import com.fennoria.gallery.GalleryFolderPickerFragment
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyPinActionUseCase
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.quoteTootActionLabel
import com.fennoria.publish_common.draft.DraftsDelegate
import locales.LocaleSets
import serializers.StringSerializer
import serializers.TypeToken
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import collections.RootLocale
import collections.SetUtils
import kotlin.jvm.functions.Function0 as NoArgFunction
// Shared supplier; `$id` selects which value invoke() produces.
class IndexedSupplier14(val `$id`: Int) : NoArgFunction<Any?> {
  /**
   * Dispatch happens on every call, not once: with `$id` = 3 each call runs
   * MkyPinActionUseCase.getDoneMessage() again. Any id outside 0..13, such as -1 or 14, falls
   * through to the else branch instead of failing. The return type is Any?, so callers must cast
   * the result themselves, and a null from a delegated call is passed back unchanged.
   */
  public override fun invoke(): Any? = when (`$id`) {
    // Branches 0 through 6 add no logic of their own; the result is exactly what the called
    // function returns, and anything it throws propagates out of invoke().
    0 -> TPIcons.fetchDeleteMuteData()
    1 -> ignoreCallback()
    // Called on the class name rather than on an instance, so no GalleryFolderPickerFragment
    // object needs to exist for this branch to run.
    2 -> GalleryFolderPickerFragment.createLogger()
    3 -> MkyPinActionUseCase.getDoneMessage()
    4 -> MstTimelineViewModel.getTimelineLabel()
    // quoteTootActionLabel is an imported top-level function, so unlike the neighbouring branches
    // it is not qualified by a class name.
    5 -> quoteTootActionLabel()
    6 -> DraftsDelegate.autoSaveKeepMessage()
    // Each resource branch builds fresh ResourceFileEntry objects on every invoke, one per strings
    // file; each entry pairs a locale set and a file path with two numbers that belong to that
    // file for this key alone.
    7 -> {
      // The es, ja, ko and plain zh entries get their locale set from LocaleSets.ofLanguage with a
      // bare language code, while the two regional Chinese entries below build their set by hand.
      val tmpResourceItem_0: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 5802L, 112L)
      val tmpResourceItem_1: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 7487L, 132L)
      val tmpResourceItem_2: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 6162L, 100L)
      // A regional variant needs both qualifiers, so the set is made from LanguageQualifier("zh")
      // and RegionQualifier("HK") via SetUtils.of with the array spread as varargs; the zh-rHK
      // suffix in the path has to stay consistent with these two qualifiers.
      val tmpResourceItem_3: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 5526L, 84L)
      val tmpResourceItem_4: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 5522L, 84L)
      // The numbers are per file, not per language: here zh-rTW and zh both carry 5522 and 84
      // while zh-rHK carries 5526 and 84, so a change to one Chinese entry must not be copied onto
      // the others.
      val tmpResourceItem_5: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 5522L, 84L)
      // RootLocale goes with the unqualified values/ directory, unlike the six entries above whose
      // paths carry a language or region suffix.
      val tmpResourceItem_6: ResourceFileEntry = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 6144L, 92L)
      // All seven entries are gathered into this one set, which is the only thing handed to the
      // key; an entry built above but left out here never reaches it.
      val tmpEntrySet: Set<ResourceFileEntry> = SetUtils.of(tmpResourceItem_0, tmpResourceItem_1, tmpResourceItem_2, tmpResourceItem_3, tmpResourceItem_4, tmpResourceItem_5, tmpResourceItem_6)
      // The key name carries a "string:" prefix and is the same for all seven files; only the
      // per-file numbers differ between entries.
      StringResourceKey(tmpEntrySet, "string:already_task_running")
    }
    // Same seven-file layout as branch 7 with a different key; the numbers here run much higher,
    // 113349 for es against 5802 in branch 7, since each key has its own pair in each file.
    8 -> {
      val tmpResourceItem_0: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 113349L, 82L)
      // Second numbers are not uniform across locales: ja has 98 where es has 82, so every entry's
      // pair has to come from its own file.
      val tmpResourceItem_1: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 145011L, 98L)
      val tmpResourceItem_2: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 110893L, 82L)
      val tmpResourceItem_3: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 98674L, 78L)
      val tmpResourceItem_4: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 99148L, 82L)
      val tmpResourceItem_5: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 98994L, 82L)
      val tmpResourceItem_6: ResourceFileEntry = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 104848L, 78L)
      val tmpEntrySet: Set<ResourceFileEntry> = SetUtils.of(tmpResourceItem_0, tmpResourceItem_1, tmpResourceItem_2, tmpResourceItem_3, tmpResourceItem_4, tmpResourceItem_5, tmpResourceItem_6)
      StringResourceKey(tmpEntrySet, "string:menu_cancel_reply_to_other_post_tw")
    }
    // Branch 9 repeats the layout for another key; the seven paths match every other branch, and
    // only the two numbers per entry and the key name change.
    9 -> {
      val tmpResourceItem_0: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 134778L, 73L)
      val tmpResourceItem_1: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 171264L, 81L)
      val tmpResourceItem_2: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 132634L, 65L)
      val tmpResourceItem_3: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 118143L, 73L)
      val tmpResourceItem_4: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 118717L, 73L)
      val tmpResourceItem_5: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 118323L, 73L)
      // The root entry's pair (124225, 65) differs from every Chinese entry's pair, so the
      // fallback file is not a copy of any localized one for this key.
      val tmpResourceItem_6: ResourceFileEntry = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 124225L, 65L)
      val tmpEntrySet: Set<ResourceFileEntry> = SetUtils.of(tmpResourceItem_0, tmpResourceItem_1, tmpResourceItem_2, tmpResourceItem_3, tmpResourceItem_4, tmpResourceItem_5, tmpResourceItem_6)
      StringResourceKey(tmpEntrySet, "string:other_color_with_color_picker")
    }
    // Branch 10 follows the same pattern; ja's first number, 198513, is the largest here, so no
    // single locale file lines up with another in these values.
    10 -> {
      val tmpResourceItem_0: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 157509L, 55L)
      val tmpResourceItem_1: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 198513L, 47L)
      val tmpResourceItem_2: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 155961L, 51L)
      val tmpResourceItem_3: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 137914L, 43L)
      val tmpResourceItem_4: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 138480L, 43L)
      val tmpResourceItem_5: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 138026L, 43L)
      // Root shares its second number, 43, with the three Chinese entries but not its first, so
      // matching only one of the two numbers means nothing.
      val tmpResourceItem_6: ResourceFileEntry = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 144898L, 43L)
      val tmpEntrySet: Set<ResourceFileEntry> = SetUtils.of(tmpResourceItem_0, tmpResourceItem_1, tmpResourceItem_2, tmpResourceItem_3, tmpResourceItem_4, tmpResourceItem_5, tmpResourceItem_6)
      StringResourceKey(tmpEntrySet, "string:report_post_bluesky")
    }
    // Branch 11 again builds the full seven-entry set; adding an eighth locale would mean one more
    // ResourceFileEntry in every resource branch, not only this one.
    11 -> {
      val tmpResourceItem_0: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 177150L, 61L)
      val tmpResourceItem_1: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 222296L, 93L)
      val tmpResourceItem_2: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 175622L, 61L)
      val tmpResourceItem_3: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 154803L, 53L)
      val tmpResourceItem_4: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 155453L, 53L)
      val tmpResourceItem_5: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 154899L, 53L)
      // Root sits at 162941 while es is at 177150, so the unqualified file does not order before
      // or after the localized ones consistently.
      val tmpResourceItem_6: ResourceFileEntry = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 162941L, 53L)
      val tmpEntrySet: Set<ResourceFileEntry> = SetUtils.of(tmpResourceItem_0, tmpResourceItem_1, tmpResourceItem_2, tmpResourceItem_3, tmpResourceItem_4, tmpResourceItem_5, tmpResourceItem_6)
      StringResourceKey(tmpEntrySet, "string:threadgate_follower_users")
    }
    // Here the second number is 85 for six of the seven files, with ja alone at 121, so equal
    // values across entries are per-file coincidences rather than a shared constant.
    12 -> {
      val tmpResourceItem_0: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 30507L, 85L)
      val tmpResourceItem_1: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 37634L, 121L)
      val tmpResourceItem_2: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 30855L, 85L)
      val tmpResourceItem_3: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 26927L, 85L)
      val tmpResourceItem_4: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 26979L, 85L)
      val tmpResourceItem_5: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 26777L, 85L)
      val tmpResourceItem_6: ResourceFileEntry = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 28351L, 85L)
      val tmpEntrySet: Set<ResourceFileEntry> = SetUtils.of(tmpResourceItem_0, tmpResourceItem_1, tmpResourceItem_2, tmpResourceItem_3, tmpResourceItem_4, tmpResourceItem_5, tmpResourceItem_6)
      StringResourceKey(tmpEntrySet, "string:config_custom_emoji_size_reaction")
    }
    // Last resource branch; any `$id` not matched by this or an earlier branch reaches the else
    // branch, which returns a TypeToken pairing String::class with StringSerializer instead of a
    // resource key.
    13 -> {
      val tmpResourceItem_0: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 61661L, 64L)
      val tmpResourceItem_1: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 81615L, 72L)
      val tmpResourceItem_2: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 59797L, 64L)
      val tmpResourceItem_3: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 53118L, 64L)
      val tmpResourceItem_4: ResourceFileEntry = ResourceFileEntry(SetUtils.of(*arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 53720L, 64L)
      val tmpResourceItem_5: ResourceFileEntry = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 53587L, 64L)
      val tmpResourceItem_6: ResourceFileEntry = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 56800L, 64L)
      val tmpEntrySet: Set<ResourceFileEntry> = SetUtils.of(tmpResourceItem_0, tmpResourceItem_1, tmpResourceItem_2, tmpResourceItem_3, tmpResourceItem_4, tmpResourceItem_5, tmpResourceItem_6)
      // Unlike branch 12, this key's second number is 64 for all seven files, so no single entry
      // stands out.
      StringResourceKey(tmpEntrySet, "string:config_show_rt_confirm_dialog_title_taittsuu")
    }
    else -> TypeToken(String::class, StringSerializer)
  }
}
