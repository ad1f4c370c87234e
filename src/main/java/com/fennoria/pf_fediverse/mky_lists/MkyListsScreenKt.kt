/*
 * Shows a pull-to-refresh lazy list of list entities, each row with a name, a member count and a
 * pin toggle, fed by the flows of MkyListsViewModel. MkyListsScreen collects uiState, isRefreshing
 * and redrawCount, and starts collecting the shared CmpEventBus into ViewModelEventCollector. It
 * then hands items and pinned ids to buildListContent, which emits one ComposeListItemView per
 * entry or a no-lists message. Taps, long presses and pin taps go to viewModel.listener. Scroll
 * position is reported to the view model, and scroll requests from it are applied to the same
 * LazyListState.
 */
package com.fennoria.pf_fediverse.mky_lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.secondaryTextColor
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.toCommaSeparatedString
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res
import resources.no_lists

/**
 * Logs the pinned flag as it was before the tap, then calls the callback; with a null callback a
 * tap only logs.
 */
private fun logPinnedAndNotify(
    pinned: Boolean,
    isPinnedChanged: ((misskey4j.entity.List) -> Unit)?,
    listInfo: misskey4j.entity.List
) {
    println("pinned: $pinned")
    isPinnedChanged?.invoke(listInfo)
}

/**
 * One row: the caller's modifier, which carries the click handlers, is applied to the outer Row
 * before the background. The name and count column takes the remaining width through weight(1f),
 * the pin icon sits at the right, and a divider follows every row but the last.
 */
@Composable
public fun ComposeListItemView(
  listInfo: misskey4j.entity.List,
  isPinned: Boolean,
  modifier: Modifier = Modifier,
  isPinnedChanged: ((misskey4j.entity.List) -> Unit)? = null,
  isLastItem: Boolean,
) {
  val fontScale = FontSize.composeFontScale
  val theme = Theme.currentTheme
  val util = TPComposeUtil2
  // IntrinsicSize.Min makes the row exactly as tall as its tallest child needs, so the background
  // fills that height and no more.
  Row(
    modifier = util.backgroundByColorAndGradient(modifier.fillMaxWidth(), theme)
      .height(IntrinsicSize.Min),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Column {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Column(modifier = Modifier
          .padding(8.dp)
          .weight(1f)) {
          Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
              text = listInfo.name ?: "",
              modifier = Modifier,
              textAlign = TextAlign.Start,
              style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 14.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
              ),
            )
          }
          // A null member array counts as zero; with 1 the label reads "1 member", and with 0 or 2
          // and up it reads "0 members" and "2 members", since every count but 1 gets the plural.
          val memberCount = listInfo.userIds?.size ?: 0
          Text(
            text = "${memberCount.toCommaSeparatedString} member${if (memberCount != 1) "s" else ""}",
            modifier = Modifier,
            textAlign = TextAlign.Start,
            style = TextStyle(
              color = secondaryTextColor(theme),
              fontSize = 10.sp * fontScale,
              fontFamily = TPComposeFontProvider.myFontFamily,
            ),
          )
        }
        // The clickable sits before padding, so the whole 48dp square takes taps while the icon is
        // drawn in the inner 24dp (48 minus 12 on each side).
        util.IconByTPIcon2(
          if (isPinned) TPIcons2.Pinned else TPIcons2.Unpinned,
          if (isPinned) "pinned" else "not pinned",
          Modifier
            .size(48.dp)
            .clickable { logPinnedAndNotify(isPinned, isPinnedChanged, listInfo) }
            .padding(12.dp),
          theme.systemTextColorMild.toColor,
        )
        Spacer(modifier = Modifier.width(16.dp))
      }
      // Leaving the divider off the last row keeps it from being drawn just above the end-of-list
      // spacer.
      if (!isLastItem) {
        HorizontalDivider(color = Color(theme.listDividerColor.value))
      }
    }
  }
}

@Composable
public fun MkyListsScreen(
  modifier: Modifier = Modifier,
  viewModel: MkyListsViewModel,
) {
  // Collecting redrawCount makes each change recompose the screen, and the println logs the new
  // count.
  val logCounter = viewModel.redrawCount.collectAsState(0)
  println("MkyListsScreen: ${logCounter.value}")
  // redrawCount をキーにするだけで処理はない
  LaunchedEffect(logCounter.value) {
  }
  val listState = rememberLazyListState()
  val listUiState = viewModel.uiState.collectAsState()
  // リスト
  val listItems = listUiState.value.items
  val fontScale = FontSize.composeFontScale
  val theme = Theme.currentTheme
  val refreshing = viewModel.isRefreshing.collectAsState()
  val pinnedListIds = listUiState.value.pinnedListIds
  val cmpEventBus = koinInject<CmpEventBus>()
  // With Unit as its key this runs once while the screen stays in composition and is cancelled
  // when it leaves; every event passes through ViewModelEventCollector.
  LaunchedEffect(Unit) {
    cmpEventBus.observeEvents().collect(ViewModelEventCollector(viewModel))
  }
  // The pull indicator follows isRefreshing, and a pull calls viewModel.refresh.
  PullRefreshBox(refreshing.value, { listOnRefresh(viewModel) }) {
      buildListContent(modifier, listState, listUiState, listItems, pinnedListIds, viewModel, fontScale, theme)
    }
  // These run on every recomposition; whether a dialog actually shows is decided by each
  // presenter's own state.
  viewModel.listLongClickMenuPresenter.HandleListLongClickMenuDialog()
  viewModel.listLongClickMenuPresenter.HandleDeleteConfirmDialog()
  viewModel.listEditPresenter.HandleListEditDialog()
  viewModel.toggleListPinnedPresenter.HandleToggleListPinnedConfirmDialog()

  // Two-way scroll sync: the first call reports the LazyColumn position to the view model, and the
  // next three apply positions and small shifts it requests to the same listState.
  TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(
    viewModel::updateScrollPositionFromScreen, listState)
  TPComposeCollectListEvent.CollectScrollPositionToScreen(viewModel.scrollPositionToScreen, listState)
  TPComposeCollectListEvent.CollectShiftUpLittleEvent(viewModel.shiftUpLittleEvent, listState)
  TPComposeCollectListEvent.CollectShiftDownLittleEvent(viewModel.shiftDownLittleEvent, listState)
}

private fun listOnRefresh(viewModel: MkyListsViewModel) {
  viewModel.refresh()
}

/**
 * listUiState arrives as a State rather than a value, so loading is read at the moment the
 * LazyColumn content is built.
 */
@Composable
private fun buildListContent(
  modifier: Modifier,
  listState: LazyListState,
  listUiState: State<MkyListsViewModel.UiState>,
  listItems: List<misskey4j.entity.List>,
  pinnedListIds: Set<String>,
  viewModel: MkyListsViewModel,
  fontScale: Float,
  theme: Theme,
) {
  LazyColumn(
    modifier = modifier.fillMaxSize(),
    state = listState,
  ) {
    // 読み込み中は何も表示しない
    if (!listUiState.value.loading) {
      if (listItems.isNotEmpty()) {
        // リスト表示
        listItems.forEachIndexed { index, listInfo ->
          item {
            // Pinned ids are strings, so the id is matched through toString(); in the items
            // preview only the list with id "1" shows as pinned.
            val isPinned = pinnedListIds.contains(listInfo.id.toString())
            ComposeListItemView(
              listInfo = listInfo,
              isPinned = isPinned,
              modifier = Modifier.combinedClickable(
                onLongClick = {
                  println("MkyListsScreen: onLongClick($index)")
                  viewModel.listener.onLongClick(listInfo)
                },
                onClick = {
                  println("MkyListsScreen: onClick($index)")
                  viewModel.listener.onClick(listInfo)
                },
              ),
              isPinnedChanged = { listInfo -> onTogglePinned(viewModel, listInfo) },
              isLastItem = index == listItems.lastIndex,
            )
            // Same test as isLastItem; the dummy spacer sits inside the last item, below its row,
            // and adds room after the final entry, sized by dummySpacerRatioForCompose.
            if (index == listItems.size - 1) {
              TPComposeUtil2.MyDummySpacer(viewModel.dummySpacerRatioForCompose)
            }
          }
        }
      } else {
        // Reached only once loading is over and the item list is empty.
        item {
          Text(
            text = stringResource(Res.string.no_lists),
            modifier = Modifier
              .fillMaxWidth()
              .padding(16.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
              color = theme.bodyTextColor.toColor,
              fontSize = 14.sp * fontScale,
              fontFamily = TPComposeFontProvider.myFontFamily,
            ),
          )
        }
      }
    }
  }
}

/**
 * Pin taps reach the listener as a whole list entity, not an id, so the listener decides what
 * toggling means.
 */
private fun onTogglePinned(
  viewModel: MkyListsViewModel,
  listInfo: misskey4j.entity.List
) {
  viewModel.listener.toggleListPinned(listInfo)
}

@Preview
@Composable
private fun MkyListsScreenPreview_Items() {
  // Two lists of three members each, with only id "1" pinned, so both rows read "3 members" and
  // one row shows the pinned icon.
  TPComposeUtil2.prepareCommonPreviewConfig()
  val viewModel: MkyListsViewModel = viewModel()
  val items = arrayOf<misskey4j.entity.List>(
    misskey4j.entity.List().apply {
      id = "1"
      createdAt = "2021-01-01T00:00:00Z"
      name = "リスト名A"
      userIds = listOf("1", "2", "3")
    },
    misskey4j.entity.List().apply {
      id = "2"
      createdAt = "2021-01-01T00:00:00Z"
      name = "リスト名B"
      userIds = listOf("1", "2", "3")
    },
  ).asList()
  viewModel.setPreviewData(MkyListsViewModel.UiState(false, items, setOf("1")))
  MkyListsScreen(viewModel = viewModel)
}

@Preview
@Composable
private fun MkyListsScreenPreview_loading() {
  TPComposeUtil2.prepareCommonPreviewConfig()
  val viewModel: MkyListsViewModel = viewModel()
  // With loading true the LazyColumn gets no items, so this preview renders an empty list.
  viewModel.setPreviewData(MkyListsViewModel.UiState(true))
  MkyListsScreen(viewModel = viewModel)
}

@Preview
@Composable
private fun MkyListsScreenPreview_noItems() {
  TPComposeUtil2.prepareCommonPreviewConfig()
  val viewModel: MkyListsViewModel = viewModel()
  // Not loading, and built from the flag alone, so items and pinned ids come from UiState's
  // defaults.
  viewModel.setPreviewData(MkyListsViewModel.UiState(false))
  MkyListsScreen(viewModel = viewModel)
}
