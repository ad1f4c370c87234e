/*
 * Turns a fixed integer index into one value produced on demand. The index is set once at
 * construction, and each call to invoke switches on it. Indices 0 to 2 forward to members of three
 * other classes. Index 3 builds a type token for String, indices 4 to 10 build string resource
 * keys that each list seven per-locale strings files, and index 11 builds a drawable reference
 * with a single root entry. Any other index, negative or above 11, falls through to the token
 * parser's lazyInit. The class keeps no state beyond its index, and the result is typed Any?, so
 * each caller must cast it to the type its own index yields.
 */
package com.fennoria.android_main.presenter

import com.google.android.gms.internal.ads.ga0
import com.fennoria.publish_mky.MisskeyPublishActivity
import com.fennoria.ui_core.usecase.NotificationDelegate
import locales.LocaleSets
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import functions.NoArgFunction
import serializers.StringSerializer
import serializers.TypeToken
import resources.DrawableResourceRef
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import collections.RootLocale
import collections.SetUtils

// Returns the value selected by index when invoked.
class IndexedSupplier2(val index: Int) : NoArgFunction<Any?> {
    /**
     * invoke reads only the immutable index, so repeated calls on one instance always take the
     * same branch. Cases 3 to 11 run a constructor on every call, so each call builds a fresh
     * object and nothing is cached here. A caller that needs one shared instance has to keep the
     * result itself.
     */
    override fun invoke(): Any? {
        // The else branch makes the when exhaustive, so no index throws here. An index outside 0
        // to 11, such as 12 or -1, does not fail. It returns whatever MfmTokenParser.lazyInit
        // returns, and a caller expecting a resource key would only find the mismatch when it
        // casts the result. Adding a new case means picking an index that is not yet used, since
        // the first matching branch wins.
        return when (index) {
            // Index 0 returns the result of BottomToolbarPresenter.newPostTwoMessage unchanged.
            // This class adds no wrapping, caching or error handling around it, so any exception
            // from the callee reaches the caller of invoke directly.
            0 -> BottomToolbarPresenter.newPostTwoMessage()
            // Index 1 is called on the class name rather than an instance. It therefore resolves
            // to a companion, object or static member and needs no activity instance to run. Its
            // return value is passed back as is.
            1 -> MisskeyPublishActivity.permissionRationaleLog()
            // Index 2 delegates to a member of NotificationDelegate in the same way. If that
            // member returns Unit, then Unit is the value the caller of invoke receives.
            2 -> NotificationDelegate.clearBlueskyAuthErrorMessage()
            // Index 3 returns a new TypeToken. Its class argument, String::class, and its
            // serializer argument, StringSerializer, both refer to String. Changing one of them
            // without the other would give a token whose two parts name different types.
            3 -> TypeToken(String::class, StringSerializer)
            // Indices 4 to 10 share one layout: a StringResourceKey whose allFiles set holds seven
            // ResourceFileEntry values, always in the order es, ja, ko, zh-HK, zh-TW, zh and root.
            // Single-language entries use LocaleSets.of. The two regional Chinese entries build
            // their qualifier set from a LanguageQualifier plus a RegionQualifier. The default
            // file uses RootLocale. Each filePath folder matches its qualifiers; for example,
            // values-zh-rHK pairs with zh plus HK. For this key the es entry has offset 98721 and
            // length 57, while the ja entry has 126894 and 93. The offset and length pairs are
            // therefore set per entry and cannot be copied from one locale to another.
            4 -> StringResourceKey(
                allFiles = SetUtils.setOf(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.of("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 98721L,
                            length = 57L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 126894L,
                            length = 93L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 96121L,
                            length = 57L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 85270L,
                            length = 57L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 85732L,
                            length = 57L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 85687L,
                            length = 57L
                        ), ResourceFileEntry(
                            qualifiers = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 90515L,
                            length = 57L
                        )
                    )
                ), key = "string:exclude_channel_notes"
            )
            // Index 5 uses the same seven-entry layout for the key
            // string:menu_show_favorite_users_like. Here the lengths differ across most locales:
            // 53 for the root file, 61 for es, 69 for ko, 61 for zh-TW and 81 for ja. Like the
            // offsets, the length belongs to each entry rather than to the key as a whole.
            5 -> StringResourceKey(
                allFiles = SetUtils.setOf(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.of("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 121337L,
                            length = 61L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 154323L,
                            length = 81L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 118877L,
                            length = 69L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 105954L,
                            length = 57L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 106460L,
                            length = 61L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 106186L,
                            length = 57L
                        ), ResourceFileEntry(
                            qualifiers = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 112096L,
                            length = 53L
                        )
                    )
                ), key = "string:menu_show_favorite_users_like"
            )
            // Index 6 builds the key string:profile_tweets. Every entry has length 30 except ja,
            // which has 38. Editing one locale's values therefore leaves the other six untouched,
            // because each entry is a separate constructor call.
            6 -> StringResourceKey(
                allFiles = SetUtils.setOf(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.of("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 142038L,
                            length = 30L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 180164L,
                            length = 38L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 139766L,
                            length = 30L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 124783L,
                            length = 30L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 125381L,
                            length = 30L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 124967L,
                            length = 30L
                        ), ResourceFileEntry(
                            qualifiers = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 130961L,
                            length = 30L
                        )
                    )
                ), key = "string:profile_tweets"
            )
            // Index 7, string:browser_exit_confirm_message, has two entries with the same offset
            // 10815 and length 72: the zh-HK entry and the plain zh entry. They name different
            // files, values-zh-rHK and values-zh, so the matching numbers do not make them the
            // same entry. The file path decides which data each pair belongs to.
            7 -> StringResourceKey(
                allFiles = SetUtils.setOf(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.of("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 12067L,
                            length = 68L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 14882L,
                            length = 88L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 12339L,
                            length = 84L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 10815L,
                            length = 72L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 10831L,
                            length = 72L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 10815L,
                            length = 72L
                        ), ResourceFileEntry(
                            qualifiers = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 11819L,
                            length = 72L
                        )
                    )
                ), key = "string:browser_exit_confirm_message"
            )
            // Index 8 builds string:visibility_mky_public. Six entries have length 37 and ja has
            // 93. The offsets grow in no shared pattern across files, for example 188462 for es
            // against 173749 for root. Each offset only makes sense alongside its own filePath.
            8 -> StringResourceKey(
                allFiles = SetUtils.setOf(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.of("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 188462L,
                            length = 37L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 236011L,
                            length = 93L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 187046L,
                            length = 37L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 164839L,
                            length = 37L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 165594L,
                            length = 37L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 165020L,
                            length = 37L
                        ), ResourceFileEntry(
                            qualifiers = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 173749L,
                            length = 37L
                        )
                    )
                ), key = "string:visibility_mky_public"
            )
            // Index 9 builds string:config_mute_to_reply_conversation_summary. All entries have
            // length 49 except ja, which has 77. The regional zh entries again carry their own
            // offsets, 36089 for HK and 36173 for TW, separate from 35935 for plain zh.
            9 -> StringResourceKey(
                allFiles = SetUtils.setOf(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.of("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 41109L,
                            length = 49L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 54255L,
                            length = 77L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 40989L,
                            length = 49L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 36089L,
                            length = 49L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 36173L,
                            length = 49L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 35935L,
                            length = 49L
                        ), ResourceFileEntry(
                            qualifiers = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 38784L,
                            length = 49L
                        )
                    )
                ), key = "string:config_mute_to_reply_conversation_summary"
            )
            // Index 10 builds string:config_user_icon_thumbnail_category. Here the zh-TW offset,
            // 65963, is lower than the plain zh offset, 66010, even though zh-TW is listed first.
            // The fixed listing order of the entries is therefore not tied to their offsets. The
            // lengths also differ: 59 for zh-HK, 63 for zh-TW and 59 for zh.
            10 -> StringResourceKey(
                allFiles = SetUtils.setOf(
                    arrayOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.of("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 76192L,
                            length = 55L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 99786L,
                            length = 75L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 73512L,
                            length = 55L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("HK")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 65573L,
                            length = 59L
                        ), ResourceFileEntry(
                            qualifiers = SetUtils.setOf(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier("zh"),
                                    RegionQualifier("TW")
                                )
                            ), filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 65963L,
                            length = 63L
                        ), ResourceFileEntry(
                            qualifiers = LocaleSets.of("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 66010L,
                            length = 59L
                        ), ResourceFileEntry(
                            qualifiers = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 69715L,
                            length = 55L
                        )
                    )
                ), key = "string:config_user_icon_thumbnail_category"
            )
            // Index 11 returns a DrawableResourceRef instead of a string key. Its allFiles is
            // built through ga0.f rather than SetUtils.setOf and holds just one RootLocale entry,
            // so this drawable has no locale variants. The path points to an xml file under a
            // drawable folder in a different resources package from the string keys. Both offset
            // and length are -1, where every string entry above uses non-negative values. The key
            // keeps the drawable: prefix, the counterpart of the string: prefix used by indices 4
            // to 10.
            11 -> DrawableResourceRef(
                allFiles = ga0.f(
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        filePath = "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_arrow_drop_down_24.xml",
                        offset = -1L,
                        length = -1L
                    )
                ), key = "drawable:baseline_arrow_drop_down_24"
            )
            else -> MfmTokenParser.lazyInit()
        }
    }
}
