/*
 * Holds the seven tap-menu shortcut slots for one service in memory and stores them as a JSON list
 * under a preference key chosen per service. Each slot has an action in functions and a plugin
 * package name at the same index in twiccaPluginPackageNames, and every edit moves both together.
 * loadTapMenuShortcutButtonConfig fills the defaults, overlays the stored entries, then packs them
 * so assigned actions form a duplicate-free prefix followed by NONE. moveFunction, removeFunction
 * and addFunction edit that prefix and save at once, and saving expects every slot to be non-null,
 * which holds after a load.
 */
package com.fennoria.core

import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.Edition
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TapMenuShortcutButtonAction
import jp.quasatro.util.MyLog
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.min

/**
 * タップメニューのショートカットボタン設定（並び順・割当）
 *
 * プレファレンスへの読み書きとメモリ上の保持
 */
class TapMenuButtonConfigRepository(
    private val serviceType: ServiceType,
) : KoinComponent {
    companion object {
        /**
         * Size of both slot arrays and of every saved list.
         */
        const val TAP_MENU_BUTTON_COUNT = 7
    }

    /**
     * Each service has its own key, so their layouts are stored separately.
     */
    private val prefKey = when (serviceType) {
        ServiceType.Twitter -> "TapMenuButtonFunctionsJson"
        ServiceType.Mastodon -> "MastodonTapMenuButtonFunctionsJson"
        ServiceType.Misskey -> "MisskeyTapMenuButtonFunctionsJson"
        ServiceType.Taittsuu -> "TaittsuuTapMenuButtonFunctionsJson"
        ServiceType.Bluesky -> "BlueskyTapMenuButtonFunctionsJson"
    }

    private val editionDetector: EditionDetector by inject()

    /**
     * Every branch returns exactly seven entries, because a load copies this array as functions.
     * For Twitter the result also depends on the edition.
     */
    fun getDefaultFunctions(): Array<TapMenuShortcutButtonAction> {
        return when (serviceType) {
            ServiceType.Twitter -> {
                when (editionDetector.getEdition()) {
                    // This edition has no REPLY and ends with NONE, so its assigned count is 6.
                    Edition.ついぺんリサーチ -> arrayOf(
                        TapMenuShortcutButtonAction.RETWEET,
                        TapMenuShortcutButtonAction.FAVORITE,
                        TapMenuShortcutButtonAction.CONVERSATION,
                        TapMenuShortcutButtonAction.OPEN_BROWSER,
                        TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP,
                        TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS,
                        TapMenuShortcutButtonAction.NONE,
                    )

                    else -> arrayOf(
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

            // Mastodon and Misskey share one layout that puts EMOJI_REACTION in the sixth slot.
            ServiceType.Mastodon,
            ServiceType.Misskey,
            -> {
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

            // The two trailing NONE entries leave five assigned buttons.
            ServiceType.Taittsuu -> {
                arrayOf(
                    TapMenuShortcutButtonAction.REPLY,
                    TapMenuShortcutButtonAction.RETWEET,
                    TapMenuShortcutButtonAction.FAVORITE,
                    TapMenuShortcutButtonAction.CONVERSATION,
                    TapMenuShortcutButtonAction.OPEN_BROWSER,
                    TapMenuShortcutButtonAction.NONE,
                    TapMenuShortcutButtonAction.NONE,
                )
            }

            ServiceType.Bluesky -> {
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

    /** タップメニュー操作ボタンの並び（メモリキャッシュ） */
    var functions = arrayOfNulls<TapMenuShortcutButtonAction>(TAP_MENU_BUTTON_COUNT)

    /** TWICCA 用プラグインアプリのパッケージ名（配列は functions と対応） */
    val twiccaPluginPackageNames = Array<String?>(TAP_MENU_BUTTON_COUNT) { null }

    /** 割り当て済みボタン数（NONE より手前の個数） */
    fun getTapMenuAssignedButtonCount(): Int {
        // Returns the index of the first NONE. Null slots are not NONE, so they count as assigned.
        // For example, [REPLY, RETWEET, NONE, …] gives 2, and a row with no NONE gives 7.
        for (i in functions.indices) {
            if (functions[i] == TapMenuShortcutButtonAction.NONE) {
                return i
            }
        }
        return functions.size
    }

    /**
     * メニュー処理について設定値を読み込む
     */
    fun loadTapMenuShortcutButtonConfig(prefUtil: PrefUtil2) {
        // デフォルト値を設定
        val defaultFunctions = getDefaultFunctions()
        // Replaces the null-filled initial array with a copy of the defaults, so every slot is
        // non-null before stored values overlay it.
        functions = Array(defaultFunctions.size) { defaultFunctions[it] }
        // Defaults carry no plugin, so names left over from an earlier load are cleared.
        for (i in twiccaPluginPackageNames.indices) {
            twiccaPluginPackageNames[i] = null
        }

        // Preferenceから読み込む
        val jsonString = prefUtil.getString(prefKey, null)
        // If nothing is stored, the defaults stay as they are and no packing runs.
        if (jsonString != null) {
            // A decoding failure is caught below and logged, which leaves the defaults in place.
            try {
                val list = Json.decodeFromString(
                    ListSerializer(TapMenuButtonConfig.serializer()),
                    jsonString,
                )

                // オブジェクトに反映する
                val size = list.size
                // Entries beyond seven are ignored. If the stored list is shorter, the remaining
                // slots keep their default actions and then go through packing with the stored
                // ones.
                for (i in 0 until min(size, TAP_MENU_BUTTON_COUNT)) {
                    val config = list[i]
                    functions[i] = TapMenuShortcutButtonAction.fromInt(config.func)
                    val pkg = config.twiccaPluginPackageName
                    // An empty package name is stored as null, which means no plugin.
                    twiccaPluginPackageNames[i] = if (pkg != null && pkg.isNotEmpty()) pkg else null
                }

                // 重複とNONEを除いて前に詰める

                // パッケージ名も追従させるため、元のインデックスから読んで新しいインデックスに書き込む
                val used = mutableSetOf<TapMenuShortcutButtonAction>()
                // write never passes read, so copying forward never overwrites a slot that has not
                // been read yet.
                var write = 0
                for (read in functions.indices) {
                    // Null slots, NONE and repeat actions are skipped, and the first occurrence
                    // wins. For example, [REPLY, NONE, REPLY, FAVORITE, …] packs to [REPLY,
                    // FAVORITE, …].
                    val func = functions[read] ?: continue
                    if (func == TapMenuShortcutButtonAction.NONE) continue
                    if (!used.add(func)) continue
                    if (write != read) {
                        functions[write] = func
                        twiccaPluginPackageNames[write] = twiccaPluginPackageNames[read]
                    }
                    write++
                }

                // 後方をNONEで埋める
                while (write < TAP_MENU_BUTTON_COUNT) {
                    functions[write] = TapMenuShortcutButtonAction.NONE
                    twiccaPluginPackageNames[write] = null
                    write++
                }

                MyLog.dd { "TapMenuButtonConfigRepository: loaded: ${list.size}, assigned: ${getTapMenuAssignedButtonCount()}" }
            } catch (e: Exception) {
                MyLog.e(e)
            }
        }
    }

    /**
     * position must lie inside the assigned prefix. Moving past either end swaps the first and
     * last slots instead of rotating. For example, with 4 assigned, moving position 0 up swaps
     * slots 0 and 3, and slots 1 and 2 stay put.
     */
    fun moveFunction(position: Int, up: Boolean) {
        val assignedCount = getTapMenuAssignedButtonCount()

        // 1つ以下の場合は何もしない
        if (assignedCount <= 1) {
            return
        }

        if (up) {
            if (position == 0) {
                // 先頭のものを押し上げると末尾と入れ替える
                val lastIndex = assignedCount - 1
                swapFunctionButton(0, lastIndex)
            } else {
                swapFunctionButton(position - 1, position)
            }
        } else {
            if (position == (assignedCount - 1)) {
                // 末尾のものをさらに下げると先頭と入れ替える
                swapFunctionButton(0, position)
            } else {
                swapFunctionButton(position, position + 1)
            }
        }

        saveTapMenuButtonConfig()
    }

    /**
     * Swaps the action and its package name together so the two arrays stay aligned.
     */
    private fun swapFunctionButton(index1: Int, index2: Int) {
        val tmpFunc = functions[index1]
        val tmpPkg = twiccaPluginPackageNames[index1]
        functions[index1] = functions[index2]
        twiccaPluginPackageNames[index1] = twiccaPluginPackageNames[index2]
        functions[index2] = tmpFunc
        twiccaPluginPackageNames[index2] = tmpPkg
    }

    /**
     * Removing is refused when only one button is assigned, so at least one always remains. For
     * example, with 4 assigned, removing position 1 shifts slots 2 and 3 down to 1 and 2, and slot
     * 3 becomes NONE.
     */
    fun removeFunction(position: Int) {
        val count = getTapMenuAssignedButtonCount()

        // 1つ以下の場合は何もしない
        if (count <= 1) {
            return
        }

        val lastIndex = count - 1

        if (position != lastIndex) {
            for (i in position until lastIndex) {
                functions[i] = functions[i + 1]
                twiccaPluginPackageNames[i] = twiccaPluginPackageNames[i + 1]
            }
        }

        functions[lastIndex] = TapMenuShortcutButtonAction.NONE
        twiccaPluginPackageNames[lastIndex] = null

        saveTapMenuButtonConfig()
    }

    /**
     * ボタンを末尾に追加し、即保存する
     *
     * @param pluginPackageName TWICCAプラグインアプリのパッケージ名
     */
    fun addFunction(func: TapMenuShortcutButtonAction, pluginPackageName: String? = null) {
        // Writes into the first NONE slot. Duplicates are not checked here, and the next load
        // would drop a repeat.
        val count = getTapMenuAssignedButtonCount()
        if (count >= TAP_MENU_BUTTON_COUNT) {
            MyLog.ee("既に上限超過")
            return
        }

        functions[count] = func
        twiccaPluginPackageNames[count] = pluginPackageName
        saveTapMenuButtonConfig()
    }

    /**
     * Writes all seven slots, NONE ones included, as raw integer values. Committing is left to the
     * caller's editor, and an exception is logged with nothing put.
     */
    fun saveTapMenuButtonConfig(editor: PrefUtil2.Editor) {
        try {
            val list = mutableListOf<TapMenuButtonConfig>()
            for (i in 0 until TAP_MENU_BUTTON_COUNT) {
                val func = functions[i]!!.rawValue
                val pkg = twiccaPluginPackageNames[i]
                list.add(TapMenuButtonConfig(func, pkg))
            }

            val jsonString = Json.encodeToString(
                ListSerializer(TapMenuButtonConfig.serializer()),
                list,
            )
            editor.putString(prefKey, jsonString)

            MyLog.dd { "TapMenuButtonConfigRepository: saved: $jsonString" }
        } catch (e: Exception) {
            MyLog.e(e)
        }
    }

    /**
     * Saves through PrefUtil2.current, not through the PrefUtil2 given to the load.
     */
    fun saveTapMenuButtonConfig() {
        val pref = PrefUtil2.current
        pref.edit {
            saveTapMenuButtonConfig(this)
        }
    }
}
