// Stand-in for the custom-layout ad view of the Five ad SDK (com.elvovia.ad), an ad service that no registry
// serves and that is not rebuilt. controller.loader.load() loads the ad: the view becomes a plain placeholder of
// the given width and the listener hears of the load on the main thread.
package com.elvovia.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class FiveAdCustomLayout extends TextView implements FiveAdInterface {
    /** Holds the loader of this ad. */
    public final class Controller {
        public final Loader loader = new Loader();
    }

    /** Loads this ad. */
    public final class Loader {
        public void load() {
            state = FiveAdState.LOADING;
            setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
            setTextColor(Color.rgb(0x42, 0x42, 0x42));
            setText("Ad");
            state = FiveAdState.LOADED;
            post(() -> {
                if (listener != null) {
                    listener.onFiveAdLoad(FiveAdCustomLayout.this);
                }
            });
        }
    }

    public final Controller controller = new Controller();
    private final String slotId;
    private final int widthPx;
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdCustomLayout(Context context, String slotId, int widthPx) {
        super(context);
        this.slotId = slotId;
        this.widthPx = widthPx;
        setGravity(Gravity.CENTER);
    }

    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getFiveAdTag() {
        return null;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public boolean isSoundEnabled() {
        return false;
    }

    @Override
    public FiveAdState getState() {
        return state;
    }

    @Override
    public CreativeType getCreativeType() {
        return CreativeType.IMAGE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(widthPx, widthMeasureSpec), getMeasuredHeight());
    }
}
