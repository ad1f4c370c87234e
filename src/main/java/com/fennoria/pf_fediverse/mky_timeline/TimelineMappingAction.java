/*
 * One-argument mapping callback chosen by classId. Id 0 passes the timeline UI state to the
 * end-zooming helper, and id 1 turns an event log type into its save text. Id 2 returns a new
 * FragmentNavigator.a_2 after the argument check. Any other id writes a constant key and value
 * into the given receiver and returns Unit.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import a6.a_2;

import androidx.navigation.fragment.FragmentNavigator;

import com.fennoria.domain.EventLog;
import com.fennoria.ui_core.event_log.HiddenEventLogTypes;

import h3.c0_2;
import h3.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TimelineMappingAction implements Function1 {
    public final int classId;

    public TimelineMappingAction(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                return MkyTimelineScreenListenerImpl.endZoomingState$lambda$41((MkyTimelineViewModel.UiState) value);
            case 1:
                return HiddenEventLogTypes.eventTypeToSaveText$lambda$0((EventLog.EventType) value);
            case 2:
                {
                    // null check of the argument
                    ((a_2) value).getClass();
                    // The argument is used only for the check, and every call yields a new
                    // instance.
                    return new FragmentNavigator.a_2();
                }
            default:
                {
                    // Assigns the fixed value to the key on the given receiver
                    h3.j0_2 receiver = (h3.j0_2) value;
                    j_2 keyValue = j_2.c;
                    rq.j_2<Object>[] properties = h3.g0_2.a;
                    h3.i0_2 key = c0_2.c_4;
                    rq.j_2<Object> property = h3.g0_2.a[1];
                    // Only key and keyValue reach the receiver, so every call passes the same
                    // constant pair regardless of prior state.
                    receiver.a(key, keyValue);
                    return Unit.INSTANCE;
                }
        }
    }
}
