/*
 * A click listener shared by two activities. Kind 0 casts the held activity to ImageViewerActivity
 * and calls finishWithEditIndexClick. Any other kind casts it to LegacyMastodonPublishActivity and
 * calls onScreenNameSelectClick. Each call is passed the clicked view.
 */
package com.fennoria.imageviewer;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennoria.publish_mst.LegacyMastodonPublishActivity;

public final class ImageViewerShareClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Held as AppCompatActivity to fit both callers, but the subtype must match kind or onClick
     * throws ClassCastException.
     */
    public final AppCompatActivity activity;

    public ImageViewerShareClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ImageViewerActivity.finishWithEditIndexClick((ImageViewerActivity) this.activity, view);
                return;
            default:
                LegacyMastodonPublishActivity.onScreenNameSelectClick((LegacyMastodonPublishActivity) this.activity, view);
                return;
        }
    }
}
