/*
 * Shows the account's lists in a pull-to-refresh LazyColumn and passes taps, long presses and pin
 * toggles back to BsListsViewModel. State flows from the view model drive the screen: items,
 * pinned URIs, the refresh flag and the delete dialog state. The view model answers user actions
 * through its effect flow, which this screen turns into presenter navigation or the members
 * dialog. Scroll position is kept in step both ways through the TPComposeCollectListEvent helpers,
 * all bound to one listState. Dialog presenters owned by the view model are composed at the end,
 * and each decides for itself whether anything is shown.
 */
package com.fennoria.pf_bsky.lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.cmpMode
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core_compose.DateColorUtils
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.account_relationship_dialog.ThemeColorHelper
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.generated.resources.Res
import com.fennoria.pf_bsky.generated.resources.lists_empty_message
import com.fennoria.pf_bsky.lists.compose.BsListMembersDialog
import com.fennoria.pf_bsky.timeline.LaunchBsMainScreenPresenter
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelection
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

@Composable
fun BsListsScreen(
    modifier: Modifier = Modifier,
    viewModel: BsListsViewModel,
    mainViewModel: MainViewModel? = null,
) {
    // Reading redrawCount here subscribes this composable to it, so each new value from the view
    // model forces a recomposition of the screen.
    val redrawCount by viewModel.redrawCount.collectAsState(0)
    println("BsListsScreen: $redrawCount")
    LaunchedEffect(redrawCount) {
    }

    val listState = rememberLazyListState()
    val items by viewModel.items.collectAsState()
    val contentComposeFontScale = FontSize.composeFontScale
    val contentTheme = Theme.currentTheme
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val pinnedListUris by viewModel.pinnedListUris.collectAsState()
    // Holds the list whose members dialog is open, with null meaning hidden. The ShowListMembers
    // effect sets it, and the dialog's dismiss or member-click callbacks clear it. It is
    // remembered locally, not kept in the view model.
    var showingListMembersDialog by remember { mutableStateOf<GraphDefsListView?>(null) }
    val deleteConfirmDialogState by viewModel.deleteConfirmDialogState.collectAsState()

    run {
        // Listen for FAB click event to create a new list when viewing my lists
        val eventBus = koinInject<CmpEventBus>()
        // Keyed on Unit, so the collector starts once when the screen enters composition and is
        // cancelled when it leaves. FAB clicks create a list only when viewModel.isMyLists is true
        // and are ignored otherwise.
        LaunchedEffect(Unit) {
            eventBus.observeEvents().collect { event ->
                if (event is CmpEvent.FabClicked) {
                    if (viewModel.isMyLists) {
                        viewModel.createList()
                    }
                }
            }
        }
    }

    PullRefreshBox(
        refreshing = isRefreshing,
        onRefresh = {
            viewModel.refresh()
        },
    ) {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = listState,
        ) {
            // Null items render nothing at all. An empty list shows lists_empty_message. Only a
            // non-empty list produces rows.
            if (items != null) {
                if (!items.isNullOrEmpty()) {
                    // Each list gets its own item block built in a loop, with the index captured
                    // for the click logs and for detecting the last row.
                    items?.forEachIndexed { index, list ->
                        item {
                            ComposeListItemView(
                                list = list,
                                pinned = pinnedListUris.contains(list.uri),
                                modifier = Modifier.combinedClickable(
                                    onLongClick = {
                                        println("BsListsScreen: onLongClick($index)")
                                        viewModel.showContextMenu(list)
                                    },
                                    onClick = {
                                        println("BsListsScreen: onClick($index)")
                                        viewModel.showDetail(list)
                                    },
                                ),
                                onPinClick = {
                                    viewModel.toggleListPinnedDirect(it)
                                },
                            )
                            // The first argument is true only for the last row. With three lists,
                            // for example, it is true for index 2 alone.
                            TPComposeUtil2.DividerAndSpacer(
                                items.let { it != null && index == it.size - 1 },
                                contentTheme,
                                viewModel.dummySpacerRatioForCompose,
                            )
                        }
                    }
                } else {
                    item {
                        Text(
                            text = stringResource(Res.string.lists_empty_message),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = contentTheme.bodyTextColor.toColor,
                                fontSize = 14.sp * contentComposeFontScale,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                    }
                }
            }
        }
    }

    // The first helper reports listState's index and offset to the view model. The other three
    // apply the view model's scroll requests and small up or down shifts to the same listState.
    run {
        val collectListEvent = TPComposeCollectListEvent
        collectListEvent.ObserveLazyColumnPositionToViewModel(
            { index, scrollOffset ->
                viewModel.updateScrollPositionFromScreen(index, scrollOffset)
            },
            listState
        )
        collectListEvent.CollectScrollPositionToScreen(viewModel.scrollPositionToScreen, listState)
        collectListEvent.CollectShiftUpLittleEvent(viewModel.shiftUpLittleEvent, listState)
        collectListEvent.CollectShiftDownLittleEvent(viewModel.shiftDownLittleEvent, listState)
    }

    // Keyed on viewModel, so collection restarts if a different view model instance is passed in.
    // Every effect is acted on only when cmpMode is true; otherwise it is collected and dropped.
    // ShowList and ShowUserTimeline each build a new LaunchBsMainScreenPresenter from the tab's
    // account id and the view model's scope.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is BsListsViewModel.Effect.ShowList -> {
                    if (cmpMode) {
                        MyLog.dd("Show detail for list: ${effect.list.name}")
                        val presenter = LaunchBsMainScreenPresenter(
                            viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                            viewModel.viewModelScope,
                        )
                        presenter.showListDetail(effect.list)
                    }
                }
                is BsListsViewModel.Effect.ShowListMembers -> {
                    if (cmpMode) {
                        showingListMembersDialog = effect.list
                    }
                }
                is BsListsViewModel.Effect.ShowUserTimeline -> {
                    if (cmpMode) {
                        MyLog.dd("Show user timeline: ${effect.user.screenName}")
                        val presenter = LaunchBsMainScreenPresenter(
                            viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                            viewModel.viewModelScope,
                        )
                        presenter.showUserTimeline(effect.user, effect.showProfile)
                    }
                }
            }
        }
    }
    showingListMembersDialog?.let { list ->
        BsListMembersDialog(
            list,
            viewModel,
            {
                showingListMembersDialog = null
            },
            { user ->
                MyLog.dd("User clicked: ${user.handle}")
                // Closes the dialog before handing the clicked user to the view model.
                showingListMembersDialog = null
                viewModel.showUserTimeline(user)
            },
        )
    }

    // The confirmation dialog is composed whenever the view model holds a non-null state and is
    // removed as soon as that state turns null again.
    deleteConfirmDialogState?.let { state ->
        GeneralPurposeConfirmDialogWithAccountSelection(
            state,
        )
    }

    // These Handle calls run on every composition of the screen, and each presenter decides
    // whether its own dialog is visible.
    run {
        val presenter = viewModel.toggleListPinnedPresenter
        presenter.HandleToggleListPinnedConfirmDialog()
    }

    run {
        val presenter = viewModel.listLongClickMenuPresenter
        presenter.HandleListLongClickMenuDialog()
    }

    run {
        val presenter = viewModel.listEditPresenter
        presenter.HandleListEditDialog()
    }
}

/**
 * Draws one list row: the avatar with a user-list fallback icon, then the name and description,
 * then a pin toggle. The font scale sizes both the text and the avatar. The caller's modifier
 * carries the row's click and long-click handlers.
 */
@Composable
fun ComposeListItemView(
    list: GraphDefsListView,
    pinned: Boolean,
    modifier: Modifier = Modifier,
    onPinClick: ((GraphDefsListView) -> Unit)? = null,
) {
    // This scale multiplies both text sizes and the avatar box. At 1.5 the avatar box is 42dp, and
    // after 4dp padding on each side the clipped image is 34dp.
    val composeFontScale = FontSize.composeFontScale
    val currentTheme = Theme.currentTheme
    Row(
        modifier = with(TPComposeUtil2) {
            // The caller's modifier comes first, so its click handling covers the whole row. The
            // 8dp padding is added after the background, so the padding lies inside the themed
            // background.
            modifier
                .fillMaxWidth()
                .backgroundByColorAndGradient(currentTheme)
        }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatar
        TPComposeUtil2.UserImage(
            list.avatar,
            TPIcons2.UserList.icon,
            contentDescription = "icon",
            modifier = Modifier
                .size((28 * composeFontScale).dp)
                .padding(4.dp)
                .clip(RoundedCornerShape(10)),
        )

        // weight(1f) gives the text column all the width left after the avatar, the 48dp pin icon
        // and the 16dp trailing spacer.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f),
        ) {
            // Name
            val inlineContent = mutableMapOf<String, InlineTextContent>()
            // appendIconInlineContent adds entries to inlineContent while the title is built. The
            // same map is then passed to Text, so the icon placeholder in the string can be
            // resolved.
            val title = buildAnnotatedString {
                // Only lists whose purpose is exactly the moderation-list token get the block icon
                // before the name. Any other purpose shows the name alone.
                if (list.purpose == "app.bsky.graph.defs#modlist") {
                    with(TPComposeUtil2) {
                        appendIconInlineContent(
                            inlineContent,
                            TPIcons2.Block.icon,
                            "moderation list",
                        )
                    }
                }

                append(list.name)
            }
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                inlineContent = inlineContent,
                style = TextStyle(
                    color = ThemeColorHelper.getBodyTextColorMaxValue(currentTheme),
                    fontSize = 14.sp * composeFontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )

            // Body
            Text(
                text = list.description ?: "",
                modifier = Modifier,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(DateColorUtils.dateTextColorValue(currentTheme).toULong()),
                    fontSize = 10.sp * composeFontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
        }

        // Pinned icon
        val icon = if (pinned) TPIcons2.Pinned else TPIcons2.Unpinned
        val contentDescription = if (pinned) "pinned" else "not pinned"

        // The 48dp box is made clickable before the 12dp padding is applied. The drawn icon is
        // therefore 24dp while the whole 48dp box takes taps.
        TPComposeUtil2.IconByTPIcon2(
            icon,
            contentDescription,
            Modifier
                .size(48.dp)
                .clickable {
                    println("pinned: $pinned")

                    // When onPinClick is null, a tap only logs the pinned state and changes
                    // nothing.
                    onPinClick?.invoke(list)
                }
                .padding(12.dp),
            currentTheme.systemTextColorMild.toColor,
        )

        // This keeps a 16dp gap between the pin icon and the row's end.
        Spacer(modifier = Modifier.width(16.dp))
    }
}
