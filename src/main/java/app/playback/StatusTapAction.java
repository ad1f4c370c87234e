/*
 * A no-argument action chosen by kind. Kind 0 passes the stored db.c_2 to the target callback and
 * returns vp.c0_2.a. Any other kind calls the status menu handler with the stored post and i1.r1_2
 * state and returns that handler's result.
 */
package app.playback;

import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class StatusTapAction implements kq.a_2 {
   public final int kind;
   public final Object target;
   public final Object argument;

   public StatusTapAction(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            ((kq.l_2)this.target).invoke((db.c_2)this.argument);
            return vp.c0_2.a;
         default:
            // In this case target holds the post and argument holds the state, the reverse of how
            // kind 0 uses them.
            FeedDefsFeedViewPost post = (FeedDefsFeedViewPost)this.target;
            i1.r1_2 state = (i1.r1_2)this.argument;
            return BsStatusTapMenuPresenterKt.onStatusMenuClick(post, state);
      }
   }
}
