/*
 * Adds one lazy list entry per element of items to the given scope. A ListItemType built from the
 * same list supplies the content types, and a ListItemRow draws each row with the shared data, the
 * config and both callbacks.
 */
package app.playback;

import java.util.ArrayList;

public final class ItemListSlot implements kq.l_2 {
   public final ArrayList items;
   public final db.o0_2 data;
   public final ya.f_2 config;
   public final kq.l_2 onSelect;
   public final kq.l_2 onLongPress;

   public ItemListSlot(ArrayList items, db.o0_2 data, ya.f_2 config, kq.l_2 onSelect, kq.l_2 onLongPress) {
      this.items = items;
      this.data = data;
      this.config = config;
      this.onSelect = onSelect;
      this.onLongPress = onLongPress;
   }

   @Override
   public final Object invoke(Object o) {
      e0.b0_2 scope = (e0.b0_2)o;
      scope.getClass();
      ArrayList list = this.items;
      int count = list.size();
      ListItemType contentType = new ListItemType(list);
      // count is read from the list at call time, and ListItemType and ListItemRow receive that
      // same list instance, so both see the same element at each index.
      scope.f(count, (kq.l_2)null, contentType, new s1.j_2(802480018, new ListItemRow(list, data, config, onSelect, onLongPress), true));
      return vp.c0_2.a;
   }
}
