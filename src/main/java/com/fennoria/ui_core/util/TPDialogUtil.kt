/*
 * Builds alert dialogs whose icons are loaded in the background, and swaps those icons onto
 * dialogs that already exist. createDialogWithAccountColorAndIcon inflates a custom title, tints
 * it with the account color and returns the dialog at once. It then launches a coroutine in the
 * caller's scope that loads the account icon into the title's ImageView. The setXxxWithDelay
 * functions first show a blank placeholder icon, then replace it once a coroutine loads the real
 * image on Dispatchers.IO. When no account or image is found, a profile icon is used instead,
 * rounded according to TPConfig2.useRoundedThumbnail.
 */
package com.fennoria.ui_core.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fennoria.android_core.R
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.AccountIconLoader
import com.fennoria.android_core.util.AlertDialogBuilderWrapper
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.IconSize
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.icon_api.toDrawableWithBounds
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TPDialogUtil {

    /**
     * Builds the shared profile-icon substitute used when the account lookup or image load yields
     * nothing.
     */
    private fun fallbackProfileDrawable(
        context: Context,
        logger: MyLogger,
    ): Drawable {
        val fallbackDrawable = TPIcons.profile.toDrawableWithBounds(context)
        logger.dd { "fallback" }
        return TPImageUtil.getRoundedDrawable(context, fallbackDrawable, TPConfig2.useRoundedThumbnail.value)
    }

    /**
     * Returns before the icon is loaded; the icon appears later in the title view's R.id.icon
     * ImageView, as long as screenScope is still active.
     */
    @SuppressLint("InflateParams")
    fun createDialogWithAccountColorAndIcon(
        context: Context,
        screenScope: CoroutineScope,
        logger: MyLogger,
        builder: AlertDialogBuilderWrapper,
        account: TPAccount,
        iconScreenName: ScreenNameWIN,
        title: CharSequence?
    ): MyAlertDialog {
        val dialogTitleView: View = LayoutInflater.from(context).inflate(
            R.layout.custom_alert_dialog_title,
            null,
            false
        )
        // The !! throws if custom_alert_dialog_title has no R.id.title view. A null title falls
        // back to the account alias or screen name.
        val dialogTitleTextView: TextView = dialogTitleView.findViewById(R.id.title)!!
        dialogTitleTextView.text = title ?: account.accountAliasOrScreenName

        // 背景をアカウント色にする
        val accountColor = account.accountColor
        logger.dd { "title[$title], accountColor[$accountColor]" }
        // With no account color, the layout's own background and text color stay unchanged.
        if (accountColor != null) {
            dialogTitleView.background =
                SharedResourceUtil.makeAccountBackgroundDrawable(accountColor)
            dialogTitleTextView.setTextColor(SharedResourceUtil2.getTextColorOfBackgroundColor(accountColor))
        }

        // The custom title is set before create() so that the built dialog includes it.
        builder.setCustomTitle(dialogTitleView)

        val dialog = builder.create()

        // アイコンは非同期ロード
        screenScope.launch {
            // The account is looked up by account.accountIdWIN, but the icon is fetched for
            // iconScreenName, which need not be that account's own name. If the layout lacks
            // R.id.icon, the safe call skips setting the image.
            setAccountIconAsync(context, iconScreenName, account.serviceType, account.accountIdWIN) { icon ->
                dialogTitleView.findViewById<ImageView>(R.id.icon)?.setImageDrawable(icon)
            }
        }

        return dialog
    }

    /**
     * Loading runs on Dispatchers.IO, while setter runs after withContext returns, back on the
     * launching scope's dispatcher, so it can touch views. The drawable is also returned to the
     * caller.
     */
    private suspend fun setAccountIconAsync(
        context: Context,
        screenName: ScreenNameWIN,
        serviceType: ServiceType,
        accountIdWIN: AccountIdWIN?,
        setter: (Drawable) -> Unit
    ): Drawable {
        val logger = MyLogger("")
        val drawable = withContext(Dispatchers.IO) {
            logger.dd { "アイコンロード[$screenName]" }
            val account = AccountLoader(logger, null).loadAccountByAccountIdWIN(accountIdWIN)
            // If no stored account matches accountIdWIN, the icon loader is never called and the
            // fallback is returned.
            if (account == null) {
                logger.ii("$serviceType アカウントがないので fallback")
                return@withContext fallbackProfileDrawable(context, logger)
            }

            val accountIconLoader = AccountIconLoader(context, logger)
            // IconSize(64) is converted to pixels for this context before loading.
            accountIconLoader.loadAccountIconDrawableWithRoundedAsync(
                account.accountIdWIN,
                screenName,
                account.serviceType,
                IconSize(64).toPixel(context)
            )
        }
        setter(drawable)
        return drawable
    }

    /**
     * Unlike the account path, a null result from the loader falls back here, and rounding is
     * applied to both the loaded and the fallback drawable.
     */
    private suspend fun setImageIconAsync(
        dialog: MyAlertDialog,
        imageUrl: String,
        context: Context,
    ): Drawable {
        val logger = MyLogger("")
        val icon = withContext(Dispatchers.IO) {
            logger.dd { "アイコンロード[$imageUrl]" }
            val accountIconLoader = AccountIconLoader(context, logger)
            val originalIcon = accountIconLoader.loadAccountIconDrawable(imageUrl, IconSize(64).toPixel(context), null)
                ?: TPIcons.profile.toDrawableWithBounds(context).also {
                    logger.dd { "fallback" }
                }

            // 角丸
            TPImageUtil.getRoundedDrawable(context, originalIcon, TPConfig2.useRoundedThumbnail.value)
        }
        // Runs after leaving the IO context, so the icon is set on the scope's dispatcher.
        dialog.setIcon(icon)
        return icon
    }

    /**
     * The blank placeholder is set synchronously. If screenScope is cancelled before loading
     * finishes, the placeholder remains.
     */
    fun setAccountIconWithDelay(
        dialog: MyAlertDialog,
        context: Context,
        screenScope: CoroutineScope,
        iconScreenName: ScreenNameWIN,
        serviceType: ServiceType,
        accountIdWIN: AccountIdWIN?
    ) {
        MyLog.dd("アカウントアイコンの遅延ロード開始")
        screenScope.launch {
            setAccountIconAsync(context, iconScreenName, serviceType, accountIdWIN) { drawable ->
                dialog.setIcon(drawable)
            }
        }

        // 未ロード状態
        dialog.setIcon(context.resources.getDrawable(R.drawable.blank_image, null))
    }

    /**
     * Same placeholder-then-replace flow as setAccountIconWithDelay, but the image comes from a
     * URL instead of an account lookup.
     */
    fun setImageIconWithDelay(
        dialog: MyAlertDialog,
        context: Context,
        screenScope: CoroutineScope,
        imageUrl: String
    ) {
        MyLog.dd("アカウントアイコンの遅延ロード開始")
        screenScope.launch {
            setImageIconAsync(dialog, imageUrl, context)
        }

        // 未ロード状態
        dialog.setIcon(context.resources.getDrawable(R.drawable.blank_image, null))
    }

    /**
     * Loads nothing itself. Inside a coroutine it calls setImageIconWithDelay, which sets the
     * placeholder again and launches the URL load in the same scope.
     */
    fun setUserIconWithDelay(
        dialog: MyAlertDialog,
        context: Context,
        screenScope: CoroutineScope,
        userIconUrl: String
    ) {
        MyLog.dd("ユーザアイコンの遅延ロード開始")
        screenScope.launch {
            setImageIconWithDelay(dialog, context, screenScope, userIconUrl)
        }

        // 未ロード状態
        dialog.setIcon(context.resources.getDrawable(R.drawable.blank_image, null))
    }
}
