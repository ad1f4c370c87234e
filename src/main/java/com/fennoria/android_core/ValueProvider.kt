/*
 * Maps one fixed integer to one value, produced on demand when the object is called as a
 * no-argument function. A ValueProvider keeps only the immutable indicator, so a given instance
 * selects the same branch on every call, but the branch's expression is evaluated again each time.
 * Cases 0 to 4 return values computed or held elsewhere in the app. Cases 5 to 12 each build a
 * StringResourceKey holding seven locale-qualified file entries. Cases 13 and 14 return a unit
 * marker and a String type token, and every other number falls through to FeedPost.b().
 */
package com.fennoria.android_core

import collections.RootLocale
import collections.SetUtils
import com.fennoria.domain.TPColor
import com.fennoria.pf_bsky.timeline.presenter.unitAction
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyEmojiReactionUseCase
import common.UnitValue
import function.NoArgFunction
import locale.LocaleSets
import resources.LanguageQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serialization.StringSerializer
import serialization.TypeToken
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

// Returns the value selected by [indicator]; 5..12 build localized string resource keys.
class ValueProvider(
    val indicator: Int,
) : NoArgFunction<Any?> {

    /**
     * Produces its result by evaluating exactly one branch of the when below, chosen by indicator.
     * Nothing is memoized, so branches that construct objects (5 to 12 and 14) return a new
     * instance on each call. Because the declared type is Any?, a caller must cast the result
     * itself, and a cast to the wrong type fails at the caller, not here. Renumbering or
     * reordering branches changes what every instance built with that number returns.
     */
    override fun invoke(): Any? {
        // Compares indicator by equality against each constant in turn, and only the matched
        // branch's expression runs. For example, indicator 7 builds just the
        // notification_create_token key, and none of the other seven keys are constructed. Any
        // value with no branch of its own, such as -1 or 15, goes to the else branch.
        return when (indicator) {
            // Called anew on every invoke, so its result reflects whatever state that function
            // reads at call time rather than the state when this provider was created.
            0 -> describeXModeDisabled()
            // A factory call made on each invoke. Whatever it returns is passed straight back with
            // no caching here.
            1 -> TPColor.createDefaultTabIconColorSideMenu()
            // Returns the referenced unitAction value itself without calling it, so the caller
            // receives the action object and decides when to run it.
            2 -> unitAction
            // Like case 2, hands back the refreshAction held by MkyAntennasViewModel as a value.
            // No view model method runs at this point.
            3 -> MkyAntennasViewModel.refreshAction
            // Reads completionMessage from MkyEmojiReactionUseCase at invoke time, so a change to
            // that property between calls is visible in later results.
            4 -> MkyEmojiReactionUseCase.completionMessage
            // Builds the key for add_user_list_to_home_already_added from seven entries, one per
            // resource folder. Plain languages (es, ja, ko, zh) use LocaleSets.ofLanguage, the
            // Hong Kong and Taiwan variants pair LanguageQualifier("zh") with a RegionQualifier,
            // and the unsuffixed values folder uses RootLocale. In every entry the folder suffix
            // must agree with its qualifiers: values-zh-rHK goes with zh plus HK. The sizes here
            // are 71 for es, 83 for ja, 67 for ko and 63 for the other four.
            5 -> StringResourceKey(
                id = "string:add_user_list_to_home_already_added",
                items = SetUtils.of(
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("es"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 4731L,
                        size = 71L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ja"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 6103L,
                        size = 83L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ko"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 5059L,
                        size = 67L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 4463L,
                        size = 63L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 4459L,
                        size = 63L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("zh"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 4459L,
                        size = 63L
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 5044L,
                        size = 63L
                    )
                )
            )
            // Key for list_member_destroyed, following the same seven-folder pattern as case 5.
            // Each file path carries its own offset, so one string id sits at a different offset
            // in each file, for example 109468 for es and 140177 for ja. The sizes are 41
            // everywhere except ja, which is 53. An edit to one language's file therefore only
            // requires updating that language's entry.
            6 -> StringResourceKey(
                id = "string:list_member_destroyed",
                items = SetUtils.of(
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("es"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 109468L,
                        size = 41L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ja"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 140177L,
                        size = 53L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ko"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 107016L,
                        size = 41L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 95037L,
                        size = 41L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 95511L,
                        size = 41L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("zh"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 95442L,
                        size = 41L
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 101226L,
                        size = 41L
                    )
                )
            )
            // Key for notification_create_token. It has the largest sizes among these keys: ja is
            // 285, ko 221, es and root 197 each, and the three zh entries 181 each. Entries for
            // the same language share a filePath with the other keys but never share an offset,
            // since each key holds its own offset into that file.
            7 -> StringResourceKey(
                id = "string:notification_create_token",
                items = SetUtils.of(
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("es"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 132468L,
                        size = 197L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ja"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 168174L,
                        size = 285L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ko"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 129988L,
                        size = 221L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 115913L,
                        size = 181L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 116487L,
                        size = 181L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("zh"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 116097L,
                        size = 181L
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 121983L,
                        size = 197L
                    )
                )
            )
            // Key for renoted_by_user_to_channel, with the same seven qualifier sets as the cases
            // above. The sizes vary by folder: es 66, ja 94, ko 86, the three zh entries 62 each
            // and root 66. This shows each entry's size has to be kept in step with its own file,
            // independently of the other languages.
            8 -> StringResourceKey(
                id = "string:renoted_by_user_to_channel",
                items = SetUtils.of(
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("es"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 156450L,
                        size = 66L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ja"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 197298L,
                        size = 94L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ko"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 154870L,
                        size = 86L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 136987L,
                        size = 62L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 137549L,
                        size = 62L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("zh"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 137099L,
                        size = 62L
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 143907L,
                        size = 66L
                    )
                )
            )
            // Key for theme_preview_post_reposted_text_fennoria. The root entry's size of 133
            // matches the three zh entries, while es and ko are 141 and ja is 169. Its root offset
            // of 162038 lies above the root offsets of the other keys in this method.
            9 -> StringResourceKey(
                id = "string:theme_preview_post_reposted_text_fennoria",
                items = SetUtils.of(
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("es"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 176147L,
                        size = 141L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ja"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 221133L,
                        size = 169L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ko"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 174631L,
                        size = 141L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 153912L,
                        size = 133L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 154558L,
                        size = 133L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("zh"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 154008L,
                        size = 133L
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 162038L,
                        size = 133L
                    )
                )
            )
            // Key for config_confirm_settings_category. The root entry is the only one with size
            // 64; ja, zh-rHK, zh-rTW and zh are 56, and es and ko are 60. A new locale folder
            // needs an eighth entry with its own path, qualifiers, offset and size added to this
            // set.
            10 -> StringResourceKey(
                id = "string:config_confirm_settings_category",
                items = SetUtils.of(
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("es"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 29388L,
                        size = 60L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ja"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 36187L,
                        size = 56L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ko"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 29752L,
                        size = 60L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 25880L,
                        size = 56L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 25932L,
                        size = 56L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("zh"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 25730L,
                        size = 56L
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 27252L,
                        size = 64L
                    )
                )
            )
            // Key for config_show_action_buttons, built the same way. Its sizes are es 70, ja 86,
            // ko 62, the three zh entries 58 each and root 62. Like every key in this method, it
            // lists exactly one entry per folder, so no two entries share a filePath.
            11 -> StringResourceKey(
                id = "string:config_show_action_buttons",
                items = SetUtils.of(
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("es"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 56046L,
                        size = 70L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ja"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 73460L,
                        size = 86L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ko"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 54754L,
                        size = 62L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 48259L,
                        size = 58L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 48865L,
                        size = 58L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("zh"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 48720L,
                        size = 58L
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 51857L,
                        size = 62L
                    )
                )
            )
            // Key for drawer_close. All seven sizes are equal at 28 while all seven offsets
            // differ, from 79302 for zh-rHK to 118862 for ja. Equal sizes across languages
            // therefore do not imply equal offsets, and each value still has to be taken from its
            // own file.
            12 -> StringResourceKey(
                id = "string:drawer_close",
                items = SetUtils.of(
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("es"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 92197L,
                        size = 28L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ja"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 118862L,
                        size = 28L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("ko"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 89409L,
                        size = 28L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("HK")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 79302L,
                        size = 28L
                    ),
                    ResourceFileEntry(
                        qualifiers = SetUtils.of(LanguageQualifier("zh"), RegionQualifier("TW")),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 79760L,
                        size = 28L
                    ),
                    ResourceFileEntry(
                        qualifiers = LocaleSets.ofLanguage("zh"),
                        filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 79735L,
                        size = 28L
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 84539L,
                        size = 28L
                    )
                )
            )
            // Returns the UnitValue object itself, so every call and every instance with indicator
            // 13 yield that same referenced value.
            13 -> UnitValue
            // Builds a new TypeToken on each call that pairs the String class with
            // StringSerializer.INSTANCE. The type argument, the class literal and the serializer
            // all refer to String, and changing one without the others would leave the token's
            // parts describing different types.
            14 -> TypeToken<String>(String::class, StringSerializer.INSTANCE)
            else -> FeedPost.b()
        }
    }
}
