/*
 * Captures every argument for VideoPlayerScreen.VideoPlayer in final fields, and invoke replays
 * them in the same order with the Composer it is given, returning vp.c0_2.a. Because the fields
 * are final, each invocation passes identical values, apart from the composer.
 */
package player.compose;

import androidx.compose.runtime.Composer;

import xa.ElevationSpec;
import ya.ResizeOption;
import ya.StateValue;

import java.util.Map;

/**
 * VideoPlayer コンポーザブルを呼び出す関数ラッパ
 */
public final class PlayerContentFunction implements kq.p_2 {

  /**
   * Each of the 27 arguments is stored unchanged in the field of the same name; none is checked
   * for null, so a null reaches VideoPlayer as given.
   */
  public PlayerContentFunction(
      y1.j_2 modifier,
      String label,
      boolean selected,
      kq.l_2 onClick,
      kq.l_2 onLongClick,
      boolean enabled,
      Float size,
      StateValue colors,
      ResizeOption shape,
      kq.l_2 onChange,
      kq.a_2 interaction,
      boolean checked,
      float alpha,
      boolean visible,
      boolean ripple,
      kq.l_2 leading,
      kq.l_2 trailing,
      Map tags,
      ElevationSpec elevation,
      PlayerStyle style,
      PlayerColors colorsHolder,
      PlayerIcons textStyle,
      kq.l_2 content,
      kq.l_2 trailingContent,
      kq.l_2 supportingContent,
      int changed,
      int changed2
  ) {
    this.modifier = modifier;
    this.label = label;
    this.selected = selected;
    this.onClick = onClick;
    this.onLongClick = onLongClick;
    this.enabled = enabled;
    this.size = size;
    this.colors = colors;
    this.shape = shape;
    this.onChange = onChange;
    this.interaction = interaction;
    this.checked = checked;
    this.alpha = alpha;
    this.visible = visible;
    this.ripple = ripple;
    this.leading = leading;
    this.trailing = trailing;
    this.tags = tags;
    this.elevation = elevation;
    this.style = style;
    this.colorsHolder = colorsHolder;
    this.textStyle = textStyle;
    this.content = content;
    this.trailingContent = trailingContent;
    this.supportingContent = supportingContent;
    this.changed = changed;
    this.changed2 = changed2;
  }

  /**
   * Names such as colors, shape and textStyle do not match their types (StateValue, ResizeOption,
   * PlayerIcons); go by type and position, not name, when tracing a value into VideoPlayer.
   */
  public final y1.j_2 modifier;
  public final String label;
  public final boolean selected;
  public final kq.l_2 onClick;
  public final kq.l_2 onLongClick;
  public final boolean enabled;
  public final Float size;
  public final StateValue colors;
  public final ResizeOption shape;
  public final kq.l_2 onChange;
  public final kq.a_2 interaction;
  public final boolean checked;
  public final float alpha;
  public final boolean visible;
  public final boolean ripple;
  public final kq.l_2 leading;
  public final kq.l_2 trailing;
  public final Map tags;
  public final ElevationSpec elevation;
  public final PlayerStyle style;
  public final PlayerColors colorsHolder;
  public final PlayerIcons textStyle;
  public final kq.l_2 content;
  public final kq.l_2 trailingContent;
  public final kq.l_2 supportingContent;
  /**
   * changed and changed2 are not used while composing here; they are only forwarded to VideoPlayer
   * through i1.j2_2.b.
   */
  public final int changed;
  public final int changed2;

  /**
   * VideoPlayer コンポーザブルを呼び出す
   */
  @Override
  public Object invoke(Object composer, Object flags) {
    // Arguments follow constructor order exactly. Many neighbouring parameters share a type
    // (several kq.l_2 values and booleans), so a swapped pair would still compile; change this
    // call together with VideoPlayer's signature. changed is ORed with 1 first, so its lowest bit
    // is always set, e.g. 6 becomes 7, while changed2 passes unmodified.
    VideoPlayerScreen.VideoPlayer(
        modifier,
        label,
        selected,
        onClick,
        onLongClick,
        enabled,
        size,
        colors,
        shape,
        onChange,
        interaction,
        checked,
        alpha,
        visible,
        ripple,
        leading,
        trailing,
        tags,
        elevation,
        style,
        colorsHolder,
        textStyle,
        content,
        trailingContent,
        supportingContent,
        (Composer)composer,
            i1.j2_2.b(this.changed | 1),
            i1.j2_2.b(this.changed2)
    );
    return vp.c0_2.a;
  }
}
