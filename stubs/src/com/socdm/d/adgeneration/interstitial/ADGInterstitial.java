// Stand-in for the interstitial ad of the ADG (AD GENERATION) ad SDK, an ad service that no registry serves
// and that is not rebuilt. preload() reports a placeholder as the received ad; show() shows it as a plain
// full-screen dialog, and closing it reports the close. Only the members that the program calls are here.
package com.socdm.d.adgeneration.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ADGInterstitial {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String locationId;
    private boolean fullScreen;
    private boolean enableSound = true;
    private ADGInterstitialListener listener;
    private Dialog dialog;

    public ADGInterstitial(Context context) {
        this.context = context;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setEnableSound(boolean enableSound) {
        this.enableSound = enableSound;
    }

    public void setAdListener(ADGInterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        handler.post(() -> {
            if (listener != null) {
                listener.onReceiveAd();
            }
        });
    }

    public void show() {
        TextView placeholder = new TextView(context);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        placeholder.setTextColor(Color.rgb(0x42, 0x42, 0x42));
        placeholder.setText("Ad");
        dialog = new Dialog(context);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onCloseInterstitial();
            }
        });
        dialog.show();
        if (fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
