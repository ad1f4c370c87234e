/*
 * Picks one of five behaviours by the stored index and applies it to the two stored objects,
 * casting each to the type that branch needs. Indexes 0–3 pass both objects to static methods in
 * other classes. Any other index calls the first object's c. If the y_2 it returns passes b(),
 * that value goes through the second object's O0 and then j; if not, the result is e_2.e.
 */
package com.fennoria.core_compose.account_reorder;

import com.fennoria.domain.TabId;
import com.fennoria.pf_bsky.timeline.loader.BlueskyDBLoader;
import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.ui_core.inline_translation.InlineTranslationTrialCounter;

import f2.e_2;

import java.util.ArrayList;
import java.util.List;

import jp.quasatro.util.MyLogger;

import s0.h_2;

import x2.y_2;

/**
 * Runs one of several lambdas with two captured values, chosen by index.
 */
public final /* synthetic */ class ArgsInvoker implements kq.a_2 {
    public final /* synthetic */ int lambdaIndex;
    public final /* synthetic */ Object firstCapture;
    public final /* synthetic */ Object secondCapture;

    /**
     * Fields are final and set only here, so one instance always runs the same branch on the same
     * pair of objects.
     */
    public /* synthetic */ ArgsInvoker(int lambdaIndex, Object firstCapture, Object secondCapture) {
        this.lambdaIndex = lambdaIndex;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    @Override
    public final Object invoke() {
        // Indexes 4 and up, and negative ones, all reach the default branch. A wrong index is not
        // rejected; it is cast into q0.c_2 and h_2 instead.
        switch (this.lambdaIndex) {
            case 0:
                return AccountReorderScreenKt.confirmReorderAndRun((AccountReorderViewModel) this.firstCapture, (kq.a_2) this.secondCapture);
            case 1:
                return BlueskyDBLoader.describeTabRecordsCount((TabId) this.firstCapture, (ArrayList) this.secondCapture);
            case 2:
                return MediaPicker.selectedImagesCountMessage((List) this.firstCapture, (List) this.secondCapture);
            case 3:
                MyLogger myLogger = (MyLogger) this.firstCapture;
                return InlineTranslationTrialCounter.currentTrialLimit(myLogger, (InlineTranslationTrialCounter) this.secondCapture);
            default:
                q0.c_2 viewHolderState = (q0.c_2) this.firstCapture;
                h_2 factory = (h_2) this.secondCapture;
                Object value = viewHolderState.c.invoke();
                // The cast to y_2 happens before b() is checked. A value of another type throws
                // ClassCastException rather than falling back to e_2.e.
                y_2 sortLogMessage = (y_2) (!((y_2) value).b() ? null : value);
                return sortLogMessage == null ? e_2.e : factory.O0(sortLogMessage).j(sortLogMessage.c0(0L));
        }
    }
}
