/*
 * Captures a screen listener, a CrossPostUiState and an index, and when invoked with a Composer
 * and a boxed int returns CrossPostPublishContentKt.CrossPostPublishContentRenderBottomRow called
 * with all five values.
 */
package com.fennoria.publish_cross.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.cmp.CrossPostUiState;

import kq.p_2;

public final class CrossPostPublishContentAction implements p_2 {
    public final CrossPostViewModel.ScreenListener listener;
    public final CrossPostUiState uiState;
    public final int index;

    public CrossPostPublishContentAction(int index, CrossPostViewModel.ScreenListener listener, CrossPostUiState uiState) {
        this.listener = listener;
        this.uiState = uiState;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;
        // The index comes first in the constructor but third here, after listener and uiState.
        return CrossPostPublishContentKt.CrossPostPublishContentRenderBottomRow(listener, uiState, index, composer, changed);
    }
}
