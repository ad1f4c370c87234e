/*
 * Handles an activity result for the crop screen. On RESULT_OK it takes the image URI from the
 * returned intent, or the holder's fallback URI when the intent carries none, stores it in b_4 and
 * loads it into the crop view. Any other result code, or no URI from either source, calls y() on
 * the activity instead.
 */
package app.cropper;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

import result.ActivityResultHandler;

public final class CropActivityResultCallback implements ActivityResultHandler {

    public final CropHostProvider holder;

    public CropActivityResultCallback(CropHostProvider holder) {
        this.holder = holder;
    }

    @Override
    public final void onActivityResult(Object obj) {

        // The cast requires the holder's host activity to be a CropImageActivity; anything else
        // throws ClassCastException.
        CropImageActivity cropImageActivity = (CropImageActivity) holder.host.activity;
        ActivityResult activityResult = (ActivityResult) obj;

        // -1 is RESULT_OK
        if (activityResult.a == -1) {
            Uri data = null;
            Intent intent = activityResult.b;
            if (intent != null) {
                data = intent.getData();
            }
            if (data == null) {
                data = this.holder.fallbackUri;
            }
            // A successful result with neither an intent URI nor a fallback URI is handled the
            // same way as a cancelled one.
            if (data == null) {
                cropImageActivity.y();
                return;
            }
            cropImageActivity.b_4 = data;
            CropImageView cropImageView = cropImageActivity.d;
            // The crop view may not exist yet; the URI is still kept in b_4 in that case.
            if (cropImageView != null) {
                cropImageView.setImageUriAsync(data);
            }
            return;
        }
        cropImageActivity.y();
    }
}
