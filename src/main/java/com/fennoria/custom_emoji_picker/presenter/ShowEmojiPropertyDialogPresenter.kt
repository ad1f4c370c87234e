/*
 * Shows a dialog describing one emoji from a list; the user can swipe the emoji image to step
 * through its neighbours, pin or unpin it, and, inside the picker activity, select or delete it.
 * showEmojiProperty builds a ShowEmojiPropertyDialogDelegate holding the list and the current
 * index, inflates the layout, wires the buttons and touch handling, then shows the dialog. Redraw
 * requests travel from the delegate's redrawEvent back into renderCurrentEmoji, and the pin button
 * triggers them through requestRedraw. DragViewListener slides the image sideways during a drag
 * and, on release, snaps it back and asks the delegate for the next or previous emoji once the
 * drag passes a threshold.
 */
package com.fennoria.custom_emoji_picker.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.activity.ComponentActivity
import com.fennoria.domain.TPIcons
import com.fennoria.custom_emoji_picker.CustomEmojiPickerActivity
import com.fennoria.custom_emoji_picker.R
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class ShowEmojiPropertyDialogPresenter(
    private val activity: ComponentActivity,
    private val logger: MyLogger,
) : KoinComponent {

    /**
     * Answers pin state by shortcode; when none is passed to showEmojiProperty, the pin button is
     * hidden.
     */
    interface PinnedStateProvider {
        fun isPinned(shortcode: String): Boolean
        fun togglePinned(shortcode: String)
    }

    /**
     * Reassigned on every showEmojiProperty call. The lambdas set up there read this field when
     * they run, so they act on whichever delegate the latest call stored. Nothing here may run
     * before the first call.
     */
    private lateinit var delegate: ShowEmojiPropertyDialogDelegate
    /**
     * Overwritten on each call as well; null makes renderCurrentEmoji hide the pin button.
     */
    private var pinnedStateProvider: PinnedStateProvider? = null

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun showEmojiProperty(
        selectedIndex: Int,
        emojis: List<TPEmoji>,
        viewPagerScrollStateChangeListener: ((Int) -> Unit)?,
        pinnedStateProvider: PinnedStateProvider?,
        onDebugButtonClick: ((TPEmoji) -> Unit)?,
    ) {
        delegate = ShowEmojiPropertyDialogDelegate(activity, logger, selectedIndex, emojis)
        this.pinnedStateProvider = pinnedStateProvider

        logger.ii("selected: " + delegate.currentEmoji)

        val builder = createIconAlertDialogBuilderFromIconProvider(activity)

        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, because the builder attaches the view as the dialog's
        // content.
        val layout = inflater.inflate(R.layout.dialog_emoji_property, null)
        // Redraws are collected only while the activity is at least STARTED; each call to
        // showEmojiProperty starts another collector, which is cancelled when the dialog layout
        // leaves the window.
        val redrawJob = activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                delegate.redrawEvent.collect {
                    renderCurrentEmoji(layout)
                }
            }
        }
        layout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                redrawJob.cancel()
                v.removeOnAttachStateChangeListener(this)
            }
        })
        // Draws the current emoji and pin state once straight away, without waiting for a redraw
        // event.
        renderCurrentEmoji(layout)
        delegate.setupLayout(layout)

        // JSON(DEBUG)ボタン表示(デバッグモード時のみ)
        run {
            val debugJsonButton = layout.findViewById<Button>(R.id.debugButton)
            // The debug button appears only when debug mode is on and a callback was supplied.
            // Otherwise it is GONE, so it takes no space.
            if (TkConfig.debugMode && onDebugButtonClick != null) {
                debugJsonButton.visibility = View.VISIBLE
                debugJsonButton.text = "JSON(DEBUG)"
                debugJsonButton.setOnClickListener {
                    onDebugButtonClick(
                        delegate.currentEmoji,
                    )
                }
            } else {
                debugJsonButton.visibility = View.GONE
            }
        }

        builder.setView(layout)

        // Inside the picker activity the dialog offers select, cancel and an optional delete
        // button. Any other host gets a single OK button that only closes the dialog.
        if (activity is CustomEmojiPickerActivity) {
            // 「選択」ボタン追加
            builder.setPositiveButton(
                com.fennoria.public_resource.R.string.custom_emoji_picker_select,
            ) {
                activity.onEmojiSelected(delegate.currentEmoji)
            }
            builder.setNegativeButton(com.fennoria.public_resource.R.string.common_cancel)
            // Delete is offered only when a listener is given, and it receives the current index
            // within the category rather than the emoji.
            viewPagerScrollStateChangeListener?.let {
                builder.setNeutralButton(
                    com.fennoria.public_resource.R.string.custom_emoji_picker_delete,
                ) {
                    viewPagerScrollStateChangeListener(delegate.indexInCategory)
                }
            }
        } else {
            builder.setPositiveButton(com.fennoria.public_resource.R.string.common_ok) {}
        }

        val imageView = layout.findViewById<ImageView>(R.id.imageView)
        // The swipe bounds follow the delegate's index. For example, with 3 emojis at index 2,
        // canMoveToNext is false, so leftward drags are ignored.
        imageView.setOnTouchListener(
            DragViewListener(
                imageView,
                logger,
                onNextItem = { delegate.toNextEmoji() },
                onPrevItem = { delegate.toPrevEmoji() },
                canMoveToNext = { delegate.indexInCategory < delegate.emojis.size - 1 },
                canMoveToPrev = { delegate.indexInCategory > 0 },
            ),
        )

        // ダイアログ表示
        val dialog = builder.create()
        dialog.show()

        // ダイアログのレイアウト調整
        delegate.adjustDialogSize(dialog)
    }

    /**
     * The delegate draws the emoji content, then the pin button is updated for the current
     * shortcode. This runs at first display and on every redraw event.
     */
    private fun renderCurrentEmoji(parentView: View) {
        delegate.renderCurrentEmojiIn(parentView)
        val pinnedButton = parentView.findViewById<ImageButton>(R.id.pinImageButton)
        val pinnedStateProvider = this.pinnedStateProvider  // スコープ関数内で smart cast を有効にするため独立させた変数
        if (pinnedStateProvider != null) {
            pinnedButton.visibility = View.VISIBLE

            val emoji = delegate.currentEmoji
            val shortcode = emoji.shortcode
            val isPinned = pinnedStateProvider.isPinned(shortcode)

            // Pinned is always blue; unpinned is gray on a light theme and a light white on a dark
            // one.
            val pinColor = if (Theme.currentTheme.isLightTheme()) {
                if (isPinned) TPColor.COLOR_BLUE else TPColor.COLOR_GRAY
            } else {
                if (isPinned) TPColor.COLOR_BLUE else TPColor.COLOR_WHITE_C0
            }

            pinnedButton.setImageDrawable(
                TPIcons.pin.withColor(pinColor).toDrawableWithBounds(activity),
            )
            // The listener is replaced on each render, so it captures that render's shortcode.
            // After toggling, requestRedraw leads back here to recolour the icon.
            pinnedButton.setOnClickListener {
                pinnedStateProvider.togglePinned(shortcode)

                // ボタン表示を更新
                delegate.requestRedraw()
            }
        } else {
            pinnedButton.visibility = View.GONE
        }
    }

    class DragViewListener(
        private val dragView: ImageView,
        private val logger: MyLogger,
        private val onNextItem: () -> Unit,
        private val onPrevItem: () -> Unit,
        private val canMoveToNext: () -> Boolean,
        private val canMoveToPrev: () -> Boolean,
    ) : View.OnTouchListener {

        // ドラッグ処理用
        private var oldX: Int = 0
        private var oldY: Int = 0
        /**
         * The view's left/top at ACTION_DOWN; UP and CANCEL restore the view to this position.
         */
        private val moveStartPos = Point()

        // ドラッグ処理用
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // Raw screen coordinates, so sliding the view itself does not shift the frame the
            // deltas are measured in.
            val newX = event.rawX.toInt()
            val newY = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    logger.dd { "onTouch(Down)" }
                    moveStartPos.set(dragView.left, dragView.top)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                    val oldViewX = moveStartPos.x
                    val oldViewY = moveStartPos.y
                    val newViewX = dragView.left
                    val newViewY = dragView.top
                    // Measured from the view's position, not the finger's, so it counts only
                    // movement actually applied in ACTION_MOVE; blocked directions add nothing.
                    val diffViewX = newViewX - oldViewX    // px値
                    val diffViewY = newViewY - oldViewY    // px値

                    val density = view.context.resources.displayMetrics.density
                    // Guards against dividing by a zero density by falling back to a fixed scale.
                    val usingScale = if (density == 0.0f) 320.0f else density
                    // toInt truncates toward zero. At density 3.0, -210px gives -70dp, which
                    // selects the next emoji; -192px gives exactly -64dp, which does not.
                    val diffViewDpX = (diffViewX / usingScale).toInt()    // dp値
                    val diffViewDpY = (diffViewY / usingScale).toInt()    // dp値

                    logger.dd { "onTouch(Up or PointerUp): ($oldViewX, $oldViewY) -> ($newViewX, $newViewY) = (${diffViewX}px, ${diffViewY}px) = (${diffViewDpX}dp, ${diffViewDpY}dp)" }

                    // ドラッグ前の位置に戻す
                    dragView.layout(
                        moveStartPos.x, moveStartPos.y,
                        moveStartPos.x + dragView.width, moveStartPos.y + dragView.height,
                    )

                    // 移動量に閾値を設け、右/左に移動したら前/次の項目に
                    when {
                        // A rightward drag goes to the previous emoji and a leftward drag to the
                        // next, matching the image following the finger.
                        diffViewDpX > 64 -> onPrevItem()
                        diffViewDpX < -64 -> onNextItem()
                    }
                }

                // A cancelled gesture restores the position without changing the emoji.
                MotionEvent.ACTION_CANCEL -> {
                    // ドラッグ前の位置に戻す
                    dragView.layout(
                        moveStartPos.x, moveStartPos.y,
                        moveStartPos.x + dragView.width, moveStartPos.y + dragView.height,
                    )
                }

                MotionEvent.ACTION_MOVE -> {
                    // The delta is taken from the previous event's raw X. Y stays at the current
                    // top, so the image only slides horizontally.
                    val diffX = newX - oldX
                    val layoutX = dragView.left + diffX
                    val layoutY = dragView.top

                    val hasNextEmoji = canMoveToNext()
                    val hasPrevEmoji = canMoveToPrev()
                    // The view moves only toward a side that has a neighbour. For example, at
                    // index 0 a rightward move leaves it in place for that event.
                    when {
                        diffX < 0 && hasNextEmoji -> dragView.layout(
                            layoutX, layoutY,
                            layoutX + dragView.width, layoutY + dragView.height,
                        )

                        diffX > 0 && hasPrevEmoji -> dragView.layout(
                            layoutX, layoutY,
                            layoutX + dragView.width, layoutY + dragView.height,
                        )
                    }
                }

                else -> {}
            }
            // Updated for every action, including DOWN, so the first MOVE delta starts from the
            // touch-down point.
            oldX = newX
            oldY = newY
            // Consuming every event keeps the rest of the gesture stream coming to this listener
            // after DOWN.
            return true
        }
    }
}
