/*
 * Holds the state of an image crop screen and reports its outcomes as one-shot effects on a shared
 * flow. The screen passes in the picked image URI and the CropImageView, and rotate and save then
 * act on that view. Saving crops the view's current bitmap on the IO dispatcher, writes it as a
 * JPEG into a DCIM subfolder, and emits Success with the saved URI or Error. Edit, cancel, crop
 * completion and load failure are only forwarded as effects.
 */
package com.fennoria.image_crop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.canhub.cropper.CropImageView
import com.fennoria.common.util.ScopedStorageUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StorageUtil
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ImageCropViewModel : ViewModel() {
    sealed class Effect {
        data object Loaded : Effect()
        data object Edit : Effect()
        data class Success(val uri: Uri) : Effect()
        data object Cancel : Effect()
        data class Error(val message: String) : Effect()
    }

    private val logger = MyLogger("ImageCropVM")
    /**
     * No replay or buffer is set, so emit suspends until every current collector takes the value,
     * and an effect emitted while nothing collects is lost.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()
    
    private var _imageUri: Uri? by mutableStateOf(null)
    val imageUri: Uri? get() = _imageUri
    
    /**
     * Must be set through setCropImageView before rotateImage or saveCroppedImage. While it is
     * null, rotating does nothing and saving reports the generic error.
     */
    private var _cropImageView: CropImageView? by mutableStateOf(null)
    
    fun setImageUri(uri: Uri) {
        _imageUri = uri
        viewModelScope.launch {
            _effect.emit(Effect.Loaded)
        }
    }
    
    fun setCropImageView(cropImageView: CropImageView) {
        _cropImageView = cropImageView
    }
    
    fun rotateImage() {
        // Each call turns the crop view by a further 90 degrees.
        _cropImageView?.rotateImage(90)
    }
    
    fun onEdit() {
        viewModelScope.launch {
            _effect.emit(Effect.Edit)
        }
    }
    
    fun saveCroppedImage(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // The view is read once into a local, so the rest of the coroutine uses one view even
            // if another is set meanwhile.
            val cropImageView = _cropImageView
            val croppedBitmap = cropImageView?.getCroppedImage()
            
            if (croppedBitmap != null) {
                val uri = try {
                    saveToDCIM(context, croppedBitmap)
                } catch (e: Exception) {
                    logger.ee("Error saving image: ${e.message}")
                    _effect.emit(Effect.Error("画像の保存に失敗しました: ${e.message}"))
                    // Returning here keeps the generic error below from also being emitted after
                    // this one.
                    return@launch
                }
                // A null URI with no exception falls through to the generic error below.
                if (uri != null) {
                    _effect.emit(Effect.Success(uri))
                    return@launch
                }
            }

            // no view, no bitmap or no saved file
            _effect.emit(Effect.Error("画像の保存に失敗しました"))
        }
    }
    
    fun onCropComplete(uri: Uri) {
        viewModelScope.launch {
            _effect.emit(Effect.Success(uri))
        }
    }
    
    fun onCancel() {
        viewModelScope.launch {
            _effect.emit(Effect.Cancel)
        }
    }
    
    fun onLoadError(exception: Exception) {
        viewModelScope.launch {
            _effect.emit(Effect.Error("画像の読み込みに失敗しました: ${exception.message}"))
        }
    }
    
    // DCIMに画像を保存する処理
    private fun saveToDCIM(context: Context, bitmap: Bitmap): Uri? {
        // file name
        val fileName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".jpg"

        // full image
        val writeBitmapAsJpegFunction: (OutputStream) -> Unit = { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        }

        // Both branches write the same JPEG at quality 100 under a timestamp name in the
        // yyyyMMdd_HHmmss pattern plus .jpg. Two saves within the same second therefore get the
        // same name.
        val resultUri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 on, the target is a DCIM-relative folder on the primary external
            // volume rather than a File path.
            val publicDirectoryName = "DCIM/${StorageUtil.EXTERNAL_FILE_DIRNAME}"
            val volumeName = MediaStore.VOLUME_EXTERNAL_PRIMARY
            resultUri = ScopedStorageUtil.copyImageFileWithPendingFlagForAfterAndroid10(
                context.contentResolver,
                publicDirectoryName,
                volumeName,
                fileName,
                "",
                writeBitmapAsJpegFunction,
                "image/jpeg"
            )
            logger.dd { "uri[$resultUri]" }
        } else {
            // Before Android 10, the target directory is passed as a File.
            val result = ScopedStorageUtil.copyImageFileWithInsertGalleryUntilAndroid9(
                context,
                StorageUtil.getInternalStorageDcimFennoRiaDirectoryAsFile(),
                fileName,
                "",
                writeBitmapAsJpegFunction,
                "image/jpeg"
            )
            // Only the first element of the returned result is used as the saved URI.
            resultUri = result.first
            if (resultUri != null) {
                logger.dd { "uri[$resultUri]" }
            } else {
                logger.ee("Cannot prepare the image file")
            }
        }

        return resultUri
    }
}
