/*
 * Builds the navigation drawer's content from several view models and the event bus.
 * NavigationDrawerScreen stacks the profile header, a scrollable tab list filling the remaining
 * height, an optional page-settings button and a support-info footer. It forwards each interaction
 * to the caller's lambdas, and tab rows report their index. SupportInfoArea assembles the footer
 * from the app version, the current edition plan and its ad suffix, the package name in debug
 * mode, and device info.
 */
package com.fennoria.core_compose.navigation_drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.drawer_item_label
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.EventBus2
import com.fennoria.core.PlatformUtil
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.usecase.GetAppInfoUseCase
import com.fennoria.core.util.SharedUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.TPColor
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.ui_core.navigation_drawer.NavigationDrawerProfileViewModel
import com.fennoria.ui_core.viewmodel.NavigationDrawerViewModel
import jp.quasatro.util.TkConfig
import org.koin.compose.koinInject

/**
 * Resolves the label through Compose Multiplatform string resources, so the text follows the
 * current locale.
 */
@Composable
fun drawNavigationDrawer(
    scope: RowScope
) {
    val labelResource = Res.string.drawer_item_label

    val title = stringResource(labelResource)
    Text(
        text = title,
    )
}

@Composable
fun NavigationDrawerScreen(
    mainViewModel: MainViewModel,
    navigationDrawerViewModel: NavigationDrawerViewModel,
    profileViewModel: NavigationDrawerProfileViewModel,
    helper: EmojiHelper2,
    modifier: Modifier = Modifier,
    onTabSelected: (Int) -> Unit,
    onTabLongClick: (Int) -> Unit,
    onProfileItemClick: () -> Unit,
    onProfileImageClick: () -> Unit,
    onProfileEditButtonClick: () -> Unit,
    onPageConfigClick: () -> Unit,
    onSupportInfoClick: () -> Unit,
) {
    val uiState by navigationDrawerViewModel.uiState.collectAsState()
    // The index starts at 0 until the flow emits, so the first row is highlighted at first.
    val currentTabIndex by mainViewModel.currentTabIndexFlow.collectAsState(initial = 0)
    val showPageConfigButton = uiState.showPageConfigButton
    val profileUiState by profileViewModel.uiState.collectAsState()
    val listState = rememberLazyListState()

    Column(modifier.fillMaxSize().background(Color(0xFF333333))) {
        // The positional arguments send onProfileImageClick to avatar and name taps,
        // onProfileItemClick to banner taps, and onProfileEditButtonClick to banner long presses.
        NavigationDrawerProfileComponent(
            profileUiState,
            helper,
            uiState.uiConfig,
            { onProfileImageClick() },
            { onProfileItemClick() },
            { onProfileEditButtonClick() },
        )

        HorizontalDivider(thickness = 1.dp, color = Color.DarkGray)

        // weight(1f) gives the list whatever height the header and footer leave. Only the tabs
        // scroll, and the button and support info stay pinned at the bottom.
        LazyColumn(modifier = Modifier.weight(1.0f), state = listState) {
            // A row is selected when its position equals currentTabIndex, and both callbacks pass
            // that same position.
            itemsIndexed(uiState.tabItems) { index, tabItem ->
                NavigationDrawerTabItemRow(
                    tabItem,
                    index == currentTabIndex,
                    { onTabSelected(index) },
                    { onTabLongClick(index) },
                )
            }
        }

        // ページ設定ボタン
        if (showPageConfigButton) {
            Spacer(Modifier.height(8.dp))

            TextButton(
                onClick = { onPageConfigClick() },
                modifier = Modifier.fillMaxWidth().height(36.dp).padding(horizontal = 8.dp),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = TPColor.COLOR_GRAY.toColor,
                        contentColor = TPColor.COLOR_WHITE_FF.toColor,
                    ),
            ) {
                Text("ページ設定")
            }
        }

        // サポート情報エリア
        val eventBus = koinInject<EventBus2>()
        // With the initial null, plan stays null until the bus emits a value. In that case the
        // footer shows the bare version with no ad suffix.
        val editionEvent by eventBus.editionWithPlanState.collectAsState(initial = null)
        val plan = editionEvent?.value
        SupportInfoArea(plan, Modifier.fillMaxWidth().padding(8.dp).clickable { onSupportInfoClick() })
    }
}

@Composable
fun SupportInfoArea(
    plan: EditionWithPlan?,
    modifier: Modifier,
) {
    Column(modifier) {
        val supportInfo =
            buildAnnotatedString {
                // The use case is created inside the builder on each recomposition. When a plan is
                // known, SharedUtil2.replaceSubsVersion derives the shown text from the plan and
                // this version string.
                val appVersionStr = GetAppInfoUseCase().getAppVersionString()
                if (plan != null) {
                    append(SharedUtil2.replaceSubsVersion(plan, appVersionStr))
                } else {
                    append(appVersionStr)
                }
                val subsAdTypeStr = getSupportInfoAdType(plan)
                // The suffix is appended only when getSupportInfoAdType returns non-empty text. It
                // returns null for a null plan or a plan without ads.
                if (subsAdTypeStr?.isNotEmpty() == true) {
                    append(" (" + subsAdTypeStr + ")")
                }
            }
        val linkColor = TPColor.rgb(0xAAAAAA).toColor
        // A lineHeight equal to the 12sp font size keeps the footer lines tight, and the other
        // footer texts reuse the same style.
        Text(
            supportInfo,
            Modifier,
            style = TextStyle(color = linkColor, fontSize = 12.sp, lineHeight = 12.sp * 1.0f),
        )

        // The package name line appears only while TkConfig.debugMode is true.
        if (TkConfig.debugMode) {
            // パッケージ名
            val textColor = TPColor.COLOR_SKYBLUE.toColor
            Text(
                PlatformUtil.getPackageName(),
                Modifier,
                style = TextStyle(color = textColor, fontSize = 12.sp, lineHeight = 12.sp * 1.0f),
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
        // 端末情報
        val deviceColor = TPColor.rgb(0xAAAAAA).toColor
        // Device info is always the last line, 2dp below the text before it.
        Text(
            PlatformUtil.getDeviceInfo(),
            Modifier,
            style = TextStyle(color = deviceColor, fontSize = 12.sp, lineHeight = 12.sp * 1.0f),
        )
    }
}
