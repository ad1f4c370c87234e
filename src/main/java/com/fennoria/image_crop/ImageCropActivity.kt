/*
 * Runs the image crop screen: it takes the image URI from the launching intent, gives it to
 * ImageCropViewModel and composes ImageCropScreen in the current theme's colors. Each effect that
 * the view model emits decides how the screen ends: it sets a result code, and for some effects a
 * data URI, for the caller.
 */
package com.fennoria.image_crop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 画像切り抜き画面
 */
class ImageCropActivity : ComponentActivity() {
    val logger = MyLogger("")

    /**
     * The view model is scoped to this activity through viewModels(), so it survives configuration
     * changes.
     */
    val viewModel: ImageCropViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.ii("start")

        // 画像URI取得
        val imageUri = intent.data
        // With no URI the activity finishes without calling setResult, so the caller receives the
        // default RESULT_CANCELED and no data.
        if (imageUri == null) {
            logger.ee("Image URI is null")
            Toast.makeText(this, "Image URI is null", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        logger.dd { "Image URI: $imageUri" }
        // The URI reaches the view model before the effect collector and the composed UI start.
        viewModel.setImageUri(imageUri)

        // Effect監視
        lifecycleScope.launch {
            // collectLatest cancels the handler for an earlier effect when a newer one arrives.
            // Every branch but Loaded calls finish(), so the first other effect ends the screen. The
            // collector is tied to lifecycleScope and stops when the activity is destroyed.
            viewModel.effect.collectLatest { effect ->
                when (effect) {
                    is ImageCropViewModel.Effect.Loaded -> Unit

                    is ImageCropViewModel.Effect.Success -> {
                        logger.ii("Image cropped successfully: ${effect.uri}")
                        // On success the cropped URI goes back as the result intent's data with
                        // RESULT_OK.
                        val result = Intent()
                        result.data = effect.uri
                        setResult(Activity.RESULT_OK, result)
                        finish()
                    }

                    is ImageCropViewModel.Effect.Error -> {
                        logger.ee("Error: ${effect.message}")
                        // The effect's message is shown as a toast before the activity finishes.
                        Toast.makeText(this@ImageCropActivity, effect.message, Toast.LENGTH_SHORT).show()
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    is ImageCropViewModel.Effect.Cancel -> {
                        logger.ii("Image cropping canceled")
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    is ImageCropViewModel.Effect.Edit -> {
                        logger.ii("Edit image requested")
                        // 編集要求は独自の resultCode (2) で返す
                        val result = Intent()
                        // Edit returns the view model's imageUri, not a URI carried by the effect,
                        // under a code distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
                        result.data = viewModel.imageUri
                        setResult(2, result)
                        finish()
                    }
                }
            }
        }

        setContent {
            MaterialTheme(
                colorScheme = Theme.currentTheme.getColorScheme(),
            ) {
                ImageCropScreen(viewModel)
            }
        }

        // Edge-to-Edge 表示の調整
        val contentView = findViewById<View>(android.R.id.content)!!
        // Called after setContent so the content view exists; the !! throws if it is absent.
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, contentView, Theme.currentTheme.isLightTheme())
    }
}
