/*
 * Shows one image of a paged viewer and handles its drags, rotation, closing and saving.
 * onViewCreated reads the position and URLs that setFragmentInfo stored in the arguments, attaches
 * the move and layout listeners to the image view, and starts loading in the view's lifecycle
 * scope: loadImageThumbnailPhase for a video or animated GIF with a thumbnail, loadImageFullPhase
 * otherwise. doLoadImage, downloadPreviewImage and downloadOriginalImage carry a start tick, so
 * each log reports the time since loading began. The binding exists only between onCreateView and
 * onDestroyView, so many methods reach views through _binding and return early when it is null.
 */
package com.fennoria.imageviewer

import android.Manifest
import android.graphics.Matrix
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.fennoria.android_core.util.MediaDownloadDelegate
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.imageviewer.databinding.FragmentImageViewerBinding
import com.fennoria.imageviewer.util.ImageViewerUtil
import com.fennoria.core.RenderMediaEntity
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.ui.MyImageView
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest
import java.util.Date

/**
 * One page of the image viewer: loads the cached preview, then the preview from the network, then the original
 * image, into a zoomable image view. Its position and URLs are kept in its arguments.
 */
class ImageViewerFragment : Fragment() {

    /**
     * The edge toward which closeActivity slides the image: TOP moves it up by its own height,
     * BOTTOM moves it down.
     */
    enum class CloseEdge { TOP, BOTTOM }

    val logger = MyLogger("ImageViewer")

    private var _binding: FragmentImageViewerBinding? = null
    /**
     * Throws NullPointerException before onCreateView or after onDestroyView; code that can run
     * outside that window reads _binding instead.
     */
    val binding: FragmentImageViewerBinding
        get() = _binding!!

    private val sharedUtilProvider: SharedUtilProvider by lazy(SharedUtilInjector(this, null, null))

    private val activityViewModel: ImageViewerActivityViewModel by createViewModelLazy(
        ImageViewerActivityViewModel::class,
        ActivityViewModelStoreProvider(this),
        ActivityViewModelExtrasProvider(this, null),
        ActivityViewModelFactoryProvider(this),
    )

    val imageViewerActivity: ImageViewerActivity?
        get() = activity as? ImageViewerActivity

    /**
     * Falls back to 0 when no arguments were set, so such a page is titled as the first.
     */
    private val position: Int
        get() = arguments?.getInt(ARG_POSITION) ?: 0

    val imageUrl: String?
        get() = arguments?.getString(ARG_IMAGE_URL)

    val previewImageUrl: String?
        get() = arguments?.getString(ARG_PREVIEW_IMAGE_URL)

    /**
     * Intrinsic size of the original image, written by downloadOriginalImage's target; both stay 0
     * until the original arrives.
     */
    var mOriginalWidth = 0
    var mOriginalHeight = 0

    /**
     * Null once the view is destroyed; width and height are 0 until the view has been laid out.
     */
    val imageViewSize: MyPixelSize?
        get() = _binding?.myImageView?.let { MyPixelSize(it.width, it.height) }

    fun setFragmentInfo(position: Int, imageUrl: String?, previewImageUrl: String?) {
        // Arguments are kept when the fragment is recreated, unlike fields, so the page reads its
        // position and URLs back from here; each call replaces all three values.
        arguments = bundleOf(
            ARG_POSITION to position,
            ARG_IMAGE_URL to imageUrl,
            ARG_PREVIEW_IMAGE_URL to previewImageUrl,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentImageViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageView = binding.myImageView
        imageView.onMoveListener = ImageViewerFragmentMoveListener()
        imageView.onVerticalMoveListener = ImageViewerFragmentVerticalMoveListener()
        imageView.viewTreeObserver.addOnGlobalLayoutListener(ImageViewerFragmentLayoutListener(imageView))
        binding.scaleText.visibility = View.GONE
        // Position is zero-based, so the page at position 2 of 10 media shows "3 / 10".
        binding.titleText.text = "${position + 1} / ${activityViewModel.mediaCount}"

        val url = imageUrl
        // Without an image URL nothing is loaded; only the wait bar is hidden, and the listeners
        // attached above stay in place.
        if (url == null) {
            binding.waitBar.visibility = View.GONE
            return
        }
        // A video or animation shows its thumbnail with the video mark; everything else loads the image itself.
        val entity = activityViewModel.mediaEntityOf(url)
        val thumbnailUrl = entity?.thumbnailUrl
        // An unknown URL gives a null entity, so isVideo is false and the image itself is loaded.
        val isVideo = entity?.type == RenderMediaEntity.Type.Video || entity?.type == RenderMediaEntity.Type.AnimatedGif
        binding.videoMark.isVisible = isVideo
        // Launched in the view's lifecycle scope, so loading stops when the view is destroyed, not
        // when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            // A video or GIF without a thumbnail URL falls through to loading its URL as an image.
            if (isVideo && thumbnailUrl != null) {
                loadImageThumbnailPhase(imageView, this@ImageViewerFragment, thumbnailUrl)
            } else {
                loadImageFullPhase(imageView, this@ImageViewerFragment, url)
            }
        }
    }

    override fun onDestroyView() {
        // After this, the _binding checks elsewhere turn late callbacks into no-ops instead of
        // touching released views.
        _binding = null
        super.onDestroyView()
    }

    fun loadThumbnailInBackground(imageView: MyImageView, thumbnailUrl: String) {
        loadImageBody(imageView, thumbnailUrl)
    }

    /**
     * Looks for the preview in the cache only; DoLoadImageListener goes on to the downloads.
     */
    fun doLoadImage(imageView: MyImageView, originalImageUrl: String?, previewImageUrl: String?) {
        // Taken before the request is queued, so every later elapsed-time log counts from the
        // cache lookup.
        val startTick = System.currentTimeMillis()
        val listener = DoLoadImageListener(this, startTick, imageView, previewImageUrl, originalImageUrl)
        // With network fetching disabled, a preview that is not in the memory or disk cache makes
        // the request fail rather than download; on a hit the image view shows it at once.
        val request = ImageRequest.Builder(imageView.context)
            .data(previewImageUrl)
            .networkCachePolicy(CachePolicy.DISABLED)
            .target(imageView)
            .listener(listener)
            .build()
        Coil.imageLoader(imageView.context).enqueue(request)
    }

    fun downloadPreviewImage(imageView: MyImageView, previewImageUrl: String?, originalImageUrl: String?, startTick: Long) {
        // viewLifecycleOwner throws when there is no view, so the binding is checked first and the
        // call returns silently once the view is gone.
        val owner = _binding?.let { viewLifecycleOwner } ?: return
        owner.lifecycleScope.launch {
            downloadPreviewImageAfterDelay(startTick, previewImageUrl, imageView, originalImageUrl)
        }
    }

    /**
     * The page on screen loads at once; the pages beside it wait, so that the visible image comes first.
     */
    fun calcDelayMsec(): Long {
        // Returns 0 when the host is not an ImageViewerActivity or has no pager. If the pager
        // shows item 3, the page at position 3 gets 0 and the page at position 4 gets 500 ms.
        val current = imageViewerActivity?.mViewPager?.currentItem ?: return 0L
        return if (current == position) 0L else NEIGHBOUR_PAGE_DELAY_MSEC
    }

    fun downloadOriginalImage(imageView: MyImageView, originalImageUrl: String?, startTick: Long) {
        // With no original URL, the preview already shown is the final image.
        if (originalImageUrl == null) {
            _binding?.waitBar?.visibility = View.GONE
            return
        }
        // A lambda target is used instead of the view, so the drawable can be measured and swapped
        // before it is shown.
        val request = ImageRequest.Builder(imageView.context)
            .data(originalImageUrl)
            .target { drawable ->
                mOriginalWidth = drawable.intrinsicWidth
                mOriginalHeight = drawable.intrinsicHeight
                // An animated drawable is shown unchanged and started. Any other drawable goes
                // through getMaxImageForHardwareLayerView, and if that returns null, the drawable
                // is shown as loaded.
                if (drawable is Animatable) {
                    imageView.setImageDrawable(drawable)
                    drawable.start()
                } else {
                    imageView.setImageDrawable(
                        ImageViewerUtil.getMaxImageForHardwareLayerView(drawable, imageView.resources, logger) ?: drawable
                    )
                }
                imageView.visibility = View.VISIBLE
                // Re-fits the view because the original's size can differ from the preview it
                // replaces.
                imageView.fitAndCentering()
                logger.dWithElapsedTime(OriginalDownloadTargetMessage(mOriginalWidth, mOriginalHeight), startTick)
            }
            .listener(
                onError = { _, _ ->
                    logger.dWithElapsedTime(OriginalDownloadFailedMessage, startTick)
                    _binding?.waitBar?.visibility = View.GONE
                },
                onSuccess = { _, result ->
                    logger.dWithElapsedTime(OriginalDownloadedMessage(result.dataSource, imageViewSize), startTick)
                    _binding?.waitBar?.visibility = View.GONE
                },
            )
            .build()
        // enqueue returns at once. The target and listener run later, and both listener paths hide
        // the wait bar through _binding. On error the preview stays on screen.
        Coil.imageLoader(imageView.context).enqueue(request)
    }

    fun isSmallInScreen(): Boolean {
        // Without a view or drawable, the image counts as small.
        val imageView = _binding?.myImageView ?: return true
        val drawable = imageView.drawable ?: return true
        val values = FloatArray(9)
        imageView.imageMatrix.getValues(values)
        // Compares the scaled width with the view's width; the +1 allows for float rounding. A
        // 2000 px image at scale 0.54 gives 1080 ≤ 1081 on a 1080 px view, so it is small; at
        // scale 0.6 it gives 1200, so it is not. Height is not checked.
        return drawable.intrinsicWidth * values[Matrix.MSCALE_X] <= imageView.width + 1
    }

    /**
     * A drag goes on to the next image only when the image's edge is already at the screen's edge.
     */
    fun isGoThrough(fitToLeft: Boolean, fitToRight: Boolean, dx: Float): Boolean {
        // With the left edge fitted, dx = 12 passes the drag on and dx = -12 keeps it. A fully
        // fitted image passes drags in both directions.
        return (fitToLeft && dx > 0) || (fitToRight && dx < 0)
    }

    fun restoreVerticalPosition() {
        _binding?.myImageView?.fitAndCentering()
    }

    fun doRotateLeft() {
        val imageView = _binding?.myImageView ?: return
        // Kotlin's % keeps the sign of the dividend, so rotation stays within -270..270: 0 becomes
        // -90, and -270 becomes -360 % 360, which is 0.
        imageView.rotation = (imageView.rotation - 90f) % 360f
    }

    fun doRotateRight() {
        val imageView = _binding?.myImageView ?: return
        // 270 + 90 gives 360 % 360, which is 0, so repeated turns never grow the angle.
        imageView.rotation = (imageView.rotation + 90f) % 360f
    }

    fun showTitleAndHideDelayed() {
        val titleText = _binding?.titleText ?: return
        titleText.visibility = View.VISIBLE
        // Each call starts its own delay, so an earlier call's fade can start before this call's
        // 2000 ms are up.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(TITLE_SHOW_MSEC)
            titleText.startAnimation(makeFadeOutAnimation(titleText))
        }
    }

    fun closeActivity(edge: CloseEdge) {
        // Uses binding directly, so this must only be called while the view exists.
        val imageView = binding.myImageView
        // The slide covers the view's own height, so a 1920 px view moves to -1920 for TOP or
        // +1920 for BOTTOM.
        val distance = imageView.height.toFloat()
        imageView.animate()
            .translationY(if (edge == CloseEdge.TOP) -distance else distance)
            .setDuration(CLOSE_ANIMATION_MSEC)
            .start()
        viewLifecycleOwner.lifecycleScope.launch {
            // Given the same 200 ms as the slide, so the waiting matches the animation's length.
            finishAfterCustomAnimationDelay(CLOSE_ANIMATION_MSEC)
        }
    }

    fun removeAllFragments() {
        val fragmentManager = parentFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Removes every fragment of the parent manager, this one included, in a single
        // transaction.
        fragmentManager.fragments.forEach { transaction.remove(it) }
        // commitAllowingStateLoss does not throw after the state is saved, but the removal can
        // then be lost if that state is restored.
        transaction.commitAllowingStateLoss()
    }

    fun showImageDumpConfirmDialog() {
        // Without an image URL there is nothing to save. With one, the permission check runs
        // before the download, and the file is named from the current date.
        val url = imageUrl ?: return
        executeWithExternalStoragePermissionCheck {
            val displayName = MediaDownloadDelegate.createDisplayNameByDate(Date())
            sharedUtilProvider.startImageDownloadWithRedownloadConfirmDialog(requireActivity(), logger, url, displayName)
        }
    }

    private fun executeWithExternalStoragePermissionCheck(block: () -> Unit) {
        // WRITE_EXTERNAL_STORAGE is only requested up to API 28.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            block()
            return
        }
        // Below API 29 the block is run by the permission request only after storage access is
        // granted.
        constructPermissionsRequest(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            onShowRationale = OnAttachRationaleListener(),
            onPermissionDenied = OnAttachDeniedAction(),
            onNeverAskAgain = OnAttachNeverAskAction(),
        ) {
            block()
        }.launch()
    }

    internal fun showDeniedForExternalStorage() {
        logger.ww("External storage permission denied")
    }

    internal fun showNeverAskForExternalStorage() {
        logger.ww("External storage permission denied (never ask)")
        // The dialog cannot be cancelled; OK opens this app's settings page, where the permission
        // can be granted by hand.
        MyAlertDialog.Builder(activity)
            .setMessage(com.fennoria.public_resource.R.string.request_to_grant_storage_permission_on_settings)
            .setCancelable(false)
            .setPositiveButton(com.fennoria.public_resource.R.string.common_ok) { _, _ ->
                startActivity(SharedUtil.createApplicationDetailsSettingsOpenIntent(requireActivity()))
            }
            .show()
    }

    internal fun showRationaleForExternalStorage(request: PermissionRequest) {
        // proceed() goes on to the system permission request, and cancel() ends the request as
        // denied.
        MyAlertDialog.Builder(activity)
            .setMessage(com.fennoria.public_resource.R.string.require_storage_permission)
            .setPositiveButton(com.fennoria.public_resource.R.string.common_ok) { _, _ -> request.proceed() }
            .setNegativeButton(com.fennoria.public_resource.R.string.common_cancel) { _, _ -> request.cancel() }
            .show()
    }

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_IMAGE_URL = "imageUrl"
        private const val ARG_PREVIEW_IMAGE_URL = "previewImageUrl"
        /**
         * Delay used by calcDelayMsec for pages other than the one on screen.
         */
        private const val NEIGHBOUR_PAGE_DELAY_MSEC = 500L
        private const val TITLE_SHOW_MSEC = 2000L
        private const val CLOSE_ANIMATION_MSEC = 200L

        fun makeFadeOutAnimation(view: View): Animation {
            return AlphaAnimation(1f, 0f).apply {
                // The fade lasts 300 ms; FadeOutAnimationListener is given the view that fades.
                duration = 300
                setAnimationListener(FadeOutAnimationListener(view))
            }
        }
    }
}
