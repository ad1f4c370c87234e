package com.fennoria.core

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.BottomToolbarButton
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.BottomToolbarJumpToButton
import com.fennoria.domain.Edition

/**
 * The bottom toolbar's eight buttons, its three jump-to-tab buttons, its height (dp) and
 * transparency, kept in the preferences (shared_core.BottomToolbarConfig is the older form, on
 * SharedPreferences and EditionType).
 */
object BottomToolbarConfig {
    private const val PREF_KEY_JUMP_BUTTON_INFO1 = "BottomJumpToTabButtonInfo1"
    private const val PREF_KEY_JUMP_BUTTON_INFO2 = "BottomJumpToTabButtonInfo2"
    private const val PREF_KEY_JUMP_BUTTON_INFO3 = "BottomJumpToTabButtonInfo3"

    val buttons: Array<BottomToolbarButton> by lazy { Array(8) { BottomToolbarButton(it) } }
    val jumpToButton1 by lazy { BottomToolbarJumpToButton(PREF_KEY_JUMP_BUTTON_INFO1) }
    val jumpToButton2 by lazy { BottomToolbarJumpToButton(PREF_KEY_JUMP_BUTTON_INFO2) }
    val jumpToButton3 by lazy { BottomToolbarJumpToButton(PREF_KEY_JUMP_BUTTON_INFO3) }

    var height = 38
    var transparent = false

    fun load(util: PrefUtil2, edition: Edition) {
        height = util.getInt("ToolbarHeight", height)

        // the default function of each button, by edition
        val defaults = when (edition) {
            Edition.FullFree, Edition.FullPremium -> arrayOf(
                BottomToolbarFunction.NEW_POST, BottomToolbarFunction.SEARCH, BottomToolbarFunction.HOME,
                BottomToolbarFunction.REPLY, BottomToolbarFunction.RELOAD,
            )
            Edition.ついぺんリサーチ -> arrayOf(
                BottomToolbarFunction.NEW_POST, BottomToolbarFunction.SEARCH, BottomToolbarFunction.HOME,
                BottomToolbarFunction.TREND, BottomToolbarFunction.LISTS, BottomToolbarFunction.RELOAD,
                BottomToolbarFunction.SCROLL_TO_TOP,
            )
            else -> arrayOf(
                BottomToolbarFunction.NEW_POST, BottomToolbarFunction.SEARCH, BottomToolbarFunction.HOME,
                BottomToolbarFunction.NOTIFICATION, BottomToolbarFunction.RELOAD, BottomToolbarFunction.SCROLL_TO_TOP,
            )
        }
        buttons.forEach { button ->
            button.setDefaultFunction(defaults.getOrElse(button.index) { BottomToolbarFunction.NONE })
            button.load(util)
        }

        jumpToButton1.load(util)
        jumpToButton2.load(util)
        jumpToButton3.load(util)

        transparent = util.getBoolean("TransparentToolbar", false)
    }

    fun save(editor: PrefUtil2.Editor) {
        editor.putInt("ToolbarHeight", height)
        buttons.forEach {
            it.saveFunction(editor)
            it.saveColor(editor)
        }
        jumpToButton1.save(editor)
        jumpToButton2.save(editor)
        jumpToButton3.save(editor)
        editor.putBoolean("TransparentToolbar", transparent)
    }
}
