/*
 * Shows an account picker dialog and builds the coloured name label for each account. showAsync
 * first has AccountLoader resolve the accounts to list and their user data. It then adds one menu
 * row per account, using makeAccountNameSpannable for the label and adding colours, avatar and
 * service sub-icon. It stores the built dialog in a field so that row click handlers can dismiss
 * it. showAsyncSimple passes its arguments straight to showAsync.
 */
package com.fennoria.main_usecase_impl.usecase

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.fennoria.core_fediverse.loadMkyServerInfoFromFileOrNull
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.public_resource.R
import com.fennoria.shared_core.C
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.AccountLoader
import com.fennoria.shared_core.util.SharedResourceUtil
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.isDarkColor
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowAccountListDelegate : KoinComponent  {

    private val logger = MyLogger("")
    private val editionDetector: EditionDetector by inject()
    /**
     * Holds the dialog from the latest showAsync call, and each call overwrites it. Row click
     * handlers read it only after it is assigned at create(), because rows can be clicked only
     * once the dialog is shown.
     */
    private lateinit var dialog: IconAlertDialog

    fun makeAccountNameSpannable(account: TPAccount, context: Context): Spannable {
        val spannableStringBuilder = SpannableStringBuilder()

        val accountColor = account.accountColor
        // Without an account colour, the text uses the theme colour. With one, SharedResourceUtil
        // picks a text colour that contrasts with that background.
        var accountTextColor = Theme.currentTheme.systemTextColor
        if (accountColor != null) {
            val accountTextColorInt = SharedResourceUtil.getTextColorOfBackgroundColor(accountColor)
            accountTextColor = TPColor(accountTextColorInt)
        }

        val accountAlias = account.accountAlias
        if (accountAlias != null) {
            spannableStringBuilder.appendWith(accountAlias).foregroundColor(accountTextColor)
            spannableStringBuilder.append("\n")
            spannableStringBuilder.appendWith("(@" + account.screenNameWIN.stripTwTaiBsInstance + ")")
                .relativeSize(0.8f).italic().foregroundColor(if (accountTextColor.isDarkColor) TPColor.COLOR_GRAY else TPColor.COLOR_WHITE_C0)
        } else {
            spannableStringBuilder.appendWith("@" + account.screenNameWIN.stripTwTaiBsInstance)
                .foregroundColor(accountTextColor)
        }

        return spannableStringBuilder
    }

    suspend fun showAsync(
        _accounts: List<TPAccount>?,
        context: Context,
        title: String?,
        nowAccountId: AccountIdWIN?,
        accountIconShapeList: List<ServiceType>?,
        onSelected: (TPAccount) -> Unit,
        onDismiss: (() -> Unit)?,
    ) {
        // アバター・表示名の取込
        val loader = AccountLoader(logger, context)
        // The returned list, not _accounts, drives the rows, so its size may differ from the
        // input. The map is keyed by the raw account id value.
        val (accounts, accountIdToUserMap) = loader.loadAsync(_accounts, accountIconShapeList)

        logger.dd {
            "start: selectableAccounts" +
                    "[" + _accounts?.size + "]->[" + accounts.size + ", " + accountIdToUserMap.size
        }

        // build
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        if (title != null) {
            builder.setTitle(title)
        } else {
            builder.setTitle(R.string.account_list)
        }
        builder.setIcon(TPIcons.accounts.toDrawable(context))
        accounts.forEach { account ->

            val accountName = makeAccountNameSpannable(account, context)
            val menuItem = builder.addMenu(
                MenuIcon(TPIcons.user, C.ACCOUNT_LIST_ICON_SIZE_DIP),
                accountName
            ) {
                // The dialog is dismissed before the callback runs, so the dismiss listener set
                // below also fires when a row is selected.
                dialog.dismiss()
                onSelected(account)
            }

            // 背景色対応
            val accountColor = account.accountColor
            if (accountColor != null) {
                menuItem.backgroundDrawable = SharedResourceUtil.makeAccountBackgroundDrawable2(accountColor)
            }

            // 現在アカウント設定
            if (nowAccountId == account.accountIdWIN) {
                // This is the current-account marker. The account-colour assignment below runs
                // after it and replaces it, so the orange label shows only for accounts with no
                // colour.
                menuItem.leftColorLabel = TPColor.COLOR_ORANGE
            }

            // アカウント色対応
            if (accountColor != null) {
                menuItem.leftColorLabel = TPColor(accountColor)
            }

            // アバター・サブアイコン設定
            val user: UserWrap? = accountIdToUserMap[account.accountId.rawValue]
            val avatarUrl = user?.avatarUrl
            // With no avatar, the row gets neither avatar nor sub-icon; the case is only logged.
            if (avatarUrl != null) {
                logger.dd { "account[@${account.screenNameWIN}] (${account.accountId}) avatar[$avatarUrl]" }
                // アバター
                menuItem.setLeftIconUrl(avatarUrl)
                menuItem.setLeftIconRounded(TPConfig.useRoundedThumbnail.value)
                menuItem.setLeftIconSizeDip(C.ACCOUNT_LIST_ICON_SIZE_DIP)
                // サブアイコン
                when (account.serviceType) {
                    ServiceType.Mastodon -> {
                        // インスタンスアイコン
                        val mstInstance = loadMstInstanceInfoFromFileOrNull(account.instanceName, logger)
                        menuItem.setLeftSubIconUrl(mstInstance?.thumbnail, 0.5f, 0)
                    }
                    ServiceType.Misskey -> {
                        val mkyServer = loadMkyServerInfoFromFileOrNull(account.instanceName, logger)
                        menuItem.setLeftSubIconUrl(mkyServer?.iconUrl, 0.5f, 0)
                    }
                    ServiceType.Twitter -> {
                        // Twitter公式アイコン
                        if (editionDetector.editionType.isFull) {
                            // The logo is shown only when the list contains at least one type
                            // other than Twitter. For example, [Twitter, Mastodon] shows it, while
                            // [Twitter] does not. A null list passes this check, but the safe call
                            // in the next condition yields null, which is not true, so it gets no
                            // logo either.
                            if (accountIconShapeList == null || accountIconShapeList.isNotEmpty()) {
                                if (accountIconShapeList?.any { it != ServiceType.Twitter } == true) {
                                    menuItem.setLeftSubIconUrl(
                                        "https://assets.example/official_twitter_logo_blue.png",
                                        offsetRate = 0.45f,
                                        0,
                                    )
                                }
                            }
                        }
                    }
                    // These service types get an avatar but no sub-icon.
                    ServiceType.Taittsuu -> {}
                    ServiceType.Bluesky -> {}
                }
            } else {
                logger.dd { "account[@${account.screenNameWIN}] (${account.accountId}) not found" }
            }
        }
        // The listener is registered before create() so that the created dialog carries it.
        // onDismiss runs for every dismissal, whether from a selection or a cancel.
        builder.ab.setOnDismissListener {
            logger.dd { "dismiss" }
            onDismiss?.invoke()
        }
        dialog = builder.create()
        dialog.show()
    }

    suspend fun showAsyncSimple(
        _accounts: List<TPAccount>?,
        context: Context,
        title: String?,
        nowAccountId: AccountIdWIN?,
        accountIconShapeList: List<ServiceType>?,
        onSelected: (TPAccount) -> Unit,
        onDismiss: (() -> Unit)?,
    ) {
        // Forwards every argument unchanged and adds no behaviour of its own.
        return showAsync(_accounts, context, title, nowAccountId, accountIconShapeList, onSelected, onDismiss)
    }
}
