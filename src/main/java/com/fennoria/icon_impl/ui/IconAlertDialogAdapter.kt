/*
 * Turns a list of icon items into dialog rows. Each row is a text view with a left compound icon,
 * and can also have a favicon, a color label, a right action button and a background. getView
 * binds each row at once and starts asynchronous Coil loads for icons given by URL. A finished
 * main icon load may then start a sub icon load, which wraps both images in a SubIconDrawable. The
 * text view's tag holds the URL the row currently expects, and every async callback checks it (or
 * the current left drawable) before touching the view, so results that arrive after the row is
 * rebound are dropped.
 */
package com.fennoria.icon_impl.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.TextView
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.android_main.util.LogHelper
import com.fennoria.core.util.FaviconUrlGenerator
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.IconItem
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_impl.IconItemImpl
import com.fennoria.ui_core.R
import com.fennoria.ui_core.ui.SubIconDrawable
import com.fennoria.ui_core.util.SharedResourceUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.fixBounds
import jp.quasatro.util.fixTextViewFallbackLineSpacingOnAndroid9OrLater
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target

internal class IconAlertDialogAdapter(
    context: Context,
    list: List<IconItem>,
    private val onClickListener: DialogInterface.OnClickListener?,
    private val onLongClickListener: ((Int) -> Boolean)?,
) : ArrayAdapter<IconItem>(context, R.layout.icon_alert_dialog_item, android.R.id.text1, list) {

    companion object {
        /**
         * Accepts an ArrayList of any IconItem subtype. Both listeners default to null; with a
         * null onClickListener, rows without a right action get no text click handler.
         */
        fun createAdapter(
            context: Context,
            list: ArrayList<out IconItem>,
            listener: DialogInterface.OnClickListener? = null,
            onLongClickListener: ((Int) -> Boolean)? = null
        ): ArrayAdapter<IconItem> {
            return IconAlertDialogAdapter(context, list, listener, onLongClickListener)
        }
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The parent ArrayAdapter inflates or reuses the row layout and writes the item's string
        // form into text1; most of what follows replaces per-row state so a reused view does not
        // show its previous item.
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)!!

        // Android 9以降の行間調整
        textView.fixTextViewFallbackLineSpacingOnAndroid9OrLater()

        // アイコン表示
        textView.tag = ""
        // Only IconItemImpl carries the fields used below; any other IconItem keeps the parent's
        // plain text and is logged as an error. The empty tag set just above makes any load still
        // pending for this view's previous URL fail its tag check.
        val item = getItem(position) as? IconItemImpl
        if (item == null) {
            MyLog.ee("item is null")
            return view
        }

        // アイコン（左）
        val leftIconUrl = item.leftIconUrl
        val iconDrawable = item.iconDrawable
        // The left icon comes from the URL first, then the drawable, then the resource id; an item
        // with both leftIconUrl and iconDrawable shows the drawable only as a placeholder until
        // the URL load finishes.
        if (leftIconUrl != null) {
            prepareLeftIcon(textView, leftIconUrl, item, item.leftIconRounded)
        } else if (iconDrawable != null) {
            // The rounded drawable instance is passed on, so a later sub icon load can check by
            // identity that it is still the row's left icon.
            val dstDrawable = TPImageUtil.getRoundedDrawable(
                context,
                iconDrawable,
                item.leftIconRounded
            )
            textView.setCompoundDrawablesWithIntrinsicBounds(dstDrawable, null, null, null)
            renderOrLoadSubIcon(textView, item, dstDrawable, null)
        } else {
            // The resource id path cannot compose a sub icon, so any sub icon set on the item only
            // produces a warning.
            textView.setCompoundDrawablesWithIntrinsicBounds(item.iconId, 0, 0, 0)
            if (item.leftSubIconUrl != null || item.leftSubIconDrawable != null) {
                MyLog.ww("DrawableResId版ではサブアイコン未対応です")
            }
        }

        // ファビコン表示
        val faviconLoadBaseUrl = item.faviconLoadBaseUrl
        // This runs after the left icon setup and overwrites the tag with the favicon URL, so when
        // both are set only the favicon result passes the tag check; it is shown unrounded.
        if (faviconLoadBaseUrl != null) {
            prepareFaviconLoad(textView, faviconLoadBaseUrl, item)
        }

        // 表記文字列以外を表示する場合
        if (item.text is SpannableStringBuilder) {
            // Only a SpannableStringBuilder replaces the text written by super.getView, which
            // keeps its spans; other text types keep the parent's string form.
            textView.text = item.text
        }


        // ラベル表示
        val labelView = view.findViewById<View>(R.id.left_color_label_indicator)!!
        // INVISIBLE keeps the label's space in the layout, unlike GONE.
        if (item.leftColorLabel == TPColor.LABEL_COLOR_NONE) {
            labelView.visibility = View.INVISIBLE
        } else {
            labelView.visibility = View.VISIBLE
            labelView.setBackgroundColor(item.leftColorLabel.value)
        }


        // アイコンの右は常にマージン確保
        val density = context.resources.displayMetrics.density
        // This is 5 dp rounded to the nearest pixel, then doubled: at density 2.0, 5*2+0.5 = 10.5
        // truncates to 10, so the gap is 20 px.
        val pad = (5 * density + 0.5f).toInt()
        textView.compoundDrawablePadding = pad * 2

        // subメニュー(1つのみ対応)
        val rightIconButton = view.findViewById<ImageButton>(android.R.id.icon1)!!
        // With a right action the row has two click targets: the button runs rightIconClickAction
        // and the text runs item.clickAction, so the adapter's onClickListener is not used for
        // this row.
        if (item.rightIconClickAction != null) {
            // 有効化
            rightIconButton.visibility = View.VISIBLE
            rightIconButton.setOnClickListener {
                MyLog.dd("▼sub menu icon click[$position]")
                item.rightIconClickAction?.invoke()
            }
            val rightDrawable = item.rightIcon
            rightIconButton.setImageDrawable(rightDrawable?.toDrawable(context))

            // rightIconButtonのpadding(9 px -> 3 dp)
            val pixel = (9.toFloat() / 3.0f * density).toInt()
            rightIconButton.setPadding(pixel, pixel, pixel, pixel)

            // テキスト側のクリックも有効化
            textView.setOnClickListener {
                MyLog.dd("▼text's click(1)[$position]")
                item.clickAction?.invoke()
            }
        } else {
            // 無効化・非表示化
            rightIconButton.visibility = View.GONE
            // Without a listener the text's click handler is cleared, so a recycled view does not
            // keep the previous one.
            if (onClickListener != null) {
                textView.setOnClickListener {
                    MyLog.dd("▼text's click(2)[$position]")
                    // No DialogInterface is available here, so the listener gets null as the
                    // dialog and the row position as which.
                    onClickListener.onClick(null, position)
                }
            } else {
                textView.setOnClickListener(null)
                textView.isClickable = false
            }
        }

        // テキストビューをLongタップすると、onLongClickListenerを呼ぶ
        if (onLongClickListener != null) {
            // The lambda captures this bind's position, so the callback reports this row's index.
            textView.setOnLongClickListener { onLongClickListener.invoke(position) }
        }

        // 更新用の背景色は常に反映する
        val container = view.findViewById<View>(R.id.root)!!

        // The background is set on every bind, from backgroundColor first, then
        // backgroundDrawable, then the theme's selectable item background, so a reused row does
        // not keep another item's background.
        val originalBackgroundColor = item.backgroundColor
        if (originalBackgroundColor != null) {
            val colorDrawable = ColorDrawable(originalBackgroundColor.value)
            container.background =
                SharedResourceUtil.makeSelectableItemBackgroundWithDrawable(
                    context,
                    colorDrawable
                )
        } else if (item.backgroundDrawable != null) {
            container.background = item.backgroundDrawable
        } else {

            val selectableItemBackgroundDrawableId =
                SharedResourceUtil.getSelectableItemBackgroundResourceId(context)
            container.background =
                context.getDrawable(selectableItemBackgroundDrawableId)
        }
        return view
    }

    private fun prepareFaviconLoad(textView: TextView, faviconLoadBaseUrl: String, item: IconItemImpl) {
        // FaviconUrlGenerator derives the favicon URL from the base URL, and the favicon then goes
        // through the same load path as an unrounded left icon.
        val faviconUrl = FaviconUrlGenerator.generateFaviconUrl(faviconLoadBaseUrl)
        LogHelper.logDebug("favicon url[", faviconUrl, "]")
        prepareLeftIcon(textView, faviconUrl, item, false)
    }


    // アイコン（左）
    private fun prepareLeftIcon(textView: TextView, url: String, item: IconItemImpl, rounded: Boolean) {
        // The tag is set before the request so the callback can tell whether this view still wants
        // this URL. The placeholder fills the icon slot until then, and stays if the load fails
        // because onError does nothing.
        textView.tag = url
        IconAlertDialogUtil.setDefaultPlaceHolderToTextView(textView, item)
        val loader = ImageRequest.Builder(context)
        loader.data(url)
        val leftIconSizeDip = item.leftIconSizeDip
        // This pixel size is used only in the debug log; the resize itself is given the dip size.
        val desiredSizePixelSize = leftIconSizeDip.toPixel(context)
        loader.target(object : Target {
            override fun onStart(placeholder: Drawable?) {
            }

            override fun onError(error: Drawable?) {
            }

            override fun onSuccess(result: Drawable) {
                // A mismatch means the view was rebound to another item or URL in the meantime, so
                // the result is discarded.
                if (textView.tag == url) {

                    val w = result.intrinsicWidth
                    val h = result.intrinsicHeight
                    val drawable = TPImageUtil.getResizedImage(
                        context, result.toBitmap(), leftIconSizeDip, rounded
                    )

                    MyLog.dd(
                        "url[" + url + "]" +
                                ", desired[" + desiredSizePixelSize + "]" +
                                ", actual[" + w + "x" + h +
                                " -> " + drawable?.intrinsicWidth + "x" + drawable?.intrinsicHeight + "]"
                    )
                    // If the resize returns null, this call clears the left icon and the sub icon
                    // step is skipped.
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

                    if (drawable != null) {
                        renderOrLoadSubIcon(
                            textView,
                            item,
                            drawable,
                            url
                        )
                    }
                }
            }
        })

        // リクエストを実行
        val request = loader.build()
        Coil.imageLoader(context).enqueue(request)
    }

    // サブアイコン
    fun renderOrLoadSubIcon(textView: TextView, item: IconItemImpl, drawable: Drawable, url: String?) {
        // A sub icon URL takes precedence over a sub icon drawable and is loaded asynchronously;
        // url is forwarded so the later callback can repeat the stale check.
        if (item.leftSubIconUrl != null) {
            loadSubIcon(
                textView,
                drawable,
                item.leftSubIconUrl!!,
                item.leftSubIconRate,
                item.leftIconSizeDip,
                item.leftSubIconBackgroundColor,
                url
            )
            return
        }
        // If neither sub icon source is set, the main drawable already on the view stays as it is.
        val subIconDrawable = item.leftSubIconDrawable ?: return
        val rate = item.leftSubIconRate
        val iconSizeDip = item.leftIconSizeDip
        val subIconBackgroundColor = item.leftSubIconBackgroundColor
        // The sub icon is resized to the full icon size here; the rate is passed unchanged to
        // SubIconDrawable.
        val subDrawable = TPImageUtil.getResizedImage(
            context,
            subIconDrawable.toBitmap(),
            iconSizeDip,
            false
        )
        if (subDrawable != null) {
            subDrawable.fixBounds()
        }

        if (subDrawable != null) {
            // A transparent sub icon background color turns the background flag off.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                SubIconDrawable(
                    drawable,
                    subDrawable,
                    rate,
                    subIconBackgroundColor != Color.TRANSPARENT,
                    subIconBackgroundColor
                ),
                null,
                null,
                null
            )
        } else {
            MyLog.ww("サブアイコンのリサイズ失敗")
        }
    }

    /**
     * expectedUrl is null when the main icon came from a drawable; the recycling check then compares
     * the row's current left icon instead.
     */
    private fun loadSubIcon(
        textView: TextView,
        profileImageIconDrawable: Drawable,
        subIconUrl: String,
        subIconRate: Float,
        iconSizeDip: IconSize,
        subIconBackgroundColor: Int,
        expectedUrl: String?
    ) {
        MyLog.dd("start load sub icon[$subIconUrl]")
        val loader2 = ImageRequest.Builder(context)
        loader2.data(subIconUrl)
        loader2.target(object : Target {
            override fun onStart(placeholder: Drawable?) {}
            override fun onError(error: Drawable?) {}
            override fun onSuccess(result: Drawable) {
                // A URL-based row is stale once its tag differs. The identity check below uses
                // !==, so any other drawable instance on the row counts as a rebind, even one
                // built from the same source.
                if (expectedUrl != null && textView.tag != expectedUrl) {
                    return
                }
                if (expectedUrl == null && textView.compoundDrawables[0] !== profileImageIconDrawable) {
                    return
                }

                val w = result.intrinsicWidth
                val h = result.intrinsicHeight
                val convertedResult = TPImageUtil.getResizedImage(
                    context,
                    result.toBitmap(),
                    iconSizeDip,
                    false
                )
                convertedResult?.fixBounds()
                MyLog.dd("loaded: url[" + subIconUrl + "]" +
                        ", actual[" + w + "x" + h +
                        " -> " + convertedResult?.intrinsicWidth + "x" + convertedResult?.intrinsicHeight + "]")

                if (convertedResult != null) {
                    // Color.TRANSPARENT is 0, so this flag matches the one computed in
                    // renderOrLoadSubIcon.
                    val subIconDrawable = SubIconDrawable(
                        profileImageIconDrawable,
                        convertedResult,
                        subIconRate,
                        subIconBackgroundColor != 0,
                        subIconBackgroundColor
                    )
                    textView.setCompoundDrawablesWithIntrinsicBounds(subIconDrawable, null, null, null)
                }
            }
        })

        // リクエストを実行
        val request = loader2.build()
        Coil.imageLoader(context).enqueue(request)
    }
}
