/*
 * Wraps the state holder in a MutableStateLambda, combines it with the stored flags and callbacks
 * into a PlayerLifecycleListener, passes that listener to player.V, and returns a PlayerHandle
 * holding the player and the same listener.
 */
package player.compose;

import androidx.media3.exoplayer.ExoPlayer;

import com.fennoria.core_compose.MutableStateLambda;

/**
 * プレイヤーのイベントリスナをコンポーズへ接続する
 * @param enabled 有効フラグ
 * @param onStart 再生準備処理
 * @param onEnd 再生終了処理
 * @param style スタイル設定
 * @param loop ループ有効
 * @param player プレイヤー
 * @param onError エラー処理
 * @param state 再生状態ホルダ
 */
public final class PlayerComposeLambda implements kq.l_2 {

  public final boolean enabled;
  public final kq.l_2 onStart;
  public final kq.l_2 onEnd;
  public final kq.a_2 style;
  public final boolean loop;
  public final ExoPlayer player;
  public final kq.l_2 onError;
  public final i1.r1_2 state;

  /**
   * コンストラクタ
   */
  public PlayerComposeLambda(
      boolean enabled,
      kq.l_2 onStart,
      kq.l_2 onEnd,
      kq.a_2 style,
      boolean loop,
      ExoPlayer player,
      kq.l_2 onError,
      i1.r1_2 state
  ) {
    this.enabled = enabled;
    this.onStart = onStart;
    this.onEnd = onEnd;
    this.style = style;
    this.loop = loop;
    this.player = player;
    this.onError = onError;
    this.state = state;
  }

  @Override
  public Object invoke(Object scope) {
    // The listener gets this wrapper, built with first argument 1, rather than the state holder
    // itself.
    MutableStateLambda listenerHandler = new MutableStateLambda(1, state);
    // Argument order differs from the fields: the wrapper sits between onEnd and style, and player
    // comes before loop; keep this order in step with the listener's constructor.
    PlayerLifecycleListener listener = new PlayerLifecycleListener(
        enabled,
        onStart,
        onEnd,
        listenerHandler,
        style,
        player,
        loop,
        onError
    );
    player.V(listener);
    // The handle holds the very listener instance given to V, so both refer to one object.
    return new PlayerHandle(player, listener);
  }
}
