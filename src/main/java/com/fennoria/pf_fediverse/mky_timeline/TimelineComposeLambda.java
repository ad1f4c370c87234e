/*
 * Two-argument Compose callback that re-runs a composable with flags captured at creation. classId
 * 0 calls the timeline screen's re-render function for the captured view model. Any other id calls
 * the note tap menu presenter's recompose callback. The Composer and changed integer supplied by
 * the runtime are passed through together with changedFlags.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenter;

import kotlin.jvm.functions.Function2;

public final class TimelineComposeLambda implements Function2 {
    public final int classId;
    public final Object target;
    public final int changedFlags;

    public TimelineComposeLambda(int changedFlags, int classId, Object target) {
        this.classId = classId;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.classId) {
            case 0:
                return MkyTimelineScreenKt.reRenderMkyTimelineScreen((MkyTimelineViewModel) this.target, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                return MkyNoteTapMenuPresenter.onRecomposeCallback((MkyNoteTapMenuPresenter) this.target, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
