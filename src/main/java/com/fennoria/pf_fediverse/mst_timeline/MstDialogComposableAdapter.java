/*
 * Adapts a composable call taking a composer and a boxed changed-flags Integer to one of two
 * static composables, chosen by kind. Kind 0 passes a String target to the timeline screen's
 * logCompositions, and any other kind passes a Theme target to the sequence dialog's loading
 * content. The stored index goes through as is.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;

import kq.Function2;

public final class MstDialogComposableAdapter implements Function2 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object target;

    public final int index;

@Override
public final Object invoke(final Object composerArg, final Object changedArg) {
  final int changed = ((Integer) changedArg).intValue();
  switch (kind) {
    case 0: {
      final String target = (String) this.target;
      final Composer composer = (Composer) composerArg;
      return MstTimelineScreenKt.logCompositions(target, this.index, composer, changed);
    }
    // Any kind other than 0 takes this branch, so target must be a Theme here or the cast throws.
    case 1: default: {
      final Theme theme = (Theme) this.target;
      final Composer composer = (Composer) composerArg;
      return PublishSequenceDialogKt.loadingContentComposable(theme, this.index, composer, changed);
    }
  }
}

public MstDialogComposableAdapter(final int index, final int kind, final Object target) {

    this.kind = kind;
    this.target = target;
    this.index = index;
}
}
