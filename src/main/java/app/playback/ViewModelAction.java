/*
 * Takes one argument and acts by kind. Kind 0 ignores it and calls the callback with ya.c_2.NONE,
 * 1 forwards a Boolean to the login listener, 2 forwards a clicked post to the timeline listener,
 * and 3 forwards an index to the publish view model. Any other kind checks a name against
 * source.b().
 */
package app.playback;

import com.fennoria.login_fediverse.misskey.MisskeyLoginScreenKt;
import com.fennoria.login_fediverse.misskey.MisskeyLoginViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class ViewModelAction implements kq.l_2 {
   public final int kind;
   public final Object target;

   public ViewModelAction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0:
            kq.l_2 callback = (kq.l_2)this.target;
            f2.d_2 offset = (f2.d_2)value;
            callback.invoke(ya.c_2.NONE);
            return vp.c0_2.a;
         case 1:
            return MisskeyLoginScreenKt.onCheckedChange((MisskeyLoginViewModel.Listener)this.target, (Boolean)value);
         case 2:
            return BsTimelineScreenKt.onPostClick((BsTimelineScreenListener)this.target, (FeedDefsFeedViewPost)value);
         case 3:
            return BlueskyPublishScreenKt.onIndexSelected((BlueskyPublishViewModel)this.target, (Integer)value);
         default:
            r8.w_2 source = (r8.w_2)this.target;
            String name = (String)value;
            name.getClass();
            // XOR with true negates the contains result, so the answer is true only when the name
            // is absent. A null name throws at getClass above.
            return source.b().contains(name) ^ true;
      }
   }
}
