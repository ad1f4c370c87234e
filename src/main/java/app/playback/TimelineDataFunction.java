/*
 * Takes one argument and acts by kind. Kind 0 stores a db.c_2 into the u holder of the target
 * state. Any other kind forwards a post to the timeline view model's post action and returns that
 * action's result.
 */
package app.playback;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import i1.h3_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class TimelineDataFunction implements kq.l_2 {
   public final int kind;
   public final Object target;

   public TimelineDataFunction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0:
            ((h3_2)((xa.d_2)this.target).u).setValue((db.c_2)value);
            return vp.c0_2.a;
         default:
            return BsTimelineScreenKt.onPostAction((BsTimelineViewModel)this.target, (FeedDefsFeedViewPost)value);
      }
   }
}
