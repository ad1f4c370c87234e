/*
 * Each invoke call returns whatever MyTrafficInterceptor$1.create() produces and keeps no state of
 * its own.
 */
package com.fennoria.android_core.traffic_stats;

public final class InterceptorSupplier implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MyTrafficInterceptor$1.create();
    }
}
