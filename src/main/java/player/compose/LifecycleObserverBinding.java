package player.compose;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

/**
 * ライフサイクルの変化をコンポーズ・ライフサイクルと結びつける
 * @param lifecycleOwner ライフサイクル所有者
 * @param activity アクティビティ参照
 * @param enabled 有効フラグ
 * @param callback イベント発生時に呼ばれるコールバック
 */
public final class LifecycleObserverBinding implements kq.l_2 {

  /**
   * コンストラクタ
   * @param lifecycleOwner ライフサイクル所有者
   * @param activity アクティビティ参照
   * @param enabled 有効フラグ
   * @param callback ライフサイクルイベントコールバック
   */
  public LifecycleObserverBinding(
      LifecycleOwner lifecycleOwner,
      Activity activity,
      boolean enabled,
      kq.l_2 callback
  ) {
    this.lifecycleOwner = lifecycleOwner;
    this.activity = activity;
    this.enabled = enabled;
    this.callback = callback;
  }

  public final LifecycleOwner lifecycleOwner;
  public final Activity activity;
  public final boolean enabled;
  public final kq.l_2 callback;

  /**
   * ライフサイクルオブザーバを登録し、解除用のハンドルを返す
   */
  @Override
  public Object invoke(Object scope) {
    // A new observer is made on every invoke, so each returned handle removes only its own
    // observer.
    LifecycleEventCallback observer =
        new LifecycleEventCallback(
            activity, enabled, callback
        );
    // The observer is added to the owner's lifecycle here, and the handle below keeps owner and
    // observer together so that exact observer can be removed.
    lifecycleOwner.getLifecycle().a(observer);
    return new LifecycleObserverHandle(lifecycleOwner, observer);
  }
}
