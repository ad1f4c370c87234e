/*
 * Adds one lazy list entry per element of items to the given scope. PagedItemType supplies the
 * content types, and PagedItemRow draws each row from the list, the db.c_2 data, the config and
 * both callbacks.
 */
package app.playback;

import java.util.List;

public final class PagedListSlot implements kq.l_2 {
   public final List items;
   public final db.c_2 data;
   public final ya.f_2 config;
   public final kq.l_2 onSelect;
   public final kq.l_2 onAction;

   public PagedListSlot(List items, db.c_2 data, ya.f_2 config, kq.l_2 onSelect, kq.l_2 onAction) {
      this.items = items;
      this.data = data;
      this.config = config;
      this.onSelect = onSelect;
      this.onAction = onAction;
   }

   @Override
   public final Object invoke(Object o) {
      e0.b0_2 scope = (e0.b0_2)o;
      scope.getClass();
      List list = this.items;
      int count = list.size();
      PagedItemType contentType = new PagedItemType(list);
      // count equals list.size() at the time of this call, and the same list goes to both helpers.
      scope.f(count, (kq.l_2)null, contentType, new s1.j_2(802480018, new PagedItemRow(list, data, config, onSelect, onAction), true));
      return vp.c0_2.a;
   }
}
