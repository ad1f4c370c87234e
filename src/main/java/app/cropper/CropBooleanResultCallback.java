/*
 * Handles a boolean activity result. True means the URI already held in the activity's field f is
 * used: it is stored in b_4 and loaded into the crop view. False, or true with f still null, calls
 * y().
 */
package app.cropper;

import android.net.Uri;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

import result.ActivityResultHandler;

public final class CropBooleanResultCallback implements ActivityResultHandler {

    public final CropImageActivity activity;

    public CropBooleanResultCallback(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Unboxing requires a non-null Boolean; a null result throws NullPointerException.
        boolean booleanValue = ((Boolean) obj).booleanValue();

        if (booleanValue) {
            Uri uri = this.activity.f;
            if (uri == null) {
                this.activity.y();
            } else {
                this.activity.b_4 = uri;
                CropImageView cropImageView = this.activity.d;
                if (cropImageView != null) {
                    cropImageView.setImageUriAsync(uri);
                }
            }
        } else {
            this.activity.y();
        }
    }
}
