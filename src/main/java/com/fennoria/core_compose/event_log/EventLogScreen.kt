/*
 * Renders an event log as a wide dialog. EventLogScreen collects the view model's UiState, starts
 * the first load and passes the state to EventLogContent, which shows a spinner, an empty notice,
 * or a lazy list of EventLogRow items with a tap-to-load-more footer. Taps and long presses come
 * back up as EventLog values, and the screen stores them in local state holders; each non-null
 * holder draws one dialog: detail, long-press menu, delete confirmation, filter or info. Filter
 * and delete choices go back to the view model through updateFilter and deleteEventLog, while
 * helper functions map event types to icons, colors, detail text and per-edition visibility.
 */
package com.fennoria.core_compose.event_log

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.generated.resources.Res
import com.fennoria.core_compose.generated.resources.cancel
import com.fennoria.core_compose.generated.resources.delete
import com.fennoria.core_compose.generated.resources.event_log_delete_confirm_message
import com.fennoria.core_compose.generated.resources.event_log_delete_confirm_title
import com.fennoria.core_compose.generated.resources.event_log_description
import com.fennoria.core_compose.generated.resources.event_log_filter_title
import com.fennoria.core_compose.generated.resources.event_log_show_detail
import com.fennoria.core_compose.generated.resources.event_log_title
import com.fennoria.core_compose.generated.resources.menu_delete
import com.fennoria.core_compose.generated.resources.ok
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Edition
import com.fennoria.domain.EventLog
import com.fennoria.domain.EventLog.EventType
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.util.TPDateTimeUtil2
import com.fennoria.ui_core.event_log.EventLogAdapterUtil2
import com.fennoria.ui_core.event_log.HiddenEventLogTypes
import jp.quasatro.util.TkConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * Chooses one of three layouts from the state, checked in order. While isLoading is set, the
 * spinner wins even if items are already present; next, an empty list shows a placeholder; only
 * otherwise is the lazy list built. The early returns keep the later branches from composing as
 * well.
 */
@Composable
private fun EventLogContent(
    state: EventLogViewModel.UiState,
    onItemClick: (EventLog) -> Unit,
    onItemLongClick: (EventLog) -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (state.isLoading) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
        return
    }
    if (state.eventLogItems.isEmpty()) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "No events",
                color = Theme.currentTheme.systemTextColor.toColor.copy(alpha = 0.5f),
                fontSize = 14.sp,
            )
        }
        return
    }

    // The list state is remembered after the early returns, so it exists only while the list is
    // shown. Switching to the loading or empty layout drops it, and the scroll position starts at
    // the top again afterwards.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
    ) {
        // Items are addressed by index and keyed by listItemKey, so rows keep their identity
        // across reloads as long as their ids stay the same. Keys must be unique within the list,
        // and that includes the separate "load_more" item.
        items(
            count = state.eventLogItems.size,
            key = { index ->
                val item = state.eventLogItems[index]
                listItemKey(item)
            },
        ) { index ->
            val item = state.eventLogItems[index]
            when (item.type) {
                // Rows whose eventLog is null render nothing. iconUrl is always null here, so
                // EventLogRow falls back to its default account icon.
                EventLogViewModel.EventLogListItem.Type.EventLog -> {
                    item.eventLog?.let { log ->
                        EventLogRow(
                            eventLog = log,
                            iconUrl = null,
                            onClick = { onItemClick(log) },
                            onLongClick = { onItemLongClick(log) },
                        )
                    }
                }
                // Pager entries take a list slot and a key but draw nothing.
                EventLogViewModel.EventLogListItem.Type.Pager -> {
                }
            }
        }
        // More items load only when this footer is tapped, not when the list is scrolled to its
        // end.
        if (state.hasMore) {
            item(key = "load_more") {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onLoadMore)
                        .padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "Load more...",
                        color = TPColor.COLOR_SKYBLUE.toColor,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}

/**
 * Builds the lazy-list key from the entry type. An event entry gives "event_" plus its id, so id
 * 42 gives "event_42", and 0 is used when the entry carries no EventLog. A pager entry always
 * gives "pager".
 */
private fun listItemKey(item: EventLogViewModel.EventLogListItem): Any {
    return when (item.type) {
        EventLogViewModel.EventLogListItem.Type.EventLog ->
            "event_${item.eventLog?.id ?: 0L}"
        EventLogViewModel.EventLogListItem.Type.Pager -> "pager"
    }
}

/**
 * Shows one event in full. The title is the first line of the formatted message, or the whole
 * message if it has no newline, placed next to the level badge. The scrollable body comes from
 * formatDetailDialogBody, and both confirm and dismiss just call onDismiss.
 */
@Composable
private fun EventLogDetailDialog(
    log: EventLog,
    onDismiss: () -> Unit,
) {
    // typeToMessage returns an AnnotatedString, so the newline is searched in its plain text, but
    // subSequence slices the styled value and keeps its styling.
    val message = EventLogAdapterUtil2.typeToMessage(log.type, log.message)
    val newlineIndex = message.text.indexOf('\n')
    val title = if (newlineIndex >= 0) message.subSequence(0, newlineIndex) else message
    val body = formatDetailDialogBody(log)
    // The body counts as a link only when the whole text begins with an http or https scheme. In
    // that case it is underlined in the theme's URL color, and a tap hands the full body string to
    // the platform URI handler.
    val hasUrl = body.startsWith("https://") || body.startsWith("http://")
    val uriHandler = LocalUriHandler.current

    FennoRiaDialog(
        titleContent = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                EventLogLevelBadge(log.level)
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = title,
                    color = Theme.currentTheme.systemTextColor.toColor,
                    fontSize = 16.sp,
                )
            }
        },
        content = {
            Box(modifier = Modifier.verticalScroll(rememberScrollState())) {
                if (hasUrl) {
                    Text(
                        text = body,
                        modifier = Modifier.clickable { uriHandler.openUri(body) },
                        color = Theme.currentTheme.urlColor.toColor,
                        fontSize = 13.sp,
                        textDecoration = TextDecoration.Underline,
                        lineHeight = 20.sp,
                    )
                } else {
                    Text(
                        text = body,
                        color = Theme.currentTheme.systemTextColor.toColor,
                        fontSize = 13.sp,
                        lineHeight = 20.sp,
                    )
                }
            }
        },
        onConfirm = onDismiss,
        onDismiss = onDismiss,
    )
}

/**
 * Lets the user pick which event types are shown. Each row has a checkbox, where checked means
 * visible, that is, the type is not in currentFilter's hidden set. Confirming turns the unchecked
 * rows into a new HiddenEventLogTypes and passes it to onApply, and the caller closes the dialog
 * there.
 */
@Composable
private fun EventLogFilterDialog(
    currentFilter: HiddenEventLogTypes,
    onApply: (HiddenEventLogTypes) -> Unit,
    onDismiss: () -> Unit,
) {
    val edition = koinInject<EditionDetector>().edition
    // The candidate list drops Unknown, drops Debug-level types unless TkConfig.debugMode is on,
    // and keeps only the types isVisibleFor allows for the running edition. It is recomputed only
    // when the edition changes.
    val eventTypes = remember(edition) {
        EventType.entries.filter { type ->
            type != EventType.Unknown &&
                (TkConfig.debugMode || type.level != EventLog.Level.Debug) &&
                isVisibleFor(edition, type)
        }
    }
    // Holds one mutable state per listed type, in the same order as eventTypes, so
    // checkedStates[index] always matches eventTypes[index]. The list is rebuilt, discarding
    // unsaved toggles, whenever currentFilter or the type list changes.
    val checkedStates = remember(currentFilter, eventTypes) {
        eventTypes.map { mutableStateOf(!currentFilter.set.contains(it)) }
    }

    FennoRiaDialog(
        title = stringResource(Res.string.event_log_filter_title),
        content = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Tapping anywhere on the row toggles the same state as the checkbox itself.
                eventTypes.forEachIndexed { index, type ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { checkedStates[index].value = !checkedStates[index].value }
                            .padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(
                            checked = checkedStates[index].value,
                            onCheckedChange = { checkedStates[index].value = it },
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        EventLogLevelBadge(type.level)
                        Spacer(modifier = Modifier.width(4.dp))
                        // The label is the type's message text formatted with an empty message.
                        Text(
                            text = EventLogAdapterUtil2.typeToMessage(type, ""),
                            modifier = Modifier.weight(1f),
                            color = Theme.currentTheme.systemTextColor.toColor,
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        },
        onConfirm = {
            val newHidden = HiddenEventLogTypes(
                buildSet {
                    // Only types listed in this dialog can end up hidden. A type that is in
                    // currentFilter but was filtered out of eventTypes is not carried into the new
                    // set.
                    eventTypes.filterIndexed { index, _ -> !checkedStates[index].value }.forEach { add(it) }
                }
            )
            onApply(newHidden)
        },
        confirmText = stringResource(Res.string.ok),
        showCancel = true,
        cancelText = stringResource(Res.string.cancel),
        onDismiss = onDismiss,
    )
}

/**
 * Decides per edition whether an event type may appear in the filter list. The four editions in
 * the first branch hide the five tweet compose and fetch types listed there, and FullFree and
 * FullPremium allow every type.
 */
private fun isVisibleFor(
    edition: Edition,
    eventType: EventType,
): Boolean {
    // The when is an expression with no else branch, so it must cover every Edition, and adding an
    // edition forces a decision here.
    return when (edition) {
        Edition.たいぺん,
        Edition.BluePane,
        Edition.ぞーぺんCMP,
        Edition.ぞーぺんAndroid,
        -> when (eventType) {
            EventType.TweetComposeSuccess,
            EventType.TweetComposeFailed,
            EventType.NewTweets,
            EventType.NewTweetsFailed,
            EventType.NoNewTweets,
            -> false
        else -> true
        }
        // Matched by the declaration order of EventType
        Edition.ついぺんリサーチ -> when (eventType.ordinal) {
            // This branch compares ordinals instead of names, so inserting, removing or reordering
            // EventType entries silently changes which types it hides, with no compile error. The
            // listed positions must be kept in step with the enum.
            0, 1, 2, 3, 8, 9, 10, 11, 15, 16, 17, 18, 19, 20 -> false
            else -> true
        }
        Edition.FullFree,
        Edition.FullPremium,
        -> true
    }
}

/**
 * Draws the level's enum name, for example "Warn" for EventLog.Level.Warn, as small white text on
 * a rounded patch in the color EventLogAdapterUtil2.levelColor gives for that level.
 */
@Composable
private fun EventLogLevelBadge(level: EventLog.Level) {
    Text(
        text = level.name,
        modifier = Modifier
            .background(EventLogAdapterUtil2.levelColor(level), RoundedCornerShape(3.dp))
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 9.sp,
        lineHeight = 12.sp,
    )
}

/**
 * Builds the long-press menu for one log. An Info entry comes first, only when the log has detail
 * to show, and Delete is always added.
 */
@Composable
private fun EventLogLongClickMenu(
    log: EventLog,
    onInfo: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    val items = buildList {
        // These conditions give the same result as hasEventLogDetail for every type, because
        // compose successes use the same url check as the else branch. So Info appears exactly
        // when a tap on the row would open the detail dialog.
        val hasInfo = when (log.type) {
            EventType.TweetComposeSuccess,
            EventType.TootComposeSuccess,
            EventType.NoteComposeSuccess,
            EventType.BsPostComposeSuccess,
            -> log.url.isNotEmpty()
            EventType.TweetComposeFailed,
            EventType.TootComposeFailed,
            EventType.NoteComposeFailed,
            EventType.BsPostComposeFailed,
            -> log.message.isNotEmpty()
            EventType.NewTweetsFailed,
            EventType.NewTootsOrNotesFailed,
            EventType.NewBsPostsFailed,
            -> true
            else -> log.url.isNotEmpty()
        }
        if (hasInfo) {
            add(
                MenuItem(
                    iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Info, FuncColor.view),
                    label = stringResource(Res.string.event_log_show_detail),
                    onClick = onInfo,
                )
            )
        }
        add(
            MenuItem(
                iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Delete, FuncColor.deleteAction),
                label = stringResource(Res.string.menu_delete),
                onClick = onDelete,
            )
        )
    }

    // The menu title pairs the level label with the formatted message, which is cut to two lines
    // with an ellipsis.
    val title = remember(log) { EventLogAdapterUtil2.buildLevelLabel(log.level) }
    FennoRiaMenuDialog(
        title = {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    fontSize = 13.sp,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = EventLogAdapterUtil2.typeToMessage(log.type, log.message),
                    modifier = Modifier.weight(1f),
                    color = Theme.currentTheme.systemTextColor.toColor,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        },
        items = items,
        onDismiss = onDismiss,
        theme = Theme.currentTheme,
    )
}

/**
 * Draws one log entry. A 36dp box holds the account icon, loaded from iconUrl or shown as a tinted
 * default when it is null, with an 18dp event-type badge at its bottom-end corner. A column beside
 * it holds the level badge, the message and the creation time, and tap and long press go to
 * separate callbacks through combinedClickable.
 */
@OptIn(ExperimentalTime::class)
@Composable
internal fun EventLogRow(
    eventLog: EventLog,
    iconUrl: String?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Icon with the event type badge at its bottom end
        Box(modifier = Modifier.size(36.dp)) {
            if (iconUrl != null) {
                Image(
                    painter = rememberAsyncImagePainter(iconUrl),
                    contentDescription = null,
                    modifier = with(TPComposeUtil2) { Modifier.size(32.dp).clipIfUseRoundedThumbnail() },
                )
            } else {
                // Default icon
                Icon(
                    painter = TPIcons2.AccountCircle.painter,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Theme.currentTheme.systemTextColor.toColor.copy(alpha = 0.4f),
                )
            }

            // The badge is filled with the theme background and outlined so it stays readable
            // where it overlaps the 32dp icon inside the 36dp box.
            val badgeShape = RoundedCornerShape(3.dp)
            Icon(
                painter = eventTypeToIcon(eventLog.type).painter,
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.BottomEnd)
                    .background(Theme.currentTheme.backgroundColor.toColor, badgeShape)
                    .border(1.dp, Theme.currentTheme.systemTextColor.toColor.copy(alpha = 0.3f), badgeShape)
                    .padding(2.dp),
                tint = eventTypeToIconColor(eventLog.type),
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Column(modifier = Modifier.weight(1f)) {
            // Message: the first line goes beside the level badge, the rest below it
            val message = EventLogAdapterUtil2.typeToMessage(eventLog.type, eventLog.message)
            // For example, a message "Done\nsee log" gives firstLine "Done" beside the badge and
            // restLines "see log" below it. With no newline, restLines is null and the second Text
            // is skipped.
            val newlineIndex = message.text.indexOf('\n')
            val firstLine = if (newlineIndex >= 0) message.subSequence(0, newlineIndex) else message
            val restLines = if (newlineIndex >= 0) message.subSequence(newlineIndex + 1, message.text.length) else null

            Row(verticalAlignment = Alignment.CenterVertically) {
                EventLogLevelBadge(eventLog.level)
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = firstLine,
                    color = Theme.currentTheme.systemTextColor.toColor,
                    fontSize = 13.sp,
                    lineHeight = 15.sp,
                )
            }
            if (restLines != null) {
                Text(
                    text = restLines,
                    color = Theme.currentTheme.systemTextColor.toColor,
                    fontSize = 13.sp,
                    lineHeight = 15.sp,
                )
            }
            // Date
            Text(
                text = TPDateTimeUtil2.formatDateTextOrElapsedTime(Instant.fromEpochMilliseconds(eventLog.createdAt)),
                color = Theme.currentTheme.systemTextColor.toColor.copy(alpha = 0.6f),
                fontSize = 11.sp,
                lineHeight = 13.sp,
            )
        }
    }
}

/**
 * Hosts the whole screen in a wide dialog at 95% of the width, capped at 800dp, with
 * dismissOnClickOutside turned off. The back button, the footer row and the dialog's own dismiss
 * all route to onBack.
 */
@Composable
fun EventLogScreen(
    viewModel: EventLogViewModel,
    onBack: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()

    // The Unit key runs loadInitial once when the screen enters composition, not on every
    // recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.loadInitial()
    }

    // Dialog visibility lives in remembered local state, not in the view model, so it is lost when
    // the screen leaves composition. Each nullable holder serves both as the visibility flag and
    // as the log its dialog acts on.
    var showFilterDialog by remember { mutableStateOf(false) }
    var longClickMenu by remember { mutableStateOf<EventLog?>(null) }
    var showInfoDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf<EventLog?>(null) }
    var showDetailDialog by remember { mutableStateOf<EventLog?>(null) }

    FennoRiaWideDialog(
        onDismiss = onBack,
        dismissOnClickOutside = false,
        widthFraction = 0.95f,
        maxWidthDp = 800,
        content = {
            Column(modifier = Modifier.fillMaxSize()) {
                EventLogTitleBar(
                    onBack = onBack,
                    onInfo = { showInfoDialog = true },
                    onFilter = { showFilterDialog = true },
                )

                // A tap opens the detail dialog only when hasEventLogDetail allows it, and for
                // other logs the tap does nothing. A long press always opens the menu.
                EventLogContent(
                    state = state,
                    onItemClick = { log ->
                        if (hasEventLogDetail(log)) {
                            showDetailDialog = log
                        }
                    },
                    onItemLongClick = { log -> longClickMenu = log },
                    onLoadMore = { viewModel.loadMore() },
                    modifier = Modifier.weight(1f),
                )

                FennoRiaDialogSimpleFooterRow(onClose = onBack)
            }
        },
    )

    // Filter dialog
    if (showFilterDialog) {
        // The dialog starts from the hidden set in the current state. After onApply, the view
        // model receives the new set and the dialog closes.
        EventLogFilterDialog(
            currentFilter = state.hiddenTypes,
            onApply = { hidden ->
                viewModel.updateFilter(hidden)
                showFilterDialog = false
            },
            onDismiss = { showFilterDialog = false },
        )
    }

    // Long-click context menu
    longClickMenu?.let { log ->
        EventLogLongClickMenu(
            log = log,
            onInfo = {
                if (hasEventLogDetail(log)) {
                    // The menu closes in every branch. The detail dialog opens only when the log
                    // has detail, which repeats the check the menu already used to offer the Info
                    // entry.
                    showDetailDialog = log
                }
                longClickMenu = null
            },
            onDelete = {
                longClickMenu = null
                showDeleteDialog = log
            },
            onDismiss = { longClickMenu = null },
        )
    }

    // Info dialog
    if (showInfoDialog) {
        // Shows the static screen description. Confirm and dismiss both just hide it.
        FennoRiaDialog(
            title = stringResource(Res.string.event_log_title),
            message = AnnotatedString(stringResource(Res.string.event_log_description)),
            onConfirm = { showInfoDialog = false },
            onDismiss = { showInfoDialog = false },
        )
    }

    // Delete confirmation dialog
    showDeleteDialog?.let { log ->
        FennoRiaDialog(
            title = stringResource(Res.string.event_log_delete_confirm_title),
            message = AnnotatedString(stringResource(Res.string.event_log_delete_confirm_message)),
            onConfirm = {
                viewModel.deleteEventLog(log.id)
                showDeleteDialog = null
            },
            confirmText = stringResource(Res.string.delete),
            showCancel = true,
            cancelText = stringResource(Res.string.cancel),
            onDismiss = { showDeleteDialog = null },
        )
    }

    // Detail dialog
    showDetailDialog?.let { log ->
        EventLogDetailDialog(
            log = log,
            onDismiss = { showDetailDialog = null },
        )
    }
}

/**
 * Shows back, the title filling the remaining width, then the info and filter buttons, followed by
 * a thin divider. It only forwards clicks to the callbacks.
 */
@Composable
private fun EventLogTitleBar(
    onBack: () -> Unit,
    onInfo: () -> Unit,
    onFilter: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(painter = TPIcons2.Back.painter, contentDescription = null)
        }
        Text(
            text = stringResource(Res.string.event_log_title),
            modifier = Modifier.weight(1f),
            fontSize = 18.sp,
            color = Theme.currentTheme.systemTextColor.toColor,
        )
        IconButton(onClick = onInfo) {
            Icon(painter = TPIcons2.Info.painter, contentDescription = null)
        }
        IconButton(onClick = onFilter) {
            Icon(painter = TPIcons2.Filter.painter, contentDescription = null)
        }
    }
    HorizontalDivider(thickness = 0.5.dp)
}

/**
 * Picks the detail text by event type. Failed compose events show the stored message as is, and
 * failed fetch events pass the message through formatErrorResultMessage. Every other type shows
 * its URL, which EventLogDetailDialog renders as a link when it starts with http or https.
 */
private fun formatDetailDialogBody(log: EventLog): String {
    return when (log.type) {
        EventType.TweetComposeFailed,
        EventType.TootComposeFailed,
        EventType.NoteComposeFailed,
        EventType.BsPostComposeFailed,
        -> log.message
        EventType.NewTweetsFailed,
        EventType.NewTootsOrNotesFailed,
        EventType.NewBsPostsFailed,
        -> formatErrorResultMessage(log.message)
        else -> log.url
    }
}

/**
 * Turns a failed-fetch message into readable text. Empty input gives "No details available", and
 * input not starting with "[" is returned unchanged. Otherwise the input is read as a JSON array
 * of objects with title, errorMessage, stackTrace and elapsedTime fields.
 */
private fun formatErrorResultMessage(message: String): String {
    if (message.isEmpty()) return "No details available"
    val isJson = message.startsWith("[")
    if (!isJson) return message

    // A JSON array of error results; on any parse failure the raw message is shown
    return try {
        // For example, [{"title":"Home","errorMessage":"timeout","elapsedTime":120}] becomes
        // "Home: timeout (120ms)", and each further element follows after a blank line. Missing
        // fields become empty strings or 0ms. An element that is not an object, or an elapsedTime
        // that is not a number, throws, and the raw message is returned instead.
        val array = Json.parseToJsonElement(message).jsonArray
        buildString {
            for (i in 0 until array.size) {
                if (i >= 1) append("\n\n")
                val obj = array[i].jsonObject
                val title = obj["title"]?.jsonPrimitive?.content ?: ""
                val errorMessage = obj["errorMessage"]?.jsonPrimitive?.content ?: ""
                val stackTrace = obj["stackTrace"]?.jsonPrimitive?.content ?: ""
                val elapsedTime = obj["elapsedTime"]?.jsonPrimitive?.long ?: 0L
                append("$title: $errorMessage (${elapsedTime}ms)")
                if (stackTrace.isNotEmpty()) {
                    // The stack trace goes on the lines right after its entry's summary, and only
                    // when it is not empty.
                    append("\n$stackTrace")
                }
            }
        }
    } catch (_: Exception) {
        message
    }
}

/**
 * Maps each type to its badge icon. Compose successes get Edit, both kinds of failure get Warning,
 * new posts get Notifications, and the "no new" results get Subject. Replies and messages have
 * their own branches, and any type not listed falls back to Info.
 */
private fun eventTypeToIcon(type: EventType): TPIcons2 {
    return when (type) {
        EventType.TweetComposeSuccess,
        EventType.TootComposeSuccess,
        EventType.NoteComposeSuccess,
        EventType.BsPostComposeSuccess,
        -> TPIcons2.Edit
        EventType.TweetComposeFailed,
        EventType.TootComposeFailed,
        EventType.NoteComposeFailed,
        EventType.BsPostComposeFailed,
        -> TPIcons2.Warning
        EventType.NewTweets,
        EventType.NewTootsOrNotes,
        EventType.NewBsPosts,
        -> TPIcons2.Notifications
        EventType.NewTweetsFailed,
        EventType.NewTootsOrNotesFailed,
        EventType.NewBsPostsFailed,
        -> TPIcons2.Warning
        EventType.NoNewTweets,
        EventType.NoNewTootsOrNotes,
        EventType.NoNewBsPosts,
        -> TPIcons2.Subject
        EventType.NewReply -> TPIcons2.BsReply
        EventType.NoNewReply -> TPIcons2.Subject
        EventType.NewMessage -> TPIcons2.Mail
        EventType.NoNewMessage -> TPIcons2.Subject
        else -> TPIcons2.Info
    }
}

/**
 * Tints the badge by outcome rather than by the log's own level. All failures use the Warn level
 * color, successes the action color and new items the view color. "No new" results get the text
 * color at 30% alpha, and any other type gets it at 50%.
 */
@Composable
private fun eventTypeToIconColor(type: EventType): Color {
    return when (type) {
        EventType.TweetComposeSuccess,
        EventType.TootComposeSuccess,
        EventType.NoteComposeSuccess,
        EventType.BsPostComposeSuccess,
        -> FuncColor.action.toColor
        EventType.TweetComposeFailed,
        EventType.TootComposeFailed,
        EventType.NoteComposeFailed,
        EventType.BsPostComposeFailed,
        EventType.NewTweetsFailed,
        EventType.NewTootsOrNotesFailed,
        EventType.NewBsPostsFailed,
        -> EventLogAdapterUtil2.levelColor(EventLog.Level.Warn)
        EventType.NewTweets,
        EventType.NewTootsOrNotes,
        EventType.NewBsPosts,
        EventType.NewReply,
        EventType.NewMessage,
        -> FuncColor.view.toColor
        EventType.NoNewTweets,
        EventType.NoNewTootsOrNotes,
        EventType.NoNewBsPosts,
        EventType.NoNewReply,
        EventType.NoNewMessage,
        -> Theme.currentTheme.systemTextColor.toColor.copy(alpha = 0.3f)
        else -> Theme.currentTheme.systemTextColor.toColor.copy(alpha = 0.5f)
    }
}

/**
 * Decides whether a log has anything to show, using the same sources as formatDetailDialogBody.
 * Compose failures need a non-empty message, and other types need a non-empty URL. Fetch failures
 * always count, because formatErrorResultMessage supplies fallback text for an empty message.
 */
private fun hasEventLogDetail(log: EventLog): Boolean {
    return when (log.type) {
        EventType.TweetComposeFailed,
        EventType.TootComposeFailed,
        EventType.NoteComposeFailed,
        EventType.BsPostComposeFailed,
        -> log.message.isNotEmpty()
        EventType.NewTweetsFailed,
        EventType.NewTootsOrNotesFailed,
        EventType.NewBsPostsFailed,
        -> true
        else -> log.url.isNotEmpty()
    }
}
