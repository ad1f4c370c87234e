/*
 * Builds alert dialogs that show account-related icons and title styling, and loads those icons on
 * Dispatchers.IO. The public entry points set up the dialog or a blank placeholder icon at once.
 * They then launch a coroutine in the caller's scope that loads a drawable and puts it on the
 * dialog or title view when loading returns. Account icons come from an account lookup by id and
 * fall back to a rounded profile icon when no account is found. Icons loaded from a URL also fall
 * back to the profile icon when loading yields null.
 */
package com.fennoria.shared_core.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.IconSize
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.shared_core.R
import com.fennoria.shared_core.TPConfig
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TPDialogUtil {
    /**
     * Rounding here follows TPConfig.useRoundedThumbnail, the same flag the URL path applies after
     * its own fallback.
     */
    private fun fallbackProfileDrawable(context: Context, logger: MyLogger): Drawable {
        val fallbackDrawable = TPIcons.profile.toDrawableWithBounds(context)
        logger.dd { "fallback" }
        return TPImageUtil.getRoundedDrawable(context, fallbackDrawable, TPConfig.useRoundedThumbnail.value)
    }

    /**
     * Hands the icon to onLoaded and also returns it; both callers in this object use only the
     * callback.
     */
    private suspend fun setAccountIconAsync(
        context: Context,
        screenNameWIN: ScreenNameWIN,
        serviceType: ServiceType,
        accountIdWIN: AccountIdWIN?,
        onLoaded: (iconDrawable: Drawable?) -> Unit,
    ): Drawable? {
        // Both branches inside withContext assign this, so it is initialized before onLoaded reads
        // it, and the nullable return type never actually carries null.
        lateinit var drawable: Drawable
        val logger = MyLogger("")
        withContext(Dispatchers.IO) {
            logger.dd { "アイコンロード[$screenNameWIN]" }

            // 1. アカウント取得
            val account = AccountLoader(logger, null).loadAccountByAccountIdWIN(accountIdWIN)
            // A found account supplies its own id and service type for the icon load; the
            // serviceType parameter only reaches the fallback log message.
            if (account != null) {
                // 2-1. アカウントからアイコン取得
                drawable = AccountIconLoader(context = context, logger = logger)
                    .loadAccountIconDrawableWithRoundedAsync(
                        accountId = account.accountIdWIN,
                        screenName = screenNameWIN,
                        serviceType = account.serviceType,
                        sizePx = IconSize(64).toPixel(context),
                    )
            } else {
                logger.ii("$serviceType アカウントがないので fallback")
                // 2-2. フォールバック(プロフィール)
                drawable = fallbackProfileDrawable(context, logger)
            }
        }
        // withContext has returned by now, so the callback runs on the launching scope's
        // dispatcher rather than on IO, which is where callers touch views.
        onLoaded(drawable)
        return drawable
    }

    private suspend fun setImageIconAsync(
        dialog: MyAlertDialog,
        imageUrl: String,
        context: Context,
    ): Drawable? {
        lateinit var drawable: Drawable
        val logger = MyLogger("")
        withContext(Dispatchers.IO) {
            logger.dd { "アイコンロード[$imageUrl]" }

            // A null load result selects the profile icon, and the next assignment rounds
            // whichever drawable was chosen.
            drawable = AccountIconLoader(context = context, logger = logger)
                .loadAccountIconDrawable(
                    imageUrl,
                    IconSize(64).toPixel(context),
                    null
                ) ?: run {
                val fallbackDrawable = TPIcons.profile.toDrawableWithBounds(context)
                logger.dd { "fallback" }
                fallbackDrawable
            }
            drawable = TPImageUtil.getRoundedDrawable(context, drawable, TPConfig.useRoundedThumbnail.value)
        }
        // Runs after the IO block on the launching context, replacing any placeholder set by the
        // caller.
        dialog.setIcon(drawable)
        return drawable
    }

    @SuppressLint("InflateParams")
    fun createDialogWithAccountColorAndIcon(
        context: Context,
        lifecycleScope: CoroutineScope,
        logger: MyLogger,
        ab: AlertDialogBuilderWrapper,
        account: TPAccount,
        screenNameWIN: ScreenNameWIN,
        title: CharSequence?
    ): MyAlertDialog {
        // Inflated with no parent because the builder attaches it through setCustomTitle; the lint
        // suppression above covers this.
        val view = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog_title, null, false)
        // タイトル文字列
        val titleText = view.findViewById<TextView>(R.id.title)!!
        // An explicit title wins; null falls back to the account's alias or screen name.
        titleText.text = title ?: account.getAccountAliasOrScreenName()

        // タイトル背景色
        val tweetAccountColor = account.accountColor
        logger.dd { "title[$title], accountColor[$tweetAccountColor]" }
        // Without an account color, the layout's default background and text color are kept.
        if (tweetAccountColor != null) {
            view.background = SharedResourceUtil.makeAccountBackgroundDrawable(tweetAccountColor)

            titleText.setTextColor(
                SharedResourceUtil.getTextColorOfBackgroundColor(tweetAccountColor)
            )
        }

        // タイトルアイコン
        ab.setCustomTitle(view)
        // The dialog is created and returned before the icon loads; the coroutine later fills the
        // ImageView inside the captured title view, not the dialog's own icon.
        val dialog = ab.create()
        lifecycleScope.launch {
            TPDialogUtil.setAccountIconAsync(
                context = context,
                screenNameWIN = screenNameWIN,
                serviceType = account.serviceType,
                accountIdWIN = account.accountIdWIN
            ) { iconDrawable ->
                view.findViewById<ImageView>(R.id.icon)!!.setImageDrawable(iconDrawable)
            }
        }
        return dialog
    }

    fun setAccountIconWithDelay(
        dialog: MyAlertDialog,
        context: Context,
        lifecycleScope: CoroutineScope,
        screenNameWIN: ScreenNameWIN,
        serviceType: ServiceType,
        tabAccountIdWIN: AccountIdWIN?
    ) {
        MyLog.dd("アカウントアイコンの遅延ロード開始")
        // The IO hop suspends this coroutine, so the blank placeholder set after launch is in
        // place before the loaded icon replaces it.
        lifecycleScope.launch {
            setAccountIconAsync(
                context = context,
                screenNameWIN = screenNameWIN,
                serviceType = serviceType,
                accountIdWIN = tabAccountIdWIN
            ) { iconDrawable ->
                dialog.setIcon(iconDrawable)
            }
        }
        // いったんブランク表示
        dialog.setIcon(ResourcesCompat.getDrawable(context.resources, R.drawable.blank_image, null))
    }

    fun setImageIconWithDelay(
        dialog: MyAlertDialog,
        context: Context,
        lifecycleScope: CoroutineScope,
        imageUrl: String
    ) {
        // 画像の遅延ロード
        MyLog.dd("アカウントアイコンの遅延ロード開始")
        // Same ordering as the account variant: the placeholder below shows until the URL load
        // finishes and setImageIconAsync sets the result.
        lifecycleScope.launch {
            TPDialogUtil.setImageIconAsync(
                dialog = dialog,
                imageUrl = imageUrl,
                context = context
            )
        }
        // いったんブランク表示
        dialog.setIcon(ResourcesCompat.getDrawable(context.resources, R.drawable.blank_image, null))
    }

    fun setUserIconWithDelay(
        dialog: MyAlertDialog,
        context: Context,
        lifecycleScope: CoroutineScope,
        imageUrl: String
    ) {
        // 画像の遅延ロード
        MyLog.dd("ユーザアイコンの遅延ロード開始")
        // This coroutine only delegates to setImageIconWithDelay, which sets its own placeholder
        // and launches the actual URL load in the same scope.
        lifecycleScope.launch {
            setImageIconWithDelay(dialog, context, lifecycleScope, imageUrl)
        }
        // いったんブランク表示
        dialog.setIcon(ResourcesCompat.getDrawable(context.resources, R.drawable.blank_image, null))
    }
}
