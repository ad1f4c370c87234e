package com.fennoria.publish_mky.cmp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.ComposePublishUIConfig
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.domain.Draft
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.picker.MediaPickerFactory
import com.fennoria.publish_common.picker.ensurePermission
import com.fennoria.publish_common.util.VideoUtil
import com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter
import di.KoinComponent
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import strings.PublishStrings

// Part of the MisskeyPublishViewModel class: the image, visibility, media, draft and
// video-selection handlers, plus the state copies they make. Members used here and
// declared in other parts:
// fun buildPostMetadata(): MisskeyPostMetadata
// val draftManager: MisskeyDraftManager
// val logger: MyLogger
// val publishAccountSelectDialogPresenter: PublishAccountSelectDialogPresenter
// fun emitSnackBarMessage(message: String)
// fun loadQuotePost(quoteId: String)
// fun loadReplyPost(statusId: String, flag: Boolean)
// suspend fun selectImagesInternal(picker: suspend (MediaPicker, Int) -> List<AttachedMedia>)
// class UiState
// val accountIdWIN: AccountIdWIN?
@OptIn(ExperimentalTime::class)
// The rest of this piece stands in MisskeyPublishViewModel.kt; post(onComplete) is another form of the post extension (MisskeyPublishViewModelPost.kt).
class MisskeyPublishViewModel : ViewModel(), KoinComponent {
    // === Post ===

    fun post(onComplete: () -> Unit) {
        viewModelScope.launch {
            postBlock(this@MisskeyPublishViewModel, onComplete)
        }
    }

}
