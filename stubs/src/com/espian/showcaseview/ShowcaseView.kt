// Stand-in for ShowcaseView 4 (com.espian.showcaseview, not served here; the served 5.x moved packages and dropped
// this API): a small working replacement. It lays a dimmed overlay over the activity that rings the target
// point and shows the title, the detail text and a button; hide() takes it away.
package com.espian.showcaseview

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.espian.showcaseview.targets.Target

class ShowcaseView private constructor(context: Context, private val options: ConfigOptions) : RelativeLayout(context) {
    private var showcaseX = 0f
    private var showcaseY = 0f
    private var scaleMultiplier = 1f
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f
        color = Color.WHITE
    }
    private val button = Button(context).apply { text = "OK" }
    private val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        setWillNotDraw(false)
        setBackgroundColor(Color.argb(0xB0, 0, 0, 0))
        addView(texts, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_VERTICAL)
        })
        button.setOnClickListener { hide() }
        addView(button, options.buttonLayoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_BOTTOM)
            addRule(ALIGN_PARENT_RIGHT)
        })
    }

    private fun setText(title: CharSequence, detail: CharSequence) {
        for (text in listOf(title, detail)) {
            texts.addView(TextView(context).apply {
                this.text = text
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }
    }

    fun setScaleMultiplier(scaleMultiplier: Float) {
        this.scaleMultiplier = scaleMultiplier
        invalidate()
    }

    fun setButtonText(text: CharSequence) {
        button.text = text
    }

    fun overrideButtonClick(listener: OnClickListener) {
        button.setOnClickListener(listener)
    }

    /** The gesture hint is not animated here. */
    fun animateGesture(offsetStartX: Float, offsetStartY: Float, offsetEndX: Float, offsetEndY: Float) {
    }

    /**
     * The overlay is removed at once with no fade-out, unlike ShowcaseView 4, which fades it out
     * before removing it.
     */
    fun hide() {
        visibility = GONE
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = options.block

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring's radius is 150 px times the multiplier, so 0.5 gives a 75 px ring. No hole is
        // cut in the dim background, unlike ShowcaseView 4, whose showcase clears the overlay over
        // the target.
        canvas.drawCircle(showcaseX, showcaseY, 150f * scaleMultiplier, ring)
    }

    class ConfigOptions {
        @JvmField var block = true
        @JvmField var buttonLayoutParams: LayoutParams? = null
    }

    companion object {
        @JvmStatic
        fun insertShowcaseView(target: Target, activity: Activity, title: Int, detail: Int, options: ConfigOptions): ShowcaseView =
            insert(activity, title, detail, options) { view ->
                target.getPoint()?.let { view.showcaseX = it.x.toFloat(); view.showcaseY = it.y.toFloat() }
            }

        @JvmStatic
        fun insertShowcaseView(x: Int, y: Int, activity: Activity, title: Int, detail: Int, options: ConfigOptions): ShowcaseView =
            insert(activity, title, detail, options) { view -> view.showcaseX = x.toFloat(); view.showcaseY = y.toFloat() }

        private fun insert(activity: Activity, title: Int, detail: Int, options: ConfigOptions, place: (ShowcaseView) -> Unit): ShowcaseView {
            val view = ShowcaseView(activity, options)
            view.setText(activity.getString(title), activity.getString(detail))
            (activity.window.decorView as ViewGroup).addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view.post { place(view); view.invalidate() }
            return view
        }
    }
}
