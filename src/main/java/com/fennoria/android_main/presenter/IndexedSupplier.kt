/*
 * Returns a value from a no-argument function whose branch is picked by the integer given to the
 * constructor: thirteen indexed branches plus a fallback. Because `$major` is a val, every call on
 * one instance takes the same branch. Each call re-evaluates that branch, so the constructor
 * branches build a new object every time. Indices 0 to 2 and the fallback delegate to functions
 * defined elsewhere, 3 to 10 build string resource keys, 11 builds a serial descriptor and 12
 * builds a type token. The result is typed Any?, so a caller must know which index it passed in
 * order to cast the value.
 */
package com.fennoria.android_main.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.openByOtherAccountLabel
import descriptors.ClassDescriptorBuilder
import descriptors.ClassKind
import descriptors.ItemFormatter
import descriptors.SerialDescriptorImpl
import errors.ErrorLogger
import functions.NoArgFunction
import locales.LocaleSets
import model.TargetType
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serializers.ElementSerializer
import serializers.TypeToken
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsThreadViewPost

/**
 * Produces one of several values, chosen by the index given at construction.
 */
class IndexedSupplier(@JvmField val `$major`: Int) : NoArgFunction {
    /**
     * Selection is by exact match on `$major` with no range check, so a value outside 0 to 12,
     * including a negative one, is not an error and reaches the else branch at the end. For
     * example, IndexedSupplier(4)() yields the key named string:menu_authorize_follow_request,
     * while IndexedSupplier(13)() and IndexedSupplier(-1)() both take the fallback.
     */
    override operator fun invoke(): Any? = when (`$major`) {
        // Index 0 returns whatever ShowTabConfigMenuPresenter.noOpResult() gives, unchanged;
        // ShowTabConfigMenuPresenter has no import, so it resolves from this same package.
        0 -> ShowTabConfigMenuPresenter.noOpResult()
        // Index 1 forwards the result of MstTimelineViewModel.getBlockUserPresenter22(), which is
        // called again on each invocation because nothing is cached here.
        1 -> MstTimelineViewModel.getBlockUserPresenter22()
        // Index 2 calls the top-level openByOtherAccountLabel() imported from the timeline
        // presenter package and returns its result as is.
        2 -> openByOtherAccountLabel()
        // Indices 3 to 10 share one shape: a StringResourceKey built from a set of seven
        // ResourceFileEntry values and a key name. The entries cover es, ja, ko, zh with HK, zh
        // with TW and plain zh, plus a last entry with an empty qualifier set that points at the
        // unqualified values directory. The two Long arguments are specific to each file and each
        // key.
        3 -> StringResourceKey(
            setOf(
                ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 4530L, 82L),
                ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5906L, 78L),
                ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4882L, 78L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 4306L, 58L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 4302L, 58L),
                ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 4302L, 58L),
                ResourceFileEntry(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4883L, 62L)
            ),
            "string:add_tab_all_tabs_added"
        )
        // The zh-rTW and zh entries here carry different first numbers (98316 and 98247), whereas
        // under index 3 they matched (4302 and 58), so each pair must be taken for its own file
        // and not copied from a neighbouring entry.
        4 -> StringResourceKey(
            setOf(
                ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 112457L, 61L),
                ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 144011L, 73L),
                ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 110009L, 61L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97842L, 61L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 98316L, 61L),
                ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 98247L, 61L),
                ResourceFileEntry(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 104016L, 61L)
            ),
            "string:menu_authorize_follow_request"
        )
        // The HK and TW entries build their qualifier set directly, adding a LocaleQualifier on
        // top of the LanguageQualifier, while the plain zh entry goes through
        // LocaleSets.forLanguage like es, ja and ko.
        5 -> StringResourceKey(
            setOf(
                ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 127855L, 61L),
                ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 161581L, 61L),
                ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125211L, 61L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111660L, 61L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112210L, 61L),
                ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 111888L, 61L),
                ResourceFileEntry(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 117806L, 61L)
            ),
            "string:movie_player_track_selection_high_quality"
        )
        // Here the ja entry has a second number of 129 while the other six have 85, so the numbers
        // vary per entry even within one key.
        6 -> StringResourceKey(
            setOf(
                ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 156364L, 85L),
                ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 197168L, 129L),
                ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 154784L, 85L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136901L, 85L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 137463L, 85L),
                ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 137013L, 85L),
                ResourceFileEntry(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 143821L, 85L)
            ),
            "string:renote_in_channel_confirm_message"
        )
        // The key string is the second constructor argument and is separate from the file paths;
        // the same seven paths repeat for every key from 3 to 10, and only the numbers and the key
        // name change.
        7 -> StringResourceKey(
            setOf(
                ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 175868L, 141L),
                ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 220802L, 165L),
                ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 174340L, 145L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 153649L, 133L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 154295L, 133L),
                ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 153745L, 133L),
                ResourceFileEntry(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 161771L, 133L)
            ),
            "string:theme_preview_post_reposted_text_bluepane"
        )
        // Adding a language to one key means adding a matching entry, with its own path and
        // numbers, inside that key's setOf; other keys are not affected because each branch builds
        // its own set.
        8 -> StringResourceKey(
            setOf(
                ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 29171L, 78L),
                ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 35938L, 78L),
                ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 29535L, 78L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 25679L, 70L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 25731L, 70L),
                ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 25529L, 70L),
                ResourceFileEntry(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 27043L, 74L)
            ),
            "string:config_color_label_select_from_palette"
        )
        // setOf keeps insertion order, so the order written here only fixes the iteration order of
        // the resulting set and does not change which entries exist.
        9 -> StringResourceKey(
            setOf(
                ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 60236L, 39L),
                ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 79650L, 147L),
                ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 58532L, 39L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 51937L, 59L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 52543L, 59L),
                ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 52386L, 59L),
                ResourceFileEntry(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 55543L, 55L)
            ),
            "string:config_show_quote_count_summary"
        )
        // Like the other string branches, this one creates a new StringResourceKey and a new set
        // on every invoke call, so two calls return distinct instances.
        10 -> StringResourceKey(
            setOf(
                ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 84974L, 54L),
                ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 110195L, 54L),
                ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 82194L, 46L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 73207L, 46L),
                ResourceFileEntry(setOf(LanguageQualifier("zh"), LocaleQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 73657L, 46L),
                ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 73640L, 46L),
                ResourceFileEntry(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 77888L, 50L)
            ),
            "string:cross_post_subscription_button"
        )
        // Index 11 yields either a SerialDescriptorImpl or null, so its caller has to handle a
        // null result.
        11 -> {
            // Descriptor of a class with a single "nanoseconds" element
            val typeParameters = emptyArray<ItemFormatter>()
            // The serial name is checked for blankness before anything is built; with a blank name
            // the branch would report an error through ErrorLogger and evaluate to null instead of
            // a descriptor.
            if (!"kotlinx.datetime.TimeBased".isBlank()) {
                // The builder gets the same serial name that is passed to SerialDescriptorImpl
                // below, so the two literals must stay equal when either is changed.
                val builder = ClassDescriptorBuilder("kotlinx.datetime.TimeBased")
                // The nanoseconds element takes its descriptor from ElementSerializer.descriptor,
                // and it has to be added before the builder's element count is read on the next
                // line.
                builder.addElement("nanoseconds", ElementSerializer.descriptor)
                // The element count is builder.elements.size read after the addElement call, and
                // the empty typeParameters array becomes an empty list, so the descriptor is built
                // with no type parameters and ClassKind.Class.
                SerialDescriptorImpl("kotlinx.datetime.TimeBased", ClassKind.Class, builder.elements.size, typeParameters.toList(), builder)
            } else {
                ErrorLogger.reportError("Blank serial names are prohibited")
                // This null becomes the value of the whole if expression, and so of invoke,
                // whenever the blank-name path is taken.
                null
            }
        }
        // Index 12 pairs the KClass of TargetType with TargetType.Instance in a new TypeToken, so
        // the class reference and the instance come from the same type.
        12 -> TypeToken(TargetType::class, TargetType.Instance)
        else -> FeedDefsThreadViewPost.a()
    }
}
