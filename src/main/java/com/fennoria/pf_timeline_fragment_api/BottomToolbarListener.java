package com.fennoria.pf_timeline_fragment_api;

import com.fennoria.domain.BottomToolbarFunction;

/**
 * Receives click and long-click events from bottom toolbar buttons, each keyed by its
 * BottomToolbarFunction.
 */
public interface BottomToolbarListener {
    boolean onClickBottomToolbarButton(BottomToolbarFunction function);

    boolean onLongClickBottomToolbarButton(BottomToolbarFunction function);
}
