/*
 * Maps an integer index to one of fourteen outcomes: thirteen fixed branches plus a fallback, each
 * produced only when the instance is invoked as a no-argument function. Indexes 0 through 4
 * forward to functions elsewhere in the app. Indexes 5 through 11 build string-resource
 * descriptors that each list one entry per locale file. Index 12 builds a b2_2 from a class
 * reference and one of its members, and every other index falls through to the else branch. Only
 * the index is stored, so each call re-runs its branch and the string branches allocate new
 * objects every time; callers receive Any and must cast.
 */
package com.fennoria.android_core

import com.fennoria.android_main.presenter.ShowTrafficInfoPresenter
import com.fennoria.pf_bsky.profile.BsProfileFragment
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRemoveListMemberUseCase
import com.fennoria.pf_fediverse.mst_timeline.presenter.favoriteWithAnotherAccountLabel
import fw.e_2
import vr.b2_2
import vs.LanguageQualifier
import vs.RegionQualifier
import vs.ResourceItem
import vs.StringResource
import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse

// Several no-argument initializers merged into one class; `index` selects which one runs.
class IndexedSupplier3(
    @JvmField val index: Int,
) : () -> Any {
    /**
     * The when is evaluated on every call, not once at construction, so the index is only examined
     * when invoke runs. An index outside 0 to 12, such as -1 or 13, does not throw; it reaches the
     * else branch instead. Because the return type is Any, a mismatch between index and expected
     * type only shows up when the caller's cast fails, so renumbering branches changes what every
     * existing index yields.
     */
    public override fun invoke(): Any = when (index) {
        // Index 0 returns TPIcons.fetchCheckIconWithWhiteColor() unchanged. Whether that value is
        // cached or rebuilt on each call is decided there, not here.
        0 -> TPIcons.fetchCheckIconWithWhiteColor()
        // Indexes 1 to 4 each return whatever the named function returns, with no wrapping or
        // error handling added here, so an exception thrown there propagates straight to the
        // caller of invoke.
        1 -> ShowTrafficInfoPresenter.unitForUrlDetailThree()
        // This is called again on every invoke with index 2, because this class keeps no copy of
        // the result.
        2 -> BsProfileFragment.cancelReloadMessage()
        3 -> MkyRemoveListMemberUseCase.startMessage()
        // Unlike the qualified calls above, favoriteWithAnotherAccountLabel is imported by name as
        // a top-level function, so it is called without a receiver.
        4 -> favoriteWithAnotherAccountLabel()
        // Index 5 builds the descriptor for the key string:archived_post. The set holds seven
        // items: Spanish, Japanese, Korean, Chinese with region HK, Chinese with region TW, plain
        // Chinese, and one with an empty qualifier set that points at the unsuffixed values
        // directory. Each item pairs its qualifiers with the matching values-* path and two Long
        // numbers tied to that file. For example, the Japanese pair is 8298 and 49 while the
        // default pair is 6811 and 41, so numbers cannot be copied from one locale to another.
        5 -> StringResource(
            setOf(
                ResourceItem(
                    setOf(LanguageQualifier("es")),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    6489L,
                    41L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ja")),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    8298L,
                    49L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ko")),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    6865L,
                    41L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    6173L,
                    41L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    6169L,
                    41L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh")),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    6169L,
                    41L,
                ),
                ResourceItem(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    6811L,
                    41L,
                ),
            ),
            "string:archived_post",
        )
        // Index 6 repeats the same seven-item layout for string:menu_clear_blocked_posts. The two
        // regional Chinese entries and the plain zh entry point at three different files and carry
        // three different first numbers (99099, 99577, 99423), even though all three share 68 as
        // the second number.
        6 -> StringResource(
            setOf(
                ResourceItem(
                    setOf(LanguageQualifier("es")),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    113842L,
                    80L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ja")),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    145528L,
                    80L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ko")),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    111342L,
                    76L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    99099L,
                    68L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    99577L,
                    68L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh")),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    99423L,
                    68L,
                ),
                ResourceItem(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    105289L,
                    64L,
                ),
            ),
            "string:menu_clear_blocked_posts",
        )
        // Index 7, string:pane_name_antenna. The second number is 37 in every item except
        // Japanese, which has 41. The first number differs for every file, from 118797 for zh-rHK
        // to 172230 for ja. The items keep the same order as in the other branches, which lets
        // each path be checked against its qualifier set line by line.
        7 -> StringResource(
            setOf(
                ResourceItem(
                    setOf(LanguageQualifier("es")),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    135560L,
                    37L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ja")),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    172230L,
                    41L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ko")),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    133396L,
                    37L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    118797L,
                    37L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    119371L,
                    37L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh")),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    118977L,
                    37L,
                ),
                ResourceItem(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    124895L,
                    37L,
                ),
            ),
            "string:pane_name_antenna",
        )
        // Index 8, string:quoted_posts_dialog_title. The empty-set item is the only one whose path
        // has no language suffix, making it the entry with no qualifiers at all. Removing it would
        // leave this key with items for the six listed locales only.
        8 -> StringResource(
            setOf(
                ResourceItem(
                    setOf(LanguageQualifier("es")),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    154191L,
                    61L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ja")),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    193707L,
                    65L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ko")),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    152255L,
                    61L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    134748L,
                    53L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    135302L,
                    53L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh")),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    134884L,
                    53L,
                ),
                ResourceItem(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    141708L,
                    49L,
                ),
            ),
            "string:quoted_posts_dialog_title",
        )
        // Index 9, string:threadgate_users_followed_by. Here the Japanese item has 100 as its
        // second number while all six others use 68, so a value must be taken from its own locale
        // file rather than assumed equal across translations.
        9 -> StringResource(
            setOf(
                ResourceItem(
                    setOf(LanguageQualifier("es")),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    177617L,
                    68L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ja")),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    222915L,
                    100L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ko")),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    176089L,
                    68L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    155262L,
                    68L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    155912L,
                    68L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh")),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    155358L,
                    68L,
                ),
                ResourceItem(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    163400L,
                    68L,
                ),
            ),
            "string:threadgate_users_followed_by",
        )
        // Index 10, string:config_disable_image_hardware_rendering. The second numbers vary by
        // locale in this branch: 107 for es, 111 for ko, 91 for the default, and 83 for ja and all
        // three Chinese files.
        10 -> StringResource(
            setOf(
                ResourceItem(
                    setOf(LanguageQualifier("es")),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    31078L,
                    107L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ja")),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    38793L,
                    83L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ko")),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    31398L,
                    111L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    27450L,
                    83L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    27502L,
                    83L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh")),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    27300L,
                    83L,
                ),
                ResourceItem(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    28874L,
                    91L,
                ),
            ),
            "string:config_disable_image_hardware_rendering",
        )
        // Index 11, string:config_show_source_app_summary. The second numbers spread widest here:
        // 210 for ja, 102 for es, and 38 for the remaining five items, including the default. As
        // in every string branch, each of the seven paths appears exactly once in the set.
        11 -> StringResource(
            setOf(
                ResourceItem(
                    setOf(LanguageQualifier("es")),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    62346L,
                    102L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ja")),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    82600L,
                    210L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("ko")),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    60414L,
                    38L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    53679L,
                    38L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    54281L,
                    38L,
                ),
                ResourceItem(
                    setOf(LanguageQualifier("zh")),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    54148L,
                    38L,
                ),
                ResourceItem(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    57393L,
                    38L,
                ),
            ),
            "string:config_show_source_app_summary",
        )
        // Index 12 passes b2_2 a class reference to e_2 together with e_2.a_2, both used as they
        // stand. Any index not matched by 0 to 12 reaches the else line below, which returns the
        // result of WellKnownOAuthAuthorizationServerResponse.a(), so an out-of-range index yields
        // that value instead of failing.
        12 -> b2_2(
            e_2::class,
            e_2.a_2,
        )
        else -> WellKnownOAuthAuthorizationServerResponse.a()
    }
}
