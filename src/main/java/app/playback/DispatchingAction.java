/*
 * Runs one of four stored calls with no argument, selected by kind. Kind 0 hands the stored
 * db.o0_2 to a callback, 1 reports a URL traffic click, 2 opens a Uri with a string, and any other
 * kind triggers the Bluesky publish action. Target and argument hold the receiver and the
 * parameter, and their types must match the kind or the casts throw.
 */
package app.playback;

import android.net.Uri;

import com.fennoria.android_core.traffic_stats.UrlTraffic;
import com.fennoria.android_main.presenter.ShowTrafficInfoPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

public final class DispatchingAction implements kq.a_2 {
   public final int kind;
   public final Object target;
   public final Object argument;

   public DispatchingAction(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            ((kq.l_2)this.target).invoke((db.o0_2)this.argument);
            // Returns vp.c0_2.a, not the callback's own result.
            return vp.c0_2.a;
         case 1:
            return ShowTrafficInfoPresenter.onUrlTrafficClick((ShowTrafficInfoPresenter)this.target, (UrlTraffic)this.argument);
         case 2:
            return MkyTimelineFragment2.onOpenUri((Uri)this.target, (String)this.argument);
         default:
            BlueskyPublishViewModel viewModel = (BlueskyPublishViewModel)this.target;
            kq.a_2 callback = (kq.a_2)this.argument;
            return BlueskyPublishScreenKt.onPublishAction(viewModel, callback);
      }
   }
}
