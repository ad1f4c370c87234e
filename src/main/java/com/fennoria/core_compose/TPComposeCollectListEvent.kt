/*
 * Connects a screen's LazyListState to its event flows and callbacks. Collected SharedFlow events
 * become scrollToItem calls: a jump to an index, or a 30dp nudge either way. Observers send the
 * list position back through callbacks, mark items Read once they have been shown and then left
 * the screen, and call a deferred save at intervals. Each effect is keyed on a collected value or
 * on derived scroll state, so it restarts only when that key changes. Read marking writes
 * readStatus on the ListData objects themselves, found through a key map.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.fennoria.core.config.TPConfig2
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Event
import com.fennoria.domain.UnitEvent
import jp.quasatro.util.MyLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
object TPComposeCollectListEvent {

    @Composable
    fun CollectScrollPositionToScreen(
        scrollPositionToScreen: SharedFlow<Event<Int>>,
        listState: LazyListState
    ) {
        // The initial value is null, so nothing scrolls before the first emission, and the effect
        // restarts whenever the collected value changes.
        val scrollPositionToScreenEvent by scrollPositionToScreen.collectAsState(null)
        // スクロール位置の復元（Event based - 再コンポーズ時のイベント再実行を防止）
        LaunchedEffect(scrollPositionToScreenEvent) {
            val event = scrollPositionToScreenEvent
            if (event != null) {
                val scrollPosition = event.value
                MyLog.dd("LaunchedEffect, scrollPosition: $scrollPosition / ${listState.layoutInfo.totalItemsCount}, listState.firstVisibleItemIndex+offset[${listState.firstVisibleItemIndex}+${listState.firstVisibleItemScrollOffset}]")
                // Only the item index is compared, so a target of 5 while item 5 is partly
                // scrolled (offset 40) leaves the list as it is. Negative targets are ignored.
                if (scrollPosition == listState.firstVisibleItemIndex) {
                    MyLog.dd("既に同一インデックスなので移動しない")
                } else if (scrollPosition >= 0) {
                    listState.scrollToItem(scrollPosition, 0)
                }
            }
        }
    }

    @Composable
    fun CollectShiftDownLittleEvent(
        shiftDownLittle: SharedFlow<UnitEvent>,
        listState: LazyListState
    ) {
        // 先頭の表示アイテムを基準に30dpぶんずらす
        val density = LocalDensity.current
        val shiftDownLittleEvent by shiftDownLittle.collectAsState(null)
        LaunchedEffect(shiftDownLittleEvent) {
            if (shiftDownLittleEvent != null) {
                MyLog.dd("shiftUpLittleEvent")
                val firstVisibleItemIndex = listState.firstVisibleItemIndex
                // 30dpをピクセルに変換してscrollToItemの第2パラメータに渡す
                val offsetPx = with(density) { 30.dp.toPx() }.toInt()
                listState.scrollToItem(firstVisibleItemIndex, offsetPx)
            }
        }
    }

    @Composable
    fun CollectShiftUpLittleEvent(
        shiftUpLittle: SharedFlow<UnitEvent>,
        listState: LazyListState
    ) {
        // 先頭の表示アイテムを基準に30dpぶん逆方向にずらす
        val density = LocalDensity.current
        val shiftUpLittleEvent by shiftUpLittle.collectAsState(null)
        LaunchedEffect(shiftUpLittleEvent) {
            if (shiftUpLittleEvent != null) {
                MyLog.dd("shiftUpLittleEvent")
                val firstVisibleItemIndex = listState.firstVisibleItemIndex
                // 30dpをピクセルに変換して負の値にし、scrollToItemの第2パラメータに渡す
                val offsetPx = (-with(density) { 30.dp.toPx() }).toInt()
                listState.scrollToItem(firstVisibleItemIndex, offsetPx)
            }
        }
    }

    /**
     * LazyColumnの表示位置の変化を監視して既読管理のみを実行（位置の保存は別関数）
     *
     * - 表示中アイテムの収集（LazyColumn位置依存）
     * - 表示済みで画面外に出たアイテムの検出
     * - 該当する未読アイテムを既読に変更
     *
     * @param listState LazyColumnの状態
     * @param list 現在のリストデータ
     */
    @Composable
    fun ObserveLazyColumnPositionToSetReadAfterShown(
        listState: LazyListState,
        list: List<ListData>
    ) {
        // The flag is read on each composition. When it is off, the remembered state below leaves
        // the composition, so turning it back on starts with an empty history.
        if (TPConfig2.setReadAfterShown.value) {
            // Holds every key seen on screen while this branch stays composed. A list change does
            // not clear it.
            val previouslyVisibleItems = remember { mutableStateOf<Set<String>>(emptySet()) }

            // itemsMapをrememberでメモ化し、リストが変わったときだけ再生成
            val itemsMap = remember(list) {
                println("ObserveLazyColumnPositionToSetReadAfterShown: itemsMap created, size=${list.size}")
                // If two items share a key, associateBy keeps the last one.
                list.associateBy { it.key }
            }

            // スクロール位置をderivedStateOfで自動追跡
            val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
            // visibleItemsInfo also counts partly visible items.
            val visibleItemCount by remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.size } }

            // スクロール位置が変わったときのみ実行
            LaunchedEffect(firstVisibleItemIndex, visibleItemCount) {
                // 現在表示中のアイテムをセットに収集
                val currentVisibleItems = mutableSetOf<String>()
                // Layout index i is taken directly as list[i], and the bounds check drops indices
                // beyond the list. Example: first index 10 with 6 visible collects the keys of
                // list[10] through list[15].
                for (i in firstVisibleItemIndex until (firstVisibleItemIndex + visibleItemCount)) {
                    if (i >= 0 && i < list.size) {
                        currentVisibleItems.add(list[i].key)
                    }
                }

                // 表示済みで画面外に出た未読アイテムを検出・既読化
                val newlyVisibleItems =
                    if (currentVisibleItems.isEmpty()) {
                        // If nothing is visible, every key seen before counts as having left the
                        // screen.
                        previouslyVisibleItems.value.toSet()
                    } else {
                        // contains()のチェックはHashSetで行う
                        previouslyVisibleItems.value.filterNotTo(mutableSetOf()) { currentVisibleItems.contains(it) }
                    }
                // Example: previously seen {a, b, c} and now visible {c, d} gives a and b, and
                // each is changed to Read only if it is Unread. Old keys stay in the history, so
                // they are checked again on each run.
                for (key in newlyVisibleItems) {
                    itemsMap[key]?.takeIf { it.readStatus == ListData.ReadStatus.Unread }?.let { listData ->
                        listData.readStatus = ListData.ReadStatus.Read
                    }
                }
                // 表示済みアイテムを記録（次回比較用）
                previouslyVisibleItems.value = previouslyVisibleItems.value + currentVisibleItems
            }
        } else {
            // setReadAfterShown が OFF の場合は何もしない
        }
    }

    @Composable
    fun ObserveLazyColumnPositionToViewModel(
        updateScrollPositionFromScreen: (firstVisibleItemIndex: Int, visibleItemCount: Int) -> Unit,
        listState: LazyListState
    ) {
        // 初回ロード検知（初回のposition=0通知を抑制するため）
        val isInitialLoad = remember { mutableStateOf(true) }
        // スクロール位置をderivedStateOfで自動追跡
        val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
        // Keyed on the index only; the visible count is read at the moment the effect runs.
        LaunchedEffect(firstVisibleItemIndex) {
            // Only a first run at index 0 is dropped. A first run at a restored nonzero index is
            // reported at once, and the flag is cleared either way.
            if (isInitialLoad.value && firstVisibleItemIndex == 0) {
                // 初回ロード時の position=0 通知は抑制する
                MyLog.dd("ObserveLazyColumnPositionToViewModel: 初回のposition=0通知を抑制")
                isInitialLoad.value = false
                return@LaunchedEffect
            }
            isInitialLoad.value = false
            updateScrollPositionFromScreen(
                firstVisibleItemIndex,
                listState.layoutInfo.visibleItemsInfo.size
            )
        }

        // 上端に達した場合も記録する
        val isScrolledToTop by remember {
            // True only when the first item is exactly at its top edge, with both the index and
            // the offset equal to 0.
            derivedStateOf {
                listState.firstVisibleItemIndex == 0 &&
                        listState.firstVisibleItemScrollOffset == 0
            }
        }
        val isInitialTopCheck = remember { mutableStateOf(true) }
        LaunchedEffect(isScrolledToTop) {
            val isFirstTopCheck = isInitialTopCheck.value
            isInitialTopCheck.value = false
            // This effect runs on each change of isScrolledToTop, both when the list reaches the
            // top and when it leaves it. Going from index 3 to the very top can therefore report
            // (0, n) here and also in the effect above.
            if (!isInitialLoad.value && !(isFirstTopCheck && firstVisibleItemIndex == 0)) {
                updateScrollPositionFromScreen(
                    firstVisibleItemIndex,
                    listState.layoutInfo.visibleItemsInfo.size
                )
            }
        }
    }

    @Composable
    fun ObservePeriodicSavePositionToViewModel(
        saveScrollInfoDeferred: () -> Unit,
        listState: LazyListState,
        intervalMs: Long = 2000L
    ) {
        // 最後に保存した position を記録
        val lastSavedPosition = remember { mutableIntStateOf(-1) }

        // listState.firstVisibleItemIndex の定期監視開始（保存トリガー用）
        LaunchedEffect(Unit) {
            // The first check happens one interval after entering the composition. The Unit key
            // keeps a single loop running until the composable leaves the composition.
            delay(intervalMs)
            while (true) {
                val currentPosition = listState.firstVisibleItemIndex
                // lastSavedPosition starts at -1, so the first check at index 0 already saves.
                // Scrolling within the same item never triggers a save.
                if (currentPosition != lastSavedPosition.intValue && currentPosition >= 0) {
                    MyLog.dd("定期監視保存: position changed from ${lastSavedPosition.intValue} to $currentPosition")
                    // The callback gets no arguments; the index is used only to detect a change.
                    saveScrollInfoDeferred()
                    lastSavedPosition.intValue = currentPosition
                }
                delay(intervalMs)
            }
        }
    }
}
