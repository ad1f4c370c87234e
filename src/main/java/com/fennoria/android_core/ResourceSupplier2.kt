/*
 * Maps an integer id, fixed when the object is built, to one of fifteen zero-argument results plus
 * a fallback, so one class can serve as many separate () -> Any suppliers. Ids 0 to 7 call a
 * function from another package and return its result unchanged. Ids 8 to 14 build a
 * StringResourceKey that pairs a key name with seven locale entries, each naming a strings .cvr
 * file under composeResources. Any other id yields a TypeToken for String. Nothing is cached or
 * shared between calls, so each invoke evaluates its branch again.
 */
package com.fennoria.android_core

import collections.RootLocale
import collections.SetUtils
import com.fennoria.android_main.presenter.ShowTrafficInfoPresenter
import com.fennoria.core_compose.ignoreVoid
import com.fennoria.pf_bsky.profile.BsProfileFragment
import com.fennoria.pf_bsky.timeline.compose.logLongClickIcon
import com.fennoria.pf_fediverse.mst_timeline.presenter.colorLabelSettingLabel
import com.fennoria.publish_mky.delegate.shrinkerStartMessage
import com.fennoria.publish_mst.worker.MastodonPublishWorker
import kotlin.jvm.functions.Function0 as NoArgFunction
import locales.LocaleSets
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serializers.StringSerializer
import serializers.TypeToken

/**
 * Supplier whose result is chosen by [id]: either a value from another component
 * or a localized string resource key backed by the compose resource files.
 */
class ResourceSupplier2(@JvmField val id: Int) : NoArgFunction<Any> {
  /**
   * Only id chooses the branch, and id is a val, so an instance runs the same branch on every
   * call. The value is rebuilt each time: two calls with id 8 construct two separate
   * StringResourceKey objects. The declared type is Any, so callers must cast. An unknown id is
   * not rejected: 15 and -1 both reach the else branch and quietly return the String TypeToken.
   */
  public override operator fun invoke(): Any = when (id) {
    // Ids 0 through 7 delegate. Each calls one function and hands back whatever it returns, with
    // no wrapping, conversion or checks, so any exception thrown there reaches the caller of
    // invoke.
    0  -> { TPIcons.fetchEditToot() }
    1  -> { ShowTrafficInfoPresenter.unitForUrlDetailOne() }
    // Ids 2, 4, 5 and 6 call top-level functions imported by name, while the other delegates are
    // reached through an owning type.
    2  -> { ignoreVoid() }
    3  -> { BsProfileFragment.emptyReloadMessage() }
    4  -> { logLongClickIcon() }
    5  -> { colorLabelSettingLabel() }
    6  -> { shrinkerStartMessage() }
    // Id 7 is the last delegating case. From id 8 on, the branches construct their value here
    // instead of calling out.
    7  -> { MastodonPublishWorker.convertToFediverseUserInfoMessage() }
    // Id 8 is the first resource key, named "string:app_title_bar", and sets the pattern the later
    // cases repeat. There are seven ResourceFileEntry items in a fixed order: es, ja, ko, zh with
    // region HK, zh with region TW, plain zh, then RootLocale.INSTANCE pointing at the unqualified
    // values folder. Language-only entries use LocaleSets.of, and the two regional Chinese entries
    // combine a LanguageQualifier with a RegionQualifier through SetUtils.combine. The whole array
    // is then passed through SetUtils.combine as well.
    8  -> { StringResourceKey(SetUtils.combine(arrayOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 0x17f2, 0x2d), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 0x1ec7, 57), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 0x196a, 0x2d), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 0x16c2, 0x21), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 0x16be, 0x21), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 0x16be, 0x21), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 0x1940, 0x21))), "string:app_title_bar")
    }
    // Id 9, "string:menu_choose_toots", uses the same seven locales and file paths as id 8. Only
    // its two numbers per entry and its key name differ, and here the first number of each entry
    // is written as a Long literal.
    9  -> { StringResourceKey(SetUtils.combine(arrayOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 0x1bc3dL, 0x39), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 0x237fbL, 0x39), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 0x1b27dL, 0x35), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 0x182aeL, 0x35), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 0x1848cL, 0x35), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 0x183f2L, 0x35), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 0x19ad0L, 0x39))), "string:menu_choose_toots")
    }
    // Id 10 builds "string:pager_more". The key name and the seven number pairs are written
    // independently, and nothing in this class checks that they belong together, so each must be
    // edited along with the others.
    10 -> { StringResourceKey(SetUtils.combine(arrayOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 0x21136L, 0x2a), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 0x2a074L, 0x26), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 0x208b6L, 0x36), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 0x1cfbbL, 0x2a), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 0x1d1f9L, 0x2a), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 0x1d06fL, 0x2a), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 0x1e78dL, 0x2a))), "string:pager_more")
    }
    // Id 11 builds "string:report_reason_violation_bluesky". As in every resource case, the
    // region-qualified Chinese entries come before plain zh, and the root entry is last.
    11 -> { StringResourceKey(SetUtils.combine(arrayOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 0x26895L, 0x47), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 0x308c5L, 0x37), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 0x262a5L, 0x3b), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 0x21be6L, 0x37), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 0x21e1cL, 0x37), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 0x21c56L, 0x37), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 0x2373aL, 0x3f))), "string:report_reason_violation_bluesky")
    }
    // Id 12 builds "string:threadgate_reply_restricted". Its seven entries differ from the other
    // cases only in their numbers, not in locale or path.
    12 -> { StringResourceKey(SetUtils.combine(arrayOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 0x2b538L, 0x53), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 0x36612L, 0x63), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 0x2af40L, 0x53), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 0x25de5L, 0x53), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 0x2606fL, 0x53), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 0x25e45L, 0x53), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 0x27dafL, 0x53))), "string:threadgate_reply_restricted")
    }
    // Id 13 builds "string:config_disable_hardware_rendering_summary". Its ja entry has a second
    // number of 0x149, while the other six entries share 0x31, so entries within one key need not
    // match.
    13 -> { StringResourceKey(SetUtils.combine(arrayOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 0x78a2L, 0x31), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 0x9495L, 0x149), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 0x79e2L, 0x31), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 0x6a8eL, 0x31), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 0x6ac2L, 0x31), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 0x69f8L, 0x31), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 0x7012L, 0x31))), "string:config_disable_hardware_rendering_summary")
    }
    // Id 14 builds "string:config_show_soft_keyboard_activated_plain_search_tab_summary" and is
    // the highest id with its own branch. Every id above it, and every negative id, falls through
    // to the else branch. That branch creates a new TypeToken from String::class and
    // StringSerializer.INSTANCE on each call.
    14 -> { StringResourceKey(SetUtils.combine(arrayOf(ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 0xf208L, 0xc0), ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 0x1409eL, 0xec), ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 0xeabcL, 0xbc), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 0xd0a1L, 0x90), ResourceFileEntry(SetUtils.combine(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 0xd2fbL, 0x90), ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 0xd276L, 0x90), ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 0xdf07L, 0xa8))), "string:config_show_soft_keyboard_activated_plain_search_tab_summary")
    }
    else -> { TypeToken(String::class, StringSerializer.INSTANCE) }
  }
}
