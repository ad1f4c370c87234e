/*
 * Shows a full-screen crop editor: a CanHub CropImageView hosted in Compose, with a black bottom
 * bar of tooltip icon buttons that pass cancel, external edit, rotate and save to
 * ImageCropViewModel. The view is built once in the AndroidView factory. There its crop-complete
 * and image-loaded listeners are attached and the view is handed to the model, before the first
 * update block loads the model's imageUri into it. Finished crops return to the model through
 * onCropComplete, and load failures through onLoadError.
 */
package com.fennoria.image_crop

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.canhub.cropper.CropImageView
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.public_resource.R

@Composable
fun IconButtonWithTooltip(
    onClick: () -> Unit,
    icon: ImageVector,
    contentDescription: String,
    modifier: Modifier = Modifier
) {
    // The tint is fixed to white so the icons stay visible on the black bottom bar whatever the
    // theme is.
    val contentColor: Color = TPColor.COLOR_WHITE_C0.toColor
    // The tooltip repeats the content description, so each icon-only button has a visible label as
    // well as an accessibility one.
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = { PlainTooltip { Text(contentDescription) } },
        state = rememberTooltipState(),
    ) {
        IconButton(
            onClick = onClick,
            modifier = modifier
        ) {
            Icon(imageVector = icon, contentDescription = contentDescription, tint = contentColor)
        }
    }
}

@Composable
fun ImageCropScreen(model: ImageCropViewModel) {
    Scaffold(
        bottomBar = {
            BottomAppBar(
                modifier = Modifier.fillMaxWidth().height(50.dp),
                containerColor = Color.Black,
            ) {
                IconButtonWithTooltip(
                    onClick = { model.onCancel() },
                    icon = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.browser_back_button)
                )
                // BottomAppBar content is a RowScope, so weight is available here. The spacer
                // pushes the back button to the start and the other three actions to the end.
                Spacer(modifier = Modifier.weight(1f))
                IconButtonWithTooltip(
                    onClick = { model.onEdit() },
                    icon = Icons.Filled.Edit,
                    contentDescription = stringResource(R.string.image_menu_edit_with_external_app),
                )
                IconButtonWithTooltip(
                    onClick = { model.rotateImage() },
                    icon = Icons.Filled.Refresh,
                    contentDescription = stringResource(R.string.image_menu_rotate),
                )
                // The context is read during composition because the onClick lambda below is not
                // composable and cannot read LocalContext itself.
                val context = LocalContext.current
                IconButtonWithTooltip(
                    onClick = {
                        model.saveCroppedImage(context)
                    },
                    icon = Icons.Filled.Check,
                    contentDescription = stringResource(R.string.image_menu_save),
                )
            }
        },
        containerColor = Color.Black,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // AndroidView runs factory once per view instance, then runs update after it.
                // Update runs again whenever Compose state read inside it changes, so a new
                // imageUri reloads the image only if that property is backed by observable state.
                AndroidView(
                    factory = { context ->
                        createCropImageView(model, context)
                    },
                    modifier = Modifier,
                    update = {
                        applyImageUri(model, it)
                    }
                )
            }
        }
    }
}

private fun createCropImageView(
    model: ImageCropViewModel,
    context: Context
): CropImageView =
    CropImageView(context).apply {
        // MATCH_PARENT makes the crop view fill the bounds that the AndroidView slot gives it.
        layoutParams = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The crop result is delivered asynchronously through this listener after a crop is
        // requested on the view.
        setOnCropImageCompleteListener { view, result ->
            handleCropResult(model, view, result)
        }
        setOnSetImageUriCompleteListener { view, uri, error ->
            handleImageLoaded(model, view, uri, error)
        }
        // The model keeps a reference to this view so that its rotate and save calls can act on
        // it.
        model.setCropImageView(this)
    }

private fun applyImageUri(model: ImageCropViewModel, view: CropImageView) {
    println("ImageCropScreen: Image URI: ${model.imageUri}")
    // A null URI leaves the view empty. setImageUriAsync loads in the background and reports back
    // through the image-loaded listener set above.
    model.imageUri?.let { uri ->
        view.setImageUriAsync(uri)
    }
}

private fun handleCropResult(model: ImageCropViewModel, view: CropImageView, result: CropImageView.CropResult) {
    // Only crops that succeed and carry a content URI reach the model. Failed crops are dropped
    // without notice.
    if (result.error == null) {
        result.uriContent?.let { model.onCropComplete(it) }
    }
}

private fun handleImageLoaded(model: ImageCropViewModel, view: CropImageView, uri: Uri, error: Exception?) {
    println("ImageCropScreen: Image URI set: $uri, error: $error")
    // Successful loads are only logged; only failures are forwarded to the model.
    if (error != null) {
        // エラー処理
        model.onLoadError(error)
    }
}

@Composable
fun ImageCropScreenPreview() {
    val context = LocalContext.current
    // An android.resource URI points to a drawable bundled with the app, so the preview needs no
    // external file or permission.
    val downloadUri = Uri.parse("android.resource://${context.packageName}/drawable/ic_download")
    val model = ImageCropViewModel()
    model.setImageUri(downloadUri)
    ImageCropScreen(model = model)
}
