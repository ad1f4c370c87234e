/*
 * Draws a slider onto a draw scope in one pass: a full-width track line, a second line from the
 * left edge to the thumb position, a vertical line per tick, an optional halo circle and the thumb
 * circle. The thumb position is the shared value state divided by the track width and scaled to
 * the canvas width. The lines and circles sit on the vertical centre line. Later draws land on top
 * of earlier ones, so the thumb is painted over the halo, and both over the lines.
 */
package ui.slider;

import drawing.DrawUtils;

import functions.OneArgFunction;

import java.util.List;

import metrics.ResourceProvider;

import model.Tick;

import state.ActionContext;

import state.ComposeStateValue;

import types.UnitValue;

public final class TrackDrawer implements OneArgFunction {
   public final ResourceProvider density;
   public final float trackWidth;
   public final long activeColor;
   public final long inactiveColor;
   public final List ticks;
   public final long thumbColor;
   public final boolean enabled;
   public final long activeTickColor;
   public final float thumbRadius;
   public final ActionContext valueState;
   public final float thumbSize;
   public final ActionContext isVisible;
   public final ComposeStateValue alphaState;

   public TrackDrawer(ResourceProvider density, float trackWidth, long activeColor, long inactiveColor, List ticks, long thumbColor, boolean enabled, long activeTickColor, float thumbRadius, ActionContext valueState, float thumbSize, ActionContext isVisible, ComposeStateValue alphaState) {
      this.density = density;
      this.trackWidth = trackWidth;
      this.activeColor = activeColor;
      this.inactiveColor = inactiveColor;
      this.ticks = ticks;
      this.thumbColor = thumbColor;
      this.enabled = enabled;
      this.activeTickColor = activeTickColor;
      this.thumbRadius = thumbRadius;
      this.valueState = valueState;
      this.thumbSize = thumbSize;
      this.isVisible = isVisible;
      this.alphaState = alphaState;
   }

   // Offsets and sizes are packed longs: x in the high 32 bits, y in the low 32 bits.
   @Override
   public final Object invoke(Object drawScopeObject) {
      DrawUtils scope = (DrawUtils)drawScopeObject;
      // Canvas width is the high half of the packed size; the height, read further down, is the
      // low half.
      float width = Float.intBitsToFloat((int)(scope.size() >> 32));
      ResourceProvider density = this.density;
      float thumbRadiusPx = density.toPx(this.thumbRadius);
      float fraction = SliderCore.fractionOf(this.valueState);
      float trackWidth = this.trackWidth;
      // This converts the value to pixels. A value of 25 with a track width of 100 on a 400 px
      // canvas puts the thumb at x 100.
      float activeX = fraction / trackWidth * width;
      float height = Float.intBitsToFloat((int)(scope.size() & 4294967295L));
      long trackStart = (long)Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(height / 2.0F) & 4294967295L;
      float trackY = Float.intBitsToFloat((int)(scope.size() & 4294967295L)) / 2.0F;
      long trackEnd = (long)Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(trackY) & 4294967295L;
      float thumbSize = this.thumbSize;
      float strokeWidth = density.toPx(thumbSize);
      // The whole track is drawn first in activeColor, with a stroke width of thumbSize in pixels.
      DrawUtils.drawLine$default(scope, this.activeColor, trackStart, trackEnd, strokeWidth, 0, 496);
      float activeStartY = Float.intBitsToFloat((int)(scope.size() & 4294967295L)) / 2.0F;
      long activeStart = Float.floatToRawIntBits(activeStartY) & 4294967295L | (long)Float.floatToRawIntBits(0.0F) << 32;
      float activeEndY = Float.intBitsToFloat((int)(scope.size() & 4294967295L)) / 2.0F;
      long activeEnd = (long)Float.floatToRawIntBits(activeX) << 32 | Float.floatToRawIntBits(activeEndY) & 4294967295L;
      float activeStrokeWidth = density.toPx(thumbSize);
      // The part from the left edge to the thumb is then drawn over it in inactiveColor with the
      // same stroke width.
      DrawUtils.drawLine$default(scope, this.inactiveColor, activeStart, activeEnd, activeStrokeWidth, 0, 496);
      if (this.ticks != null) {
         // Each tick gets a vertical line from the top to the bottom of the canvas at tickX.
         for (Tick tick : (Iterable<Tick>)this.ticks) {
            float tickX = 0L / 1000.0F / trackWidth * width;
            long tickStart = (long)Float.floatToRawIntBits(tickX) << 32 | Float.floatToRawIntBits(0.0F) & 4294967295L;
            float tickHeight = Float.intBitsToFloat((int)(scope.size() & 4294967295L));
            DrawUtils.drawLine$default(scope, 0L, tickStart, (long)Float.floatToRawIntBits(tickX) << 32 | Float.floatToRawIntBits(tickHeight) & 4294967295L, scope.toPx(0.0F), 0, 496);
         }
      }

      ComposeStateValue visibleState = this.isVisible;
      // The halo is drawn only while the visibility state is true and the alpha state is above
      // zero. It uses that alpha value as its radius.
      if ((Boolean)visibleState.getValue()) {
         ComposeStateValue alphaState = this.alphaState;
         if (((Number)alphaState.getValue()).floatValue() > 0.0F) {
            float haloRadius = ((Number)alphaState.getValue()).floatValue();
            float haloY = Float.intBitsToFloat((int)(scope.size() & 4294967295L)) / 2.0F;
            long haloCenter = (long)Float.floatToRawIntBits(activeX) << 32 | Float.floatToRawIntBits(haloY) & 4294967295L;
            DrawUtils.drawCircle$default(scope, this.thumbColor, haloRadius, haloCenter, null, 120);
         }
      }

      // The thumb is drawn when the visibility state is true or the slider is enabled, so an
      // enabled slider always shows it. Its radius is thumbRadius converted to pixels at the top
      // of this method.
      if ((Boolean)visibleState.getValue() || this.enabled) {
         float thumbY = Float.intBitsToFloat((int)(scope.size() & 4294967295L)) / 2.0F;
         long thumbCenter = (long)Float.floatToRawIntBits(activeX) << 32 | Float.floatToRawIntBits(thumbY) & 4294967295L;
         DrawUtils.drawCircle$default(scope, this.activeTickColor, thumbRadiusPx, thumbCenter, null, 120);
      }

      return UnitValue.INSTANCE;
   }
}
