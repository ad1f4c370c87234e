/*
 * Holds a kq.a_2 and a kind. For kind 0, invoke() runs that action and returns vp.c0_2.a. For any
 * other kind, it passes the action to MkyCopySelectionDialogKt.invokeOnDismiss and returns that
 * result.
 */
package app.playback;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyCopySelectionDialogKt;

public final class CopySelectionThunk implements kq.a_2 {
   public final kq.a_2 action;
   public final int kind;

   public CopySelectionThunk(int kind, kq.a_2 action) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      switch(kind) {
      case 0:
         action.invoke();
         return vp.c0_2.a;
      default:
         return MkyCopySelectionDialogKt.invokeOnDismiss(action);
      }
   }
}
