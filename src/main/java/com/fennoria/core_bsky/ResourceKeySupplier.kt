/*
 * Supplies values on demand through a single no-argument invoke whose result depends only on the
 * integer selector fixed at construction. Selectors 5 to 11 each build a string resource key
 * backed by the same seven strings.commonMain.cvr files: one per locale qualifier set, plus an
 * unqualified default. Selector 12 builds a drawable reference with one unqualified file.
 * Selectors 0 to 4 and 13 delegate to factory functions in other modules, and any other value,
 * including negatives, yields a String type token. Nothing is cached here, so each call to a
 * resource branch constructs a new, separate but identically built object.
 */
package com.fennoria.core_bsky

import com.fennoria.core.domain.MenuActionType2
import com.fennoria.pf_bsky.chat.returnUnit
import com.fennoria.pf_fediverse.mst_lists.presenter.emptyDialogAction0
import com.fennoria.publish_common.preview.previewDialogCompletedNoAdsThirdNoOp
import com.fennoria.publish_cross.CrossPostViewModel
import locales.LocaleSets
import serialization.StringSerializer
import serialization.TypeToken
import resources.DrawableResourceRef
import resources.LanguageQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import functions.NoArgFunction

// Builds one of several lazily created values, chosen by selector.
class ResourceKeySupplier(val selector: Int) : NoArgFunction {
    /**
     * Picks the result with a when over selector. The branches are distinct constants, so their
     * order in the source, with 13, 4, 1 and 0 listed after 12, has no effect on which one
     * matches. Any selector outside 0 to 13 falls to the else branch, which returns a TypeToken
     * pairing String::class with StringSerializer rather than throwing. The declared return type
     * is Any, so callers must cast to the type they expect for their selector, and a wrong cast
     * fails at the call site, not in this method.
     */
    override fun invoke(): Any =
        when (selector) {
            // Selector 2 returns whatever emptyDialogAction0 from the fediverse list presenter
            // package produces, unchanged; this class adds no wrapping, so the value's type is
            // decided entirely by that function.
            2 -> emptyDialogAction0()
            // Selector 3 likewise hands back the result of previewDialogCompletedNoAdsThirdNoOp
            // from the publish preview package as is.
            3 -> previewDialogCompletedNoAdsThirdNoOp()
            // Selector 5 builds a StringResourceKey from a set of seven ResourceFileEntry values
            // and the key string. Each entry pairs a qualifier set with a strings file path and
            // two Long values. The es, ja and ko entries use LocaleSets.ofLanguage, the two
            // Chinese regional variants combine a LanguageQualifier with a RegionQualifier, and
            // plain zh has the language only. The last entry has an empty qualifier set and points
            // at the unqualified values directory. setOf keeps insertion order, so iteration runs
            // es, ja, ko, zh-HK, zh-TW, zh, default. For example, the ja entry here carries
            // 133883L and 39L.
            5 -> StringResourceKey(
                setOf(
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        104128L,
                        35L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        133883L,
                        39L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        101900L,
                        31L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        90237L,
                        31L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        90699L,
                        31L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        90650L,
                        31L,
                    ),
                    ResourceFileEntry(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        95808L,
                        31L,
                    ),
                    ),
                "string:image_menu_save",
                )

            // Selector 6 repeats the same seven locale paths in the same order, and only the Long
            // pair of each entry and the key name change. Within one file, therefore, the numbers
            // are what differ between keys; here ja carries 158466L and 71L against 51L for es and
            // ko. Editing a path here without editing it in the other string branches would leave
            // keys pointing at different files for the same locale.
            6 -> StringResourceKey(
                setOf(
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        125116L,
                        51L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        158466L,
                        71L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        122500L,
                        51L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        109301L,
                        43L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        109839L,
                        47L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        109529L,
                        43L,
                    ),
                    ResourceFileEntry(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        115347L,
                        43L,
                    ),
                    ),
                "string:menu_user_block",
                )

            // Selector 7 has the same shape. Every entry except ja shares the second Long value
            // 36L, and ja has 44L, so the second number does not have to match across the locales
            // of one key.
            7 -> StringResourceKey(
                setOf(
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        146198L,
                        36L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        184922L,
                        44L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        144122L,
                        36L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        128303L,
                        36L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        128865L,
                        36L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        128439L,
                        36L,
                    ),
                    ResourceFileEntry(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        134823L,
                        36L,
                    ),
                    ),
                "string:publish_mentions",
                )

            // Selector 8 follows the same pattern. Its zh-HK, zh-TW, zh and default entries all
            // carry 44L as the second value, while es, ja and ko carry 48L, 56L and 52L, so each
            // entry's pair must stay with its own locale when entries are reordered.
            8 -> StringResourceKey(
                setOf(
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        165051L,
                        48L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        208669L,
                        56L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        163555L,
                        52L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        144652L,
                        44L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        145274L,
                        44L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        144748L,
                        44L,
                    ),
                    ResourceFileEntry(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        151842L,
                        44L,
                    ),
                    ),
                "string:show_retweet_misskey",
                )

            // Selector 9's first Long values are far smaller than those of selectors 5 to 8
            // (20949L for es against 104128L in selector 5), yet the entries use the identical
            // files. The first value therefore varies independently per key and is not ordered by
            // selector.
            9 -> StringResourceKey(
                setOf(
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        20949L,
                        31L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        25844L,
                        35L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        21617L,
                        35L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        18629L,
                        31L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        18681L,
                        31L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        18645L,
                        31L,
                    ),
                    ResourceFileEntry(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        19897L,
                        31L,
                    ),
                    ),
                "string:color_name_blue",
                )

            // Selector 10's default entry carries 68L while plain zh carries 56L. Unlike selectors
            // 5 to 9, the default and zh values differ here, as they also do in selector 11, so
            // copying a branch as a template means checking every value.
            10 -> StringResourceKey(
                setOf(
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        48633L,
                        76L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        63879L,
                        80L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        47965L,
                        80L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        42283L,
                        56L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        42837L,
                        56L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        42571L,
                        56L,
                    ),
                    ResourceFileEntry(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        45532L,
                        68L,
                    ),
                    ),
                "string:config_prefs_cleared",
                )

            // Selector 11 carries the largest second values of all the string branches, from 123L
            // for the three Chinese entries to 163L for ja, alongside the longest key name. Like
            // the other string branches, it builds a new set and key on every call.
            11 -> StringResourceKey(
                setOf(
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        81247L,
                        143L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        106360L,
                        163L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        78327L,
                        139L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        70140L,
                        123L,
                    ),
                    ResourceFileEntry(
                        setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        70590L,
                        123L,
                    ),
                    ResourceFileEntry(
                        LocaleSets.ofLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        70581L,
                        123L,
                    ),
                    ResourceFileEntry(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        74737L,
                        127L,
                    ),
                    ),
                "string:cross_post_account_select_history_clear_confirm_message",
                )

            // Selector 12 builds a DrawableResourceRef instead of a string key, so callers casting
            // the result must expect that type. It holds a single entry with an empty qualifier
            // set, so there are no locale variants, and its path lies in a different generated
            // resources module under drawable. Both Long values are -1L here, unlike every string
            // entry, each of which carries positive numbers.
            12 -> DrawableResourceRef(
                setOf(
                    ResourceFileEntry(
                        emptySet(),
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_open_in_browser_24.xml",
                        -1L,
                        -1L,
                    ),
                ),
                "drawable:baseline_open_in_browser_24",
            )

            // Selector 13 calls getArrowUpwardIcon on MenuActionType2 itself, not on an instance,
            // and returns its result unchanged.
            13 -> MenuActionType2.getArrowUpwardIcon()
            // Selector 4 is also reached through the type name, so no CrossPostViewModel is
            // constructed here; the value comes straight from fileAttachInitLabel.
            4 -> CrossPostViewModel.fileAttachInitLabel()
            // Selector 1 returns the result of returnUnit from the chat package; invoke does not
            // inspect it, so whatever that function gives is what the caller receives.
            1 -> returnUnit()
            // Selector 0 uses BsDateParser, which has no import in this file and is therefore
            // resolved from this file's own package. Whether createLazyInstance builds a new
            // object on each call is decided there, not here.
            0 -> BsDateParser.createLazyInstance()
            else -> TypeToken(String::class, StringSerializer)
        }
}
