/*
 * Renders one fixed sample note through MkyPostItem so a settings screen can preview the Misskey
 * action row with the chosen theme and reaction-button flag. The UiState is remembered and rebuilt
 * only when one of the three parameters changes. The sample user and note are not remembered, so
 * they are rebuilt on every recomposition.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.CheckReadRenoteResult
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerDummyImpl
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import misskey4j.entity.User
import kotlinx.datetime.Clock

@Composable
fun MisskeyTimelineActionSettingsPreviewContent(theme: Theme, showReactionButton: Boolean, actionButtonSizePercent: Float) {
    // actionButtonSizePercent is only a recomposition key for the preview state
    val uiState = remember(theme, showReactionButton, actionButtonSizePercent) {
        // The state is only read through uiState.value below and never written here.
        mutableStateOf(
            MkyTimelineViewModel.UiState(
                uiConfig = ComposeUIConfig(
                    theme = theme,
                    showMisskeyActionButtons = showReactionButton,
                ),
            )
        )
    }
    val previewUser = User().also {
        it.id = "preview-user-id"
        it.name = "Misskey User"
        it.avatarUrl = "https://files.example/avatars/preview-user.jpg"
        // A null host marks the author as a local user of the instance.
        it.host = null
    }
    val previewNote = Note().also {
        it.id = "preview-note-id"
        it.user = previewUser
        it.userId = "preview-user-id"
        it.text = "This is a preview of a Misskey note."
        // Takes the current instant, so the note's timestamp is refreshed each time previewNote is
        // rebuilt.
        it.createdAt = Clock.System.now().toString()
        it.repliesCount = 3
        it.renoteCount = 5
        it.visibility = "public"
        it.localOnly = false
        it.emojis = emptyList()
    }
    // Arguments are positional, so their order must follow MkyPostItem's parameter list; a new
    // dummy listener instance is created on every recomposition.
    MkyPostItem(
        previewNote,
        uiState.value,
        PaneType.MKY_HOME_TIMELINE,
        false,
        0,
        AccountId.DEFAULT,
        InstanceName("misskey.io"),
        false,
        CheckReadRenoteResult.Show,
        MkyTimelineScreenListenerDummyImpl(),
        ListData.ReadStatus.Read,
    )
}
