/*
 * Builds the long-press menu for a Bluesky user on the timeline, and a debug dialog that can show
 * the raw JSON behind the timeline. BsUserLongClickMenuDialog shows the user's title row, a list
 * of menu items and a footer. The item actions either scroll the pager, open the view model's
 * block or unblock confirmation, or ask the presenter to open the debug dialog. The debug dialog's
 * dump actions launch tryToShowJsonDumpByFile in the view model's scope. That function reads
 * model.json and hands either the whole text or one matching user's object to a
 * SimpleJsonViewerPresenter.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.compose.BsUserTitleRow
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * Shows the long-press menu for one user, using the same title row and simple footer as
 * UserDebugDialog.
 */
@Composable
fun BsUserLongClickMenuDialog(
    basic: ActorDefsProfileViewBasic,
    model: BsTimelineViewModel,
    presenter: BsUserLongClickMenuPresenter,
    onDismiss: () -> Unit
) {
    val theme = Theme.currentTheme
    // The item list is rebuilt on each recomposition, so the block or unblock choice follows the
    // latest viewer state in basic.
    val menuItems = createUserLongClickMenuItems(basic, model, presenter, onDismiss)
    FennoRiaMenuDialog(
        title = {
            BsUserTitleRow(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp),
                basic = basic,
                theme = theme
            )
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onDismiss = onDismiss
            )
        },
    )
}

/**
 * Scroll actions are always listed; block actions are hidden for the signed-in account's own DID;
 * the debug entry appears only when TkConfig.debugMode is on.
 */
@Composable
private fun createUserLongClickMenuItems(
    basic: ActorDefsProfileViewBasic,
    model: BsTimelineViewModel,
    presenter: BsUserLongClickMenuPresenter,
    onDismiss: () -> Unit,
): List<MenuItem> {
    val menuItems = mutableListOf<MenuItem>()

    // 一番上に移動
    menuItems.addMenuByAction(MenuActionType2.ScrollToTop, onClick = {
        MyLog.dd("一番上に移動: @${basic.handleWithoutDefaultDomain}")
        model.pagerFragmentViewModel.scrollToTop()
        onDismiss()
    })

    // 一番下に移動
    menuItems.addMenuByAction(MenuActionType2.ScrollToBottom, onClick = {
        MyLog.dd("一番下に移動: @${basic.handleWithoutDefaultDomain}")
        model.pagerFragmentViewModel.scrollToBottom()
        onDismiss()
    })

    // 自分以外の場合のみブロックを表示
    if (basic.did != model.accountIdWIN.accountId.rawValue) {
        // A non-null viewer.blocking means the signed-in user already blocks this account, so
        // Unblock is offered instead of Block.
        if (basic.viewer?.blocking != null) {
            // ブロック解除
            menuItems.addMenuByAction(MenuActionType2.UnblockUser, onClick = {
                MyLog.dd("ユーザーをブロック解除: @${basic.handle}")
                model.showUnblockConfirmDialog(basic)
                onDismiss()
            })
        } else {
            // ブロック
            menuItems.addMenuByAction(MenuActionType2.BlockUser, onClick = {
                MyLog.dd("ユーザーをブロック: @${basic.handle}")
                model.showBlockConfirmDialog(basic)
                onDismiss()
            })
        }
    }

    // デバッグメニュー(デバッグモードのみ)
    if (TkConfig.debugMode) {
        // Unlike the other entries, this action does not call onDismiss, so the long-press menu
        // stays open while the presenter shows the debug dialog.
        menuItems.addMenuByAction(MenuActionType2.Debug, onClick = {
            MyLog.dd("デバッグメニュー: @${basic.handleWithoutDefaultDomain}")
            presenter.showUserDebugDialog(basic, model)
        })
    }
    return menuItems
}

/**
 * Lists the user's runtime class and DID, plus two JSON dump actions; the dumps cover the whole
 * stored response or only this user's entry.
 */
@Composable
internal fun UserDebugDialog(
        basic: ActorDefsProfileViewBasic,
        model: BsTimelineViewModel,
        presenter: SimpleJsonViewerPresenter,
        onDismiss: () -> Unit
) {
    val theme = Theme.currentTheme
    val menuItems = mutableListOf<MenuItem>()
    // These info rows have empty actions and exist only to display values.
    menuItems.addSimpleMenuItem(
        imageVector = TPIcons2.Info,
        title = "Type: [${basic::class}]",
        action = {},
    )
    menuItems.addSimpleMenuItem(
        imageVector = TPIcons2.Info,
        title = "DID: [${basic.did}]",
        action = {},
    )
    menuItems.addSimpleMenuItem(
        imageVector = TPIcons2.Export,
        title = "JSONダンプ(ファイル全体)",
        action = {
            model.viewModelScope.launch {
                // A null target asks for the whole stored JSON text rather than one user's entry.
                tryToShowJsonDumpByFile(model, null, presenter)
            }
            onDismiss()
        },
    )
    menuItems.addSimpleMenuItem(
        imageVector = TPIcons2.Export,
        title = "JSONダンプ(User)",
        action = {
            model.viewModelScope.launch {
                tryToShowJsonDumpByFile(model, basic, presenter)
            }
            onDismiss()
        },
    )
    FennoRiaMenuDialog(
        title = {
            BsUserTitleRow(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp),
                basic = basic,
                theme = theme
            )
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onDismiss = onDismiss
            )
        }
    )
}

/**
 * Shows model.json in the presenter, either in full when target is null or as the single array
 * element whose did equals target.did. Exceptions while parsing or searching are only logged.
 * Other failures go to the pager view model's handleException.
 */
internal suspend fun tryToShowJsonDumpByFile(
        model: BsTimelineViewModel,
        target: ActorDefsProfileViewBasic?,
        presenter: SimpleJsonViewerPresenter ) {
    try {
        val json = model.json
        if (json == null) {
            MyLog.dd("JSONがありません")
            return
        }
        if (target == null) {
            presenter.showJsonDump(json)
            return
        }
        try {
            val element = Json.parseToJsonElement(json)
            val jsonObject = element as? JsonObject
            if (jsonObject != null) {
                val followsArray = jsonObject["follows"] as? JsonArray
                val followersArray = jsonObject["followers"] as? JsonArray
                // If both arrays exist, only follows is searched, and a user who appears only in
                // followers is not found.
                val targetArray = followsArray ?: followersArray
                if (targetArray != null) {
                    for (e in targetArray) {
                        val userString = e.toString()
                        val eObject = e as? JsonObject
                        // toString on a JSON string primitive keeps its quotes, so the quotes are
                        // trimmed; for example "did:plc:x", quoted, becomes did:plc:x before it is
                        // compared.
                        val did = eObject?.get("did")?.toString()?.trim('"')
                        if (did == target.did) {
                            presenter.showJsonDump(userString)
                            return
                        }
                    }
                }
            }
            // Reached when the root is not an object, neither array exists, or no element's did
            // matches.
            MyLog.dd("該当するユーザーが見つかりません: ${target.did}")
        } catch (e: Exception) {
            MyLog.ee("JSON解析エラー", e)
        }
    } catch (e: Throwable) {
        model.pagerFragmentViewModel.handleException(e)
    }
}
