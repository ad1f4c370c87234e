/*
 * Turns one fixed integer into a value each time it is called, so callers can hand out deferred,
 * zero-argument producers that differ only by their index. The index is set once at construction
 * and is the only state, so `invoke` runs the same branch on every call. Indexes 0 to 6 forward to
 * static functions in other modules and return whatever those return. Indexes 7 to 13 build a new
 * `StringResourceKey` on each call, 14 builds a `TypeToken`, and every other index falls through
 * to the final branch.
 */
package com.fennoria.android_core

import com.fennoria.emoji_impl_fediverse.MisskeyEmojiImageSizeRepositoryImpl
import com.fennoria.periodic_job_impl.PeriodicUpdateWorker
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstConversationLongClickMenuPresenterKt

import collections.RootLocale
import collections.SetUtils

import kotlin.jvm.functions.Function0 as NoArgFunction
import locale.LocaleSets

import resources.LanguageQualifier
import resources.Qualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey

import types.TypeToken

import util.UnsupportedOperationUtil

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetRepostedByResponse

class IndexedSupplier10(@JvmField val index: Int) : NoArgFunction<Any?> {
    /**
     * The `when` runs on every call and nothing is cached, so branches 7 to 14 allocate fresh
     * objects each time. The result is typed `Any?`, so the caller must know which index it built
     * and cast the value itself; a wrong cast fails only at the call site.
     */
    override fun invoke(): Any? = when (index) {
        // Branches 0 to 6 each make one static call with no arguments and add no logic of their
        // own. Any exception those calls throw passes straight out of `invoke`.
        0 -> TPIcons.fetchUnknownIcon()
        1 -> MisskeyEmojiImageSizeRepositoryImpl.logLoadedBytes()
        2 -> PeriodicUpdateWorker.getFetchRepliesSettingOffMessage()
        3 -> MkyTimelineFragment2.describeReloadStatusListDone()
        4 -> MkyPostItemKt.emptyAction()
        5 -> MkyNoteLongClickMenuPresenterKt.reloadEmojisActionTitle()
        6 -> MstConversationLongClickMenuPresenterKt.noOpAction()
        // Branch 7 builds a key from seven entries: Spanish, Japanese, Korean, Chinese with region
        // HK, Chinese with region TW, plain Chinese, and the root locale. The two regional entries
        // pass a set holding both a `LanguageQualifier` and a `RegionQualifier`. Plain Chinese
        // uses `LocaleSets.ofLanguage("zh")` and the root entry uses `RootLocale.INSTANCE`, which
        // points at the unqualified `values` folder. In this branch the zh-rTW and zh entries both
        // carry 5321 and 47 but name different files, so all seven paths stay distinct.
        7 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 5601L, 47L),
                ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 7190L, 71L),
                ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 5949L, 51L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 5325L, 47L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 5321L, 47L),
                ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 5321L, 47L),
                ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 5935L, 51L),
            )),
            "string:already_deleted_message"
        )
        // Branch 8 uses the same seven locale entries and the same files as branch 7, with only
        // the two numbers and the key name changed. For example, the root entry here carries
        // 101268 and 34, while in branch 7 it carried 5935 and 51. Each entry pairs one qualifier
        // set with one path and two numbers, and nothing is shared between branches.
        8 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 109510L, 46L),
                ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140231L, 38L),
                ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107058L, 42L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95079L, 38L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95553L, 38L),
                ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95484L, 38L),
                ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101268L, 34L),
            )),
            "string:list_name_text"
        )
        // In branch 9 every entry has 71 as its second number, while the first number differs by
        // locale, from 117902 for zh-rHK to 170963 for Japanese. The key name is the last
        // constructor argument in every branch, written with the `string:` prefix.
        9 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 134517L, 71L),
                ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 170963L, 91L),
                ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 132365L, 71L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117902L, 71L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 118476L, 71L),
                ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 118082L, 71L),
                ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123984L, 71L),
            )),
            "string:notification_reposted_your_post"
        )
        // Branch 10 keeps the same locale order as the branches above. The entry array goes
        // through `SetUtils.toSet`, so the declared order does not guarantee any iteration order,
        // and an entry equal to another would collapse into one. Here the seven paths all differ.
        10 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 157117L, 54L),
                ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 198117L, 62L),
                ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 155605L, 54L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 137602L, 46L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 138168L, 46L),
                ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 137714L, 46L),
                ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 144542L, 50L),
            )),
            "string:report_content_bluesky"
        )
        // Branch 11 follows the same pattern for `string:this_user_is_muted`. The zh-rHK and zh
        // entries both carry 50 as the second number, but their first numbers are 154617 and
        // 154713.
        11 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 176948L, 66L),
                ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 222066L, 90L),
                ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 175404L, 82L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 154617L, 50L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 155263L, 54L),
                ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 154713L, 50L),
                ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 162751L, 54L),
            )),
            "string:this_user_is_muted"
        )
        // In branch 12 every locale again shares one second number, 63. The root entry carries
        // 28147, which lies between the Chinese values (about 26.6k to 26.8k) and the Spanish one,
        // 30303.
        12 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 30303L, 63L),
                ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 37374L, 79L),
                ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 30651L, 63L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 26723L, 63L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 26775L, 63L),
                ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 26573L, 63L),
                ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 28147L, 63L),
            )),
            "string:config_custom_emoji_picker_one_tap_mode"
        )
        // Branch 13 is the last string key. Adding a new key means copying this block, keeping all
        // seven qualifier sets, and choosing an index that is not already taken by another branch.
        13 -> StringResourceKey(
            SetUtils.toSet(arrayOf<ResourceFileEntry>(
                ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 55768L, 90L),
                ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 73170L, 94L),
                ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 54500L, 82L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 48009L, 82L),
                ResourceFileEntry(SetUtils.toSet(arrayOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 48615L, 82L),
                ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 48470L, 82L),
                ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 51607L, 82L),
            )),
            "string:config_show_action_buttons_bluesky"
        )
        // Branch 14 pairs the `UnsupportedOperationUtil` class reference with its
        // `Handler.INSTANCE` singleton in a `TypeToken`. Every other index, including negative
        // ones and any above 14, falls to `else` and returns the result of
        // `FeedGetRepostedByResponse.a()`, so a mistyped index still returns a value instead of
        // throwing.
        14 -> TypeToken(
            UnsupportedOperationUtil::class,
            UnsupportedOperationUtil.Handler.INSTANCE
        )
        else -> FeedGetRepostedByResponse.a()
    }
}
