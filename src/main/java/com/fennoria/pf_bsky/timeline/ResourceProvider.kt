/*
 * Supplies a fixed set of values through one no-argument function whose kind number chooses the
 * result. Kinds 0 to 4 forward to static methods elsewhere and return what they return. Kinds 5 to
 * 11 each build a string resource through string_resource from a key and seven per-locale path,
 * offset and size triples. Kind 12 gives an empty list, and every other kind builds a serializer.
 * The helper turns each triple into a file entry tagged with its locale qualifiers and wraps all
 * seven entries with the key.
 */
package com.fennoria.pf_bsky.timeline

import collections.RootLocale
import collections.SetUtils
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter
import com.fennoria.publish_common.picker.CameraPicker
import com.fennoria.publish_mky.worker.MisskeyPublishWorker
import com.fennoria.ui_core.MainActivityViewModelImpl
import functions.NoArgFunction
import items.DrawableResourceItem
import items.Factory
import locale.LocaleSets
import resources.LanguageQualifier
import resources.LocaleTag
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serialization.ClassSerializer
import rr.DescriptorElement

/**
 * Only the kind is stored and nothing is cached, so kinds 5 and above construct a new object on
 * every invoke, while kinds 0 to 4 return whatever the called method returns.
 */
class ResourceProvider(
    val kind: Int,
) : NoArgFunction {
    /**
     * Dispatch is by exact value from 0 to 12; negative kinds and kinds above 12 reach the else
     * branch instead of failing.
     */
    override fun invoke(): Any? =
        when (kind) {
            // Kinds 0 to 4 use no stored state and add no work of their own; they only forward to
            // the named static methods.
            0 ->
                BsTimelineScreenListenerImpl
                    .longClickUserItemLabel()
            1 ->
                SearchAroundPostsPresenter
                    .expandedResult()
            2 ->
                CameraPicker
                    .externalFilesDirNullMessage()
            3 ->
                MisskeyPublishWorker
                    .duplicatePossibleMessage()
            4 ->
                MainActivityViewModelImpl
                    .createUnreadCountCache()
            // Each triple is a path, an offset and a size, in the fixed order es, ja, ko, zh-rHK,
            // zh-rTW, zh, default. Here the Spanish text is read at offset 8342 with size 71, and
            // the default text at 8526 with size 67. The zh-rHK and zh-rTW triples share 7710 and
            // 71 but point at different files, so each triple belongs only to its own path.
            5 ->
                string_resource(
                    "string:bluepane_onboarding_page1_title",
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    8342,
                    71,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    10637,
                    79,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    8618,
                    95,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    7710,
                    71,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    7710,
                    71,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    7706,
                    71,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    8526,
                    67,
                )
            // Sizes differ by locale even for a short label: the size is 25 in six files but 33 in
            // the ja file, so a size from one locale cannot be copied to another.
            6 ->
                string_resource(
                    "string:menu_menu",
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    116055,
                    25,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    147981,
                    33,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    113535,
                    25,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    101076,
                    25,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    101558,
                    25,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    101358,
                    25,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    107282,
                    25,
                )
            // The reverse also holds here: the size is 45 in all seven files, while every offset
            // differs, from 119761 in zh-rHK to 173438 in ja.
            7 ->
                string_resource(
                    "string:pane_name_mky_public_timeline",
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    136604,
                    45,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    173438,
                    45,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    134392,
                    45,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    119761,
                    45,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    120339,
                    45,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    119941,
                    45,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    125867,
                    45,
                )
            // string_resource takes the triples by position only, so moving one block would attach
            // its offset and size to the wrong qualifier without any error. For example, swapping
            // the ja and ko triples would tag the Japanese offset and size with the ko qualifier.
            8 ->
                string_resource(
                    "string:review_dialog_later_button",
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    159962,
                    50,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    202134,
                    42,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    158494,
                    46,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    140139,
                    50,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    140737,
                    50,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    140243,
                    50,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    147187,
                    42,
                )
            // The offsets and sizes are valid only for the files as they stand. Changing any
            // string in a file can shift the offsets that follow it, so every key that reads that
            // file must be updated along with it.
            9 ->
                string_resource(
                    "string:translate_app_guide_dialog_message",
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    179926,
                    130,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    225532,
                    178,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    178338,
                    142,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    157344,
                    106,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    157994,
                    106,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    157440,
                    106,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    165498,
                    114,
                )
            // Longer text gives larger sizes: the default summary spans 135, while the zh, zh-rHK
            // and zh-rTW entries each span 111.
            10 ->
                string_resource(
                    "string:config_enable_misskey_reply_mention_summary",
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    33099,
                    143,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    42236,
                    159,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    33375,
                    151,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    29351,
                    111,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    29403,
                    111,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    29201,
                    111,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    31141,
                    135,
                )
            // As in every branch above, the key is passed once and shared by all seven entries;
            // only the triples change from file to file.
            11 ->
                string_resource(
                    "string:config_tap_ex_action_right_long_summary",
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    66652,
                    167,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    87814,
                    123,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    64580,
                    143,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    57421,
                    115,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    57811,
                    115,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    57890,
                    115,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    61171,
                    127,
                )
            // Kind 12 returns a new empty list on each call, so callers never share it. Any other
            // unlisted kind builds a ClassSerializer for DrawableResourceItem with Factory and an
            // empty descriptor array.
            12 -> ArrayList<Any>()
            else ->
                ClassSerializer(
                    DrawableResourceItem::class,
                    Factory,
                    arrayOf<DescriptorElement>(),
                )
        }

    // Builds a string resource whose entries point at the offset and size of the text in each locale's file.
    private fun string_resource(
        key: String,
        esPath: String,
        esOffset: Long,
        esSize: Long,
        jaPath: String,
        jaOffset: Long,
        jaSize: Long,
        koPath: String,
        koOffset: Long,
        koSize: Long,
        zhHkPath: String,
        zhHkOffset: Long,
        zhHkSize: Long,
        zhTwPath: String,
        zhTwOffset: Long,
        zhTwSize: Long,
        zhPath: String,
        zhOffset: Long,
        zhSize: Long,
        defaultPath: String,
        defaultOffset: Long,
        defaultSize: Long,
    ): StringResourceKey {
        // The Spanish, Japanese and Korean entries are qualified by the set that
        // LocaleSets.languageSetOf returns for their language code.
        val es = ResourceFileEntry(LocaleSets.languageSetOf("es"), esPath, esOffset, esSize)
        val ja = ResourceFileEntry(LocaleSets.languageSetOf("ja"), jaPath, jaOffset, jaSize)
        val ko = ResourceFileEntry(LocaleSets.languageSetOf("ko"), koPath, koOffset, koSize)
        // The Hong Kong and Taiwan entries pair a LanguageQualifier of zh with a RegionQualifier,
        // so each carries both a language and a region, where the plain zh entry below carries
        // only its language set.
        val zhHk = ResourceFileEntry(
            SetUtils.toSet(arrayOf<LocaleTag>(LanguageQualifier("zh"), RegionQualifier("HK"))),
            zhHkPath,
            zhHkOffset,
            zhHkSize,
        )
        val zhTw = ResourceFileEntry(
            SetUtils.toSet(arrayOf<LocaleTag>(LanguageQualifier("zh"), RegionQualifier("TW"))),
            zhTwPath,
            zhTwOffset,
            zhTwSize,
        )
        // Plain zh uses the same language-set helper as es, ja and ko, with no region qualifier
        // added here.
        val zh = ResourceFileEntry(LocaleSets.languageSetOf("zh"), zhPath, zhOffset, zhSize)
        // The seventh entry uses RootLocale with the default values file, so every key also has an
        // entry that is not tied to any of the six locale qualifier sets.
        val entries = arrayOf(
            es,
            ja,
            ko,
            zhHk,
            zhTw,
            zh,
            ResourceFileEntry(RootLocale, defaultPath, defaultOffset, defaultSize),
        )
        // SetUtils.toSet turns the seven entries into a set, which is paired with the key to give
        // the object that every string branch returns.
        return StringResourceKey(SetUtils.toSet(entries), key)
    }
}
