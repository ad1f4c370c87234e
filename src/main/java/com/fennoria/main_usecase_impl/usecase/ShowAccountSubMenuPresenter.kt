/*
 * Builds and shows a menu dialog of actions for one account: delete, re-authenticate, reload icon,
 * view instance or server info, change color and alias, plus debug entries when TkConfig.debugMode
 * is on. show() picks which entries to add from the account's service type and class, then hands
 * the builder to TPDialogUtil, which wraps it with the account's color and icon. Each entry's
 * action runs only when tapped, and several of them open further dialogs or presenters. The color,
 * alias and forced token-refresh actions call back through reshow() into the onReload callback
 * stored by the latest show() call. Network work runs in coroutines and switches to background
 * dispatchers, returning to the caller's context before any toast is shown.
 */
package com.fennoria.main_usecase_impl.usecase

import android.text.SpannableStringBuilder
import android.util.Base64
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.AlertDialogBuilderWrapper
import com.fennoria.android_core.util.AndroidAccountLoader
import com.fennoria.core_fediverse.presenter.ShowMkyServerInfoPresenter
import com.fennoria.core_fediverse.presenter.ShowMstInstanceInfoPresenter
import com.fennoria.core_tw.TwitterInstanceProviderImpl
import com.fennoria.core_tw.usecase.TwVerifyCredentialsUseCase
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.IconSize
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TwitterAccount
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.util.TPDialogUtil
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.TkConfig
import jp.quasatro.util.fixBounds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import twitter4j.TwitterException

/**
 * Keeps no dialog of its own, so one instance can show the menu repeatedly; each call to show()
 * replaces the stored reload callback.
 */
class ShowAccountSubMenuPresenter(val tp: FennoRiaInterface) : KoinComponent {
    private val logger = tp.logger
    /**
     * Created on first use by the forced token refresh and then reused by every later refresh from
     * this presenter instance.
     */
    private val twitterInstanceProvider: TwitterInstanceProviderImpl
            by lazy { TwitterInstanceProviderImpl() }

    /**
     * Set at the start of show() and read by reshow(); reading it before any show() call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onReload: () -> Unit

    fun show(
        account: TPAccount,
        onReload: () -> Unit,
    ) {
        this.onReload = onReload
        // Read once when the menu is built, so the delete action compares against this snapshot,
        // not the value at tap time.
        val mainAccountWin = tp.accountProvider.mainAccountIdWIN
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        // Twitter titles show '@' plus the screen name, e.g. '@alice'; other services use
        // accountAliasOrScreenName without the '@'.
        val title = SpannableStringBuilder().let {
            if (account.serviceType.isTwitter) {
                it.append("@" + account.screenName)
            } else {
                it.append(account.accountAliasOrScreenName)
            }
            // An OAuth 2.0 marker icon is appended to the title. The builder itself is returned at
            // the end of this block, so the drawable span is kept.
            if (account is TwitterAccount && account.hasOAuth2Info) {
                it.append(" ")
                val drawable = TPIcons.oauth2.toDrawable(tp, IconSize(24))
                drawable.fixBounds()
                it.appendWith("o2")
                    .drawable(drawable, 0)
            }
            it
        }

        // アカウント削除メニュー
        builder.addMenu(
            MenuIcon(TPIcons.deleteAccount),
            R.string.account_delete,
        ) {
            // The account that is currently the main account cannot be deleted from here; only a
            // toast is shown and no confirmation dialog opens.
            if (account.accountIdWIN == mainAccountWin) {
                Toast.makeText(tp, R.string.cannot_delete_current_account, Toast.LENGTH_SHORT)
                    .show()
            } else {
                showAccountDeleteConfirmDialog(tp, account)
            }
        }

        addReAuthMenu(account, builder)

        // アイコン再取得メニュー
        when (account.serviceType) {
            ServiceType.Twitter -> {
            }
            // Only Mastodon and Misskey get an icon reload entry; the other branches add nothing.
            ServiceType.Mastodon, ServiceType.Misskey -> {
                builder.addMenu(
                    MenuIcon(TPIcons.reload),
                    R.string.menu_reload_icon,
                ) {
                    tp.lifecycleScope.launch {
                      try {
                        // The user record is fetched again off the main thread with true as the
                        // last argument; if no loader exists for this service type, the ?. skips
                        // the fetch and only the local load below runs.
                        withContext(Dispatchers.Default) {
                            val loader = tp.viewModel.serviceFunctionProvider.getServiceAccountLoader(account.serviceType)
                            loader?.loadAccountUserOrThrow(
                                account.accountIdWIN,
                                account.screenNameWIN,
                                null,
                                true,
                            )
                        }
                        // Runs only after the withContext block returns without throwing, and is
                        // given just this account and its service type.
                        val androidAccountLoader = AndroidAccountLoader(logger, tp)
                        androidAccountLoader.loadAsync(
                            listOf(account),
                            listOf(account.serviceType),
                        )
                      } catch (e: CancellationException) {
                        // Cancellation, such as lifecycleScope ending when the activity is
                        // destroyed, is rethrown so the coroutine stops instead of showing a
                        // toast.
                        throw e
                      } catch (e: Exception) {
                        logger.d { "reload icon failed: ${e.message}" }
                        // Any other failure from either step is logged and shown to the user; when
                        // the exception has no message, its toString() is shown instead.
                        Toast.makeText(tp, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
                      }
                    }
                }
            }
            ServiceType.Bluesky -> {
            }
            ServiceType.Taittsuu -> {
            }
        }

        // インスタンス情報表示メニュー
        if (account.serviceType.isMastodon) {
            // Mastodon accounts get instance info and Misskey accounts get server info; both
            // presenters are given the account's instanceName.
            builder.addMenu(
                MenuIcon(TPIcons.debugInfo),
                R.string.menu_instance_info,
            ) {
                ShowMstInstanceInfoPresenter(tp, logger, tp.accountProvider).show(
                    account.instanceName
                )
            }
        }

        // サーバ情報表示メニュー
        if (account.serviceType.isMisskey) {
            builder.addMenu(
                MenuIcon(TPIcons.debugInfo),
                R.string.menu_server_info,
            ) {
                val presenter = ShowMkyServerInfoPresenter(tp, logger)
                presenter.show(account.instanceName)
            }
        }

        // アカウント色の設定メニュー
        val accountColorPair =
            account.accountColor?.let { TPColor(it) }
                ?: TPColor.COLOR_TRANSPARENT
        // A missing account color becomes a transparent sample icon, so this entry is added for
        // every account.
        builder.addMenu(
            MenuIcon(TPIcons.colorSampleIcon, accountColorPair),
            R.string.menu_change_account_color,
        ) {
            // When the color dialog's callback fires, the menu's owner is asked to reload through
            // onReload.
            tp.mainUseCaseProvider.showChangeAccountColorDialog(
                tp,
                account,
            ) {
                reshow()
            }
        }

        // アカウントエイリアス設定
        builder.addMenu(
            MenuIcon(TPIcons.changeAccountAlias),
            R.string.change_account_alias
        ) {
            changeAccountAlias(account)
        }

        // デバッグ用情報
        if (TkConfig.debugMode) {
            if (account is TwitterAccount) {
                if (account.hasOAuth2Info) {
                    val current = System.currentTimeMillis()
                    // Both times are cut to whole seconds before subtracting, e.g. expiry
                    // 1700000060500 ms and now 1700000000900 ms give 1700000060 - 1700000000 = 60
                    // sec; the value goes negative once the expiry has passed. oauth2ExpiredAt
                    // must be non-null here, or !! throws.
                    val diff = (account.oauth2ExpiredAt!! / 1000) - (current / 1000)
                    // トークン有効期限
                    builder.addMenu(
                        MenuIcon(TPIcons.debugInfo),
                        "OAuth 2.0 PKCE トークン残り時間: ${diff}sec"
                    ) {
                    }
                    // トークン強制リフレッシュ
                    builder.addMenu(
                        MenuIcon(TPIcons.reload),
                        "OAuth 2.0 PKCE トークンの強制リフレッシュ"
                    ) {
                        tp.launch {
                            try {
                                val newToken = withContext(Dispatchers.IO) {
                                    // Runs on the IO dispatcher with true as the second argument;
                                    // only a true result shows the toast and reloads the menu,
                                    // while false does nothing visible.
                                    twitterInstanceProvider
                                        .refreshOAuth2TokenIfExpired(account.accountId, true)
                                }
                                if (newToken) {
                                    Toast.makeText(
                                        tp,
                                        "トークンリフレッシュ完了",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    reshow()
                                }
                            } catch (e: TwitterException) {
                                // Twitter API errors are passed to the shared event bus; other
                                // exception types are not caught here.
                                tp.eventBus.handleException(e)
                            }
                        }
                    }
                }
            }

            // Added for every service type while debug mode is on, after any Twitter token
            // entries.
            builder.addMenu(
                MenuIcon(TPIcons.debugInfo),
                "JSON確認"
            ) {
                showAccountDebugInfoDialog(account)
            }
        }

        // The dialog is built only after all entries have been added; the span built above becomes
        // its title, and the account and its screen name are passed so the dialog can use the
        // account's color and icon.
        val dialog = TPDialogUtil.createDialogWithAccountColorAndIcon(
            tp,
            tp.lifecycleScope,
            logger,
            AlertDialogBuilderWrapper(builder),
            account,
            account.screenNameWIN,
            title,
        )
        dialog.show()
    }

    private fun addReAuthMenu(account: TPAccount, builder: IconAlertDialogBuilder) {
        // Twitter re-verifies credentials, Mastodon and Misskey share the access-token refresh
        // presenter, Bluesky opens its login screen, and Taittsuu adds no entry.
        when (account.serviceType) {
            ServiceType.Twitter -> {
                builder.addMenu(
                    MenuIcon(TPIcons.login),
                    R.string.account_reauth
                ) {
                    logger.ii("再認証開始")
                    TwVerifyCredentialsUseCase(tp, account.accountId).start()
                }
            }
            ServiceType.Mastodon -> {
                builder.addMenu(
                    MenuIcon(TPIcons.login),
                    R.string.account_reauth,
                ) {
                    logger.ii("再認証開始")
                    RefreshAccessTokenPresenter(tp).refreshAccessToken(account)
                }
            }
            ServiceType.Misskey -> {
                builder.addMenu(
                    MenuIcon(TPIcons.login),
                    R.string.account_reauth,
                ) {
                    logger.ii("再認証開始")
                    RefreshAccessTokenPresenter(tp).refreshAccessToken(account)
                }
            }
            ServiceType.Bluesky -> {
                builder.addMenu(
                    MenuIcon(TPIcons.login),
                    R.string.account_reauth,
                ) {
                    logger.ii("再ログイン開始")
                    // Falls back to password login when the account is not a BlueskyAccount or its
                    // authType is null.
                    val authType = (account as? BlueskyAccount)?.authType
                        ?: BlueskyAccount.AuthType.Password
                    val intent = tp.activityProvider.createLoginToBlueskyActivityIntent(
                        tp,
                        account.screenName.rawValue,
                        authType,
                    )
                    // The login intent is started through tp's timelineLauncher rather than a
                    // direct activity start.
                    tp.timelineLauncher.launch(intent)
                }
            }
            ServiceType.Taittsuu -> {
                // Do nothing
            }
        }
    }

    private fun changeAccountAlias(account: TPAccount) {
        tp.mainUseCaseProvider.showChangeAccountAliasDialog(
            tp,
            account,
        ) {
            // A completed alias change reloads the menu owner, just as the color change does.
            reshow()
        }
    }

    private fun reshow() {
        onReload()
    }

    private fun showAccountDebugInfoDialog(account: TPAccount) {
        // May return null, which leads to a failure message instead of JSON.
        val accountJsonForDebug = tp.accountRepository.getAccountJsonForDebug(account.accountIdWIN)
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(account.screenNameWIN.toString())
        if (accountJsonForDebug == null) {
            builder.setMessage("アカウント情報取得失敗")
        } else {
            val sb = StringBuilder()
            // The stored JSON must parse as an object; it is reformatted with an indent of 3
            // spaces.
            sb.append(JSONObject(accountJsonForDebug).toString(3))
            if (account is BlueskyAccount) {
                // Bluesky の場合は JWT をデコードして表示する
                val token = account.accessJwt.takeIf { it.isNotEmpty() }  // accessJwt が空文字の場合がある
                if (token != null) {
                    // Only the first two dot-separated parts, header and payload, are decoded and
                    // shown; the signature part is left out.
                    val split = token.split(".", limit = 6)
                    val header = split[0]
                    val payload = split[1]
                    // The parts use the URL-safe alphabet without padding; each decoded
                    // part must be a JSON object or JSONObject throws.
                    val headerJson = Base64.decode(header, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP).toString(Charsets.UTF_8)
                    val payloadJson = Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP).toString(Charsets.UTF_8)
                    sb.append("\n----------\naccessJwt=token\naccessJwt.header:\n")
                    sb.append(JSONObject(headerJson).toString(3))
                    sb.append("\naccessJwt.payload:\n")
                    sb.append(JSONObject(payloadJson).toString(3))
                    sb.append("\n")
                }
            }
            builder.setMessage(sb.toString())
        }
        // The OK button only closes the dialog; no listener is attached.
        builder.setPositiveButton(R.string.common_ok)
        builder.show()
    }

    /**
     * Confirmation step before deletion; nothing is removed unless the positive button is tapped.
     */
    private fun showAccountDeleteConfirmDialog(tpi: FennoRiaInterface, account: TPAccount) {
        val builder = MyAlertDialog.Builder(tpi)
        builder.setAppIcon()
        builder.setTitle("@" + account.screenName)
        builder.setMessage(R.string.account_delete_confirm)
        builder.setPositiveButton(R.string.common_yes) { _, _ ->
            logger.d { "DeleteAccountTask, execute" }
            // Deletion runs in DeleteAccountUseCase on the activity's lifecycle scope, which is
            // handed the tab store and the account repository.
            DeleteAccountUseCase(account, tpi, tpi.lifecycleScope, tpi.tabDataStore, tpi.accountRepository).start()
        }
        // No has no listener attached, so tapping it does not start any deletion.
        builder.setNegativeButton(R.string.common_no, null)
        builder.create().show()
    }
}
