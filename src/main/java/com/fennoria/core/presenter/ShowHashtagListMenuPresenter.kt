/*
 * Shows the stored hashtag history as a menu where the user can pick a hashtag, pin or unpin it,
 * or remove entries through a multi-choice list and a confirmation dialog. Control enters through
 * show, which stores the selection callback before building the menu. Every pin, unpin, delete or
 * cancel path ends in restartHashtagMenu, which rebuilds the menu from the repository so it
 * reflects the new state. Pinned tags come before recent ones in both the menu and the delete
 * list, so a menu index and a checkbox position name the same hashtag.
 */
package com.fennoria.core.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.fennoria.common.util.PrefUtil
import com.fennoria.core.repository.RecentHashtagsRepository
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil

class ShowHashtagListMenuPresenter(
    private val context: Context
) {
    private val logger = MyLogger("")
    /**
     * Reassigned each time the menu is built and before it is shown, so the item handlers that
     * dismiss it act on the dialog currently on screen.
     */
    private lateinit var mDialog: IconAlertDialog
    private lateinit var onHashtagSelected: (hashtag: String) -> Unit

    private fun confirmDelete(recentHashtagList: List<String>, result: HashSet<Int>) {
        val builder = MyAlertDialog.Builder(context)
        builder.setAppIcon()
        builder.setTitle(R.string.draft_remove_confirm_title)

        val sb = SpannableStringBuilder()
        sb.append(context.getString(R.string.delete_hashtag_confirm))
        sb.append("\n")

        // Sorting keeps display order: checked {2, 0} over [a, b, c] gives the message lines #a
        // then #c.
        val deleteTargetList = result.sorted().map { recentHashtagList[it] }
        deleteTargetList.forEach {
            sb.append("\n#$it")
        }

        builder.setMessage(sb)

        // Both buttons reopen the menu, so the user lands back on the refreshed list whether or
        // not anything was removed.
        builder.setPositiveButton(R.string.common_delete) { _, _ ->
            // 削除
            RecentHashtagsRepository(logger).delete(deleteTargetList)

            // 再度メニュー表示(異なるタイミング)
            restartHashtagMenu()
        }

        builder.setNegativeButton(com.fennoria.common.R.string.common_cancel) { _, _ ->
            // 再度メニュー表示(異なるタイミング)
            restartHashtagMenu()
        }

        builder.show()
    }

    /**
     * Posting to the main looper defers the rebuild until the current click and dismissal have
     * finished, and reloading there picks up the change just written.
     */
    private fun restartHashtagMenu() {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            // 再度メニュー表示(異なるタイミング)
            showHashtagMenu()
        }
    }

    private fun showHashtagMenu() {
        // ダイアログ作成
        val builder = context.createIconAlertDialogBuilderFromIconProvider()

        // タイトル : ハッシュタグ
        builder.setTitle(R.string.hashtag)

        // 履歴の確認
        val sharedPref = PrefUtil.getSharedPreferences()
        val recentHashtags = RecentHashtagsRepository(logger).load(sharedPref)

        // With no history only a toast appears and no dialog is created.
        if (recentHashtags.size == 0) {
            Toast.makeText(context, R.string.no_recent_hashtags, Toast.LENGTH_SHORT).show()
            return
        }

        // 選択肢：ハッシュタグ履歴
        recentHashtags.pinnedHashtags.forEach { hashtag ->
            builder.addMenu(MenuIcon(TPIcons.hashtagIcon), "#$hashtag") {
                // 選択された場合
                onHashtagSelected(hashtag)
                mDialog.dismiss()
            }.setRightIcon(TPIcons.pinned) {
                // The right icon toggles the pin state and replaces the dialog with a freshly
                // built one rather than editing the open list.
                RecentHashtagsRepository(logger).unpin(hashtag)
                mDialog.dismiss()
                restartHashtagMenu()
            }
        }
        recentHashtags.recentHashtags.forEach { hashtag ->
            builder.addMenu(MenuIcon(TPIcons.hashtagIcon), "#$hashtag") {
                // 選択された場合
                onHashtagSelected(hashtag)
                mDialog.dismiss()
            }.setRightIcon(TPIcons.unpinned) {
                // 常に表示をクリックされた場合
                RecentHashtagsRepository(logger).pin(hashtag)
                mDialog.dismiss()
                restartHashtagMenu()
            }
        }

        // キャンセルボタン追加
        builder.setPositiveButton(com.fennoria.common.R.string.common_cancel)

        // 履歴削除ボタン追加
        builder.setNegativeButton(R.string.draft_remove) {
            showMultiChoiceAndDeleteMenu()
        }

        // リスト項目の長押し対応の追加
        builder.setLongClickAction { index ->
            if (index >= 0 && index < recentHashtags.size) {
                showMultiChoiceAndDeleteMenu(index)
                mDialog.dismiss()
            }
            true
        }

        // メニュー表示
        mDialog = builder.create()
        mDialog.show()
    }

    /**
     * A non-null selectItemMarkIndex is the one row checked at start. The history is reloaded here
     * rather than passed in.
     */
    private fun showMultiChoiceAndDeleteMenu(selectItemMarkIndex: Int? = null) {
        // ソフトウェアキーボード非表示
        if (context is FragmentActivity) {
            context.currentFocus?.let { focus ->
                SoftKeyboardUtil.hideSoftKeyboard(context, focus)
            }
        }

        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setMessage(R.string.select_items_to_delete)

        // 履歴の確認
        val sharedPref = PrefUtil.getSharedPreferences()
        val recentHashtagsRepository = RecentHashtagsRepository(logger)
        val recentHashtags = recentHashtagsRepository.load(sharedPref)
        if (recentHashtags.size == 0) {
            Toast.makeText(context, R.string.no_recent_hashtags, Toast.LENGTH_SHORT).show()
            return
        }

        // 選択肢：ハッシュタグ履歴
        val recentHashtagList = recentHashtags.pinnedHashtags + recentHashtags.recentHashtags

        val items = recentHashtagList.map { "#$it" }.toTypedArray()
        // The dialog writes each checkbox change back into this array, which is why the click
        // listener can stay empty and the delete button reads booleans directly.
        val booleans = BooleanArray(recentHashtags.size) {
            (selectItemMarkIndex != null && it == selectItemMarkIndex)
        }
        alertBuilder.setMultiChoiceItems(items, booleans) { _, _, _ ->
        }

        // 削除ボタン
        alertBuilder.setPositiveButton(R.string.common_delete) { _, _ ->
            logger.dd { "target: ${booleans.joinToString()}" }
            // チェックボックスで checked (trueのもの) の項目一覧を取得する
            val result = booleans.mapIndexed { index, b -> if (b) index else null }
                .filterNotNull()
                .toHashSet()

            // Delete with nothing checked returns to the menu without asking for confirmation.
            if (result.isEmpty()) {
                // 対象なし
                restartHashtagMenu()
                return@setPositiveButton
            }

            // 削除してよいか確認する
            confirmDelete(recentHashtagList, result)
        }

        // キャンセルボタン
        alertBuilder.setNegativeButton(com.fennoria.common.R.string.common_cancel) { _, _ ->
            // 再度メニュー表示(異なるタイミング)
            restartHashtagMenu()
        }

        val alertDialog = alertBuilder.create()
        alertDialog.show()
    }

    /**
     * The callback receives the tag without the leading # that the menu labels add.
     */
    fun show(onHashtagSelected: (hashtag: String) -> Unit) {
        this.onHashtagSelected = onHashtagSelected
        showHashtagMenu()
    }
}
