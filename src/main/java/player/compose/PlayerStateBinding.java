/*
 * Reads the current boolean from the state holder, wraps the holder in a SwitchCallback, builds a
 * PlayerLifecycleObserver from these and the stored values, passes it to the owner's lifecycle via
 * a, and returns a LifecycleObserverDisposable holding owner and observer.
 */
package player.compose;

import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import app.wrapper.SwitchCallback;

/**
 * プレイヤーのライフサイクルと状態ホルダーを同期する
 * @param player ExoPlayer インスタンス
 * @param muted ミュート状態
 * @param resumeOnStart 復帰時に再生再開するかどうか
 * @param lifecycleOwner ライフサイクル所有者
 * @param stateHolder 再生状態ホルダ
 */
public final class PlayerStateBinding implements kq.l_2 {

  public final ExoPlayer player;
  public final boolean muted;
  public final boolean resumeOnStart;
  public final LifecycleOwner lifecycleOwner;
  public final i1.r1_2 stateHolder;

  /**
   * コンストラクタ
   */
  public PlayerStateBinding(
      ExoPlayer player,
      boolean muted,
      boolean resumeOnStart,
      LifecycleOwner lifecycleOwner,
      i1.r1_2 stateHolder
  ) {
    this.player = player;
    this.muted = muted;
    this.resumeOnStart = resumeOnStart;
    this.lifecycleOwner = lifecycleOwner;
    this.stateHolder = stateHolder;
  }

  /**
   * ライフサイクルオブザーバを登録し、解除用のハンドルを返す
   */
  @Override
  public Object invoke(
      Object scope
  ) {
    // Read once: the observer keeps this snapshot, so later holder changes reach it only when
    // invoke runs again. A null value throws NullPointerException on unboxing.
    boolean stateValue = (Boolean) stateHolder.getValue();
    SwitchCallback onEvent = new SwitchCallback(2, stateHolder);
    // Values shift roles: muted becomes the observer's playWhenReady, the snapshot its
    // resumeOnStart, and this class's resumeOnStart its pauseOnStop.
    PlayerLifecycleObserver observer = new PlayerLifecycleObserver(
        player,
        muted,
        stateValue,
        onEvent,
        resumeOnStart);
    lifecycleOwner.getLifecycle().a(observer);
    return new LifecycleObserverDisposable(lifecycleOwner, observer);
  }
}
