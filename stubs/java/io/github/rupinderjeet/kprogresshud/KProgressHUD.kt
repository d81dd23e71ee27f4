// Stand-in for the KProgressHUD library (io.github.rupinderjeet.kprogresshud), which no registry
// serves: a modal dialog with a spinning indicator on a rounded panel over a dimmed screen. Only
// the members the app calls.
package io.github.rupinderjeet.kprogresshud

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

class KProgressHUD private constructor(private val context: Context) {

    enum class Style { SPIN_INDETERMINATE }

    private var cancellable = true
    private var speed = 1
    private var dimAmount = 0f
    private var windowColor = Color.parseColor("#B0000000")
    private var dialog: Dialog? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    /**
     * The style argument is ignored here, so a spinner is always shown; the real library keeps the
     * style and also offers determinate styles that draw progress.
     */
    fun setStyle(style: Style) = this

    fun setCancellable(cancellable: Boolean) = apply { this.cancellable = cancellable }

    /** Turns per second of the spinner. */
    fun setAnimationSpeed(speed: Int) = apply { this.speed = speed.coerceAtLeast(1) }

    fun setDimAmount(dimAmount: Float) = apply { this.dimAmount = dimAmount }

    fun setWindowColor(color: Int) = apply { this.windowColor = color }

    fun show() = apply {
        if (isShowing) return@apply
        val density = context.resources.displayMetrics.density
        val panel = FrameLayout(context).apply {
            background = GradientDrawable().apply {
                setColor(windowColor)
                cornerRadius = 10 * density
            }
            val pad = (16 * density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(Spinner(context, 1000L / speed), FrameLayout.LayoutParams((40 * density).toInt(), (40 * density).toInt()))
        }
        dialog = Dialog(context).apply {
            setContentView(panel)
            setCancelable(cancellable)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setDimAmount(dimAmount)
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    /** A white arc that turns once per [turnMillis] while attached. */
    private class Spinner(context: Context, turnMillis: Long) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 3 * context.resources.displayMetrics.density
            strokeCap = Paint.Cap.ROUND
        }
        private val bounds = RectF()
        private val turn = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = turnMillis
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { rotation = it.animatedValue as Float }
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            turn.start()
        }

        override fun onDetachedFromWindow() {
            turn.cancel()
            super.onDetachedFromWindow()
        }

        override fun onDraw(canvas: Canvas) {
            val inset = paint.strokeWidth
            bounds.set(inset, inset, width - inset, height - inset)
            canvas.drawArc(bounds, 0f, 270f, false, paint)
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context) = KProgressHUD(context)
    }
}
