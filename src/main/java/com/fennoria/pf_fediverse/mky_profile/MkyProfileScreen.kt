package com.fennoria.pf_fediverse.mky_profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain_fediverse.getScreenNameWithHost
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.follow
import resources.followers
import resources.following
import resources.label
import resources.media
import resources.posts
import resources.unfollow

// 14sp のラベル文字列を表示するコンテンツ
internal val labelContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.label), fontSize = 14.sp)
}

/**
 * The Misskey profile pane: banner, icon, names, bio, counts and the action buttons. Taps go to
 * the view model, whose effects reach [listener] through [MkyProfileScreenEffectCollector]; the
 * mention, message and name taps go to the listener directly.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MkyProfileScreen(model: MkyProfileViewModel, listener: MkyProfileScreenListener) {
    LaunchedEffect(Unit) {
        model.effect.collect(MkyProfileScreenEffectCollector<Unit>(listener))
    }
    // The view model's dialogs: the user menu ("…") and those that it and the follow button open.
    model.userOtherMenuPresenter.HandleUserMenuDialog()
    model.userOtherMenuPresenter.HandleCopyDialog()
    model.listMemberPresenter2.HandleListMemberDialog()
    model.muteUserPresenter.HandleMuteUserDialog(model.pagerFragmentViewModel) { model.onMuteStatusChanged() }
    model.followUnfollowPresenter.HandleFollowUnfollowDialog(model.pagerFragmentViewModel) { model.onFollowStatusChanged() }
    model.blockUserPresenter.HandleBlockUserDialog(model.pagerFragmentViewModel) { model.onBlockStatusChanged() }
    model.multiAccountRelationManagerPresenter.HandleMultiAccountRelationManagerDialog()
    val uiState by model.uiState.collectAsState()
    val isRefreshing by model.isRefreshing.collectAsState()
    val user = uiState.profile
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        if (uiState.isLoading || isRefreshing) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        if (user == null) {
            uiState.error?.let { Text(text = it, modifier = Modifier.padding(16.dp)) }
            return@Column
        }
        user.bannerUrl?.let { banner ->
            AsyncImage(
                model = banner,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().height(120.dp).clickable { model.navigateToImageViewer(banner) },
            )
        }
        Row(modifier = Modifier.padding(8.dp)) {
            AsyncImage(
                model = user.avatarUrl,
                contentDescription = null,
                modifier = Modifier.size(64.dp).clip(CircleShape)
                    .clickable { user.avatarUrl?.let { model.navigateToImageViewer(it) } },
            )
            Column(modifier = Modifier.padding(start = 8.dp)) {
                Text(text = user.name ?: user.username, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                val screenName = user.getScreenNameWithHost()
                Text(text = "@$screenName", modifier = Modifier.clickable { listener.onClickScreenName(screenName) })
            }
        }
        user.description?.let { bio ->
            Text(
                text = bio,
                modifier = Modifier.padding(8.dp).combinedClickable(onClick = {}, onLongClick = { listener.onLongClickBio(bio) }),
            )
        }
        Row(modifier = Modifier.padding(horizontal = 8.dp)) {
            profileCount(stringResource(Res.string.posts), user.notesCount) { model.navigateToUserTimeline() }
            profileCount(stringResource(Res.string.following), user.followingCount) { model.navigateToFollowing() }
            profileCount(stringResource(Res.string.followers), user.followersCount) { model.navigateToFollowers() }
        }
        Row(modifier = Modifier.padding(8.dp)) {
            if (uiState.isMe) {
                profileButton("プロフィール編集", false) { model.navigateToProfileEdit() }
            } else {
                profileButton("@", false) { listener.onClickSendMention(user.toUserWrap) }
                profileButton("DM", false) { listener.onClickSendDm(user.toUserWrap) }
                val following = uiState.relationship?.isFollowing == true
                profileButton(stringResource(if (following) Res.string.unfollow else Res.string.follow), !following) {
                    model.toggleFollow()
                }
                profileButton("…", false) { model.showUserMenu() }
            }
            profileButton(stringResource(Res.string.media), false) { model.navigateToMediaUserTimeline() }
        }
    }
}

@Composable
private fun profileCount(caption: String, count: Long?, onClick: () -> Unit) {
    Text(
        text = "${count ?: 0} $caption",
        fontSize = 14.sp,
        modifier = Modifier.padding(end = 12.dp).clickable(onClick = onClick),
    )
}

@Composable
private fun profileButton(text: String, highlighted: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
        colors = if (highlighted) ButtonDefaults.buttonColors() else ButtonDefaults.outlinedButtonColors(),
        modifier = Modifier.padding(horizontal = 2.dp),
    ) {
        Text(text = text, fontSize = 14.sp, fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal)
    }
}
