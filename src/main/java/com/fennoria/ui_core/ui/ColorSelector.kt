/*
 * Shows a color choice dialog in one of two styles, chosen by a boolean preference named
 * UseMaterialPicker that showColorSelectMenu reloads on every call. The material style lists color
 * families with a row of shade swatches: a family with one shade is reported at once, and a family
 * with several opens a second dialog listing its shades. The classic style lists the fixed
 * selectable colors with names from a string array. Both styles offer a free color picker entry
 * and, when opened through showColorSelectMenu, a button that flips the preference, saves it and
 * opens the other style. Each choice ends by passing a TPColor to the caller's callback.
 */
package com.fennoria.ui_core.ui

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder

import com.fennoria.domain.TPIcons
import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith

import jp.quasatro.util.ConfigValue
import jp.quasatro.util.loadBooleanValue
import jp.quasatro.util.saveBooleanValue

import wc.a_2
import wc.d_2

class ColorSelector(
    private val activity: Activity,
    private val currentColor: TPColor,
    private val title: String?,
) {

    /**
     * Defaults to true, so the material style is used until the user switches; the switch buttons
     * write it back to pref.
     */
    private val useMaterialPicker = ConfigValue(initialDefaultValue = true, prefKeyName =  "UseMaterialPicker")
    val pref = PrefUtil2.current

    /**
     * 色選択メニューの表示（クラシック版）
     *
     * @param callback 選択したときに呼び出される関数（引数：選択した色）
     */
    private fun showClassicColorSelectMenu(callback: (TPColor) -> Unit) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        title?.let { builder.setTitle(it) }

        // names is read by the same index as SELECTABLE_COLORS, so the array must have at least as
        // many entries or names[index] throws.
        val names = activity.resources.getStringArray(R.array.color_names)
        for ((index, color) in TPColor.SELECTABLE_COLORS.withIndex()) {
            var icon: d_2 = a_2.STOP
            // Only the entry equal to currentColor gets the check icon and a " [CURRENT]" suffix.
            val label = if (color == currentColor) {
                icon = TPIcons.checkIcon
                "" + names[index] + " [CURRENT]"
            } else {
                names[index]
            }
            builder.addMenu(MenuIcon(icon, color), label) {
                callback(color)
            }.setLeftColorLabel(color or TPColor(color.value + 1))
        }
        // Opens the free picker seeded with currentColor, and its result goes to the same
        // callback.
        builder.addMenu(MenuIcon(TPIcons.colorPickerIcon, currentColor), R.string.other_color_with_color_picker) {
            showColorPicker(activity, currentColor, callback)
        }

        builder.setPositiveButton(R.string.common_cancel, null)
        // The flag is set and saved before showColorSelectMenu runs, because that call reloads it
        // from pref; the saved true makes the material style open.
        builder.setNegativeButton("Material Picker") { _, _ ->
            useMaterialPicker.value = true
            pref.edit { saveBooleanValue(useMaterialPicker, this) }
            showColorSelectMenu(callback)
        }

        builder.create().show()
    }

    /**
     * 色選択ダイアログ
     */
    private fun showColorPicker(
        activity: Activity,
        color: TPColor,
        onColorSelectedListener: (TPColor) -> Unit
    ) {
        yw.a_2(activity, color.value, object : yw.a_2.f_2 {
            override fun onCancel(dialog: yw.a_2) {}
            // argb from the picker is wrapped as a TPColor; onCancel is empty, so the listener
            // runs only on OK.
            override fun onOk(dialog: yw.a_2, argb: Int) {
                val tpColor = TPColor(argb)
                onColorSelectedListener(tpColor)
            }
        }).a.show()
    }

    /**
     * 色選択メニューの表示（マテリアルデザイン2版）：色選択
     *
     * @param entry 色のリストを持つMaterialColor
     */
    private fun showMaterialColorSelectMenu2(entry: MaterialColorEntry, callback: (TPColor) -> Unit) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        title?.let { builder.setTitle(it) }

        for (colorDef in entry.colorValues) {
            // Each pair holds a shade name first and a color string second; Color.parseColor
            // throws on a string it cannot parse.
            val color: TPColor = TPColor(Color.parseColor(colorDef.second))
            val icon: d_2 = if (color == currentColor) TPIcons.checkIcon else a_2.STOP
            val colorName = entry.colorName
            val label = SpannableStringBuilder()
            // The label joins the family name, the shade name and the raw color string.
            label.appendWith("" + colorName + " " + colorDef.first + " " + colorDef.second)
                .relativeSize(0.9f)
            builder.addMenu(MenuIcon(icon, color), label) {
                callback(color)
            }.setLeftColorLabel(color or TPColor(color.value))
        }
        builder.setPositiveButton(R.string.common_cancel, null)
        builder.create().show()
    }

    /**
     * 色選択メニューの表示（マテリアルデザイン版）
     *
     * @param preSetting 事前に設定するブロック
     * @param extraSetting 追加で設定するブロック
     * @param onColorSelectedListener 選択したときの処理（引数：選択した色）
     */
    fun showMaterialColorSelectMenu(
        preSetting: (IconAlertDialogBuilder) -> Unit,
        extraSetting: (IconAlertDialogBuilder) -> Unit,
        onColorSelectedListener: (TPColor) -> Unit
    ) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        title?.let { builder.setTitle(it) }

        // A var so the entry lambdas, which run after show() returns, can dismiss this dialog; it
        // stays null until the last statement assigns it.
        var dialog: IconAlertDialog? = null

        // 事前の設定処理を適用
        preSetting(builder)

        // メニューを追加
        for (materialColor in materialColors) {
            // The family is marked when any of its shades parses to exactly currentColor's value.
            val icon = if (materialColor.colorValues.any { Color.parseColor(it.second) == currentColor.value }) {
                // すでに選択中の色とおなじものがあるのでチェックアイコンをつける
                TPIcons.checkIcon
            } else {
                a_2.STOP
            }
            val name = materialColor.colorName
            val label = SpannableStringBuilder()
            // The family's color is the shade named "500", or the first shade when there is none;
            // an empty colorValues makes first() throw.
            val color = TPColor(Color.parseColor(materialColor.colorValues.firstOrNull { it.first == "500" }?.second
                    ?: materialColor.colorValues.first().second))
            label.appendWith("${name}\n").relativeSize(0.9f)
            for (colorDef in materialColor.colorValues) {
                val color1 = TPColor(Color.parseColor(colorDef.second))
                // Adds one glyph per shade, drawn in that shade's color, with a check mark in
                // place of the square for the current color.
                label.appendWith(if (color1 == currentColor) "✓" else "■").foregroundColor(color1)
            }
            builder.addMenu(MenuIcon(icon, color), label) {
                // With several shades, this list is dismissed only after a shade is chosen, so
                // cancelling the shade dialog returns to the families.
                if (materialColor.colorValues.size == 1) {
                    // 単色の場合はそれを選択
                    onColorSelectedListener(color)
                    dialog?.dismiss()
                } else {
                    // 複数色の場合は詳細選択のステップへ進める
                    showMaterialColorSelectMenu2(materialColor) {
                        onColorSelectedListener(it)
                        dialog?.dismiss()
                    }
                }
            }.setLeftColorLabel(color or TPColor(color.value))
        }
        builder.addMenu(MenuIcon(TPIcons.colorPickerIcon, currentColor), R.string.other_color_with_color_picker) {
            showColorPicker(activity, currentColor, onColorSelectedListener)
            // Closes the family list right after opening the picker; the picker's result still
            // reaches the listener.
            dialog?.dismiss()
        }

        builder.setPositiveButton(R.string.common_cancel, null)
        // 追加の設定処理を適用
        extraSetting(builder)

        // Entries close the dialog themselves through dialog?.dismiss(), so a multi-shade family
        // can keep it open behind the shade dialog.
        builder.setAutoCloseDialog(false)
        dialog = builder.create().show()
    }

    /**
     * 色選択メニューの表示
     *
     * @param onColorSelectedListener 選択したときの処理
     */
    fun showColorSelectMenu(onColorSelectedListener: (TPColor) -> Unit) {
        // Reloads the flag on every call, so a switch saved by either style applies the next time
        // the menu opens.
        loadBooleanValue(useMaterialPicker, pref)
        if (useMaterialPicker.value) {
            // preSetting does nothing here; extraSetting adds the Classic Picker button, which
            // saves false before opening the classic menu, so later calls start in the classic
            // style.
            showMaterialColorSelectMenu({
            }, { ab ->
                ab.setNegativeButton("Classic Picker") { _, _ ->
                    useMaterialPicker.value = false
                    pref.edit { saveBooleanValue(useMaterialPicker, this) }
                    showClassicColorSelectMenu(onColorSelectedListener)
                }
            }, onColorSelectedListener)
        } else {
            showClassicColorSelectMenu(onColorSelectedListener)
        }
    }
}
