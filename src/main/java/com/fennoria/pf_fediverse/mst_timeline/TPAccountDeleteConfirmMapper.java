/*
 * Maps a TPAccount argument to the result of the delete-confirm dialog's onAccountSelected; a
 * non-TPAccount argument throws on the cast.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import com.fennoria.domain.TPAccount;

import kq.Function1;

public final class TPAccountDeleteConfirmMapper implements Function1 {
@Override
public final Object invoke(final Object arg) {
      final var account = (TPAccount) arg;
      return MstTimelineViewModel$showDeleteConfirmDialog$1.onAccountSelected(account);
}
}
