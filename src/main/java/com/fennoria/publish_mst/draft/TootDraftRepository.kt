/*
 * Supplies the draft repository bound to the Toot draft type, which TootDraftPresenter uses.
 */
package com.fennoria.publish_mst.draft

import com.fennoria.publish_common.draft.DraftRepository
import com.fennoria.publish_common.draft.DraftType

class TootDraftRepository : DraftRepository(DraftType.Toot)
