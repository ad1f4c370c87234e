/*
 * Decides what happens when a Misskey note's emoji reaction is tapped or a new emoji is picked for
 * it: it removes or adds the reaction at once, or first asks in a dialog, depending on
 * TPConfig2.showEmojiReactionConfirmDialog. Both public methods run in the UI coroutine scope and
 * share showEmojiReactionConfirmDialogIn, which builds the dialog and runs a caller-supplied
 * action from its OK button. The actual put and remove requests are handed to a new
 * MkyEmojiReactionPresenter each time. The constructor's emoji map may be null; the new-reaction
 * path then loads emojis from MkyEmojisRepository instead.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.fennoria.common.ui.view.MyDialogListView
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.scopeOfUI
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowEmojiReactionUsersPresenterDelegate
import com.fennoria.ui_core.R
import kotlinx.coroutines.launch
import torvanix.api.entity.EmojiReaction
import misskey4j.entity.Emoji
import misskey.MisskeyNote

internal class ShowMkyEmojiReactionDirectActionConfirmDialogPresenter(
    private val f: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
    private val misskeyCachedEmojiMap: Map<String, Emoji>?,
) {
    /**
     * Read from the fragment on first use, not at construction.
     */
    private val logger by lazy { f.logger }

    /**
     * Handles a tap on an emoji that is already among the note's reactions; reloadTargetId is
     * passed through to the put or remove call.
     */
    fun showEmojiReactionConfirmDialogIfNeeded(
        noteOrRenote: MisskeyNote,
        emojiName: String,
        domain: String?,
        reloadTargetId: String,
    ) {
        // Without an activity nothing is shown and no coroutine starts.
        val fennoRiaActivity = f.fennoRiaActivity ?: return

        // リアクションを取得
        f.scopeOfUI().launch {
            // Reactions and myReaction come from the note returned by getRenotedNoteOrNote, while
            // noteOrRenote itself is what the put and remove calls receive.
            val note = noteOrRenote.getRenotedNoteOrNote()
            val reactions = MkyUtil.convertToMastodonEmojiReactions(note, misskeyCachedEmojiMap)
            // Both name and domain must match, so a null domain (local emoji) never matches a
            // reaction that carries a domain.
            val emojiReaction = reactions.firstOrNull { it.name == emojiName && it.domain == domain }
            if (emojiReaction == null) {
                Toast.makeText(fennoRiaActivity, "emoji reaction not found[$emojiName]", Toast.LENGTH_SHORT).show()
                return@launch
            }

            // リアクションしていない場合だけ追加可能
            val hasReacted = !note.myReaction.isNullOrEmpty()
            val canAddEmojiReaction = !hasReacted

            // With the dialog turned off, only the two clear cases act directly; a remote emoji,
            // or a different emoji already used, still falls through to the dialog below as an
            // informational message.
            if (!TPConfig2.showEmojiReactionConfirmDialog.value) {
                // 自動削除
                if (emojiReaction.me == true) {
                    MkyEmojiReactionPresenter(f, viewModel).startRemoveEmojiReaction(
                        noteOrRenote,
                        emojiReaction,
                        reloadTargetId
                    )
                    return@launch
                }
                // 自動追加
                if (canAddEmojiReaction && emojiReaction.domain == null) {
                    MkyEmojiReactionPresenter(f, viewModel).startPutEmojiReaction(
                        noteOrRenote,
                        ":${emojiReaction.name}@.:",
                        reloadTargetId
                    )
                    return@launch
                }
            }

            // 確認ダイアログ表示 + 絵文字リアクションを更新
            showEmojiReactionConfirmDialogIn(
                fennoRiaActivity,
                noteOrRenote,
                note,
                emojiName,
                emojiReaction
            ) {
                // リアクションを削除
                if (emojiReaction.me == true) {
                    // Same decision as the automatic branch; when neither case holds, the OK
                    // button only closes the dialog.
                    MkyEmojiReactionPresenter(f, viewModel).startRemoveEmojiReaction(
                        noteOrRenote,
                        emojiReaction,
                        reloadTargetId
                    )
                } else if (canAddEmojiReaction && emojiReaction.domain == null) {
                    // 絵文字リアクションを追加 (リモートから取得した絵文字は reaction では使用できないようなので除外)
                    MkyEmojiReactionPresenter(f, viewModel).startPutEmojiReaction(
                        noteOrRenote,
                        ":${emojiReaction.name}@.:",
                        reloadTargetId
                    )
                }
            }
        }
    }

    /**
     * Shows one reaction's header with a message and buttons chosen from its state;
     * editEmojiReaction runs only when OK is pressed.
     */
    private fun showEmojiReactionConfirmDialogIn(
        context: Context,
        noteOrRenote: MisskeyNote,
        note: MisskeyNote,
        emojiName: String,
        emojiReaction: EmojiReaction,
        editEmojiReaction: () -> Unit = {}
    ) {
        // Alertダイアログ構築
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        @Suppress("ReplaceGetOrSet")
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_emoji_reaction_users, null)

        // リストviewは非表示に
        val listView = dialogLayout.findViewById<MyDialogListView>(R.id.list)
        // The per-user list is hidden; the delegate only fills the rest of the layout for this
        // single reaction.
        listView.visibility = View.GONE

        // 絵文字リアクションごとのユーザ一覧
        val delegate = ShowEmojiReactionUsersPresenterDelegate(f)
        delegate.prepareEmojiReaction(context, dialogLayout, emojiReaction)

        // Dialogの設定
        builder.setView(dialogLayout)

        // リアクション済み?
        val hasReacted = !note.myReaction.isNullOrEmpty()

        // リアクション状態に応じたメッセージとボタンを設定
        var positiveButton = false
        val buttonText: String
        // Order matters: a reaction the user made wins over hasReacted, so it always offers
        // removal. For example me=false with myReaction set to another emoji gives the "already
        // reacted" message and a lone OK button.
        if (emojiReaction.me == true) {
            // このリアクションを付け済みの場合は削除ボタン
            builder.setMessage(com.fennoria.public_resource.R.string.delete_emoji_reaction_confirm)
            buttonText = f.getString(com.fennoria.public_resource.R.string.delete_emoji_reaction)
            positiveButton = true
        } else if (hasReacted) {
            // 他のリアクション絵文字を付け済みの場合は通知
            builder.setMessage(com.fennoria.public_resource.R.string.already_emoji_reactioned)
            buttonText = "OK"
        } else if (emojiReaction.domain == null) {
            // 追加
            builder.setMessage(com.fennoria.public_resource.R.string.put_emoji_reaction_confirm)
            buttonText = f.getString(com.fennoria.public_resource.R.string.put_emoji_reaction)
            positiveButton = true
        } else {
            // 他サーバの絵文字は使用不可
            builder.setMessage(com.fennoria.public_resource.R.string.cannot_add_remote_emoji_reaction)
            buttonText = "OK"
        }

        // Logs both note ids, since they differ when the tapped note is a renote.
        logger.dd { "showEmojiReactionConfirmDialog: ${noteOrRenote.id()}, ${note.id()}, $emojiName, $emojiReaction, $buttonText, $positiveButton" }

        // The dialog is created before the buttons are wired so their listeners can dismiss it.
        val dialog = builder.create()

        // キャンセルボタン
        val cancelButton = dialogLayout.findViewById<Button>(R.id.cancel_button)
        // Cancel appears only for a real add or remove; informational dialogs have just OK.
        cancelButton.visibility = if (positiveButton) View.VISIBLE else View.GONE
        cancelButton.setOnClickListener { dialog.dismiss() }

        // 実行ボタン
        val reactionButton = dialogLayout.findViewById<Button>(R.id.ok_button)
        reactionButton.visibility = View.VISIBLE
        reactionButton.text = buttonText
        // The reaction action runs before the dialog closes.
        reactionButton.setOnClickListener {
            // 絵文字リアクション操作
            editEmojiReaction()

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Handles an emoji picked for a new reaction; customEmoji decides whether selectedEmoji is a
     * bare custom-emoji name or a plain emoji string.
     */
    fun showNewEmojiReactionConfirmDialogIfNeeded(
        noteOrRenote: MisskeyNote,
        selectedEmoji: String,
        customEmoji: Boolean,
        reloadTargetId: String
    ) {
        // Unlike the tap path, the put calls here get this note rather than noteOrRenote.
        val note = noteOrRenote.getRenotedNoteOrNote()

        f.scopeOfUI().launch {
            // For example a custom "blob" becomes ":blob@.:", while a plain emoji is sent
            // unchanged.
            val emojiName = if (customEmoji) ":$selectedEmoji@.:" else selectedEmoji
            if (TPConfig2.showEmojiReactionConfirmDialog.value) {
                // 絵文字リアクション構築
                val emojiReaction = if (!customEmoji) {
                    @Suppress("UsePropertyAccessSyntax")
                    EmojiReaction(
                        name = selectedEmoji,
                        count = 0,
                        me = null,
                        staticUrl = null,
                        url = null,
                        account_ids = null,
                        domain = null,
                        active = null
                    )
                } else {
                    // The constructor's cache is preferred; otherwise emojis are loaded for the
                    // tab account's instance, and the lookup uses the bare name, not the wrapped
                    // form.
                    val mkyEmojisMap = (this@ShowMkyEmojiReactionDirectActionConfirmDialogPresenter.misskeyCachedEmojiMap
                        ?: MkyEmojisRepository(logger, f.pagerFragmentViewModel.tabAccountInstanceName)
                            .loadEmojisAsMap())
                    val mkyEmoji = mkyEmojisMap?.get(selectedEmoji)
                    if (mkyEmoji == null) {
                        // Stops before any dialog when the custom emoji is unknown.
                        Toast.makeText(f.fennoRiaActivity, "emoji reaction not found[$emojiName]", Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    @Suppress("UsePropertyAccessSyntax")
                    EmojiReaction(
                        name = selectedEmoji,
                        count = 0,
                        me = null,
                        staticUrl = mkyEmoji.url(),
                        url = mkyEmoji.url(),
                        account_ids = null,
                        domain = null,
                        active = null
                    )
                }

                // 確認ダイアログ表示 + リアクションを更新
                showEmojiReactionConfirmDialogIn(
                    f.fennoRiaActivity!!,
                    noteOrRenote,
                    note,
                    selectedEmoji,
                    emojiReaction
                ) {
                    // 絵文字リアクションを追加
                    if (note.myReaction.isNullOrEmpty()) {
                        MkyEmojiReactionPresenter(f, viewModel).startPutEmojiReaction(
                            note,
                            emojiName,
                            reloadTargetId
                        )
                    }
                }
            } else {
                // 自動追加
                MkyEmojiReactionPresenter(f, viewModel).startPutEmojiReaction(
                    note,
                    emojiName,
                    reloadTargetId
                )
            }
        }
    }
}
