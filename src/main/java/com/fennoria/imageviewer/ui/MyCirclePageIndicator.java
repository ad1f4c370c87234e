/*
 * Page indicator that behaves like its CirclePageIndicator base except in touch handling. There, a
 * NullPointerException thrown by the base is caught, logged and turned into an unhandled event.
 * All three constructors pass their arguments unchanged to the matching base constructors.
 */
package com.fennoria.imageviewer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.viewpagerindicator.CirclePageIndicator;

import jp.quasatro.util.MyLog;

public class MyCirclePageIndicator extends CirclePageIndicator {
    public MyCirclePageIndicator(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onTouchEvent(motionEvent);
        } catch (NullPointerException e) {
            MyLog.e(e);
            return false;
        }
    }

    public MyCirclePageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyCirclePageIndicator(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
