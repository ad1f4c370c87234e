/*
 * Shows a dialog that lists every PaneType with its icons, filtered by service type and by a text
 * search. PaneIconListDialogScreen draws nothing while its flag is false; otherwise it wraps
 * PaneIconListDialogContent in an AlertDialog, and both the close button and an outside dismiss
 * call onDismiss. The content keeps the chosen service type and the query as remembered state, and
 * rebuilds the filtered, sorted list only when either changes. Each entry is drawn by
 * PaneTypeIconItem, which builds a PaneInfoImpl and places a label column from IconInfoColumn
 * beside two icon renderings, with the label colored by getServiceTypeColor.
 */
package com.fennoria.android_main.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.fennoria.core_compose.LazyColumnWithCustomScrollBar
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.iconId
import com.fennoria.ui_core.iconId2

@Composable
fun PaneIconListDialogScreen(
    isPaneIconListDialogShowing: Boolean,
    onDismiss: () -> Unit,
) {
    // Returning early takes the content out of composition, so its remembered filter and query are
    // dropped and the dialog reopens with ALL selected and an empty search field.
    if (!isPaneIconListDialogShowing) return
    // The platform default width is turned off below, so the 0.95 width fraction is measured
    // against the window rather than the narrower standard dialog width.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("閉じる")
            }
        },
        modifier =
            Modifier
                .fillMaxWidth(0.95f), // 横端に隙間があるくらい（お好みで）
        text = {
            PaneIconListDialogContent()
        },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

@Composable
fun PaneIconListDialogContent() {
    // Null means no service filter. It is set by the ALL chip or by tapping the already selected
    // service chip again.
    var selectedServiceType by remember { mutableStateOf<ServiceType?>(null) }
    var searchQuery by remember { mutableStateOf("") }

    // 名前順でソート、サービスタイプフィルター、検索フィルター
    val sortedAndFilteredPaneTypes =
        remember(selectedServiceType, searchQuery) {
            // Keyed on both state values, so each chip tap or keystroke recomputes the list. An
            // entry stays only when both checks pass. For example, with Mastodon selected and the
            // query "home", only Mastodon entries whose name or rawValue contains "home", in any
            // letter case, remain. The sort key is the service name, then "_", then the entry
            // name, so entries group by service name alphabetically. "Bluesky_X" sorts before
            // "Mastodon_A", and the string comparison is case-sensitive.
            PaneType.entries
                .filter { paneType ->
                    // サービスタイプフィルター
                    val serviceFilter = selectedServiceType == null || paneType.serviceType == selectedServiceType
                    // 検索フィルター
                    val searchFilter =
                        if (searchQuery.isEmpty()) {
                            // An empty query matches everything. The query is not trimmed, so a
                            // single space only matches names or rawValues that contain a space.
                            true
                        } else {
                            paneType.name.contains(searchQuery, ignoreCase = true) ||
                                paneType.rawValue.contains(searchQuery, ignoreCase = true)
                        }
                    serviceFilter && searchFilter
                }.sortedWith(
                    compareBy(
                        { it.serviceType.name + "_" + it.name },
                    ),
                )
        }

    val listState = rememberLazyListState()

    // The column takes 90% of the available height. The list at the bottom fills whatever is left
    // after the header and the filter card.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f),
    ) {
        // 0) ヘッダー
        Text(
            text = "PaneType アイコン一覧 (${sortedAndFilteredPaneTypes.size}/${PaneType.entries.size})",
            modifier = Modifier.padding(8.dp),
            fontWeight = FontWeight.Bold,
        )

        // 1) サービスタイプ選択
        Card(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
            Column(
                modifier = Modifier.padding(12.dp),
            ) {
                Text(
                    text = "フィルター",
                    modifier = Modifier.padding(bottom = 8.dp),
                    fontWeight = FontWeight.Medium,
                )
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    item {
                        // The ALL chip is shown as selected only while no service type is chosen.
                        FilterChip(
                            selected = selectedServiceType == null,
                            onClick = { selectedServiceType = null },
                            label = { Text("ALL", fontSize = 12.sp) },
                        )
                    }
                    // There is one chip per ServiceType entry, and at most one chip is selected at
                    // a time because the selection is a single value.
                    items(ServiceType.entries) { serviceType ->
                        FilterChip(
                            selected = selectedServiceType == serviceType,
                            // 選択中のものを再度押すと解除
                            onClick = {
                                selectedServiceType = if (selectedServiceType == serviceType) null else serviceType
                            },
                            label = {
                                Text(
                                    text =
                                        when (serviceType) {
                                            // This when is an exhaustive expression over the enum.
                                            // A new ServiceType entry must be given a short label
                                            // here and a color in getServiceTypeColor before the
                                            // code compiles.
                                            ServiceType.Twitter -> "TW"
                                            ServiceType.Mastodon -> "MST"
                                            ServiceType.Misskey -> "MKY"
                                            ServiceType.Bluesky -> "BS"
                                            ServiceType.Taittsuu -> "TAI"
                                        },
                                    fontSize = 12.sp,
                                )
                            },
                        )
                    }
                }
                // Each keystroke writes searchQuery, which re-keys the remembered filter above and
                // updates the count in the header.
                TextField(
                    value = searchQuery,
                    onValueChange = { searchQuery = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("検索") },
                    singleLine = true,
                )
            }
        }

        // 4) PaneType リスト
        LazyColumnWithCustomScrollBar(
            listState,
            Modifier
                .fillMaxHeight()
                .padding(end = 8.dp),
        ) {
            // Rows come from the remembered filtered list, so scrolling does not refilter the
            // entries.
            items(sortedAndFilteredPaneTypes) { paneType ->
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    PaneTypeIconItem(paneType = paneType)
                    // The spacer separates the cards, because each item is a bare Card with no
                    // outer padding.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}

/**
 * Draws one row as a card with three equal-weight cells: text labels, iconId drawn through the
 * shared helper, and iconId2's icon. A new PaneInfoImpl is built on every composition of the row
 * rather than remembered.
 */
@Composable
private fun PaneTypeIconItem(
    paneType: PaneType,
) {
    // PaneInfoImplを使って独自アイコンを取得
    val paneInfoImpl = PaneInfoImpl(paneType)
    val iconId = paneInfoImpl.iconId
    val iconId2 = paneInfoImpl.iconId2

    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconInfoColumn(
                paneInfoImpl,
                iconId2,
                Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .padding(8.dp),
            )
            Box(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .padding(8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // iconId is wrapped in IconWithColor using only its one-argument form, so any
                // color comes from that type's defaults.
                TPComposeUtil.ImageByIconWithColor(
                    IconWithColor(iconId),
                    null,
                    Modifier.size(24.dp),
                )
            }
            Box(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .padding(8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The tint forces ICON_DEFAULT_COLOR over the icon's own colors. The pane's name
                // doubles as the accessibility description.
                Icon(
                    painter = iconId2.icon.painter,
                    contentDescription = paneType.name,
                    modifier = Modifier.size(24.dp),
                    tint = TPColor.ICON_DEFAULT_COLOR.toColor,
                )
            }
        }
    }
}

/**
 * Stacks the service badge, the pane type name and the icon set name. The caller supplies the
 * modifier, so PaneTypeIconItem can give this column its weight and padding.
 */
@Composable
fun IconInfoColumn(
    paneInfoImpl: PaneInfoImpl,
    icons: TPIcons2,
    modifier: Modifier,
) {
    val type = paneInfoImpl.type
    // The same color is used for the badge text and, at 10% alpha, for its rounded background.
    // This pairs a strong label with a faint pill behind it.
    val serviceTypeColor = getServiceTypeColor(type.serviceType)
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = type.serviceType.name,
            modifier =
                Modifier
                    .background(serviceTypeColor.copy(alpha = 0.1f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
            color = serviceTypeColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The pane name may wrap to two lines with a tight 12sp line height, while the icon name
        // below is cut to one line.
        Text(
            text = type.name,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp,
            maxLines = 2,
        )
        Text(
            text = icons.name,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 8.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Maps each service to a fixed opaque color. Since the when is exhaustive, every ServiceType gets
 * a color.
 */
@Composable
private fun getServiceTypeColor(serviceType: ServiceType) =
    when (serviceType) {
        ServiceType.Twitter -> Color(0xFF1DA1F2) // Twitter Blue
        ServiceType.Mastodon -> Color(0xFF6364FF) // Mastodon Purple
        ServiceType.Misskey -> Color(0xFF86B300) // Misskey Green
        ServiceType.Bluesky -> Color(0xFF00A8E6) // Bluesky Blue
        ServiceType.Taittsuu -> Color(0xFFFF6B35) // Taittsuu Orange
    }
