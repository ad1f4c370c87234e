/*
 * Bundles sixteen fixed producers and one fallback behind a single no-argument function type,
 * choosing among them by the integer given at construction. Each call to invoke re-runs the chosen
 * branch. Indices 0 to 7 forward to one static or top-level call, and index 8 reads
 * ComposeConstants before returning ComposeDefaults.instance. Indices 9 to 15 each build a
 * StringResourceKey from seven per-locale ResourceFileEntry values. Every other index, negative
 * ones included, yields a TypeToken for String, and the index is never checked or changed after
 * construction.
 */
package com.fennoria.android_core

import collections.RootLocale
import collections.SetUtils
import com.fennoria.config_impl.compose2.toggleMultiAccountMode
import com.fennoria.config_impl.ui.PublishSettingsFragment
import com.fennoria.login_fediverse.misskey.MkyOAuthActivity
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl
import com.fennoria.pf_fediverse.mky_timeline.presenter.getQuoteInChannelLabel
import com.fennoria.pf_fediverse.mky_trend.MkyTrendFragment
import com.fennoria.publish_mky.worker.MisskeyPublishWorker
import composeui.ComposeConstants
import composeui.ComposeDefaults
import kotlin.jvm.functions.Function0 as NoArgFunction
import locales.LocaleSets
import resources.LanguageQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serialization.StringSerializer
import serialization.TypeToken

/**
 * Because the class is itself a Function0, an instance can be passed wherever a () -> Any? is
 * expected. Since index is an immutable val, the branch an instance takes is fixed for its whole
 * life; for example, ResourceSwitchSupplier(4) always forwards to
 * BsTimelineScreenListenerImpl.replyButtonLabel().
 */
class ResourceSwitchSupplier(val index: Int) : NoArgFunction<Any?> {

    /**
     * The return type is Any?, so callers must cast the result to whatever the chosen branch
     * produces. The when is exhaustive only through its else branch, so an index outside 0..15
     * never raises an error here; it quietly returns the TypeToken instead.
     */
    override fun invoke(): Any? = when(index) {
        // Branches 0 to 7 do no work of their own: the result, null included, is whatever the
        // called function returns, and any exception it throws passes straight out of invoke.
        0 -> { // com.fennoria.android_core.TPIcons::fetchPlay
            TPIcons.fetchPlay()
        }
        1 -> { // com.fennoria.config_impl.cmp.toggleMultiAccountMode
            toggleMultiAccountMode()
        }
        2 -> { // com.fennoria.config_impl.ui.PublishSettingsFragment.doNothing
            PublishSettingsFragment.doNothing()
        }
        3 -> { // com.fennoria.login_fediverse.misskey.MkyOAuthActivity::getFennoRiaStartMessage
            MkyOAuthActivity.getFennoRiaStartMessage()
        }
        4 -> { // com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl::replyButtonLabel
            BsTimelineScreenListenerImpl.replyButtonLabel()
        }
        5 -> { // com.fennoria.pf_fediverse.mky_timeline.presenter.getQuoteInChannelLabel
            getQuoteInChannelLabel()
        }
        6 -> { // com.fennoria.pf_fediverse.mky_trend.MkyTrendFragment.createInitialValue
            MkyTrendFragment.createInitialValue()
        }
        7 -> { // com.fennoria.publish_mky.worker.MisskeyPublishWorker::notDuplicateMessage
            MisskeyPublishWorker.notDuplicateMessage()
        }
        8 -> { // composeui.ComposeDefaults.instance
            // reading the field initializes ComposeConstants; the value itself is not used
            ComposeConstants.value
            // Only this value is returned from branch 8. Keep the ComposeConstants read above it,
            // since that read exists purely for its side effect and nothing else in this branch
            // triggers it.
            ComposeDefaults.instance
        }
        // Branches 9 to 15 share one shape: seven entries, one each for es, ja, ko, zh with region
        // HK, zh with region TW, plain zh and the root locale, all pointing into the same seven
        // strings files, followed by a key named string:<name>. Only the two numbers in each entry
        // and the key name differ between branches, so adding a locale means adding an entry to
        // every one of these seven branches.
        9 -> { // fennoria.public_resources:banner_remove
            // The two numeric arguments are passed through unchanged and are specific to both the
            // key and the locale file. For banner_remove, the es entry gets 7619 and 33 while the
            // root entry gets 7821 and 29, so a pair cannot be copied from one branch or locale to
            // another.
            val e0 = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 7619, 33)
            val e1 = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 9716, 29)
            val e2 = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 7907, 29)
            // The two Chinese regional variants are described by an explicit set of a language
            // qualifier plus a region qualifier, whereas the plain zh entry below uses
            // LocaleSets.ofLanguage and carries no region. Keep both forms distinct, or the HK, TW
            // and plain zh entries would end up with identical qualifiers.
            val e3 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7079, 29)
            val e4 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7075, 29)
            val e5 = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7075, 29)
            // RootLocale is the only qualifier here that names no language, and its path is the
            // unsuffixed values directory.
            val e6 = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 7821, 29)
            // A new StringResourceKey is constructed on every invoke of this branch, so repeated
            // calls on the same instance return distinct key objects built from equal arguments.
            StringResourceKey(SetUtils.setOf(e0, e1, e2, e3, e4, e5, e6), "string:banner_remove")
        }
        // Same shape as branch 9, but each locale has its own pair, e.g. ja 139804 and 105 against
        // root 100929 and 113.
        10 -> { // fennoria.public_resources:list_description_length_error
            val e0 = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 109127, 137)
            val e1 = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139804, 105)
            val e2 = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106715, 113)
            val e3 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94760, 93)
            val e4 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95234, 93)
            val e5 = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95165, 93)
            val e6 = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100929, 113)
            StringResourceKey(SetUtils.setOf(e0, e1, e2, e3, e4, e5, e6), "string:list_description_length_error")
        }
        11 -> { // fennoria.public_resources:notification_quoted_your_post
            val e0 = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 134009, 65)
            val e1 = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 170239, 81)
            val e2 = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 131801, 65)
            val e3 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117390, 65)
            val e4 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 117964, 65)
            val e5 = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 117570, 65)
            val e6 = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123472, 65)
            StringResourceKey(SetUtils.setOf(e0, e1, e2, e3, e4, e5, e6), "string:notification_quoted_your_post")
        }
        // Here the ja pair (201005, 178) has a second number more than twice that of es, ko and
        // root (70 each), another case where entries cannot share values.
        12 -> { // fennoria.public_resources:require_storage_permission
            val e0 = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 159229, 70)
            val e1 = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 201005, 178)
            val e2 = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 157713, 70)
            val e3 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 139450, 78)
            val e4 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140044, 82)
            val e5 = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 139562, 78)
            val e6 = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 146506, 70)
            StringResourceKey(SetUtils.setOf(e0, e1, e2, e3, e4, e5, e6), "string:require_storage_permission")
        }
        13 -> { // fennoria.public_resources:tooltip_insert_hashtag
            val e0 = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179480, 42)
            val e1 = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 224962, 54)
            val e2 = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177892, 46)
            val e3 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156934, 46)
            val e4 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157584, 46)
            val e5 = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157030, 46)
            val e6 = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165072, 42)
            StringResourceKey(SetUtils.setOf(e0, e1, e2, e3, e4, e5, e6), "string:tooltip_insert_hashtag")
        }
        14 -> { // fennoria.public_resources:config_emoji_animation_duration
            val e0 = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 32520, 71)
            val e1 = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 40883, 103)
            val e2 = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 32816, 71)
            val e3 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 28816, 71)
            val e4 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 28868, 71)
            val e5 = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 28666, 71)
            val e6 = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 30248, 71)
            StringResourceKey(SetUtils.setOf(e0, e1, e2, e3, e4, e5, e6), "string:config_emoji_animation_duration")
        }
        15 -> { // fennoria.public_resources:config_set_read_after_shown_summary_たいぺん
            val e0 = ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 55239, 120)
            val e1 = ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 72521, 196)
            val e2 = ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 53995, 120)
            val e3 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 47508, 124)
            val e4 = ResourceFileEntry(SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 48114, 124)
            // The plain zh entry has 100 as its second number while HK and TW both have 124, so
            // the regional entries are not interchangeable with plain zh.
            val e5 = ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 48009, 100)
            val e6 = ResourceFileEntry(RootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 51134, 108)
            StringResourceKey(SetUtils.setOf(e0, e1, e2, e3, e4, e5, e6), "string:config_set_read_after_shown_summary_\u305f\u3044\u307a\u3093")
        }
        else -> {
            // Fallback for every index not matched above, e.g. ResourceSwitchSupplier(16) or
            // ResourceSwitchSupplier(-1). Rather than throwing, it builds a new TypeToken pairing
            // the String class with StringSerializer.
            TypeToken(String::class, StringSerializer)
        }
    }
}
