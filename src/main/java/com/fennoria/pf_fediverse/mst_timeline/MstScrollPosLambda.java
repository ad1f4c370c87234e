/*
 * One-argument callback with two uses, chosen by kind. Kind 0 runs the timeline view model's pager
 * with the stored pager list data and the ScrollPosType argument. Any other kind updates the
 * map-like holder.b under the stored key while holding holder.a's monitor. It stores the argument
 * when value.b() is true and removes the key otherwise.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import com.fennoria.core_fediverse.listdata.MstPagerListData;
import com.fennoria.domain.ScrollPosType;

import kq.Function1;

import o3.t0_2;
import o3.u0_2;
import o3.v0_2;

import vp.Unit;

public final class MstScrollPosLambda implements Function1 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object first;

    public final Object second;

@Override
public final Object invoke(final Object arg) {
      switch (kind) {
        case 0: {
          return MstTimelineViewModel.executePager((MstTimelineViewModel) this.first, (MstPagerListData) this.second, (ScrollPosType) arg);
        }
        case 1: default: {
          final var holder = (u0_2) this.first;
          final var key = (t0_2) this.second;
          final var value = (v0_2) arg;
          // Holding holder.a's monitor makes the test and the update of holder.b one step for all
          // code that synchronizes on the same object.
          synchronized (holder.a) {
            // stores the value under the key, or removes the key, depending on value.b()
            if (value.b()) {
              holder.b.d(key, value);
            } else {
              holder.b.e(key);
            }
            // The monitor is released on return, and also if d or e throws.
            return Unit.INSTANCE;
          }
        }
      }
}

public MstScrollPosLambda(final int kind, final Object first, final Object second) {

    this.kind = kind;
    this.first = first;
    this.second = second;
}
}
