/*
 * Defers one of eight calls as a no-argument kq.a_2 picked by kind. Kind 0 runs the target as a
 * kq.a_2 and returns vp.c0_2.a. Kinds 1 to 6 cast the target and delegate to a static method. The
 * default reads an array from a vp.i_2 held by a vr.u1_2 target and passes both to f2.b_2.g.
 */
package app.playback;

import com.fennoria.config_impl.ui.ImageViewerSettingsFragment;
import com.fennoria.core_compose.AccountColorEditPresenter;
import com.fennoria.core_compose.SearchAreaKt;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.periodic_job_impl.MessageTabUpdater;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

public final class TimelineActionThunk implements kq.a_2 {
   public final Object target;
   public final int kind;

   /**
    * The kind decides which cast invoke() applies to target, so a wrong pairing is found only when
    * invoke() runs.
    */
   public TimelineActionThunk(Object target, int kind) {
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
         return ImageViewerSettingsFragment.popBackStack((ImageViewerSettingsFragment)this.target);
      case 2:
         return AccountColorEditPresenter.describeMissingAccount((AccountIdWIN)this.target);
      case 3:
         return SearchAreaKt.toggleRevealState((i1.r1_2)this.target);
      case 4:
         return MessageTabUpdater.mainAccountIdOf((MessageTabUpdater)this.target);
      case 5:
         return MkyTimelineFragment2.describeShowMkyUserLongClickMenu((MkyTimelineViewModel.Effect.ShowMkyUserLongClickMenu)this.target);
      case 6:
         return BlueskyPublishScreenKt.addVersionInfoAction((BlueskyPublishViewModel)this.target);
      // Kind 7 and above, and negative kinds, all expect a vr.u1_2 target.
      default:
         vp.i_2 lazyArray = (vp.i_2)((vr.u1_2)this.target).j;
         // The array is fetched with getValue() on each invoke and must be a tr.e_2[], or the cast
         // throws ClassCastException.
         return f2.b_2.g((vr.u1_2)this.target, (tr.e_2[])lazyArray.getValue());
      }
   }
}
