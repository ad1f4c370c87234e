/*
 * Holds one captured value plus an id and, when invoked, runs the no-argument action that the id
 * selects, handing the value to it. Most branches forward to a single helper, but id 7 does its
 * job handling inline and id 8 asks a PairArgumentDispatcher for a boolean.
 */
package com.fennoria;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.th_2;
import com.fennoria.android_main.presenter.PairArgumentDispatcher;
import com.fennoria.config_impl.compose2.MenuIconColorScreenKt;
import com.fennoria.pf_core.lazy_column.MultiTouchZoomingDelegate;
import com.fennoria.pf_fediverse.mky_timeline.util.MkyEmojiUtil;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstHashtagSearchActivityPresenter;
import com.fennoria.publish_mky.MisskeyPublishActivity;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.ArrayList;

import kq.a_2;
import l0.h3_2;

// Runs the no-argument lambda selected by id with the captured value.
public final class SwitchInvoker implements a_2 {
   public final int id;
   public final Object value;

   public SwitchInvoker(Object value, int id) {
      this.id = id;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      int id = this.id;
      // Shared by two branches: case 7 uses it as the loop counter, and case 8 reads it, where it
      // is still 0.
      int index = 0;
      Object value = this.value;
      switch (id) {
         case 0:
            return DataManagementActivity.createExportPreferencesUseCase((DataManagementActivity)value);
         case 1:
            return MenuIconColorScreenKt.actionColor$lambda$3((i1.r1_2)value);
         case 2:
            return MultiTouchZoomingDelegate.createZoomingHelper$lambda$0((MultiTouchZoomingDelegate)value);
         case 3:
            return MstListMemberPresenter2.dismissFollowConfirmForProfileAction((MstListMemberPresenter2)value);
         case 4:
            return ShowMstHashtagSearchActivityPresenter.describeHashtagSearch((String)value);
         case 5:
            return MisskeyPublishActivity.openPublishConfig$lambda$1((MisskeyPublishActivity)value);
         case 6:
            return MastodonPublishScreenKt.onCwButtonClick((MastodonPublishViewModel)value);
         case 7:
            // cancel every pending job, reset the scheduled state and schedule again
            ia.r0_2 work = (ia.r0_2)value;
            WorkDatabase database = work.c;
            Context context = work.a;
            String tag = ka.e_2.f;
            // The extra cancelAll runs only on API level 34 and higher, before the per-job
            // handling below.
            if (Build.VERSION.SDK_INT >= 34) {
               ka.b_2.a(context).cancelAll();
            }

            JobScheduler jobScheduler = (JobScheduler)context.getSystemService("jobscheduler");
            // A null or empty list skips the loop, so no job id reaches ka.e_2.b in that case.
            ArrayList list = ka.e_2.e(context, jobScheduler);
            if (list != null && !list.isEmpty()) {
               int size = list.size();

               // index is bumped before the call, so with three jobs the ids of elements 0, 1 and
               // 2 are each passed exactly once.
               while (index < size) {
                  Object job = list.get(index);
                  index++;
                  ka.e_2.b(jobScheduler, ((JobInfo)job).getId());
               }
            }

            // These calls run only after every listed job id has been passed to ka.e_2.b.
            database.w().o();
            ia.u_2.b(work.b, database, work.e);
            return vp.c0_2.a;
         case 8:
            if ((h3_2)value != null) {
               // The dispatcher is built with id 9 and its result must be a Boolean or the cast
               // throws; a null value falls through and yields false because index is 0.
               return ((Boolean)new PairArgumentDispatcher((h3_2)value, 9).invoke()).booleanValue();
            }

            return index != 0;
         case 9:
            return th_2.i((yb.h_2.a_2)value);
         default:
            return MkyEmojiUtil.postBodyEmojiCountMessage$lambda$0((fw.v_2)value);
      }
   }
}
