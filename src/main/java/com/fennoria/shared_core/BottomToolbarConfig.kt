/*
 * Holds the bottom toolbar settings as mutable singleton state: eight function buttons, three
 * jump-to-tab buttons, a height and a transparency flag. Loading maps an Edition to an
 * EditionType, reads the height, installs that type's default functions into the buttons by index,
 * and only then has each button and jump button read its stored values. Saving writes the same
 * groups of settings back through a PrefUtil2 editor.
 */
package com.fennoria.shared_core

import android.content.SharedPreferences

import com.fennoria.common.config.AndroidPrefUtil2Delegate
import com.fennoria.common.config.AndroidPrefUtil2EditorDelegate
import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.BottomToolbarButton
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.BottomToolbarJumpToButton
import com.fennoria.domain.Edition
import com.fennoria.domain.EditionType

import jp.quasatro.util.TkConfig

object BottomToolbarConfig {
    private const val PREF_KEY_JUMP_BUTTON_INFO1 = "BottomJumpToTabButtonInfo1"
    private const val PREF_KEY_JUMP_BUTTON_INFO2 = "BottomJumpToTabButtonInfo2"
    private const val PREF_KEY_JUMP_BUTTON_INFO3 = "BottomJumpToTabButtonInfo3"

    /**
     * Eight slots indexed 0 to 7; every default array in load must have this length because each
     * button takes its default by its own index.
     */
    val buttons: Array<BottomToolbarButton> by lazy {
        Array(8) { BottomToolbarButton(it) }
    }
    val jumpToButton1 by lazy {
        BottomToolbarJumpToButton(PREF_KEY_JUMP_BUTTON_INFO1)
    }
    val jumpToButton2 by lazy {
        BottomToolbarJumpToButton(PREF_KEY_JUMP_BUTTON_INFO2)
    }
    val jumpToButton3 by lazy {
        BottomToolbarJumpToButton(PREF_KEY_JUMP_BUTTON_INFO3)
    }

    /**
     * The stored "ToolbarHeight" falls back to the current value, so 38 applies only on a first
     * load; a later load with the key missing keeps the previously loaded height.
     */
    var height = 38
    var transparent = false

    /**
     * Wraps the preferences in PrefUtil2 and calls the private loader directly with an EditionType
     * that is already chosen.
     */
    fun load(pref: SharedPreferences, edition: EditionType) = load(PrefUtil2(AndroidPrefUtil2Delegate(pref)), edition)

    /**
     * The edition's toolbar defaults: both ぞーぺん builds and BluePane take ぞーぺん's.
     */
    fun load(util: PrefUtil2, edition: Edition) = load(util, when (edition) {
        // EditionType.Light and EditionType.FullKindle never come out of this mapping and are
        // reachable only through the SharedPreferences overload.
        Edition.FullFree -> EditionType.FullFree
        Edition.FullPremium -> EditionType.FullPremium
        Edition.ついぺんリサーチ -> EditionType.ついぺんリサーチ
        Edition.ぞーぺんAndroid, Edition.ぞーぺんCMP, Edition.BluePane -> EditionType.ぞーぺん
        Edition.たいぺん -> EditionType.たいぺん
    })

    private fun load(prefUtil2: PrefUtil2, edition: EditionType) {
        height = prefUtil2.getInt("ToolbarHeight", height)

        // デフォルトのファンクション
        when (edition) {
            // ぞーぺん and たいぺん use identical defaults.
            EditionType.ぞーぺん -> {
                arrayOf(
                    BottomToolbarFunction.NEW_POST,
                    BottomToolbarFunction.SEARCH,
                    BottomToolbarFunction.HOME,
                    BottomToolbarFunction.NOTIFICATION,
                    BottomToolbarFunction.RELOAD,
                    BottomToolbarFunction.SCROLL_TO_TOP,
                    BottomToolbarFunction.NONE,
                    BottomToolbarFunction.NONE
                )
            }
            EditionType.たいぺん -> {
                arrayOf(
                    BottomToolbarFunction.NEW_POST,
                    BottomToolbarFunction.SEARCH,
                    BottomToolbarFunction.HOME,
                    BottomToolbarFunction.NOTIFICATION,
                    BottomToolbarFunction.RELOAD,
                    BottomToolbarFunction.SCROLL_TO_TOP,
                    BottomToolbarFunction.NONE,
                    BottomToolbarFunction.NONE
                )
            }
            // The Full editions put REPLY where the others put NOTIFICATION and leave
            // SCROLL_TO_TOP out.
            EditionType.FullFree,
            EditionType.FullPremium,
            EditionType.FullKindle
            -> {
                arrayOf(
                    BottomToolbarFunction.NEW_POST,
                    BottomToolbarFunction.SEARCH,
                    BottomToolbarFunction.HOME,
                    BottomToolbarFunction.REPLY,
                    BottomToolbarFunction.RELOAD,
                    BottomToolbarFunction.NONE,
                    BottomToolbarFunction.NONE,
                    BottomToolbarFunction.NONE
                )
            }

            EditionType.Light -> {
                arrayOf(
                    BottomToolbarFunction.NEW_POST,
                    BottomToolbarFunction.HOME,
                    BottomToolbarFunction.RELOAD,
                    BottomToolbarFunction.SCROLL_TO_TOP,
                    BottomToolbarFunction.NONE,
                    BottomToolbarFunction.NONE,
                    BottomToolbarFunction.NONE,
                    BottomToolbarFunction.NONE
                )
            }

            // Seven of the eight slots are used here, adding TREND and LISTS.
            EditionType.ついぺんリサーチ -> {
                arrayOf(
                    BottomToolbarFunction.NEW_POST,
                    BottomToolbarFunction.SEARCH,
                    BottomToolbarFunction.HOME,
                    BottomToolbarFunction.TREND,
                    BottomToolbarFunction.LISTS,
                    BottomToolbarFunction.RELOAD,
                    BottomToolbarFunction.SCROLL_TO_TOP,
                    BottomToolbarFunction.NONE
                )
            }
        }.also {
            // アサーション
            if (TkConfig.debugMode) {
                // This check runs only in debug mode; in release a shorter array fails at
                // it[button.index] with an index exception, and extra entries are ignored.
                if (it.size != buttons.size) {
                    throw RuntimeException("defaultFunctions.size != buttons.size")
                }
            }

            // Defaults are installed before the stored values are read below, so each button
            // already holds its edition default when its load runs.
            buttons.forEach { button ->
                button.setDefaultFunction(it[button.index])
            }
        }

        buttons.forEach { it.load(prefUtil2) }

        jumpToButton1.load(prefUtil2)
        jumpToButton2.load(prefUtil2)
        jumpToButton3.load(prefUtil2)

        // Unlike height, transparency falls back to false rather than to the current field value.
        transparent = prefUtil2.getBoolean("TransparentToolbar", false)
    }

    fun save(editor: SharedPreferences.Editor) = save(PrefUtil2.Editor(AndroidPrefUtil2EditorDelegate(editor)))

    /**
     * Button defaults are not written; only each button's function and color, the jump buttons,
     * height and transparency are saved.
     */
    fun save(editor2: PrefUtil2.Editor) {
        editor2.putInt("ToolbarHeight", height)

        buttons.forEach {
            it.saveFunction(editor2)
            it.saveColor(editor2)
        }

        jumpToButton1.save(editor2)
        jumpToButton2.save(editor2)
        jumpToButton3.save(editor2)

        editor2.putBoolean("TransparentToolbar", transparent)
    }


}
