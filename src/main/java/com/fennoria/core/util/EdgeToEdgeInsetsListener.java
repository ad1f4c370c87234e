/*
 * Window-insets listener that hands each view and insets value to EdgeToEdgeUtil.applyEdgeToEdge
 * and returns its result unchanged.
 */
package com.fennoria.core.util;

import android.view.View;

import x4.b1_2;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class EdgeToEdgeInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final b1_2 c(View view, b1_2 insets) {
        return EdgeToEdgeUtil.applyEdgeToEdge(view, insets);
    }
}
