/*
 * Adds one lazy entry per element of items to the given scope. TimelineItemType supplies the
 * content types, and TimelineItemRow draws each row from the list, the load state, the key
 * provider, and the refresh and load-more callbacks.
 */
package app.playback;

import java.util.ArrayList;

public final class TimelineItemsContent implements kq.l_2 {
   public final ArrayList items;
   public final db.v0_2 loadState;
   public final ya.f_2 keyProvider;
   public final kq.l_2 onRefresh;
   public final kq.l_2 onLoadMore;

   public TimelineItemsContent(ArrayList items, db.v0_2 loadState, ya.f_2 keyProvider, kq.l_2 onRefresh, kq.l_2 onLoadMore) {
      this.items = items;
      this.loadState = loadState;
      this.keyProvider = keyProvider;
      this.onRefresh = onRefresh;
      this.onLoadMore = onLoadMore;
   }

   @Override
   public final Object invoke(Object o) {
      e0.b0_2 scope = (e0.b0_2)o;
      scope.getClass();
      ArrayList list = this.items;
      int count = list.size();
      TimelineItemType contentType = new TimelineItemType(list);
      // count is taken from the list at call time, and both helpers share that same list instance.
      scope.f(count, (kq.l_2)null, contentType, new s1.j_2(802480018, new TimelineItemRow(list, loadState, keyProvider, onRefresh, onLoadMore), true));
      return vp.c0_2.a;
   }
}
