/*
 * Lets every touch action except move pass through, so taps still work while dragging is blocked.
 */
package ad.web;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener {
    // Move events are consumed
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
