/*
 * Draws a preview of a theme being imported, so the user can see its colors before confirming.
 * PreviewDesignContent collects the UI state and passes the state's posts and theme to
 * UniversalPostListContent. Its header shows the confirmation texts, a divider and
 * FakeStatusTitleTabBar. That function stacks a mock status bar, title bar and tab row, each
 * painted with the previewed theme's colors. createPreviewPosts builds fixed sample posts,
 * covering an own post, another user's post, a reply and a post that references another user.
 */
package com.fennoria.main_usecase_impl.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fennoria.core.AppTitleToolbarUIState
import com.fennoria.core_compose.AppTitleToolbar
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.UniversalPostListContent
import com.fennoria.core_compose.toColor
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import com.fennoria.shared_core.theme.ThemePreferenceRepository
import com.fennoria.shared_core.universal_post.IconResOrUrl
import com.fennoria.shared_core.universal_post.UniversalPost
import com.fennoria.shared_core.universal_post.UniversalUser
import com.fennoria.shared_core.util.SharedResourceUtil

import java.util.Date

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.StateFlow

@Composable
fun PreviewDesignContent(
    state: StateFlow<PreviewDesignContentUIState>,
) {
    // collectAsState subscribes to the flow, so every new PreviewDesignContentUIState emitted
    // recomposes the preview with the new posts and theme.
    val uiState by state.collectAsState()
    // The font scale and currentTheme come from the app's global settings, not from uiState. The
    // header texts therefore use the running app's colors, while the mock bars and the post list
    // use uiState.theme.
    val fontScale = FontSize.composeFontScale
    val currentTheme = Theme.currentTheme
    Column(modifier = Modifier.fillMaxWidth()) {
        // headerContent supplies the confirmation texts, divider and mock bars.
        // headerOrFooterContent is an empty lambda, so it adds nothing to the list.
        UniversalPostListContent(
            posts = uiState.posts,
            modifier = Modifier.fillMaxWidth(),
            null,
            headerContent = {
                Text(
                    text = stringResource(R.string.import_confirm_message),
                    modifier = Modifier.padding(16.dp, 8.dp),
                    color = currentTheme.systemTextColor.toColor,
                    style = TextStyle(
                        color = currentTheme.systemTextColor.toColor,
                        fontSize = 14.sp * fontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        lineHeight = TPComposeUtil.calcLineHeight(14.sp * fontScale),
                    ),
                )
                Text(
                    text = buildString {
                        // The first line of the detail text is the import message, with the
                        // previewed theme's raw name filled in.
                        append(stringResource(R.string.import_theme_name_message, uiState.theme.themeName.rawValue))
                        // 同名のテーマが既に登録されている場合は上書きの警告を表示する
                        val urlEntryOrNull = ThemePreferenceRepository(MyLogger("")).getThemeUrlEntryOrNull(uiState.theme.themeName)
                        // The repository is built inline and queried on each recomposition. A null
                        // result means no entry exists for the name, so the text has two lines:
                        // name and restart. With an entry it has three lines: name, overwrite
                        // warning and restart.
                        if (urlEntryOrNull != null) {
                            append("\n")
                            append(stringResource(R.string.import_theme_color_overwrite_warning, uiState.theme.themeName.rawValue))
                        }
                        append("\n")
                        // The restart message is formatted with the app name, which comes from the
                        // shared_core resources rather than public_resource.
                        append(stringResource(R.string.import_restart_message, stringResource(com.fennoria.shared_core.R.string.app_name)))
                    },
                    modifier = Modifier.padding(16.dp, 8.dp),
                    color = currentTheme.systemTextColor.toColor,
                    style = TextStyle(
                        color = currentTheme.systemTextColor.toColor,
                        fontSize = 12.sp * fontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        lineHeight = TPComposeUtil.calcLineHeight(12.sp * fontScale),
                    ),
                )
                Divider(
                    modifier = Modifier.padding(8.dp, 0.dp),
                    color = currentTheme.listDividerColor.toColor,
                    thickness = 0.8f.dp,
                )
                FakeStatusTitleTabBar(uiState = uiState, fontScale = fontScale)
            },
            headerOrFooterContent = {
            },
            theme = uiState.theme,
        )
    }
}

/**
 * Mimics the top of the app screen as three full-width rows: a 30dp status bar, the title toolbar,
 * and a 36dp tab row. Every color here comes from uiState.theme, so the preview reflects the
 * imported theme rather than the current one.
 */
@Composable
fun FakeStatusTitleTabBar(uiState: PreviewDesignContentUIState, fontScale: Float) {
    val theme = uiState.theme
    // ステータスバー部分
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)
            .background(theme.statusBarColor.toColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text color is computed from the raw status bar color value, so the clock follows
        // whatever contrast rule SharedResourceUtil applies to that background.
        val textColor = Color(SharedResourceUtil.getTextColorOfBackgroundColor(theme.statusBarColor.value)) // テキスト色
        // The clock is a fixed string, drawn only so the status bar looks populated.
        Text(
            "13:20",
            Modifier.padding(horizontal = 16.dp),
            color = textColor,
            style = TextStyle(
                color = textColor,
                fontSize = 12.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                lineHeight = TPComposeUtil.calcLineHeight(12.sp * fontScale),
            ),
        )
    }
    // タイトルバー部分
    Row(
        modifier = Modifier.fillMaxWidth().background(theme.actionBarColor.toColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The toolbar gets a minimal state: one account, empty title texts, and unread count,
        // account icon and reload button all hidden. Its callbacks do nothing, so the preview
        // cannot change anything. Only themeName carries the previewed theme.
        AppTitleToolbar(
            uiState = AppTitleToolbarUIState(
                showTitleMainConfig = true,
                accountCount = 1,
                titleMainConfig = "",
                titleText = "",
                subTitleText = "",
                themeName = theme,
                unreadCount = 0,
                showUnreadCount = false,
                showAccountIcon = false,
                showReloadButton = false,
                screenName = "",
            ),
            onTitleTextChanged = { /* do nothing */ },
            onRefreshClicked = { /* do nothing */ },
            onAccountSelected = { /* do nothing */ },
        )
    }
    // タブ部分
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .background(theme.tabColor.toColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This uses the same contrast rule as the status bar, but against the tab color, so the
        // centered tab label matches the tab background.
        val textColor = Color(SharedResourceUtil.getTextColorOfBackgroundColor(theme.tabColor.value)) // テキスト色
        Text(
            stringResource(R.string.theme_timeline), Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            color = textColor,
            style = TextStyle(
                color = textColor,
                fontSize = 14.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                lineHeight = TPComposeUtil.calcLineHeight(14.sp * fontScale),
            ),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Builds four fixed posts. Each post calls Date() separately, so all of them carry the time of
 * this call. All three users pass the same InstanceName and "preview" key to
 * ColorLabel.getUserColor.
 */
internal fun createPreviewPosts(): List<UniversalPost> {
    val user1 = UniversalUser(
        "やまだたろう",
        "sampleuser",
        IconResOrUrl.IconUrl("https://avatar.example/sampleuser.jpg"),
        ColorLabel.getUserColor(InstanceName.bsky_social, "preview")
    )
    val user2 = UniversalUser(
        "ぞーぺん",
        "tortafen",
        IconResOrUrl.IconUrl("https://avatar.example/tortafen.png"),
        ColorLabel.getUserColor(InstanceName.bsky_social, "preview")
    )
    // Unlike the other two users, this handle includes a domain part after the @.
    val user3 = UniversalUser(
        "たろう",
        "sampleuser@social.example",
        IconResOrUrl.IconUrl("https://avatar.example/sampleuser_2.jpg"),
        ColorLabel.getUserColor(InstanceName.bsky_social, "preview")
    )
    // The posts cover distinct display cases. post1 is isMine. post2 is a plain post by another
    // user. post3 sets both hasReplyTo and hasReference. post4 sets hasReference with
    // referencedUser user2 and referenceSize 3, while its own author is user3.
    return listOf(
        UniversalPost(
            id = "post1",
            user = user1,
            text = "自分の投稿です。このデザインのプレビューです。\n実際の表示はこのようになります。",
            createdDate = Date(),
            isMine = true,
            hasReplyTo = false,
            isQuoted = false,
        ),
        UniversalPost(
            id = "post2",
            user = user2,
            text = "他人の投稿です。",
            createdDate = Date(),
            isMine = false,
            hasReplyTo = false,
            isQuoted = false,
        ),
        UniversalPost(
            id = "post3",
            user = user2,
            text = "@sampleuser 自分宛の返信です",
            createdDate = Date(),
            hasReplyTo = true,
            isMine = false,
            isQuoted = false,
            hasReference = true,
        ),
        UniversalPost(
            id = "post4",
            user = user3,
            text = "ハッシュタグを含む投稿です。ブーストされています。 #TortaFen",
            createdDate = Date(),
            isMine = false,
            hasReplyTo = false,
            isQuoted = false,
            referencedUser = user2,
            referenceSize = 3,
            hasReference = true,
        ),
    )
}
