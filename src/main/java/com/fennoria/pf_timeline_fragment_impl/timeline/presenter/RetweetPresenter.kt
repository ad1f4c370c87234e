/*
 * Handles retweeting and unretweeting for a timeline and reports the outcome to the user.
 * retweetWithConfirmDialogIfNeeded chooses one of three paths: hand off to the official app,
 * retweet at once, or ask first. The confirmation dialogs and the account picker all lead to
 * startRetweet or startUnretweet. These check the running-job flag, run the matching use case in a
 * coroutine, show a snackbar or toast, reserve complementary fetching, and touch the list only
 * when the acting account is the tab's own. The already-retweeted and blocked dialogs are opened
 * from inside the retweet coroutine, and the already-retweeted dialog can lead on to
 * startUnretweet.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.util.OfficialAppUtil
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.DeckType
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.RetweetActionUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ShowConversationUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.UnretweetActionUseCase
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import twitter4j.Status

/**
 * Holds no state of its own beyond the lazy logger; every action reads and writes through the
 * TimelineFragment passed in and through TPConfig.
 */
class RetweetPresenter(private val f: TimelineFragment) {

    /**
     * Lazy, so the fragment's logger is read on first use rather than during construction.
     */
    private val logger: MyLogger by lazy { f.logger }

    /**
     * Calls proceed directly if "remember" was pressed less than a day ago. Otherwise it asks
     * first: OK proceeds, cancel does nothing, and remember stores the current time and then
     * proceeds.
     */
    private fun confirmRetweetWithOfficialAppIfNeeded(proceed: () -> Unit) {
        // For example, a stored time 90,000,000 ms ago gives 90,000 s. That is not below 86,400,
        // so the dialog is shown; 3,600,000 ms gives 3,600 s and skips it.
        val elapsedSec = (System.currentTimeMillis() - TPConfig(logger).lastRememberedAtRetweetWithOfficialApp)/1000
        logger.dd("elapsedSec[$elapsedSec]")
        if (elapsedSec < 60 * 60 * 24) {
            // 1日以上経過していないのでそのまま実行
            logger.ii("1日以上経過していないのでそのまま実行")
            proceed()
            return
        }
        // requireContext throws if the fragment is not attached, unlike the safeGetContext early
        // return used by the result dialogs.
        val context = f.requireContext()
        // アラートダイアログを構築して開く
        // build dialog and show
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(R.string.confirm_retweet_with_official_app)
        builder.setPositiveButton(R.string.ok) {
            proceed()
        }
        builder.setNegativeButton(R.string.common_cancel)
        builder.setNeutralButton(R.string.common_remember) {
            TPConfig(logger).lastRememberedAtRetweetWithOfficialApp = System.currentTimeMillis()
            proceed()
        }
        val accountScreenName = f.pagerFragmentViewModel.tabAccountScreenNameWIN
        builder.setTitle("@" + accountScreenName?.stripTwitterInstance)
        // The tab account screen name must be set here, because the !! throws NullPointerException
        // on null after the title is already built.
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, accountScreenName!!, f)
    }

    /**
     * Does nothing unless the setting is on and the fragment still has an activity; it reserves
     * just this one status id.
     */
    internal fun reserveComplementaryFetcher(status: Status) {
        if (TPConfig.useTweetComplementaryFetcher.value) {
            f.activity?.let {
                logger.dd("reserve: " + status.id)
                f.tweetComplementaryDataFetcher.reserve(it, listOf(status.id))
            }
        }
    }

    /**
     * Yes retweets with a null account, which startRetweet resolves to the tab account.
     */
    private fun retweetWithConfirmDialog(status: Status) {
        // 確認してRTする場合 - 確認ダイアログを表示してOKならRT実行
        // retweet with confirm dialog - just show it and proceed if ok
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(R.string.retweet_confirm_message)
        builder.setPositiveButton(R.string.common_yes) { _, _ ->
            startRetweet(status, null)
        }
        builder.setNegativeButton(R.string.common_no, null as DialogInterface.OnClickListener?)
        // The choose-account button appears only when at least two accounts exist, since with one
        // there is nothing to pick.
        if (f.accountRepository.getAccountCount() >= 2) {
            // show "choose account" button
            builder.setNeutralButton(R.string.choose_account) { _, _ ->
                showAccountListAndRetweet(status)
            }
        }
        val accountScreenName = f.pagerFragmentViewModel.tabAccountScreenNameWIN
        builder.setTitle("@" + accountScreenName?.stripTwitterInstance)
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, accountScreenName!!, f)
    }

    /**
     * Shown when the use case reports the status was already retweeted. The title uses the acting
     * account, or the tab account when none was given, and returns silently without a context.
     */
    internal fun showAlreadyRetweetedDialog(status: Status, account: TPAccount?) {
        val accountId = account?.accountId ?: f.tabAccountId
        val context = f.safeGetContext() ?: return
        // アラートダイアログを構築して開く
        // build dialog and show
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(R.string.cannot_retweet_duplicate_status)
        builder.setPositiveButton(R.string.common_ok)
        // Offers to undo the existing retweet with the same account that attempted the retweet.
        builder.setNegativeButton(R.string.menu_remove_rt) {
            startUnretweet(status, account)
        }

        // タイトルアイコン設定 accountを使う
        val accountScreenName = f.accountRepository.getAccountByAccountId(accountId.withTwitterInstance)?.screenNameWIN
        builder.setTitle("@" + accountScreenName?.screenName)
        // Throws if the account lookup above found no account for accountId.
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, accountScreenName!!, f)
    }

    /**
     * Same title lookup and null rules as showAlreadyRetweetedDialog, but with only an OK button.
     */
    internal fun showBlockedDialog(account: TPAccount?) {
        val accountId = account?.accountId ?: f.tabAccountId
        val context = f.safeGetContext() ?: return
        // アラートダイアログを構築して開く
        // build dialog and show
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(R.string.cannot_retweet_blocked_user)
        builder.setPositiveButton(R.string.common_ok)

        // タイトルアイコン設定 accountを使う
        val accountScreenName = f.accountRepository.getAccountByAccountId(accountId.withTwitterInstance)?.screenNameWIN
        builder.setTitle("@" + accountScreenName?.screenName)
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, accountScreenName!!, f)
    }

    private fun startUnretweet(status: Status, account: TPAccount?) {
        // Only one job at a time: while another is running, this just shows a toast and starts
        // nothing.
        if (f.pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        f.coroutineTarget.launch {
            val accountId = account?.accountId ?: f.tabAccountId
            // Any Throwable is caught here, so the unread-count update after the try still runs
            // whether the use case succeeded or failed.
            try {
                val uauc = UnretweetActionUseCase(f, status, accountId)
                val r = uauc.startAsync()
                // The message depends on the result: AlreadyUnretweeted reports it as already
                // deleted, and any other result reports the retweet as removed.
                f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountId.withTwitterInstance,
                    if (r == UnretweetActionUseCase.Result.AlreadyUnretweeted)
                        R.string.already_deleted_message
                    else
                        R.string.remove_retweeted_message
                )

                reserveComplementaryFetcher(status)

                // The tab's list is edited only when the tab's own account did the unretweet; for
                // another account just the message and fetch reservation happen.
                if (accountId == f.tabAccountId) {
                    logger.dd("リツイート完了 isRetweet[" + status.isRetweet + "], status.user[@" + status.user?.screenName + "]")

                    // 対象がリツイートの場合はリストから削除する
                    // delete rt from list if this status is a rt
                    if (Twitter4JUtil.isRetweetedByMe(status, accountId)) {
                        // Deletion is limited to rows that are this account's own retweet, so an
                        // original tweet stays in the list.
                        f.viewModel.deleteStatus(status.id, ListData.Type.TW_STATUS)
                        f.viewModel.notifyListDataChanged()
                    } else {
                        logger.dd("対象がリツイートではないので削除しない")
                    }
                }
            } catch (tr: Throwable) {
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, tr)
            }

            // 未読件数更新
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun retweetWithConfirmDialogIfNeeded() {
        // カレントポジションのアイテムのツイートをRT
        // RT current item status
        f.logger.dd("RT")
        // Acts on the item at the current list position and stops if no actual status can be taken
        // from it.
        val item = f.currentPositionListItem

        val status = FragmentUtil.getActualStatusFromListData(item) ?: return
        retweetWithConfirmDialogIfNeeded(status)
    }

    /**
     * The branches are tried in order, so in search edition the official-app path wins even when
     * the confirm setting is on.
     */
    fun retweetWithConfirmDialogIfNeeded(status: Status?) {
        status ?: return

        if (f.mainActivityViewModel.isSearchEdition) {
            confirmRetweetWithOfficialAppIfNeeded {
                val context = f.requireContext()
                // This path hands only the status id to the official app; nothing is reported back
                // or refreshed here.
                OfficialAppUtil.retweetTweetWithTwitterApp(context, status.id)
            }
        } else if (TPConfig.showRtConfirmDialog.value.not()) {
            // 常に確認せずにRTする場合 - すぐにRTを実行する
            // retweet without confirm dialog - just do it now
            startRetweet(status, null)
        } else {
            retweetWithConfirmDialog(status)
        }
    }

    fun showAccountListAndRetweet(status: Status) {
        val context = f.requireContext()
        val title = context.getString(R.string.menu_rt) + " " + context.getString(R.string.menu_show_account_list)
        // The picked account is passed to startRetweet as the acting account; if the activity or
        // provider is absent, no dialog opens.
        f.fennoRiaActivity?.mainUseCaseProvider?.showAccountSelectDialog(
            context = context,
            lifecycleScope = f.lifecycleScope,
            accountScreenName = f.pagerFragmentViewModel.tabAccountScreenNameWIN,
            title = title
        ) { which -> startRetweet(status, which)
        }
    }

    fun showQuotedTweets(status: Status) {
        ShowConversationUseCase(f).showConversation(status, true)
    }

    /**
     * Stores the status under its id first, then opens an RT_USERS deck for the tab account with
     * the id passed as a string extra.
     */
    fun showRtUsers(status: Status) {
        // RTしたユーザ一覧を表示する
        DBCache.sStatusCache.f(status.id, status)    // キャッシュに登録しておく
        val pane = f.activityProvider.createMainActivityIntent(f.requireContext(), DeckType.RT_USERS, f.tabAccountId)
        pane.putExtra("TARGET_DATA", status.id.toString())
        f.fennoRiaActivity?.timelineLauncher?.launch(pane)
    }

    /**
     * A null account means the tab account. A null status, or another job already running, starts
     * nothing.
     */
    fun startRetweet(status: Status?, account: TPAccount?) {
        status ?: return

        if (f.pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        f.coroutineTarget.launch {
            val accountId = account?.accountId ?: f.tabAccountId
            try {
                val rauc = RetweetActionUseCase(f, status, accountId)
                // Only the three named results produce feedback; any other result falls into the
                // empty else and is silent apart from the unread-count update.
                when (rauc.startAsync()) {
                    RetweetActionUseCase.Result.AlreadyRetweeted -> {
                        showAlreadyRetweetedDialog(status, account)
                    }
                    RetweetActionUseCase.Result.Blocked -> {
                        showBlockedDialog(account)
                    }
                    RetweetActionUseCase.Result.Retweeted -> {
                        f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountId.withTwitterInstance,
                            R.string.retweeted_message
                        )

                        reserveComplementaryFetcher(status)

                        // Unlike unretweet, a successful retweet removes nothing; the list is only
                        // told to redraw, and only when the tab's own account retweeted.
                        if (accountId == f.tabAccountId) {
                            f.logger.dd("RT完了")
                            f.viewModel.notifyListDataChanged()
                        }
                    }
                    else -> {}
                }
            } catch (tr: Throwable) {
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, tr)
            }

            // 未読件数更新
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * Yes unretweets with the tab account, and a null status does nothing.
     */
    fun unretweetWithConfirmDialog(status: Status?) {
        status ?: return

        // リツイート解除する場合 - 確認ダイアログを表示してOKなら解除実行
        // unretweet with confirm dialog - just show it and proceed if ok
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(R.string.remove_retweet_confirm_message)
        builder.setPositiveButton(R.string.common_yes, DialogInterface.OnClickListener { _, _ ->
            startUnretweet(status, null)
        })
        builder.setNegativeButton(R.string.common_no, null as DialogInterface.OnClickListener?)
        // As in retweetWithConfirmDialog, the neutral button is added only when two or more
        // accounts exist.
        if (f.accountRepository.getAccountCount() >= 2) {
            // show "choose account" button
            builder.setNeutralButton(R.string.choose_account) { _, _ ->
                showAccountListAndRetweet(status)
            }
        }
        val accountScreenName = f.pagerFragmentViewModel.tabAccountScreenNameWIN
        builder.setTitle("@" + accountScreenName?.stripTwitterInstance)
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, accountScreenName!!, f)
    }
}
