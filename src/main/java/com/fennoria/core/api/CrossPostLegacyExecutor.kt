/*
 * Publishes a draft, flagging automatic retries, and returns its Uuid.
 */
package com.fennoria.core.api

import com.fennoria.domain.Draft
import kotlin.uuid.Uuid

interface CrossPostLegacyExecutor {
    fun publishDraft(draft: Draft, fromAutoRetry: Boolean): Uuid
}
