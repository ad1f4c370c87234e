/*
 * Handles one argument by kind. Kind 0 ignores it and calls the callback with ya.c_2.NONE, 1
 * forwards a Boolean toggle, 2 forwards a clicked list view, and any other kind may append an item
 * to the given list. The last case returns true only when it appended.
 */
package app.playback;

import com.fennoria.core_compose.account_list.AccountListScreenKt;
import com.fennoria.pf_bsky.lists.BsListsScreenKt;
import com.fennoria.pf_bsky.lists.BsListsViewModel;

import java.util.List;

import l0.b3_2;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

public final class ListsFunction implements kq.l_2 {
   public final int kind;
   public final Object target;

   public ListsFunction(Object target, int kind) {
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
            return AccountListScreenKt.onToggleChange((i1.r1_2)this.target, (Boolean)value);
         case 2:
            return BsListsScreenKt.onListClick((BsListsViewModel)this.target, (GraphDefsListView)value);
         default:
            u0.i_2 owner = (u0.i_2)this.target;
            List list = (List)value;
            boolean added;
            // When owner.s.d() is non-null, its a field is added to the list and the result is
            // true. When it is null, the list is left untouched and the result is false.
            if (owner.s.d() != null) {
               b3_2 current = owner.s.d();
               current.getClass();
               list.add(current.a);
               added = true;
            } else {
               added = false;
            }

            return added;
      }
   }
}
