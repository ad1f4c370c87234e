package player.compose;

import androidx.compose.runtime.Composer;

/**
 * FullscreenHelper.FullscreenEffect を呼び出す関数ラッパ
 * @param enabled 有効フラグ
 * @param visible 表示フラグ
 * @param state コンポーザブルラムダ
 */
public final class ControlsContent implements kq.p_2 {
  public final boolean enabled;
  public final boolean visible;
  public final s1.j_2 state;

  /**
   * コンストラクタ（changed は使用されない）
   * @param enabled フルスクリーン有効フラグ
   * @param visible オーバーレイ表示フラグ
   * @param state コンテンツラムダ
   * @param changed コンポーズ再計算用フラグ
   */
  public ControlsContent(boolean enabled, boolean visible, s1.j_2 state, int changed) {
    this.enabled = enabled;
    this.visible = visible;
    this.state = state;
  }

  /**
   * フルスクリーン処理を実行
   */
  @Override
  public Object invoke(Object composer, Object flags) {
    // A fixed mask of 385 is always passed, whatever the caller's changed value was.
    FullscreenHelper.FullscreenEffect(this.enabled, this.visible, this.state, (Composer) composer, i1.j2_2.b(385));
    return vp.c0_2.a;
  }
}
