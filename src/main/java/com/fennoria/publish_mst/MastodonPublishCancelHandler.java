/*
 * Runs one of three one-argument callbacks chosen by kind. Kind 0 forwards the owner and the
 * argument to MastodonPublishActivity.handlePermissionRationale. Kind 1 applies the owner string
 * and the constant 5 to the argument through h3.g0_2. Any other kind logs, then cancels the owner
 * job, passing on the Throwable argument if there is one.
 */
package com.fennoria.publish_mst;

import com.google.android.gms.internal.ads.cb3;

public final class MastodonPublishCancelHandler implements kq.l_2 {
    public final int kind;
    public final Object owner;

    public MastodonPublishCancelHandler(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MastodonPublishActivity.handlePermissionRationale((MastodonPublishActivity) this.owner, (eu.a_2) obj);
            case 1:
                String description = (String) this.owner;
                h3.j0_2 receiver = (h3.j0_2) obj;
                h3.g0_2.c(receiver, description);
                h3.g0_2.f(receiver, 5);
                return vp.c0_2.a;
            default:
                wq.k2_2 requestJob = (wq.k2_2) this.owner;
                Throwable th = (Throwable) obj;
                au.c_2 logger = fo.i0_2.a;
                // A non-null Throwable is wrapped by cb3.b with the text "Engine failed" and
                // passed to the job's h. A null Throwable leads to a() instead, and each path logs
                // its own message first.
                if (th != null) {
                    logger.h("Cancelling request because engine Job failed with error: " + th);
                    requestJob.h(cb3.b("Engine failed", th));
                } else {
                    logger.h("Cancelling request because engine Job completed");
                    requestJob.a();
                }
                return vp.c0_2.a;
        }
    }
}
