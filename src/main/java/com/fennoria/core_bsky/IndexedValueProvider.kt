/*
 * Maps a fixed integer index to one value, computed anew on each call to invoke, so one instance
 * can stand in wherever a no-argument function is expected. Indexes 0 to 3 and 13 delegate to
 * functions elsewhere. Index 4 builds an icon set, 5 to 11 build localized string resource keys,
 * and 12 builds a drawable reference. Index 14 touches a holder and yields null, and every other
 * index, negative or above 14, yields a type token for String. Because invoke returns Any?, each
 * caller must know which index produces which type.
 */
package com.fennoria.core_bsky

import com.fennoria.core.domain.MenuActionType2
import com.fennoria.pf_fediverse.mst_lists.presenter.debugActionLabel
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate
import com.fennoria.publish_common.preview.previewDialogCompletedNoAdsSecondNoOp
import app.compose.lambdas.ComposeIcons
import app.compose.lambdas.IconSet
import g2.LocaleSets
import kq.NoArgFunction
import vr.StringSerializer
import vr.TypeToken
import vs.DrawableResourceRef
import vs.LanguageQualifier
import vs.LocaleQualifier
import vs.RegionQualifier
import vs.ResourceFileEntry
import vs.StringResourceKey
import wp.RootLocale
import wp.SetUtils
import x0.BooleanHolders

/**
 * The index is fixed at construction and never reassigned, so a given instance always takes the
 * same branch of invoke. Two instances with equal indexes produce values of the same kind, but
 * each call still evaluates its branch again.
 */
class IndexedValueProvider(val index: Int) : NoArgFunction {
    /**
     * These suppressions only silence static-analysis rules about the number of branches and the
     * method's length. They have no effect at runtime, so removing them changes nothing but lint
     * output.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun invoke(): Any? {
        // Nothing is cached between calls. Constructor branches such as 4 to 12 allocate a new
        // object on every invoke. Whether the delegating branches share a result depends on the
        // functions they call.
        return when (index) {
            // The result is whatever createDefault returns. A caller that casts invoke's result to
            // a parser type relies on index 0 mapping here, so renumbering branches breaks such
            // casts at the caller rather than here.
            0 -> BsDateParser.createDefault()
            // Delegates with no arguments, so any label logic lives in debugActionLabel. This
            // branch adds nothing to it.
            1 -> debugActionLabel()
            // Called through the delegate's companion or top-level scope, so no delegate instance
            // is needed to produce this value.
            2 -> BlueskyPublishDelegate.threadgateStartMessage()
            // The result is passed through unchanged, so the returned type is whatever this no-op
            // factory declares.
            3 -> previewDialogCompletedNoAdsSecondNoOp()
            // The eight ComposeIcons values are passed positionally, in order from extraSmall to
            // extraExtraLarge. Reordering them changes which size lands in which IconSet parameter
            // without any compile error if the parameter types match.
            4 -> IconSet(
                    ComposeIcons.extraSmall,
                    ComposeIcons.small,
                    ComposeIcons.medium,
                    ComposeIcons.large,
                    ComposeIcons.extraLarge,
                    ComposeIcons.largeIncreased,
                    ComposeIcons.extraLargeIncreased,
                    ComposeIcons.extraExtraLarge,
            )
            // Each string key carries seven file entries: es, ja, ko, zh with region HK, zh with
            // region TW, plain zh, and the root locale. Every entry points at the
            // strings.commonMain.cvr of its matching values folder. Regional Chinese entries build
            // their qualifier set from an explicit LanguageQualifier plus RegionQualifier, plain
            // languages use LocaleSets.languageSet, and the root entry uses RootLocale.INSTANCE.
            // The two numbers differ per file, for example 104082 and 45 for es against 95758 and
            // 49 for root.
            5 -> StringResourceKey(
                    SetUtils.toSet(
                            arrayOf<ResourceFileEntry>(
                                    ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104082L, 45L),
                                    ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133841L, 41L),
                                    ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101858L, 41L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90195L, 41L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90657L, 41L),
                                    ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90608L, 41L),
                                    ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95758L, 49L),
                            )
                    ),
                    "string:image_menu_rotate",
            )
            // Same seven-entry shape as index 5, but the numbers belong to this key alone. The es
            // file gives 125076 and 39 here against 104082 and 45 for index 5, even though the
            // path is identical. Numbers therefore cannot be copied between keys.
            6 -> StringResourceKey(
                    SetUtils.toSet(
                            arrayOf<ResourceFileEntry>(
                                    ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125076L, 39L),
                                    ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 158390L, 75L),
                                    ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122460L, 39L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109261L, 39L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109799L, 39L),
                                    ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109489L, 39L),
                                    ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115307L, 39L),
                            )
                    ),
                    "string:menu_unpin_toot",
            )
            // Entries for one key also differ across locales. For example, ja has 186644 and 70
            // while root has 136049 and 62. This means each locale's pair must be kept with its
            // own path.
            7 -> StringResourceKey(
                    SetUtils.toSet(
                            arrayOf<ResourceFileEntry>(
                                    ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 147660L, 78L),
                                    ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 186644L, 70L),
                                    ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145548L, 66L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129433L, 62L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129995L, 62L),
                                    ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129569L, 62L),
                                    ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136049L, 62L),
                            )
                    ),
                    "string:publish_photo_size_error_title",
            )
            // The key string is passed exactly as written, including its prefix. Changing the text
            // after "string:" alters which resource this entry names.
            8 -> StringResourceKey(
                    SetUtils.toSet(
                            arrayOf<ResourceFileEntry>(
                                    ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 165001L, 49L),
                                    ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208611L, 57L),
                                    ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163501L, 53L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144606L, 45L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145228L, 45L),
                                    ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144702L, 45L),
                                    ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151796L, 45L),
                            )
                    ),
                    "string:show_retweet_mastodon",
            )
            // The key name is used as given. Like the other string keys, this entry lists the same
            // seven locale folders in the same order.
            9 -> StringResourceKey(
                    SetUtils.toSet(
                            arrayOf<ResourceFileEntry>(
                                    ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20915L, 33L),
                                    ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25798L, 45L),
                                    ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21575L, 41L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18591L, 37L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18643L, 37L),
                                    ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18607L, 37L),
                                    ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19863L, 33L),
                            )
                    ),
                    "string:color_name_black2",
            )
            // The second numbers here range from 135 to 179, larger than for the other string
            // keys. Each pair is specific to this key and its file.
            10 -> StringResourceKey(
                    SetUtils.toSet(
                            arrayOf<ResourceFileEntry>(
                                    ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 48453L, 179L),
                                    ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 63707L, 171L),
                                    ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 47789L, 175L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 42147L, 135L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 42701L, 135L),
                                    ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 42435L, 135L),
                                    ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 45376L, 155L),
                            )
                    ),
                    "string:config_prefs_clear_last_confirm_message",
            )
            // Adding or removing a locale requires editing every one of the seven string branches,
            // since each lists its locale entries separately with its own numbers.
            11 -> StringResourceKey(
                    SetUtils.toSet(
                            arrayOf<ResourceFileEntry>(
                                    ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 81465L, 55L),
                                    ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 106594L, 59L),
                                    ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 78537L, 59L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 70334L, 55L),
                                    ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 70784L, 55L),
                                    ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 70775L, 55L),
                                    ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 74939L, 55L),
                            )
                    ),
                    "string:cross_post_account_select_history_clear",
            )
            // Unlike the string keys, this reference has a single root-locale entry under a
            // different resource folder, built with setOf. Both numeric arguments are -1 rather
            // than per-file values.
            12 -> DrawableResourceRef(
                    setOf(
                            ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_ondemand_video_24.xml", -1L, -1L)
                    ),
                    "drawable:baseline_ondemand_video_24",
            )
            // Delegates to MenuActionType2, so the icon returned depends entirely on refreshIcon.
            13 -> MenuActionType2.refreshIcon()
            // The branch body is a block, and its value is its last expression, so the holder read
            // before it contributes nothing to the result.
            14 -> {
                // Reads the holder only for its class initialization; this entry yields no value
                BooleanHolders.DEFAULT
                // invoke returns null for index 14 whatever the holder holds. Callers that cast
                // this result must accept a nullable type.
                null
            }
            else -> TypeToken(String::class, StringSerializer.INSTANCE)
        }
    }
}
