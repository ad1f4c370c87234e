/*
 * Drives an ExoPlayer from lifecycle events using five fixed constructor values: on resume it may
 * call m and always reports false, on destroy it calls a, and on pause or stop it may call
 * m(false) and report true through onEvent.
 */
package player.compose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import app.wrapper.SwitchCallback;

/**
 * ライフサイクルに応じてプレイヤーの再生状態を制御する
 * @param player ExoPlayer インスタンス
 * @param playWhenReady 再生要求の有無
 * @param resumeOnStart 復帰時に再開するか
 * @param onEvent ライフサイクルイベントのコールバック
 * @param pauseOnStop false のとき一時停止・停止時に再生を止める
 */
public final class PlayerLifecycleObserver implements LifecycleEventObserver {

  public final ExoPlayer player;
  public final boolean playWhenReady;
  public final boolean resumeOnStart;
  public final SwitchCallback onEvent;
  public final boolean pauseOnStop;

  /**
   * コンストラクタ
   */
  public PlayerLifecycleObserver(
      ExoPlayer player,
      boolean playWhenReady,
      boolean resumeOnStart,
      SwitchCallback onEvent,
      boolean pauseOnStop
  ) {
    this.player = player;
    this.playWhenReady = playWhenReady;
    this.resumeOnStart = resumeOnStart;
    this.onEvent = onEvent;
    this.pauseOnStop = pauseOnStop;
  }

  /**
   * ライフサイクルのイベントに応じて処理を振り分ける
   */
  @Override
  public void onStateChanged(
      LifecycleOwner owner,
      Lifecycle.Event event
  ) {
    switch (event) {
      case ON_RESUME:
        // resumeOnStart gates only the call to m; m gets the inverse of playWhenReady, e.g.
        // playWhenReady false passes true. FALSE is sent on every ON_RESUME.
        if (resumeOnStart == true) {
          boolean playWhenReady = this.playWhenReady;
          player.m(!playWhenReady);
        }
        onEvent.invoke(Boolean.FALSE);
        break;
      case ON_DESTROY:
        // ON_DESTROY calls a without notifying onEvent.
        player.a();
        break;
      case ON_PAUSE:
      case ON_STOP:
        // Only when pauseOnStop is false are m(false) and the TRUE notification made, so an
        // ON_PAUSE followed by ON_STOP does both twice.
        if (pauseOnStop == false) {
          player.m(false);
          onEvent.invoke(Boolean.TRUE);
        }
        break;
      default:
        break;
    }
  }
}
