/*
 * Maps a fixed integer selector to one of thirteen zero-argument producers, plus a fallback for
 * every other value, and returns the result as an untyped value. Selectors 0 to 3 forward to
 * static message or logger getters on other classes, and 4 builds a type token for String.
 * Selectors 5 to 11 build localized string resource keys, each from a set of per-locale file
 * entries, and 12 builds a drawable reference. The only state is the immutable selector, so
 * instances need no setup and calls can come in any order or be repeated.
 */
package com.fennoria.core_fediverse.listdata

import app.functions.AppFunctions
import com.google.android.gms.internal.ads.ga0
import com.fennoria.pf_core.AndroidDeletableTabRecordsChecker
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.publish_common.presenter.PublishDelegate
import g2.LocaleSets
import kq.NoArgFunction
import vr.StringSerializer
import vr.TypeToken
import vs.DrawableResourceRef
import vs.LanguageQualifier
import vs.RegionQualifier
import vs.ResourceFileEntry
import vs.StringResourceKey
import wp.RootLocale
import wp.SetUtils
import wq.Dispatchers

// インデックス付きラムダ実装（JVM生成）
class IndexedSupplier(val selector: Int) : NoArgFunction<Any?> {
    /**
     * The returned type depends on the selector, so callers must cast the Any? result to what
     * their selector yields. For example, a StringResourceKey for 5 to 11, a TypeToken for 4 and a
     * DrawableResourceRef for 12. Nothing is cached, so every call re-runs its branch, and the
     * constructor-based branches build new objects on each call.
     */
    override fun invoke(): Any? {
        // Values 0 through 12 each have their own branch, and any other Int, negative or larger,
        // reaches else. For example, IndexedSupplier(9).invoke() yields the key named
        // "string:visibility_type_public", while IndexedSupplier(13) and IndexedSupplier(-1) both
        // return AppFunctions.getFunctions().
        when (selector) {
            0 -> {
                // Whatever createLogger returns is passed back unchanged, so the type a caller
                // receives for selector 0 is decided entirely by MkyNoteListData.
                return MkyNoteListData.createLogger()
            }

            1 -> {
                // Selector 1 returns the auto-delete message straight from
                // AndroidDeletableTabRecordsChecker, with no wrapping or formatting here.
                return AndroidDeletableTabRecordsChecker.getAutoDeleteDoneMessage()
            }

            2 -> {
                // Selector 2 returns the replace-keep-position message from
                // LazyColumnDBLoaderDelegate as is. A change to its type there changes what
                // callers of this selector receive.
                return LazyColumnDBLoaderDelegate.getReplaceKeepPositionMessage()
            }

            3 -> {
                // Selector 3 forwards to PublishDelegate for the multiple-photos share log
                // message, again returning the value untouched.
                return PublishDelegate.multiplePhotosShareLogMessage()
            }

            4 -> {
                // Pairs the String class with the StringSerializer.INSTANCE singleton. Every call
                // makes a new TypeToken, but the serializer object passed in is the same one each
                // time.
                return TypeToken(String::class, StringSerializer.INSTANCE)
            }

            5 -> {
                // The key combines seven entries with the name
                // "string:favorite_confirm_message_favorite_mst". The entries are es, ja, ko, zh
                // with region HK, zh with region TW, plain zh, and RootLocale, which points at the
                // unqualified values directory. The regional Chinese entries list a
                // LanguageQualifier and a RegionQualifier together, while plain zh comes from
                // localeSetOf, so zh appears both with and without a region. Each entry's two
                // integers belong to its own path in this key. For example, es carries 100071 and
                // 77, ja carries 128742 and 97.
                return StringResourceKey(
                    SetUtils.setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            100071,
                            77
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            128742,
                            97
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            97475,
                            101
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            86520,
                            65
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            86982,
                            65
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            86937,
                            69
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            92087,
                            69
                        )
                    ),
                    "string:favorite_confirm_message_favorite_mst"
                )
            }

            6 -> {
                // This has the same seven locale sets and the same file paths as selector 5, in
                // the same order, and only the integers and the name
                // "string:menu_show_image_timeline_tw" differ. The four Chinese and root entries
                // share 63 as their second integer, while es, ja and ko have 87, 83 and 79.
                // Keeping the paths identical across keys means a renamed resource directory must
                // be changed in every branch.
                return StringResourceKey(
                    SetUtils.setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            122085,
                            87
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            155103,
                            83
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            119621,
                            79
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            106606,
                            63
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            107116,
                            63
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            106838,
                            63
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            112732,
                            63
                        )
                    ),
                    "string:menu_show_image_timeline_tw"
                )
            }

            7 -> {
                // This builds the key "string:publish_bluesky_account_required" from the same
                // seven locale entries. It differs from the Chinese entries in that RootLocale's
                // second integer is 84 while the three zh variants all have 72. This is so the
                // root entry cannot be derived from any localized one.
                return StringResourceKey(
                    SetUtils.setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            142645,
                            96
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            180819,
                            112
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            140369,
                            104
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            125306,
                            72
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            125904,
                            72
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            125490,
                            72
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            131540,
                            84
                        )
                    ),
                    "string:publish_bluesky_account_required"
                )
            }

            8 -> {
                // This is a seven-entry key for "string:cannot_view_private_account_post". The
                // three zh variants share 84 as their second integer, while ja has 140 and both es
                // and ko have 112. So equal values can recur across unrelated locales and must
                // still be set per entry.
                return StringResourceKey(
                    SetUtils.setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            18350,
                            112
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            22809,
                            140
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            18998,
                            112
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            16310,
                            84
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            16362,
                            84
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            16322,
                            84
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            17442,
                            92
                        )
                    ),
                    "string:cannot_view_private_account_post"
                )
            }

            9 -> {
                // This builds the key "string:visibility_type_public" from the same seven entries.
                // Here every entry except es has 38 as its second integer, and es has 42. The
                // first integers still differ per file, for example 188928 for es against 174207
                // for the root file.
                return StringResourceKey(
                    SetUtils.setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            188928,
                            42
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            236845,
                            38
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            187512,
                            38
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            165293,
                            38
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            166048,
                            38
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            165474,
                            38
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            174207,
                            38
                        )
                    ),
                    "string:visibility_type_public"
                )
            }

            10 -> {
                // This builds the key "string:config_notification_add_auto_update_tabs" with the
                // usual seven entries. Every second integer is 76 except ja, which has 84. The
                // first integers are the smallest among the string keys here, ranging from 36592
                // to 55308.
                return StringResourceKey(
                    SetUtils.setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            41950,
                            76
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            55308,
                            84
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            41734,
                            76
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            36746,
                            76
                        ),
                        ResourceFileEntry(
                            SetUtils.setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            36838,
                            76
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            36592,
                            76
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            39509,
                            76
                        )
                    ),
                    "string:config_notification_add_auto_update_tabs"
                )
            }

            11 -> {
                // Unlike selectors 5 to 10, this set holds only two entries, ja and RootLocale,
                // for "string:config_vacuum_db_confirm_message". A lookup for es, ko or any zh
                // variant therefore finds only the root entry in this set. Adding a translation
                // means adding another ResourceFileEntry here with that locale's path.
                return StringResourceKey(
                    SetUtils.setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSetOf("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            100587,
                            180
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            70316,
                            176
                        )
                    ),
                    "string:config_vacuum_db_confirm_message"
                )
            }

            12 -> {
                // The only drawable branch has a single RootLocale entry whose path lies under a
                // different resources package and a drawable directory, not the values directories
                // used by the string keys. Its two integers are both -1, whereas every string
                // entry above has non-negative values. The entry is passed through ga0.f before
                // reaching DrawableResourceRef, and the reference is named
                // "drawable:baseline_database_24".
                return DrawableResourceRef(
                    ga0.f(
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_database_24.xml",
                            -1,
                            -1
                        )
                    ), "drawable:baseline_database_24"
                )
            }

            else -> {
                val dispatcher = Dispatchers.Default
                // The fallback for every selector outside 0 to 12 returns
                // AppFunctions.getFunctions(). A mistyped or out-of-range selector therefore
                // yields this value rather than failing, and callers expecting a resource key
                // would only notice at their cast.
                return AppFunctions.getFunctions()
            }
        }
    }
}
