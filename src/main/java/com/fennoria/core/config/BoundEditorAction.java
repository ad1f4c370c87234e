/*
 * Packs four one-argument callbacks into one class. The kind fixed at construction picks a branch,
 * and that branch casts the stored target and the argument to the types it needs. Kinds 0 to 2
 * pass both to a static function and return its result. Any other kind emits a value built from a
 * DragScope and then ends that scope.
 */
package com.fennoria.core.config;

import com.google.android.gms.internal.ads.rt0;
import com.fennoria.common.config.PrefUtil2;
import com.fennoria.domain.ThemeName;
import com.fennoria.login_bluesky.BlueskyLoginScreenKt;
import com.fennoria.login_bluesky.BlueskyLoginViewModel;
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogScreenKt;
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogViewModel;

import runtime.Emitter;

import input.DragScope;

import kotlin.Unit;

// Applies one of several actions bound to a captured target; kind selects which one.
public final class BoundEditorAction
    implements function.OneArgFunction {
  public final int kind;

  public final Object target;

  public BoundEditorAction(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0:
        return ThemeConfig.createDarkThemeEdit((ThemeName) this.target, (PrefUtil2.Editor) arg);
      case 1:
        return BlueskyLoginScreenKt
            .clickUrl((BlueskyLoginViewModel.Listener) this.target, (String) arg);
      case 2:
        return MkyClipEditDialogScreenKt
            .onClipDescriptionChanged((MkyClipEditDialogViewModel) this.target, (String) arg);
      // Any kind other than 0, 1 or 2 lands here, so target must be an Emitter and arg a
      // DragScope, or the casts throw ClassCastException.
      default:
        Emitter emitter = (Emitter) this.target;
        DragScope dragScope = (DragScope) arg;
        emitter.emit(rt0.g(dragScope, false));
        dragScope.end();
        return Unit.INSTANCE;
    }
  }
}
