/*
 * Shows a colour-choice dialog in one of two styles and passes the chosen colour to a callback. A
 * stored boolean flag decides which style opens first: the grouped palette from the companion
 * table, with a shade submenu per family, or the classic flat list of the app's selectable
 * colours. Each style has a negative button that flips the flag, saves it to preferences and opens
 * the other style, so a switch carries over to later calls. Both styles also offer a free-form
 * colour-picker entry, and the current colour is marked with a check icon wherever it appears in a
 * list.
 */
package com.fennoria.core.ui

import com.atermenji.android.iconicdroid.icon.EntypoIcon as CommonIcons
import com.atermenji.android.iconicdroid.icon.Icon
import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Color
import android.text.SpannableStringBuilder
import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.R
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.util.appendWith
import ie.ColorPickerDialog
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.loadBooleanValue
import jp.quasatro.util.saveBooleanValue

/**
 * Holds the activity that owns every dialog, the colour to mark as current and an optional title
 * for the list dialogs; one instance can open the menus many times, because the style flag is
 * re-read on each showColorSelectMenu call.
 */
class ColorSelector(
    private val activity: Activity,
    private val currentColor: TPColor,
    private val title: String?,
) {
    // region SharedPreferences
    private val useMaterialPicker = ConfigValue(true, "UseMaterialPicker") // default:true
    /**
     * The load and both save calls share this preferences store, so a style switch made in one
     * dialog is seen by the next showColorSelectMenu call.
     */
    val pref: SharedPreferences = PrefUtil.getSharedPreferences()
    // endregion


    /**
     * 色選択リストを表示
     */
    fun showColorSelectMenu(onColorSelectedListener: (TPColor) -> Unit) {

        // The flag is reloaded on every call rather than once at construction, because the switch
        // buttons write it back and then re-enter this method or the classic menu.
        useMaterialPicker.loadBooleanValue(pref)
        if (useMaterialPicker.value) {
            // マテリアルピッカー
            showMaterialColorSelectMenu({ }, { ab ->
                ab.setNegativeButton("Classic Picker") {
                    // The flag is set and persisted before the classic list opens, so the next
                    // call to showColorSelectMenu also starts in classic mode.
                    useMaterialPicker.value = false
                    pref.edit {
                        useMaterialPicker.saveBooleanValue(this)
                    }

                    showClassicColorSelectMenu(onColorSelectedListener)
                }
            }, onColorSelectedListener)
        } else {
            // クラシックピッカー
            showClassicColorSelectMenu(onColorSelectedListener)
        }
    }

    /**
     * クラシックピッカー
     */
    private fun showClassicColorSelectMenu(
        onColorSelectedListener: (TPColor) -> Unit
    ) {
        // 色選択ダイアログを表示して選択を待つ
        val iconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        // setTitle is called only for a non-null title; with null the builder is left without one.
        title?.let {
            iconAlertDialogBuilder.setTitle(title)
        }
        // This array is read by the same index as SELECTABLE_COLORS, so it needs at least as many
        // entries as that list or colorNames[i] throws IndexOutOfBoundsException.
        val colorNames = activity.resources.getStringArray(R.array.color_names).asList()
        // withIndex pairs each selectable colour with its position, so the parallel name array and
        // the colour list stay aligned in order.
        for ((i, tpColor: TPColor) in TPColor.SELECTABLE_COLORS.withIndex()) {
            var iconType: Icon = CommonIcons.STOP
            var colorName = colorNames[i]
            // A colour equal to currentColor gets the check icon and " [CURRENT]" appended to its
            // name, e.g. "Red" becomes "Red [CURRENT]"; every other row keeps the plain square
            // icon and its bare name.
            if (tpColor == currentColor) {
                iconType = TPIcons.checkIcon
                colorName += " [CURRENT]"
            }
            val colorIcon = MenuIcon(iconType, tpColor)
            // Tapping a row only passes that colour to the callback; this builder never calls
            // setAutoCloseDialog, so closing is left to the builder's own default.
            iconAlertDialogBuilder.addMenu(colorIcon, colorName) {
                onColorSelectedListener.invoke(tpColor)
            }.setLeftColorLabel(tpColor or TPColor(tpColor.value + 1))
        }
        // カラーピッカーで選ぶ項目を追加する
        val iconColorSelect = MenuIcon(TPIcons.colorPickerIcon, currentColor)
        // The last row opens the free-form picker, seeded with the current colour, and its result
        // reaches the same callback.
        iconAlertDialogBuilder.addMenu(
            iconColorSelect,
            com.fennoria.public_resource.R.string.other_color_with_color_picker
        ) {
            showColorPicker(activity, currentColor, onColorSelectedListener)
        }
        // Cancel option.
        iconAlertDialogBuilder.setPositiveButton(com.fennoria.common.R.string.common_cancel, null)
        // This button persists the flag as true and re-enters showColorSelectMenu, which reloads
        // the flag and therefore takes the palette branch.
        iconAlertDialogBuilder.setNegativeButton(
            "Material Picker"
        ) {
            useMaterialPicker.value = true
            pref.edit {
                useMaterialPicker.saveBooleanValue(this)
            }

            // マテリアルカラーに切り替えてもう一度
            showColorSelectMenu(onColorSelectedListener)
        }

        iconAlertDialogBuilder.create().show()
    }

    /**
     * Wraps the library colour picker. The current colour's raw int is the starting value, and OK
     * wraps the returned int in a TPColor and forwards it. Cancel has an empty body, so the
     * caller's callback is not invoked at all.
     */
    private fun showColorPicker(
        activity: Activity,
        currentColor: TPColor,
        onColorSelectedListener: (TPColor) -> Unit,
    ) {
        val dialog = ColorPickerDialog(activity, currentColor.value,
            object : ColorPickerDialog.Listener {
            override fun onOk(dialog: ColorPickerDialog, value: Int) {
                val tpColor = TPColor(value)
                onColorSelectedListener(tpColor)
            }

            override fun onCancel(dialog: ColorPickerDialog) {
            }
        })
        dialog.show()

    }

    /**
     * カラーパレットを表示
     */
    private fun showMaterialColorSelectMenu2(
        entry: MaterialColorEntry,
        onColorSelectedListener: (TPColor) -> Unit,
    ) {
        // Second-level dialog for one family, with one row per shade in table order and the same
        // optional title as the palette.
        val iconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        title?.let {
            iconAlertDialogBuilder.setTitle(title)
        }

        for (s in entry.colorValues) {
            // Color.parseColor throws IllegalArgumentException on malformed input; every value in
            // the companion table is a #RRGGBB string of the form it accepts.
            val tpColor = TPColor(Color.parseColor(s.second))
            // Only an exact int match with the current colour gets the check icon, so at most the
            // one matching shade in this family is marked.
            val iconType = if (tpColor == currentColor) {
                // マッチ
                TPIcons.checkIcon
            } else {
                CommonIcons.STOP
            }
            // The row label joins family name, shade key and hex value, e.g. "Red 500 #F44336",
            // drawn at 90% of the normal text size.
            iconAlertDialogBuilder.addMenu(
                MenuIcon(iconType, tpColor),
                SpannableStringBuilder().appendWith("${entry.colorName} ${s.first} ${s.second}")
                    .relativeSize(0.9f)
            ) {
                // The callback passed in by the palette dialog also dismisses the palette, so
                // choosing a shade closes the outer dialog as well.
                onColorSelectedListener.invoke(tpColor)
            }.setLeftColorLabel(tpColor or TPColor(tpColor.value))
        }
        // Cancel option.
        iconAlertDialogBuilder.setPositiveButton(
            com.fennoria.common.R.string.common_cancel,
            null
        )

        iconAlertDialogBuilder.create().show()
    }

    /**
     * マテリアルカラーのメニューを表示
     */
    fun showMaterialColorSelectMenu(
        preSetting: (IconAlertDialogBuilder) -> Unit,
        extraSetting: (IconAlertDialogBuilder) -> Unit,
        onColorSelectedListener: (TPColor) -> Unit
    ) {
        // Builds the top-level palette: one row per family in materialColors, then a colour-picker
        // row, a cancel button and whatever the caller's hooks add.
        val iconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        title?.let {
            iconAlertDialogBuilder.setTitle(title)
        }

        // The click lambdas capture this and it is assigned only at the end, after show(). Rows
        // can be tapped only once the dialog is visible, so by then the lambdas see the shown
        // dialog and not null.
        var alertDialog: IconAlertDialog? = null
        // preSetting runs before any rows are added and extraSetting after the cancel button is
        // set; showColorSelectMenu passes an empty preSetting and uses extraSetting to add the
        // "Classic Picker" button.
        preSetting(iconAlertDialogBuilder)

        for (entry in materialColors) {
            // The row swatch is the "500" shade when present and otherwise the last shade. Red
            // gives #F44336, while Black, whose only key is "0", falls back to #000000.
            val color500 = entry.colorValues.firstOrNull { it.first == "500" }?.second ?: entry.colorValues.last().second
            val tpColor = TPColor(Color.parseColor(color500))
            // The row gets the check icon if any of its shades matches the current colour's int,
            // not only the swatch; e.g. a current colour of #E53935 (Red "600") marks the Red row.
            val iconType = if (entry.colorValues.any { Color.parseColor(it.second) == currentColor.value }) {
                // current colorマッチ
                TPIcons.checkIcon
            } else {
                CommonIcons.STOP
            }
            val colorName = entry.colorName
            // The row text is the family name on its own line, then one glyph per shade drawn in
            // that shade's colour: a check mark for the current colour and a square for the rest.
            // A Red row therefore shows fourteen coloured glyphs.
            val span = SpannableStringBuilder()
            span.appendWith("${colorName}\n").relativeSize(0.9f)
            entry.colorValues.forEach { item ->
                val tpColorItem = TPColor(Color.parseColor(item.second))
                span.appendWith(if(tpColorItem == currentColor) {"✓" } else {"■"}).foregroundColor(tpColorItem)
            }
            iconAlertDialogBuilder.addMenu(
                MenuIcon(iconType, tpColor),
                span
            ) {
                // Families with a single shade, Black and White in the table, report their colour
                // straight away. Larger families open the shade submenu and report only once a
                // shade is chosen there.
                if (entry.colorValues.size == 1) {
                    // 1個だけの場合はそのまま
                    onColorSelectedListener.invoke(tpColor)
                    // This explicit dismiss is needed because setAutoCloseDialog(false) below
                    // keeps the palette open when a row is tapped.
                    alertDialog?.dismiss()
                } else {
                    // 2個以上の場合はサブメニューでさらに選択
                    showMaterialColorSelectMenu2(entry) { tpColor ->
                        onColorSelectedListener.invoke(tpColor)
                        // Closes the palette after a shade is chosen in the submenu; leaving the
                        // submenu by its cancel button dismisses nothing here, so the palette
                        // stays open for another choice.
                        alertDialog?.dismiss()
                    }
                }
            }.setLeftColorLabel(tpColor or TPColor(tpColor.value))
        }
        // カラーピッカーで選ぶ項目を追加する
        val iconColorSelect = MenuIcon(TPIcons.colorPickerIcon, currentColor)
        iconAlertDialogBuilder.addMenu(
            iconColorSelect,
            com.fennoria.public_resource.R.string.other_color_with_color_picker
        ) {
            // The picker is shown and the palette dismissed at once; the picker's OK reports later
            // through the same callback.
            showColorPicker(activity, currentColor, onColorSelectedListener)
            alertDialog?.dismiss()
        }
        // Cancel option.
        iconAlertDialogBuilder.setPositiveButton(com.fennoria.common.R.string.common_cancel, null)

        // --------------------------------
        // カラーパレットダイアログ固有の設定
        extraSetting(iconAlertDialogBuilder)
        // --------------------------------

        // 項目選択ではダイアログを閉じない設定にする
        iconAlertDialogBuilder.setAutoCloseDialog(false)

        // create().show() returns the IconAlertDialog that the dismiss calls above rely on.
        alertDialog = iconAlertDialogBuilder.create().show()
    }

    /**
     * The palette table is shared by all instances and built once, when the companion object is
     * initialised.
     */
    companion object {
        /**
         * Each entry pairs a family name with ordered (shade key, "#RRGGBB") pairs. The first
         * sixteen families have fourteen shades each, Brown, Grey and Blue Grey have ten, and
         * Black and White have one. The order here is the row order in both the palette and the
         * shade submenu.
         */
        private val materialColors: List<MaterialColorEntry>

        init {
            // カラーパレット
            materialColors = listOf(
                MaterialColorEntry("Red", listOf(
                    "50" to "#FFEBEE",
                    "100" to "#FFCDD2",
                    "200" to "#EF9A9A",
                    "300" to "#E57373",
                    "400" to "#EF5350",
                    "500" to "#F44336",
                    "600" to "#E53935",
                    "700" to "#D32F2F",
                    "800" to "#C62828",
                    "900" to "#B71C1C",
                    "A100" to "#FF8A80",
                    "A200" to "#FF5252",
                    "A400" to "#FF1744",
                    "A700" to "#D50000")
                ),
                MaterialColorEntry("Pink", listOf(
                    "50" to "#FCE4EC",
                    "100" to "#F8BBD0",
                    "200" to "#F48FB1",
                    "300" to "#F06292",
                    "400" to "#EC407A",
                    "500" to "#E91E63",
                    "600" to "#D81B60",
                    "700" to "#C2185B",
                    "800" to "#AD1457",
                    "900" to "#880E4F",
                    "A100" to "#FF80AB",
                    "A200" to "#FF4081",
                    "A400" to "#F50057",
                    "A700" to "#C51162")
                ),
                MaterialColorEntry("Purple", listOf(
                    "50" to "#F3E5F5",
                    "100" to "#E1BEE7",
                    "200" to "#CE93D8",
                    "300" to "#BA68C8",
                    "400" to "#AB47BC",
                    "500" to "#9C27B0",
                    "600" to "#8E24AA",
                    "700" to "#7B1FA2",
                    "800" to "#6A1B9A",
                    "900" to "#4A148C",
                    "A100" to "#EA80FC",
                    "A200" to "#E040FB",
                    "A400" to "#D500F9",
                    "A700" to "#AA00FF")
                ),
                MaterialColorEntry("Deep Purple", listOf(
                    "50" to "#EDE7F6",
                    "100" to "#D1C4E9",
                    "200" to "#B39DDB",
                    "300" to "#9575CD",
                    "400" to "#7E57C2",
                    "500" to "#673AB7",
                    "600" to "#5E35B1",
                    "700" to "#512DA8",
                    "800" to "#4527A0",
                    "900" to "#311B92",
                    "A100" to "#B388FF",
                    "A200" to "#7C4DFF",
                    "A400" to "#651FFF",
                    "A700" to "#6200EA")
                ),
                MaterialColorEntry("Indigo", listOf(
                    "50" to "#E8EAF6",
                    "100" to "#C5CAE9",
                    "200" to "#9FA8DA",
                    "300" to "#7986CB",
                    "400" to "#5C6BC0",
                    "500" to "#3F51B5",
                    "600" to "#3949AB",
                    "700" to "#303F9F",
                    "800" to "#283593",
                    "900" to "#1A237E",
                    "A100" to "#8C9EFF",
                    "A200" to "#536DFE",
                    "A400" to "#3D5AFE",
                    "A700" to "#304FFE")
                ),
                MaterialColorEntry("Blue", listOf(
                    "50" to "#E3F2FD",
                    "100" to "#BBDEFB",
                    "200" to "#90CAF9",
                    "300" to "#64B5F6",
                    "400" to "#42A5F5",
                    "500" to "#2196F3",
                    "600" to "#1E88E5",
                    "700" to "#1976D2",
                    "800" to "#1565C0",
                    "900" to "#0D47A1",
                    "A100" to "#82B1FF",
                    "A200" to "#448AFF",
                    "A400" to "#2979FF",
                    "A700" to "#2962FF")
                ),
                MaterialColorEntry("Light Blue", listOf(
                    "50" to "#E1F5FE",
                    "100" to "#B3E5FC",
                    "200" to "#81D4FA",
                    "300" to "#4FC3F7",
                    "400" to "#29B6F6",
                    "500" to "#03A9F4",
                    "600" to "#039BE5",
                    "700" to "#0288D1",
                    "800" to "#0277BD",
                    "900" to "#01579B",
                    "A100" to "#80D8FF",
                    "A200" to "#40C4FF",
                    "A400" to "#00B0FF",
                    "A700" to "#0091EA")
                ),
                MaterialColorEntry("Cyan", listOf(
                    "50" to "#E0F7FA",
                    "100" to "#B2EBF2",
                    "200" to "#80DEEA",
                    "300" to "#4DD0E1",
                    "400" to "#26C6DA",
                    "500" to "#00BCD4",
                    "600" to "#00ACC1",
                    "700" to "#0097A7",
                    "800" to "#00838F",
                    "900" to "#006064",
                    "A100" to "#84FFFF",
                    "A200" to "#18FFFF",
                    "A400" to "#00E5FF",
                    "A700" to "#00B8D4")
                ),
                MaterialColorEntry("Teal", listOf(
                    "50" to "#E0F2F1",
                    "100" to "#B2DFDB",
                    "200" to "#80CBC4",
                    "300" to "#4DB6AC",
                    "400" to "#26A69A",
                    "500" to "#009688",
                    "600" to "#00897B",
                    "700" to "#00796B",
                    "800" to "#00695C",
                    "900" to "#004D40",
                    "A100" to "#A7FFEB",
                    "A200" to "#64FFDA",
                    "A400" to "#1DE9B6",
                    "A700" to "#00BFA5")
                ),
                MaterialColorEntry("Green", listOf(
                    "50" to "#E8F5E9",
                    "100" to "#C8E6C9",
                    "200" to "#A5D6A7",
                    "300" to "#81C784",
                    "400" to "#66BB6A",
                    "500" to "#4CAF50",
                    "600" to "#43A047",
                    "700" to "#388E3C",
                    "800" to "#2E7D32",
                    "900" to "#1B5E20",
                    "A100" to "#B9F6CA",
                    "A200" to "#69F0AE",
                    "A400" to "#00E676",
                    "A700" to "#00C853")
                ),
                MaterialColorEntry("Light Green", listOf(
                    "50" to "#F1F8E9",
                    "100" to "#DCEDC8",
                    "200" to "#C5E1A5",
                    "300" to "#AED581",
                    "400" to "#9CCC65",
                    "500" to "#8BC34A",
                    "600" to "#7CB342",
                    "700" to "#689F38",
                    "800" to "#558B2F",
                    "900" to "#33691E",
                    "A100" to "#CCFF90",
                    "A200" to "#B2FF59",
                    "A400" to "#76FF03",
                    "A700" to "#64DD17")
                ),
                MaterialColorEntry("Lime", listOf(
                    "50" to "#F9FBE7",
                    "100" to "#F0F4C3",
                    "200" to "#E6EE9C",
                    "300" to "#DCE775",
                    "400" to "#D4E157",
                    "500" to "#CDDC39",
                    "600" to "#C0CA33",
                    "700" to "#AFB42B",
                    "800" to "#9E9D24",
                    "900" to "#827717",
                    "A100" to "#F4FF81",
                    "A200" to "#EEFF41",
                    "A400" to "#C6FF00",
                    "A700" to "#AEEA00")
                ),
                MaterialColorEntry("Yellow", listOf(
                    "50" to "#FFFDE7",
                    "100" to "#FFF9C4",
                    "200" to "#FFF59D",
                    "300" to "#FFF176",
                    "400" to "#FFEE58",
                    "500" to "#FFEB3B",
                    "600" to "#FDD835",
                    "700" to "#FBC02D",
                    "800" to "#F9A825",
                    "900" to "#F57F17",
                    "A100" to "#FFFF8D",
                    "A200" to "#FFFF00",
                    "A400" to "#FFEA00",
                    "A700" to "#FFD600")
                ),
                MaterialColorEntry("Amber", listOf(
                    "50" to "#FFF8E1",
                    "100" to "#FFECB3",
                    "200" to "#FFE082",
                    "300" to "#FFD54F",
                    "400" to "#FFCA28",
                    "500" to "#FFC107",
                    "600" to "#FFB300",
                    "700" to "#FFA000",
                    "800" to "#FF8F00",
                    "900" to "#FF6F00",
                    "A100" to "#FFE57F",
                    "A200" to "#FFD740",
                    "A400" to "#FFC400",
                    "A700" to "#FFAB00")
                ),
                MaterialColorEntry("Orange", listOf(
                    "50" to "#FFF3E0",
                    "100" to "#FFE0B2",
                    "200" to "#FFCC80",
                    "300" to "#FFB74D",
                    "400" to "#FFA726",
                    "500" to "#FF9800",
                    "600" to "#FB8C00",
                    "700" to "#F57C00",
                    "800" to "#EF6C00",
                    "900" to "#E65100",
                    "A100" to "#FFD180",
                    "A200" to "#FFAB40",
                    "A400" to "#FF9100",
                    "A700" to "#FF6D00")
                ),
                MaterialColorEntry("Deep Orange", listOf(
                    "50" to "#FBE9E7",
                    "100" to "#FFCCBC",
                    "200" to "#FFAB91",
                    "300" to "#FF8A65",
                    "400" to "#FF7043",
                    "500" to "#FF5722",
                    "600" to "#F4511E",
                    "700" to "#E64A19",
                    "800" to "#D84315",
                    "900" to "#BF360C",
                    "A100" to "#FF9E80",
                    "A200" to "#FF6E40",
                    "A400" to "#FF3D00",
                    "A700" to "#DD2C00")
                ),
                MaterialColorEntry("Brown", listOf(
                    "50" to "#EFEBE9",
                    "100" to "#D7CCC8",
                    "200" to "#BCAAA4",
                    "300" to "#A1887F",
                    "400" to "#8D6E63",
                    "500" to "#795548",
                    "600" to "#6D4C41",
                    "700" to "#5D4037",
                    "800" to "#4E342E",
                    "900" to "#3E2723")
                ),
                MaterialColorEntry("Grey", listOf(
                    "50" to "#FAFAFA",
                    "100" to "#F5F5F5",
                    "200" to "#EEEEEE",
                    "300" to "#E0E0E0",
                    "400" to "#BDBDBD",
                    "500" to "#9E9E9E",
                    "600" to "#757575",
                    "700" to "#616161",
                    "800" to "#424242",
                    "900" to "#212121")
                ),
                MaterialColorEntry("Blue Grey", listOf(
                    "50" to "#ECEFF1",
                    "100" to "#CFD8DC",
                    "200" to "#B0BEC5",
                    "300" to "#90A4AE",
                    "400" to "#78909C",
                    "500" to "#607D8B",
                    "600" to "#546E7A",
                    "700" to "#455A64",
                    "800" to "#37474F",
                    "900" to "#263238")
                ),
                MaterialColorEntry("Black", listOf(
                    "0" to "#000000")
                ),
                MaterialColorEntry("White", listOf(
                    "0" to "#FFFFFF")
                ),
            )
        }
    }
}
