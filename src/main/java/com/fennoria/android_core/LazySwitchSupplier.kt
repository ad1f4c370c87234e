/*
 * Maps a fixed integer index to one of several values that are produced only on demand, and
 * returns them as Any? through the no-argument function interface the class implements. Indices 0
 * to 4 forward the result of a single call into other classes or top-level functions. Indices 5 to
 * 11 each build a StringResourceKey that pairs a string key name with a set of per-locale
 * ResourceFileEntry records, one per translation folder. Any other index yields a TypeToken for
 * ResultScope with ResultScope.Default. Nothing is computed at construction, and the index is the
 * only state, so one instance always takes the same branch and reruns that branch's work each time
 * it is invoked.
 */
package com.fennoria.android_core

import com.fennoria.android_main.presenter.ShowTabConfigMenuPresenter
import com.fennoria.core_compose.ignoreAction
import com.fennoria.pf_fediverse.mst_timeline.presenter.showCustomEmojisActionLabel
import com.fennoria.publish_common.draft.DraftsDelegate
import vr.TypeToken
import vs.ResourceFileEntry
import vs.StringResourceKey
import vs.RegionQualifier
import vs.LanguageLocaleTag
import g2.LocaleSets
import wp.SetUtils
import wp.RootLocale
import fw.ResultScope
import kotlin.jvm.functions.Function0 as NoArgFunction
/**
 * index に応じた値を返す supplier
 */
class LazySwitchSupplier(@JvmField val index: Int)
    : NoArgFunction<Any?> {
    /**
     * Entry point for the supplier; the result type is Any?, so the caller must already know which
     * index the instance was built with in order to cast the value. A wrong cast fails at the
     * caller, not here. Nothing is cached: two calls on the same instance run the selected branch
     * twice, and for indices 5 to 11 each call constructs a new StringResourceKey with new
     * ResourceFileEntry objects inside it.
     */
    override fun invoke(): Any? {
        // Branches match by exact value with no range check, so a negative index, 12, or anything
        // larger falls through to the final else branch and returns a TypeToken instead of
        // throwing. Because callers pick a value by number, renumbering a branch changes what
        // every instance built with that number returns, and two branches can never share a number
        // without the later one becoming unreachable.
        return when (index) {
            // Index 0 hands back whatever TPIcons.fetchColorPickerIcon returns, unchanged; since
            // the declared result is Any?, even a null from that call would pass straight through
            // to the caller without any check here.
            0 -> TPIcons.fetchColorPickerIcon()
            // Index 1 forwards ShowTabConfigMenuPresenter.noOpResultAlt; like the other forwarding
            // branches it runs synchronously on the caller's thread at the moment invoke is
            // called, not when the supplier is created.
            1 -> ShowTabConfigMenuPresenter.noOpResultAlt()
            // Index 2 calls the top-level ignoreAction function imported from the compose core
            // package and returns its result as is.
            2 -> ignoreAction()
            // Index 3 calls the top-level showCustomEmojisActionLabel function imported from the
            // timeline presenter package; no arguments are passed, so its result cannot depend on
            // this instance.
            3 -> showCustomEmojisActionLabel()
            // Index 4 returns DraftsDelegate.draftDeleteMessage, called on DraftsDelegate itself
            // rather than on an instance.
            4 -> DraftsDelegate.draftDeleteMessage()
            // Index 5 builds the entry for the key string:already_voted. The inner set holds seven
            // ResourceFileEntry records, in this order: es, ja, ko, zh with region HK, zh with
            // region TW, plain zh, and RootLocale for the unqualified values folder. Each let only
            // names the tag set as tags and passes it, with a strings file path and two numbers,
            // into the ResourceFileEntry constructor. The zh-HK and zh-TW entries carry a language
            // tag plus a RegionQualifier, so their tag sets differ from plain zh, which carries
            // the language alone. Here zh-TW and plain zh both use 5607 and 57, yet stay distinct
            // through different paths and tags.
            5 -> StringResourceKey(
                SetUtils.setOf(
                    LocaleSets.ofLanguage("es")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                5915L,
                                53L
                            )
                        },
                    LocaleSets.ofLanguage("ja")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                7620L,
                                57L
                            )
                        },
                    LocaleSets.ofLanguage("ko")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                6263L,
                                65L
                            )
                        },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("HK")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            5611L,
                            57L
                        )
                    },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("TW")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            5607L,
                            57L
                        )
                    },
                    LocaleSets.ofLanguage("zh")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                5607L,
                                57L
                            )
                        },
                    RootLocale.let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            6237L,
                            65L
                        )
                    }
                ),
                "string:already_voted"
            )
            // Index 6 builds string:menu_change_account_color with the same seven locales, in the
            // same order and with the same file paths as index 5; only the two numbers per entry
            // and the key name differ. The numbers belong to a key and file pair, not to a file
            // alone: the root entry here uses 104955 and 61, while index 5's root entry in the
            // same values file uses 6237 and 65. So copying a branch to add a new key needs fresh
            // numbers for every one of its seven entries.
            6 -> StringResourceKey(
                SetUtils.setOf(
                    LocaleSets.ofLanguage("es")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                113464L,
                                65L
                            )
                        },
                    LocaleSets.ofLanguage("ja")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                145150L,
                                77L
                            )
                        },
                    LocaleSets.ofLanguage("ko")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                111004L,
                                61L
                            )
                        },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("HK")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            98781L,
                            57L
                        )
                    },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("TW")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            99259L,
                            57L
                        )
                    },
                    LocaleSets.ofLanguage("zh")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                99105L,
                                57L
                            )
                        },
                    RootLocale.let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            104955L,
                            61L
                        )
                    }
                ),
                "string:menu_change_account_color"
            )
            // Index 7 builds string:over_account_count_in_subscription. Matching second numbers do
            // not mean the entries match: es and ja both use 106 but have first numbers 134852 and
            // 171346, and the three Chinese entries all use 70 but have first numbers 118217,
            // 118791 and 118397. Each entry must keep its own pair, so editing one locale's
            // numbers must not be mirrored onto another.
            7 -> StringResourceKey(
                SetUtils.setOf(
                    LocaleSets.ofLanguage("es")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                134852L,
                                106L
                            )
                        },
                    LocaleSets.ofLanguage("ja")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                171346L,
                                106L
                            )
                        },
                    LocaleSets.ofLanguage("ko")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                132700L,
                                78L
                            )
                        },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("HK")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            118217L,
                            70L
                        )
                    },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("TW")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            118791L,
                            70L
                        )
                    },
                    LocaleSets.ofLanguage("zh")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                118397L,
                                70L
                            )
                        },
                    RootLocale.let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            124291L,
                            74L
                        )
                    }
                ),
                "string:over_account_count_in_subscription"
            )
            // Index 8 builds string:report_reason_misleading_bluesky with the usual seven locales.
            // The three Chinese entries share the second number 56 while ko uses 92 and root uses
            // 64, which shows the values vary per locale even for one key. If a translation folder
            // is added or removed, this branch needs the same change as every other string branch,
            // because each branch lists its own complete set and none is shared between them.
            8 -> StringResourceKey(
                SetUtils.setOf(
                    LocaleSets.ofLanguage("es")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                157565L,
                                68L
                            )
                        },
                    LocaleSets.ofLanguage("ja")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                198561L,
                                68L
                            )
                        },
                    LocaleSets.ofLanguage("ko")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                156013L,
                                92L
                            )
                        },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("HK")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            137958L,
                            56L
                        )
                    },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("TW")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            138524L,
                            56L
                        )
                    },
                    LocaleSets.ofLanguage("zh")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                138070L,
                                56L
                            )
                        },
                    RootLocale.let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            144942L,
                            64L
                        )
                    }
                ),
                "string:report_reason_misleading_bluesky"
            )
            // Index 9 builds string:subs_guide_item_view_quoted_tweets_message. The ja entry
            // carries 150 as its second number, the largest second number anywhere in this when,
            // against 126 for es and ko and 98 for the three Chinese entries and root. Nothing
            // here checks or limits these numbers; they are passed to ResourceFileEntry as given,
            // so a wrong value would only surface when the entry is later used.
            9 -> StringResourceKey(
                SetUtils.setOf(
                    LocaleSets.ofLanguage("es")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                172022L,
                                126L
                            )
                        },
                    LocaleSets.ofLanguage("ja")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                216296L,
                                150L
                            )
                        },
                    LocaleSets.ofLanguage("ko")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                170462L,
                                126L
                            )
                        },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("HK")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            150287L,
                            98L
                        )
                    },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("TW")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            150933L,
                            98L
                        )
                    },
                    LocaleSets.ofLanguage("zh")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                150383L,
                                98L
                            )
                        },
                    RootLocale.let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            158217L,
                            98L
                        )
                    }
                ),
                "string:subs_guide_item_view_quoted_tweets_message"
            )
            // Index 10 builds string:config_debug_ads. The ordering of first numbers across
            // locales is not the same from key to key: here ko (31048) is above es (30700), while
            // in index 9 es (172022) is above ko (170462). No branch can therefore be derived from
            // another by adding a fixed shift, and each entry has to be maintained by hand.
            10 -> StringResourceKey(
                SetUtils.setOf(
                    LocaleSets.ofLanguage("es")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                30700L,
                                84L
                            )
                        },
                    LocaleSets.ofLanguage("ja")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                37875L,
                                60L
                            )
                        },
                    LocaleSets.ofLanguage("ko")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                31048L,
                                56L
                            )
                        },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("HK")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            27116L,
                            64L
                        )
                    },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("TW")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            27168L,
                            64L
                        )
                    },
                    LocaleSets.ofLanguage("zh")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                26966L,
                                64L
                            )
                        },
                    RootLocale.let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            28540L,
                            52L
                        )
                    }
                ),
                "string:config_debug_ads"
            )
            // Index 11, string:config_show_rt_on_top, is the highest index mapped to a string;
            // every larger index and every negative one reaches the else branch and gets a
            // TypeToken of ResultScope with ResultScope.Default. In this branch six of the seven
            // entries use 49 as their second number and only ja differs with 73, while the first
            // numbers stay distinct for every locale, from 53235 for zh-HK to 81772 for ja.
            11 -> StringResourceKey(
                SetUtils.setOf(
                    LocaleSets.ofLanguage("es")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                61786L,
                                49L
                            )
                        },
                    LocaleSets.ofLanguage("ja")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                81772L,
                                73L
                            )
                        },
                    LocaleSets.ofLanguage("ko")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                59918L,
                                49L
                            )
                        },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("HK")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            53235L,
                            49L
                        )
                    },
                    SetUtils.setOf(
                        LanguageLocaleTag("zh"),
                        RegionQualifier("TW")
                    ).let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            53837L,
                            49L
                        )
                    },
                    LocaleSets.ofLanguage("zh")
                        .let { tags ->
                            ResourceFileEntry(
                                tags,
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                53704L,
                                49L
                            )
                        },
                    RootLocale.let { tags ->
                        ResourceFileEntry(
                            tags,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            56921L,
                            49L
                        )
                    }
                ),
                "string:config_show_rt_on_top"
            )
            else -> TypeToken(ResultScope::class, ResultScope.Default)
        }
    }
}
