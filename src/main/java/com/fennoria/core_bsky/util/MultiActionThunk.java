/*
 * Bundles many unrelated no-argument callbacks into one Function0, and kind picks which branch
 * runs for the captured target. Kinds 0 to 7 cast target to the type their static helper expects
 * and return that helper's result. Any other kind treats target as an o_2 and scans its list e for
 * the r_2 whose a.i.c() is largest, returning that float, or 0 when the list is empty. A target of
 * the wrong type only fails, with ClassCastException, once invoke runs.
 */
package com.fennoria.core_bsky.util;

import com.fennoria.pf_bsky.timeline.compose.BsRepliesFilterDialogKt;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyConversationLoader2;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.ui.DraftListDialogKt;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Iterator;

import k3.o_2;
import k3.r_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiActionThunk implements Function0 {

    /**
     * Values above 7 all fall into the default scan, so a new case must be added before default.
     */
    public final int kind;
    public final Object target;

    public MultiActionThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> BsMuteChecker.createDelegate((BsMuteChecker) this.target);
            case 1 -> BsRepliesFilterDialogKt.dismissDialog((MutableState) this.target);
            case 2 -> BsStatusTapMenuPresenterKt.translationStartMessage((String) this.target);
            case 3 -> PagerFragmentImpl.MyResizableTouchListenerWithSaveTouchPos.getStartMultiTouchTargetMessage((PagerFragmentImpl.MyResizableTouchListenerWithSaveTouchPos) this.target);
            case 4 -> MkyConversationLoader2.describeStart((MkyConversationLoader2) this.target);
            case 5 -> MstProfileScreenKt.runPrimaryAction((Function0) this.target);
            case 6 -> MstTimelineViewModel.stateMessage((MstTimelineViewModel) this.target);
            case 7 -> DraftListDialogKt.selectDraftAndPostHistory((Function1) this.target);
            default -> {
                // largest value of c() among the entries, 0 when there are none
                ArrayList list = ((o_2) this.target).e;
                r_2 largest = null;
                // An empty list leaves largest null, which yields 0.0f below.
                if (!list.isEmpty()) {
                    Iterator it = list.iterator();
                    Object next = it.next();
                    // The first entry seeds the running maximum, so the loop only compares the
                    // entries after it.
                    float f = ((r_2) next).a.i.c();
                    if (it.hasNext()) {
                        do {
                            Object next2 = it.next();
                            float f2 = ((r_2) next2).a.i.c();
                            // Float.compare puts NaN above every other value, and the strict
                            // less-than keeps the earlier entry on ties. For example, values 2, 5,
                            // 5 keep the first 5.
                            if (Float.compare(f, f2) < 0) {
                                next = next2;
                                f = f2;
                            }
                        } while (it.hasNext());
                    }
                    largest = (r_2) next;
                }
                // c() is called once more on the winning entry here rather than returning f.
                yield largest != null ? largest.a.i.c() : 0.0f;
            }
        };
    }
}
