/*
 * Maps a fixed integer id to a value that is built or fetched when the object is invoked. Ids 0 to
 * 4 hand back the result of a no-argument call on another type, ids 5 to 12 build a
 * StringResourceKey from seven per-locale resource file entries, and id 13 builds a
 * DateTimeUnitDescriptor that links a base class to three subclasses and their handler objects.
 * Every other id falls through to ConvoGetLogResponse.createLazyValue. The only state is the id,
 * which is set at construction, so invoke can be called any number of times in any order, and
 * branches 5 to 13 construct new objects on each call.
 */
package com.fennoria.ads

import com.fennoria.core_fediverse.usecase.LoadMisskeyAnnouncementsUseCase
import com.fennoria.domain.Stats
import com.fennoria.pf_fediverse.mky_timeline.presenter.noOpInitialAction
import com.fennoria.pf_fediverse.mst_trend.MstTrendViewModel
import g2.LocaleSets
import hr.DateTimeUnitType
import kq.NoArgFunction
import nr.DayUnitObject
import nr.MonthUnitObject
import nr.WeekUnitObject
import rr.DateTimeUnitDescriptor
import rr.SubclassHandler
import vs.LanguageQualifier
import vs.LocaleQualifier
import vs.RegionQualifier
import vs.ResourceFileEntry
import vs.StringResourceKey
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetLogResponse
import wp.RootLocale
import wp.SetUtils

/**
 * Implements NoArgFunction by choosing its behaviour once, through the constructor id, rather than
 * through subclasses. For example, ValueProviderSwitch(5)() returns the key for
 * "string:account_change_confirm", while ValueProviderSwitch(14)() and ValueProviderSwitch(-1)()
 * both reach the else branch.
 */
public class ValueProviderSwitch(
  public val id: Int,
) : NoArgFunction {
  /**
   * The declared return type is Any?, so callers must know which id they built and cast the result
   * themselves. A wrong cast shows up only at the call site, never here.
   */
  public override operator fun invoke(): Any? {
    // Each branch returns from inside its own block, so nothing after the when ever runs. Because
    // every branch constant is distinct, reordering the branches does not change which one runs
    // for a given id.
    when (id) {
              // Passes on whatever PublishBannerAdListener.describeAdClosed returns, with no
              // wrapping and no arguments.
              0 -> { val tmp0 = PublishBannerAdListener.describeAdClosed()
                  return tmp0
                }
              // Branch 1 does the same kind of pass-through, for
              // LoadMisskeyAnnouncementsUseCase.buildUnauthenticatedMessage.
              1 -> { val tmp0 = LoadMisskeyAnnouncementsUseCase.buildUnauthenticatedMessage()
                  return tmp0
                }
              // Stats.nextClosedLocalAccessingFile is called each time invoke runs, so any effect
              // it has is repeated on every invocation with id 2.
              2 -> { val tmp0 = Stats.nextClosedLocalAccessingFile()
                  return tmp0
                }
              // noOpInitialAction is a top-level function imported from the mky_timeline presenter
              // package, not a member of a type, unlike the calls in the neighbouring branches.
              3 -> { val tmp0 = noOpInitialAction()
                  return tmp0
                }
              // Returns MstTrendViewModel.startRefreshValue as it is, the last of the five direct
              // pass-through branches.
              4 -> { val tmp0 = MstTrendViewModel.startRefreshValue()
                  return tmp0
                }
              // Branches 5 to 12 share one shape. It is seven ResourceFileEntry objects, one each
              // for es, ja, ko, zh-HK, zh-TW, zh and the root locale, and each pairs a locale set
              // with the path to that locale's strings file and two integers that belong to that
              // file. Only the integers and the final key string differ between these branches.
              5 -> { val tmp0_file0 = ResourceFileEntry(LocaleSets.localeSetOf("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      2006, 50)
                  // The ja entry has its own integers (2698, 82), which differ from the es entry's
                  // (2006, 50), so values from one locale's entry cannot be reused for another.
                  val tmp1_file1 = ResourceFileEntry(LocaleSets.localeSetOf("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      2698, 82)
                  // ko uses the same single-language LocaleSets.localeSetOf form as es and ja.
                  val tmp2_file2 = ResourceFileEntry(LocaleSets.localeSetOf("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      2458, 54)
                  // The explicit LocaleQualifier type argument is needed because LanguageQualifier
                  // and RegionQualifier are different types and Kotlin arrays are invariant. It
                  // makes this an Array<LocaleQualifier> that combines language "zh" and region
                  // "HK" into one set.
                  val tmp3_file3 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("HK"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      2190, 50)
                  // zh-TW is built the same way as zh-HK. Its path uses the values-zh-rTW
                  // directory and its own integers (2186, 50).
                  val tmp4_file4 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("TW"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      2186, 50)
                  // The plain zh entry is kept separate from the two region-qualified ones. Here
                  // it shares the integers 2190, 50 with zh-HK, while zh-TW differs.
                  val tmp5_file5 = ResourceFileEntry(LocaleSets.localeSetOf("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      2190, 50)
                  // RootLocale pairs with the unqualified values directory, so this is the entry
                  // that carries no language or region qualifier.
                  val tmp6_file6 = ResourceFileEntry(RootLocale,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      2639, 50)
                  // Gathers all seven entries, always listed in the same locale order in every
                  // resource branch.
                  val tmp7_file7 = arrayOf(tmp0_file0, tmp1_file1, tmp2_file2, tmp3_file3, tmp4_file4, tmp5_file5,
                      tmp6_file6)
                  // Turns the array into the set of files that the key carries.
                  val tmp8_file8 = SetUtils.setOfArray(tmp7_file7)
                  // The key string uses the "string:" prefix followed by the resource name, the
                  // form used by every resource branch here.
                  val tmp_res9 = StringResourceKey(tmp8_file8, "string:account_change_confirm")
                  return tmp_res9
                }
              // Branch 6 reuses the same seven paths as branch 5, but every integer pair changes.
              // For example, es moves from 2006, 50 to 112232, 75, so the integers are tied to the
              // key as well as to the file.
              6 -> { val tmp0_file0 = ResourceFileEntry(LocaleSets.localeSetOf("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      112232, 75)
                  val tmp1_file1 = ResourceFileEntry(LocaleSets.localeSetOf("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      143790, 71)
                  val tmp2_file2 = ResourceFileEntry(LocaleSets.localeSetOf("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      109812, 59)
                  val tmp3_file3 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("HK"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      97649, 59)
                  val tmp4_file4 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("TW"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      98123, 59)
                  val tmp5_file5 = ResourceFileEntry(LocaleSets.localeSetOf("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      98054, 59)
                  val tmp6_file6 = ResourceFileEntry(RootLocale,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      103843, 55)
                  // The array is built in the same fixed order as in branch 5 and then collected
                  // into a set before the key is made.
                  val tmp7_file7 = arrayOf(tmp0_file0, tmp1_file1, tmp2_file2, tmp3_file3, tmp4_file4, tmp5_file5,
                      tmp6_file6)
                  val tmp8_file8 = SetUtils.setOfArray(tmp7_file7)
                  // Names the menu_add_search_tab_to_home string, with the same seven files as
                  // every other resource branch.
                  val tmp_res9 = StringResourceKey(tmp8_file8, "string:menu_add_search_tab_to_home")
                  return tmp_res9
                }
              // Branch 7, for note_button, keeps the second integer at 27 for es, ko, zh-HK,
              // zh-TW, zh and root, while ja has 31.
              7 -> { val tmp0_file0 = ResourceFileEntry(LocaleSets.localeSetOf("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      132218, 27)
                  val tmp1_file1 = ResourceFileEntry(LocaleSets.localeSetOf("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      167876, 31)
                  val tmp2_file2 = ResourceFileEntry(LocaleSets.localeSetOf("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      129758, 27)
                  val tmp3_file3 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("HK"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      115683, 27)
                  val tmp4_file4 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("TW"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      116257, 27)
                  val tmp5_file5 = ResourceFileEntry(LocaleSets.localeSetOf("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      115867, 27)
                  val tmp6_file6 = ResourceFileEntry(RootLocale,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      121741, 27)
                  val tmp7_file7 = arrayOf(tmp0_file0, tmp1_file1, tmp2_file2, tmp3_file3, tmp4_file4, tmp5_file5,
                      tmp6_file6)
                  val tmp8_file8 = SetUtils.setOfArray(tmp7_file7)
                  // Only the key string and the integers separate this result from the other
                  // resource branches.
                  val tmp_res114 = StringResourceKey(tmp8_file8, "string:note_button")
                  return tmp_res114
                }
              // Branch 8, for removed_repost_message, has the second integer 42 in every entry
              // except ja, which has 74.
              8 -> { val tmp0_file0 = ResourceFileEntry(LocaleSets.localeSetOf("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      156176, 42)
                  val tmp1_file1 = ResourceFileEntry(LocaleSets.localeSetOf("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      196860, 74)
                  val tmp2_file2 = ResourceFileEntry(LocaleSets.localeSetOf("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      154548, 42)
                  val tmp3_file3 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("HK"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      136713, 42)
                  val tmp4_file4 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("TW"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      137275, 42)
                  val tmp5_file5 = ResourceFileEntry(LocaleSets.localeSetOf("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      136833, 42)
                  val tmp6_file6 = ResourceFileEntry(RootLocale,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      143645, 42)
                  val tmp7_file7 = arrayOf(tmp0_file0, tmp1_file1, tmp2_file2, tmp3_file3, tmp4_file4, tmp5_file5,
                      tmp6_file6)
                  val tmp8_file8 = SetUtils.setOfArray(tmp7_file7)
                  // The resulting key covers all seven locales, like every other resource branch.
                  val tmp_res173 = StringResourceKey(tmp8_file8, "string:removed_repost_message")
                  return tmp_res173
                }
              // Branch 9 has the widest spread of second integers (130 to 194), since each entry's
              // pair is specific to its locale's file.
              9 -> { val tmp0_file0 = ResourceFileEntry(LocaleSets.localeSetOf("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      175507, 166)
                  val tmp1_file1 = ResourceFileEntry(LocaleSets.localeSetOf("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      220449, 194)
                  val tmp2_file2 = ResourceFileEntry(LocaleSets.localeSetOf("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      173967, 190)
                  val tmp3_file3 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("HK"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      153364, 130)
                  val tmp4_file4 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("TW"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      154010, 130)
                  val tmp5_file5 = ResourceFileEntry(LocaleSets.localeSetOf("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      153460, 130)
                  val tmp6_file6 = ResourceFileEntry(RootLocale,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      161450, 158)
                  val tmp7_file7 = arrayOf(tmp0_file0, tmp1_file1, tmp2_file2, tmp3_file3, tmp4_file4, tmp5_file5,
                      tmp6_file6)
                  val tmp8_file8 = SetUtils.setOfArray(tmp7_file7)
                  // Returns the theme_preview_post_my_post key built from the seven entries above.
                  val tmp_res232 = StringResourceKey(tmp8_file8, "string:theme_preview_post_my_post")
                  return tmp_res232
                }
              // Branch 10 uses 112 as the second integer in every entry except ja, which has 144.
              // The first integers still differ for each locale.
              10 -> { val tmp0_file0 = ResourceFileEntry(LocaleSets.localeSetOf("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      26450, 112)
                  val tmp1_file1 = ResourceFileEntry(LocaleSets.localeSetOf("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      32497, 144)
                  val tmp2_file2 = ResourceFileEntry(LocaleSets.localeSetOf("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      26862, 112)
                  val tmp3_file3 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("HK"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      23170, 112)
                  val tmp4_file4 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("TW"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      23230, 112)
                  val tmp5_file5 = ResourceFileEntry(LocaleSets.localeSetOf("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      23020, 112)
                  val tmp6_file6 = ResourceFileEntry(RootLocale,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      24506, 112)
                  val tmp7_file7 = arrayOf(tmp0_file0, tmp1_file1, tmp2_file2, tmp3_file3, tmp4_file4, tmp5_file5,
                      tmp6_file6)
                  val tmp8_file8 = SetUtils.setOfArray(tmp7_file7)
                  // Returns the config_bluesky_hide_reposts_desc key.
                  val tmp_res291 = StringResourceKey(tmp8_file8, "string:config_bluesky_hide_reposts_desc")
                  return tmp_res291
                }
              // Branch 11, for config_show_pinned_tweet, has second integers of 60 (es), 76 (ja),
              // 64 (ko) and 56 for the three zh entries and root.
              11 -> { val tmp0_file0 = ResourceFileEntry(LocaleSets.localeSetOf("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      60175, 60)
                  val tmp1_file1 = ResourceFileEntry(LocaleSets.localeSetOf("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      79573, 76)
                  val tmp2_file2 = ResourceFileEntry(LocaleSets.localeSetOf("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      58467, 64)
                  val tmp3_file3 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("HK"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      51880, 56)
                  val tmp4_file4 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("TW"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      52486, 56)
                  val tmp5_file5 = ResourceFileEntry(LocaleSets.localeSetOf("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      52329, 56)
                  val tmp6_file6 = ResourceFileEntry(RootLocale,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      55486, 56)
                  val tmp7_file7 = arrayOf(tmp0_file0, tmp1_file1, tmp2_file2, tmp3_file3, tmp4_file4, tmp5_file5,
                      tmp6_file6)
                  val tmp8_file8 = SetUtils.setOfArray(tmp7_file7)
                  // As in every resource branch, a new StringResourceKey is built on each call
                  // instead of a stored one being reused.
                  val tmp_res350 = StringResourceKey(tmp8_file8, "string:config_show_pinned_tweet")
                  return tmp_res350
                }
              // Branch 12 is the last resource branch and follows the same seven-entry layout as
              // branch 5.
              12 -> { val tmp0_file0 = ResourceFileEntry(LocaleSets.localeSetOf("es"),
                      "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                      91950, 58)
                  val tmp1_file1 = ResourceFileEntry(LocaleSets.localeSetOf("ja"),
                      "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                      118623, 50)
                  val tmp2_file2 = ResourceFileEntry(LocaleSets.localeSetOf("ko"),
                      "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                      89178, 54)
                  val tmp3_file3 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("HK"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                      79107, 50)
                  val tmp4_file4 = ResourceFileEntry(SetUtils.setOfArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"),
                      RegionQualifier("TW"))),
                      "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                      79565, 50)
                  val tmp5_file5 = ResourceFileEntry(LocaleSets.localeSetOf("zh"),
                      "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                      79540, 50)
                  val tmp6_file6 = ResourceFileEntry(RootLocale,
                      "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                      84332, 54)
                  val tmp7_file7 = arrayOf(tmp0_file0, tmp1_file1, tmp2_file2, tmp3_file3, tmp4_file4, tmp5_file5,
                      tmp6_file6)
                  val tmp8_file8 = SetUtils.setOfArray(tmp7_file7)
                  // Names draft_remove_confirm_title, with es and ja at 58 and 50 as their second
                  // integers.
                  val tmp_res409 = StringResourceKey(tmp8_file8, "string:draft_remove_confirm_title")
                  return tmp_res409
                }
              // Branch 13 describes the DateTimeUnitType hierarchy. It takes the base KClass, an
              // array of three subclass KClasses and an array of three handler objects.
              13 -> { val tmp0_baseClass = DateTimeUnitType::class
                  // The subclasses are listed in the order Day, Week, Month. The handler array on
                  // the next line follows the same order and has the same length of three.
                  val tmp1_subclasses = arrayOf(DateTimeUnitType.DateTimeUnitDay::class,
                      DateTimeUnitType.DateTimeUnitWeek::class, DateTimeUnitType.DateTimeUnitMonth::class)
                  // The explicit SubclassHandler<*> type argument is needed because the three
                  // objects have distinct types and Kotlin arrays are invariant. Without it, the
                  // inferred array type could differ from Array<SubclassHandler<*>>.
                  val tmp2_subobjects = arrayOf<SubclassHandler<*>>(DayUnitObject, WeekUnitObject, MonthUnitObject)
                  // The string is the fully qualified name of kotlinx-datetime's DateTimeUnit. It
                  // is passed together with the base class and the two aligned arrays.
                  val tmp_res457 = DateTimeUnitDescriptor("kotlinx.datetime.DateTimeUnit", tmp0_baseClass,
                      tmp1_subclasses, tmp2_subobjects)
                  return tmp_res457
                }
              else -> { val tmp0 = ConvoGetLogResponse.createLazyValue()
                  // Every id outside 0 to 13, including negative ones, lands here, so a mistyped
                  // id returns this value silently instead of failing.
                  return tmp0
                }
            }
  }
}
