/*
 * Defers one of two static calls until invoke runs, choosing by kind: 0 formats with a
 * NumberFormat and a MyTrafficInterceptor, anything else joins two strings.
 */
package com.fennoria.android_core.traffic_stats;

import com.fennoria.publish_mky.worker.MisskeyPublishWorkerNotificationPresenter;

import java.io.Serializable;
import java.text.NumberFormat;

public final class FormatterSupplier implements kq.a_2 {
    public final int kind;
    /**
     * Typed Serializable so it can hold either the String or the NumberFormat that the two
     * branches cast it to.
     */
    public final Serializable primary;
    public final Object secondary;

    public FormatterSupplier(int n, Serializable cloneable, Object object) {
        this.kind = n;
        this.primary = cloneable;
        this.secondary = object;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            default -> MisskeyPublishWorkerNotificationPresenter.bracketJoin((String) this.primary, (String) this.secondary);
            case 0 -> MyTrafficInterceptor.describeInitialStats((NumberFormat) this.primary, (MyTrafficInterceptor) this.secondary);
        };
    }
}
