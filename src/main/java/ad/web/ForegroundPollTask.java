/*
 * Timer task that calls refreshStates on its WebApiManager, but only when the process importance
 * shows the app in the foreground or visible; otherwise a tick does nothing. CacheInitTask
 * schedules it every 60000 ms.
 */
package ad.web;

import android.app.ActivityManager;

import java.util.TimerTask;

public final class ForegroundPollTask extends TimerTask {
   public final WebApiManager cache;

   public ForegroundPollTask(WebApiManager manager) {
      this.cache = manager;
   }

   @Override
   public final void run() {
      WebApiManager manager = this.cache;
      manager.getClass();
      ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
      ActivityManager.getMyMemoryState(info);
      int importance = info.importance;
      // only while the app is in the foreground or visible
      if(importance == 100 || importance == 200) {
         manager.refreshStates();
      }

   }
}
