/*
 * One-argument callback with two uses. Kind 0 forwards a hashtag string to the timeline listener's
 * hashtag button handler. Any other kind handles a new Float slider value against state z8_2. It
 * derives a value from the argument and the range ends held in state.b, and returns FALSE if that
 * value matches the current state.d(). Otherwise it publishes the value and notifies the
 * change-finished callback, then returns TRUE.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import app.compose.lambdas.z8_2;

import kq.Function0;
import kq.Function1;

import qq.k_2;

import vp.Unit;

public final class MstSliderChangeHandler implements Function1 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object target;

@Override
public final Object invoke(final Object arg) {
  switch (kind) {
    case 0: {
      final var target = (MstTimelineScreenListenerImpl) this.target;
      final String hashtag = (String) arg;
      final var result = MstTimelineScreenListenerImpl.handleHashTagButtonClick(target, hashtag);
      return result;
    }
    case 1: default: {
      final var state = (z8_2) this.target;
      final float value = ((Float) arg).floatValue();
      final qq.c_2 progressDescriptionTags = state.b;
      // The range ends are read from fields a and b of state.b; boxing through Float.valueOf
      // leaves each value unchanged.
      final float start = Float.valueOf(progressDescriptionTags.a).floatValue();
      final float end = Float.valueOf(progressDescriptionTags.b).floatValue();
      // clamp the new value into the range before comparing
      final float clamped = k_2.b(value, start, end);
      // An unchanged value ends the call early, so neither onValueChange, e nor onChangeFinished
      // runs.
      if (clamped == state.d()) {
        return Boolean.FALSE;
      }
      if (clamped != state.d()) {
        final Function1 onValueChange = state.d;
        // A supplied onValueChange takes precedence; only when it is null is the value written
        // straight into state through e.
        if (onValueChange != null) {
          onValueChange.invoke(Float.valueOf(clamped));
        } else {
          state.e(clamped);
        }
      }
      // Reached only after a changed value, so onChangeFinished fires once per accepted change
      // when present.
      final Function0<Unit> onChangeFinished = state.a;
      if (onChangeFinished != null) {
        onChangeFinished.invoke();
      }
      return Boolean.TRUE;
    }
  }
}

public MstSliderChangeHandler(final Object target, final int kind) {

    this.kind = kind;
    this.target = target;
}
}
