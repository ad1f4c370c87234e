/*
 * Handles a URI activity result. A null URI calls y() on the activity. Otherwise the URI is stored
 * in b_4 and loaded asynchronously into the crop view.
 */
package app.cropper;

import android.net.Uri;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

import result.ActivityResultHandler;

public final class CropUriResultCallback implements ActivityResultHandler {

    public final CropImageActivity activity;

    public CropUriResultCallback(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;

        if (uri == null) {
            this.activity.y();
        } else {
            this.activity.b_4 = uri;
            // d may be null; then only b_4 is set and no load starts.
            CropImageView cropImageView = this.activity.d;
            if (cropImageView != null) {
                cropImageView.setImageUriAsync(uri);
            }
        }
    }
}
