/*
 * Serves as a three-argument function for two different call sites, chosen by kind. Kind 0 draws
 * the scroll-position dialog's cancel label inside a row, with target as the Theme. Other kinds
 * act as a layout measure step: they measure the child against the given constraints, report a
 * centre alignment line and place the child through a BoundInvoker1.
 */
package com.fennoria.pf_core.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.BoundInvoker1;
import com.fennoria.domain.Theme;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

import gestures.ScrollOrientation;

import java.util.Collections;
import java.util.Map;

import layout.MeasurableChild;
import layout.MeasureContext;
import layout.MeasuredChild;

import material.LayoutLines;
import app.compose.lambdas.ProgressState;

import unit.DpValues;
import unit.LayoutConstraints;

public final class ScrollPosOrLayout implements Function3 {
   public final int kind;
   public final Object target;

   public ScrollPosOrLayout(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      switch (kind) {
         case 0:
            return ScrollPosChooserDialogKt.renderCancelLabel((Theme) this.target, (RowScope) first, (Composer) second, (Integer) third);
         default:
            {
               ProgressState state = (ProgressState) this.target;
               MeasureContext scope = (MeasureContext) first;
               MeasuredChild child = ((MeasurableChild) second).measure(((LayoutConstraints) third).value);
               // an unspecified offset falls back to the centre along the orientation
               int offset = DpValues.isSame(Float.NaN, Float.NaN) ? state.orientation == ScrollOrientation.Vertical ? child.width / 2 : child.height / 2
                       : scope.roundToPx(Float.NaN);
               int width = child.width;
               int height = child.height;
               // The alignment-line map has exactly one entry, so parents see only centerLine from
               // this layout.
               Map map = Collections.singletonMap(LayoutLines.centerLine, offset);
               return scope.layout(width, height, map, new BoundInvoker1(child, 3));
            }
      }
   }
}
