/*
 * Maps a fixed integer id to one value and produces that value on demand through the no-argument
 * invoke, so a single class stands in for many separate suppliers plus a fallback. Ids 0 to 3 and
 * 12 pass through to calls elsewhere in the program. Ids 4 to 11 each build a string resource key
 * from seven per-locale file entries. Id 13 builds a serial descriptor for a class with one
 * element, and id 14 builds an array serializer for strings. The id is set at construction and
 * never changes, so an instance returns the same kind of value on every call, and any id outside 0
 * to 14 goes to the else branch.
 */
package com.fennoria.domain

import collections.RootLocale
import collections.SetUtils
import com.fennoria.emoji_impl.util.HashtagEmojiFormatter
import com.fennoria.pf_bsky.timeline.presenter.BsUserLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.scrollToBottomActionTitle
import com.fennoria.publish_common.ui.DraftListPresenter
import descriptors.ClassDescriptorBuilder
import descriptors.DescriptorKind
import descriptors.ItemFormatter
import descriptors.SerialDescriptorImpl
import errors.ErrorLogger
import functions.NoArgFunction
import locales.LocaleSets
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serializers.ArraySerializer
import serializers.IntSerializer
import serializers.StringSerializer
import strings.StringChecks
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView

/**
 * Shared supplier: the [id] selects which value [invoke] produces.
 */
class DomainSupplier(
    @JvmField val id: Int
) : NoArgFunction {

    /**
     * Dispatches on id with a when expression and evaluates only the matching branch on each call.
     * The return type is Any? because the branches produce unrelated types and id 13 can yield
     * null, so a caller that needs the concrete type has to cast the result to the type its id
     * produces. Nothing is cached here, so every call builds new key, descriptor and serializer
     * objects for ids 4 to 11, 13 and 14.
     */
    override fun invoke(): Any? = when(id) {
        // Id 0 forwards to Stats with no arguments and returns its result unchanged, so any
        // exception from that call leaves invoke as well.
        0 -> Stats.nextClosedLocalAccessingFileNoSuspend()

        // Id 1 yields UnitResult reached through the long-click menu presenter type, with no
        // arguments, and returns it as is.
        1 -> BsUserLongClickMenuPresenter.UnitResult()

        // Id 2 calls the top-level function imported from the timeline presenter package and
        // passes its return value straight through.
        2 -> scrollToBottomActionTitle()

        // Id 3 calls showDeleteConfirmMessage on DraftListPresenter with no arguments and returns
        // its result directly, so any exception it throws propagates out of invoke.
        3 -> DraftListPresenter.showDeleteConfirmMessage()

        // String resources: one entry (offset, length) per localized file, the last one for the default values
        4 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(
                    LocaleSets.languageSet("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    4417L,
                    49L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    5773L,
                    81L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    4789L,
                    45L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    4205L,
                    49L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    4201L,
                    49L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    4201L,
                    49L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    4794L,
                    45L,
                ),
            )),
            "string:add_search_tab_to_home_finish",
        )

        // Id 5 repeats the seven-entry layout of id 4 for a different key, and only the two
        // numbers after each path change between cases. For example, the es entry here carries
        // 112308 and 78, while the default values file carries 103899 and 54. Entries are written
        // out in each case rather than shared, so adding a new locale file means adding an entry
        // to every case separately.
        5 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(
                    LocaleSets.languageSet("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    112308L,
                    78L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    143862L,
                    66L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    109872L,
                    66L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    97709L,
                    66L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    98183L,
                    66L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    98114L,
                    66L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    103899L,
                    54L,
                ),
            )),
            "string:menu_add_user_list_to_home",
        )

        // Id 6 uses the same seven files. The three Chinese entries share the second number 64 but
        // have distinct first numbers 110975, 111525 and 111203, so entries cannot be copied
        // between files even when their second values match. The region-qualified sets pair a
        // LanguageQualifier with a RegionQualifier, while the plain languages use
        // LocaleSets.languageSet.
        6 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(
                    LocaleSets.languageSet("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    127082L,
                    76L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    160784L,
                    72L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    124490L,
                    60L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    110975L,
                    64L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    111525L,
                    64L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    111203L,
                    64L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    117101L,
                    68L,
                ),
            )),
            "string:misskey_use_old_auth",
        )

        // Id 7's numbers vary widely between files: the second value is 117 for ja, 105 for ko and
        // 77 for the default file. Each pair therefore belongs only to the path on its own line,
        // and editing one file's contents leaves the other entries' numbers untouched.
        7 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(
                    LocaleSets.languageSet("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    156219L,
                    85L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    196935L,
                    117L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    154591L,
                    105L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    136756L,
                    89L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    137318L,
                    89L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    136876L,
                    81L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    143688L,
                    77L,
                ),
            )),
            "string:renote_confirm_message_in_channel",
        )

        // Id 8 keeps the same file order: es, ja, ko, zh-rHK, zh-rTW, zh and the root file. Each
        // region-qualified set is built from an array typed as LocaleQualifier, so the language
        // and region qualifiers end up in one set. Which entry applies to a given device locale is
        // left to the code that reads this key.
        8 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(
                    LocaleSets.languageSet("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    175674L,
                    94L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    220644L,
                    70L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    174158L,
                    86L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    153495L,
                    70L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    154141L,
                    70L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    153591L,
                    70L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    161609L,
                    82L,
                ),
            )),
            "string:theme_preview_post_others_post",
        )

        // Id 9 follows the same pattern. Here the first numbers are much smaller than in ids 5 to
        // 8, for example 29018 for es against 156219 in id 7, because each key has its own numbers
        // in every file.
        9 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(
                    LocaleSets.languageSet("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    29018L,
                    67L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    35761L,
                    91L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    29378L,
                    75L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    25534L,
                    63L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    25586L,
                    63L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    25384L,
                    63L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    26902L,
                    59L,
                ),
            )),
            "string:config_color_label_select_color",
        )

        // Id 10 shows that the second value depends on both file and key: ja has 172, while es and
        // ko both have 40 and the four remaining entries have 56.
        10 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(
                    LocaleSets.languageSet("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    60134L,
                    40L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    79400L,
                    172L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    58426L,
                    40L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    51823L,
                    56L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    52429L,
                    56L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    52272L,
                    56L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    55429L,
                    56L,
                ),
            )),
            "string:config_show_pinned_tweet_summary",
        )

        // Id 11 is the last resource case. Five of its seven entries share the second value 73,
        // while es has 85 and ja has 113, and its string argument names the key that this
        // StringResourceKey carries.
        11 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(
                    LocaleSets.languageSet("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    84145L,
                    85L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    109334L,
                    113L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    81401L,
                    73L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    72518L,
                    73L,
                ),
                ResourceFileEntry(
                    SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    72968L,
                    73L,
                ),
                ResourceFileEntry(
                    LocaleSets.languageSet("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    72959L,
                    73L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    77163L,
                    73L,
                ),
            )),
            "string:cross_post_select_account_message",
        )

        // Id 12 returns the map built by HashtagEmojiFormatter. Because invoke keeps nothing
        // between calls, each call with this id runs the build again unless the formatter keeps
        // its own result.
        12 -> HashtagEmojiFormatter.buildHashtagToFilepathMap()

        // Class descriptor with a single "days" element; blank serial names are rejected
        13 -> {
            // Starts as an empty array of type parameters, which is converted to a list below, so
            // the descriptor is created with an empty type parameter list.
            val typeParameters = emptyArray<ItemFormatter>()
            // The check runs on the same literal that is passed to the builder and the descriptor,
            // so that literal alone decides which branch runs. Changing the serial name in only
            // one of these three places would make the check and the built descriptor disagree.
            if (!StringChecks.isBlank("kotlinx.datetime.DayBased")) {
                // The builder collects element names and their descriptors under the serial name
                // before the descriptor itself is constructed.
                val builder = ClassDescriptorBuilder("kotlinx.datetime.DayBased")
                // Adds the single element named days, described by the Int serializer's
                // descriptor. This call has to come before the constructor below, which reads the
                // element count from builder.elementNames.
                builder.element("days", IntSerializer.descriptor)
                // Builds the descriptor with the class kind, the element count taken from the
                // builder after days was added, the empty type parameter list and the builder
                // itself. That makes the descriptor the branch's value.
                SerialDescriptorImpl(
                    "kotlinx.datetime.DayBased",
                    DescriptorKind.ClassKind,
                    builder.elementNames.size,
                    SetUtils.toList(typeParameters),
                    builder,
                )
            } else {
                // Reports the blank-name rule through ErrorLogger. If fail returns instead of
                // throwing, the branch continues to the null below.
                ErrorLogger.fail("Blank serial names are prohibited")
                // Null becomes the branch value in that case, which is one reason invoke is
                // declared to return Any?.
                null
            }
        }

        // Id 14 pairs String::class with the String element serializer to form an array
        // serializer, and a new one is built on each call. Any other id, including negative ones,
        // falls through to the else branch that follows.
        14 -> ArraySerializer(String::class, StringSerializer)

        else -> FeedDefsGeneratorView.a()
    }
}
