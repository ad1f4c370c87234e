package com.fennoria.publish_mky.cmp

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import com.fennoria.core.config.ComposePublishUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPEmoji
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.model.AttachedMedia
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import misskey4j.entity.Note as MkyNote
import org.koin.core.component.KoinComponent
import androidx.compose.ui.text.AnnotatedString as TextValue

/**
 * The constructor parameters and account lookups that feed the initial state are supplied through
 * Koin.
 */
@Suppress("LongParameterList")
// The rest of this piece stands in MisskeyPublishViewModel.kt; this first state, read from an account and channel that the class does not hold, is another form of its _uiState.
class MisskeyPublishViewModel(
) : ViewModel(),
    KoinComponent {
    /**
     * The initial state copies the account's colour and icon when an account is present. localOnly
     * starts true unless the account's default timelines are known to include local, so a null
     * account or a null flag both give true.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            accountColor = account?.accountColor,
            accountAcct = null,
            accountIconUrl = account?.iconUrlHttps,
            maxLength = 3000,
            channelId = channelId,
            attachedMedias = emptyList(),
            showReplyArea = true,
            localOnly = account?.includesLocalInDefaultTimelines != true,
        ),
    )
}
