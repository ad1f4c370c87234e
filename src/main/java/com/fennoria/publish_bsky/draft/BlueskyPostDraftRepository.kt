package com.fennoria.publish_bsky.draft

import com.fennoria.publish_common.draft.DraftRepository
import com.fennoria.publish_common.draft.DraftType

/**
 * Blueskyの下書きアクセスクラス
 */
class BlueskyPostDraftRepository : DraftRepository(DraftType.BlueskyPost)
