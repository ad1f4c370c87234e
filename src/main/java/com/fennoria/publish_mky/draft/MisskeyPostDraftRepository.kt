/*
 * Draft repository for Misskey posts, fixed to the Note draft type.
 */
package com.fennoria.publish_mky.draft

import com.fennoria.publish_common.draft.DraftRepository
import com.fennoria.publish_common.draft.DraftType

internal class MisskeyPostDraftRepository: DraftRepository(DraftType.Note)
