/*
 * Drives the color-label settings screen as a chain of dialogs: a main list of every ordered color
 * box, a per-box submenu, and dialogs for renaming, recoloring from preset colors, or picking any
 * color. The main list dialog is kept in mCurrentColorLabelDialog, and each child dialog patches
 * that dialog's item icon or text by index after saving a change. Reordering rebuilds the main
 * list instead of patching it. showColorLabelConfigMenu is the entry point; every other method is
 * reached through the dialogs it opens.
 */
package com.fennoria.config_impl.presenter

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.fennoria.domain.TPIcons
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.repository.ColorLabelRepository
import com.fennoria.domain.ColorBox
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.getAllOrderedColorBoxes
import com.fennoria.domain.getCustomBoxName
import com.fennoria.domain.getCustomBoxNameOrDefault
import com.fennoria.domain.setCustomBoxName
import com.fennoria.domain.swapOrder
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import yuku.ambilwarna.AmbilWarnaDialog

class ColorLabelConfigPresenter(private val mContext: Context) : KoinComponent {
    private val editionDetector: EditionDetector by inject()
    private val logger = MyLogger("")

    /**
     * Builds a row label from the custom name or the default name; in debug mode the box id is
     * prepended, so box id 3 named "Red" becomes "[3]Red".
     */
    private fun getColorNameWithIndex(box: ColorBox, context: Context, util: PrefUtil2): String {
        val name = box.getCustomBoxNameOrDefault(context, util)
        return if (TkConfig.debugMode) {
            "[" + box.colorBoxId + "]" + name
        } else {
            name
        }
    }

    /**
     * The main list dialog, null until showColorLabelConfigMenu has shown it once; child dialogs
     * use it to update a row in place, and the update is skipped while it is null.
     */
    private var mCurrentColorLabelDialog: IconAlertDialog? = null

    /**
     * itemIndex is the row in the main list dialog to refresh, and colorIndex is the position in
     * the ordered box list; they differ by one because the main list starts with a description
     * row.
     */
    private fun showColorCustomizeMenu(itemIndex: Int, colorIndex: Int) {
        val boxes = ColorLabel.getAllOrderedColorBoxes()
        val box = boxes[colorIndex]
        val context = mContext
        val name = box.getCustomBoxNameOrDefault(context, PrefUtil2.getCurrent())
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(context.getString(R.string.change_color) + " [" + name + "]")

        // color picker
        val menuIcon = MenuIcon(
            TPIcons.colorPickerIcon,
            box.color
        )
        // The picker entry opens a free color picker for the same box, passing itemIndex so the
        // main list can be updated when a color is chosen.
        builder.addMenu(menuIcon, R.string.other_color_with_color_picker) {
            showColorPicker(box, itemIndex)
        }

        // reset
        builder.addMenu(
            MenuIcon(
                TPIcons.reset.icon,
                box.defaultColor
            ), R.string.default_color
        ) {
            // change color label
            ColorLabelRepository(logger).removeCustomColor(box)
            // The repository is reloaded right after each write, and the refreshed icon is then
            // built from box.color.
            ColorLabelRepository(logger).load(true)

            // 既存ダイアログのアイテム変更
            mCurrentColorLabelDialog?.changeMenuItemIcon(
                itemIndex,
                IconWithColor(TPIcons.colorSampleIcon, box.color).toDrawable(context)
            )
        }

        // 標準の色一覧
        for (default in boxes) {
            val iconWithColor = MenuIcon(
                TPIcons.colorSampleIcon,
                default.defaultColor
            )
            // Each preset entry applies another box's default color to the selected box, so two
            // labels can end up sharing one color.
            builder.addMenu(iconWithColor, context.getString(default.defaultBoxNameId)) {
                // change color label
                val newColor = default.defaultColor
                ColorLabelRepository(logger).setCustomColor(box, newColor)
                ColorLabelRepository(logger).load(true)

                // 既存ダイアログのアイテム変更
                mCurrentColorLabelDialog?.changeMenuItemIcon(
                    itemIndex,
                    IconWithColor(TPIcons.colorSampleIcon, box.color).toDrawable(context)
                )
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * カスタムネーム設定ダイアログを表示する
     */
    private fun showColorNameSettingDialog(dialogItemIndex: Int, colorIndex: Int) {
        val context = mContext
        val util = PrefUtil2.getCurrent()
        val box = ColorLabel.getAllOrderedColorBoxes()[colorIndex]
        // An empty fallback leaves the field blank when no custom name is saved, while the hint
        // shows the default name.
        val current = box.getCustomBoxName(util, "")

        // build edittext
        val editText = EditText(context)
        editText.hint = context.getString(box.defaultBoxNameId)
        editText.setText(current)

        // build alert dialog
        val mAlertDlgBuilder = MyAlertDialog.Builder(context)
        mAlertDlgBuilder.setTitle(context.getString(box.defaultBoxNameId))
        mAlertDlgBuilder.setIcon(
            IconWithColor(
                TPIcons.colorSampleIcon,
                box.color
            ).toDrawable(context)
        )
        mAlertDlgBuilder.setView(editText)
        mAlertDlgBuilder.setPositiveButton(R.string.common_ok, null as DialogInterface.OnClickListener?)
        mAlertDlgBuilder.setNegativeButton(
            R.string.common_cancel,
            null as DialogInterface.OnClickListener?
        )
        val dialog = mAlertDlgBuilder.create()
        // Whenever the field gains focus, the dialog's soft input mode is set to always show the
        // keyboard.
        editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }
        editText.setSingleLine()
        // The dialog is shown before the positive button is looked up, since an AlertDialog only
        // creates its buttons on show.
        dialog.show()

        // override positive button
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val newName = editText.text.toString()
            // The name is saved as typed, even if empty, and the main list row text is rebuilt
            // with getColorNameWithIndex so the debug id prefix is kept.
            box.setCustomBoxName(newName)

            // 既存ダイアログのアイテム変更
            mCurrentColorLabelDialog?.changeMenuItemText(
                dialogItemIndex,
                getColorNameWithIndex(box, context, util)
            )
            dialog.dismiss()
        }
    }

    /**
     * position is the main list row to refresh once a color is confirmed; cancelling changes
     * nothing.
     */
    private fun showColorPicker(box: ColorBox, position: Int) {
        val context = mContext
        val colorPickerDialog = AmbilWarnaDialog(
            context,
            box.color.value,
            object : AmbilWarnaDialog.OnAmbilWarnaListener {
                override fun onCancel(dialog: AmbilWarnaDialog) {}
                // The raw ARGB int from the picker is wrapped in TPColor, saved as the box's
                // custom color, and the repository is reloaded before the row icon is redrawn.
                override fun onOk(dialog: AmbilWarnaDialog, color: Int) {
                    ColorLabelRepository(logger).setCustomColor(box, TPColor(color))
                    ColorLabelRepository(logger).load(true)

                    // 既存ダイアログのアイテム変更
                    mCurrentColorLabelDialog?.changeMenuItemIcon(
                        position,
                        IconWithColor(TPIcons.colorSampleIcon, box.color).toDrawable(context)
                    )
                }
            })
        colorPickerDialog.dialog.show()
    }

    private fun showSubMenu(itemIndex: Int, colorIndex: Int) {
        val boxes = ColorLabel.getAllOrderedColorBoxes()
        val box = boxes[colorIndex]
        val context = mContext
        val name = box.getCustomBoxNameOrDefault(context, PrefUtil2.getCurrent())
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        // The title shows the box name with allUserCount in parentheses.
        builder.setTitle(name + "(" + box.allUserCount + ")")
        builder.setIcon(
            IconWithColor(
                TPIcons.colorSampleIcon,
                box.color
            ).toDrawable(context)
        )
        builder.addMenu(MenuIcon(TPIcons.editColorLabel), R.string.config_color_label) {
            showColorNameSettingDialog(itemIndex, colorIndex)
        }
        builder.addMenu(MenuIcon(TPIcons.colorSampleIcon, box.color), R.string.change_color) {
            showColorCustomizeMenu(itemIndex, colorIndex)
        }

        // move up/down
        val moveDownAction = Runnable { swap(colorIndex, colorIndex + 1) }
        val moveUpAction = Runnable { swap(colorIndex, colorIndex - 1) }
        // Only valid moves are offered: the first row can only move down, the last row can only
        // move up, and every other row gets both options.
        if (colorIndex == 0) {
            builder.addMenu(
                MenuIcon(TPIcons.moveToDown),
                R.string.menu_move_down
            ) {
                moveDownAction.run()
            }
        } else if (colorIndex == boxes.size - 1) {
            builder.addMenu(
                MenuIcon(TPIcons.moveToUp),
                R.string.menu_move_up
            ) {
                moveUpAction.run()
            }
        } else {
            builder.addMenu(
                MenuIcon(TPIcons.moveToUp),
                R.string.menu_move_up
            ) {
                moveUpAction.run()
            }
            builder.addMenu(
                MenuIcon(TPIcons.moveToDown),
                R.string.menu_move_down
            ) {
                moveDownAction.run()
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun swap(index1: Int, index2: Int) {
        // Swapping changes which box sits at each index, so the open main list is not patched in
        // place.
        ColorLabel.swapOrder(index1, index2)

        // ダイアログ更新
        mCurrentColorLabelDialog?.dismiss()
        // Dismissing and rebuilding the main list makes every row index match the new order, and
        // it also replaces mCurrentColorLabelDialog with the new dialog.
        showColorLabelConfigMenu()
    }

    fun showColorLabelConfigMenu() {
        val context = mContext
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        val util = PrefUtil2.getCurrent()
        builder.setTitle(R.string.config_color_label)
        // Auto-close is turned off on this builder, while each submenu and the edit dialogs are
        // built separately and update this dialog through mCurrentColorLabelDialog.
        builder.setAutoCloseDialog(false)

        // カラー設定の説明
        builder.addMenu(R.string.config_color_label_description) {}

        // カラー設定
        val boxes = ColorLabel.getAllOrderedColorBoxes()
        var idx = 0
        for (box in boxes) {
            val name = getColorNameWithIndex(box, context, util)
            // The loop index is copied into a val for each row so every click lambda keeps its own
            // index, not the final value of idx.
            val index = idx
            builder.addMenu(
                MenuIcon(TPIcons.colorSampleIcon, box.color), name
            ) {
                // The row index is index + 1 because the description row takes position 0; for
                // example, the third box (index 2) is row 3.
                showSubMenu(
                    index + 1,
                    index
                )
            }
            idx++
        }

        // OKボタン
        builder.setPositiveButton(R.string.common_ok)

        // 表示
        val dialog = builder.create()
        // The dialog is stored only after show(), so child dialogs opened from it update this
        // dialog rather than an earlier one.
        dialog.show()

        // ダイアログ管理
        mCurrentColorLabelDialog = dialog
    }
}
