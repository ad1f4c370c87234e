/*
 * Supplies fixed values on demand: invoke switches on caseIndex, and cases 3 to 11 construct a new
 * object on every call, so nothing is cached or shared between calls. Cases 0 to 2 forward to
 * message helpers elsewhere, case 3 builds a serialization type token, cases 4 to 10 build string
 * resource keys and case 11 builds a drawable reference. Every other index, negative ones
 * included, falls to MfmTokenParser.createDefaultValue(). Each string key joins one key name with
 * seven file entries, one per locale directory plus an unqualified default, and each entry carries
 * its own offset and size for that directory's strings file.
 */
package com.fennoria.android_main.presenter

import com.google.android.gms.internal.ads.ga0
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2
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
 * Deferred value factories, selected by [caseIndex].
 */
class StringResourceProvider(val caseIndex: Int) : () -> Any {
    /**
     * The return type is non-null Any, so every branch, the fallback included, must produce a
     * value; the only state read is caseIndex, so an instance always yields the same kind of
     * value.
     */
    override fun invoke(): Any = when (caseIndex) {
        // Cases 0 to 2 take no target and return whatever the named static helper returns.
        0 -> BottomToolbarPresenter.newTweetOneMessage()
        1 -> MstListEditDialogViewModel.getSaveStartMessage()
        2 -> MstListMemberPresenter2.getFollowRequestedMessage()
        // A token for an array of strings whose serializer is itself a token for single strings
        // backed by StringSerializer, so the array and its elements are described at two levels.
        3 -> TypeToken(
            clazz = Array<String>::class,
            serializer = TypeToken(clazz = String::class, serializer = StringSerializer),
        )

        // Seven entries for one key: Spanish, Japanese and Korean by language alone, Chinese twice
        // with a Hong Kong or Taiwan region and once by language alone, and a last entry with an
        // empty qualifier set from the plain values directory. The regional sets are typed
        // setOf<LocaleQualifier> so one set holds both a language and a region qualifier. Offsets
        // differ per file, for example 126800 in the Japanese file against 90445 in the default
        // one, and sizes differ too: 93 for Japanese and Korean, 73 or 69 elsewhere.
        4 -> StringResourceKey(
            mapping = setOf(
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("es"),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    offset = 98647,
                    size = 73,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ja"),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    offset = 126800,
                    size = 93,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ko"),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    offset = 96027,
                    size = 93,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    offset = 85196,
                    size = 73,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    offset = 85658,
                    size = 73,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("zh"),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    offset = 85613,
                    size = 73,
                ),
                ResourceFileEntry(
                    qualifiers = emptySet(),
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    offset = 90445,
                    size = 69,
                ),
            ),
            key = "string:event_log_message_publish_success_twitter",
        )

        // Same seven-locale layout as case 4 with its own numbers: Japanese is largest at 105,
        // while Hong Kong, plain Chinese and the default each have 61. setOf keeps insertion
        // order, so iteration meets the entries as written. Offsets and sizes are literals, and
        // nothing here reads the listed files to check them, so a string that moves in any of the
        // seven files leaves its entry stale until it is edited.
        5 -> StringResourceKey(
            mapping = setOf(
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("es"),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    offset = 121271,
                    size = 65,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ja"),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    offset = 154217,
                    size = 105,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ko"),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    offset = 118803,
                    size = 73,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    offset = 105892,
                    size = 61,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    offset = 106394,
                    size = 65,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("zh"),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    offset = 106124,
                    size = 61,
                ),
                ResourceFileEntry(
                    qualifiers = emptySet(),
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    offset = 112034,
                    size = 61,
                ),
            ),
            key = "string:menu_show_favorite_users_favorite",
        )

        // Same layout again, here with Spanish largest at 41, Korean at 25 and the remaining five
        // entries at 29 each. Equal sizes do not mean equal offsets: the three Chinese entries
        // with size 29 sit at 124753, 125351 and 124937.
        6 -> StringResourceKey(
            mapping = setOf(
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("es"),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    offset = 141996,
                    size = 41,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ja"),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    offset = 180134,
                    size = 29,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ko"),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    offset = 139740,
                    size = 25,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    offset = 124753,
                    size = 29,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    offset = 125351,
                    size = 29,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("zh"),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    offset = 124937,
                    size = 29,
                ),
                ResourceFileEntry(
                    qualifiers = emptySet(),
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    offset = 130931,
                    size = 29,
                ),
            ),
            key = "string:profile_toots",
        )

        // Six of the seven entries share size 154 and only the Japanese one differs at 226.
        // Offsets still differ in every file, from 15324 in the Hong Kong file up to 21435 in the
        // Japanese one, so no offset can be copied from one locale to another.
        7 -> StringResourceKey(
            mapping = setOf(
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("es"),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    offset = 17212,
                    size = 154,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ja"),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    offset = 21435,
                    size = 226,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ko"),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    offset = 17848,
                    size = 154,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    offset = 15324,
                    size = 154,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    offset = 15352,
                    size = 154,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("zh"),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    offset = 15340,
                    size = 154,
                ),
                ResourceFileEntry(
                    qualifiers = emptySet(),
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    offset = 16432,
                    size = 154,
                ),
            ),
            key = "string:cannot_launch_official_app",
        )

        // The three Chinese entries share size 117, while Spanish, Japanese, Korean and the
        // default each have their own: 161, 209, 177 and 137. The Japanese offset 234348 is the
        // highest offset in this class.
        8 -> StringResourceKey(
            mapping = setOf(
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("es"),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    offset = 187223,
                    size = 161,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ja"),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    offset = 234348,
                    size = 209,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ko"),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    offset = 185795,
                    size = 177,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    offset = 163680,
                    size = 117,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    offset = 164435,
                    size = 117,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("zh"),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    offset = 163861,
                    size = 117,
                ),
                ResourceFileEntry(
                    qualifiers = emptySet(),
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    offset = 172558,
                    size = 137,
                ),
            ),
            key = "string:verified_user_description",
        )

        // Sizes run from Spanish 93 through Japanese 89 and Korean 77 down to 69 for each Chinese
        // entry, with the default at 81. The entry order, and the key prefix "string:", match
        // every other string key here.
        9 -> StringResourceKey(
            mapping = setOf(
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("es"),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    offset = 41159,
                    size = 93,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ja"),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    offset = 54333,
                    size = 89,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ko"),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    offset = 41039,
                    size = 77,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    offset = 36139,
                    size = 69,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    offset = 36223,
                    size = 69,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("zh"),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    offset = 35985,
                    size = 69,
                ),
                ResourceFileEntry(
                    qualifiers = emptySet(),
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    offset = 38834,
                    size = 81,
                ),
            ),
            key = "string:config_mute_to_reply_conversation",
        )

        // Every entry has size 49 except the Japanese one at 157. As in the other keys, the plain
        // Chinese entry comes after the two regional ones and the unqualified default comes last.
        10 -> StringResourceKey(
            mapping = setOf(
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("es"),
                    path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    offset = 76068,
                    size = 49,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ja"),
                    path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    offset = 99546,
                    size = 157,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("ko"),
                    path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    offset = 73392,
                    size = 49,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    offset = 65453,
                    size = 49,
                ),
                ResourceFileEntry(
                    qualifiers = setOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    offset = 65843,
                    size = 49,
                ),
                ResourceFileEntry(
                    qualifiers = LocaleSets.ofLanguage("zh"),
                    path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    offset = 65890,
                    size = 49,
                ),
                ResourceFileEntry(
                    qualifiers = emptySet(),
                    path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    offset = 69595,
                    size = 49,
                ),
            ),
            key = "string:config_use_screen_name_completion_summary",
        )

        // Unlike the string keys, this reference passes a single entry through ga0.f and uses the
        // "drawable:" key prefix. That entry has no qualifiers, names an XML file under a drawable
        // directory of a different generated resource root, and gives -1L for both offset and size
        // where the string entries give positive values.
        11 -> DrawableResourceRef(
            map = ga0.f(
                ResourceFileEntry(
                    qualifiers = emptySet(),
                    path = "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_close_24.xml",
                    offset = -1L,
                    size = -1L,
                ),
            ),
            key = "drawable:baseline_close_24",
        )

        else -> MfmTokenParser.createDefaultValue()
    }

}
