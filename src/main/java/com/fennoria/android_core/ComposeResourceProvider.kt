/*
 * Maps an integer selector to one of several zero-argument results, so a single class can stand in
 * wherever a Function0 returning Any? is expected. invoke() reads the immutable selector on every
 * call and takes exactly one branch of a when expression. Selectors 0 through 4 forward to outside
 * calls and return their results unchanged. Selectors 5 through 11 each build a new
 * StringResourceKey listing seven locale-specific resource file entries, and every other value
 * returns a TypeToken that wraps DefaultProvider under ProviderSpec. No state is shared or cached
 * between calls, so each invoke() runs its branch again.
 */
package com.fennoria.android_core

import collections.RootLocale
import collections.SetUtils
import com.fennoria.core_compose.noOp
import com.fennoria.core_compose.noOpUnit
import com.fennoria.periodic_job_impl.ReplyTabUpdater
import com.fennoria.pf_fediverse.mst_timeline.presenter.favoriteActionLabel
import kotlin.jvm.functions.Function0 as NoArgFunction
import locales.LocaleSets
import providers.ProviderSpec
import providers.ProviderSpec.DefaultProvider
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import typing.TypeToken

// Several no-argument providers in one class; [selector] picks the value that invoke() returns.
public class ComposeResourceProvider(@JvmField val selector: Int) : NoArgFunction<Any?> {
    /**
     * The when checks selector against the literal cases in order and has no range check. Negative
     * values and anything above 11 reach the else branch, so selector = -1 or selector = 12 both
     * return the TypeToken instead of failing. Because the declared return type is Any?, a caller
     * that expects one particular type must cast the result. A mismatch between the selector and
     * the caller's expected type only shows up at that cast, not at construction.
     */
    override fun invoke(): Any? = when (selector) {
        // Selector 0 calls TPIcons.fetchSetColorLabel() on every invoke() and hands back its
        // result as Any?. Nothing is stored, so repeated calls repeat the work.
        0 -> TPIcons.fetchSetColorLabel()
        // Selectors 1 and 2 call two separate imported functions, noOpUnit and noOp. Each index
        // maps to its own callee, so swapping the numbers changes which function runs.
        1 -> noOpUnit()
        2 -> noOp()
        // Selector 3 forwards to ReplyTabUpdater.startMessage() and returns its result unchanged;
        // any exception it throws passes straight out of invoke().
        3 -> ReplyTabUpdater.startMessage()
        // Selector 4 calls the top-level favoriteActionLabel function imported from the timeline
        // presenter package; its value is returned as is.
        4 -> favoriteActionLabel()
        // Selector 5 builds the key for "string:account_delete" from seven entries. es, ja and ko
        // are each built from a single tag through LocaleSets.of. zh-HK and zh-TW pair a
        // LanguageQualifier "zh" with a RegionQualifier, plain zh uses a tag, and RootLocale goes
        // with the unqualified values folder. Each path's folder suffix mirrors its qualifiers, so
        // values-zh-rHK goes with zh plus HK. startPosition and size belong to their own path. For
        // example, es (2493, 42) and root (3126, 42) have the same size at different positions, so
        // one entry's numbers cannot be copied into another.
        5 -> StringResourceKey(
            allLocales = SetUtils.of(
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "es",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    startPosition = 2493L,
                    size = 42L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ja",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    startPosition = 3453L,
                    size = 54L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ko",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    startPosition = 2981L,
                    size = 42L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "HK",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    startPosition = 2581L,
                    size = 38L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "TW",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    startPosition = 2577L,
                    size = 38L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "zh",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    startPosition = 2581L,
                    size = 38L,
                ),
                ResourceFileEntry(
                    locales = RootLocale,
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    startPosition = 3126L,
                    size = 42L,
                ),
            ),
            key = "string:account_delete",
        )
        // Selector 6 builds "string:menu_change_keyword" with the same seven-entry layout as
        // selector 5, but every path's numbers differ from that case. The three Chinese entries
        // all have size 47 yet start at 98839 (zh-rHK), 99317 (zh-rTW) and 99163 (zh). Even when
        // sizes match across locales, each startPosition is specific to its own file. The key
        // string carries the "string:" prefix, written the same way in every case here.
        6 -> StringResourceKey(
            allLocales = SetUtils.of(
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "es",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    startPosition = 113530L,
                    size = 59L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ja",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    startPosition = 145228L,
                    size = 63L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ko",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    startPosition = 111066L,
                    size = 51L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "HK",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    startPosition = 98839L,
                    size = 47L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "TW",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    startPosition = 99317L,
                    size = 47L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "zh",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    startPosition = 99163L,
                    size = 47L,
                ),
                ResourceFileEntry(
                    locales = RootLocale,
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    startPosition = 105017L,
                    size = 47L,
                ),
            ),
            key = "string:menu_change_keyword",
        )
        // Selector 7 builds "string:over_account_count_not_subscription", whose entries have the
        // largest sizes among selectors 5 to 9. ja is 215, es 167, ko 163, the three Chinese
        // entries 143 and root 131. Adding size to startPosition gives where an entry's range
        // stops. ja starts at 171453 and stops at 171668, and root starts at 124366 and stops at
        // 124497. A changed entry needs both numbers updated together, or the range no longer
        // matches its path.
        7 -> StringResourceKey(
            allLocales = SetUtils.of(
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "es",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    startPosition = 134959L,
                    size = 167L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ja",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    startPosition = 171453L,
                    size = 215L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ko",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    startPosition = 132779L,
                    size = 163L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "HK",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    startPosition = 118288L,
                    size = 143L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "TW",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    startPosition = 118862L,
                    size = 143L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "zh",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    startPosition = 118468L,
                    size = 143L,
                ),
                ResourceFileEntry(
                    locales = RootLocale,
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    startPosition = 124366L,
                    size = 131L,
                ),
            ),
            key = "string:over_account_count_not_subscription",
        )
        // Selector 8 builds "string:report_reason_other_bluesky". Six entries have size 43 and
        // only ja differs, at 47 from startPosition 198630. The zh-rHK, zh and zh-rTW entries sit
        // close together at 138015, 138127 and 138581. They still point into three different
        // files, because each path names its own values folder.
        8 -> StringResourceKey(
            allLocales = SetUtils.of(
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "es",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    startPosition = 157634L,
                    size = 43L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ja",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    startPosition = 198630L,
                    size = 47L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ko",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    startPosition = 156106L,
                    size = 43L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "HK",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    startPosition = 138015L,
                    size = 43L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "TW",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    startPosition = 138581L,
                    size = 43L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "zh",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    startPosition = 138127L,
                    size = 43L,
                ),
                ResourceFileEntry(
                    locales = RootLocale,
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    startPosition = 145007L,
                    size = 43L,
                ),
            ),
            key = "string:report_reason_other_bluesky",
        )
        // Selector 9 builds "string:threadgate_following_users". ja has size 94 while every other
        // entry has 54, so sizes are set per locale and not shared across the key. For example, ko
        // spans 175684 to 175738 and ja spans 222390 to 222484. The root entry for the unqualified
        // values folder starts at 162995.
        9 -> StringResourceKey(
            allLocales = SetUtils.of(
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "es",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    startPosition = 177212L,
                    size = 54L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ja",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    startPosition = 222390L,
                    size = 94L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ko",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    startPosition = 175684L,
                    size = 54L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "HK",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    startPosition = 154857L,
                    size = 54L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "TW",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    startPosition = 155507L,
                    size = 54L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "zh",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    startPosition = 154953L,
                    size = 54L,
                ),
                ResourceFileEntry(
                    locales = RootLocale,
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    startPosition = 162995L,
                    size = 54L,
                ),
            ),
            key = "string:threadgate_following_users",
        )
        // Selector 10 builds "string:config_bluesky_replies_filter_desc", where six entries have
        // size 314 and ja has 386. Its start positions sit much lower in each file than those of
        // selectors 5 through 9, for example zh at 23205 and ja at 32730. The order in which the
        // when lists these keys does not follow any order of positions inside the files.
        10 -> StringResourceKey(
            allLocales = SetUtils.of(
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "es",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    startPosition = 26635L,
                    size = 314L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ja",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    startPosition = 32730L,
                    size = 386L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ko",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    startPosition = 27047L,
                    size = 314L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "HK",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    startPosition = 23355L,
                    size = 314L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "TW",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    startPosition = 23415L,
                    size = 314L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "zh",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    startPosition = 23205L,
                    size = 314L,
                ),
                ResourceFileEntry(
                    locales = RootLocale,
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    startPosition = 24691L,
                    size = 314L,
                ),
            ),
            key = "string:config_bluesky_replies_filter_desc",
        )
        // Selector 11 builds "string:config_show_server_info" with six sizes of 67 and ja at 79,
        // root starting at 57027. This is the last numbered case. The else branch that follows
        // catches every other selector value and returns a TypeToken that pairs
        // ProviderSpec::class with DefaultProvider, so adding a new selector means adding a case
        // above that branch.
        11 -> StringResourceKey(
            allLocales = SetUtils.of(
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "es",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    startPosition = 61892L,
                    size = 67L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ja",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    startPosition = 81998L,
                    size = 79L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "ko",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    startPosition = 60024L,
                    size = 67L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "HK",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    startPosition = 53341L,
                    size = 67L,
                ),
                ResourceFileEntry(
                    locales = SetUtils.of(
                        elements = *arrayOf<LocaleQualifier>(
                            LanguageQualifier(
                                language = "zh",
                            ),
                            RegionQualifier(
                                region = "TW",
                            ),
                        ),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    startPosition = 53943L,
                    size = 67L,
                ),
                ResourceFileEntry(
                    locales = LocaleSets.of(
                        tag = "zh",
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    startPosition = 53810L,
                    size = 67L,
                ),
                ResourceFileEntry(
                    locales = RootLocale,
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    startPosition = 57027L,
                    size = 67L,
                ),
            ),
            key = "string:config_show_server_info",
        )
        else -> TypeToken(
            kclass = ProviderSpec::class,
            value = DefaultProvider,
        )
    }
}
