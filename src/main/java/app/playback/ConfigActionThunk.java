/*
 * Bundles one deferred call into a no-argument kq.a_2. The constructor stores a target object and
 * a kind number, and invoke() picks the call by kind. Kind 0 runs the target as a kq.a_2 itself
 * and yields vp.c0_2.a. Kinds 1 to 7, and the default, cast the target to one fixed type and
 * return whatever a static method on that type's class produces.
 */
package app.playback;

import com.fennoria.config_impl.compose2.ThemeConfigViewModel2;
import com.fennoria.config_impl.ui.NotificationSettingsFragment;
import com.fennoria.core_compose.SimpleMessageDialogPresenter;
import com.fennoria.pf_bsky.profile.BsProfileFragment;
import com.fennoria.pf_core.StatusListOperationDelegate;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.ui_core.DBLoadState;

import java.util.ArrayList;

public final class ConfigActionThunk implements kq.a_2 {
   public final Object target;
   /**
    * Selects the branch in invoke(). The constructor checks nothing, so a target whose type does
    * not match its kind fails only later, with a ClassCastException inside invoke().
    */
   public final int kind;

   public ConfigActionThunk(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch(kind) {
      case 0:
         ((kq.a_2)this.target).invoke();
         return vp.c0_2.a;
      case 1:
         return ThemeConfigViewModel2.createThemePreferenceRepository((ThemeConfigViewModel2)this.target);
      case 2:
         return NotificationSettingsFragment.formatRingtoneTitleLog((String)this.target);
      case 3:
         return SimpleMessageDialogPresenter.onDialogDismiss((SimpleMessageDialogPresenter)this.target);
      case 4:
         return BsProfileFragment.collectFlowsOnViewCreated((BsProfileFragment)this.target);
      case 5:
         return StatusListOperationDelegate.getRemoveItemMessage((ArrayList)this.target);
      case 6:
         return MkyNoteTapMenuPresenterKt.setShareFlagTrue((i1.r1_2)this.target);
      case 7:
         return BlueskyPublishScreenKt.showAccountSelectorClick((BlueskyPublishViewModel)this.target);
      // Every kind outside 0 to 7 lands here, so 8, 42 or -1 all treat the target as a
      // DBLoadState.
      default:
         return DBLoadState.buildRunningMessage((DBLoadState)this.target);
      }
   }
}
