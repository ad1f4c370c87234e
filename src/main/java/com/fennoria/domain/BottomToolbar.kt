/*
 * Keeps the bottom toolbar's settings in one shared object: eight configurable buttons, three
 * jump-to-tab buttons, a height and a transparency flag. load reads them from SharedPreferences.
 * It first gives every button an edition-specific default function, and only then lets each button
 * and jump button read its own keys. save writes the same settings into an editor. The object's
 * fields are the only copy of this state, so load and save act on whatever was last assigned to
 * them.
 */
package com.fennoria.domain

import android.content.SharedPreferences

private const val PREF_KEY_FUNCTION1 = "ToolbarFunctionButton1"
private const val PREF_KEY_FUNCTION2 = "ToolbarFunctionButton2"
private const val PREF_KEY_FUNCTION3 = "ToolbarFunctionButton3"
private const val PREF_KEY_FUNCTION4 = "ToolbarFunctionButton4"
private const val PREF_KEY_FUNCTION5 = "ToolbarFunctionButton5"
private const val PREF_KEY_FUNCTION6 = "ToolbarFunctionButton6"
private const val PREF_KEY_FUNCTION7 = "ToolbarFunctionButton7"
private const val PREF_KEY_FUNCTION8 = "ToolbarFunctionButton8"
private const val PREF_KEY_COLOR1 = "ToolbarColorButton1"
private const val PREF_KEY_COLOR2 = "ToolbarColorButton2"
private const val PREF_KEY_COLOR3 = "ToolbarColorButton3"
private const val PREF_KEY_COLOR4 = "ToolbarColorButton4"
private const val PREF_KEY_COLOR5 = "ToolbarColorButton5"
private const val PREF_KEY_COLOR6 = "ToolbarColorButton6"
private const val PREF_KEY_COLOR7 = "ToolbarColorButton7"
private const val PREF_KEY_COLOR8 = "ToolbarColorButton8"
private const val PREF_KEY_JUMP_BUTTON_INFO1 = "BottomJumpToTabButtonInfo1"
private const val PREF_KEY_JUMP_BUTTON_INFO2 = "BottomJumpToTabButtonInfo2"
private const val PREF_KEY_JUMP_BUTTON_INFO3 = "BottomJumpToTabButtonInfo3"

object BottomToolbar {
    /**
     * Built on first access. The array position, the digit in each view id and the digit in each
     * function and color key all match, so button N reads and writes its own keys. Every button
     * starts with the same default icon color.
     */
    val buttons: Array<BottomToolbarButton> by lazy {
        arrayOf(
            BottomToolbarButton(
                R.id.button1, R.id.button1layout, R.id.button1new, R.id.button1sub,
                PREF_KEY_FUNCTION1, PREF_KEY_COLOR1,
                TPColor.ICON_DEFAULT_COLOR
            ),
            BottomToolbarButton(
                R.id.button2, R.id.button2layout, R.id.button2new, R.id.button2sub,
                PREF_KEY_FUNCTION2, PREF_KEY_COLOR2,
                TPColor.ICON_DEFAULT_COLOR
            ),
            BottomToolbarButton(
                R.id.button3, R.id.button3layout, R.id.button3new, R.id.button3sub,
                PREF_KEY_FUNCTION3, PREF_KEY_COLOR3,
                TPColor.ICON_DEFAULT_COLOR
            ),
            BottomToolbarButton(
                R.id.button4, R.id.button4layout, R.id.button4new, R.id.button4sub,
                PREF_KEY_FUNCTION4, PREF_KEY_COLOR4,
                TPColor.ICON_DEFAULT_COLOR
            ),
            BottomToolbarButton(
                R.id.button5, R.id.button5layout, R.id.button5new, R.id.button5sub,
                PREF_KEY_FUNCTION5, PREF_KEY_COLOR5,
                TPColor.ICON_DEFAULT_COLOR
            ),
            BottomToolbarButton(
                R.id.button6, R.id.button6layout, R.id.button6new, R.id.button6sub,
                PREF_KEY_FUNCTION6, PREF_KEY_COLOR6,
                TPColor.ICON_DEFAULT_COLOR
            ),
            BottomToolbarButton(
                R.id.button7, R.id.button7layout, R.id.button7new, R.id.button7sub,
                PREF_KEY_FUNCTION7, PREF_KEY_COLOR7,
                TPColor.ICON_DEFAULT_COLOR
            ),
            BottomToolbarButton(
                R.id.button8, R.id.button8layout, R.id.button8new, R.id.button8sub,
                PREF_KEY_FUNCTION8, PREF_KEY_COLOR8,
                TPColor.ICON_DEFAULT_COLOR
            ),
        )
    }

    /**
     * Each jump-to-tab button is built lazily around a single preference key and, unlike the eight
     * buttons above, gets no edition default in load.
     */
    val jumpToButton1: BottomToolbarJumpToButton by lazy { BottomToolbarJumpToButton(PREF_KEY_JUMP_BUTTON_INFO1) }
    val jumpToButton2: BottomToolbarJumpToButton by lazy { BottomToolbarJumpToButton(PREF_KEY_JUMP_BUTTON_INFO2) }
    val jumpToButton3: BottomToolbarJumpToButton by lazy { BottomToolbarJumpToButton(PREF_KEY_JUMP_BUTTON_INFO3) }

    /**
     * Starts at 38. load passes the current value as the fallback, so when "ToolbarHeight" is
     * absent the height stays at 38 or at whatever was assigned before load.
     */
    var height = 38
    /**
     * Unlike height, this value is not kept when "TransparentToolbar" is absent: load resets it to
     * false.
     */
    var transparent = false

    fun load(pref: SharedPreferences, edition: EditionType) {
        height = pref.getInt("ToolbarHeight", height)

        // As an expression this when must cover every EditionType, so these three branches are all
        // of them. Each map gives a default function per button id; for example, under Full
        // button4 defaults to REPLY and buttons 6 to 8 to NONE, while under ついぺんリサーチ only button8
        // is NONE.
        val defaultSettings = when (edition) {
            EditionType.Full -> mapOf(
                R.id.button1 to BottomToolbarFunction.NEWTWEET,
                R.id.button2 to BottomToolbarFunction.SEARCH,
                R.id.button3 to BottomToolbarFunction.HOME,
                R.id.button4 to BottomToolbarFunction.REPLY,
                R.id.button5 to BottomToolbarFunction.RELOAD,
                R.id.button6 to BottomToolbarFunction.NONE,
                R.id.button7 to BottomToolbarFunction.NONE,
                R.id.button8 to BottomToolbarFunction.NONE,
            )
            EditionType.ぞーぺん -> mapOf(
                R.id.button1 to BottomToolbarFunction.NEWTWEET,
                R.id.button2 to BottomToolbarFunction.SEARCH,
                R.id.button3 to BottomToolbarFunction.HOME,
                R.id.button4 to BottomToolbarFunction.MST_NOTIFICATION,
                R.id.button5 to BottomToolbarFunction.RELOAD,
                R.id.button6 to BottomToolbarFunction.SCROLL_TO_TOP,
                R.id.button7 to BottomToolbarFunction.NONE,
                R.id.button8 to BottomToolbarFunction.NONE,
            )
            EditionType.ついぺんリサーチ -> mapOf(
                R.id.button1 to BottomToolbarFunction.NEWTWEET,
                R.id.button2 to BottomToolbarFunction.SEARCH,
                R.id.button3 to BottomToolbarFunction.HOME,
                R.id.button4 to BottomToolbarFunction.TREND,
                R.id.button5 to BottomToolbarFunction.LISTS,
                R.id.button6 to BottomToolbarFunction.RELOAD,
                R.id.button7 to BottomToolbarFunction.SCROLL_TO_TOP,
                R.id.button8 to BottomToolbarFunction.NONE,
            )
        }

        // The defaults pass runs over all buttons before any button loads, so each button's
        // defaultFunction is already set when its load reads preferences; an id missing from the
        // map would get NONE.
        buttons.forEach { button ->
            button.defaultFunction = defaultSettings[button.buttonId] ?: BottomToolbarFunction.NONE
        }
        buttons.forEach { it.load(pref) }
        jumpToButton1.load(pref)
        jumpToButton2.load(pref)
        jumpToButton3.load(pref)

        transparent = pref.getBoolean("TransparentToolbar", false)
    }

    /**
     * Only puts values into the editor; the caller still has to apply or commit it. Default
     * functions are not written, and the height and transparency keys match the ones load reads.
     */
    fun save(editor: SharedPreferences.Editor) {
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
