/*
 * Maps a fixed integer index to one value, handed back through the no-argument invoke of
 * NoArgFunction. Branches 0 through 4 forward to no-argument members of presenter, use-case and
 * view-model classes, and branch 5 builds a TypeToken for MkyNote. Branches 6 through 12 build
 * StringResourceKey values that list per-locale string files, branch 13 builds a drawable
 * reference, and any other index goes to the MFM token parser. Nothing is cached, so each invoke
 * runs its branch again, and callers get Any? and must cast to the type they expect.
 */
package com.fennoria.android_main.presenter

import com.google.android.gms.internal.ads.ga0
import com.fennoria.main_usecase_impl.ShowFanboxPassphraseGuideDialogPresenter
import com.fennoria.pf_core.lazy_column.LazyColumnScrollInfoUseCase
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.publish_common.presenter.PublishDelegate
import fw.MkyNote
import g2.LocaleSets
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import kq.NoArgFunction
import vr.TypeToken
import vs.DrawableResourceRef
import vs.LanguageQualifier
import vs.RegionQualifier
import vs.ResourceFileEntry
import vs.StringResourceKey
import wp.RootLocale
import wp.SetUtils

/**
 * The index is the only state and is fixed at construction, so one instance always takes the same
 * branch. It is not checked, so a negative or out-of-range value silently takes the else branch
 * instead of failing.
 */
class ValueProvider(val index: Int) : NoArgFunction<Any?> {
    /**
     * Each call evaluates its branch afresh: branches that use constructors build new objects
     * every time, so two calls on the same instance give distinct instances.
     */
    override fun invoke(): Any? {
        // There are fourteen explicit cases, 0 through 13. The else branch also catches every
        // other Int, so for example both 14 and -1 return MfmTokenParser.createLazyValue().
        return when (index) {
                // Branches 0 to 4 pass no arguments and return the called member's result
                // unchanged. What each returns and whether it is shared depends on that member,
                // not on this class.
                0 -> BottomToolbarPresenter.defaultPageChangeMessageAlt()
                1 -> ShowFanboxPassphraseGuideDialogPresenter.UnitField()
                2 -> LazyColumnScrollInfoUseCase.skipSaveScrollInfoMessage()
                3 -> MkyTimelineViewModel.loadPostsMessage()
                4 -> PublishDelegate.cancelLogMessage()
                // Pairs the MkyNote class with MkyNote.DefaultModelSpec. Changing either argument
                // changes which model spec goes with the note type.
                5 -> TypeToken(MkyNote::class, MkyNote.DefaultModelSpec)
                // Lists seven entries for one key: Spanish, Japanese, Korean, Chinese for Hong
                // Kong, Chinese for Taiwan, plain Chinese and RootLocale. Each points at the
                // strings.commonMain.cvr file in the matching values directory. The two regional
                // Chinese entries build their qualifier set from a LanguageQualifier plus a
                // RegionQualifier, while the single-language entries use LocaleSets.of with one
                // tag. The last argument is the key name, prefixed with "string:".
                6 -> StringResourceKey(SetUtils.setOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92986, 42), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119739, 38), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 90190, 42), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 80075, 42), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80533, 42), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80508, 42), ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 85316, 42)), "string:emoji_category_symbols")
                // The two numbers differ from file to file for the same key, so an entry cannot be
                // copied from one locale to another with only the path changed. Here the first
                // number runs from 106076 for Hong Kong Chinese to 154477 for Japanese.
                7 -> StringResourceKey(SetUtils.setOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 121467, 61), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 154477, 73), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 119015, 61), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 106076, 61), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 106586, 61), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 106308, 61), ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 112206, 61)), "string:menu_show_follow_follower")
                // The second number is 35 in all seven entries here, while the first still differs
                // per file. Equal second numbers across locales are therefore no reason to reuse
                // the first.
                8 -> StringResourceKey(SetUtils.setOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 139639, 35), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 177517, 35), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 137411, 35), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 122652, 35), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123242, 35), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122832, 35), ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128754, 35)), "string:polls_until")
                // Same seven-entry layout as the other string keys. The second number is 89 for
                // Root, Hong Kong and plain Chinese but 125, 129, 133 and 93 elsewhere, so each
                // locale must be kept separately.
                9 -> StringResourceKey(SetUtils.setOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 17456, 125), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 21779, 129), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 18096, 133), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 15552, 89), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 15580, 93), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 15568, 89), ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 16664, 89)), "string:cannot_repost_protected_user_post")
                // The second number ranges from 29 for RootLocale to 49 for Japanese, which shows
                // the values vary per locale even for one short key.
                10 -> StringResourceKey(SetUtils.setOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186809, 41), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 233850, 49), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185365, 45), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163302, 33), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164041, 37), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163483, 33), ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172184, 29)), "string:user_icon")
                // Only the Japanese entry differs in its second number, 161 against 61 for the
                // rest. A change to this key must keep that per-file difference.
                11 -> StringResourceKey(SetUtils.setOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 35938, 61), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 45723, 161), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 36094, 61), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 31678, 61), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 31762, 61), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 31528, 61), ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 33656, 61)), "string:config_ignore_unsupported_mfm_summary")
                // The last of the string keys. Its entries keep the same locale order as the
                // branches above, so a locale added to the others must be added here in the same
                // way.
                12 -> StringResourceKey(SetUtils.setOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 76514, 60), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 100092, 68), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 73778, 56), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 65807, 52), ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 66205, 52), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 66244, 52), ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 69969, 52)), "string:config_userstream_auto_start")
                // Unlike the string keys, this has a single RootLocale entry for an XML file under
                // drawable, with -1 for both numbers, wrapped by ga0.f. Its name uses the
                // "drawable:" prefix instead of "string:", and it reads from a different resource
                // directory than branches 6 to 12.
                13 -> DrawableResourceRef(ga0.f(ResourceFileEntry(RootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_color_lens_24.xml", -1, -1)), "drawable:baseline_color_lens_24")
                else -> MfmTokenParser.createLazyValue()
            }
    }
}
