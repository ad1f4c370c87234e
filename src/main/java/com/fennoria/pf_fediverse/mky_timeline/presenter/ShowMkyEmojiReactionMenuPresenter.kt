/*
 * Builds and shows the emoji reaction dialog for a Misskey note, or opens the custom emoji picker
 * when the note has no reactions. showEmojiReactionMenu converts the note's reactions into
 * Mastodon-style items, and a click on an item either removes the user's own reaction or adds the
 * same local emoji through MkyEmojiReactionPresenter, then closes the dialog. A second callback on
 * each item opens the list of reacting users, and every such list shares one
 * EmojiReactionedUsersContainer. The item handlers read mDialog only when clicked, and it is
 * assigned before show(), so the dialog always exists by the time they run.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.fennoria.domain.TPIcons
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.EmojiReactionItem
import com.fennoria.pf_fediverse.mst_timeline.presenter.EmojiReactionMenuPresenterDelegate
import com.fennoria.pf_fediverse.mst_timeline.presenter.EmojiReactionedUsersContainer
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import misskey4j.entity.Note
import misskey4j.entity.Emoji
import org.koin.core.component.KoinComponent

/**
 * Every dialog, picker and users list it opens shares the fragment, the view model and the
 * optional emoji map; a null map is passed on unchanged to the conversion and users presenters.
 */
class ShowMkyEmojiReactionMenuPresenter(
    private val f: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
    private val misskeyCachedEmojiMap: Map<String, Emoji>?,
) : KoinComponent {

    /**
     * Created once per presenter and reused by every users list opened from its dialogs.
     */
    private val emojiReactionedUsersContainer = EmojiReactionedUsersContainer()
    /**
     * Assigned in showEmojiReactionMenu just before show(); reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDialog: IconAlertDialog

    private val logger: MyLogger = f.logger

    suspend fun showEmojiReactionMenu(note: Note, reloadTargetId: String) {
        logger.dd { "start" }
        val context = f.requireContext()
        val emojiReactions = MkyUtil.convertToMastodonEmojiReactions(note, misskeyCachedEmojiMap)
        // True only when myReaction is null or empty, meaning the user has not reacted yet; it
        // gates both adding through an item and showing the add button.
        val reactionsVisible = note.myReaction.isNullOrEmpty()

        val builder = context.createIconAlertDialogBuilderFromIconProvider()

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = layoutInflater.inflate(com.fennoria.ui_core.R.layout.dialog_emoji_reactions, null)
        builder.setTitle(R.string.menu_emoji_reaction)

        val items = emojiReactions.map { emojiReaction ->
            EmojiReactionItem(emojiReaction, { targetEmojiReaction ->
                logger.ii("emojiReaction:[$targetEmojiReaction]")

                // me is a nullable Boolean, so only an explicit true takes the remove path, and
                // null counts as someone else's reaction.
                if (targetEmojiReaction.me == true) {
                    // remove my reaction

                    val eventListener = MkyEmojiReactionPresenter(f, viewModel)
                    eventListener.startRemoveEmojiReaction(note, targetEmojiReaction, reloadTargetId)
                    mDialog.dismiss()
                } else {
                    // check duplicate

                    if (reactionsVisible.not()) {
                        // Reached when the user already has a reaction on this note: the second
                        // one is refused with a toast and the dialog stays open.
                        logger.ii("既に絵文字リアクションを付けている or 上限超過なので付けられない")
                        Toast.makeText(f.activity, R.string.already_emoji_reactioned, Toast.LENGTH_SHORT).show()
                        return@EmojiReactionItem
                    }

                    // check remote emoji

                    val emojiRealName: String
                    // A non-null domain marks a remote emoji, which cannot be reused here, so the
                    // click ends with a toast; a local one is sent as a name such as :smile@.: for
                    // the name smile.
                    if (targetEmojiReaction.domain != null) {
                        // リモートの絵文字リアクション

                        logger.ii("Misskey ではリモートの絵文字リアクションに便乗できない")
                        Toast.makeText(f.activity, R.string.cannot_add_remote_emoji_reaction, Toast.LENGTH_SHORT).show()
                        return@EmojiReactionItem
                    } else {
                        // ローカルの絵文字リアクション

                        emojiRealName = ":${targetEmojiReaction.name}@.:"
                    }

                    // A new presenter is made for each click, and the request starts before the
                    // dialog is dismissed.
                    val eventListener = MkyEmojiReactionPresenter(f, viewModel)
                    eventListener.startPutEmojiReaction(note, emojiRealName, reloadTargetId)
                    mDialog.dismiss()
                }
            }, { targetEmojiReaction ->
                ShowMkyEmojiReactionUsersPresenter(f, misskeyCachedEmojiMap)
                    .showEmojiReactionUsers(note, targetEmojiReaction, emojiReactionedUsersContainer)
            })
        }

        // The list is filled with the items before the add button and the dialog are set up.
        EmojiReactionMenuPresenterDelegate(f).prepareListViewLayout(rootView, context, items)

        // 追加ボタン
        // 追加可能なときだけ表示
        val addReactionButton = rootView.findViewById<Button>(com.fennoria.ui_core.R.id.add_reaction_button)
        // The add button is shown only while the user has no reaction; tapping it opens the picker
        // and closes this dialog.
        if (reactionsVisible) {
            addReactionButton.visibility = View.VISIBLE

            // The !! makes a missing drawable throw NullPointerException here.
            val drawable =
                f.resources
                    .getDrawable(TPIcons.emojiReactionDrawableRes, null)!!

            addReactionButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            addReactionButton.text =
                SpannableStringBuilder().apply {
                    // The leading space sets the label apart from the icon drawn at the start of
                    // the button.
                    append(" ")
                    append(f.getString(R.string.menu_emoji_reaction_add))
                }
            addReactionButton.setOnClickListener {
                startEmojiReactionPicker(note, reloadTargetId)
                mDialog.dismiss()
            }
        } else {
            addReactionButton.visibility = View.GONE
        }
        builder.setView(rootView)
        // Created after every handler above was built, so those handlers get this instance when
        // they run.
        mDialog = builder.create()

        rootView.findViewById<Button>(com.fennoria.ui_core.R.id.ok_button).setOnClickListener {
            mDialog.dismiss()
        }
        mDialog.show()
    }

    /**
     * リアクションがある場合はメニューを表示
     * ない場合は絵文字ピッカーを表示
     */
    suspend fun startEmojiReactionOrShowMenu(note: Note, reloadTargetId: String) {
        // A null or empty reaction map skips the menu, so a note nobody has reacted to goes
        // straight to the picker.
        if (!note.reactions.isNullOrEmpty()) {
            showEmojiReactionMenu(note, reloadTargetId)
        } else {
            startEmojiReactionPicker(note, reloadTargetId)
        }
    }

    /**
     * Opens the picker for this account's instance in one-reaction mode, after caching the note by
     * id and priming the fragment's picker delegate with the note id and reload id.
     */
    fun startEmojiReactionPicker(
        note: Note,
        reloadTargetId: String,
    ) {
        val activityProvider: ActivityProvider = f.activityProvider
        val context = f.requireContext()
        val intent: Intent =
            activityProvider.createCustomEmojiPickerActivityIntent(
                context,
                f.tabAccountIdWIN.instanceName,
                ServiceType.Misskey,
            )

        // add for misskey
        intent.putExtra("one_emoji_reaction_select_mode", true)

        // add for fennoria
        FediverseDBCache2.sMkyNoteCache.put(note.id(), note)
        (f.misskeyFragmentViewModel as MisskeyFragmentViewModel)
            .emojiPickerDelegate
            .prepareEmojiReactionPicker(note.id(), reloadTargetId)

        // Launched last, so the cache entry and the delegate state are already in place when the
        // picker starts.
        f.emojiReactionPickerLauncher.launch(intent)
    }
}
