/*
 * Shows a dialog listing a Mastodon status's emoji reactions. From it the user can remove their
 * own reaction, add a reaction that is already on the status, see who reacted, or open an emoji
 * picker to add a new one. showEmojiReactionMenu builds one EmojiReactionItem per reaction, each
 * with a tap callback and a users-list callback, then lays the items out and creates the dialog.
 * startEmojiReactionOrShowMenu skips the menu when the status has no reactions and goes straight
 * to the picker. Before launching the picker, startEmojiReactionPicker caches the status and
 * records its id and the reload target in the view model.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.public_resource.R
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent

class ShowMstEmojiReactionMenuPresenter(private val f: PagerFragmentImpl, private val viewModel: TimelineViewModel) : KoinComponent {
    /**
     * The item callbacks and the add button dismiss this dialog, but it is only assigned after
     * every callback is built, so they work only on taps made after the dialog is created.
     */
    private lateinit var mDialog: IconAlertDialog
    /**
     * A single container is passed to the users view of every reaction in this presenter.
     */
    private val emojiReactionedUsersContainer = EmojiReactionedUsersContainer()
    private val logger = viewModel.logger

    suspend fun showEmojiReactionMenu(status: Status, canEmojiReaction: Boolean, reloadTargetId: String) {
        logger.dd { "start" }
        val context = f.requireContext()
        // Computed once, so every item callback and the add button's visibility use the same
        // answer.
        val ableToAddMoreEmojiReactions = newMstInstanceCompatChecker(f).isAbleToAddMoreEmojiReactions(status)
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val linear = inflater.inflate(com.fennoria.core.R.layout.dialog_emoji_reactions, null)
        builder.setTitle(R.string.menu_emoji_reaction)
        val items = ArrayList<EmojiReactionItem>()
        status.emojiReactions.forEach { emojiReaction ->
            items.add(EmojiReactionItem(
                emojiReaction,
                { erc ->
                    logger.ii("emojiReaction:[$erc], canEmojiReaction[$canEmojiReaction]")
                    // When reactions are not allowed, a tap does nothing, but the users-list
                    // callback stays active.
                    if (!canEmojiReaction) {
                        return@EmojiReactionItem
                    }
                    // A null me is treated as not the user's own reaction, so the code falls
                    // through to the add branches.
                    if (erc.me == true) {
                        MstEmojiReactionPresenter(f, viewModel).startRemoveEmojiReaction(status, erc, reloadTargetId)
                        mDialog.dismiss()
                    } else if (!ableToAddMoreEmojiReactions) {
                        logger.ii("既に絵文字リアクションを付けている or 上限超過なので付けられない")
                        // The dialog stays open here, so the user can still pick their own
                        // reaction or view users.
                        Toast.makeText(f.activity, R.string.already_emoji_reactioned, Toast.LENGTH_SHORT).show()
                    } else {
                        // A remote emoji is sent as name@domain, so "blob" from domain "host"
                        // becomes "blob@host". A local emoji is sent by its bare name.
                        if (erc.domain != null) {
                            // リモートインスタンスの絵文字は「name@domain」の形に変換する
                            MstEmojiReactionPresenter(f, viewModel).startPutEmojiReaction(status, "${erc.name}@${erc.domain}", reloadTargetId)
                        } else {
                            MstEmojiReactionPresenter(f, viewModel).startPutEmojiReaction(status, erc.name, reloadTargetId)
                        }
                        mDialog.dismiss()
                    }
                },
                { erc ->
                    ShowMstEmojiReactionUsersPresenter(f).showEmojiReactionUsers(status, erc, emojiReactionedUsersContainer)
                }
            ))
        }

        val presenterDelegate = EmojiReactionMenuPresenterDelegate(f)
        presenterDelegate.prepareListViewLayout(linear, context, items)

        val addReactionButton = linear.findViewById<Button>(com.fennoria.core.R.id.add_reaction_button)
        // The button shows only when reactions are allowed and the limit check passes. Otherwise
        // it is hidden entirely.
        if (canEmojiReaction && ableToAddMoreEmojiReactions) {
            // リアクション追加 OK
            addReactionButton.visibility = View.VISIBLE

            // アイコン
            val drawable = ResourcesCompat.getDrawable(f.resources, TPIcons.emojiReactionDrawableRes, null)!!
            addReactionButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            // ボタン文字列
            val builder2 = SpannableStringBuilder()
            // The leading space separates the label from the icon drawn to its left.
            builder2.append(" ")
            builder2.append(f.getString(R.string.menu_emoji_reaction_add))
            addReactionButton.text = builder2

            // 絵文字ピッカー起動イベント
            addReactionButton.setOnClickListener {
                startEmojiReactionPicker(status, reloadTargetId)
                mDialog.dismiss()
            }
        } else {
            // リアクション追加 OK でないとき
            addReactionButton.visibility = View.GONE
        }

        builder.setView(linear)
        // The dialog is assigned here, which the callbacks above depend on.
        mDialog = builder.create()
        linear.findViewById<Button>(com.fennoria.core.R.id.ok_button).setOnClickListener { mDialog.dismiss() }
        mDialog.show()
    }

    suspend fun startEmojiReactionOrShowMenu(status: Status, canEmojiReaction: Boolean, reloadTargetId: String) {
        // With an empty reaction list, the menu would have no items, so the picker opens instead.
        if (status.emojiReactions.isNotEmpty()) {
            // 絵文字リアクションが付いているときはメニュー
            showEmojiReactionMenu(status, canEmojiReaction, reloadTargetId)
        } else {
            // 絵文字リアクションが付いていないときはすぐ選択させる
            startEmojiReactionPicker(status, reloadTargetId)
        }
    }

    fun startEmojiReactionPicker(status: Status, reloadTargetId: String) {
        val intent = f.activityProvider.createCustomEmojiPickerActivityIntent(
            f.requireContext(),
            f.tabAccountIdWIN.instanceName,
            ServiceType.Mastodon
        )
        // Puts the picker in a mode where exactly one emoji is selected for a reaction.
        intent.putExtra("one_emoji_reaction_select_mode", true)
        // The status is stored in the shared cache under its id, the same id registered with the
        // view model below.
        FediverseDBCache2.sMstStatusCache.put(status.id, status) // 退避

        // 選択コールバック情報を保存
        val viewModel = f.mastodonFragmentViewModel as MastodonFragmentViewModel
        viewModel.emojiPickerDelegate.prepareEmojiReactionPicker(status.id, reloadTargetId)

        // The picked emoji comes back through the fragment's launcher, not through this method.
        f.emojiReactionPickerLauncher.launch(intent)
    }
}
