/*
 * Forwards each click on the view it is attached to to QuickActionExtKt.handleClick, along with
 * the action and supplier given at construction.
 */
package com.fennoria.android_core.util;

import android.view.View;

public final class QuickActionClickListener implements View.OnClickListener {
   public final pw.d_2 action;
   public final kq.a_2 supplier;

   public QuickActionClickListener(pw.d_2 action, kq.a_2 supplier) {
      this.action = action;
      this.supplier = supplier;
   }

   @Override
   public final void onClick(View view) {
      QuickActionExtKt.handleClick(this.action, this.supplier, view);
   }
}
