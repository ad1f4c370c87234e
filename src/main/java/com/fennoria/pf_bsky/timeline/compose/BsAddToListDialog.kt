/*
 * Shows a wide dialog for adding the given profile to one of the user's lists. On first
 * composition, a LaunchedEffect keyed on the user asks the view model for the lists. It stores the
 * result in a remembered state flow and clears the loading flag, or records an error message. The
 * content area then picks one of four views: a spinner, the error text, an empty message, or a
 * scrollable column of rows. Tapping a row passes the user and that list to the view model and
 * closes the dialog straight after the call returns.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.generated.resources.Res
import com.fennoria.pf_bsky.generated.resources.add_to_list
import com.fennoria.pf_bsky.lists.BsAddToListViewModel
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

@Composable
fun BsAddToListDialog(
    user: ActorDefsProfileViewBasic,
    viewModel: BsAddToListViewModel,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme

    // Remembered so the loaded lists survive recomposition; collectAsState turns the flow into
    // Compose state, so assigning its value inside the effect recomposes the dialog.
    val listsFlow = remember { MutableStateFlow<List<GraphDefsListView>>(emptyList()) }
    val lists = listsFlow.collectAsState()

    // リスト読み込み
    val isLoading = remember { mutableStateOf(true) }
    // Null means no error so far; any non-null message sends the content area into the error
    // branch.
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Keyed on user, so this runs once when the dialog appears and restarts only if a different
    // user is passed in; a restart does not set isLoading back to true or clear errorMessage.
    LaunchedEffect(user) {
        try {
            val result = viewModel.loadUserLists()
            listsFlow.value = result
            // The lists are assigned before the loading flag is cleared, so the first frame
            // without the spinner already sees the loaded lists.
            isLoading.value = false
        } catch (e: Exception) {
            MyLog.ee("Failed to load lists", e)
            // The fallback text keeps errorMessage non-null even for an exception without a
            // message, so the error branch is still chosen.
            errorMessage.value = e.message ?: "Failed to load lists"
            isLoading.value = false
        }
    }

    FennoRiaWideDialog(
        onDismiss,
        false,
        theme = theme,
    ) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // タイトル
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text(
                    text = stringResource(Res.string.add_to_list),
                    style = TextStyle(
                        color = theme.titleTextColor.toColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = "@${user.handleWithoutDefaultDomain}",
                    style = TextStyle(
                        color = theme.dateTextColor.toColor,
                        fontSize = 16.sp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                )
            }

            // コンテンツ
            Box(modifier = Modifier.weight(1f)) {
                // Branch order decides what shows. Loading wins over error, and error wins over
                // empty. For example, a failed load leaves the lists empty, but the error text
                // appears instead of "No lists available".
                when {
                    isLoading.value -> {
                        Box(
                            modifier = Modifier.fillMaxWidth().padding(32.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator(color = theme.bodyTextColor.toColor)
                        }
                    }
                    errorMessage.value != null -> {
                        Text(
                            text = errorMessage.value ?: "Error loading lists",
                            modifier = Modifier.padding(16.dp),
                            style = TextStyle(
                                color = theme.bodyTextColor.toColor,
                                fontSize = 16.sp,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                    }
                    lists.value.isEmpty() -> {
                        Text(
                            text = "No lists available",
                            modifier = Modifier.padding(16.dp),
                            style = TextStyle(
                                color = theme.bodyTextColor.toColor,
                                fontSize = 16.sp,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                    }
                    else -> {
                        // Created only inside this branch, so the scroll state starts fresh once
                        // the lists first appear.
                        val lst = rememberLazyListState()
                        Box {
                            LazyColumn(state = lst) {
                                // This branch is reached only with a non-empty list, which is what
                                // lets last() below run without throwing.
                                items(lists.value) { list ->
                                    ListItem(list) {
                                        MyLog.dd("Add user to list: ${list.name}")
                                        // The dialog closes right after this call, whatever the
                                        // outcome of the add.
                                        viewModel.addUserToList(user, list)
                                        onDismiss()
                                    }
                                    // Dividers go only between rows. With three lists, two
                                    // dividers are drawn, since the row equal to the last list
                                    // gets none.
                                    if (list != lists.value.last()) {
                                        Divider(color = theme.listDividerColor.toColor, thickness = 0.5.dp)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // フッタ
            FennoRiaDialogSimpleFooterRow(onDismiss)
        }
    }
}

/**
 * Draws one tappable row for a list: an icon, then the list name and an optional description. The
 * whole row, including its padding, triggers onClick, because clickable comes before padding in
 * the modifier chain.
 */
@Composable
private fun ListItem(list: GraphDefsListView, onClick: () -> Unit) {
    val theme = Theme.currentTheme
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        val icon = TPIcons2.List.icon
        Icon(
            painter = icon.getPainter(),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = FuncColor.config.toColor,
        )

        Spacer(modifier = Modifier.size(16.dp))

        // The weight gives the text column all the width left after the 24dp icon and the 16dp
        // spacer.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = list.name ?: "Unnamed list",
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 16.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
            // The description line appears only when it is non-null and not blank, so an empty
            // description adds no blank gap under the name.
            if (!list.description.isNullOrBlank()) {
                Text(
                    text = list.description.orEmpty(),
                    style = TextStyle(
                        color = theme.dateTextColor.toColor,
                        fontSize = 14.sp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                )
            }
        }
    }
}
