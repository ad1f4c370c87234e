/*
 * Turns a target and a case number into a no-argument function that runs later. invoke switches on
 * caseIndex, casts target to the type that case needs and hands it to a helper, property or
 * constructor, so a target of the wrong type makes the cast throw. Case 6 is the only long branch.
 * It parses an SVG from the request source, sizes it to the request, stretches its root to fill,
 * and draws it into a new bitmap. Any other index attaches a lifecycle observer to the target.
 */
package com.fennoria.android_main.presenter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import com.google.android.gms.internal.measurement.w9_2
import com.fennoria.core_compose.getFirstVisibleIndex
import com.fennoria.db_impl.TabDataStoreImpl
import com.fennoria.domain.TPAccount
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogFragment
import com.fennoria.pf_core.util.AddTabConfigMenuItemsDelegate
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import decode.RenderResult
import decode.SvgRequest
import errors.ErrorLogger
import app.ui.compose.CollectScope
import owner.LifecycleAttachObserver
import owner.LifecycleHost
import sizing.Scale
import sizing.Size
import svg.RenderOptions
import svg.Root
import svg.SvgParser
import svgutil.SvgSizeUtils
import kotlin.math.roundToInt

/**
 * Deferred actions on [target], selected by [caseIndex].
 */
class MultiCaseInvoker(val target: Any?, val caseIndex: Int) : () -> Any? {
    /**
     * Returns null only from case 6, when the document has no root element or the scale is neither
     * FILL nor FIT; the else branch returns Unit.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Cases 0 to 5 do no work of their own: each casts target and forwards it, with case 2
            // accepting any list and case 5 expecting an account.
            0 -> SetupAppTitleToolbarPresenter.createServiceParameters(target as SetupAppTitleToolbarPresenter)
            1 -> (target as CollectScope).firstVisibleIndex
            2 -> TabDataStoreImpl.fromList(target as List<*>)
            3 -> BsListEditDialogFragment.createLogger(target as BsListEditDialogFragment)
            4 -> AddTabConfigMenuItemsDelegate.disableMuteTemporarily(target as AddTabConfigMenuItemsDelegate)
            5 -> MisskeyPublishViewModel.switchToMisskeyAccountMessage(target as TPAccount)
            6 -> {
                // Decodes the SVG and renders it into a bitmap sized for the request
                val request = target as SvgRequest
                val source = request.source
                val options = request.options

                // use closes the opened source once parsing ends, also when parsing throws.
                val document = source.openSource().use { Root.fromInputStream(it.inputStream()) }
                val viewBox = document.documentViewBox()
                val contentScale = request.useViewBoundsAsSize
                // The view box supplies the intrinsic size only when the request asks for view
                // bounds and the document declares one; otherwise the document dimensions are
                // read, which needs a root element.
                val scalesDefined = contentScale && viewBox != null
                var scaledWidth: Float
                var scaledHeight: Float
                if (scalesDefined) {
                    scaledWidth = viewBox.width()
                    scaledHeight = viewBox.height()
                } else if (document.rootElement != null) {
                    scaledWidth = document.documentDimensions().width
                    scaledHeight = if (document.rootElement != null) {
                        document.documentDimensions().height
                    } else {
                        ErrorLogger.reportError("SVG document is empty")
                        return null
                    }
                } else {
                    ErrorLogger.reportError("SVG document is empty")
                    return null
                }

                val scale = options.scale
                val size = options.size

                val scaledSize = if (size == Size.ORIGINAL) {
                    // For the original size a nonpositive intrinsic dimension falls back to 512,
                    // so a 0 by 100 document targets 512 by 100.
                    val intrinsicHeight = if (scaledHeight > 0.0f) scaledHeight else 512.0f
                    val intrinsicWidth = if (scaledWidth > 0.0f) scaledWidth else 512.0f
                    Pair(intrinsicWidth, intrinsicHeight)
                } else {
                    val width = size.width
                    val height = size.height
                    Pair(SvgSizeUtils.toPx(width, scale), SvgSizeUtils.toPx(height, scale))
                }

                val targetWidth = scaledSize.first
                val targetHeight = scaledSize.second

                val bitmapWidth: Int
                val bitmapHeight: Int
                // If either intrinsic dimension is nonpositive no ratio can be formed, so the
                // bitmap takes the target size rounded to whole pixels.
                if (!(scaledWidth > 0.0f && scaledHeight > 0.0f)) {
                    bitmapWidth = targetWidth.roundToInt()
                    bitmapHeight = targetHeight.roundToInt()
                } else {
                    // Example: intrinsic 100 by 50 and target 200 by 200 give ratios 2 and 4; FILL
                    // takes 4 for a 400 by 200 bitmap, FIT takes 2 for 200 by 100, and toInt
                    // truncates any fraction.
                    val fitScale = when (options.scale) {
                        Scale.FILL -> kotlin.math.max(targetWidth / scaledWidth, targetHeight / scaledHeight)
                        Scale.FIT -> kotlin.math.min(targetWidth / scaledWidth, targetHeight / scaledHeight)
                        else -> {
                            // Any other scale value calls w9_2.c() and ends with no result.
                            w9_2.c()
                            return null
                        }
                    }
                    bitmapWidth = (scaledWidth * fitScale).toInt()
                    bitmapHeight = (scaledHeight * fitScale).toInt()
                }

                // A document lacking a view box gets one from 0,0 to its intrinsic size, so the
                // 100% width and height set below scale its content to the bitmap.
                if (viewBox == null && scaledWidth > 0.0f && scaledHeight > 0.0f) {
                    if (document.rootElement != null) {
                        document.rootElement.viewBox = Root.ViewBox(0.0f, 0.0f, scaledWidth, scaledHeight)
                    } else {
                        ErrorLogger.reportError("SVG document is empty")
                        return null
                    }
                }

                val rootElement = document.rootElement
                if (rootElement != null) {
                    rootElement.width = SvgParser.parseLength("100%")
                } else {
                    ErrorLogger.reportError("SVG document is empty")
                    return null
                }

                val rootElement2 = document.rootElement
                if (rootElement2 != null) {
                    rootElement2.height = SvgParser.parseLength("100%")
                } else {
                    ErrorLogger.reportError("SVG document is empty")
                    return null
                }

                val config = options.config
                val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, SvgSizeUtils.toBitmapConfig(config))
                // A css parameter whose value is a String becomes render options; a missing entry
                // or value renders with null options.
                val cssMetadata = options.parameters.entries["coil#css"]

                val canvas = Canvas(bitmap)
                document.renderToCanvas(canvas, (cssMetadata?.value as String?)?.let { RenderOptions().css(it) })

                return RenderResult(source = BitmapDrawable(options.context.getResources(), bitmap), isSampled = true)
            }
            else -> {
                // Reached for every caseIndex outside 0 to 6, negative ones included: registers a
                // LifecycleAttachObserver built around the same host on its lifecycle, then
                // returns Unit.
                val scope = target as LifecycleHost
                scope.lifecycle.a(LifecycleAttachObserver(scope))
                Unit
            }
        }
    }

}
