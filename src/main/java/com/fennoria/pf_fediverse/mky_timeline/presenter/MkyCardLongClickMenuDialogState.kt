package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.domain_fediverse.MkyUrlMetadata
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel

/** カード長押しメニュー Dialog の状態 */
data class MkyCardLongClickMenuDialogState(
    val metadata: MkyUrlMetadata,
    val viewModel: MkyTimelineViewModel,
    val onPreviewImage: (imageUrl: String, linkUrl: String?) -> Unit,
)
