/*
 * Routes two callbacks through one captured target: an activity result goes with the target, cast
 * to FennoRia, to onChromeCustomTabsResult, while the j_2.b_2 callback casts it to b0_2 instead.
 */
package com.fennoria;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;
import g7.f_2;
import h6.c0_2;
import i6.j_2;
import n8.b0_2;

public final class ResultDelegate implements ActivityResultCallback, j_2.b_2 {
   public final Object target;

   public ResultDelegate(Object target) {
      this.target = target;
   }

   @Override
   public void a(long time, c0_2 data) {
      f_2.a(time, data, ((b0_2)this.target).b);
   }

   @Override
   public void onActivityResult(Object result) {
      FennoRia.onChromeCustomTabsResult((FennoRia)this.target, (ActivityResult)result);
   }
}
