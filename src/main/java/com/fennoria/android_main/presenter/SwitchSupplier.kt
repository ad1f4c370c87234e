package com.fennoria.android_main.presenter

import collections.RootLocale
import collections.SetUtils
import com.google.android.gms.internal.ads.ga0
import com.fennoria.pf_bsky.usecase.GatherLabelerInfoUseCase
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyCreateClipActionUseCase
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.fennoria.ui_core.util.MyLinkMovementMethod
import defaults.ReservedDefaults
import functions.NoArgFunction
import locales.LocaleSets
import reserved.ReservedResource
import resources.DrawableResourceRef
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serialization.StringSerializer
import serialization.TypeToken

// Supplies one of several values, chosen by id.
class SwitchSupplier(val id: Int) : NoArgFunction {
    /**
     * Picks the result by a when over the constructor id, so one instance always takes the same
     * branch: ids 0 to 5 pass through each listed type's lazyValue result, 6 to 14 build a new
     * object on every call, and any other id yields 1.0f. The return type is Any, so a caller must
     * cast to the type that belongs to its id; a cast that does not match fails at run time.
     */
    override fun invoke(): Any {
        // Branches are tested in order against exact values only, so a gap or duplicate id would
        // send callers to the else branch or to the first match.
        return when (id) {
            // Ids 0 to 5 add no logic of their own; whatever each type's lazyValue returns is
            // handed back unchanged as Any.
            0 -> BottomToolbarPresenter.lazyValue()
            // Same pass-through as id 0, for GatherLabelerInfoUseCase.
            1 -> GatherLabelerInfoUseCase.lazyValue()
            // Same pass-through, for MkyCreateClipActionUseCase.
            2 -> MkyCreateClipActionUseCase.lazyValue()
            // Same pass-through, for MkyTimelineViewModel.
            3 -> MkyTimelineViewModel.lazyValue()
            // Same pass-through, for MstTimelineFragment2.
            4 -> MstTimelineFragment2.lazyValue()
            // Same pass-through, for MyLinkMovementMethod.
            5 -> MyLinkMovementMethod.lazyValue()
            // Pairs the String class with the shared StringSerializer.INSTANCE; the TypeToken
            // itself is newly constructed on each invoke, so two calls give two distinct objects.
            6 -> TypeToken(String::class, StringSerializer.INSTANCE)
            // Ids 7 to 13 share one layout: a StringResourceKey over seven ResourceFileEntry
            // values for es, ja, ko, zh with HK, zh with TW, plain zh, and RootLocale, plus a name
            // prefixed "string:". Single languages come from LocaleSets.forLanguage, while the two
            // regional files give a set of a LanguageQualifier and a RegionQualifier. For example,
            // the zh-rHK entry here has qualifiers zh and HK and the numbers 85357 and 321. The
            // RootLocale entry points at the unqualified values directory.
            7 -> StringResourceKey(SetUtils.toSet(arrayOf<ResourceFileEntry>(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 98808L, 349L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 127283L, 353L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 96208L, 321L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 85357L, 321L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 85819L, 321L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 85774L, 321L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 90908L, 321L))), "string:failed_to_authorize_to_twitter_and_confirm_to_reauthorize")
            // Same seven files in the same order as id 7; only the two numbers per entry and the
            // key name change, so adding a locale means adding an entry to every one of ids 7 to
            // 13.
            8 -> StringResourceKey(SetUtils.toSet(arrayOf<ResourceFileEntry>(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 121675L, 60L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 154717L, 84L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 119223L, 68L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 106284L, 64L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 106794L, 64L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 106516L, 64L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 112414L, 60L))), "string:menu_show_following_hashtags")
            // Same layout as id 7; here every entry except ja carries 50 as its second number,
            // which shows the pair is stored per file and per key rather than shared.
            9 -> StringResourceKey(SetUtils.toSet(arrayOf<ResourceFileEntry>(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 142529L, 50L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 180711L, 54L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 140265L, 50L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 125206L, 50L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 125804L, 50L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 125390L, 50L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 131428L, 50L))), "string:publish_attached_files")
            // Same layout as id 7, for the cannot_retweet_protected_user_tweet key; each locale's
            // numbers differ from every other key's, so entries cannot be copied between branches.
            10 -> StringResourceKey(SetUtils.toSet(arrayOf<ResourceFileEntry>(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 17929L, 119L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 22380L, 139L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 18577L, 127L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 15961L, 99L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 16001L, 99L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 15977L, 95L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 17093L, 95L))), "string:cannot_retweet_protected_user_tweet")
            // Same layout as id 7; the ja entry's numbers, 236373 and 126, differ from the 42 used
            // by the other six, so each entry must be kept with its own file.
            11 -> StringResourceKey(SetUtils.toSet(arrayOf<ResourceFileEntry>(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 188620L, 42L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 236373L, 126L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 187204L, 42L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 164997L, 42L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 165752L, 42L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 165178L, 42L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 173907L, 42L))), "string:visibility_public_unlisted")
            // Same layout as id 7, for the config_mute_words key.
            12 -> StringResourceKey(SetUtils.toSet(arrayOf<ResourceFileEntry>(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 41569L, 33L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 54939L, 37L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 41397L, 37L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 36445L, 33L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 36537L, 33L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 36291L, 33L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 39168L, 33L))), "string:config_mute_words")
            // Same layout as id 7; the root entry's second number, 76, differs from the 72 of the
            // three zh files, so the values are not derived from one another.
            13 -> StringResourceKey(SetUtils.toSet(arrayOf<ResourceFileEntry>(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 76575L, 112L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 100161L, 116L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 73835L, 88L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 65860L, 72L), ResourceFileEntry(SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 66258L, 72L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 66297L, 72L), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 70022L, 76L))), "string:config_userstream_keep_screen_on_summary")
            // Unlike the string keys, this builds a DrawableResourceRef from one RootLocale entry
            // in a different resources directory, passed through ga0.f instead of SetUtils.toSet,
            // and with -1 for both numbers; the name carries the "drawable:" prefix.
            14 -> DrawableResourceRef(ga0.f(ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_crop_16_9_24.xml", -1L, -1L)), "drawable:baseline_crop_16_9_24")
            else -> {
                // Reads the defaults holder; only the fixed value below is returned.
                val reserved: ReservedResource = ReservedDefaults.DEFAULT
                // Any id outside 0 to 14, negatives included, ends here and gets a boxed Float, so
                // a caller that expects a resource type from a bad id fails only when it casts.
                1.0f
            }
        }
    }
}
