/*
 * Maps a fixed integer case number to a value that is built only when invoke runs. Cases 0 to 3
 * and the fallback return the result of a no-argument static call on another class. Case 4 builds
 * a type token for String. Cases 5 to 11 build string resource keys, and each key lists one entry
 * per locale-specific compose resource file. Case 12 builds a drawable resource reference with a
 * single root-locale entry. caseId is set at construction and is the only state, so one instance
 * can be invoked many times. Cases 4 to 12 construct a new object on every call.
 */
package com.fennoria.db_impl

import collections.RootLocale
import collections.SetUtils
import com.google.android.gms.internal.ads.ImmutableSetHelper
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyEditClipActionUseCase
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mst_lists.MstListsFragment
import functions.NoArgFunction
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import locales.LocaleSets
import resources.DrawableResourceRef
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serializers.StringSerializer
import serializers.TypeToken

/**
 * No-argument callback that produces the value chosen by [caseId].
 */
class SwitchSupplier(
    val caseId: Int,
) : NoArgFunction {
    /**
     * The when expression has an else branch, so every Int gets a result. Values 0 through 12 pick
     * their listed branch, and anything else, including negatives, falls to the final branch.
     * Nothing is cached, so two invocations of case 5 return two separately constructed
     * StringResourceKey instances. Callers should not rely on two results from the same supplier
     * being the same object.
     */
    override fun invoke(): Any? =
        when (caseId) {
            // Cases 0 to 3 each make one static call on another class and return its result as it
            // is. Nothing in invoke catches errors, so any exception raised by that call
            // propagates straight to whoever invoked this supplier.
            0 -> DeleteAllTabRecordsUseCase.deleteLambda()
            1 -> MkyEditClipActionUseCase.editClipLambda()
            2 -> MkyTimelineViewModel.timelineLambda()
            // Case 3 is the last branch that delegates to another class. From case 4 on, each
            // branch constructs its result here.
            3 -> MstListsFragment.listsLambda()
            // Pairs the String class with StringSerializer.INSTANCE in a new TypeToken. The token
            // is new on each call, but the serializer passed in is whatever
            // StringSerializer.INSTANCE refers to when invoke runs.
            4 -> TypeToken(String::class, StringSerializer.INSTANCE)
            // Builds the key for string:failed_to_load_image_and_try_again from seven entries, one
            // per strings file. The files are Spanish, Japanese, Korean, Chinese with region HK,
            // Chinese with region TW, plain Chinese, and RootLocale for the unqualified values
            // folder. The HK and TW entries carry a two-element qualifier set, language plus
            // region. The plain Chinese entry uses languageSet with the language alone, so the
            // three Chinese files are told apart by their qualifier sets. SetUtils.toSet turns the
            // array into the set held by the key.
            5 -> StringResourceKey(
                SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.languageSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            99425L, 154L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            127968L, 170L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            96797L, 170L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            85946L, 106L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            86408L, 106L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            86363L, 106L,
                        ),
                        ResourceFileEntry(
                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            91497L, 114L,
                        ),
                    ),
                ),
                "string:failed_to_load_image_and_try_again",
            )
            // The seven paths are exactly those of case 5. What changes from key to key is the
            // resource name and the pair of numbers given to each entry. The pairs are not shared
            // between keys. For example, the es entry has 99425 and 154 in case 5 but 121736 and
            // 68 here. Copying one key's block to make another therefore needs new numbers for
            // every entry, not just a new name.
            6 -> StringResourceKey(
                SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.languageSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            121736L, 68L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            154802L, 52L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            119292L, 72L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            106349L, 48L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            106859L, 48L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            106581L, 48L,
                        ),
                        ResourceFileEntry(
                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            112475L, 48L,
                        ),
                    ),
                ),
                "string:menu_show_image_only",
            )
            // The pairs also differ from entry to entry inside one key. For this key the ja entry
            // has 176446 and 97 and the root entry has 128171 and 81. Each locale's entry keeps
            // its own pair, and a value from one locale cannot stand in for another.
            7 -> StringResourceKey(
                SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.languageSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            138976L, 101L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            176446L, 97L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            136764L, 105L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            122093L, 77L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            122683L, 77L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            122273L, 77L,
                        ),
                        ResourceFileEntry(
                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            128171L, 81L,
                        ),
                    ),
                ),
                "string:place_activity_location_not_found",
            )
            // The resource name is the last constructor argument and starts with its kind,
            // "string:". Every key built in cases 5 to 11 uses that prefix, while case 12 uses
            // "drawable:". A new string key should keep the prefix in the same form.
            8 -> StringResourceKey(
                SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.languageSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            18172L, 110L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            22615L, 106L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            18824L, 106L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            16148L, 94L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            16196L, 98L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            16160L, 94L,
                        ),
                        ResourceFileEntry(
                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            17288L, 86L,
                        ),
                    ),
                ),
                "string:cannot_send_dm",
            )
            // In this key the three Chinese entries and the root entry all share the second number
            // 38, while their first numbers still differ. Equal values across entries occur in the
            // shown keys, so a repeated number alone does not show that an entry was copied by
            // mistake.
            9 -> StringResourceKey(
                SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.languageSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            188736L, 42L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            236637L, 50L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            187320L, 46L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            165113L, 38L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            165868L, 38L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            165294L, 38L,
                        ),
                        ResourceFileEntry(
                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            174023L, 38L,
                        ),
                    ),
                ),
                "string:visibility_type_direct",
            )
            // Locale coverage of a key comes entirely from the entries listed inside its arrayOf.
            // Adding a locale to this key means adding a ResourceFileEntry with its qualifier set,
            // path and two numbers. A locale left out here has no entry in this key, even if other
            // keys list it.
            10 -> StringResourceKey(
                SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.languageSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            41487L, 81L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            54761L, 177L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            41331L, 65L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            36391L, 53L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            36483L, 53L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            36237L, 53L,
                        ),
                        ResourceFileEntry(
                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            39110L, 57L,
                        ),
                    ),
                ),
                "string:config_mute_words_message",
            )
            // Every string key follows one qualifier pattern. A bare language code uses
            // LocaleSets.languageSet. A path with an r-prefixed region, such as values-zh-rHK,
            // gets an explicit SetUtils.toSet of LanguageQualifier and RegionQualifier. The
            // unqualified values path uses RootLocale.INSTANCE. Keep the qualifier set matched to
            // the folder name when an entry is added or edited.
            11 -> StringResourceKey(
                SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            LocaleSets.languageSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            76769L, 59L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            100347L, 67L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            74005L, 59L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            65998L, 59L,
                        ),
                        ResourceFileEntry(
                            SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            66396L, 63L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.languageSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            66435L, 59L,
                        ),
                        ResourceFileEntry(
                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            70160L, 59L,
                        ),
                    ),
                ),
                "string:config_userstream_settings_category",
            )
            // The drawable reference differs from the string keys in four ways. It holds one
            // entry, built with ImmutableSetHelper.singleton instead of SetUtils.toSet. Its file
            // is in a different generated resource directory. It gives -1 for both numbers, where
            // every string entry gives positive values. Its name carries the drawable: prefix.
            12 -> DrawableResourceRef(
                ImmutableSetHelper.singleton(
                    ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_crop_portrait_24.xml",
                        -1L, -1L,
                    ),
                ),
                "drawable:baseline_crop_portrait_24",
            )
            else -> MfmTokenParser.tokenParserLambda()
        }
}
