/*
 * Shows a dialog of saved hashtags: tapping a row passes the tag to the caller's callback, the
 * right icon pins or unpins it, and the remove button or a long press opens a multi-choice delete
 * dialog followed by a confirmation. show must run first, because it stores the callback. Pinning,
 * unpinning, deleting and cancelling inside the delete flow all reopen the menu through
 * restartHashtagMenu, which reloads both lists from a new RecentHashtagsRepository. mDialog holds
 * the current menu so that row callbacks can dismiss it.
 */
package com.fennoria.ui_core.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil
import java.util.TreeSet

class ShowHashtagListMenuPresenter(private val context: Context) {
    /**
     * Set only by show; selectHashtag fails if show has not been called first.
     */
    private lateinit var onHashtagSelected: (String) -> Unit
    private val logger = MyLogger("")
    private lateinit var mDialog: IconAlertDialog

    private fun showHashtagMenu() {
        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider(context)
        dialogBuilder.setTitle(R.string.hashtag)

        val recentHashtags = RecentHashtagsRepository(logger).load()
        // With no saved tags, only a toast appears and no dialog is built.
        if (recentHashtags.size == 0) {
            Toast.makeText(context, R.string.no_recent_hashtags, Toast.LENGTH_SHORT).show()
            return
        }

        for (hashtag in recentHashtags.pinnedHashtags) {
            // Pinned rows come first and carry the pinned icon, whose tap unpins the tag.
            dialogBuilder.addMenu(MenuIcon(TPIcons.hashtagIcon), "#$hashtag", { selectHashtag(hashtag) }).setRightIcon(TPIcons.pinned, { unpinHashtag(hashtag) })
        }

        for (hashtag in recentHashtags.recentHashtags) {
            dialogBuilder.addMenu(MenuIcon(TPIcons.hashtagIcon), "#$hashtag", { selectHashtag(hashtag) }).setRightIcon(TPIcons.unpinned, { pinHashtag(hashtag) })
        }
        dialogBuilder.setPositiveButton(R.string.common_cancel)
        // Opens the delete dialog with no row pre-checked.
        dialogBuilder.setNegativeButton(R.string.draft_remove) { showMultiChoiceAndDeleteMenu() }
        dialogBuilder.setLongClickAction {
            // Long-pressed row positions come from the main menu, where pinned tags come first;
            // the index is mapped to the delete dialog's order, where recent tags come first.
            if (it in 0 until recentHashtags.size) {
                val pinnedCount = recentHashtags.pinnedHashtags.size
                // Example: with 2 pinned and 3 recent tags, menu row 1 (second pinned) maps to 3 +
                // 1 = 4, and menu row 2 (first recent) maps to 2 - 2 = 0.
                showMultiChoiceAndDeleteMenu(if (it < pinnedCount) recentHashtags.recentHashtags.size + it else it - pinnedCount)
                mDialog.dismiss()
            }
            true
        }
        // Assigned before show so that row and long-press callbacks can dismiss this instance.
        mDialog = dialogBuilder.create()
        mDialog.show()
    }

    private fun selectHashtag(hashtag: String) {
        onHashtagSelected(hashtag)
        mDialog.dismiss()
    }

    private fun unpinHashtag(hashtag: String) {
        RecentHashtagsRepository(logger).unpin(hashtag)
        mDialog.dismiss()
        restartHashtagMenu()
    }

    private fun pinHashtag(hashtag: String) {
        RecentHashtagsRepository(logger).pin(hashtag)
        mDialog.dismiss()
        restartHashtagMenu()
    }

    /**
     * forceChecked is a position in the delete list's order; null leaves every row unchecked.
     */
    private fun showMultiChoiceAndDeleteMenu(forceChecked: Int? = null) {
        (context as? FragmentActivity)?.currentFocus?.let { SoftKeyboardUtil.hideSoftKeyboard(context, it) }

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.select_items_to_delete)

        val repo = RecentHashtagsRepository(logger)
        val recentHashtags = repo.load()
        if (recentHashtags.size == 0) {
            Toast.makeText(context, R.string.no_recent_hashtags, Toast.LENGTH_SHORT).show()
            return
        }
        val pinnedHashtags = recentHashtags.pinnedHashtags
        // Recent tags come before pinned ones here, and all checked indices refer to positions in
        // this list.
        val sortedList = recentHashtags.recentHashtags + pinnedHashtags
        val items = sortedList.map { "#$it" }.toTypedArray()

        // the dialog itself keeps checkedItems up to date
        val checkedItems = BooleanArray(recentHashtags.size){ it == forceChecked }
        builder.setMultiChoiceItems(items, checkedItems){_, _, _ ->
        }
        builder.setPositiveButton(R.string.common_delete) { _, _ ->
            logger.dd {"target: ${checkedItems.joinToString()}" }
            // Collects the positions of the rows left checked when Delete is pressed.
            val checkedIndices = checkedItems.indices.filter { checkedItems[it] }.toHashSet()
            if (checkedIndices.isEmpty()) {
                // Pressing Delete with nothing checked skips the confirmation and goes back to the
                // menu.
                restartHashtagMenu()
                return@setPositiveButton
            }
            confirmDelete(sortedList, checkedIndices)
        }
        builder.setNegativeButton(R.string.common_cancel) { _, _ -> restartHashtagMenu() }

        builder.create().show()
    }

    private fun confirmDelete(allHashtags: List<String>, checkedIndices: HashSet<Int>) {
        val builder = MyAlertDialog.Builder(context)
        builder.setAppIcon()
        builder.setTitle(R.string.draft_remove_confirm_title)

        val spanText = SpannableStringBuilder()
        spanText.append(context.getString(R.string.delete_hashtag_confirm))
        spanText.append("\n")
        // A TreeSet orders the indices ascending, so the confirmation lists tags in delete-list
        // order rather than HashSet order.
        val indices = checkedIndices.toCollection(TreeSet()) // sort
        val selectedHashtags = indices.map { allHashtags[it] }
        for (hashtag in selectedHashtags) {
            spanText.append("\n#$hashtag")
        }

        builder.setMessage(spanText)
        builder.setPositiveButton(R.string.common_delete) { _, _ ->
            // 実際に削除
            RecentHashtagsRepository(logger).delete(selectedHashtags)
            restartHashtagMenu()
        }
        builder.setNegativeButton(R.string.common_cancel) { _, _ ->
            // 選択肢の表示に戻す
            restartHashtagMenu()
        }
        builder.show()
    }

    private fun restartHashtagMenu() {
        // Posting to the main looper defers the rebuild until the current button or icon callback
        // has returned, so the new menu is created after the old dialog's handler finishes.
        Handler(Looper.getMainLooper()).post {
            showHashtagMenu()
        }
    }

    /**
     * Entry point; each call replaces the stored callback and builds a fresh menu.
     */
    fun show(onHashtagSelected: (String) -> Unit) {
        this.onHashtagSelected = onHashtagSelected
        showHashtagMenu()
    }
}
