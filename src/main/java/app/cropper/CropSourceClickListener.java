/*
 * Turns a click in a choice dialog into an image source and passes it to the callback.
 */
package app.cropper;

import android.content.DialogInterface;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageActivity$b;

public final class CropSourceClickListener implements DialogInterface.OnClickListener {

    public final CropImageActivity$b callback;

    public CropSourceClickListener(CropImageActivity$b callback) {
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {

        CropImageActivity.a_2 source;
        // Index 0 selects CAMERA; any other value, including the negative button constants,
        // selects GALLERY.
        if (which == 0) {
            source = CropImageActivity.a_2.CAMERA;
        } else {
            source = CropImageActivity.a_2.GALLERY;
        }

        this.callback.invoke(source);
    }
}
