package ad.web;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener {
    // 2 is MotionEvent.ACTION_MOVE: move events are consumed
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == 2;
    }
}
