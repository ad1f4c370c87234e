/*
 * Maps an integer fixed at construction to one of thirteen value producers, and runs that producer
 * each time the object is called as a no-argument function. Indices 0 to 5 call functions defined
 * elsewhere and return whatever those give back. Indices 6 to 12 each build a StringResourceKey
 * that pairs a string key with seven locale-qualified entries, each naming a strings file path
 * plus an offset and a size. Any other index yields a TypeToken built from
 * UnsupportedOperationUtil. No result is cached and no state is kept beyond the index, so each
 * call runs its branch again.
 */
package com.fennoria.android_core

import com.fennoria.android_main.presenter.ShowTrafficInfoPresenter
import com.fennoria.pf_bsky.profile.BsProfileFragment
import com.fennoria.pf_fediverse.mst_timeline.presenter.virtualOpenBrowserActionLabel
import com.fennoria.pf_fediverse.presenter.doNothing
import com.fennoria.publish_mky.delegate.shrinkerDoneMessage
import fw.UnsupportedOperationUtil
import g2.LocaleSets
import kotlin.jvm.functions.Function0 as NoArgFunction
import vr.TypeToken
import vs.LanguageQualifier
import vs.LocaleQualifier
import vs.RegionQualifier
import vs.ResourceFileEntry
import vs.StringResourceKey
import wp.RootLocale
import wp.SetUtils

// Supplies one of several resource values, selected by index.
class IndexedProvider(@JvmField val index: Int) : NoArgFunction<Any?> {
    
    /**
     * The index is a val set in the constructor, so an instance always takes the same branch, but
     * the when is evaluated again on every call. Repeated calls therefore repeat any side effects
     * of cases 0 to 5, and they allocate a new StringResourceKey for cases 6 to 12. The declared
     * result is Any?, so callers must cast to the type that fits the index they built. For
     * example, the result of IndexedProvider(7)() has to be treated as a StringResourceKey.
     */
    override fun invoke(): Any? = when (index) {
        // Index 0 returns the result of TPIcons.icDeleteAndRedraft unchanged. It passes no
        // arguments, so what this branch yields depends only on that function.
        0 -> { 
            TPIcons.icDeleteAndRedraft()
        } 
        // Index 1 returns ShowTrafficInfoPresenter.unitForUrlDetailTwo as it is. The index number
        // is the only link between a caller and its value, so renumbering these delegating cases
        // would silently change what existing holders of index 1 receive.
        1 -> { 
            ShowTrafficInfoPresenter.unitForUrlDetailTwo()
        } 
        // Index 2 reaches startReloadMessage through the BsProfileFragment type name rather than
        // through an instance, so no fragment object has to exist for this branch to run.
        2 -> { 
            BsProfileFragment.startReloadMessage()
        } 
        // Index 3 calls virtualOpenBrowserActionLabel, a top-level function imported from the
        // fediverse timeline presenter package. It needs no receiver, and its result is passed
        // straight through.
        3 -> { 
            virtualOpenBrowserActionLabel()
        } 
        // Index 4 returns the value of doNothing(). If that function is declared to return Unit,
        // the caller receives the Unit object and not null, because the branch value becomes the
        // result of invoke.
        4 -> { 
            doNothing()
        } 
        // Index 5 returns shrinkerDoneMessage() from the publish delegate package without changing
        // it.
        5 -> { 
            shrinkerDoneMessage()
        } 
        // Indices 6 to 12 share one shape: seven ResourceFileEntry values and a key. The entries
        // cover Spanish, Japanese, Korean, Chinese with region HK, Chinese with region TW, plain
        // Chinese, and RootLocale, always in that order. The values folder in each path matches
        // its qualifiers; for example, LanguageQualifier zh plus RegionQualifier HK goes with
        // values-zh-rHK.
        6 -> { 
            // For account_reauth_title the zh-rHK and plain zh entries both read offset 3150 and
            // size 52, but they name different files, so the matching numbers point at separate
            // data. Across the shown keys, offsets within any one file rise with the alphabetical
            // order of the key. In values-es, for instance, this key is at 3226,
            // config_bold_name_summary at 27634 and config_show_source_app at 62449.
            StringResourceKey(
                items = SetUtils.of(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 3226L,
                            size = 60L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 4314L,
                            size = 76L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 3686L,
                            size = 56L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 3150L,
                            size = 52L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 3146L,
                            size = 52L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 3150L,
                            size = 52L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 3735L,
                            size = 64L,
                        ),
                    )
                ),
                key = "string:account_reauth_title",
            )
        } 
        // Index 7 describes string:menu_choose_tweets. Sizes differ by locale: 58 for es and ko,
        // 66 for ja, 54 for each of the three Chinese files and 62 for the root file. Each entry
        // therefore carries its own offset and size rather than sharing one pair with the others.
        7 -> { 
            // In these entries RootLocale is passed directly as the qualifiers value, while the
            // other six build a set through LocaleSets.languageSet or SetUtils.of. The RootLocale
            // entry is also the only one whose path has no language folder:
            // values/strings.commonMain.cvr.
            StringResourceKey(
                items = SetUtils.of(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 113783L,
                            size = 58L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 145461L,
                            size = 66L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 111283L,
                            size = 58L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 99044L,
                            size = 54L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 99522L,
                            size = 54L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 99368L,
                            size = 54L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 105226L,
                            size = 62L,
                        ),
                    )
                ),
                key = "string:menu_choose_tweets",
            )
        } 
        // Index 8 describes string:notification_new_dm_ticker. All three Chinese entries have size
        // 70 but different offsets: 116715 for zh-rHK, 117289 for zh-rTW and 116895 for plain zh.
        // No Chinese offset can be worked out from the other two.
        8 -> { 
            // Among these seven entries the ja one, at offset 169380 with size 86, is the largest.
            // Sizes here run from 62 for the root file up to 86, with es at 66 and ko at 78.
            StringResourceKey(
                items = SetUtils.of(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 133298L,
                            size = 66L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 169380L,
                            size = 86L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 130898L,
                            size = 78L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 116715L,
                            size = 70L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 117289L,
                            size = 70L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 116895L,
                            size = 70L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 122805L,
                            size = 62L,
                        ),
                    )
                ),
                key = "string:notification_new_dm_ticker",
            )
        } 
        // Index 9 describes string:report_select_reason_bluesky. The es entry, at 100, is the
        // largest, followed by ja at 92, while ko and the root file are both 88 and the Chinese
        // files 68. The size of one locale says nothing about another.
        9 -> { 
            // The key begins with a string: prefix before the resource name, as all seven keys in
            // this when do. The prefix is part of the literal value and is not added by this code.
            StringResourceKey(
                items = SetUtils.of(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 157917L,
                            size = 100L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 198909L,
                            size = 92L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 156385L,
                            size = 88L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 138270L,
                            size = 68L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 138836L,
                            size = 68L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 138382L,
                            size = 68L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 145274L,
                            size = 88L,
                        ),
                    )
                ),
                key = "string:report_select_reason_bluesky",
            )
        } 
        // Index 10 describes string:threadgate_some_people_can_reply. Every entry has size 68
        // except ja at 76. The root file offset of 163331 keeps the rising order of root offsets
        // across keys, since it comes after 145274 for report_select_reason_bluesky.
        10 -> { 
            // RegionQualifier values are written in uppercase, HK and TW, and they pair with
            // folder names that carry an r prefix, values-zh-rHK and values-zh-rTW. Both spellings
            // appear together in every two-qualifier entry.
            StringResourceKey(
                items = SetUtils.of(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 177548L,
                            size = 68L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 222838L,
                            size = 76L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 176020L,
                            size = 68L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 155193L,
                            size = 68L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 155843L,
                            size = 68L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 155289L,
                            size = 68L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 163331L,
                            size = 68L,
                        ),
                    )
                ),
                key = "string:threadgate_some_people_can_reply",
            )
        } 
        // Index 11 describes string:config_bold_name_summary. Six entries have size 32, but the ja
        // entry has 96, three times as large. The same key can therefore differ widely in size
        // from one locale to another.
        11 -> { 
            // This key sorts before config_show_source_app, and its offsets are lower in every
            // file. For example, the root file has 25682 here against 57432 there, and values-ja
            // has 33901 against 82811.
            StringResourceKey(
                items = SetUtils.of(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 27634L,
                            size = 32L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 33901L,
                            size = 96L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 28050L,
                            size = 32L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 24354L,
                            size = 32L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 24414L,
                            size = 32L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 24204L,
                            size = 32L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 25682L,
                            size = 32L,
                        ),
                    )
                ),
                key = "string:config_bold_name_summary",
            )
        } 
        // Index 12 describes string:config_show_source_app. Sizes are 58 for es and for each
        // Chinese file, 50 for ko and the root file, and 74 for ja.
        12 -> { 
            // Writing arrayOf<LocaleQualifier> with an explicit type argument makes the array's
            // element type LocaleQualifier. Without it, Kotlin would infer a common supertype of
            // LanguageQualifier and RegionQualifier, which need not be LocaleQualifier.
            StringResourceKey(
                items = SetUtils.of(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 62449L,
                            size = 58L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 82811L,
                            size = 74L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 60453L,
                            size = 50L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 53718L,
                            size = 58L,
                        ),
                        ResourceFileEntry(
                            qualifiers = SetUtils.of(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW")
                                )
                            ),
                            path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 54320L,
                            size = 58L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 54187L,
                            size = 58L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 57432L,
                            size = 50L,
                        ),
                    )
                ),
                key = "string:config_show_source_app",
            )
        } 
        else -> { 
            // Every index outside 0 to 12 lands here, including negatives such as -1 and values
            // such as 13. This branch returns a new TypeToken built from
            // UnsupportedOperationUtil::class and UnsupportedOperationUtil.Default rather than
            // throwing, so callers get a non-null object even for an index that no case handles.
            TypeToken(UnsupportedOperationUtil::class, UnsupportedOperationUtil.Default)
        } 
    }
}
