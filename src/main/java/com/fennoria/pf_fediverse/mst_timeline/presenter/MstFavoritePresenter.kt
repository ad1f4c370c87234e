/*
 * Adds and removes favourites on Mastodon statuses shown in a pager fragment's timeline. The
 * public entry points optionally show a confirmation dialog, then call startAddFavorite or
 * startRemoveFavorite. Those refuse to start while another job runs, launch on the fragment's
 * coroutine target and run the matching use case as the chosen account, or as the tab account when
 * none is given. Only for the tab account do they replace the status in the timeline, and the
 * removal path also deletes it from the stored favourites tab. The account chooser path may first
 * look up the status on another Mastodon instance, or hand over to MkyFavoritePresenter for a
 * Misskey account.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.presenter.MkyNoteLookupDelegate
import com.fennoria.core_fediverse.presenter.MstStatusLookupDelegate
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.FediverseFragmentUtil
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFavoritePresenter
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddFavoriteActionUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveFavoriteActionUseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.launch
import torvanix.api.entity.Status

/**
 * Holds no state of its own apart from the fragment and view model; logger and
 * pagerFragmentViewModel are read from the view model on first use.
 */
class MstFavoritePresenter(
    internal val f: PagerFragmentImpl,
    internal val viewModel: TimelineViewModel,
) {
    val logger by lazy { viewModel.logger }
    private val pagerFragmentViewModel by lazy { viewModel.pagerFragmentViewModel }

    /**
     * Called when the add use case reports AlreadyFavorited. The dialog's negative button starts
     * removal with the same account that attempted the favourite.
     */
    internal fun showAlreadyFavoritedDialog(
        status: Status,
        account: TPAccount?,
    ) {
        val dialogAccountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN
        val context = f.safeGetContext() ?: return
        val builder = createIconAlertDialogBuilderFromIconProvider(context)
        builder.setMessage(R.string.cannot_favorite_duplicate_status_favorite_mst)
        builder.setPositiveButton(R.string.common_ok)
        builder.setNegativeButton(R.string.menu_remove_favorite_favorite_mst) {
            startRemoveFavorite(status, account)
        }
        // This local shadows the parameter, but the remove button above captured the parameter. A
        // null account or screen name makes the !! throw before the dialog is built.
        val account = f.accountRepository.getAccountByAccountId(dialogAccountIdWIN)
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            null,
            account?.screenNameWIN!!,
            ServiceType.Mastodon,
            f,
        )
    }

    /**
     * Requires a non-null status, because the !! below throws otherwise. Other screens are
     * notified of the removal before the database delete, so they still hear of it when the tab
     * key lookup fails.
     */
    internal fun removeFromFavoriteTab(status: Status?) {
        // The record is deleted under the tab account's id, under which the favourite tab stored it.
        val removedTootAccountIdWIN = f.tabAccountIdWIN
        val statusId = status!!.id
        f.mainActivityViewModel.favoriteDataRemoved.call(statusId)

        // お気に入りタブを取得
        val accountDatabase = pagerFragmentViewModel.tabDataStore
        // The key depends only on the pane type; when it is null the method logs and returns
        // without deleting the record.
        val favoritesTabKey = PaneInfoImpl(PaneType.MST_FAVORITE).tabKey
        if (favoritesTabKey == null) {
            logger.ee("tabKey is null")
            return
        }

        // お気に入りタブからステータスを削除
        accountDatabase.deleteStatusRecord(
            removedTootAccountIdWIN,
            favoritesTabKey,
            statusId,
            RowType.MST_STATUS
        )
        logger.dd { "removed status in db" }
    }

    /**
     * Shared by the confirm dialog and the already-favourited dialog; a null account means the tab
     * account.
     */
    private fun startRemoveFavorite(status: Status, account: TPAccount?) {
        // When another job is running, this call shows a toast and returns true, and nothing is
        // started.
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }

        f.coroutineTarget.launch {
            val actionByAccountId = account?.accountIdWIN ?: f.tabAccountIdWIN
            try {
                val result = MstRemoveFavoriteActionUseCase(viewModel, status, actionByAccountId).startAsync()

                f.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                    actionByAccountId,
                    R.string.destroyed_favorite_message_favorite
                )

                // タブのアカウントでの操作なら自分のタイムライン上のステータスを置き換える
                if (actionByAccountId == f.tabAccountIdWIN) {
                    // With AlreadyRemoved the passed status is used as is; otherwise the use
                    // case's updatedStatus replaces the timeline row and is removed from the
                    // favourites tab.
                    if (result.type == MstRemoveFavoriteActionUseCase.ResultType.AlreadyRemoved) {
                        FediverseFragmentUtil.replaceMstStatus(viewModel, status)

                        // お気に入りタブからステータスを削除
                        removeFromFavoriteTab(status)
                    } else {
                        FediverseFragmentUtil.replaceMstStatus(viewModel, result.updatedStatus)

                        // お気に入りタブからステータスを削除
                        removeFromFavoriteTab(result.updatedStatus)
                    }
                }

                // (リスト再描画イベント)
                viewModel.notifyListDataChanged()

                // ステータスの再取得
                val reloader = MstFragmentReloadTootPresenter(viewModel)
                // Reloads by the original status id as the tab account, even when another account
                // removed the favourite.
                reloader.startReloadStatusAfterDelaying(status.id, f.tabAccountIdWIN)

                // 未読件数を更新する
                f.mainActivityViewModel.unreadCountUpdated()
            } catch (t: Throwable) {
                // Failures anywhere above, including the tab cleanup, end here, possibly after the
                // success snackbar was already shown.
                f.pagerFragmentViewModel.handleException(t)
            }
        }
    }

    /**
     * With confirmation turned off, favourites at once as the tab account (null account).
     */
    fun addFavoriteWithConfirmDialogIfNeeded(status: Status) {
        if (!TPConfig2.showFavoriteConfirmDialog.value) {
            startAddFavorite(status, null)
            return
        }
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(R.string.favorite_confirm_message_favorite_mst)
        builder.setPositiveButton(R.string.common_yes) { _, _ -> startAddFavorite(status, null) }
        builder.setNegativeButton(R.string.common_no, null)
        // The account chooser is offered only for two or more Mastodon plus Misskey accounts, for
        // example one of each gives 2.
        if (pagerFragmentViewModel.accountRepository.getAccountCount(ServiceType.Mastodon, ServiceType.Misskey) >= 2) {
            builder.setNeutralButton(R.string.choose_account) { _, _ -> showAccountListAndFavorite(status) }
        }
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            null,
            pagerFragmentViewModel.tabAccountScreenNameWIN!!,
            ServiceType.Mastodon,
            f,
        )
    }

    /**
     * A null account means the tab account. Another account's id also reaches this method from the
     * chooser.
     */
    fun startAddFavorite(
        status: Status,
        account: TPAccount?,
    ) {
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }

        f.coroutineTarget.launch {
            val actionByAccountId = account?.accountIdWIN ?: f.tabAccountIdWIN
            try {
                val result = MstAddFavoriteActionUseCase(viewModel, status, actionByAccountId).startAsync()
                // AlreadyFavorited leads to the dialog that offers removal; Favorited shows the
                // snackbar and then updates the timeline.
                when (result.type) {
                    MstAddFavoriteActionUseCase.ResultType.AlreadyFavorited -> {
                        showAlreadyFavoritedDialog(status, account)
                    }
                    MstAddFavoriteActionUseCase.ResultType.Favorited -> {
                        f.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                            actionByAccountId,
                            R.string.created_favorite_message_favorite
                        )

                        // タブのアカウントでの操作なら自分のタイムライン上のステータスを置き換える
                        if (actionByAccountId == f.tabAccountIdWIN) {
                            FediverseFragmentUtil.replaceMstStatus(viewModel, result.updatedStatus)
                            viewModel.notifyListDataChanged()
                        }

                        // ステータスの再取得
                        if (actionByAccountId == f.tabAccountIdWIN) {
                            val reloader = MstFragmentReloadTootPresenter(viewModel)
                            reloader.startReloadStatusAfterDelaying(status.id, f.tabAccountIdWIN)
                        } else {
                            logger.dd { "別アカウントでの操作なので取得し直さない" }
                        }
                    }
                }
            } catch (t: Throwable) {
                f.pagerFragmentViewModel.handleException(t)
            }
            // Outside the try, so the unread count is refreshed after both success and failure.
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * The confirmation text joins the favourite menu label and the account list label with a
     * space.
     */
    fun showAccountListAndFavorite(status: Status) {
        val context = f.requireContext()
        val message = "${context.getString(R.string.menu_create_favorite_favorite_tw)} ${context.getString(R.string.menu_show_account_list)}"
        // If the activity is not a FennoRia activity, the chooser is not shown at all.
        val mainUseCaseProvider = f.fennoRiaActivity?.mainUseCaseProvider ?: return
        val fennoRiaInterface = f.fennoRiaActivity ?: return
        mainUseCaseProvider.showAccountSelectDialog(
            f.requireActivity(),
            f.pagerFragmentViewModel.tabAccountIdWIN,
            listOf(ServiceType.Mastodon, ServiceType.Misskey),
            null,
            message,
            null,
        ) { accountIdWIN ->
            val tabInstanceName = f.tabAccountIdWIN.instanceName
            logger.dd { "タブインスタンス[$tabInstanceName], 新アカウントのインスタンス[${accountIdWIN.instanceName}]" }

            // 検索・お気に入り登録処理開始
            f.lifecycleScope.launch {
                val targetAccountIdWIN = accountIdWIN.accountIdWIN
                // Each branch either yields a status to favourite (null when not found), hands
                // over and leaves, or throws.
                val targetStatus: Status? = when (accountIdWIN.serviceType) {
                    ServiceType.Mastodon -> {
                        // Mastodonの場合
                        val instanceName = accountIdWIN.instanceName
                        // Same instance means the timeline's status object is valid there;
                        // otherwise the status is looked up on the chosen account's instance.
                        if (tabInstanceName == instanceName) {
                            // タイムラインのインスタンスと一致する場合
                            status
                        } else {
                            // タイムラインのインスタンスと異なる場合は検索引っかける
                            MstStatusLookupDelegate(
                                logger,
                                context
                            ).findStatusOnOtherInstance(status, targetAccountIdWIN)
                        }
                    }
                    ServiceType.Misskey -> {
                        // Misskey favouriting is completed inside this call, so the launch block
                        // ends without reaching startAddFavorite.
                        executeLikeWithMisskeyAccount(status, fennoRiaInterface, accountIdWIN)
                        return@launch
                    }
                    // error() throws IllegalStateException; the chooser above only lists Mastodon
                    // and Misskey accounts.
                    ServiceType.Twitter -> {
                        error("Twitter ではお気に入りできません")
                    }
                    ServiceType.Taittsuu -> {
                        error("Taittsuu is not supported")
                    }
                    ServiceType.Bluesky -> {
                        error("Bluesky is not supported")
                    }
                }
                // When the lookup fails, the user is told the toot was not found on that instance,
                // and nothing is favourited.
                if (targetStatus == null) {
                    fennoRiaInterface.showSnackbarOrToast(
                        targetAccountIdWIN,
                        f.getString(
                            R.string.toot_not_found_on_instance,
                            accountIdWIN.instanceName
                        )
                    )
                    return@launch
                }
                // Passing the chosen account makes the use case act as that account. The timeline
                // is only replaced when its id equals the tab account's.
                startAddFavorite(targetStatus, accountIdWIN)
            }
        }
    }

    /**
     * Finds the status on the Misskey account's server by its uri. When no note is found, shows a
     * not-found message naming that server and returns.
     */
    suspend fun executeLikeWithMisskeyAccount(
        status: Status,
        fennoRiaInterface: FennoRiaInterface,
        actionByAccountId: TPAccount
    ) {
        val targetMisskeyAccount = actionByAccountId
        val targetNote =
            MkyNoteLookupDelegate(
                logger,
                fennoRiaInterface
            ).findNoteOnOtherInstance(
                status.uri,
                targetMisskeyAccount.accountIdWIN
            )
                ?: run {
                    // アクション実行しないで終了
                    actionByAccountId.let { instanceAccount ->
                        fennoRiaInterface.showSnackbarOrToast(
                            instanceAccount.accountIdWIN,
                            f.getString(
                                R.string.note_not_found_on_server,
                                instanceAccount.instanceName
                            )
                        )
                    }
                    return
                }

        // Misskeyリアクション実行
        MkyFavoritePresenter(
            f,
            viewModel
        ).startAddFavorite(
            targetNote,
            actionByAccountId
        )
    }

    /**
     * Unlike adding, removal has no account chooser and always acts as the tab account.
     */
    fun removeFavoriteWithConfirmDialogIfNeeded(status: Status) {
        if (!TPConfig2.showFavoriteConfirmDialog.value) {
            startRemoveFavorite(status, null)
            return
        }
        // Mastodon: お気に入り解除
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(R.string.remove_favorite_confirm_message_favorite_mst)
        builder.setPositiveButton(R.string.common_yes) { _, _ -> startRemoveFavorite(status, null) }
        builder.setNegativeButton(R.string.common_no, null)
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            null,
            f.pagerFragmentViewModel.tabAccountScreenNameWIN!!,
            ServiceType.Mastodon,
            f,
        )
    }
}
