/*
 * Maps a fixed integer index to a value that is built again on every call. The index is set once
 * at construction and read only inside invoke, so one instance always yields the same kind of
 * value. Indexes 0 to 4 forward to static calls on other modules, 5 to 11 build localized string
 * keys from literal file entries, and every other index falls back to a type token for
 * SettingsValue. Callers receive Any and must cast it to the type their index produces.
 */
package com.fennoria.android_core

import com.fennoria.android_main.presenter.ShowTrafficInfoPresenter
import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter
import com.fennoria.publish_mky.delegate.MisskeyPublishDelegate
import com.fennoria.publish_mst.worker.MastodonPublishWorker
import settings.SettingsValue
import locale.LocaleSets
import kotlin.jvm.functions.Function0 as NoArgFunction
import types.TypeToken
import resources.LanguageQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey

// Supplies one value per index; indexes 5..11 build string resource keys with their per-locale entries.
class DispatchingValueSupplier(val index: Int): NoArgFunction<Any> {
  /**
   * The when has no throwing branch, so a negative or too-large index reaches else instead of
   * failing, and a wrong index shows up only as a wrong type at the caller's cast. Nothing is
   * cached here: every call runs the chosen branch again, so the resource branches build a new key
   * and a new set of seven entries each time.
   */
  override fun invoke(): Any = when (index) {
      // Indexes 0 through 4 return whatever the named static call returns. The result is passed on
      // unchecked and unwrapped, and the call runs again on every invoke.
      0 -> TPIcons.fetchEditedTweet()
      1 -> ShowTrafficInfoPresenter.unitForTrafficInfoThree()
      2 -> FediverseUserSelectDialogPresenter.getLoadFollowOnePageStartLog()
      3 -> MisskeyPublishDelegate.postStartMessage()
      4 -> MastodonPublishWorker.noMentionUserMessage()
      // Each key lists seven files: es, ja, ko, zh with region HK, zh with region TW, plain zh,
      // and one with an empty qualifier set that points at the default values directory. The
      // regional Chinese entries pair a LanguageQualifier with a RegionQualifier instead of using
      // LocaleSets.forLanguage, which takes only a language. The two Long arguments belong to each
      // file. For another_menu, es gives 6101 and 28 while ja gives 7846 and 32, so the numbers
      // cannot be copied from one entry to another.
      5 -> StringResourceKey(
          setOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 6101L, 28L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 7846L, 32L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 6477L, 28L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 5797L, 28L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 5793L, 28L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 5793L, 28L), ResourceFileEntry(
                emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 6435L, 28L)), "string:another_menu"
      )
    // This key has the same seven-file layout as index 5. The first values are larger here, for
    // example 113659 for es against 145341 for ja. zh-rTW (99414) also differs from plain zh
    // (99260), so a regional entry cannot reuse the base language's numbers.
    6 -> StringResourceKey(
          setOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 113659L, 65L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 145341L, 61L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 111167L, 61L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 98936L, 53L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 99414L, 53L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 99260L, 53L), ResourceFileEntry(
                emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 105110L, 57L)), "string:menu_choose_posts"
      )
    // Here ja and ko share 108 as the second value, but their first values differ (170030 and
    // 131580). This shows the values are tied to each file, not to the key.
    7 -> StringResourceKey(
          setOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 133836L, 72L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 170030L, 108L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 131580L, 108L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117241L, 72L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 117815L, 72L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 117421L, 72L), ResourceFileEntry(
                emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123319L, 64L)), "string:notification_quoted_mastodon"
      )
    // The three Chinese entries share 48 as the second value, but each has its own first value:
    // 138114 for HK, 138680 for TW and 138226 for plain zh.
    8 -> StringResourceKey(
          setOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 157741L, 60L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 198737L, 68L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 156221L, 60L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 138114L, 48L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 138680L, 48L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 138226L, 48L), ResourceFileEntry(
                emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 145110L, 56L)), "string:report_reason_sexual_bluesky"
      )
    // Every entry except ja uses 33 as its second value, and ja uses 41. The qualifier sets and
    // paths still match the other keys entry for entry.
    9 -> StringResourceKey(
          setOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 177430L, 33L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 222696L, 41L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 175902L, 33L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 155075L, 33L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 155725L, 33L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 155171L, 33L), ResourceFileEntry(
                emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 163213L, 33L)), "string:threadgate_nobody"
      )
    // The Chinese entries of this key start at 27236, 27288 and 27086, all below the es entry at
    // 30840. So the numbers follow each file's own content and not any order between locales.
    10 -> StringResourceKey(
          setOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 30840L, 41L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 37991L, 45L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 31160L, 41L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 27236L, 41L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 27288L, 41L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 27086L, 41L), ResourceFileEntry(
                emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 28648L, 41L)), "string:config_design"
      )
    // This is the last explicit index. Anything above 11 or below 0 reaches the else branch, which
    // pairs the SettingsValue class with SettingsValue.Serializer in a TypeToken and returns it
    // without looking at the index again.
    11 -> StringResourceKey(
          setOf(ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 62153L, 80L), ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 82315L, 100L), ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 60281L, 84L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 53554L, 76L), ResourceFileEntry(setOf(LanguageQualifier("zh"), RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 54156L, 76L), ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 54023L, 76L), ResourceFileEntry(
                emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 57264L, 80L)), "string:config_show_soft_keyboard_activated_plain_search_tab"
      )
    else -> TypeToken(SettingsValue::class, SettingsValue.Serializer)
  }
}
