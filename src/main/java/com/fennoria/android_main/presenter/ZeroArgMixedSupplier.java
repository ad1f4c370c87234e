/*
 * Wraps one captured value as a no-argument function; invoke picks one of nine branches by caseId.
 * Seven branches forward the value to static lambda bodies elsewhere. Case 7 and the default
 * compute their results inline: case 7 scans a list for its largest c() value, and the default
 * reads a state value and either returns null or passes it to source.a.b.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.ui.DebugSettingsFragment;
import com.fennoria.pf_bsky.lists.presenter.BsListDebugMenuPresenter;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasFragment;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMuteTargetMenuPresenter2Kt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import java.util.ArrayList;

import k3.o_2;
import k3.r_2;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument function that runs one of several lambda bodies on a captured receiver, chosen by
 * {@code caseId}.
 */
public final class ZeroArgMixedSupplier implements Function0 {
  public final int caseId;
  public final Object captured;

  public ZeroArgMixedSupplier(Object captured, int caseId) {
    this.caseId = caseId;
    this.captured = captured;
  }

  @Override
  public final Object invoke() {
    switch (this.caseId) {
      case 0:
        return ShowMainOptionMenuPresenter.resolveTwitterFunctionProvider$lambda$44((ShowMainOptionMenuPresenter) this.captured);
      case 1:
        return DebugSettingsFragment.initProvider$lambda$16((DebugSettingsFragment) this.captured);
      case 2:
        return BsListDebugMenuPresenter.showAppSettings$lambda$1((BsListDebugMenuPresenter) this.captured);
      case 3:
        return MkyAntennasFragment.mkyHeader$lambda$89((MkyAntennasFragment) this.captured);
      case 4:
        return MkyTimelineFragment2.describeOpenInternalUrl$lambda$1((String) this.captured);
      case 5:
        return MkyMuteTargetMenuPresenter2Kt.muteUserActionText$lambda$0((iw.d_2) this.captured);
      case 6:
        return MstTimelineViewModel.exposePins$lambda$14((MstTimelineViewModel) this.captured);
      case 7:
        // largest c() value among the entries, or 0 when there are none
        ArrayList list = ((o_2) this.captured).e;
        // Returning early keeps list.get(0) below from throwing on an empty list.
        if (list.isEmpty()) {
          return 0.0f;
        }
        r_2 it = (r_2) list.get(0);
        float maxValue = it.a.c();
        int lastIndex = list.size() - 1;
        // A one-element list skips the loop, so its only value is returned.
        if (1 <= lastIndex) {
          int i = 1;
          while (true) {
            r_2 next = (r_2) list.get(i);
            float value = next.a.c();
            // Float.compare orders NaN above every number and -0.0 below 0.0. Because the test is
            // a strict less-than, the earliest entry wins a tie: for values 2, 5, 5 the result is
            // 5, taken from index 1.
            if (Float.compare(maxValue, value) < 0) {
              it = next;
              maxValue = value;
            }
            if (i == lastIndex) {
              break;
            }
            i++;
          }
        }
        if (it != null) {
          // c() is read again on the chosen entry rather than reusing maxValue.
          return Float.valueOf(it.a.c());
        }
        return 0.0f;
      default:
        u3.d_2 source = (u3.d_2) this.captured;
        // The state is read through getValue() at each use rather than held in a local.
        i1.r1_2 localizationMap = source.c;
        // 9205357640488583168L packs NaN into both halves, i.e. an unspecified size
        if (((f2.h_2) ((i1.h3_2) localizationMap).getValue()).a == 9205357640488583168L
            || f2.h_2.e(((f2.h_2) ((i1.h3_2) localizationMap).getValue()).a)) {
          // null is returned for the value named above, or when f2.h_2.e reports true for it.
          return null;
        }
        return source.a.b(((f2.h_2) ((i1.h3_2) localizationMap).getValue()).a);
    }
  }
}
