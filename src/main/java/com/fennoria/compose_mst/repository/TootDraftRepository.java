/*
 * Fixes the DraftRepository constructor key so instances use TootDraftsJsonArray.
 */
package com.fennoria.compose_mst.repository;

import com.fennoria.compose.draft.DraftRepository;

public final class TootDraftRepository extends DraftRepository {
    public TootDraftRepository() {
        super("TootDraftsJsonArray");
    }
}
