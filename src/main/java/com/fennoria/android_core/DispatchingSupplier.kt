/*
 * Implements a zero-argument function whose result depends only on an integer fixed when the
 * instance is built, so one class can serve as many distinct suppliers. Each invoke() call
 * resolves the selector through a single when expression. Selectors 0 to 6 forward to functions
 * from other modules, 7 to 13 build a new StringResourceKey over seven locale-qualified resource
 * entries, and 14 builds a TypeToken for ResourceOwner. Every other value falls through to the
 * else branch. The class holds no state besides the selector, so calls may be repeated in any
 * order.
 */
package com.fennoria.android_core

import com.fennoria.android_main.presenter.ShowTrafficInfoPresenter
import com.fennoria.core_compose.ignoreUnit
import com.fennoria.pf_fediverse.mky_antennas.presenter.noOpS
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.showConversationLabel
import com.fennoria.publish_mst.worker.MastodonPublishWorker
import fw.ResourceOwner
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
import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse

// One shared supplier; the selector decides which value invoke() produces.
class DispatchingSupplier(@JvmField val selector: Int) : NoArgFunction<Any?> {
    /**
     * Evaluated afresh on each call, with nothing cached, so cases 7 to 14 allocate new objects
     * every time. Two results from the same selector are equal only if their types define
     * equality. Any Int is accepted. For example, selector 15 or -1 matches no branch and reaches
     * else.
     */
    override fun invoke(): Any? = when (selector) {
        // The declared return type is Any?, so a caller must cast the result to what it expects
        // for its selector. A wrong cast only fails at the caller, never inside this branch.
        0 -> {
            TPIcons.FetchCart()
        }
        // Selectors 1 through 6 each call a no-argument function or member from another module and
        // return its result unchanged. The supplier adds no wrapping, so an exception thrown there
        // propagates straight out of invoke().
        1 -> {
            ShowTrafficInfoPresenter.unitForBrowserShare()
        }
        // Selector 2 returns whatever the top-level ignoreUnit from core_compose returns.
        2 -> {
            ignoreUnit()
        }
        // Selector 3 gives this class a compile-time dependency on the antennas presenter package
        // through noOpS.
        3 -> {
            noOpS()
        }
        // Selector 4 calls getLoadPostsLabel on the MstTimelineViewModel type name. No view model
        // instance is created or passed in by this branch.
        4 -> {
            MstTimelineViewModel.getLoadPostsLabel()
        }
        // Selector 5 calls a top-level function, so unlike selector 4 there is no receiver
        // involved.
        5 -> {
            showConversationLabel()
        }
        // Selector 6 also goes through the type name of MastodonPublishWorker. This branch does
        // not construct a worker itself.
        6 -> {
            MastodonPublishWorker.postSuccessMessage()
        }
        // Selectors 7 to 13 share one shape: a StringResourceKey built from a set of seven
        // ResourceFileEntry values, followed by the key string. In every case the entries come in
        // the same order: es, ja, ko, zh with region HK, zh with region TW, plain zh, then
        // RootLocale paired with the unqualified values folder. A new locale would have to be
        // added to all seven cases to keep them alike.
        7 -> {
            // Every entry points at a strings.commonMain.cvr file under its own locale folder and
            // carries its own pair of integers. For this key most second values are 137, but ja
            // has 157. The zh-rTW and plain zh entries share the identical pair 5856 and 137, yet
            // remain separate entries because their qualifiers and paths differ.
            StringResourceKey(
                SetUtils.forOfArray(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            6176,
                            137
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            7937,
                            157
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            6552,
                            137
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            5860,
                            137
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            5856,
                            137
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            5856,
                            137
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            6498,
                            137
                        )
                    )
                ),
                "string:archived_post_message_cannot_confirm_claimed_date"
            )
        }
        // Selector 8 yields string:menu_clip_delete. Its entries differ from case 7 only in the
        // integer pairs, whose first values here range from 99225 for zh-rHK to 145698 for ja. The
        // second value is 32 everywhere except ja, which has 40.
        8 -> {
            // The regional Chinese entries build their qualifier set by hand from a
            // LanguageQualifier and a RegionQualifier, while the other languages use
            // LocaleSets.forLanguage. Keeping both qualifiers is what ties these entries to
            // values-zh-rHK and values-zh-rTW rather than to plain values-zh.
            StringResourceKey(
                SetUtils.forOfArray(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            113980,
                            32
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            145698,
                            40
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            111476,
                            32
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            99225,
                            32
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            99703,
                            32
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            99549,
                            32
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            105411,
                            32
                        )
                    )
                ),
                "string:menu_clip_delete"
            )
        }
        // Selector 9 returns string:pane_name_antennas. As in every string case, the key string is
        // the last constructor argument, placed after the entry set. Here only ja departs from the
        // shared second value, with 42 against 38.
        9 -> {
            // The set is built by SetUtils.forOfArray from a fresh array literal listing the seven
            // entries in source order. Keep the existing order when editing so this case matches
            // the other six.
            StringResourceKey(
                SetUtils.forOfArray(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            135521,
                            38
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            172187,
                            42
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            133357,
                            38
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            118758,
                            38
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            119332,
                            38
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            118938,
                            38
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            124856,
                            38
                        )
                    )
                ),
                "string:pane_name_antennas"
            )
        }
        // Selector 10 returns string:report_spam_confirm_message. Here the second integers vary
        // widely: 111 for es, 115 for ja, 103 for ko, zh-rHK and plain zh, 107 for zh-rTW, and 99
        // for the root file. No single value is shared by all seven entries.
        10 -> {
            // Every path literal repeats the prefix
            // composeResources/fennoria.public_resources.resources. A rename of that folder would
            // have to be applied to all forty-nine paths across cases 7 to 13, because nothing
            // here builds them from a shared constant.
            StringResourceKey(
                SetUtils.forOfArray(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            158018,
                            111
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            199002,
                            115
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            156474,
                            103
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            138339,
                            103
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            138905,
                            107
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            138451,
                            103
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            145363,
                            99
                        )
                    )
                ),
                "string:report_spam_confirm_message"
            )
        }
        // Selector 11 returns string:subs_guide_item_no_top_ads_message. Here es carries the
        // largest second value, 210, against 150 for ja and the root file, 166 for ko, and 138 for
        // the three Chinese entries.
        11 -> {
            // The whole structure is rebuilt inside invoke(). Each call with this selector
            // allocates the array, the set, seven entries and two extra qualifier sets. A caller
            // that needs the key repeatedly can keep the returned object instead of invoking
            // again.
            StringResourceKey(
                SetUtils.forOfArray(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            171135,
                            210
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            215385,
                            150
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            169579,
                            166
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            149544,
                            138
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            150190,
                            138
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            149640,
                            138
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            157422,
                            150
                        )
                    )
                ),
                "string:subs_guide_item_no_top_ads_message"
            )
        }
        // Selector 12 returns string:config_disable_image_hardware_rendering_summary. Here ja
        // stands out with 347 as its second value, while all six other entries use 55.
        12 -> {
            // Each ResourceFileEntry takes its four arguments in the same order throughout:
            // qualifier set, path, then two integers. Swapping the two integers would still
            // compile, because both are plain Int literals, so edits to them need care.
            StringResourceKey(
                SetUtils.forOfArray(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            31022,
                            55
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            38445,
                            347
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            31342,
                            55
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            27394,
                            55
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            27446,
                            55
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            27244,
                            55
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            28818,
                            55
                        )
                    )
                ),
                "string:config_disable_image_hardware_rendering_summary"
            )
        }
        // Selector 13 returns string:config_show_source_app_summary_bluepane. The second values
        // differ only for es, with 111, and ja, with 183, while ko, the three Chinese entries and
        // the root file all use 47.
        13 -> {
            // This is the last string case. Selector 14 goes to the type token below, and any
            // larger or negative value skips every numbered branch.
            StringResourceKey(
                SetUtils.forOfArray(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            62234,
                            111
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            82416,
                            183
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            60366,
                            47
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            53631,
                            47
                        ),
                        ResourceFileEntry(
                            SetUtils.forOfArray(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            54233,
                            47
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            54100,
                            47
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            57345,
                            47
                        )
                    )
                ),
                "string:config_show_source_app_summary_bluepane"
            )
        }
        // Selector 14 returns a TypeToken pairing the ResourceOwner class reference with
        // ResourceOwner.Companion, so the receiver gets both in one value. It is the only branch
        // here that passes a class reference. Every unmatched selector instead returns the result
        // of WellKnownOAuthAuthorizationServerResponse.e() from the else branch.
        14 -> {
            TypeToken(
                ResourceOwner::class,
                ResourceOwner.Companion
            )
        }
        else -> WellKnownOAuthAuthorizationServerResponse.e()
    }

}
