/*
 * Wraps one deferred call, chosen by a kind number, as a no-argument kq.a_2. Kind 0 invokes the
 * target as a kq.a_2 and returns vp.c0_2.a. Kinds 1 to 9 cast the target to a fixed type and
 * delegate to a static method on that type's class. Every other kind reads a nullable string from
 * an r8.w_2 target and builds a tq.l_2 from it.
 */
package app.playback;

import com.fennoria.config_impl.compose2.ThemeConfigViewModel2;
import com.fennoria.core_compose.account_list.SimpleAccountListViewModel;
import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;
import com.fennoria.periodic_job_impl.TabAutoUpdater;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.ui_core.DBLoadState;

public final class ListenerActionThunk implements kq.a_2 {
   public final Object target;
   public final int kind;

   /**
    * The kind must match the type that invoke() casts the target to; a mismatch surfaces only as a
    * ClassCastException when invoke() runs.
    */
   public ListenerActionThunk(Object target, int kind) {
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
         return ThemeConfigViewModel2.resolveEdition((ThemeConfigViewModel2)this.target);
      case 2:
         return SimpleAccountListViewModel.ScreenListenerImpl.obtainLogger((SimpleAccountListViewModel.ScreenListenerImpl)this.target);
      case 3:
         return UniversalPostView2Kt.invokeZeroIntCallback((kq.l_2)this.target);
      case 4:
         return TabAutoUpdater.tabDataStoreParameters((TabAutoUpdater)this.target);
      case 5:
         return MkyTimelineScreenKt.searchConfigButtonHandler((MkyTimelineScreenListener)this.target);
      case 6:
         return MkyNoteTapMenuPresenterKt.clearShareFlag((i1.r1_2)this.target);
      case 7:
         return MstEmojiReactionMenuPresenter2.dismissReactionUsersAction((MstEmojiReactionMenuPresenter2)this.target);
      case 8:
         return BlueskyPublishScreenKt.showMoreOptionsClick((BlueskyPublishViewModel)this.target);
      case 9:
         return DBLoadState.buildNotYetMessage((DBLoadState)this.target);
      // Reached by kind 10 and above, and by negative kinds.
      default:
         String pattern = ((r8.w_2)this.target).e;
         // A null field e yields null rather than an object. A non-null string is passed with the
         // tq.n_2.IGNORE_CASE flag, so kind 10 on a target whose e is null returns null.
         return pattern != null ? new tq.l_2(pattern, tq.n_2.IGNORE_CASE) : null;
      }
   }
}
