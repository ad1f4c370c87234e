/*
 * Builds a debug menu dialog for one Bluesky chat conversation, showing its id, link and type, and
 * offering JSON dumps of the cached conversation list. Menu entries are collected into a list and
 * passed to FennoRiaMenuDialog. The two dump entries only set a shared state pair: its Boolean
 * opens the viewer, and its second value chooses between the whole file and this one conversation.
 * While that flag is true, a LaunchedEffect reads the cached JSON from the chat list file
 * repository, picks out the entry whose "id" matches view.id if asked, and hands the text to a
 * SimpleJsonViewerPresenter. Each failure path shows a snackbar and resets the pair to false to
 * null, which closes the viewer branch.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.url
import com.fennoria.core_bsky.repository.BsFileChatListRepository
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.compose.BsUserTitleRow
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.compose.koinInject
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetListConvosResponse
import work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView

@Composable
fun BsChatListDebugMenu(
    view: ConvoDefsConvoView,
    basic: ActorDefsProfileViewBasic?,
    win: AccountIdWIN,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme

    // Null when basic is null, and then the dialog's title slot renders nothing.
    val title = basic?.let { basic.toUserBasic }

    // Rebuilt on every recomposition, and items appear in the order of the addMenuItem calls
    // below.
    val menuItems = mutableListOf<MenuItem>()

    // convoId
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Info),
        text = "convoId: " + view.id
    ) {
        // do nothing
    }

    val uriHandler = LocalUriHandler.current
    // Used inside the effect to post snackbar messages in their own coroutines.
    val scope = rememberCoroutineScope()

    // url
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Link),
        text = "url: " + view.url
    ) { uriHandler.openUri(view.url) }

    // type
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Info),
        text = "Type: " + ConvoDefsConvoView::class
    ) {
        // do nothing
    }

    // JSONダンプ
    val showJsonDumpTextOf = remember { mutableStateOf<Pair<Boolean, ConvoDefsConvoView?>>(false to null) }
    // A null second value means the raw text of the whole cache file is shown unchanged.
    menuItems.addMenuItem(icon = IconResOrUrl.IconRes.from(TPIcons2.DOC), text = "JSONダンプ(全体)") {
        showJsonDumpTextOf.value = true to null
    }
    menuItems.addMenuItem(icon = IconResOrUrl.IconRes.from(TPIcons2.DOC), text = "JSONダンプ(個別チャット)") {
        // Passing the view makes the effect extract only the array entry whose id equals view.id.
        showJsonDumpTextOf.value = true to view
    }

    FennoRiaMenuDialog(
        title = {
            title?.let {
                BsUserTitleRow(
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                    basic = it,
                    theme = theme,
                )
            }
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss) },
    )

    // The presenter, the effect and the viewer stay in composition only while the flag is true, so
    // resetting the pair removes them.
    if (showJsonDumpTextOf.value.first) {
        val snackbarEventBus = koinInject<SnackbarEventBus>()

        // Remembered so the same presenter survives recompositions while the dump is open.
        val jsonViewerPresenter = remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        // Keyed on the flag, so the effect runs again each time the dump is reopened after being
        // reset.
        LaunchedEffect(showJsonDumpTextOf.value.first) {
            if (!showJsonDumpTextOf.value.first) return@LaunchedEffect

            // JSONファイルからJSON文字列読込
            val listRepository: AbstractCacheFileRepository2<ConvoGetListConvosResponse> = BsFileChatListRepository(
                win,
                win.accountId.rawValue,
                MyLogger(""),
            )

            // A null result is treated as a missing cache file.
            val jsonText = listRepository.loadJsonFromFile()
            if (jsonText == null) {
                snackbarEventBus.showSnackbar("JSONファイルがありません")
                showJsonDumpTextOf.value = false to null
                return@LaunchedEffect
            }

            // With prettyPrint, the extracted entry is re-encoded with indentation, while the
            // whole-file dump keeps its original formatting.
            val converter = Json { prettyPrint = true }

            if (showJsonDumpTextOf.value.second == null) {
                jsonViewerPresenter.value.showJsonDump(jsonText)
            } else {
                // JSON文字列からオブジェクトへ
                try {
                    // Expects a top-level object with a "convos" array. If the shape differs,
                    // jsonObject or jsonArray throws IllegalArgumentException, which the catch
                    // below handles.
                    val convos = converter.parseToJsonElement(jsonText).jsonObject["convos"]?.jsonArray
                    if (convos == null) {
                        scope.launch {
                            snackbarEventBus.showSnackbar("convosがありません")
                        }
                        showJsonDumpTextOf.value = false to null
                        return@LaunchedEffect
                    }

                    // The first match wins. For example, with ids "a", "b", "b" and view.id "b",
                    // only the second element is encoded.
                    val json = convos.firstOrNull {
                        it.jsonObject["id"]?.jsonPrimitive?.content == view.id
                    }?.let { convo ->
                        converter.encodeToString(JsonElement.serializer(), convo)
                    }

                    if (json != null) {
                        jsonViewerPresenter.value.showJsonDump(json)
                    } else {
                        scope.launch {
                            snackbarEventBus.showSnackbar("該当する項目がありません")
                        }
                        showJsonDumpTextOf.value = false to null
                    }
                } catch (e: Exception) {
                    // Covers malformed JSON and shape mismatches alike, and the exception message
                    // is shown in the snackbar.
                    scope.launch {
                        snackbarEventBus.showSnackbar("JSON解析エラー: ${e.message}")
                    }
                    showJsonDumpTextOf.value = false to null
                }
            }
        }
        // Closing the viewer only resets the pair, so the menu dialog stays open underneath.
        jsonViewerPresenter.value.Handle(onDismiss = {
            showJsonDumpTextOf.value = false to null
        }, theme = theme)
    }
}
