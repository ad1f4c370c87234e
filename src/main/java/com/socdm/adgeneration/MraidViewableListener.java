/*
 * Serves two callback interfaces with one untyped target, which each method casts to its own type.
 * Viewability changes go to ADG.notifyViewableChanged as an MRAIDHandler. invoke passes the
 * target's m() result to the given listener's onIsPlayingChanged.
 */
package com.socdm.adgeneration;

import com.socdm.d.adgeneration.mraid.MRAIDHandler;
import com.socdm.adgeneration.viewable.OnViewableChangeListener;

import o6.h1_2;

public final class MraidViewableListener implements
    OnViewableChangeListener, h6.s_2.a_2 {

    public final Object target;

    public MraidViewableListener(Object instance) {
        target = instance;
    }

    @Override
    public void onViewableChanged(boolean isViewable, String message) {
        ADG.notifyViewableChanged((MRAIDHandler) target, isViewable, message);
    }

    @Override
    public void invoke(Object param) {
        h1_2 player = (h1_2) target;
        e6.y_2.c_2 l = (e6.y_2.c_2) param;

        l.onIsPlayingChanged(player.m());
    }
}
