/*
 * Wraps a single payload and, on invoke, passes it to one of six operations picked by caseIndex,
 * returning whatever that operation returns. Cases 0 to 4 delegate to static helpers elsewhere.
 * The default case does its own work and resolves the app cache directory from a Context. Each
 * branch casts the payload without checking, so its runtime type must match the chosen case.
 */
package com.fennoria.android_main.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.fennoria.core_compose.UniversalVideoAreaKt;
import com.fennoria.db_impl.SqlDriverFactory;
import com.fennoria.login_fediverse.mastodon.MastodonLoginScreenKt;
import com.fennoria.login_fediverse.mastodon.MastodonLoginViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import common.CoroutineErrors;

import java.io.File;
import java.util.List;

import jp.quasatro.util.MyLogger;

import functions.NoArgFunction;

import imaging.ImageConfigs;

public final class MiscSupplier implements NoArgFunction {

    public final Object payload;
    /**
     * Values 0 to 4 pick a delegated helper. Every other value reaches the cache-directory branch,
     * so the payload must then be a Context.
     */
    public final int caseIndex;
    public MiscSupplier(Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.payload = payload;
    }
    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                MotionEvent p0 = (MotionEvent) this.payload;
                return PagerTabStripPresenter$setupTouchListener$gestureDetector$1.downEventText(p0);
            }
            case 1: {
                NoArgFunction p0 = (NoArgFunction) this.payload;
                return UniversalVideoAreaKt.invokeOnClick(p0);
            }
            case 2: {
                MyLogger p0 = (MyLogger) this.payload;
                return SqlDriverFactory.createDriver(p0);
            }
            case 3: {
                MastodonLoginViewModel p0 = (MastodonLoginViewModel) this.payload;
                return MastodonLoginScreenKt.dismissServerMenuDialog(p0);
            }
            case 4: {
                List p0 = (List) this.payload;
                return MastodonPublishViewModel.describeEditMediaList(p0);
            }
            default: {
                Context p0 = (Context) this.payload;
                // reading the field makes sure ImageConfigs is initialized
                Bitmap.Config[] bitmapConfigs = ImageConfigs.BITMAP_CONFIGS;
                // mkdirs does nothing when the directory already exists, so repeated calls return
                // the same File without extra work.
                File cacheDir = p0.getCacheDir();
                if (cacheDir != null) {
                    cacheDir.mkdirs();
                } else {
                    CoroutineErrors.report("cacheDir == null");
                    cacheDir = null;
                }
                return cacheDir;
            }
        }
    }
}
