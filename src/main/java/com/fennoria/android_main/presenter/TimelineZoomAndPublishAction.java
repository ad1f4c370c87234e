/*
 * Seven one-argument callbacks live here, chosen by a case number. Three forward the argument with
 * a captured object to a static method, and four work inline. The inline branches reset a progress
 * state and fire its finish callback, place a stored Placeable in the given placement scope,
 * activate a text field when a drag value is accepted, and report a drag amount to a stored
 * callback.
 */
package com.fennoria.android_main.presenter;

import basics.UnitValue;

import com.google.android.gms.internal.ads.rt0;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.ui_core.lazy_column.ZoomState;

import functions.Function2;
import functions.OneArgFunction;

import gestures.DragDetails;

import layout.Placeable;

import app.compose.lambdas.ProgressState;

import pointer.DragScope;

import app.ui.field.TextFieldState;

public final class TimelineZoomAndPublishAction implements OneArgFunction {
    public final int caseIndex;
    public final Object first;

    public TimelineZoomAndPublishAction(Object obj, int i) {
        this.caseIndex = i;
        this.first = obj;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return SetupAppTitleToolbarPresenter.onTitleTextChanged((SetupAppTitleToolbarPresenter) this.first, (String) obj);
            case 1:
                return MstTimelineScreenListenerImpl.applyZoomToUiState((ZoomState) this.first, (MstTimelineViewModel.UiState) obj);
            case 2:
                return MastodonPublishViewModel.onTextChanged((MastodonPublishViewModel) this.first, (String) obj);
            case 3:
                ProgressState progressState = (ProgressState) this.first;
                // The value is set to 0 before onFinished runs, so the finish callback already
                // sees the cleared progress.
                progressState.updateValue(0.0F);
                progressState.onFinished.invoke();
                return UnitValue.INSTANCE;
            case 4:
                Placeable placeable = (Placeable) this.first;
                // Offsets 0, 0 place the Placeable at the scope's origin with no shift.
                Placeable.PlacementScope.place((Placeable.PlacementScope) obj, placeable, 0, 0);
                return UnitValue.INSTANCE;
            case 5:
                TextFieldState textFieldState = (TextFieldState) this.first;
                // setActive(true) runs only when accepts returns true for the packed drag value;
                // otherwise the field is left untouched.
                if (textFieldState.accepts(((DragDetails) obj).packedValue)) {
                    textFieldState.setActive(true);
                }
                return UnitValue.INSTANCE;
            default:
                Function2 function2 = (Function2) this.first;
                DragScope dragScope = (DragScope) obj;
                // upper 32 bits of the packed position change hold the x component
                function2.invoke(dragScope, Float.intBitsToFloat((int) (rt0.g(dragScope, false) >> 32)));
                // Mirrors the default branch of AccountDialogAction, which takes the lower 32 bits
                // instead; here too consume follows the callback.
                dragScope.consume();
                return UnitValue.INSTANCE;
        }
    }
}
