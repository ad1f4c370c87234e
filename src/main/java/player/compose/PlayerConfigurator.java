/*
 * Applies stored settings in a fixed order: m gets the negation of muted, e gets volume, H gets an
 * optional seek in milliseconds, f gets a speed chosen by enum ordinal, and the view gets a resize
 * mode chosen the same way.
 */
package player.compose;

import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.gms.internal.measurement.w9_2;

import ya.ResizeOption;
import ya.StateValue;

/**
 * プレイヤーとビューに設定を適用する
 * @param player ExoPlayer インスタンス
 * @param muted ミュート状態
 * @param volume 音量
 * @param seekSeconds シーク位置
 * @param playbackSpeed 再生速度
 * @param playerView ビュー参照
 * @param resizeMode リサイズモード
 */
public final class PlayerConfigurator implements kq.l_2 {

  public final ExoPlayer player;
  public final boolean muted;
  public final float volume;
  public final Float seekSeconds;
  public final StateValue playbackSpeed;
  public final androidx.media3.ui.d_2 playerView;
  public final ResizeOption resizeMode;

  /**
   * コンストラクタ
   */
  public PlayerConfigurator(
      ExoPlayer player,
      boolean muted,
      float volume,
      Float seekSeconds,
      StateValue playbackSpeed,
      androidx.media3.ui.d_2 playerView,
      ResizeOption resizeMode
  ) {
    this.player = player;
    this.muted = muted;
    this.volume = volume;
    this.seekSeconds = seekSeconds;
    this.playbackSpeed = playbackSpeed;
    this.playerView = playerView;
    this.resizeMode = resizeMode;
  }

  /**
   * 設定を適用するメイン処理
   * @param view ビューインスタンス
   */
  @Override
  public Object invoke(Object view) {
    e6.y_2 exoPlayer;
    boolean playWhenReady;
    // muted true passes false to m; muted false passes true.
    playWhenReady = !this.muted;
    exoPlayer = (e6.y_2)this.player;
    exoPlayer.m(playWhenReady);
    exoPlayer.e(this.volume);
    Number seek = (Number)this.seekSeconds;
    // A null seekSeconds skips H; otherwise seconds become milliseconds truncated toward zero,
    // e.g. 2.5 gives 2500 and 0.0004 gives 0.
    if (seek != null) {
      exoPlayer.H((long)(seek.floatValue() * (float)1000));
    }

    float playbackSpeedValue = 0.0F;
    
    // Ordinals 0 to 3 map to 0.5, 1.0, 1.5 and 2.0. Any other ordinal returns null after m, e and
    // H were already applied, so only speed and resize mode are skipped. A null playbackSpeed
    // throws NullPointerException here.
    switch (this.playbackSpeed.ordinal()) {
      case 0:
         playbackSpeedValue = 0.5f;
         break;
      case 1:
         playbackSpeedValue = 1.0f;
         break;
      case 2:
         playbackSpeedValue = 1.5f;
         break;
      case 3:
         playbackSpeedValue = 2.0f;
         break;
      default:
         w9_2.c();
         return null;
    }

    ((e6.y_2)this.player).f(playbackSpeedValue);
    int resizeModeValue = 0;
    
    // Ordinal 0 maps to mode 0 and ordinal 1 to mode 4; other ordinals return null with the speed
    // already set.
    switch (this.resizeMode.ordinal()) {
      case 0:
         resizeModeValue = 0;
         break;
      case 1:
         resizeModeValue = 4;
         break;
      default:
         w9_2.c();
         return null;
    }
    
    this.playerView.setResizeMode(resizeModeValue);
    return vp.c0_2.a;
  }
}
