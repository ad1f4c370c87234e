/*
 * A dialog key listener that, when the back key is released, calls y() and then finishes the
 * CropImageActivity.
 */
package app.cropper;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.canhub.cropper.CropImageActivity;

public final class CropKeyListener implements DialogInterface.OnKeyListener {

    public final CropImageActivity activity;

    public CropKeyListener(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

        // Back key released
        if (keyCode == 4 && keyEvent.getAction() == 1) {
            this.activity.y();
            this.activity.finish();
        }
        // Returning true for every key, including the back key's press, consumes them all, so the
        // dialog's own key handling never runs.
        return true;
    }
}
