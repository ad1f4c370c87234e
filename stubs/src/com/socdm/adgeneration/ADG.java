// Stand-in for the banner view of the ADG (AD GENERATION) ad SDK, an ad service that no registry serves and
// that is not rebuilt. It shows the ad place as a plain placeholder of the frame size and, once started,
// reports the placeholder as the received ad. Only the members that the program calls are here.
package com.socdm.adgeneration;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ADG extends TextView {
    /** Banner frame sizes, in dp. */
    public enum AdFrameSize {
        SP(320, 50), LARGE(320, 100), RECT(300, 250), TABLET(728, 90);

        final int widthDp;
        final int heightDp;

        AdFrameSize(int widthDp, int heightDp) {
            this.widthDp = widthDp;
            this.heightDp = heightDp;
        }
    }

    private String locationId;
    private AdFrameSize frameSize = AdFrameSize.SP;
    private ADGListener listener;
    private boolean started;

    public ADG(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize frameSize) {
        this.frameSize = frameSize;
        requestLayout();
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    /** Shows the placeholder and reports it to the listener on the main thread. */
    public void start() {
        started = true;
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        setTextColor(Color.rgb(0x42, 0x42, 0x42));
        setText("Ad");
        post(() -> {
            if (started && listener != null) {
                listener.onReceiveAd();
            }
        });
    }

    public void stop() {
        started = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (frameSize.widthDp * density), widthMeasureSpec),
                resolveSize((int) (frameSize.heightDp * density), heightMeasureSpec));
    }
}
