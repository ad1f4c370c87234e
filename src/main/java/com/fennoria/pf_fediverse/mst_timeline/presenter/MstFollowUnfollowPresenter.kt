/*
 * Confirms and performs a Mastodon follow or unfollow for a pager fragment. The dialog's OK button
 * starts a coroutine that runs the follow use case, using either the passed account or, failing
 * that, the tab's account. A null result is reported through the view model and onFailed. A
 * returned account shows a done message and, when the acting account is the tab's own, reloads the
 * relationship cache and redraws that user; onSuccess and then onSuccessLogic run afterwards.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.android_shared_api.FollowUnfollowPresenterInterface
import com.fennoria.core.util.CoreProfileUtil2
import com.fennoria.core_fediverse.repository.AbstractRelationshipRepository
import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowUnfollowUseCase
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvanix.api.entity.Account

class MstFollowUnfollowPresenter(
    private val fragment: PagerFragmentImpl,
) : FollowUnfollowPresenterInterface() {
    private val logger = fragment.logger

    /**
     * Extra success hook that receives the acting account id and the target account returned by
     * the use case; it runs after onSuccess, and leaving it null skips it.
     */
    var onSuccessLogic: (suspend (AccountIdWIN, Account) -> Unit)? = null

    override fun showFollowOrUnfollowConfirmDialog(
        follow: Boolean,
        targetAccountScreenNameWIN: ScreenNameWIN,
        targetAccountId: String,
        fetchRelationship: Boolean,
        account: TPAccount?,
    ) {
        val activity = fragment.activity
        val builder = MyAlertDialog.Builder(activity)
        val title: String

        if (follow) {
            builder.setMessage(fragment.getString(
                R.string.follow_confirm_message,
                "@$targetAccountScreenNameWIN"
            ))
            title = fragment.getString(R.string.follow_confirm_title)
        } else {
            builder.setMessage(fragment.getString(
                R.string.unfollow_confirm_message,
                "@$targetAccountScreenNameWIN"
            ))
            title = fragment.getString(R.string.unfollow_confirm_title)
        }

        // アカウント選択を許可する場合はニュートラルボタンを表示する
        if (!fetchRelationship) {
            // The account chooser only appears when the count for Mastodon and Misskey accounts is
            // 2 or more, so a user with a single account gets no neutral button.
            if (fragment.accountRepository.getAccountCount(ServiceType.Mastodon, ServiceType.Misskey) >= 2) {
                builder.setNeutralButton(R.string.choose_account) { _, _ ->
                    FragmentUtil.showAccountRelationManagerDialog(fragment, targetAccountScreenNameWIN)
                }
            }
        }

        // The acting account is resolved at click time: the passed account's id if given,
        // otherwise the tab's account id.
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            val accountIdWIN = account?.accountIdWIN ?: fragment.tabAccountIdWIN
            startFollowOrUnfollow(targetAccountId, follow, accountIdWIN)
        }
        builder.setNegativeButton(R.string.common_cancel)

        // The dialog's colour and icon follow the same fallback as the acting account, but by
        // screen name.
        val colorSourceAccountScreenNameWIN = account?.screenNameWIN
            ?: fragment.pagerFragmentViewModel.tabAccountScreenNameWIN
        FragmentUtil.createDialogWithAccountColorAndIcon(builder, title, colorSourceAccountScreenNameWIN,
            ServiceType.Mastodon, fragment)
    }

    private fun startFollowOrUnfollow(targetAccountId: String, follow: Boolean, accountIdWIN: AccountIdWIN) {
        fragment.coroutineTarget.launch {
            onStart?.invoke()
            val url = CoreProfileUtil2.makeMastodonProfileJsonFilename(targetAccountId)
            val useCase = MstFollowUnfollowUseCase(fragment, url)
            // A null target account is the only failure signal from the use case; it runs before
            // the try, so its exceptions are not caught below.
            val targetAccount = useCase.startAsync(targetAccountId, follow, accountIdWIN)
            try {
                if (targetAccount == null) {
                    fragment.pagerFragmentViewModel.handleException(null)
                    onFailed?.invoke()
                } else {
                    if (follow) {
                        fragment.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.follow_done)
                    } else {
                        fragment.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.unfollow_done)
                    }

                    // フォロー関係のキャッシュクリア＆再描画
                    //    自分のアカウントで実行した場合のみキャッシュを再読み込みする
                    if (accountIdWIN == fragment.tabAccountIdWIN) {
                        // Only an action taken with the tab's own account refreshes cached
                        // relationships; other accounts just get the message and callbacks.
                        logger.dd { "フォロー関係のリロード: $accountIdWIN -> ${targetAccount.acct}" }
                        // This runs in the activity's lifecycle scope, so there is no reload when
                        // fennoRiaActivity is null, and the success callbacks below do not wait
                        // for it.
                        fragment.fennoRiaActivity?.lifecycleScope?.launch {
                            // The reload starts one second after success.
                            delay(1000)
                            val mstRelationshipRepository: AbstractRelationshipRepository = MstRelationshipRepository(
                                accountIdWIN,
                                targetAccount,
                                logger
                            )
                            // The relationship is loaded before the notify, so the redraw of the
                            // target's rows comes after the load.
                            mstRelationshipRepository.loadAsyncOrNull(true)
                            logger.dd { "再描画: ${targetAccount.acct}" }

                            fragment.eventBus2.notifyCurrentFragmentListDataChangedOfUserIds(listOf(targetAccount.id))
                        }
                    }

                    onSuccess?.invoke()
                    onSuccessLogic?.invoke(accountIdWIN, targetAccount)
                }
            } catch (e: NullPointerException) {
                logger.e(e)
                onFailed?.invoke()
            }
        }
    }
}
