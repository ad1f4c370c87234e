package com.fennoria.android_main.presenter

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.gms.internal.measurement.w9_2
import decoding.DecodeResult
import decoding.SizeCalculator
import errors.ErrorLogger
import functions.NoArgFunction
import imaging.BitmapRenderable
import imaging.OptionValues
import imaging.Renderable
import numbers.Rounding
import request.OptionKeys
import sizing.SizeSpec
import svgdecode.SvgBounds
import svgdecode.SvgDecodeTask
import svgdecode.SvgKeys
import svgdecode.SvgRenderable
import svgdoc.CssParser
import svgdoc.RenderSettings
import svgdoc.SvgDocument
import svgdoc.SvgValueParser

/**
 * Dispatches invoke() to one of several bodies selected by [tag], each working on [arg].
 */
class SwitchingSvgRenderCallable(@JvmField val arg: Any, @JvmField val tag: Int) : NoArgFunction {
  /**
   * Tags 0 to 3 run an unrelated body on arg and return its result; every other tag falls through
   * to the SVG decode below, which requires arg to be an SvgDecodeTask.
   */
  override fun invoke(): Any? {
    when (tag) {
      0 -> return com.fennoria.android_main.presenter.ShowDebugMenuPresenter.showReviewDialog(this.arg as com.fennoria.android_main.presenter.ShowDebugMenuPresenter)
      1 -> return com.fennoria.publish_bsky.BlueskyPublishActivity.openAdConfig(this.arg as com.fennoria.publish_bsky.BlueskyPublishActivity)
      2 -> return com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate.showThreadgateSettings(this.arg as state.ActionContext)
      3 -> return com.fennoria.publish_mst.cmp.MastodonPublishViewModel.getPublishCommonDelegate3(this.arg as com.fennoria.publish_mst.cmp.MastodonPublishViewModel)
    }
    val task = this.arg as SvgDecodeTask
    val sourceForFirst = task.source
    val previewMode = task.previewMode
    val context = task.options
    val parser = task.parser
    val svg = sourceForFirst.openStream().use { parser.parse(it) }
    // Determine the SVG bounds.
    val viewBox = svg.document.viewBoxRect()
    val svgBounds: SvgBounds? = viewBox?.run { SvgBounds(left, top, right, bottom) }
    val docWidth: Float
    val docHeight: Float
    if (task.useViewBox && svgBounds != null) {
        // View box is available and requested, so use the view box bounds.
        docWidth = svgBounds.right - svgBounds.left
        docHeight = svgBounds.bottom - svgBounds.top
    } else {
        // Otherwise use the document's own width and height.
        if (svg.document.rootElement == null) {
            ErrorLogger.fail("SVG document is empty")
            return null
        }
        docWidth = svg.document.documentSize().width
        if (svg.document.rootElement == null) {
            ErrorLogger.fail("SVG document is empty")
            return null
        }
        docHeight = svg.document.documentSize().height
    }

    val dpi: Pair<Float, Float> = run {
        // Scale width and height by the task's factor when the original size is requested.
        if (context.size == SizeSpec.ORIGINAL) {
            val scale = task.scaleFactor.invoke(context.context).toFloat()
            (if (docWidth > 0f) docWidth * scale else docWidth) to (if (docHeight > 0f) docHeight * scale else docHeight)
        } else {
            docWidth to docHeight
        }
    }
    val (docWidth0, docHeight0) = dpi

    // Calculate the final SVG size.
    val size = SizeCalculator.computeTargetSize(
        if (docWidth0 > 0f) Rounding.roundToInt(docWidth0) else 512,
        if (docHeight0 > 0f) Rounding.roundToInt(docHeight0) else 512,
        context.size,
        context.scale,
        OptionValues.get(context, OptionKeys.maxSize)
    )

    // The width is packed into the upper 32 bits, the height into the lower 32 bits.
    var svgWidth = (size shr 32).toInt()
    var svgHeight = (size and 0xffffffffL).toInt()

    // Fit the document size into the target size.
    if (docWidth0 > 0f && docHeight0 > 0f) {
        val scaleX = svgWidth / docWidth0
        val scaleY = svgHeight / docHeight0
        // Ordinal 0 fills the target, so one axis may overflow, and ordinal 1 fits inside it; any
        // other ordinal aborts the decode with null.
        val scale = when (context.scale.ordinal) {
            0 -> kotlin.math.max(scaleX, scaleY)
            1 -> kotlin.math.min(scaleX, scaleY)
            else -> {
                w9_2.c()
                return null
            }
        }
        // Example: a 100x50 document fitted into 200x200 with ordinal 1 gives a scale of 2 and a
        // 200x100 output.
        svgWidth = (scale * docWidth0).toInt()
        svgHeight = (scale * docHeight0).toInt()

        // Without a view box the document has nothing to scale against, so one covering its full
        // size is added before the width and height are forced to 100%.
        if (svgBounds == null) {
            val w = docWidth - 0f
            val h = docHeight - 0f
            val root = svg.document.rootElement
            if (root == null) {
                ErrorLogger.fail("SVG document is empty")
                return null
            }
            root.viewBox = SvgDocument.Box(0f, 0f, w, h)
        }
    }

    // Set the intrinsic size of the SVG to fill the entire `svgWidth` and `svgHeight`.
    val rootForWidth = svg.document.rootElement
    if (rootForWidth == null) {
        ErrorLogger.fail("SVG document is empty")
        return null
    }
    // The root element is checked again before each write, and a missing root makes the whole
    // decode return null.
    rootForWidth.width = SvgValueParser.parseLength("100%")
    val rootForHeight = svg.document.rootElement
    if (rootForHeight == null) {
        ErrorLogger.fail("SVG document is empty")
        return null
    }
    rootForHeight.height = SvgValueParser.parseLength("100%")

    // Apply CSS styles passed in the options.
    OptionValues.get(context, SvgKeys.css)?.let { css ->
        svg.renderSettings = RenderSettings().apply {
            cssRules = CssParser(CssParser.Source.RenderOptions).parse(CssParser.TextScanner(css).apply { skipWhitespace() })
        }
    }

    // Render the SVG.
    val drawable: Renderable = SvgRenderable(svg.document, svg.renderSettings, svgWidth, svgHeight). let { drawable ->
        if (previewMode) {
            // Render to a bitmap, then return that bitmap.
            val weakTarget = Bitmap.createBitmap(svgWidth, svgHeight, Bitmap.Config.ARGB_8888)
            drawable.draw(Canvas(weakTarget))
            BitmapRenderable(weakTarget)
        } else {
            drawable
        }
    }
    return DecodeResult(drawable, previewMode)
  }
}
