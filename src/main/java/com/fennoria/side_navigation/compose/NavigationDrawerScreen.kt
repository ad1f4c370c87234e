/*
 * Builds the side navigation drawer as a column with a profile header, a scrollable list of tabs,
 * an optional page edit button and a support info footer. Drawer state comes from two view model
 * state flows and the host's current tab LiveData, and recomposition follows their changes. Taps
 * and long presses on tabs and on the profile background go to the caller's lambdas, while account
 * and background mode actions go straight to the drawer view model.
 */
package com.fennoria.side_navigation.compose

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fennoria.FennoRia
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.core.TabEditActivityAlias
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.main.ui.AboutActivity
import com.fennoria.shared_api.FennoRiaEdition
import com.fennoria.shared_core.R
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.adutil.AdUtil
import com.fennoria.side_navigation.NavigationDrawerProfileViewModel
import com.fennoria.side_navigation.NavigationDrawerViewModel

import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil

/**
 * The caller owns tab switching and the profile background action; this composable only reports
 * the tapped index or the event. Everything else it handles through the view models or the host
 * activity.
 */
@Composable
fun NavigationDrawerScreen(
    mainActivityViewModel: MainActivityViewModelImpl,
    viewModel: NavigationDrawerViewModel,
    profileViewModel: NavigationDrawerProfileViewModel,
    emojiHelper: EmojiHelper,
    modifier: Modifier = Modifier,
    onTabSelected: (index: Int) -> Unit,
    onTabLongClick: (index: Int) -> Unit,
    onProfileBackgroundClick: () -> Unit,
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    // Until the LiveData holds a value, tab 0 counts as current, so the first tab is highlighted
    // on the first frame.
    val currentTab by mainActivityViewModel.currentTabLiveData.observeAsState(0)
    val showPageConfigButton = uiState.showPageConfigButton
    val profileUiState by profileViewModel.uiState.collectAsState()
    // Remembered so the tab list keeps its scroll position across recompositions.
    val lazyListState = rememberLazyListState()

    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(Color(0xFF333333))
    ) {
        // The account menu gets the hosting context cast to Activity. A long press asks the drawer
        // view model to switch the background image mode through the profile view model, so the
        // header state updates from there.
        NavigationDrawerProfileComponent(
            state = profileUiState,
            emojiHelper = emojiHelper,
            onClickAccount = {
                // アカウント選択メニューを表示する
                viewModel.showAccountListMenu(context as Activity)
            },
            onClickBackground = onProfileBackgroundClick,
            onLongClickBackground = {
                // 背景画像モードの変更
                viewModel.toggleSideMenuBackgroundImageMode(profileViewModel)
            }
        )

        Divider(thickness = 1.dp, color = Color.DarkGray)

        // weight(1f) gives the list all the height left over, which pins the page button and the
        // footer to the bottom of the drawer however many tabs there are.
        LazyColumn(modifier = Modifier.weight(1f), state = lazyListState) {
            // The index is the item's position in tabItems and is compared with the current tab.
            // For example, with currentTab 2 only the third row is highlighted, and a tap on the
            // first row calls onTabSelected(0).
            itemsIndexed(
                items = uiState.tabItems,
            ) { index, item ->
                NavigationDrawerTabItem(
                    tabListItem = item,
                    isCurrentTab = currentTab == index,
                    onClick = { onTabSelected(index) },
                    onLongClick = { onTabLongClick(index) }
                )
            }
        }

        // ページ設定/編集(+)ボタン
        if (showPageConfigButton) {
            Spacer(modifier = Modifier.height(8.dp))

            // Gray background with white content, taken from the app's own palette rather than the
            // theme.
            val addPageButtonColors = ButtonDefaults.buttonColors(
                backgroundColor = TPColor.COLOR_GRAY.toColor,
                contentColor = TPColor.COLOR_WHITE_FF.toColor,
            )
            Button(
                onClick = {
                    // タブ編集画面を起動する
                    val mainActivity = (context as? FennoRia)
                    if (mainActivity != null) {
                        val intent = Intent(mainActivity, TabEditActivityAlias::class.java)
                        // The launch goes through the launcher held by the activity, so any result
                        // from the tab edit screen returns to that activity's callback, not to
                        // this composable.
                        mainActivity.tabEditActivityLauncher.launch(intent)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .padding(horizontal = 8.dp),
                colors = addPageButtonColors
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_outline_collection_24),
                    modifier = Modifier.size(24.dp),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Keeps the title and the small pencil icon vertically centered together beside
                // the collection icon.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = R.string.page_edit_btn_title),
                        maxLines = 1,
                        modifier = Modifier
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_baseline_edit_24),
                        contentDescription = null,
                        modifier = Modifier
                            .width(16.dp)
                            .height(16.dp)
                    )
                }
            }
        }

        // サポート情報
        SupportInfoArea(
            edition = uiState.edition,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clickable {
                    // A tap anywhere in the footer opens the about screen.
                    context.startActivity(Intent(context, AboutActivity::class.java))
                }
        )
    }
}

/**
 * Draws the footer: a version line with edition and ad details, the package name in debug mode,
 * and a device line.
 */
@Composable
private fun SupportInfoArea(
    edition: FennoRiaEdition?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Renders nothing when the context is not a FennoRia activity, so the version, device and
    // debug rows never show outside that host.
    val activity = (context as? FennoRia) ?: return

    Column(modifier = modifier) {
        // Both appends need a non-null edition, so a null edition leaves this line empty.
        val versionText = buildAnnotatedString {
            // Edition
            val version = TkUtil.getAppVersionString(context, R.string.main_message)
            if (edition != null) {
                append(SharedUtil.replaceSubsVersion(edition, version))
            }
            // Ad Info
            if (edition != null && edition.adEnabled) {
                val additionalAdInfo = activity.additionalAdInfo
                // With empty extra ad info, the suffix is " (" + indicator + ")". With extra info
                // "abc", it becomes " (" + indicator + ":abc)".
                val appendix = if (additionalAdInfo.isEmpty()) {
                    ""
                } else {
                    ":$additionalAdInfo"
                }
                append(" (" + AdUtil.getAdType().getSideMenuIndicator() + appendix + ")")
            }
        }
        Text(
            modifier = Modifier,
            text = versionText,
            color = TPColor.rgb(0xAAAAAA).toColor,
            fontSize = 12.sp,
        )
        // Only in debug mode, the package name appears in sky blue under the version line.
        if (TkConfig.getDebugMode()) {
            Text(
                modifier = Modifier,
                text = activity.getPackageName(),
                color = TPColor.COLOR_SKYBLUE.toColor,
                fontSize = 12.sp,
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
        // Reads like manufacturer, model and OS release, for example "Maker Model / 14", taken
        // from the Build constants of the running device.
        Text(
            modifier = Modifier,
            text = Build.MANUFACTURER + " " + Build.MODEL + " / " + Build.VERSION.RELEASE,
            color = Color(0xFF888888),
            fontSize = 12.sp,
        )
    }
}
