/*
 * Builds a menu dialog of links into the web settings pages of the account's own server. One
 * follow entry is always present, and up to four more appear, each only when its Fedibird
 * capability flag is true. Each item's click joins the account's instance name with a fixed path
 * into an https URL and passes it, with the item's label, to onOpen. The dialog opens nothing
 * itself and keeps no state, so the caller decides what opening means and when the dialog closes.
 */
@file:JvmName("MstFedibirdFollowSubscribeDialogPresenterKt")

package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.runtime.Composable
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import torvanix.api.entity.Instance
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as StringKeyPf2
import resources.mk_follow_menu
import resources.mk_follow_hashtag_home_timeline
import resources.mk_subscribe_account
import resources.mk_subscribe_domain
import resources.mk_subscribe_keyword

/**
 * Both the footer row and an outside dismiss call the same onDismissRequest, so the caller handles
 * either close the same way.
 */
@Composable
fun MstFedibirdFollowSubscribeDialog(
    accountIdWIN: AccountIdWIN,
    fedibirdCapabilities: Instance.FedibirdCapabilities,
    onDismissRequest: () -> Unit,
    onOpen: (url: String, title: String) -> Unit,
) {
    val currentTheme = Theme.currentTheme
    // The raw instance name is placed unescaped as the URL host, so it must be a bare host name
    // with no scheme or path.
    val instanceName = accountIdWIN.instanceName.rawValue
    FennoRiaMenuDialog(
        title = { fedibirdFollowTitleContent() },
        menuItems = buildList {
            // ユーザーのフォロー
            val followMenuText = stringResource(StringKeyPf2.mk_follow_menu)
            // The label is read during composition because stringResource is composable, then
            // captured by the click lambda. The same text is shown in the menu and sent to onOpen
            // as the title.
            addMenuItem(
                icon = IconResOrUrl.IconRes.from(TPIcons2.Group, FuncColor.config),
                text = followMenuText,
                onClickThunk = {
                    val url = "https://${instanceName}/relationships"
                    onOpen(url, followMenuText)
                },
            )

            // ハッシュタグのフォロー (有効時のみ)
            if (fedibirdCapabilities.followHashtag) {
                // The order of these checks fixes the menu order. For example, with only
                // followHashtag and subscribeKeyword true, the dialog lists three items: follow,
                // hashtag, keyword.
                val followHashtagText = stringResource(StringKeyPf2.mk_follow_hashtag_home_timeline)
                addMenuItem(
                    icon = IconResOrUrl.IconRes.from(TPIcons2.Hashtag, FuncColor.config),
                    text = followHashtagText,
                    onClickThunk = {
                        val url = "https://${instanceName}/settings/follow_tags"
                        onOpen(url, followHashtagText)
                    }
                )
            }

            // アカウントの購読 (有効時のみ)
            if (fedibirdCapabilities.subscribeAccount) {
                // When subscribeAccount is false, no account-subscribe entry is added, not even a
                // disabled one. The same holds for each flag-gated item.
                val subscribeAccountText = stringResource(StringKeyPf2.mk_subscribe_account)
                addMenuItem(
                    icon = IconResOrUrl.IconRes.from(TPIcons2.UserAccountPerson, FuncColor.config),
                    text = subscribeAccountText,
                    onClickThunk = {
                        val url = "https://${instanceName}/settings/account_subscribes"
                        onOpen(url, subscribeAccountText)
                    },
                )
            }

            // ドメインの購読 (有効時のみ)
            if (fedibirdCapabilities.subscribeDomain) {
                // The domain-subscribe item reuses the generic Settings icon, while the other
                // items use subject icons.
                val subscribeDomainText = stringResource(StringKeyPf2.mk_subscribe_domain)
                addMenuItem(
                    icon = IconResOrUrl.IconRes.from(TPIcons2.Settings, FuncColor.config),
                    text = subscribeDomainText,
                    onClickThunk = {
                        val url = "https://${instanceName}/settings/domain_subscribes"
                        onOpen(url, subscribeDomainText)
                    },
                )
            }

            // キーワードの購読 (有効時のみ)
            if (fedibirdCapabilities.subscribeKeyword) {
                // With all four flags false, the dialog still shows the follow item alone, so the
                // menu is never empty.
                val subscribeKeywordText = stringResource(StringKeyPf2.mk_subscribe_keyword)
                addMenuItem(
                    icon = IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.config),
                    text = subscribeKeywordText,
                    onClickThunk = {
                        val url = "https://${instanceName}/settings/keyword_subscribes"
                        onOpen(url, subscribeKeywordText)
                    },
                )
            }
        },
        onDismissRequest = onDismissRequest,
        currentTheme = currentTheme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismissRequest) }
    )
}
