/*
 * Maps a fixed integer index to one of thirteen value producers, so one class can be passed
 * wherever a no-argument function returning Any? is expected. Indices 0 to 4 call functions or
 * members declared elsewhere and hand back whatever they return. Indices 5 to 11 each build a
 * StringResourceKey that ties a key name to a set of per-locale entries pointing into compiled
 * strings files. Index 12 builds a kotlinx.serialization serializer for string arrays, and any
 * other index, including negatives, yields EmptyValue rather than throwing. The index is read-only
 * and nothing is cached, so an instance always takes the same branch and builds its result anew on
 * every call.
 */
package com.fennoria.android_core

import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyPinActionUseCase
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.deleteActionLabel
import com.fennoria.publish_common.draft.DraftsDelegate
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.serializer
import resources.EmptyValue
import resources.LanguageQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey

// Several no-argument suppliers grouped into one class; the index selects which one runs.
class IndexedSupplier13(val index: Int) : () -> Any? {
  /**
   * The declared result is Any?, so a caller must know which index it constructed with and cast
   * the result itself. For example, IndexedSupplier13(9)() returns a StringResourceKey named
   * string:threadgate_everybody_can_reply. IndexedSupplier13(20)() falls through to the else
   * branch and returns EmptyValue. Because the branches are matched by exact value, adding a
   * supplier means taking the next free index, 13, before the else branch; reusing an index would
   * shadow the later branch.
   */
  override fun invoke(): Any? = when (index) {
    // Branches 0 to 4 delegate outward, and their results, and any exceptions they throw, pass
    // straight through invoke unchanged.
    0 -> TPIcons.fetchEditMuteData()
    1 -> MkyPinActionUseCase.getStartMessage()
    2 -> MstTimelineViewModel.getUserSubMenuDialogAction()
    // deleteActionLabel is imported as a top-level function from the presenter package, so unlike
    // its neighbours it is called without an owning object.
    3 -> deleteActionLabel()
    4 -> DraftsDelegate.pinnedDraftMessage()
    // Each ResourceFileEntry pairs a qualifier set with the path of a compiled strings file and
    // two integers specific to that file. Here es carries 5754 and 47, while ja carries 7431 and
    // 55. The regional Chinese entries list both LanguageQualifier("zh") and a RegionQualifier, so
    // zh-rHK has two qualifiers where plain zh has one. The entry with an empty qualifier set is
    // the only one pointing at the unqualified values directory.
    5 -> StringResourceKey(
      setOf(
        ResourceFileEntry(
          setOf(LanguageQualifier("es")),
          "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
          5754,
          47,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ja")),
          "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
          7431,
          55,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ko")),
          "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
          6114,
          47,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("HK"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
          5478,
          47,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("TW"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
          5474,
          47,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("zh")),
          "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
          5474,
          47,
        ),
        ResourceFileEntry(
          emptySet(),
          "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
          6096,
          47,
        ),
      ),
      "string:already_read_repost",
    )
    // This key lists six entries rather than seven. Chinese appears only with an HK or TW region
    // and has no entry qualified by zh alone. The integers are larger than in branch 5 (es 113260
    // and 88, ja 144906 and 104), so they are specific to each key as well as to each file.
    6 -> StringResourceKey(
      setOf(
        ResourceFileEntry(
          setOf(LanguageQualifier("es")),
          "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
          113260,
          88,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ja")),
          "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
          144906,
          104,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ko")),
          "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
          110800,
          92,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("HK"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
          98589,
          84,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("TW"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
          99063,
          84,
        ),
        ResourceFileEntry(
          emptySet(),
          "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
          104759,
          88,
        ),
      ),
      "string:menu_cancel_reply_to_other_post_taittsuu",
    )
    // This key, string:open_registration, follows the seven-entry layout of branch 5. The two
    // integers again differ per file, for example 118667 and 49 for zh-rTW against 118273 and 49
    // for plain zh. Since each file path appears once per key, changing a translation file means
    // updating the matching entry in every key that points into it.
    7 -> StringResourceKey(
      setOf(
        ResourceFileEntry(
          setOf(LanguageQualifier("es")),
          "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
          134728,
          49,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ja")),
          "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
          171218,
          45,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ko")),
          "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
          132584,
          49,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("HK"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
          118093,
          49,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("TW"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
          118667,
          49,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("zh")),
          "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
          118273,
          49,
        ),
        ResourceFileEntry(
          emptySet(),
          "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
          124175,
          49,
        ),
      ),
      "string:open_registration",
    )
    // The second integer here varies most across locales. It runs from 100 for all three Chinese
    // entries, through 128 for ko and the unqualified file, up to 148 for es and 152 for ja. The
    // per-locale values cannot be copied from one entry to another.
    8 -> StringResourceKey(
      setOf(
        ResourceFileEntry(
          setOf(LanguageQualifier("es")),
          "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
          157360,
          148,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ja")),
          "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
          198360,
          152,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ko")),
          "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
          155832,
          128,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("HK"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
          137813,
          100,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("TW"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
          138379,
          100,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("zh")),
          "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
          137925,
          100,
        ),
        ResourceFileEntry(
          emptySet(),
          "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
          144769,
          128,
        ),
      ),
      "string:report_inappropriate_description_bluesky",
    )
    // In this key every entry carries 66 as its second integer, and only the first integer changes
    // from file to file, ranging from 154695 for zh-rHK to 222192 for ja.
    9 -> StringResourceKey(
      setOf(
        ResourceFileEntry(
          setOf(LanguageQualifier("es")),
          "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
          177042,
          66,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ja")),
          "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
          222192,
          66,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ko")),
          "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
          175514,
          66,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("HK"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
          154695,
          66,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("TW"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
          155345,
          66,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("zh")),
          "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
          154791,
          66,
        ),
        ResourceFileEntry(
          emptySet(),
          "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
          162833,
          66,
        ),
      ),
      "string:threadgate_everybody_can_reply",
    )
    // Only the ja entry departs from the common second value, with 89 where the other six entries
    // all use 69. The first integers stay between 26707 and 37544, well below those of the keys in
    // branches 6 to 9.
    10 -> StringResourceKey(
      setOf(
        ResourceFileEntry(
          setOf(LanguageQualifier("es")),
          "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
          30437,
          69,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ja")),
          "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
          37544,
          89,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ko")),
          "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
          30785,
          69,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("HK"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
          26857,
          69,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("TW"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
          26909,
          69,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("zh")),
          "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
          26707,
          69,
        ),
        ResourceFileEntry(
          emptySet(),
          "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
          28281,
          69,
        ),
      ),
      "string:config_custom_emoji_size_name",
    )
    // The second integer splits into groups here: 51 for the three Chinese entries, 55 for ko and
    // the unqualified file, 59 for es and 83 for ja. As in the other keys, the set holds one entry
    // per locale directory.
    11 -> StringResourceKey(
      setOf(
        ResourceFileEntry(
          setOf(LanguageQualifier("es")),
          "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
          61726,
          59,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ja")),
          "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
          81688,
          83,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("ko")),
          "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
          59862,
          55,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("HK"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
          53183,
          51,
        ),
        ResourceFileEntry(
          setOf(
            LanguageQualifier("zh"),
            RegionQualifier("TW"),
          ),
          "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
          53785,
          51,
        ),
        ResourceFileEntry(
          setOf(LanguageQualifier("zh")),
          "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
          53652,
          51,
        ),
        ResourceFileEntry(
          emptySet(),
          "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
          56865,
          55,
        ),
      ),
      "string:config_show_rt_confirm_dialog_title",
    )
    // This builds a kotlinx.serialization serializer for Array<String>, with each element encoded
    // by the built-in String serializer. A new instance is created on every call. Any index
    // outside 0 to 12 falls past this branch to EmptyValue, so a caller that casts an unexpected
    // index's result to a serializer or key fails at the cast, not here.
    12 -> ArraySerializer(String.serializer())
    else -> EmptyValue
  }
}
