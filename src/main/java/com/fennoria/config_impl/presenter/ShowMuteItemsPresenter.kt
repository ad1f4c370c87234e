/*
 * Lets the user list, add, edit, delete and sort the mute entries of one MuteType through a chain
 * of dialogs. showMuteItems builds a list dialog from the MuteConfig list that getTargetArray
 * picks. Tapping an entry opens a menu that leads to the edit dialog or to deletion, and the
 * list's Add button opens the same edit dialog for a new entry. Each change is written to
 * MuteConfig, saved with MuteRepository saveAndReload, and then the list dialog is dismissed and
 * rebuilt by reopenMuteItemsDialog so it shows the new contents.
 */
package com.fennoria.config_impl.presenter

import android.content.DialogInterface
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceScreen
import com.fennoria.domain.TPIcons
import com.fennoria.core.repository.MuteRepository
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.MuteValidator
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.launch

class ShowMuteItemsPresenter(
    private val muteType: MuteType,
    private val pref: PreferenceScreen,
    private val delegate: MuteItemsPresenterDelegate
) {
    /**
     * Set at the end of showMuteItems; while it is still null, reopenMuteItemsDialog does nothing.
     */
    private var mMuteItemsDialog: IconAlertDialog? = null
    private val activity = delegate.activity

    /**
     * Indexes passed between the methods below are positions in this list, so they hold only until
     * the list is changed.
     */
    private fun getTargetArray(): ArrayList<String> {
        return when (muteType) {
            MuteType.Word -> MuteConfig.words
            MuteType.User -> MuteConfig.users
            MuteType.App -> MuteConfig.apps
        }
    }

    /**
     * Rebuilds the list rather than updating it in place, because a delete or sort shifts entries
     * and each row's click handler captured its index when the row was built.
     */
    private fun reopenMuteItemsDialog() {
        mMuteItemsDialog?.let {
            // Read before dismiss so the new dialog can be scrolled to the same place; for
            // example, if row 12 was at the top, setSelection(12) is applied to the rebuilt list.
            val firstVisiblePosition = it.listView?.firstVisiblePosition ?: 0
            it.dismiss()

            showMuteItems()

            // By this point showMuteItems has replaced the field with the new dialog, so the
            // selection goes to the fresh list.
            mMuteItemsDialog?.listView?.setSelection(firstVisiblePosition)
        }
    }

    private fun showMuteEditDialog(index: Int) {

        val editText = EditText(activity)
        val alertDialogBuilder = MyAlertDialog.Builder(activity)
        alertDialogBuilder.setView(editText)
        // An index of -1 means a new entry, and beforeValue is then empty; for an edit it holds
        // the old text that is passed to the validator.
        val beforeValue = if (index >= 0) {
            getTargetArray()[index]
        } else {
            ""
        }

        when (muteType) {
            MuteType.Word -> {
                editText.setHint(R.string.config_mute_words_hint)

                // 編集の場合のみ既存テキストを設定
                if (index >= 0) {
                    editText.setText(beforeValue)
                }

                alertDialogBuilder.setTitle(R.string.config_mute_words)
                alertDialogBuilder.setMessage(R.string.config_mute_words_message)
                alertDialogBuilder.setIcon(TPIcons.muteWord.toDrawable(activity))
            }
            MuteType.User -> {
                editText.setHint(R.string.config_mute_users_hint)

                // 編集の場合のみ既存テキストを設定
                if (index >= 0) {
                    editText.setText(beforeValue)
                } else {
                    // 新規の場合は"@"をデフォルトにセット
                    editText.setText("@")
                }

                alertDialogBuilder.setTitle(R.string.config_mute_users)
                alertDialogBuilder.setMessage(R.string.config_mute_users_message)
                alertDialogBuilder.setIcon(TPIcons.muteUser.toDrawable(activity))
            }
            MuteType.App -> {
                editText.setHint(R.string.config_mute_clients_hint)

                // 編集の場合のみ既存テキストを設定
                if (index >= 0) {
                    editText.setText(beforeValue)
                }

                alertDialogBuilder.setTitle(R.string.config_mute_clients)
                alertDialogBuilder.setMessage(R.string.config_mute_clients_message)
                alertDialogBuilder.setIcon(TPIcons.muteApp.toDrawable(activity))
            }
        }

        // No listeners are given here; OK is wired on the button itself after show, so the dialog
        // closes only through the explicit dismiss after a successful save.
        alertDialogBuilder.setPositiveButton(R.string.common_ok, null)
        alertDialogBuilder.setNegativeButton(R.string.common_cancel, null)

        val dialog = alertDialogBuilder.create()
        // Asks for the soft keyboard to stay visible once the field gains focus.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        editText.setSingleLine()

        // The dialog is shown first because its buttons exist only after show, and getButton is
        // called right below.
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {

            val strEdited = editText.text.toString()

            // Validation and saving run in the activity's lifecycle scope, so they are tied to the
            // activity's lifetime.
            activity.lifecycleScope.launch {
                // validate input
                val result = MuteValidator.isValid(strEdited, muteType, index < 0, beforeValue)
                // The third argument to isValid is true for a new entry. A rejected input returns
                // early and leaves the dialog open; a toast appears only when the validator gives
                // a message.
                if (!result.valid) {
                    if (result.message.isNotEmpty()) {
                        Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                // 不正な文字が含まれていない

                // append or replace
                if (index < 0) {
                    // append
                    MuteConfig.append(muteType, strEdited)
                } else {
                    // replace
                    MuteConfig.replace(muteType, index, strEdited)
                }

                // Saved and reloaded before the preference title and the list are refreshed, so
                // both read the stored state.
                MuteRepository.getInstance().saveAndReload()

                // Update Preference Summary
                delegate.setMutePreferenceTitle(muteType, pref)

                // The list is rebuilt behind the edit dialog first, and then the edit dialog is
                // closed.
                reopenMuteItemsDialog()

                dialog.dismiss()
            }
        }
    }

    /**
     * The index comes from the row the user tapped, and the entry's own text becomes the menu
     * title.
     */
    private fun showMuteItemMenu(index: Int) {
        // create builder
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        // use target title
        builder.setTitle(getTargetArray()[index])

        // add edit/delete menu
        builder.addMenu(
            MenuIcon(TPIcons.editMuteData),
            R.string.config_mute_edit
        ) {
            // Reuses the edit dialog with a non-negative index, which selects the replace path.
            showMuteEditDialog(index)
        }
        builder.addMenu(
            MenuIcon(TPIcons.deleteMuteData),
            R.string.config_mute_delete
        ) {
            // remove
            MuteConfig.removeAt(muteType, index)
            // Removing the entry shifts the positions of the entries after it, and the rebuild
            // below gives the rows fresh indexes.
            MuteRepository.getInstance().saveAndReload()

            delegate.setMutePreferenceTitle(muteType, pref)

            reopenMuteItemsDialog()
        }

        // add cancel
        builder.setPositiveButton(R.string.common_cancel)

        // show menu
        builder.show()
    }

    /**
     * Asks for confirmation before reordering, since sorting the stored list cannot be undone from
     * here.
     */
    private fun showSortConfirmDialog() {
        // create dialog builder
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        builder.setTitle(R.string.config_mute_sort)

        builder.setIcon(com.fennoria.android_core.R.drawable.ic_baseline_sort_24)

        builder.setMessage(R.string.config_mute_sort_confirm_message)

        builder.setPositiveButton(R.string.common_ok) {
            // Runs only when the user confirms with OK; Cancel only closes the dialog.
            startSort()
        }
        builder.setNegativeButton(R.string.common_cancel)

        // show
        builder.show()
    }

    /**
     * Sorts the stored list, saves it, and rebuilds the list dialog without updating the
     * preference title.
     */
    private fun startSort() {
        MuteConfig.sort(muteType)
        MuteRepository.getInstance().saveAndReload()

        reopenMuteItemsDialog()
    }

    /**
     * Entry point of the flow; it is also called from reopenMuteItemsDialog after each change.
     */
    fun showMuteItems() {
        // create dialog builder
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        // set title and icon
        when (muteType) {
            MuteType.Word -> {
                builder.setTitle(R.string.config_mute_words)
                builder.setIcon(TPIcons.muteWord.toDrawable(activity))
            }
            MuteType.User -> {
                builder.setTitle(R.string.config_mute_users)
                builder.setIcon(TPIcons.muteUser.toDrawable(activity))
            }
            MuteType.App -> {
                builder.setTitle(R.string.config_mute_clients)
                builder.setIcon(TPIcons.muteApp.toDrawable(activity))
            }
        }

        // Read once and used both to choose between the empty message and the rows and to decide
        // whether a Sort button is offered. Sort needs at least two entries, so a list of one
        // shows only OK and Add.
        val size = getTargetArray().size
        if (size == 0) {
            when (muteType) {
                MuteType.Word -> builder.setMessage(R.string.config_mute_no_words)
                MuteType.User -> builder.setMessage(R.string.config_mute_no_users)
                MuteType.App -> builder.setMessage(R.string.config_mute_no_clients)
            }
        } else {
            // set each word as menu
            getTargetArray().forEachIndexed { index, title ->
                builder.addMenu(title) { showMuteItemMenu(index) }
            }
        }
        builder.setAutoCloseDialog(false)

        // add ok
        builder.setPositiveButton(R.string.common_ok)
        // add new
        builder.setNegativeButton(R.string.config_mute_add)
        // add sort
        if (size >= 2) {
            builder.setNeutralButton(R.string.config_mute_sort)
        }

        // show
        val dialog = builder.create()
        // The Add and Sort handlers are attached after show, because getButton returns the buttons
        // only once the dialog is shown.
        dialog.show()

        // add new
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
            // Passing -1 makes the edit dialog start empty and append a new entry.
            showMuteEditDialog(-1)
        }

        // add sort
        if (size >= 2) {
            // Uses the same size check as above, because the neutral button exists only when it
            // was added.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener {
                showSortConfirmDialog()
            }
        }

        // 参照保持
        mMuteItemsDialog = dialog
    }
}
