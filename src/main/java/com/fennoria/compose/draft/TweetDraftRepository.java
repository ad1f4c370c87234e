/*
 * Fixes the DraftRepository constructor key so instances use TweetDraftsJsonArray.
 */
package com.fennoria.compose.draft;

public final class TweetDraftRepository extends DraftRepository {
    public TweetDraftRepository() {
        super("TweetDraftsJsonArray");
    }
}
