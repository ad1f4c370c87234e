/*
 * Adds and removes Misskey favorites for a note from a timeline pager fragment, either at once or
 * after a yes/no dialog, depending on the favorite-confirmation config flag. The dialogs route Yes
 * to startAddFavorite or startRemoveFavorite. When at least two Misskey or Mastodon accounts
 * exist, they also offer an account chooser, which finds the note on the chosen account's server
 * before favoriting it. Both start methods do nothing while the pager view model reports a running
 * job. Otherwise they run the matching use case in f.coroutineTarget, report through a snackbar or
 * toast, and hand failures to handleException. An AlreadyFavorited result opens a dialog that
 * offers removal instead.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.presenter.MkyNoteLookupDelegate
import com.fennoria.core_fediverse.presenter.MstStatusLookupDelegate
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddFavoriteActionUseCase
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRemoveFavoriteActionUseCase
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFavoritePresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import lw.Note

class MkyFavoritePresenter(
    private val f: PagerFragmentImpl,
    private val viewModel: TimelineViewModel
) {
    /**
     * Taken lazily from the fragment and also handed to the note and status lookup delegates.
     */
    val logger: MyLogger by lazy { f.logger }
    /**
     * Used here only to reach the tab data store when a favorite record is deleted.
     */
    private val pagerFragmentViewModel by lazy { viewModel.pagerFragmentViewModel }

    fun addFavoriteWithConfirmDialogIfNeeded(note: Note) {
        // With the flag off, no dialog is shown and the favorite is added with a null account,
        // which startAddFavorite resolves to the tab account.
        if (!TPConfig2.showFavoriteConfirmDialog.value) {
            startAddFavorite(note, null)
            return
        }

        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(R.string.favorite_confirm_message_favorite_misskey)
        builder.setPositiveButton(R.string.common_yes) { _, _ ->
            startAddFavorite(note, null)
        }
        // The cast makes the call resolve to the listener overload with a null listener, so No
        // only dismisses the dialog.
        builder.setNegativeButton(R.string.common_no, null as DialogInterface.OnClickListener?)
        addMultiAccountFavorite(builder, note)
        // The header uses the tab account's screen name; the !! throws if that name is null.
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            null,
            f.pagerFragmentViewModel.tabAccountScreenNameWIN!!,
            ServiceType.Misskey,
            f
        )
    }

    private fun addMultiAccountFavorite(
        builder: MyAlertDialog.Builder,
        note: Note
    ) {
        // アカウントが複数あれば他アカウントでお気に入り登録のボタンを追加
        val accountRepository = f.accountRepository
        // The count covers both services together, so one Misskey account plus one Mastodon
        // account is enough to show the chooser button.
        if (accountRepository.getAccountCount(ServiceType.Misskey, ServiceType.Mastodon) >= 2) {
            builder.setNeutralButton(R.string.choose_account) { _, _ ->
                showAccountListAndFavorite(note)
            }
        }
    }

    fun removeFavoriteWithConfirmDialogIfNeeded(
        note: Note,
        favoriteDataId: String?
    ) {
        // Mirrors the add path: with the flag off, removal runs at once for the tab account with
        // the given favoriteDataId.
        if (!TPConfig2.showFavoriteConfirmDialog.value) {
            startRemoveFavorite(note, null, favoriteDataId)
            return
        }

        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(R.string.remove_favorite_confirm_message_favorite_misskey)
        builder.setPositiveButton(R.string.common_yes) { _, _ ->
            startRemoveFavorite(note, null, favoriteDataId)
        }
        builder.setNegativeButton(R.string.common_no, null as DialogInterface.OnClickListener?)
        // The neutral button added here still opens the account chooser that adds a favorite, the
        // same as in the add dialog.
        addMultiAccountFavorite(builder, note)
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            null,
            f.pagerFragmentViewModel.tabAccountScreenNameWIN!!,
            ServiceType.Misskey,
            f
        )
    }

    private fun showAlreadyFavoritedDialog(note: Note, account: TPAccount?) {
        // A null account falls back to the tab account, whose screen name then heads the dialog.
        val accountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN
        val context = safeGetContext(f) ?: return
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(R.string.cannot_favorite_duplicate_status_favorite_mst)
        builder.setPositiveButton(R.string.common_ok)
        // Removal from here passes no favoriteDataId, so removeFromFavoriteTab logs and returns
        // without touching the favorite tab.
        builder.setNegativeButton(R.string.menu_remove_favorite_favorite_tw) {
            startRemoveFavorite(note, account)
        }
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            null,
            f.accountRepository.getAccountByAccountId(accountIdWIN)?.screenNameWIN!!,
            ServiceType.Misskey,
            f
        )
    }

    private fun startRemoveFavorite(
        note: Note,
        account: TPAccount?,
        favoriteDataId: String? = null
    ) {
        // If a job is already running, a toast is shown and nothing is launched.
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return
        f.coroutineTarget.launch {
            // The account is resolved inside the coroutine, at the moment the job starts.
            val accountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN
            runCatching {
                MkyRemoveFavoriteActionUseCase(viewModel, note, accountIdWIN).startAsync()
                // おきにいり取り消し完了
                f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.destroyed_favorite_message_favorite)
                // Only a removal made with the tab's own account updates that tab's favorite list;
                // removals made with other accounts leave it unchanged.
                if (accountIdWIN == f.tabAccountIdWIN) {
                    removeFromFavoriteTab(favoriteDataId)
                }
                // The list is refreshed after each successful removal, whichever account made it.
                viewModel.notifyListDataChanged()
                f.mainActivityViewModel.unreadCountUpdated()
            }.onFailure {
                f.pagerFragmentViewModel.handleException(it)
            }
        }
    }

    private fun removeFromFavoriteTab(favoriteDataId: String?) {
        // Without an id, neither the in-memory list nor the stored record can be matched, so both
        // are left as they are.
        if (favoriteDataId == null) {
            logger.ii("favoriteDataId is null")
            return
        }
        // Listeners are told first, so the visible list changes even if the database step below
        // returns early.
        f.mainActivityViewModel.favoriteDataRemoved.call(favoriteDataId)

        // データベースからも削除
        val accountId = f.tabAccountIdWIN
        // The key comes from a fresh pane info of the Misskey favorite type, not from the current
        // tab.
        val tabKey = PaneInfoImpl(PaneType.MKY_FAVORITE).tabKey
        // A null key is logged as an error, and the stored record stays in the database.
        if (tabKey == null) {
            logger.ee("tabKey is null")
            return
        }
        val tabDataStore = pagerFragmentViewModel.getTabDataStore()
        tabDataStore.deleteStatusRecord(accountId, tabKey, favoriteDataId, RowType.MKY_FAVORITE)
        logger.dd { "removed status in db, tabKey[$tabKey], favoriteDataId[$favoriteDataId]" }
    }

    fun showAccountListAndFavorite(note: Note) {
        val context = f.requireContext()
        // The title joins the two strings with a single space.
        val title = context.getString(R.string.menu_create_favorite_favorite_tw) + " " + context.getString(R.string.menu_show_account_list)
        // If the activity interface or its use case provider is missing, the method returns
        // silently and no chooser is shown.
        val fennoRiaActivity = f.fennoRiaActivity ?: return
        val mainUseCaseProvider = fennoRiaActivity.mainUseCaseProvider ?: return
        val activity = f.requireActivity()
        // Only Misskey and Mastodon accounts are requested, and the tab account id is passed along
        // with them.
        mainUseCaseProvider.showAccountSelectDialog(
            activity,
            f.pagerFragmentViewModel.tabAccountIdWIN,
            listOf(ServiceType.Misskey, ServiceType.Mastodon),
            null,
            title,
            null
        ) { account ->
            favoriteOnSelectedAccount(note, context, fennoRiaActivity, account)
        }
    }

    private fun favoriteOnSelectedAccount(
        note: Note,
        context: Context,
        fennoRiaActivity: FennoRiaInterface,
        account: TPAccount
    ) {
        val tabAccountIdWIN = f.tabAccountIdWIN
        // This instance name decides below whether the note must be looked up on another Misskey
        // server.
        val tabInstance = tabAccountIdWIN.instanceName
        logger.dd { "タブインスタンス[$tabInstance], 新アカウントのインスタンス[${account.instanceName}]" }

        // Launched in lifecycleScope, so pending lookups are cancelled when the fragment's
        // lifecycle ends.
        f.lifecycleScope.launch {
            when (account.serviceType) {
                ServiceType.Mastodon -> {
                    // The URI comes from the renoted note if there is one, otherwise from the note
                    // itself, resolved against the tab instance; it is then searched for from the
                    // chosen account.
                    val targetStatus = MstStatusLookupDelegate(logger, context).findStatusOnOtherInstance(
                        getRenotedNoteOrNote(note).actualUri(tabAccountIdWIN.instanceName),
                        account.accountIdWIN,
                    )
                    if (targetStatus == null) {
                        // status not found on the instance
                        fennoRiaActivity.showSnackbarOrToast(account.accountIdWIN, f.getString(R.string.toot_not_found_on_instance, account.instanceName))
                        return@launch
                    }
                    // The favorite is handed to the Mastodon presenter, whose own start method
                    // applies its job guard and messages.
                    val favoritePresenter = MstFavoritePresenter(f, viewModel)
                    favoritePresenter.startAddFavorite(targetStatus, account)
                }

                ServiceType.Misskey -> {
                    // For example, when both accounts are on the same instance, the note is reused
                    // as is and no lookup request is made.
                    val targetNote = if (tabInstance == account.instanceName) {
                        note
                    } else {
                        // 別インスタンス
                        MkyNoteLookupDelegate(logger, context).findNoteOnOtherInstance(
                            note,
                            tabAccountIdWIN,
                            account.accountIdWIN,
                        )
                    }
                    // A failed lookup only shows a message naming the chosen account's instance.
                    if (targetNote == null) {
                        fennoRiaActivity.showSnackbarOrToast(account.accountIdWIN, f.getString(R.string.note_not_found_on_server, account.instanceName))
                        return@launch
                    }
                    startAddFavorite(targetNote, account)
                }
                // These service types throw inside the launched coroutine, and nothing in this
                // method catches the exception.
                ServiceType.Twitter -> throw IllegalStateException("Twitter ではお気に入りできません")
                ServiceType.Taittsuu -> throw IllegalStateException("Taittsuu is not supported")
                ServiceType.Bluesky -> throw IllegalStateException("Bluesky is not supported")
            }
        }
    }

    fun startAddFavorite(note: Note, account: TPAccount?) {
        // Same running-job guard as removal: if a job is running, a toast is shown and nothing is
        // launched.
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return
        f.coroutineTarget.launch {
            val accountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN
            runCatching {
                val favoriteActionResult = MkyAddFavoriteActionUseCase(viewModel, note, accountIdWIN).startAsync()
                // AlreadyFavorited passes the original account, which may be null, so the dialog
                // falls back to the tab account.
                when (favoriteActionResult.type) {
                    MkyAddFavoriteActionUseCase.ResultType.AlreadyFavorited -> {
                        showAlreadyFavoritedDialog(note, account)
                    }
                    MkyAddFavoriteActionUseCase.ResultType.Favorited -> {
                        f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.created_favorite_message_favorite)
                    }
                }
            }.onFailure {
                f.pagerFragmentViewModel.handleException(it)
            }
            // The unread count is refreshed after both success and failure, because this call sits
            // outside runCatching.
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }
}
