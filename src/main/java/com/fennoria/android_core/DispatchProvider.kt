/*
 * Maps a fixed integer id to one value and returns it each time the object is invoked as a
 * zero-argument function. The id is set once in the constructor and is the only state, so this one
 * class serves as many distinct callbacks that differ only by id. Ids 0 through 8 forward to
 * accessors in other modules, and 9 returns a holder object. Ids 10 through 16 build localized
 * string keys from per-locale resource files, and 17 builds a String type token. Nothing validates
 * the id; any id outside 0..17 falls through to a shared fallback.
 */
package com.fennoria.android_core

import com.fennoria.android_main.presenter.ShowTrafficInfoPresenter
import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter
import com.fennoria.pf_bsky.profile.BsProfileFragment
import com.fennoria.pf_fediverse.mky_antennas.presenter.noOpB
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.searchAroundFirstUserLabel
import com.fennoria.publish_mst.worker.MastodonPublishWorker
import collections.RootLocale
import collections.SetUtils
import compose.ComposeLambdaConstants
import compose.ComposeLambdaHolder
import kotlin.jvm.functions.Function0 as NoArgFunction
import locales.LocaleSets
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serialization.StringSerializer
import serialization.TypeToken
import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse

// Returns the value selected by id.
class DispatchProvider(@JvmField val id: Int) : NoArgFunction<Any?> {
    /**
     * Each branch returns directly, so only one case runs per call. Cases 10 through 17 call
     * constructors, so every invocation builds a new StringResourceKey or TypeToken rather than
     * reusing one. Callers comparing results by identity would see distinct objects per call.
     */
    override fun invoke(): Any? {
        // The when has no else branch, so an unmatched id does not throw here but leaves the when
        // and reaches the final return.
        when (id) {
            // Ids 0 through 8 each delegate to one accessor elsewhere and hand back its result
            // unchanged. Whether those results are cached or rebuilt is up to the callee.
            0 -> return TPIcons.fetchBack()
            1 -> return ShowTrafficInfoPresenter.unitForUrlDetailFive()
            2 -> return FediverseUserSelectDialogPresenter.getLoadFollowOrFollowersFailedLog()
            3 -> return BsProfileFragment.emptyNotifyMessage()
            4 -> return noOpB()
            5 -> return MstProfileViewModel.getReloadAccountInfoMessage()
            6 -> return MstTimelineViewModel.getInitialLoaderKey()
            7 -> return searchAroundFirstUserLabel()
            8 -> return MastodonPublishWorker.dailySubmitCountMessage()
            // This block has the only case that runs a statement before returning.
            9 -> {
                // the value is read but not used
                val value = ComposeLambdaConstants.value
                // The holder object itself is returned, not a value read from it. The
                // ComposeLambdaConstants access above still runs first on every call with id 9, so
                // any class initialization it triggers happens before the holder reaches the
                // caller.
                return ComposeLambdaHolder
            }
            // The key is built from seven entries, one per locale: es, ja, ko, zh with region HK,
            // zh with region TW, plain zh, and RootLocale, whose path is the unsuffixed values
            // directory. Each entry pairs a qualifier set with a strings file and two numbers that
            // are copied as written. For this key the zh-rTW and plain zh entries carry the same
            // pair, 5994 and 174, though they point to different files. The region variants use
            // explicit LanguageQualifier and RegionQualifier sets, while single-language entries
            // use LocaleSets.ofLanguage.
            10 -> return StringResourceKey(
                SetUtils.fromArray(arrayOf<ResourceFileEntry>(
                    ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 6314L, 174L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 8095L, 202L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 6690L, 174L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 5998L, 174L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 5994L, 174L),
                    ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 5994L, 174L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 6636L, 174L),
                )),
                "string:archived_post_message_created_on_but_first_seen_at"
            )
            // Same seven locales and files as id 10, but the numeric pairs differ for every entry,
            // for example es 113923 and 56 against 6314 and 174. An entry list therefore cannot be
            // copied from one key to another without changing its numbers.
            11 -> return StringResourceKey(
                SetUtils.fromArray(arrayOf<ResourceFileEntry>(
                    ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 113923L, 56L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 145609L, 88L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 111419L, 56L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99168L, 56L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 99646L, 56L),
                    ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 99492L, 56L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 105354L, 56L),
                )),
                "string:menu_clip_delete_confirm"
            )
            // Here the second number is not uniform across locales: ja has 64, es and zh-rTW have
            // 52, ko, zh-rHK and plain zh have 48, and the root entry has 44. A file edit that
            // shifts one locale need not change the others.
            12 -> return StringResourceKey(
                SetUtils.fromArray(arrayOf<ResourceFileEntry>(
                    ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 135598L, 52L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 172272L, 64L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 133434L, 48L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 118835L, 48L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 119409L, 52L),
                    ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119015L, 48L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 124933L, 44L),
                )),
                "string:pane_name_blocks"
            )
            // Four locales share the same second number, 37, while es has 41 and ja has 45. The
            // key name after the "string:" prefix is the only part that identifies which string is
            // meant. That prefix appears on every key from id 10 to 16.
            13 -> return StringResourceKey(
                SetUtils.fromArray(arrayOf<ResourceFileEntry>(
                    ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 158130L, 41L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 199118L, 45L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 156578L, 37L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 138443L, 37L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 139013L, 37L),
                    ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 138555L, 37L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 145463L, 37L),
                )),
                "string:report_submit_bluesky"
            )
            // The second numbers range from 65 for zh-rHK, zh-rTW, zh and root up to 97 for ja.
            // The first numbers here are the largest of ids 10 through 16 in every locale, for
            // example es 177686 against 6314 in id 10.
            14 -> return StringResourceKey(
                SetUtils.fromArray(arrayOf<ResourceFileEntry>(
                    ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 177686L, 73L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 223016L, 97L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 176158L, 81L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 155331L, 65L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 155981L, 65L),
                    ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 155427L, 65L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 163469L, 65L),
                )),
                "string:threadgate_users_following_to"
            )
            // Every locale except ja carries 77 as the second number, and ja carries 85. The
            // zh-rHK, zh-rTW and zh entries have nearby but distinct first numbers, 27604, 27656
            // and 27454, so each locale must keep its own value.
            15 -> return StringResourceKey(
                SetUtils.fromArray(arrayOf<ResourceFileEntry>(
                    ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 31256L, 77L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 39147L, 85L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 31580L, 77L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 27604L, 77L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 27656L, 77L),
                    ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 27454L, 77L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 29036L, 77L),
                )),
                "string:config_display_all_images_as_blur"
            )
            // The es and ja second numbers, 77 and 85, match id 15, but the first numbers differ,
            // 62508 against 31256 for es. A matching second number alone does not show that two
            // entries point to the same string.
            16 -> return StringResourceKey(
                SetUtils.fromArray(arrayOf<ResourceFileEntry>(
                    ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 62508L, 77L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 82886L, 85L),
                    ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 60504L, 73L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 53777L, 69L),
                    ResourceFileEntry(SetUtils.fromArray(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 54379L, 69L),
                    ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 54246L, 69L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 57483L, 73L),
                )),
                "string:config_show_translation_link_post"
            )
            // Pairs the String class with StringSerializer in one TypeToken. The class and the
            // serializer have to agree, since both describe the same type to whatever consumes the
            // token.
            17 -> return TypeToken(String::class, StringSerializer)
        }
        // Reached for every id not matched above, including negatives and anything above 17. The
        // result comes from WellKnownOAuthAuthorizationServerResponse.h(), so an unknown id yields
        // that value instead of an error raised in this method.
        return WellKnownOAuthAuthorizationServerResponse.h()
    }
}
