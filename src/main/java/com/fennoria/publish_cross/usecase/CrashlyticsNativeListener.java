/*
 * Adapts one untyped target to two callbacks, casting it differently in each. a casts target to
 * c_2, logs a debug line when the FirebaseCrashlytics tag permits, then passes available.get() to
 * target.b.set; onActivityResult passes target and result to
 * ShareToOtherServicesUseCase.access$handleFileLauncherResult.
 */
package com.fennoria.publish_cross.usecase;

import android.util.Log;

import androidx.activity.result.ActivityResult;

import th.c_2;

public final class CrashlyticsNativeListener implements f.a_2, oi.a_2.a_3 {
    public final Object target;

    public CrashlyticsNativeListener(Object target) {
        this.target = target;
    }

    @Override
    public void a(oi.b_2 available) {
        c_2 target = (c_2) this.target;
        // 3 is Log.DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        target.b.set((th.a_2) available.get());
    }

    @Override
    public void onActivityResult(Object result) {
        ShareToOtherServicesUseCase.access$handleFileLauncherResult((ShareToOtherServicesUseCase) target, (ActivityResult) result);
    }
}
