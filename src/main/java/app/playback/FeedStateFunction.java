/*
 * Takes one argument and acts by kind. Kind 0 stores a db.o0_2 into the w holder of a state
 * object, kind 1 forwards a selected post to the timeline view model, and any other kind fills
 * missing link styles in a text range. The last case returns either the range it was given or a
 * copy whose link carries the stored styles.
 */
package app.playback;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import i1.h3_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class FeedStateFunction implements kq.l_2 {
   public final int kind;
   public final Object target;

   public FeedStateFunction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.kind) {
         case 0:
            ((h3_2)((xa.d_2)this.target).w).setValue((db.o0_2)value);
            return vp.c0_2.a;
         case 1:
            return BsTimelineScreenKt.onPostSelected((BsTimelineViewModel)this.target, (FeedDefsFeedViewPost)value);
         default:
            k3.s1_2 styles = (k3.s1_2)this.target;
            k3.b_2.d_2 range = (k3.b_2.d_2)value;
            // range.a must hold a k3.b_2.a_2, or this cast throws.
            k3.b_2.a_2 annotation = (k3.b_2.a_2)range.a;
            // Apply the given styles to links that have none of their own
            if (annotation instanceof k3.j_2.b_2) {
               k3.j_2.b_2 urlLink = (k3.j_2.b_2)annotation;
               if (urlLink.b == null) {
                  // Returns at once, so a URL link with no styles never reaches the clickable-link
                  // check below. A URL link that already has styles falls through.
                  return k3.b_2.d_2.a(range, k3.j_2.b_2.c(urlLink, styles), 0, 14);
               }
            }

            if (annotation instanceof k3.j_2.a_2) {
               k3.j_2.a_2 clickableLink = (k3.j_2.a_2)annotation;
               if (clickableLink.b == null) {
                  // The copy is kept in range and returned below, unlike the early return for URL
                  // links.
                  range = k3.b_2.d_2.a(range, k3.j_2.a_2.c(clickableLink, styles), 0, 14);
               }
            }

            return range;
      }
   }
}
