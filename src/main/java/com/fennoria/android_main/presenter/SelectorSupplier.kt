/*
 * Turns an integer fixed at construction into one supplied value, returned by the no-argument
 * invoke of NoArgFunction. Selectors 0 to 4 forward to functions in other modules. Selector 5
 * builds a type token and 6 builds a default holder. Selectors 7 to 13 each build a localized
 * string resource key from seven file entries. Every other number falls through to a drawable
 * reference. The only state is the immutable selector, so invoke can be called any number of times
 * in any order, and each call re-runs the chosen branch; the secondary constructor pins the
 * selector to 6.
 */
package com.fennoria.android_main.presenter

import androidx.work.impl.WorkDatabase_Impl
import collections.RootLocale
import collections.SetUtils
import com.google.android.gms.internal.ads.ga0
import com.fennoria.custom_emoji_picker.getPickerLabelText
import com.fennoria.pf_bsky.timeline.util.ThreadGateUtil2
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.publish_common.presenter.PublishDelegate
import defaults.DefaultValueHolder
import functions.NoArgFunction
import locales.LocaleSets
import resources.DrawableResourceRef
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serializers.StringSerializer
import serializers.TypeToken

// Supplies the value chosen by the selector each time it is invoked.
class SelectorSupplier(
    val selector: Int,
) : NoArgFunction {
    // Always supplies the default value holder.
    constructor(selector: WorkDatabase_Impl) : this(6)

    /**
     * Because selector is a val, one instance always takes the same branch on every call. The
     * result is typed Any, so callers must cast it to what their branch yields: StringResourceKey
     * for 7 to 13, or DrawableResourceRef for any number outside 0 to 13. Branches 5 onward call a
     * constructor each time rather than returning a stored object, so two calls on one instance
     * yield two distinct objects.
     */
    override fun invoke(): Any =
        when (selector) {
            // Selectors 0 through 4 forward to functions defined elsewhere and return whatever
            // those functions return, with no caching in this class. Any exception they throw
            // passes straight out of invoke, since nothing here catches it.
            0 -> BottomToolbarPresenter.moveToHomeTabMessage()
            // getPickerLabelText is a top-level function imported from the custom emoji picker
            // module, so this branch needs no receiver object.
            1 -> getPickerLabelText()
            // Called on the type name ThreadGateUtil2, so no instance of it is created by this
            // class for the call.
            2 -> ThreadGateUtil2.getReplyDisabledMessage()
            // The value here is whatever provideCustomEmojiPickerPresenter2 returns; nothing in
            // this class checks its type, so callers relying on selector 3 must know that type
            // themselves.
            3 -> MkyTimelineViewModel.provideCustomEmojiPickerPresenter2()
            // The return value of logoClickLogMessage is passed back unchanged, and this class
            // adds no side effects of its own around the call.
            4 -> PublishDelegate.logoClickLogMessage()
            5 -> {
                // Pairs the String class reference with StringSerializer in a new TypeToken on
                // every call, so code that reads selector 5 always gets a token built for String;
                // changing either argument alone would leave the class and serializer mismatched.
                TypeToken(String::class, StringSerializer)
            }
            // Selector 6 is also the value the secondary constructor fixes, so an instance built
            // from a WorkDatabase_Impl always lands here and the database argument itself is never
            // read.
            6 -> {
                // Built with no arguments, so every call yields a new DefaultValueHolder that
                // shares nothing with earlier results.
                DefaultValueHolder()
            }
            // Selectors 7 to 13 share one shape: a StringResourceKey whose items set holds seven
            // ResourceFileEntry values. There is one entry each for es, ja, ko, zh with region HK,
            // zh with region TW, plain zh and RootLocale, plus a key string naming the entry. The
            // same seven file paths recur under every key, so within one file only the offset and
            // length pairs tell one key's entry apart from another's.
            7 -> {
                // Worked example for this key: the es entry starts at offset 98779 with length 28,
                // so offset plus length gives 98807. The ja entry is twice as long at 56, giving
                // 127226 plus 56 equals 127282, while every other locale here uses 28. A new
                // locale entry must keep its path folder suffix and its qualifiers in agreement,
                // as the values-es folder agrees with LocaleSets.ofLanguage("es").
                StringResourceKey(
                    items =
                        SetUtils.createSet(
                            arrayOf(
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("es"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                    offset = 98779L,
                                    length = 28L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ja"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                    offset = 127226L,
                                    length = 56L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ko"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                    offset = 96179L,
                                    length = 28L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("HK"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                    offset = 85328L,
                                    length = 28L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("TW"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                    offset = 85790L,
                                    length = 28L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("zh"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                    offset = 85745L,
                                    length = 28L,
                                ),
                                ResourceFileEntry(
                                    locales = RootLocale,
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                    offset = 90879L,
                                    length = 28L,
                                ),
                            ),
                        ),
                    key = "string:exported",
                )
            }
            // Selector 8 keeps the same seven-entry layout. Here es and ja share length 51, ko has
            // 55, and the three zh entries and the root entry share 47. Lengths are set per locale
            // and per key, so copying them from another key or locale when editing would misplace
            // the span.
            8 -> {
                // The HK and TW entries combine LanguageQualifier("zh") with a RegionQualifier in
                // one set, which keeps them distinct from the plain zh entry built by
                // LocaleSets.ofLanguage("zh") alone.
                StringResourceKey(
                    items =
                        SetUtils.createSet(
                            arrayOf(
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("es"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                    offset = 120499L,
                                    length = 51L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ja"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                    offset = 153333L,
                                    length = 51L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ko"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                    offset = 118043L,
                                    length = 55L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("HK"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                    offset = 105184L,
                                    length = 47L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("TW"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                    offset = 105682L,
                                    length = 47L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("zh"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                    offset = 105416L,
                                    length = 47L,
                                ),
                                ResourceFileEntry(
                                    locales = RootLocale,
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                    offset = 111322L,
                                    length = 47L,
                                ),
                            ),
                        ),
                    key = "string:menu_share_post_bluesky",
                )
            }
            // Selector 9 spreads its lengths widely within one key: ja at 105, es at 97, ko at 93,
            // root at 89 and each of the three zh entries at 65.
            9 -> {
                // An offset only has meaning together with its own path. The root entry at 131097
                // and the es entry at 142178 sit in different files and cannot be compared, so
                // when reordering entries, move each offset and length with its path and
                // qualifiers.
                StringResourceKey(
                    items =
                        SetUtils.createSet(
                            arrayOf(
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("es"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                    offset = 142178L,
                                    length = 97L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ja"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                    offset = 180332L,
                                    length = 105L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ko"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                    offset = 139918L,
                                    length = 93L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("HK"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                    offset = 124923L,
                                    length = 65L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("TW"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                    offset = 125521L,
                                    length = 65L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("zh"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                    offset = 125107L,
                                    length = 65L,
                                ),
                                ResourceFileEntry(
                                    locales = RootLocale,
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                    offset = 131097L,
                                    length = 89L,
                                ),
                            ),
                        ),
                    key = "string:publish_account_not_found",
                )
            }
            // Selector 10 has the lowest offsets of the string keys here, all below 23000. Among
            // its zh entries only zh-TW differs, at length 131 against 123 for zh-HK and plain zh.
            10 -> {
                // As a trace, the root entry starts at 16881 with length 135, and 16881 plus 135
                // gives 16881 + 135 = 17016. The ja entry starts at 22088 with length 167, and
                // 22088 plus 167 gives 22255.
                StringResourceKey(
                    items =
                        SetUtils.createSet(
                            arrayOf(
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("es"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                    offset = 17709L,
                                    length = 135L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ja"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                    offset = 22088L,
                                    length = 167L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ko"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                    offset = 18357L,
                                    length = 135L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("HK"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                    offset = 15769L,
                                    length = 123L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("TW"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                    offset = 15801L,
                                    length = 131L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("zh"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                    offset = 15785L,
                                    length = 123L,
                                ),
                                ResourceFileEntry(
                                    locales = RootLocale,
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                    offset = 16881L,
                                    length = 135L,
                                ),
                            ),
                        ),
                    key = "string:cannot_retweet_blocked_user",
                )
            }
            // Selector 11 gives every entry length 38 except ja at 82. This is the same pattern as
            // selector 7, where ja was also the only locale with a different length.
            11 -> {
                // The L suffix makes each literal a Long. For ja, offset 236290 plus length 82
                // gives 236372, the highest end value among the string entries in this class.
                StringResourceKey(
                    items =
                        SetUtils.createSet(
                            arrayOf(
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("es"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                    offset = 188581L,
                                    length = 38L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ja"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                    offset = 236290L,
                                    length = 82L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ko"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                    offset = 187165L,
                                    length = 38L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("HK"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                    offset = 164958L,
                                    length = 38L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("TW"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                    offset = 165713L,
                                    length = 38L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("zh"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                    offset = 165139L,
                                    length = 38L,
                                ),
                                ResourceFileEntry(
                                    locales = RootLocale,
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                    offset = 173868L,
                                    length = 38L,
                                ),
                            ),
                        ),
                    key = "string:visibility_private",
                )
            }
            // Selector 12 has the longest ja entry of any key here at 213, almost twice the es
            // length of 109. With ko at 93, root at 77, zh-TW at 73 and zh-HK and zh at 69, it
            // uses six distinct lengths, more than any other string key.
            12 -> {
                // As in every string key, the array lists the two region-qualified zh entries
                // before plain zh and ends with RootLocale, and SetUtils.createSet receives the
                // entries in that order.
                StringResourceKey(
                    items =
                        SetUtils.createSet(
                            arrayOf(
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("es"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                    offset = 41296L,
                                    length = 109L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ja"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                    offset = 54466L,
                                    length = 213L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ko"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                    offset = 41160L,
                                    length = 93L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("HK"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                    offset = 36252L,
                                    length = 69L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("TW"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                    offset = 36336L,
                                    length = 73L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("zh"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                    offset = 36098L,
                                    length = 69L,
                                ),
                                ResourceFileEntry(
                                    locales = RootLocale,
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                    offset = 38959L,
                                    length = 77L,
                                ),
                            ),
                        ),
                    key = "string:config_mute_users_message",
                )
            }
            // Selector 13 uses length 91 for es, ja, ko and zh-TW, 83 for zh-HK and plain zh, and
            // 75 for root.
            13 -> {
                // This is the last string branch. Another string needs its own when arm above
                // else, because any number not listed, including 14 and every negative number,
                // drops to the drawable branch instead of failing.
                StringResourceKey(
                    items =
                        SetUtils.createSet(
                            arrayOf(
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("es"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                    offset = 74719L,
                                    length = 91L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ja"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                    offset = 97957L,
                                    length = 91L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("ko"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                    offset = 72231L,
                                    length = 91L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("HK"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                    offset = 64360L,
                                    length = 83L,
                                ),
                                ResourceFileEntry(
                                    locales =
                                        SetUtils.createSet(
                                            arrayOf<LocaleQualifier>(
                                                LanguageQualifier("zh"),
                                                RegionQualifier("TW"),
                                            ),
                                        ),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                    offset = 64742L,
                                    length = 91L,
                                ),
                                ResourceFileEntry(
                                    locales = LocaleSets.ofLanguage("zh"),
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                    offset = 64813L,
                                    length = 83L,
                                ),
                                ResourceFileEntry(
                                    locales = RootLocale,
                                    resourceKey = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                    offset = 68418L,
                                    length = 75L,
                                ),
                            ),
                        ),
                    key = "string:config_use_internal_image_edit_tool",
                )
            }
            else -> {
                // Reached for any selector outside 0 to 13, so selector 14 and selector -1 both
                // return this drawable reference. Unlike the string keys, it holds a single
                // RootLocale entry wrapped by ga0.f rather than SetUtils.createSet. It uses -1 for
                // both offset and length, whereas every string entry uses positive values. Its
                // path names an xml file under a drawable folder rather than a strings file.
                DrawableResourceRef(
                    items =
                        ga0.f(
                            ResourceFileEntry(
                                locales = RootLocale,
                                resourceKey = "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_content_copy_24.xml",
                                offset = -1L,
                                length = -1L,
                            ),
                        ),
                    drawableName = "drawable:baseline_content_copy_24",
                )
            }
        }
}
