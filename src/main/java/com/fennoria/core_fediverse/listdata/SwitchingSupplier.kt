/*
 * Maps an integer index, fixed at construction, to one value and returns it through the
 * function-type interface, so one class can back many deferred values. Cases 0 to 4 forward to
 * companion-object methods in other modules, and case 5 builds a TypeToken for ClickMenuArgs.
 * Cases 6 to 12 build localized string descriptors, case 13 builds a drawable descriptor, and
 * every other index falls through to MfmTokenParser.m(). The only state is caseIndex, and invoke
 * reads nothing else. The result is cast to T without a real check, so the caller must pair each
 * index with the matching type argument.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.db_impl.DeleteAllTabRecordsUseCase
import com.fennoria.pf_bsky.usecase.GatherLabelerInfoUseCase
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.ui_core.util.NewPostNotificationIconRepository
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import locale.LocaleSets
import menu.ClickMenuArgs
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import kotlinx.serialization.internal.ReferenceArraySerializer as TypeToken
import org.jetbrains.compose.resources.DrawableResource as g_2
import org.jetbrains.compose.resources.StringResource as o0_2

// Shared lazy initializer; caseIndex selects which value is produced.
class SwitchingSupplier<T>(private val caseIndex: Int) : () -> T {
    /**
     * Every branch returns, and the else branch catches every unlisted index, so invoke never
     * fails for lack of a case. Because T is erased at runtime, each `as T` checks nothing here. A
     * wrong pairing such as SwitchingSupplier<String>(6) does not fail inside invoke. It throws
     * ClassCastException later, where the caller first uses the value as a String.
     */
    override fun invoke(): T {
        // Dispatch is on the exact value of caseIndex, with no range check. For example, 14, 100
        // and -1 all skip the numbered branches and reach else. Any new value therefore needs its
        // own branch, or it silently yields the MfmTokenParser result.
        when (caseIndex) {
            // Cases 0 through 4 pass on the return value of a companion method unchanged. Whether
            // those methods create a new object or reuse one on each call depends on their own
            // code, not on this class.
            0 -> return MkyFavoriteListData.Companion.createLogger() as T
            1 -> return DeleteAllTabRecordsUseCase.Companion.createProgressDialogSupport() as T
            2 -> return GatherLabelerInfoUseCase.Companion.doneMessage() as T
            3 -> return LazyColumnDBLoaderDelegate.Companion.getInitialDelayStartMessage() as T
            4 -> return NewPostNotificationIconRepository.Companion.getCurrentPref() as T
            // A new TypeToken is constructed on every call from the ClickMenuArgs KClass, with the
            // ClickMenuArgs companion object as the second argument. Two invocations therefore
            // give two separate instances.
            5 -> return TypeToken(ClickMenuArgs::class, ClickMenuArgs.Companion) as T
            // Cases 6 to 12 share one layout. Seven ResourceItems cover es, ja, ko, zh-HK, zh-TW,
            // plain zh and a default item with an empty qualifier set. Each item gives a .cvr
            // path, then the byte offset and byte length of this key's entry in that file. The key
            // name comes last. For example, under a Spanish locale this case reads 71 bytes
            // starting at offset 99580 of values-es/strings.commonMain.cvr.
            6 -> return o0_2(
                setOf(
                    ResourceItem(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        99580L,
                        71L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        128139L,
                        87L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        96968L,
                        71L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("HK")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        86053L,
                        67L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("TW")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        86515L,
                        67L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        86470L,
                        67L
                    ),
                    ResourceItem(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        91612L,
                        71L
                    )
                ),
                "string:failed_to_load_with_message"
            ) as T
            // All string cases point at the same seven .cvr files, so only the offsets and lengths
            // tell the keys apart. Here the es entry starts at 121805 rather than the 99580 used
            // by case 6. If those files are regenerated, every number in this class has to match
            // the new layout, or a lookup reads a slice belonging to another entry.
            7 -> return o0_2(
                setOf(
                    ResourceItem(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        121805L,
                        92L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        154855L,
                        80L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        119365L,
                        84L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("HK")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        106398L,
                        68L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("TW")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        106908L,
                        68L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        106630L,
                        68L
                    ),
                    ResourceItem(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        112524L,
                        68L
                    )
                ),
                "string:menu_show_image_timeline_bluesky"
            ) as T
            // The zh-HK and zh-TW items carry both a LanguageQualifier and a RegionQualifier, so
            // they are more specific than the plain zh item built from
            // LocaleSets.languageSet("zh"). A Chinese locale with any other region matches
            // values-zh. A locale outside es, ja, ko and zh matches only the empty-qualifier item
            // in values.
            8 -> return o0_2(
                setOf(
                    ResourceItem(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        142386L,
                        71L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        180560L,
                        75L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        140122L,
                        71L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("HK")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        125087L,
                        59L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("TW")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        125685L,
                        59L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        125271L,
                        59L
                    ),
                    ResourceItem(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        131293L,
                        67L
                    )
                ),
                "string:publish_attached_files_mastodon"
            ) as T
            // Lengths vary by locale because each translation has its own size. Here ja reads 196
            // bytes at 14248, while the default reads 84 bytes at 11361. The zh-HK and plain zh
            // items share the same offset and length, 10373 and 80, but they differ in path and
            // qualifiers. They are therefore two distinct elements, and setOf keeps both.
            9 -> return o0_2(
                setOf(
                    ResourceItem(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        11517L,
                        100L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        14248L,
                        196L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        11821L,
                        104L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("HK")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        10373L,
                        80L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("TW")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        10389L,
                        80L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        10373L,
                        80L
                    ),
                    ResourceItem(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        11361L,
                        84L
                    )
                ),
                "string:bottom_toolbar_auto_hide_when_scrolling_down"
            ) as T
            // This entry follows the same seven-item layout, and every locale here reads 40 to 48
            // bytes. Even so, a length cannot be copied from one locale to another: ko uses 40
            // while the others use 44 or 48. Each pair must come from its own file.
            10 -> return o0_2(
                setOf(
                    ResourceItem(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        188779L,
                        44L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        236688L,
                        48L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        187367L,
                        40L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("HK")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        165152L,
                        44L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("TW")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        165907L,
                        44L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        165333L,
                        44L
                    ),
                    ResourceItem(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        174062L,
                        44L
                    )
                ),
                "string:visibility_type_personal"
            ) as T
            11 -> return o0_2(
                setOf(
                    ResourceItem(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        41603L,
                        120L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        54977L,
                        104L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        41435L,
                        100L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("HK")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        36479L,
                        88L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("TW")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        36571L,
                        88L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        36325L,
                        88L
                    ),
                    ResourceItem(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        39202L,
                        100L
                    )
                ),
                "string:config_new_tweet_notification_icon_type_\u305e\u30fc\u307a\u3093"
            ) as T
            // This is the last string case. The es, ko, zh-HK, zh-TW, zh and default items all
            // read 36 bytes, while ja reads 112 at offset 100415. A new string case needs its own
            // branch and index before case 13's drawable branch or after it. Any index above 13
            // currently falls to else.
            12 -> return o0_2(
                setOf(
                    ResourceItem(
                        LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        76829L,
                        36L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        100415L,
                        112L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        74065L,
                        36L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("HK")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        66058L,
                        36L
                    ),
                    ResourceItem(
                        setOf(
                            LanguageQualifier("zh"),
                            RegionQualifier("TW")
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        66460L,
                        36L
                    ),
                    ResourceItem(
                        LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        66495L,
                        36L
                    ),
                    ResourceItem(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        70220L,
                        36L
                    )
                ),
                "string:config_v2_tweet_post_summary"
            ) as T
            // The single item has an empty qualifier set, so every locale resolves to the same
            // drawable. Offset and length of -1 mean no byte range is given, and the whole XML
            // file is read rather than a slice. Unlike the strings above, this entry is wrapped by
            // setOf and g_2 instead of o0_2.
            13 -> return g_2(
                setOf(
                    ResourceItem(
                        emptySet(),
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_crop_square_24.xml",
                        -1L,
                        -1L
                    )
                ),
                "drawable:baseline_crop_square_24"
            ) as T
            else -> return MfmTokenParser.m() as T
        }
    }
}
