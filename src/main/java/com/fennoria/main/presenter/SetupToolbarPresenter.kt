/*
 * Builds the main screen's custom action bar and an account-switching spinner, and turns a spinner
 * pick into a move to another account. setupActionBarIconAndAccountsSpinner inflates the bar and
 * passes its spinner to setupSpinner. setupSpinner keeps only the accounts that the current deck
 * type lets the user switch to, and fills the spinner only when there are at least two. Its
 * selection listener sends a real user pick to switchToAnotherAccount and then puts the spinner
 * back on the starting account. For Mastodon and Misskey decks the switch goes through
 * showUserTimelineWithAnotherAccount, which looks up the same user in a coroutine before opening
 * that timeline.
 */
package com.fennoria.main.presenter

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.lifecycle.lifecycleScope
import com.fennoria.FennoRia
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.presenter.MkyUserLookupDelegate
import com.fennoria.core_fediverse.presenter.MstUserLookupDelegate
import com.fennoria.core_taittsuu.presenter.LaunchTaiMainActivityPresenter
import com.fennoria.core_tw.presenter.LaunchTwMainActivityPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.main.R
import com.fennoria.main.ui.AccountSpinnerAdapter
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.shared_core.util.orMainAccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch

/**
 * Holds no state of its own beyond the logger; every method reads the deck type and target user
 * from tp.viewModel.intentData at call time.
 */
@Suppress("EmptyFunctionBlock", "FunctionOnlyReturningConstant")
internal class SetupToolbarPresenter(private val tp: FennoRia) {
    private val logger: MyLogger = tp.logger

    /**
     * Opens the user currently shown, as seen from another Mastodon or Misskey account; the
     * returned flag only tells the caller whether to show the "changing account" toast.
     */
    private fun showUserTimelineWithAnotherAccount(account: TPAccount): Boolean {
        // 現在のアカウント
        val data = tp.viewModel.intentData
        // These values are only logged; the lookup below uses just the target screen name and the
        // chosen account.
        val currentAccountIdWIN = data.accountIdWINFromIntent.orMainAccountIdWIN()
        val intentPrimitiveUserId = data.targetUserId
        val intentTargetUserScreenNameWIN = data.targetUserScreenNameWIN
        logger.ii("現在のタブのユーザー[$currentAccountIdWIN]")
        logger.ii("現在見ているユーザー[$intentPrimitiveUserId][$intentTargetUserScreenNameWIN]")

        // 対象ユーザーが不明な場合は切り替えない
        if (intentTargetUserScreenNameWIN == null) {
            tp.showSnackbarOrToast(account.accountIdWIN, "target user not found")
            return false
        }

        logger.ii("切替先のタブのユーザー[$account")
        when (account.serviceType) {
            ServiceType.Mastodon -> {
                // The lookup runs asynchronously, so this branch returns true as soon as the
                // coroutine starts, before anyone knows whether the user was found.
                tp.lifecycleScope.launch {
                    // 切替え先のアカウントIDにおけるユーザーを照会する
                    val accountIdWIN = account.accountIdWIN
                    // Searches for the user by the acct form of the current screen name, from the
                    // chosen account; if nothing is found the coroutine just ends with no message.
                    val userScreenNameWIN = MstUserLookupDelegate(logger, tp)
                        .findUserOnOtherInstance(intentTargetUserScreenNameWIN.toAcct, accountIdWIN)
                        ?: return@launch
                    // The found user is re-addressed with the chosen account's instance name so
                    // the timeline opens under that account.
                    val targetUserScreenNameWIN = userScreenNameWIN.toScreenNameWIN(account.accountIdWIN.instanceName)
                    LaunchMstMainActivityPresenter(tp, accountIdWIN)
                        .showUserTimeline(userScreenNameWIN.id, targetUserScreenNameWIN, checkNewTab = true)
                }
                return true
            }
            ServiceType.Misskey -> {
                tp.lifecycleScope.launch {
                    // 切替え先のアカウントIDにおけるユーザーを照会する
                    val accountIdWIN = account.accountIdWIN
                    // Misskey lookup takes the screen name and instance name as separate arguments
                    // rather than one acct string.
                    val userScreenNameWIN = MkyUserLookupDelegate(logger, tp)
                        .findUserOnOtherInstance(
                            intentTargetUserScreenNameWIN.screenName,
                            intentTargetUserScreenNameWIN.instanceName,
                            accountIdWIN
                        )
                    // Unlike the Mastodon branch, a failed lookup here tells the user which
                    // instance and which screen name were searched.
                    if (userScreenNameWIN == null) {
                        tp.showSnackbarOrToast(
                            accountIdWIN,
                            "${account.accountIdWIN.instanceName} で ${intentTargetUserScreenNameWIN.screenName} が見つかりませんでした"
                        )
                        return@launch
                    }
                    val targetUserScreenNameWIN = userScreenNameWIN.toScreenNameWIN(account.accountIdWIN.instanceName)
                    LaunchMkyMainActivityPresenter(tp, accountIdWIN)
                        .showUserTimeline(userScreenNameWIN.id, targetUserScreenNameWIN, checkNewTab = true)
                }
            }
            else -> return false
        }
        return false
    }

    /**
     * Dispatches on the current deck type: the home deck hands the switch off, and each
     * user-timeline deck reopens the same target under the new account when the service types fit.
     * A false result suppresses the toast in the spinner listener.
     */
    private fun switchToAnotherAccount(account: TPAccount): Boolean {
        when (tp.viewModel.intentData.deckType) {
            DeckType.HOME -> {
                logger.ii("アカウント変更[" + account.accountIdWIN + "]")
                // Assigning the account here is the whole home-deck switch; this method does no
                // further work for it.
                tp.viewModel.changeAccountAndReboot.value = account
                return true
            }
            // Twitter timelines take the target from targetData; a missing value still launches,
            // passing a null screen name.
            DeckType.TW_USERTIMELINE -> {
                if (!account.serviceType.isTwitter()) {
                    logger.ww("Twitterアカウント以外には変更できません(論理エラー)")
                    return false
                }

                val screenName = tp.viewModel.intentData.targetData?.let { ScreenName(it) }
                LaunchTwMainActivityPresenter(tp, account.accountId).showUserTimeline(true, screenName)
                return true
            }
            DeckType.TAI_USERTIMELINE -> {
                if (!account.serviceType.isTaittsuu()) {
                    logger.ww("タイッツーアカウント以外には変更できません(論理エラー)")
                    return false
                }

                // Taittsuu needs a target screen name, so missing targetData returns false without
                // launching anything.
                val screenName = tp.viewModel.intentData.targetData?.let { ScreenName(it) } ?: return false
                LaunchTaiMainActivityPresenter(tp, account.accountId).showUserTimeline(screenName, true)
                return true
            }
            DeckType.MKY_USERTIMELINE -> {
                // Mastodon and Misskey accounts may view each other's users, so both deck types
                // accept either service and defer to the lookup above.
                val swithableServiceTypes = listOf(ServiceType.Mastodon, ServiceType.Misskey)
                if (!swithableServiceTypes.contains(account.serviceType)) {
                    Toast.makeText(
                        tp,
                        "${account.serviceType}アカウントへの変更はできません(論理エラー)",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return false
                }
                return showUserTimelineWithAnotherAccount(account)
            }
            DeckType.MST_USERTIMELINE -> {
                val swithableServiceTypes = listOf(ServiceType.Mastodon, ServiceType.Misskey)
                if (!swithableServiceTypes.contains(account.serviceType)) {
                    Toast.makeText(
                        tp,
                        "${account.serviceType}アカウントへの変更はできません(論理エラー)",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return false
                }
                return showUserTimelineWithAnotherAccount(account)
            }
            // Bluesky requires both the target user id and screen name in the intent data; the !!
            // assertions throw if either is null.
            DeckType.BS_USERTIMELINE -> {
                if (account.serviceType != ServiceType.Bluesky) {
                    Toast.makeText(
                        tp,
                        "${account.serviceType}アカウントへの変更はできません(論理エラー)",
                        Toast.LENGTH_SHORT
                    ).show()
                    return false
                }
                val data = tp.viewModel.intentData
                val userId = data.targetUserId
                val userScreenNameWIN = data.targetUserScreenNameWIN
                val presenter = LaunchBsMainActivityPresenter(tp, account.accountIdWIN)
                // checkNewTab is passed as true for every user-timeline launch in this class.
                presenter.showUserTimeline(userId!!, userScreenNameWIN!!, checkNewTab = true)
                return true
            }
            else -> {}
        }
        return false
    }

    /**
     * アクションバーのカスタムビューとアカウントSpinnerを設定する
     */
    @SuppressLint("InflateParams")
    fun setupActionBarIconAndAccountsSpinner() {
        // The custom view fills the action bar in both directions.
        val actionBarCustomViewParam = ActionBar.LayoutParams(
            ActionBar.LayoutParams.FILL_PARENT,
            ActionBar.LayoutParams.FILL_PARENT)

        // Inflated with a null root, which is why the InflateParams lint warning is suppressed on
        // this method.
        val customViewLayout = LayoutInflater.from(tp)
                .inflate(R.layout.actionbar_custom_item_main_activity, null) as LinearLayout

        val alternativeTitleTextView = customViewLayout.findViewById<View>(R.id.alternativeTitle) as TextView
        // A tap shows the title text in a long toast, which lets the user read a title that is cut
        // off.
        alternativeTitleTextView.setOnClickListener { Toast.makeText(tp, alternativeTitleTextView.text, Toast.LENGTH_LONG).show() }
        alternativeTitleTextView.setOnLongClickListener {
            tp.mainUseCaseProvider.showThemeSelectMenu(tp)
            true
        }

        // Spinner Setup
        val spinner = customViewLayout.findViewById<View>(R.id.accounts_spinner) as Spinner
        // The spinner is configured before the action bar null check, so it is set up even when
        // there is no bar to attach it to.
        setupSpinner(spinner)

        val instanceAnnounceImageButton = customViewLayout.findViewById<ImageButton>(R.id.instance_announce_image_button)
        // Starts hidden; this method only wires the clicks, and nothing here makes it visible.
        instanceAnnounceImageButton.visibility = View.GONE
        instanceAnnounceImageButton.setOnClickListener { tp.onInstanceAnnounceImageButtonClicked() }
        instanceAnnounceImageButton.setOnLongClickListener {
            tp.onInstanceAnnounceImageButtonLongClicked()
            true
        }
        val actionBar = tp.supportActionBar
        // With no support action bar, the custom view is never attached and the theme color and
        // elevation are not applied.
        if (actionBar != null) {
            actionBar.setCustomView(customViewLayout, actionBarCustomViewParam)
            actionBar.setDisplayShowCustomEnabled(true)

            actionBar.setBackgroundDrawable(ColorDrawable(Theme.currentTheme.actionBarColor.value))
            actionBar.elevation = tp.resources.getDimensionPixelSize(com.fennoria.shared_core.R.dimen.elevation).toFloat()
        }
    }

    /**
     * Filters the repository's accounts by deck type, then shows the spinner only when both the
     * config flag is on and at least two accounts pass. Example: a Misskey user-timeline deck with
     * Mastodon, Misskey and Twitter accounts keeps two, so the spinner is shown.
     */
    fun setupSpinner(spinner: Spinner) {
        val accounts = tp.accountRepository.accounts
        val selectableAccounts = mutableListOf<TPAccount>()
        accounts.forEach { account ->
            val switchable = when (tp.viewModel.intentData.deckType) {
                DeckType.HOME -> true
                DeckType.TW_USERTIMELINE -> account.serviceType == ServiceType.Twitter
                DeckType.TAI_USERTIMELINE -> account.serviceType == ServiceType.Taittsuu
                DeckType.MKY_USERTIMELINE -> {
                    val swithableServiceTypes = listOf(ServiceType.Mastodon, ServiceType.Misskey)
                    account.serviceType in swithableServiceTypes
                }
                DeckType.MST_USERTIMELINE -> {
                    val swithableServiceTypes = listOf(ServiceType.Mastodon, ServiceType.Misskey)
                    account.serviceType in swithableServiceTypes
                }
                DeckType.BS_USERTIMELINE -> account.serviceType == ServiceType.Bluesky
                else -> false
            }
            if (switchable) {
                selectableAccounts.add(account)
            }
        }
        if (TPConfig.showAccountOnTitle.value && selectableAccounts.size >= 2) {
            setupSpinner(spinner, selectableAccounts)
            // Tells the activity that the account list is on the action bar; this is set only on
            // the visible path and never cleared here.
            tp.setMShowAccountsListOnActionBarSpinner(true)
            spinner.visibility = View.VISIBLE
        } else {
            spinner.visibility = View.GONE
        }
    }

    /**
     * Installs the adapter and a listener that treats each spinner change as a switch request,
     * then preselects the account the screen is showing.
     */
    private fun setupSpinner(spinner: Spinner, accounts: List<TPAccount>) {
        val adapter = AccountSpinnerAdapter(tp, accounts)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            /**
             * 選択時の初期値を保管しておき、現在値と同じ場合は選択をキャンセルする
             */
            private var mInitialPosition: Int = 0

            // True while the next onItemSelected call comes from code rather than the user; that
            // call is swallowed and its position stored as the starting one.
            private var mInitializingSpinners = true

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                // Example: accounts [A, B, C] with B current. The first callback reports 1, which
                // is stored here. A later pick of 2 switches to C and resets the selection to 1,
                // and the flag swallows the callback that the reset causes.
                if (mInitializingSpinners) {
                    logger.d("AccountSpinner.onItemSelected: skip by initializing [$position]")
                    mInitializingSpinners = false
                    mInitialPosition = position
                    return
                }
                logger.d("AccountSpinner.onItemSelected: initial[$mInitialPosition] => [$position]")

                // 該当の位置にあるアカウントを取得する
                if (position in accounts.indices) {
                    val account = accounts[position]

                    // 選択位置の判定
                    if (mInitialPosition == position) {
                        // 現在と同じアカウントなので処理不要
                        logger.ii("現在と同じアカウントなので処理不要")
                        return
                    }
                    val switched = switchToAnotherAccount(account)
                    if (switched) {
                        Toast.makeText(tp, tp.getString(com.fennoria.public_resource.R.string.changing_account_to, account.accountAliasOrScreenName), Toast.LENGTH_SHORT).show()
                    }
                    // 選択位置を戻す
                    mInitializingSpinners = true
                    spinner.setSelection(mInitialPosition)
                } else {
                    logger.e("AccountSpinner.onItemSelected: invalid index [$position]")
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {

            }
        }

        // User-timeline decks start from the account in the intent; other decks start from
        // AccountIdWIN.DEFAULT passed through the same fallback.
        var currentAccountIdWIN: AccountIdWIN = AccountIdWIN.DEFAULT
        when (tp.viewModel.intentData.deckType) {
            DeckType.TW_USERTIMELINE,
            DeckType.TAI_USERTIMELINE,
            DeckType.MKY_USERTIMELINE,
            DeckType.MST_USERTIMELINE,
            DeckType.BS_USERTIMELINE
            -> {
                currentAccountIdWIN = tp.viewModel.intentData.accountIdWINFromIntent.orMainAccountIdWIN()
                logger.dd("current pane account[" + currentAccountIdWIN + "]")
            }
            else -> currentAccountIdWIN = currentAccountIdWIN.orMainAccountIdWIN()
        }
        logger.dd("initial account[$currentAccountIdWIN]")
        run {
            // Selects the first account whose id matches; if none matches, the spinner keeps its
            // default position, and the first callback stores that position as the starting one.
            for (i in accounts.indices) {
                if (accounts[i].accountIdWIN == currentAccountIdWIN) {
                    spinner.setSelection(i)
                    logger.dd("initial account select to [$i] [$currentAccountIdWIN]")
                    break
                }
            }
        }
    }
}
