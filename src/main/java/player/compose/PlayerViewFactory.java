/*
 * Builds a PlayerViewBinding from the stored activity, enabled flag, onLoad and onDispose whenever
 * invoked, passing each value unchanged.
 */
package player.compose;

import android.app.Activity;

/**
 * PlayerViewBinding を生成する
 * @param activity ライフサイクル処理のアクティビティ
 * @param enabled 有効フラグ
 */
public final class PlayerViewFactory implements kq.l_2 {

  public final Activity activity;
  public final boolean enabled;
  public final vp.q_2 onLoad;
  public final vp.q_2 onDispose;

  /**
   * コンストラクタ
   * @param activity ライフサイクル処理のアクティビティ
   * @param enabled 有効フラグ
   */
  public PlayerViewFactory(
      Activity activity,
      boolean enabled,
      vp.q_2 onLoad,
      vp.q_2 onDispose
  ) {
    this.activity = activity;
    this.enabled = enabled;
    this.onLoad = onLoad;
    this.onDispose = onDispose;
  }

  @Override
  public Object invoke(Object scope) {
    // A fresh binding is created per call, so repeated invocations never share a binding instance.
    return new PlayerViewBinding(
        activity,
        enabled,
        onLoad,
        onDispose
    );
  }
}
