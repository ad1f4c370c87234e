/*
 * Runs one of two unrelated tasks chosen by mode, casting target and param to the types that task
 * expects. Mode 0 makes an ad WebView visible, refreshes the ADG view and posts a
 * ReceivedAdNotifier. Any other mode tries a send through the target's transport and then counts
 * down a latch so a waiting thread can continue.
 */
package com.socdm.adgeneration;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import di.d_2;

import java.util.concurrent.CountDownLatch;

import ud.c_2;

public final class MultiTaskRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final Object param;

    public MultiTaskRunnable(int state, Object instance, Object args) {
        mode = state;
        target = instance;
        param = args;
    }

    @Override
    public final void run() {
        switch (mode) {
        case 0: {
            // show the ad web view and report the received ad
            ADG.AdWebViewCallback adg = (ADG.AdWebViewCallback) target;
            View view = (WebView) param;
            ADG outer = adg.outer;
            // Visibility is changed and logged only when it differs, so a view that is already
            // visible is neither touched nor logged again.
            if (view.getVisibility() != View.VISIBLE) {
                ADG.getEnvironment(outer).getLogger().debug("WebView.setVisibility(VISIBLE)");
                view.setVisibility(View.VISIBLE);
            }
            outer.updateView();
            AdEventDispatcher dispatcher = ADG.getEventDispatcher(outer);
            Handler handler = dispatcher.handler;
            handler.post(new ReceivedAdNotifier(dispatcher));
            break;
        }
        default: {
            // hand an event to the transport with HIGHEST priority, then release the waiter
            d_2 impl = (d_2) target;
            CountDownLatch latch = (CountDownLatch) param;
            // Any exception, a failed cast included, is caught so the countdown below still
            // happens and the waiting thread is not left blocked.
            try {
                ud.e_2<zh.e1_2> transport = impl.h;
                // A transport of any other type is only logged, when the tag allows it, and
                // nothing is sent.
                if (!(transport instanceof xd.s_2)) {
                    String tag = be.a_2.c("ForcedSender");
                    if (Log.isLoggable(tag, 5))
                        Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                } else {
                    xd.s_2 saved = ((xd.s_2) transport);
                    c_2 priority = c_2.HIGHEST;
                    xd.j_2 event = saved.a.d(priority);
                    xd.t_2.a().d.a(event, 1);
                }
            } catch (Exception e) {
                // ignore
            }
            latch.countDown();
        }}
    }
}
