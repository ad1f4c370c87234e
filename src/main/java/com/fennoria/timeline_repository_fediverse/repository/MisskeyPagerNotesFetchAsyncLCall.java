/*
 * Holds no state; each invoke() returns the value of
 * MisskeyPagerNotesRepositoryDelegate$fetchAsync$2.sortMessage(), calling it anew every time.
 */
package com.fennoria.timeline_repository_fediverse.repository;

public final class MisskeyPagerNotesFetchAsyncLCall implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MisskeyPagerNotesRepositoryDelegate$fetchAsync$2.sortMessage();
    }
}
