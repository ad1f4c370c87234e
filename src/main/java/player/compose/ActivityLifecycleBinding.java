/*
 * Registers a lifecycle observer only when enabled and given an activity: the activity and
 * callback are wrapped in a LifecycleActivityCallbacks, registered on the activity's Application,
 * and returned inside an ActivityCallbackHandle that holds both; otherwise a NoOpHandle comes
 * back.
 */
package player.compose;

import android.app.Activity;
import android.app.Application;

/**
 * アクティビティのライフサイクルコールバックを登録・解除する
 * @param activity 対象アクティビティ
 * @param enabled 有効フラグ
 * @param callback ライフサイクルコールバック
 */
public final class ActivityLifecycleBinding implements kq.l_2 {

  public final Activity activity;
  public final boolean enabled;
  public final kq.l_2 callback;

  /**
   * コンストラクタ
   * @param activity 対象アクティビティ
   * @param enabled 有効フラグ
   * @param callback ライフサイクルコールバック
   */
  public ActivityLifecycleBinding(
      Activity activity,
      boolean enabled,
      kq.l_2 callback
  ) {
    this.activity = activity;
    this.enabled = enabled;
    this.callback = callback;
  }

  @Override
  public Object invoke(Object scope) {
    // A null activity or false enabled skips registration entirely, so callback is never wrapped
    // or attached.
    if (activity == null || enabled == false) {
      return new NoOpHandle();
    }

    LifecycleActivityCallbacks observer =
        new LifecycleActivityCallbacks(activity, callback);
    Application application = activity.getApplication();
    // Registration is on the Application, so the observer receives callbacks for every activity of
    // the app, not just this one.
    application.registerActivityLifecycleCallbacks(observer);

    return new ActivityCallbackHandle(activity, observer);
  }
}
