/*
 * Implements a no-argument function whose result is picked by the index fixed at construction, so
 * one class can serve as many different suppliers. Each call to invoke runs a when over that
 * index. Indices 0 to 4 hand back whatever a static getter on another class returns. Indices 5 to
 * 11 build a StringResourceKey from a named string key and the compiled per-locale string files
 * that hold it, index 12 builds a TypeToken, and every other index falls through to
 * WellKnownOAuthAuthorizationServerResponse.d(). The index is the only state, and branches 5 to 12
 * construct a new object on every call instead of caching one.
 */
package com.fennoria.android_core

import com.fennoria.pf_fediverse.mky_antennas.presenter.noOpJ
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRenoteActionUseCase
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import fw.UnsupportedOperationUtil
import g2.LocaleSets
import kotlin.jvm.functions.Function0 as NoArgFunction
import vr.TypeToken
import vs.LanguageQualifier
import vs.LocaleQualifier
import vs.RegionQualifier
import vs.ResourceFileEntry
import vs.StringResourceKey
import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse
import wp.RootLocale
import wp.SetUtils

/**
 * Supplies one of several lazily created values, selected by [index].
 */
class IndexedSupplier5(@JvmField val index: Int) : NoArgFunction<Any?> {

    /**
     * The result depends only on index and is not checked first, so a negative or too-large value
     * such as -1 or 13 quietly takes the final else branch rather than failing.
     */
    override fun invoke(): Any? {
        when (index) {
            // Branches 0 through 4 return their callee's result unchanged, so their type,
            // nullability and any caching belong entirely to the called getter.
            0 -> return TPIcons.fetchAccountNotMutualFollow()
            1 -> return noOpJ()
            2 -> return MkyRenoteActionUseCase.getDoneAfterStartMessage()
            3 -> return MstProfileViewModel.getReloadMessage()
            4 -> return MstTimelineViewModel.getDbLoadSupportedFallbackKey()
            // Index 5 pairs the key "string:auto_backup_discard" with seven file entries: es, ja,
            // ko, zh with region HK, zh with region TW, plain zh, and a root entry built from
            // RootLocale.INSTANCE. Single-language entries get their qualifier set from
            // LocaleSets.forLanguage, while the regional Chinese ones combine a LanguageQualifier
            // and a RegionQualifier into one set. The two numbers are specific to each entry and
            // differ between files even for this one key, for example 6867 and 43 for the Spanish
            // file versus 8936 and 47 for the Japanese one.
            5 -> return StringResourceKey(SetUtils.toSet(arrayOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 6867L, 43L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 8936L, 47L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 7243L, 47L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 6507L, 39L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 6503L, 39L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 6503L, 39L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 7181L, 47L))), "string:auto_backup_discard")
            // Index 6 repeats the same seven-file layout for "string:menu_create_clip". Because
            // every branch lists its files explicitly, a new locale file has to be added as an
            // entry in each branch that should use it.
            6 -> return StringResourceKey(SetUtils.toSet(arrayOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114139L, 40L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 145869L, 48L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 111623L, 40L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99368L, 40L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 99846L, 40L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 99692L, 40L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 105550L, 40L))), "string:menu_create_clip")
            // Index 7 serves "string:notification_quoted_update_mastodon". Here the second number
            // also varies by locale: 99 for es and ja, 111 for ko, 75 for the three zh entries and
            // 87 for the root file. Each pair must therefore stay with its own path.
            7 -> return StringResourceKey(SetUtils.toSet(arrayOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 133909L, 99L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 170139L, 99L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 131689L, 111L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117314L, 75L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 117888L, 75L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 117494L, 75L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123384L, 87L))), "string:notification_quoted_update_mastodon")
            // Index 8 builds the key for "string:repost_confirm_message" over the same seven
            // files. Each file's path is paired with numbers that differ from every other branch's
            // numbers for that same path.
            8 -> return StringResourceKey(SetUtils.toSet(arrayOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 158335L, 74L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 199415L, 110L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 156779L, 94L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 138636L, 54L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 139210L, 54L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 138748L, 54L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 145656L, 54L))), "string:repost_confirm_message")
            // Index 9 builds the key for "string:title_activity_browser". The root entry again
            // uses RootLocale.INSTANCE rather than a language qualifier, like every other string
            // branch here.
            9 -> return StringResourceKey(SetUtils.toSet(arrayOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 177922L, 42L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 223304L, 46L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 176398L, 46L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 155555L, 42L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156205L, 42L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 155651L, 42L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 163693L, 42L))), "string:title_activity_browser")
            // Index 10 builds the key for
            // "string:config_display_sensitive_images_as_blur_summary_たいぺん". That key string is
            // passed exactly as written, so any change to it must match the resource name
            // character for character.
            10 -> return StringResourceKey(SetUtils.toSet(arrayOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 31515L, 172L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 39450L, 224L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 31823L, 164L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 27831L, 152L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 27883L, 152L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 27681L, 152L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 29259L, 148L))), "string:config_display_sensitive_images_as_blur_summary_たいぺん")
            // Index 11 builds the key for "string:config_show_tweet_confirm_dialog_summary_ぞーぺん".
            // Unlike indices 5 to 10, its set holds six entries, because no file entry with the zh
            // language and TW region qualifiers is listed.
            11 -> return StringResourceKey(SetUtils.toSet(arrayOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 62766L, 153L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 83412L, 173L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 60754L, 141L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 54019L, 109L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 54488L, 109L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 57733L, 125L))), "string:config_show_tweet_confirm_dialog_summary_ぞーぺん")
            // Index 12 builds a TypeToken from the UnsupportedOperationUtil class and the
            // Marker.INSTANCE singleton. Any index not matched above, including negatives, reaches
            // the else branch that follows.
            12 -> return TypeToken(UnsupportedOperationUtil::class, UnsupportedOperationUtil.Marker.INSTANCE)
            else -> return WellKnownOAuthAuthorizationServerResponse.d()
        }
    }
}
