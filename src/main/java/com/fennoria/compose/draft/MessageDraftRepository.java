/*
 * Fixes the DraftRepository constructor key so instances use DMDraftsJsonArray.
 */
package com.fennoria.compose.draft;

public final class MessageDraftRepository extends DraftRepository {
    public MessageDraftRepository() {
        super("DMDraftsJsonArray");
    }
}
