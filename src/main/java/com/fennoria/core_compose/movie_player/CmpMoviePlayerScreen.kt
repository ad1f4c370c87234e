/*
 * Shows a full-screen video player: a black box padded clear of the system bars, with the video
 * filling it and a close button and one-line title laid over the top. VideoPlayerView keeps one
 * ScrollController per URL and hands it to VideoPlayerHost, or shows an error message when the URL
 * is blank. Pressing the close button logs a message and then calls the caller's callback. A
 * separate close-icon composable draws the same glyph from the app's own icon set.
 */
package com.fennoria.core_compose.movie_player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.TPConfig2
import videohost.VideoPlayerHost
import videoevent.DragEvent
import videocontrol.ScrollController
import com.fennoria.core_compose.getPainter
import com.fennoria.domain.TPIcons2

/**
 * CMP版動画プレイヤー画面
 *
 * @param data 動画プレイヤー表示に必要なデータ
 * @param onCloseButtonClick 閉じるボタンのクリック処理
 * @param modifier 修飾子
 */
@Composable
fun CmpMoviePlayerScreen(
    data: CmpMoviePlayerData,
    onCloseButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Children stack in order, so the video is drawn first and the top Column sits over it. The
    // system-bar padding comes before the black background, so the bar areas stay outside the
    // black fill. That padding also consumes those insets, so the Column's statusBarsPadding adds
    // no further space. Clicks on the backdrop are taken here with no ripple and are only logged.
    Box(
        modifier =
            modifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .fillMaxSize()
                .background(Color.Black)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // 動画プレイヤー画面の背景クリック処理
                    println("動画プレイヤー: 背景がクリックされました")
                },
    ) {
        // 動画再生エリア
        VideoPlayerView(
            url = data.url,
            modifier =
                Modifier
                    .fillMaxSize(),
        )

        // Overlay at the top: close + title
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(16.dp),
        ) {
            // 閉じるボタン
            IconButton(
                onClick = {
                    // 閉じるボタンの押下処理
                    println("動画プレイヤー: 閉じるボタンがクリックされました")
                    onCloseButtonClick()
                },
                modifier =
                    Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.5f)),
            ) {
                // The 48 dp button is clipped to a circle before its 50% black background is
                // drawn, so this white icon sits on a round, translucent disc.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
            // 動画タイトル
            Text(
                text = data.title,
                modifier =
                    Modifier
                        .padding(start = 16.dp),
                color = Color.White,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                maxLines = 1,
            )
        }
    }
}

/**
 * 動画プレイヤー表示
 *
 * @param url 動画URL
 * @param modifier 修飾子
 */
@Composable
fun VideoPlayerView(
    url: String,
    modifier: Modifier = Modifier,
) {
    // ScrollControllerを効率的に作り直さないようにrememberでラップ
    val videoScrollController =
        remember(url) {
            // This is built once per URL while this view stays in composition. The mute and repeat
            // settings are read at that moment, so later config changes don't reach an open
            // player.
            ScrollController(
                path = url,
                width = 842,
                initMute = TPConfig2.isMoviePlayerInitialMute,
                repeat = TPConfig2.isMoviePlayerRepeating,
            )
        }

    // The controller above is remembered before this check, so it is built even for a blank URL.
    // isBlank also counts a whitespace-only URL such as "  " as blank, so the message is shown in
    // place of the host.
    if (url.isBlank()) {
        // url空時の処理
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "動画URLが無効です",
                color = Color.White,
                fontSize = 14.sp,
            )
        }
    } else {
        // The same remembered controller is passed on every recomposition with the same URL, so
        // playback state survives recomposition.
        VideoPlayerHost(
            modifier = modifier,
            scrollController = videoScrollController,
            dragEvent = DragEvent(-1073741826, 4063226),
        )
    }
}

/**
 * Draws the close glyph from TPIcons2 through getPainter, tinted white and labelled "閉じる" for
 * accessibility. The vector icon in the screen's button has no such label.
 */
@Composable
fun drawCloseIcon() {
    val paneledIcon = TPIcons2.Close.getPainter()
    Icon(
        painter = paneledIcon,
        contentDescription = "閉じる",
        tint = Color.White,
    )
}
