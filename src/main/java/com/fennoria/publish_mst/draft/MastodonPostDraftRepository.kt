/*
 * Binds the shared draft repository to the Toot draft type.
 */
package com.fennoria.publish_mst.draft

import com.fennoria.publish_common.draft.DraftRepository
import com.fennoria.publish_common.draft.DraftType

class MastodonPostDraftRepository:DraftRepository(DraftType.Toot)
