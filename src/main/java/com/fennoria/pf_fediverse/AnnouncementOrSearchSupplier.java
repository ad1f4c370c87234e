/*
 * Defers work on a captured list until invoked. Kind 0 passes the list to the announcement
 * presenter's handleDeletedAnnouncementOrDownload step, and any other kind passes it to
 * SearchAroundNotesRepository2.handleNotes. The list is stored as the reference given.
 */
package com.fennoria.pf_fediverse;

import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2;

import functions.NoArgFunction;

import java.util.List;

public final class AnnouncementOrSearchSupplier implements NoArgFunction {
   public final int kind;
   public final List items;

   public AnnouncementOrSearchSupplier(int kind, List items) {
      this.kind = kind;
      this.items = items;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            return MastodonServerAnnouncementPresenter.handleDeletedAnnouncementOrDownload$lambda$0(items);
         default:
            return SearchAroundNotesRepository2.handleNotes(items);
      }
   }
}
