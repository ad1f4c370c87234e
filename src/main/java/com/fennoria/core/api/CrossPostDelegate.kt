/*
 * Abstracts the cross-posting steps: building a preview post, looking up an instance's character
 * limit, and preparing a draft for an account. It also renders a draft's options in Compose and
 * publishes a request while reporting progress.
 */
package com.fennoria.core.api

import androidx.compose.runtime.Composable
import com.fennoria.core.api.crosspost.CrossPostRequest
import com.fennoria.core.api.crosspost.CrossPostResult
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.core.universal_post.PreviewPostInterface
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.Draft
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPAccount

interface CrossPostDelegate {
    suspend fun createPreviewPost(
        text: String,
        contentWarning: String,
        attachedMedia: List<AttachedMediaInterface>,
        account: TPAccount,
        onCancel: () -> Unit,
    ): PreviewPostInterface
    suspend fun getMaxCharacterLimit(targetActionsInstanceName: InstanceName): Int
    fun initializeDraftForAccount(newDraft: Draft, editMainAccount: TPAccount?)

    @Composable
    fun DraftOptionDetails(draft: Draft, onEdit: () -> Unit)

    /**
     * Progress goes to postUIListener while the call runs, and the final outcome comes back as the
     * returned CrossPostResult.
     */
    suspend fun publish(
        request: CrossPostRequest,
        postUIListener: PostProgressListener
    ): CrossPostResult
}
