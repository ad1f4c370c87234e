/*
 * Keeps seven tap-menu shortcut slots, each an action plus an optional twicca plugin package name,
 * and persists them as one JSON array string under the preference key given at construction.
 * Loading first sets defaults chosen by that key, or by the detected edition for any other key,
 * then overlays stored entries by index; saving writes every slot back. Both arrays are public
 * mutable state shared by load, save and callers that edit slots, so load has to run before save.
 */
package com.fennoria.shared_core

import android.content.SharedPreferences
import com.fennoria.domain.EditionType
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.main_usecase_api.EditionDetector
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Arrays
import jp.quasatro.util.MyLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * タップメニューのボタン設定の永続化処理
 *
 */
class TapMenuButtonConfigRepository(private val prefKey: String) : KoinComponent {
    /**
     * Resolved lazily through Koin on first access, which happens only when prefKey matches none
     * of the three named keys.
     */
    private val editionDetector: EditionDetector by inject()

    companion object {
        // The default arrays have exactly this many entries, load ignores stored entries beyond
        // it, and save always writes this many.
        const val TAP_MENU_BUTTON_COUNT = 7
    }

    /**
     * Starts with every slot null and is replaced by a new array on each load, so a reference
     * taken before a load keeps the old values.
     */
    var functions: Array<TapMenuShortcutButtonAction?> = arrayOfNulls(TAP_MENU_BUTTON_COUNT)
    /**
     * Allocated once and reset in place on each load, unlike functions; a null entry means the
     * slot has no plugin.
     */
    val twiccaPluginPackageNames: Array<String?> = arrayOfNulls(TAP_MENU_BUTTON_COUNT)

    /**
     * タップメニューのボタン設定
     */
    fun loadTapMenuShortcutButtonConfig(pref: SharedPreferences) {
        // デフォルト値のセット
        functions = when(prefKey) {
            "MastodonTapMenuButtonFunctionsJson" -> {
                arrayOf(
                    TapMenuShortcutButtonAction.REPLY,
                    TapMenuShortcutButtonAction.RETWEET,
                    TapMenuShortcutButtonAction.FAVORITE,
                    TapMenuShortcutButtonAction.CONVERSATION,
                    TapMenuShortcutButtonAction.OPEN_BROWSER,
                    TapMenuShortcutButtonAction.EMOJI_REACTION,
                    TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS,
                )
            }
            "BlueskyTapMenuButtonFunctionsJson" -> {
                arrayOf(
                    TapMenuShortcutButtonAction.REPLY,
                    TapMenuShortcutButtonAction.RETWEET,
                    TapMenuShortcutButtonAction.FAVORITE,
                    TapMenuShortcutButtonAction.CONVERSATION,
                    TapMenuShortcutButtonAction.OPEN_BROWSER,
                    TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP,
                    TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS,
                )
            }
            "MisskeyTapMenuButtonFunctionsJson" -> {
                arrayOf(
                    TapMenuShortcutButtonAction.REPLY,
                    TapMenuShortcutButtonAction.RETWEET,
                    TapMenuShortcutButtonAction.FAVORITE,
                    TapMenuShortcutButtonAction.CONVERSATION,
                    TapMenuShortcutButtonAction.OPEN_BROWSER,
                    TapMenuShortcutButtonAction.EMOJI_REACTION,
                    TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS,
                )
            }
            else -> {
                // Any other key takes its defaults from the edition: EditionType.ついぺんリサーチ drops
                // REPLY and Light drops SEARCH_AROUND_TWEETS, each filling the last slot with
                // NONE.
                when (editionDetector.editionType) {
                    EditionType.ついぺんリサーチ -> {
                        arrayOf(
                            TapMenuShortcutButtonAction.RETWEET,
                            TapMenuShortcutButtonAction.FAVORITE,
                            TapMenuShortcutButtonAction.CONVERSATION,
                            TapMenuShortcutButtonAction.OPEN_BROWSER,
                            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP,
                            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS,
                            TapMenuShortcutButtonAction.NONE,
                        )
                    }
                    EditionType.Light -> {
                        arrayOf(
                            TapMenuShortcutButtonAction.REPLY,
                            TapMenuShortcutButtonAction.RETWEET,
                            TapMenuShortcutButtonAction.FAVORITE,
                            TapMenuShortcutButtonAction.CONVERSATION,
                            TapMenuShortcutButtonAction.OPEN_BROWSER,
                            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP,
                            TapMenuShortcutButtonAction.NONE,
                        )
                    }
                    else -> {
                        arrayOf(
                            TapMenuShortcutButtonAction.REPLY,
                            TapMenuShortcutButtonAction.RETWEET,
                            TapMenuShortcutButtonAction.FAVORITE,
                            TapMenuShortcutButtonAction.CONVERSATION,
                            TapMenuShortcutButtonAction.OPEN_BROWSER,
                            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP,
                            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS,
                        )
                    }
                }
            }
        }
        // Cleared before the overlay so that a slot missing from the stored JSON keeps no plugin
        // name from an earlier load.
        Arrays.fill(twiccaPluginPackageNames, null) // 存在しないことにする

        // 保存済みの設定を取得
        val json = pref.getString(prefKey, null)
        // With no stored string the defaults stand; a stored two-element array changes only slots
        // 0 and 1 and leaves slots 2 to 6 at their defaults.
        json?.let {
            try {
                val array = JSONArray(it)
                for (i in 0 until array.length()) {
                    if (i >= TAP_MENU_BUTTON_COUNT) break
                    val obj = array.getJSONObject(i)
                    // A missing func field falls back to NONE's raw value before conversion.
                    functions[i] = TapMenuShortcutButtonAction.fromInt(obj.optInt("func", TapMenuShortcutButtonAction.NONE.rawValue))
                    var twiccaPluginPackageName: String? = obj.optString("twicca_plugin_package_name", "")
                    // optString returns the "" fallback for a missing key, and an explicit empty
                    // string is handled the same way: both become null.
                    if (twiccaPluginPackageName == "") {
                        twiccaPluginPackageName = null
                    }
                    twiccaPluginPackageNames[i] = twiccaPluginPackageName
                }
            } catch (e: JSONException) {
                MyLog.e(e)
            }
        }
    }

    /**
     * Only puts the string into the caller's editor; applying or committing the edit is left to
     * the caller.
     */
    fun saveTapMenuButtonConfig(editor: SharedPreferences.Editor) {
        try {
            val array = JSONArray()
            for (i in 0 until TAP_MENU_BUTTON_COUNT) {
                val obj = JSONObject()
                // Every slot must be non-null here; before the first load all slots are null and
                // this line throws.
                obj.put("func", functions[i]!!.rawValue)
                // org.json drops a key whose value is null, so a slot without a plugin is written
                // as only its func and reads back as null.
                obj.put("twicca_plugin_package_name", twiccaPluginPackageNames[i])
                array.put(obj)
            }
            editor.putString(prefKey, array.toString())
        } catch (ignored: JSONException) {
            MyLog.e(ignored)
        }
    }

}
