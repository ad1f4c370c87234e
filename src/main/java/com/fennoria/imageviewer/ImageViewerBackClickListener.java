/*
 * One click listener shared by two activities. Kind 0 casts the held activity to
 * ImageViewerActivity and calls rotateRightClick. Any other kind casts it to
 * LegacyMastodonPublishActivity and calls onActionButtonClick. Each handler also receives the
 * clicked view.
 */
package com.fennoria.imageviewer;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennoria.publish_mst.LegacyMastodonPublishActivity;

public final class ImageViewerBackClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Typed as AppCompatActivity so either caller fits, but the subtype must match kind or onClick
     * throws.
     */
    public final AppCompatActivity activity;

    public ImageViewerBackClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ImageViewerActivity.rotateRightClick((ImageViewerActivity) this.activity, view);
                return;
            default:
                LegacyMastodonPublishActivity.onActionButtonClick((LegacyMastodonPublishActivity) this.activity, view);
                return;
        }
    }
}
