/*
 * Maps an integer selector to a value produced on demand. The constructor stores the selector in
 * `a`. Each `invoke` call branches on `a` and returns one of three kinds of value: an existing
 * object, the result of a factory call on another class, or a newly built resource descriptor.
 * Selectors 7 through 13 each build one string key backed by seven locale-specific `.cvr` files,
 * and selector 14 builds a single-file drawable reference. Because `a` is a `val`, repeated calls
 * on one instance always take the same branch.
 */
package androidx.room

import base.UnitValue
import collections.RootLocale
import collections.SetUtils
import com.google.android.gms.internal.ads.ga0
import com.fennoria.custom_emoji_picker.onEmojiListContentAction
import com.fennoria.main_usecase_impl.ShowImportDesignConfirmDialogPresenter
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.publish_common.worker.PublishWorkerBase
import functions.NoArgFunction
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import locale.LocaleSets
import resources.DrawableResourceRef
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serialization.StringSerializer
import serialization.TypeToken

/**
 * Provides one of several lazily created values; [a] selects which one.
 */
class e_2(@JvmField val a: Int) : NoArgFunction {

    /**
     * This constructor neither stores nor reads `source` and sets the selector to 0. Every
     * instance created through it therefore returns `UnitValue` from `invoke`.
     */
    constructor(source: h_2) : this(0)

    /**
     * Nothing is cached here. Cases 6 through 14 call constructors on every invocation, so two
     * calls on the same instance return distinct objects. Cases 0 through 5 and the fallback
     * delegate to other classes, and whatever those return is passed back unchanged.
     */
    override fun invoke(): Any {
        // Values 0 to 14 have their own branches; any other value, including negatives, falls
        // through to `else`. For example, `e_2(3).invoke()` calls
        // `MkyClipsFragment.provideLazyValue()`, while `e_2(15)` and `e_2(-1)` both return
        // `MfmTokenParser.defaultInstance()`.
        return when (a) {
            // Case 0 returns `UnitValue` as it stands and constructs nothing.
            0 -> UnitValue
            // Cases 1 to 5 pass nothing from this instance to the calls they make; the result
            // depends only on which branch runs.
            1 -> onEmojiListContentAction()
            2 -> ShowImportDesignConfirmDialogPresenter.alreadyShownMessage()
            3 -> MkyClipsFragment.provideLazyValue()
            4 -> MkyTimelineViewModel.provideLazyValue()
            5 -> PublishWorkerBase.provideLazyValue()
            // Pairs the `String` class with `StringSerializer` in a new `TypeToken` on each call.
            6 -> TypeToken(String::class, StringSerializer)
            // Cases 7 to 13 share one shape. Each builds six qualified entries plus one
            // root-locale entry, each pointing at `strings.commonMain.cvr` under the matching
            // values directory, collects them into a set, and ties the set to one string key. Only
            // the key name and the two numbers per entry change between cases. Adding a locale
            // therefore means adding an entry to every one of these branches.
            7 -> {
                // Each locale has its own `.cvr` file, so the two numbers are per file as well as
                // per key. Here the es file gets 99652 and 324, while the ja file for the same key
                // gets 128227 and 388.
                val esItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    99652L, 324L
                )
                val jaItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    128227L, 388L
                )
                // The ko entry shares its second number, 324, with es but has its own first
                // number, 97040.
                val koItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    97040L, 324L
                )
                // The regional Chinese entries carry two qualifiers, language zh and region HK,
                // built as an explicit `LocaleQualifier` array. The plain zh entry further down
                // uses `LocaleSets.ofLanguage` with the language alone.
                val zhHkItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    86121L, 324L
                )
                // Same shape as the HK entry, with region TW and the values-zh-rTW directory.
                val zhTwItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    86583L, 324L
                )
                // The region-free zh entry sits beside zh-HK and zh-TW with its own numbers: 86538
                // here, against 86121 for HK and 86583 for TW.
                val zhItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    86538L, 324L
                )
                // The seventh entry is built inline. It uses `RootLocale` instead of a language
                // and points at the unqualified values directory.
                val items = arrayOf(
                    esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem,
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        91684L, 324L
                    )
                )
                // `SetUtils.fromArray` turns the array into a set before it reaches
                // `StringResourceKey` with the key name. `e_2(7).invoke()` thus yields a key named
                // `string:fatal_authenticate_error_message`, built from seven entries.
                StringResourceKey(SetUtils.fromArray(items), "string:fatal_authenticate_error_message")
            }
            // Same layout as case 7, for the key `string:menu_show_image_timeline_mastodon`. In
            // this case the second number varies by locale: 93 for es, 81 for ja, 85 for ko and 69
            // for the rest.
            8 -> {
                val esItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    121898L, 93L
                )
                val jaItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    154936L, 81L
                )
                val koItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    119450L, 85L
                )
                val zhHkItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    106467L, 69L
                )
                val zhTwItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    106977L, 69L
                )
                val zhItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    106699L, 69L
                )
                // The root entry here gets 112593 and 69, the same second number as the three zh
                // entries.
                val items = arrayOf(
                    esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem,
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        112593L, 69L
                    )
                )
                StringResourceKey(SetUtils.fromArray(items), "string:menu_show_image_timeline_mastodon")
            }
            // Case 9 repeats the seven-entry layout. The root entry's second number is 66 while
            // the three zh entries share 58, which shows the second number is set per file, not
            // per key.
            9 -> {
                val esItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    142458L, 70L
                )
                val jaItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    180636L, 74L
                )
                val koItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    140194L, 70L
                )
                val zhHkItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    125147L, 58L
                )
                val zhTwItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    125745L, 58L
                )
                val zhItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    125331L, 58L
                )
                val items = arrayOf(
                    esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem,
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        131361L, 66L
                    )
                )
                // Builds the key `string:publish_attached_files_misskey` from the seven entries
                // above.
                StringResourceKey(SetUtils.fromArray(items), "string:publish_attached_files_misskey")
            }
            // Case 10 has the lowest first numbers of the string cases, from 16243 for zh-HK to
            // 22722 for ja. Its second number is 66 for every locale except ja, which has 86.
            10 -> {
                val esItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    18283L, 66L
                )
                val jaItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    22722L, 86L
                )
                val koItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    18931L, 66L
                )
                val zhHkItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    16243L, 66L
                )
                val zhTwItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    16295L, 66L
                )
                val zhItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    16255L, 66L
                )
                val items = arrayOf(
                    esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem,
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        17375L, 66L
                    )
                )
                // Builds the key `string:cannot_send_message_to` from the seven entries above.
                StringResourceKey(SetUtils.fromArray(items), "string:cannot_send_message_to")
            }
            // Case 11 builds the entries for `string:verified_user_title`. The zh-HK, zh-TW and zh
            // entries all use 47 as their second number but have three different first numbers:
            // 163798, 164553 and 163979.
            11 -> {
                val esItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    187385L, 55L
                )
                val jaItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    234558L, 67L
                )
                val koItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    185973L, 75L
                )
                val zhHkItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    163798L, 47L
                )
                val zhTwItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    164553L, 47L
                )
                val zhItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    163979L, 47L
                )
                val items = arrayOf(
                    esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem,
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        172696L, 51L
                    )
                )
                StringResourceKey(SetUtils.fromArray(items), "string:verified_user_title")
            }
            // Case 12 has the largest second numbers among these cases after case 7: 112 for es
            // and ja, 100 for ko, 88 for the Chinese entries and 104 for root.
            12 -> {
                val esItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    41724L, 112L
                )
                val jaItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    55082L, 112L
                )
                val koItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    41536L, 100L
                )
                val zhHkItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    36568L, 88L
                )
                val zhTwItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    36660L, 88L
                )
                val zhItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    36414L, 88L
                )
                val items = arrayOf(
                    esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem,
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        39303L, 104L
                    )
                )
                // The key name ends in Unicode escapes after the last underscore. Like the other
                // key names, it goes to `StringResourceKey` exactly as written.
                StringResourceKey(
                    SetUtils.fromArray(items),
                    "string:config_new_tweet_notification_icon_type_\u305f\u3044\u307a\u3093"
                )
            }
            // Case 13 uses the same seven-entry layout for `string:config_v2_tweet_post_title`.
            // The ja and ko entries share the second number 58 with root, while es has 62.
            13 -> {
                val esItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    76866L, 62L
                )
                val jaItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    100528L, 58L
                )
                val koItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    74102L, 58L
                )
                val zhHkItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    66095L, 54L
                )
                val zhTwItem = ResourceFileEntry(
                    SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    66497L, 54L
                )
                val zhItem = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    66532L, 54L
                )
                val items = arrayOf(
                    esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem,
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        70257L, 58L
                    )
                )
                StringResourceKey(SetUtils.fromArray(items), "string:config_v2_tweet_post_title")
            }
            // Case 14 differs from the string cases. It builds a single `RootLocale` entry for an
            // `.xml` file under `drawable`, with -1 for both numbers, whereas every `.cvr` entry
            // above uses non-negative values.
            14 -> {
                // The lone entry is passed through `ga0.f` instead of `SetUtils.fromArray`, and
                // that call's result is what `DrawableResourceRef` receives.
                val items = ga0.f(
                    ResourceFileEntry(
                        RootLocale,
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_dark_mode_24.xml",
                        -1L, -1L
                    )
                )
                // Returns a `DrawableResourceRef` named `drawable:baseline_dark_mode_24` rather
                // than a `StringResourceKey`. Callers using selector 14 therefore get a different
                // type from those using 7 to 13, and since `invoke` returns `Any`, they must cast
                // accordingly.
                DrawableResourceRef(items, "drawable:baseline_dark_mode_24")
            }
            else -> MfmTokenParser.defaultInstance()
        }
    }
}
