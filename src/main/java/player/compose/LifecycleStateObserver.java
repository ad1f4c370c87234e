/*
 * Turns stop/start transitions into a boolean pushed through one BooleanCallback; it keeps no
 * state, so each event reports on its own and a repeated ON_STOP reports true again.
 */
package player.compose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cb.BooleanCallback;

/**
 * ライフサイクルに応じてブーリアンコールバックを呼ぶオブザーバ
 * @param callback 値を通知するコールバック
 */
public final class LifecycleStateObserver implements LifecycleEventObserver {

  public final BooleanCallback callback;

  /**
   * コンストラクタ
   * @param callback 値を通知するコールバック
   */
  public LifecycleStateObserver(BooleanCallback callback) {
    this.callback = callback;
  }

  /**
   * イベント発生時、ON_STOP は true、ON_START は false を通知する
   */
  @Override
  public final void onStateChanged(
      LifecycleOwner owner,
      Lifecycle.Event event
  ) {
    switch (event) {
      case ON_STOP:
        callback.invoke(Boolean.TRUE);
        break;
      case ON_START:
        callback.invoke(Boolean.FALSE);
        break;
      // Every other event, including ON_RESUME, ON_PAUSE and ON_DESTROY, leaves the callback
      // uninvoked.
      default:
        break;
    }
  }
}
