// Small replacement for the QuickAction popup-menu library (not served by any registry), written from its
// callers: a popup over the anchor view's window that lists the items, each with its icon and title.
package quickaction

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

class QuickActionItem {
    var title: String? = null
    var icon: Drawable? = null
    var clickListener: View.OnClickListener? = null
    var longClickListener: View.OnLongClickListener? = null
    var onClickListener: ((View) -> Unit)? = null
    var onLongClickListener: ((View) -> Boolean)? = null
}

class QuickAction(val anchor: View, val context: Context) {
    val items = ArrayList<QuickActionItem>()
    val dialog = Dialog(context)

    /** The popup's animation style; the replacement shows the popup without animation. */
    var animStyle = 0

    /** The popup's width in dp; 0 keeps the dialog's own width. */
    var popupWidth = 0

    /** Vertical offset of the popup in pixels, which the caller sets for its animation style. */
    private var offsetY = 0

    fun setAnimStyleNeededOffsetY(offsetY: Int) {
        this.offsetY = offsetY
    }

    fun addItem(item: QuickActionItem) {
        items.add(item)
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /** The popup's position flag; the replacement always shows it as a dialog. */
    fun show(position: Int) = show()

    fun show() {
        val density = context.resources.displayMetrics.density
        val padding = (12 * density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (item in items) {
            val row = TextView(context).apply {
                text = item.title
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
                compoundDrawablePadding = padding
                item.icon?.let { icon ->
                    if (icon.bounds.isEmpty) icon.setBounds(0, 0, icon.intrinsicWidth.coerceAtLeast(1), icon.intrinsicHeight.coerceAtLeast(1))
                    setCompoundDrawables(icon, null, null, null)
                }
                setOnClickListener(item.clickListener ?: item.onClickListener?.let { f -> View.OnClickListener { v -> f(v) } })
                (item.longClickListener ?: item.onLongClickListener?.let { f -> View.OnLongClickListener { v -> f(v) } })
                    ?.let { setOnLongClickListener(it) }
            }
            list.addView(row)
        }
        dialog.setContentView(ScrollView(context).apply { addView(list) })
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        dialog.window?.let { window ->
            if (popupWidth > 0) window.setLayout((popupWidth * density).toInt(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
            window.attributes = window.attributes.apply { y = offsetY }
        }
    }
}
