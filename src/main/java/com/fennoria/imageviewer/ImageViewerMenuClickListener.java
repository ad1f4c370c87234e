/*
 * A click listener shared by two activities. Kind 0 casts the held activity to ImageViewerActivity
 * and calls rotateLeftClick. Any other kind casts it to LegacyMastodonPublishActivity and calls
 * onSubmitButtonClick. Both handlers receive the clicked view.
 */
package com.fennoria.imageviewer;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennoria.publish_mst.LegacyMastodonPublishActivity;

public final class ImageViewerMenuClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Stored as AppCompatActivity so both callers fit, but its subtype must match kind or the cast
     * in onClick fails.
     */
    public final AppCompatActivity activity;

    public ImageViewerMenuClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ImageViewerActivity.rotateLeftClick((ImageViewerActivity) this.activity, view);
                return;
            default:
                LegacyMastodonPublishActivity.onSubmitButtonClick((LegacyMastodonPublishActivity) this.activity, view);
                return;
        }
    }
}
