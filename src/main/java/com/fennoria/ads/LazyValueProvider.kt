/*
 * Maps a fixed integer, set when the object is built, to one value produced each time the object
 * is called as a function. Indices 0 to 6 forward to functions elsewhere in the program. Indices 7
 * to 13 build a string-resource key that lists where one named string sits in each locale's
 * resource file. Any other index yields a type token for String paired with its serializer.
 * Nothing is cached or shared between calls, and callers get Any back, so they must cast to the
 * type their index produces.
 */
package com.fennoria.ads

import g2.LocaleSets
import vr.StringSerializer
import vr.TypeToken
import vs.LanguageQualifier
import vs.RegionQualifier
import vs.ResourceFileEntry
import vs.StringResourceKey
import wp.RootLocale
import wp.SetUtils

// Produces the value selected by index; string resources list one entry (offset, size) per locale file.
class LazyValueProvider(val index: Int) : () -> Any {
    /**
     * Because the class is a () -> Any, an instance can be passed to anything that takes a
     * zero-argument function. The work here runs only when that function is invoked, not when the
     * provider is created. Each call builds its result afresh, so two calls with index 7 give two
     * separate StringResourceKey objects.
     */
    override fun invoke(): Any {
        // The when lists 0 through 13 explicitly. Any other value, including negatives or 14 and
        // above, falls to the else branch instead of throwing, so an index outside that range
        // shows up as a String type token, not as an error here.
        return when (index) {
            // Indices 0 to 6 do no work of their own: they return whatever the called function
            // returns, so those functions set the result types.
            0 -> AdGenerationWrapper.getDestroyLogMessage()
            1 -> com.fennoria.config_impl.ui.ConfigMainFragment.getPreviouslyDeniedText()
            2 -> com.fennoria.pf_bsky.lists.BsListsViewModel.createListEditPresenter()
            3 -> com.fennoria.pf_bsky.timeline.compose.getRepliesFilterDialogValue()
            4 -> com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2.cancelReloadLabel()
            5 -> com.fennoria.pf_fediverse.mst_timeline.presenter.openBrowserActionLabel()
            6 -> work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView.a()
            // Every resource key has the same shape: seven entries (es, ja, ko, zh with region HK,
            // zh with region TW, plain zh, and the root locale with no qualifier), then the key
            // name. The regional Chinese entries combine a language and a region qualifier, while
            // the others use a single-language set. For example, the root entry here passes
            // 102789L and 50L, so under the offset-and-size reading its bytes run from 102789 to
            // 102838 in the default strings file.
            7 -> StringResourceKey(
                SetUtils.setOf(
                    ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111131L, 58L),
                    ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142432L, 62L),
                    ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 108711L, 66L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96620L, 50L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97094L, 50L),
                    ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97025L, 50L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 102789L, 50L)
                ),
                "string:login_with_browser"
            )
            // Sizes differ by locale for the same key: here the Japanese entry passes 82 while the
            // root and plain zh entries pass 42. Editing one translation therefore changes only
            // the numbers for that locale's file.
            8 -> StringResourceKey(
                SetUtils.setOf(
                    ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 130706L, 54L),
                    ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 165648L, 82L),
                    ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128106L, 66L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114291L, 46L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 114853L, 46L),
                    ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114491L, 42L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120413L, 42L)
                ),
                "string:no_feeds_found"
            )
            // The file paths match the other keys; only the numeric pairs and the key name change.
            // Both regional Chinese entries have size 116 but start at 133924 and 134478, 554
            // apart, because they point into separate files.
            9 -> StringResourceKey(
                SetUtils.setOf(
                    ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 153215L, 120L),
                    ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 192767L, 136L),
                    ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 151307L, 132L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 133924L, 116L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 134478L, 116L),
                    ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 134060L, 116L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 140832L, 104L)
                ),
                "string:put_emoji_reaction_local_alternative_confirm"
            )
            // For this key the root size is 134 while zh-HK, zh-TW and zh are each 118. The es
            // entry starts at 170500 with size 134, so it ends before 170634.
            10 -> StringResourceKey(
                SetUtils.setOf(
                    ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 170500L, 134L),
                    ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 214710L, 158L),
                    ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 168976L, 146L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 149017L, 118L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 149663L, 118L),
                    ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 149113L, 118L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 156871L, 134L)
                ),
                "string:subs_guide_item_free_more_accounts_message"
            )
            // The starting numbers here are much lower than for earlier indices, such as 18680 in
            // the root file against 102789 for index 7. Index order does not follow file position.
            11 -> StringResourceKey(
                SetUtils.setOf(
                    ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 19660L, 117L),
                    ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 24399L, 113L),
                    ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 20260L, 105L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 17488L, 97L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 17540L, 97L),
                    ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 17500L, 101L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 18680L, 117L)
                ),
                "string:choose_account_for_boost_mastodon"
            )
            // All seven entries of this key have size 71, so only the starting numbers tell them
            // apart. The ja entry starts furthest in, at 76474.
            12 -> StringResourceKey(
                SetUtils.setOf(
                    ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 57896L, 71L),
                    ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 76474L, 79L),
                    ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 56436L, 71L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 49853L, 71L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 50459L, 71L),
                    ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 50314L, 71L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 53471L, 71L)
                ),
                "string:config_show_followers_count_bar"
            )
            // This is the last explicit case, so a new index needs its own branch above the else,
            // which catches everything from 14 upward. Here ja has size 105 against 73 for every
            // other locale.
            13 -> StringResourceKey(
                SetUtils.setOf(
                    ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90316L, 73L),
                    ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 116553L, 105L),
                    ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87524L, 73L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 77673L, 73L),
                    ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78127L, 73L),
                    ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78106L, 73L),
                    ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 82802L, 73L)
                ),
                "string:delete_emoji_reaction_confirm"
            )
            else -> TypeToken(String::class, StringSerializer)
        }
    }
}
