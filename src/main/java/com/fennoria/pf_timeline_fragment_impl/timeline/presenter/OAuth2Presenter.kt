/*
 * Handles OAuth 2.0 authorization prompts for a timeline tab's account. Errors passed to
 * showReauthOAuth2ConfirmDialogOrCommonErrorMessageToast either open a reauthorization dialog or
 * fall back to the common error message. A snackbar covers a missing token, and a separate dialog
 * covers an authorized account that is not the tab's. Every path the user accepts ends in
 * startOAuth2Activity, which starts the OAuth2 activity through the fragment's
 * oauth2ActivityLauncher.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import twitter4j.TwitterException
import com.fennoria.shared_core.R as CommonR

class OAuth2Presenter(
    private val f: TimelineFragment,
) {
    val logger: MyLogger = f.logger

    private fun showReauthOAuth2ConfirmDialog(e: TwitterException) {
        val context = f.requireContext()

        // The server's error text is added below a separator line, so the user can see why
        // reauthorization is being asked for.
        val message = f.getString(R.string.failed_to_authorize_to_twitter_and_confirm_to_reauthorize) +
                "\n\n" +
                "----" +
                "\n" + e.message

        val dlg = context.createIconAlertDialogBuilderFromIconProvider()
        dlg.setMessage(message)
        // The stored OAuth2 info is cleared before the new flow starts, so the account is left
        // without a token even if the user abandons the activity.
        dlg.setPositiveButton(CommonR.string.common_ok) {
            // accountからOAuth2情報を削除する
            f.accountRepository.updateAccountOAuth2Info(f.tabAccountId, null)

            // 再認証
            startOAuth2Activity()
        }
        dlg.setNegativeButton(CommonR.string.common_cancel)
        val accountByAccountId = f.accountRepository.getAccountByAccountId(f.tabAccountId.withTwitterInstance)
        val screenName = accountByAccountId?.screenName
        dlg.setTitle("@$screenName")
        FragmentUtil.createDialogAndShowDialogWithUserIcon(dlg, screenName!!.withTwitterInstance, f)
    }

    private fun startOAuth2Activity() {
        val intent = f.activityProvider.createOAuth2ActivityIntent(f.requireContext())
        f.oauth2ActivityLauncher.launch(intent)
    }

    /**
     * Shown when a newly authorized account differs from the tab's account: the message names both
     * accounts, and OK simply starts authorization again.
     */
    fun showMisAccountAuthDialog(newScreenName: String) {
        val context = f.requireContext()
        val accountByAccountId = f.accountRepository.getAccountByAccountId(f.tabAccountId.withTwitterInstance)
        val screenName = accountByAccountId?.screenName
        val message = f.getString(R.string.authorized_account_not_match_to_current_account, newScreenName, screenName)

        val dlg = context.createIconAlertDialogBuilderFromIconProvider()
        dlg.setMessage(message)
        dlg.setPositiveButton(CommonR.string.common_ok) { startOAuth2Activity() }
        dlg.setNegativeButton(CommonR.string.common_cancel)
        dlg.setTitle("@$screenName")
        FragmentUtil.createDialogAndShowDialogWithUserIcon(dlg, screenName!!.withTwitterInstance, f)
    }

    /**
     * Returns true when the prompt path was taken, and false when there is no tab account or it
     * already holds OAuth2 info; it still returns true if the activity is null and no snackbar
     * appears.
     */
    fun showOAuth2RequestSnackBarIfNoToken(): Boolean {
        // OAuth2認証画面に遷移するボタンを表示する
        val currentAccount = f.pagerFragmentViewModel.tabAccount ?: return false
        if (currentAccount.hasOAuth2Info) {
            // トークンはある
            return false
        }
        logger.dd("OAuth 2.0 PKCE トークンなし")

        f.fennoRiaActivity?.showSnackbar(
            null,
            f.getString(R.string.require_authorization_for_bookmark),
            f.getString(R.string.authorize),
            { startOAuth2Activity() }
        )
        return true
    }

    fun showReauthOAuth2ConfirmDialogOrCommonErrorMessageToast(ex: Throwable) {
        if (ex is TwitterException) {
            // Only HTTP 400 and 401 from a TwitterException count as an authorization failure; a
            // 429, for example, or an exception of any other type goes to the common error
            // message.
            if (ex.statusCode == 400 || ex.statusCode == 401) {
                // 再認証を行う
                showReauthOAuth2ConfirmDialog(ex)
                return
            }
        }
        CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, ex)
    }
}
