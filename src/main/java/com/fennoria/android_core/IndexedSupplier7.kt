/*
 * Maps one integer, fixed at construction, to one of sixteen results, so a single class can stand
 * in for many different no-argument functions of type () -> Any?. Indices 0 to 6 forward to calls
 * on other modules. Indices 7 to 13 each build a set of seven localized ResourceItem entries plus
 * a "string:" key and pass both to o0_2. Index 14 passes ProviderSpec's class and its
 * DefaultProvider to b2_2, and every other Int takes the else call. The only state is the
 * immutable index, so invoke can be called any number of times and in any order.
 */
package com.fennoria.android_core

import com.fennoria.login_fediverse.misskey.MkyGraphQLError
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.deleteAndRedraftLabel
import fw.ProviderSpec
import g2.LocaleSets
import vr.b2_2
import vs.LanguageQualifier
import vs.RegionQualifier
import vs.ResourceItem
import vs.o0_2
import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse

/**
 * Shared no-argument function whose result is chosen by [index].
 */
class IndexedSupplier7(val index: Int) : Function0<Any?> {
    /**
     * Returns Any? because the branches yield unrelated types, so a caller must know which index
     * it built the instance with and cast the result to match. The when runs again on every call,
     * but index is a val, so one instance always lands on the same branch. Nothing is memoized
     * here: cases 7 to 13 construct a new set of seven items and a new key concatenation each
     * time, and cases 0 to 6 call their target again on each invoke.
     */
    override fun invoke(): Any? {
        // The else arm makes this when exhaustive over Int, so the index itself never causes a
        // throw. For example, 15 and -1 both run the else call, while 0 through 14 each match
        // exactly one arm. A new case must go before else. If a number already used were listed
        // again, the earlier arm would still win and the new one would never run.
        return when (index) {
            // Indices 0 through 6 do no work of their own and return whatever their target
            // returns. Because the call happens inside invoke, it is deferred until the function
            // is invoked rather than made when the instance is built.
            0 -> TPIcons.fetchOauth2()
            // Indices 1 and 5 both call createLazyValue and differ only in their receiver.
            // Swapping the numbers swaps the results, even though the call shape looks the same.
            1 -> MkyGraphQLError.createLazyValue()
            2 -> BsTimelineScreenListenerImpl.clickFeedPinnedLabel()
            3 -> TabContentViewModel.saveScrollInfoDeferredMessage()
            4 -> MstProfileViewModel.getInitLogMessage()
            5 -> MstTimelineViewModel.createLazyValue()
            // Unlike its neighbours, index 6 calls a top-level function imported from the
            // presenter package, so no class or object name qualifies the call.
            6 -> deleteAndRedraftLabel()
            // Index 7 shows the shape shared by indices 7 through 13. Seven entries appear in a
            // fixed order: es, ja and ko through LocaleSets.forLanguage, then zh with region HK,
            // zh with region TW, plain zh, and finally an empty qualifier set for the unqualified
            // values directory. Each entry's qualifiers must agree with the directory in its path,
            // so the zh-rHK path pairs with LanguageQualifier("zh") plus RegionQualifier("HK").
            // Here the zh-rTW and zh entries share offset 6543 and size 97, so only the path tells
            // those two apart.
            7 -> o0_2(
                setOf(
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("es"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-es/strings." +
                                "commonMain.cvr",
                        offset = 6911L,
                        size = 137L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("ja"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-ja/strings." +
                                "commonMain.cvr",
                        offset = 8984L,
                        size = 141L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("ko"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-ko/strings." +
                                "commonMain.cvr",
                        offset = 7291L,
                        size = 129L,
                    ),
                    ResourceItem(
                        qualifiers =
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings." +
                                "commonMain.cvr",
                        offset = 6547L,
                        size = 97L,
                    ),
                    ResourceItem(
                        qualifiers =
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings." +
                                "commonMain.cvr",
                        offset = 6543L,
                        size = 97L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("zh"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh/strings." +
                                "commonMain.cvr",
                        offset = 6543L,
                        size = 97L,
                    ),
                    ResourceItem(
                        qualifiers = emptySet(),
                        path =
                            "composeResources/fennoria.public_resources.resources/values/strings." +
                                "commonMain.cvr",
                        offset = 7229L,
                        size = 117L,
                    ),
                ),
                "string:auto_backup_found_message",
            )
            // Index 8 repeats the seven-entry layout; only the offsets, the sizes and the key
            // change. The sizes run from 48 for the unqualified entry to 72 for ja. The three zh
            // entries all have size 52 but different offsets (95169, 95643 and 95574). When one
            // locale is edited, its offset and size must change together on that entry alone,
            // because nothing links the numbers of one entry to another.
            8 -> o0_2(
                setOf(
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("es"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-es/strings." +
                                "commonMain.cvr",
                        offset = 109616L,
                        size = 60L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("ja"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-ja/strings." +
                                "commonMain.cvr",
                        offset = 140341L,
                        size = 72L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("ko"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-ko/strings." +
                                "commonMain.cvr",
                        offset = 107156L,
                        size = 56L,
                    ),
                    ResourceItem(
                        qualifiers =
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings." +
                                "commonMain.cvr",
                        offset = 95169L,
                        size = 52L,
                    ),
                    ResourceItem(
                        qualifiers =
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings." +
                                "commonMain.cvr",
                        offset = 95643L,
                        size = 52L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("zh"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh/strings." +
                                "commonMain.cvr",
                        offset = 95574L,
                        size = 52L,
                    ),
                    ResourceItem(
                        qualifiers = emptySet(),
                        path =
                            "composeResources/fennoria.public_resources.resources/values/strings." +
                                "commonMain.cvr",
                        offset = 101346L,
                        size = 48L,
                    ),
                ),
                "string:list_tab_removed",
            )
            // Index 9 holds seven entries whose sizes are all 30 except ja at 38. This shows that
            // equal sizes across locales carry no meaning here: each entry still needs its own
            // offset, such as 119064 for zh-HK versus 119642 for zh-TW. The key that follows the
            // set has no locale part, so one "string:" key covers all seven files.
            9 -> o0_2(
                setOf(
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("es"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-es/strings." +
                                "commonMain.cvr",
                        offset = 135839L,
                        size = 30L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("ja"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-ja/strings." +
                                "commonMain.cvr",
                        offset = 172565L,
                        size = 38L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("ko"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-ko/strings." +
                                "commonMain.cvr",
                        offset = 133667L,
                        size = 30L,
                    ),
                    ResourceItem(
                        qualifiers =
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings." +
                                "commonMain.cvr",
                        offset = 119064L,
                        size = 30L,
                    ),
                    ResourceItem(
                        qualifiers =
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings." +
                                "commonMain.cvr",
                        offset = 119642L,
                        size = 30L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("zh"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh/strings." +
                                "commonMain.cvr",
                        offset = 119244L,
                        size = 30L,
                    ),
                    ResourceItem(
                        qualifiers = emptySet(),
                        path =
                            "composeResources/fennoria.public_resources.resources/values/strings." +
                                "commonMain.cvr",
                        offset = 125162L,
                        size = 30L,
                    ),
                ),
                "string:pane_name_clip",
            )
            // From index 10 on, the long path literals are split before "strings." rather than
            // after it. The + joins them into the same text either way: "…/values-es/" +
            // "strings.commonMain.cvr" produces exactly the path that cases 7 to 9 spell as
            // "…/values-es/strings." + "commonMain.cvr". Only the joined string is passed to
            // ResourceItem, so the split point can move freely, but a lost or doubled slash would
            // change the path.
            10 ->
                o0_2(
                    setOf(
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("es"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-es/" +
                                    "strings.commonMain.cvr",
                            offset = 158410L,
                            size = 52L,
                        ),
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("ja"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-ja/" +
                                    "strings.commonMain.cvr",
                            offset = 199526L,
                            size = 76L,
                        ),
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("ko"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-ko/" +
                                    "strings.commonMain.cvr",
                            offset = 156874L,
                            size = 72L,
                        ),
                        ResourceItem(
                            qualifiers =
                                setOf(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK"),
                                ),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/" +
                                    "strings.commonMain.cvr",
                            offset = 138691L,
                            size = 44L,
                        ),
                        ResourceItem(
                            qualifiers =
                                setOf(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW"),
                                ),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/" +
                                    "strings.commonMain.cvr",
                            offset = 139265L,
                            size = 44L,
                        ),
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("zh"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-zh/" +
                                    "strings.commonMain.cvr",
                            offset = 138803L,
                            size = 44L,
                        ),
                        ResourceItem(
                            qualifiers = emptySet(),
                            path =
                                "composeResources/fennoria.public_resources.resources/values/" +
                                    "strings.commonMain.cvr",
                            offset = 145711L,
                            size = 48L,
                        ),
                    ),
                    "string:reposted_by_user",
                )
            // Index 11 keeps the same order of locales, but here ja has the smallest size (37)
            // rather than the largest. The unqualified entry, at 53, has a larger size than any zh
            // variant (49). Like every resource case, it ends with a "string:" key passed as the
            // second argument to o0_2, after the set.
            11 ->
                o0_2(
                    setOf(
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("es"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-es/" +
                                    "strings.commonMain.cvr",
                            offset = 177965L,
                            size = 57L,
                        ),
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("ja"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-ja/" +
                                    "strings.commonMain.cvr",
                            offset = 223351L,
                            size = 37L,
                        ),
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("ko"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-ko/" +
                                    "strings.commonMain.cvr",
                            offset = 176445L,
                            size = 49L,
                        ),
                        ResourceItem(
                            qualifiers =
                                setOf(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK"),
                                ),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/" +
                                    "strings.commonMain.cvr",
                            offset = 155598L,
                            size = 49L,
                        ),
                        ResourceItem(
                            qualifiers =
                                setOf(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW"),
                                ),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/" +
                                    "strings.commonMain.cvr",
                            offset = 156248L,
                            size = 49L,
                        ),
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("zh"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-zh/" +
                                    "strings.commonMain.cvr",
                            offset = 155694L,
                            size = 49L,
                        ),
                        ResourceItem(
                            qualifiers = emptySet(),
                            path =
                                "composeResources/fennoria.public_resources.resources/values/" +
                                    "strings.commonMain.cvr",
                            offset = 163736L,
                            size = 53L,
                        ),
                    ),
                    "string:title_activity_config",
                )
            12 ->
                o0_2(
                    setOf(
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("es"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-es/" +
                                    "strings.commonMain.cvr",
                            offset = 31688L,
                            size = 172L,
                        ),
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("ja"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-ja/" +
                                    "strings.commonMain.cvr",
                            offset = 39675L,
                            size = 224L,
                        ),
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("ko"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-ko/" +
                                    "strings.commonMain.cvr",
                            offset = 31988L,
                            size = 160L,
                        ),
                        ResourceItem(
                            qualifiers =
                                setOf(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK"),
                                ),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/" +
                                    "strings.commonMain.cvr",
                            offset = 27984L,
                            size = 148L,
                        ),
                        ResourceItem(
                            qualifiers =
                                setOf(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW"),
                                ),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/" +
                                    "strings.commonMain.cvr",
                            offset = 28036L,
                            size = 148L,
                        ),
                        ResourceItem(
                            qualifiers = LocaleSets.forLanguage("zh"),
                            path =
                                "composeResources/fennoria.public_resources.resources/values-zh/strings." +
                                    "commonMain.cvr",
                            offset = 27834L,
                            size = 148L,
                        ),
                        ResourceItem(
                            qualifiers = emptySet(),
                            path =
                                "composeResources/fennoria.public_resources.resources/values/strings." +
                                    "commonMain.cvr",
                            offset = 29408L,
                            size = 148L,
                        ),
                    ),
                    "string:config_display_sensitive_images_as_blur_summary_" +
                        "\u3064\u3044\u307a\u3093",
                )
            // Index 13 is the last resource case and returns to the split-after-"strings." style
            // throughout. Its sizes are 82 for every entry except es (90) and ja (94). As in every
            // resource case from 7 to 13, the three zh entries share one size while their offsets
            // differ.
            13 -> o0_2(
                setOf(
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("es"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-es/strings." +
                                "commonMain.cvr",
                        offset = 55955L,
                        size = 90L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("ja"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-ja/strings." +
                                "commonMain.cvr",
                        offset = 73365L,
                        size = 94L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("ko"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-ko/strings." +
                                "commonMain.cvr",
                        offset = 54671L,
                        size = 82L,
                    ),
                    ResourceItem(
                        qualifiers =
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings." +
                                "commonMain.cvr",
                        offset = 48176L,
                        size = 82L,
                    ),
                    ResourceItem(
                        qualifiers =
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings." +
                                "commonMain.cvr",
                        offset = 48782L,
                        size = 82L,
                    ),
                    ResourceItem(
                        qualifiers = LocaleSets.forLanguage("zh"),
                        path =
                            "composeResources/fennoria.public_resources.resources/values-zh/strings." +
                                "commonMain.cvr",
                        offset = 48637L,
                        size = 82L,
                    ),
                    ResourceItem(
                        qualifiers = emptySet(),
                        path =
                            "composeResources/fennoria.public_resources.resources/values/strings." +
                                "commonMain.cvr",
                        offset = 51774L,
                        size = 82L,
                    ),
                ),
                "string:config_show_action_buttons_misskey",
            )
            // Index 14 is the only arm that calls b2_2. It passes a KClass reference together with
            // the DefaultProvider member of the same ProviderSpec type. Any index other than 0
            // through 14 goes to the else arm after it, whose call result becomes the return value
            // as is.
            14 -> b2_2(ProviderSpec::class, ProviderSpec.DefaultProvider)
            else -> WellKnownOAuthAuthorizationServerResponse.n()
        }
    }
}
