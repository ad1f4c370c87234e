/*
 * Lets the user choose whose posts to search around a given post. The presenter keeps the post and
 * view model in a nullable state flow, and its composable handler shows the selection dialog while
 * that state is set and clears it on dismiss. The dialog asks SearchAroundPostsPresenter2 for the
 * post's candidate users and lists each one as a row. Choosing a row builds search parameters for
 * that user and post, starts the search on the view model, and closes the dialog.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaWideDialog
import resources.Res.string as CommonStrings
import resources.searchAroundPosts
import resources.avatar
import resources.select
import org.jetbrains.compose.resources.stringResource
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * Bluesky前後の投稿検索ダイアログのプレゼンター
 */
class BsSearchAroundPostsDialogPresenter {
    
    /**
     * Null hides the dialog; a second show request replaces the first target.
     */
    private val _dialogState = MutableStateFlow<SearchAroundPostsDialogState?>(null)
    
    /**
     * 前後の投稿検索ダイアログの表示を依頼
     */
    fun showSearchAroundPostsDialog(status: FeedDefsFeedViewPost, viewModel: BsTimelineViewModel) {
        _dialogState.value = SearchAroundPostsDialogState(status, viewModel)
    }
    
    /**
     * ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }
    
    /**
     * Composable内で前後の投稿検索ダイアログの状態を処理
     */
    @Composable
    fun HandleBsSearchAroundPostsDialog() {
        val dialogState = _dialogState.collectAsState()
        
        dialogState.value?.let { state ->
            BsSearchAroundPostsUserSelectionDialog(
                post = state.status,
                model = state.viewModel,
                onDismiss = { dismissDialog() }
            )
        }
    }
}

@Composable
fun BsSearchAroundPostsUserSelectionDialog(
    post: FeedDefsFeedViewPost,
    model: BsTimelineViewModel,
    onDismiss: () -> Unit
) {
    // The helper is built from the view model's logger, and its target.users supplies every row of
    // the list below.
    val presenter = SearchAroundPostsPresenter2(model.logger)
    val target = presenter.gatherAroundSearchTarget(post)
    
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        {
            Text(text = stringResource(CommonStrings.searchAroundPosts))
        },
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onClick = onDismiss,
            )
        },
        false,
    ) {
        // If the users list is empty, the body stays blank, and only the footer button or a
        // dismiss request closes the dialog.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every row's select uses the same post.post with its own user, so the parameters
            // differ only by user; the search starts before the dialog is dismissed.
            items(target.users) { user ->
                BsSearchUserItem(
                    basic = user,
                    onClick = {
                        val params = presenter.createSearchParams(user, post.post)
                        model.startSearchAroundPosts(params)
                        onDismiss()
                    }
                )
            }
        }
    }
}

@Composable
private fun BsSearchUserItem(
    basic: ActorDefsProfileViewBasic,
    onClick: () -> Unit
) {
    // Each row holds a 40dp avatar, a column with the names that takes the leftover width, and a
    // select button at the end.
    androidx.compose.foundation.layout.Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clipIfUseRoundedThumbnail comes from TPComposeUtil2 and is applied through with, so
        // whether the avatar is clipped depends on that helper.
        AsyncImage(
            model = basic.avatar,
            contentDescription = stringResource(CommonStrings.avatar),
            modifier = with(TPComposeUtil2) { Modifier.size(40.dp).clipIfUseRoundedThumbnail() },
        )
        Spacer(modifier = Modifier.width(12.dp))
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.weight(1f)
        ) {
            // A null or empty display name falls back to the handle. For example, displayName ""
            // shows the raw handle in bold, and the line below shows it again through
            // handleWithoutDefaultDomain.
            Text(
                text = basic.displayName?.takeIf { it.isNotEmpty() } ?: basic.handle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = "@${basic.handleWithoutDefaultDomain}",
                fontSize = 14.sp,
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        androidx.compose.material3.TextButton(
            onClick = onClick
        ) {
            Text(text = stringResource(CommonStrings.select))
        }
    }
}
