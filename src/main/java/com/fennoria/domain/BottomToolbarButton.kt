/*
 * Holds one bottom-toolbar slot's assigned function and color and stores both as integers in
 * preferences, under keys chosen by the slot's index. load reads both values and falls back to the
 * defaults when nothing is stored. saveFunction and saveColor each write one value through a
 * caller-supplied editor. The index must be 0 to 7, because it indexes an eight-entry key table.
 * Any other index throws when loading or saving. setDefaultFunction changes only the fallback used
 * by load, so it has to run before load to have any effect.
 */
package com.fennoria.domain

import com.fennoria.common.config.PrefUtil2

class BottomToolbarButton(
    val index: Int,
    private var defaultFunction: BottomToolbarFunction = BottomToolbarFunction.NONE,
    var function: BottomToolbarFunction = defaultFunction,
    val defaultColor: TPColor = TPColor.ICON_DEFAULT_COLOR,
    var color: TPColor = defaultColor,
) {
    data class Resource(val functionPrefKey: String, val colorPrefKey: String)

    /**
     * Entry i holds the function and color preference keys for the slot with index i. Slot 0 uses
     * the keys ending in 1.
     */
    private val buttonResources = arrayOf(
        Resource("ToolbarFunctionButton1", "ToolbarColorButton1"),
        Resource("ToolbarFunctionButton2", "ToolbarColorButton2"),
        Resource("ToolbarFunctionButton3", "ToolbarColorButton3"),
        Resource("ToolbarFunctionButton4", "ToolbarColorButton4"),
        Resource("ToolbarFunctionButton5", "ToolbarColorButton5"),
        Resource("ToolbarFunctionButton6", "ToolbarColorButton6"),
        Resource("ToolbarFunctionButton7", "ToolbarColorButton7"),
        Resource("ToolbarFunctionButton8", "ToolbarColorButton8")
    )

    fun setDefaultFunction(defaultFunction: BottomToolbarFunction) {
        this.defaultFunction = defaultFunction
    }

    fun load(util: PrefUtil2) {
        // An unstored key yields the default's raw value. A stored number that matches no function
        // becomes NONE through fromInt.
        function = BottomToolbarFunction.fromInt(
            util.getInt(buttonResources[index].functionPrefKey, defaultFunction.rawValue)
        )
        // The stored integer is wrapped directly into a TPColor, with no validation or range
        // check.
        color = TPColor(util.getInt(buttonResources[index].colorPrefKey, defaultColor.value))

    }

    fun saveFunction(editor: PrefUtil2.Editor) {
        editor.putInt(buttonResources[index].functionPrefKey, function.rawValue)
    }

    fun saveColor(editor: PrefUtil2.Editor) {
        editor.putInt(buttonResources[index].colorPrefKey, color.value)
    }
}
