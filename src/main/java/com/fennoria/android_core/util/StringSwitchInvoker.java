/*
 * Stores one string and a case number. On each invoke it passes the string to one of three static
 * calls selected by caseId and returns that call's result.
 */
package com.fennoria.android_core.util;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_cross.usecase.CrossPostFileAttachAdapter;

import kotlin.jvm.functions.Function0;

/** Passes the captured string to one of several no-argument callbacks, chosen by caseId. */
public final class StringSwitchInvoker implements Function0 {
    public final int caseId;
    /**
     * Passed as is to every branch with no null or empty check here, so any such handling rests on
     * the called method.
     */
    public final String text;

    public StringSwitchInvoker(String text, int caseId) {
        this.caseId = caseId;
        this.text = text;
    }

    @Override
    public Object invoke() {
        // Cases 0 and 1 are exact matches, and every other caseId, for example 2 or -1, uses the
        // file-progress call.
        switch (caseId) {
            case 0: return AccountIconLoader.describeImageUrl(text);
            case 1: return MkyNoteTapMenuPresenterKt.getImportDesignLabel(text);
            default: return CrossPostFileAttachAdapter.formatFileProgress(text);
        }
    }
}
