package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import fw.x_2
import iw.b_2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Misskey ユーザークリックメニューダイアログの表示管理を担当するプレゼンター
 *
 * ダイアログの表示状態を自身で保持し、
 * Jetpack Compose の Composable 関数でダイアログを描画する。
 */
internal class MkyUserClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyUserClickMenuPresenter"),
) {

    /**
     * A null value means no menu is shown. The notification field is set only on the renote path,
     * and the dialog can use it to tell the two paths apart.
     */
    private val _dialogState = MutableStateFlow<MkyUserClickMenuDialogState?>(null)

    /**
     * ユーザークリックメニューを表示する
     *
     * @param user ユーザー情報
     * @param viewModel ViewModel
     */
    fun showUserClickMenu(
        user: b_2,
        viewModel: MkyTimelineViewModel,
    ) {
        // The message is built inside a lambda, so the screen name is only formatted when debug
        // logging runs the block.
        logger.dd {
            "showUserClickMenu: user=@${user.getScreenName()}"
        }
        _dialogState.value = MkyUserClickMenuDialogState(
            user = user,
            viewModel = viewModel,
        )
    }

    /**
     * リノート通知のユーザークリックメニューを表示する
     *
     * 通知に含まれるユーザーが対象となる。ユーザーがいなければ何もしない。
     *
     * @param notification 通知
     * @param viewModel ViewModel
     */
    fun showRenoteNotificationClickMenu(
        notification: x_2,
        viewModel: MkyTimelineViewModel,
    ) {
        // A notification without a user leaves the current state as it is. Any menu already open
        // stays open.
        val user = notification.d ?: return
        logger.dd {
            "showRenoteNotificationClickMenu: user=@${user.getScreenName()}"
        }
        // The notification is kept alongside its user so the menu can act on that specific renote
        // notification.
        _dialogState.value = MkyUserClickMenuDialogState(
            user = user,
            viewModel = viewModel,
            notification = notification,
        )
    }

    /**
     * ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Composable 関数でダイアログを描画する
     */
    @Composable
    fun HandleUserClickMenuDialog() {
        val state = _dialogState.collectAsState()
        // Clearing the state only after the dialog reports its dismissal has finished keeps the
        // state in place until then.
        state.value?.let { dialogState ->
            MkyUserClickMenuDialog(
                user = dialogState.user,
                viewModel = dialogState.viewModel,
                notification = dialogState.notification,
                onDismissFinished = { dismissDialog() },
            )
        }
    }
}
