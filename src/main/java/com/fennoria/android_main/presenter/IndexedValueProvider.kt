/*
 * Hands out fixed values on demand, chosen by the index set at construction and read only inside
 * invoke. Indexes 0 to 4 forward to parameterless helpers, 5 builds a type token for
 * CustomEmojiInfo, 6 to 12 each build a string resource key, 13 builds a drawable reference, and
 * every other index, negatives included, returns ShareExtensionData.createDefault(). Each string
 * key bundles seven entries, one per strings file (es, ja, ko, zh-HK, zh-TW, zh and the root
 * values folder), with the key's identifier as the last argument. Values are built afresh on every
 * invoke call; nothing is stored between calls.
 */
package com.fennoria.android_main.presenter

import com.google.android.gms.internal.ads.ga0
import com.fennoria.core.share.ShareExtensionData
import com.fennoria.pf_bsky.timeline.util.ThreadGateUtil2
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyCreateClipActionUseCase
import com.fennoria.publish_mst.cmp.emptyAction
import com.fennoria.ui_core.util.CoroutineUtil
import model.CustomEmojiInfo
import locale.LocaleSets
import functions.NoArgFunction
import types.TypeToken
import resources.DrawableResourceRef
import resources.LanguageQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import collections.RootLocale
import collections.SetUtils

/**
 * Returns one of several fixed values, chosen by [index]:
 * messages, a type token, or localized resource descriptors.
 */
class IndexedValueProvider(val index: Int) : NoArgFunction {
  override fun invoke(): Any? {
    // The when has no range check: any index not listed, such as 14 or -1, yields the default
    // share data instead of failing.
    return when(index) {
      // Indexes 0 to 4 pass the helper's result through as is, so the type a caller gets back
      // depends entirely on the index it chose.
      0 -> BottomToolbarPresenter.notImplementedMessageTwo()
      1 -> ThreadGateUtil2.getReplyEnabledMessage()
      2 -> MkyCreateClipActionUseCase.startLogMessage()
      // Unlike its neighbours this calls a top-level function imported from the publish_mst.cmp
      // package rather than a member of a helper class.
      3 -> emptyAction()
      // The logger is fetched from CoroutineUtil on each call rather than held in a field here.
      4 -> CoroutineUtil.getKoinLogger()
      // A new TypeToken is constructed on every call, pairing the CustomEmojiInfo class with
      // CustomEmojiInfo.SerializerMarkerDefault.
      5 -> TypeToken(CustomEmojiInfo::class, CustomEmojiInfo.SerializerMarkerDefault)
      // Each entry gives a qualifier set, the path of one strings file and two numbers that belong
      // to that entry alone; for this key the ja entry carries 120846 and 154 while the root entry
      // carries 86175 and 106, so a pair is not interchangeable between entries. The HK and TW
      // entries combine a LanguageQualifier with a RegionQualifier, while the plain zh entry is
      // built with LocaleSets.ofLanguage like es, ja and ko. The identifier string closes the
      // call.
      6 -> StringResourceKey(
       SetUtils.of(
        ResourceFileEntry(
         LocaleSets.ofLanguage("es"),
         "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
         93913L,
         130L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ja"),
         "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
         120846L,
         154L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ko"),
         "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
         91197L,
         130L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
         "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
         80886L,
         106L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
         "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
         81344L,
         110L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("zh"),
         "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
         81319L,
         106L
        ),
        ResourceFileEntry(
         RootLocale,
         "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
         86175L,
         106L
        )
       ), "string:emoji_palette_import_step3_misskey"
      )

      // Same seven files as index 6 in the same order, but with this key's own numbers: every
      // entry has 61 as its second number except ja, which has 69, and the first numbers range
      // from 106222 for zh-rHK to 154647 for ja.
      7 -> StringResourceKey(
       SetUtils.of(
        ResourceFileEntry(
         LocaleSets.ofLanguage("es"),
         "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
         121613L,
         61L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ja"),
         "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
         154647L,
         69L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ko"),
         "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
         119161L,
         61L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
         "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
         106222L,
         61L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
         "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
         106732L,
         61L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("zh"),
         "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
         106454L,
         61L
        ),
        ResourceFileEntry(
         RootLocale,
         "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
         112352L,
         61L
        )
       ), "string:menu_show_follow_requests"
      )

      // Here the second number is 38 in six entries and 46 only for ja; the first numbers differ
      // per file, for example 142276 for es against 131187 for the root file. Adding a language
      // means adding an entry here and in every other string branch, since each key lists its
      // files independently.
      8 -> StringResourceKey(
       SetUtils.of(
        ResourceFileEntry(
         LocaleSets.ofLanguage("es"),
         "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
         142276L,
         38L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ja"),
         "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
         180438L,
         46L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ko"),
         "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
         140012L,
         38L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
         "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
         124989L,
         38L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
         "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
         125587L,
         38L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("zh"),
         "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
         125173L,
         38L
        ),
        ResourceFileEntry(
         RootLocale,
         "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
         131187L,
         38L
        )
       ), "string:publish_activity_title"
      )

      // The root entry's second number, 75, matches none of the localized ones: es and ko have 83,
      // ja 123, and all three zh files 67, so each pair has to be read together with its own path.
      9 -> StringResourceKey(
       SetUtils.of(
        ResourceFileEntry(
         LocaleSets.ofLanguage("es"),
         "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
         17845L,
         83L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ja"),
         "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
         22256L,
         123L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ko"),
         "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
         18493L,
         83L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
         "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
         15893L,
         67L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
         "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
         15933L,
         67L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("zh"),
         "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
         15909L,
         67L
        ),
        ResourceFileEntry(
         RootLocale,
         "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
         17017L,
         75L
        )
       ), "string:cannot_retweet_duplicate_status"
      )

      // Second numbers here are 33 everywhere except ja at 89, and the first numbers are the
      // largest among the string keys, from 165040 for zh-rHK up to 236500 for ja.
      10 -> StringResourceKey(
       SetUtils.of(
        ResourceFileEntry(
         LocaleSets.ofLanguage("es"),
         "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
         188663L,
         33L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ja"),
         "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
         236500L,
         89L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ko"),
         "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
         187247L,
         33L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
         "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
         165040L,
         33L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
         "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
         165795L,
         33L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("zh"),
         "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
         165221L,
         33L
        ),
        ResourceFileEntry(
         RootLocale,
         "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
         173950L,
         33L
        )
       ), "string:visibility_public"
      )

      // Second numbers split by language here: es 85, ja and ko 93, the three zh files 81 and the
      // root file 77, so an entry cannot be filled in by copying a neighbour's values.
      11 -> StringResourceKey(
       SetUtils.of(
        ResourceFileEntry(
         LocaleSets.ofLanguage("es"),
         "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
         36700L,
         85L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ja"),
         "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
         47069L,
         93L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ko"),
         "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
         36748L,
         93L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
         "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
         32308L,
         81L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
         "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
         32392L,
         81L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("zh"),
         "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
         32158L,
         81L
        ),
        ResourceFileEntry(
         RootLocale,
         "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
         34298L,
         77L
        )
       ), "string:config_image_viewer_vertical_swipe_to_close_title"
      )

      // es and ko share 80 as the second number, ja has 68, the three zh files 64 and the root
      // file 60, with first numbers running from 65933 for zh-rHK to 100278 for ja.
      12 -> StringResourceKey(
       SetUtils.of(
        ResourceFileEntry(
         LocaleSets.ofLanguage("es"),
         "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
         76688L,
         80L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ja"),
         "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
         100278L,
         68L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("ko"),
         "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
         73924L,
         80L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
         "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
         65933L,
         64L
        ),
        ResourceFileEntry(
         SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
         "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
         66331L,
         64L
        ),
        ResourceFileEntry(
         LocaleSets.ofLanguage("zh"),
         "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
         66370L,
         64L
        ),
        ResourceFileEntry(
         RootLocale,
         "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
         70099L,
         60L
        )
       ), "string:config_userstream_keep_screen_on"
      )

      // The drawable reference holds a single RootLocale entry for one XML file, wrapped by ga0.f
      // instead of SetUtils.of, and both of its numbers are -1 where every string entry above has
      // positive values; its identifier uses the drawable: prefix rather than string:.
      13 -> DrawableResourceRef(
       ga0.f(
        ResourceFileEntry(
         RootLocale,
         "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_create_24.xml",
         -1L,
         -1L
        )
       ), "drawable:baseline_create_24"
      )

      else -> ShareExtensionData.createDefault()
    }
  }
}
