/*
 * Draws a square loading indicator: a background drawable spun endlessly around the view's centre,
 * with an unrotated foreground drawable on top. Attributes are read into fields at construction;
 * attaching to a window starts an animator that writes animationAngle and requests redraws, onDraw
 * reads that angle, and detaching cancels the animator.
 */
package com.alnovex.venuewallet.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.alnovex.venuewallet.R

class EcomLoadingProgressView : View {
    private var foregroundResId: Int = 0
    private var backgroundResId: Int = 0
    private var foregroundDrawable: Drawable? = null
    private var backgroundDrawable: Drawable? = null
    /**
     * Current background rotation in degrees, from 0 up to 360, written by the animator and read
     * by onDraw.
     */
    private var animationAngle: Float = 0.toFloat()
    private var valueAnimator: ValueAnimator? = null
    private var animDuration: Long = 0
    private var scaleType: Int = 0
    private var foregroundMargin: Float = 0.toFloat()

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {

        // A resource id of 0 means the attribute is unset, so that drawable stays null and onDraw
        // skips its layer; the TypedArray is recycled only after every read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.LoadingProgressView)
        backgroundResId = a.getResourceId(R.styleable.LoadingProgressView_background, 0)
        foregroundResId = a.getResourceId(R.styleable.LoadingProgressView_foreground, 0)
        // Length of one full turn in milliseconds, 1000 by default.
        animDuration = a.getInt(R.styleable.LoadingProgressView_duration, 1000).toLong()
        scaleType = a.getInt(R.styleable.LoadingProgressView_scaletype, 5)
        foregroundMargin = a.getDimension(R.styleable.LoadingProgressView_foregroundmargin, 0f)
        a.recycle()

        if (backgroundResId != 0) {
            backgroundDrawable = ContextCompat.getDrawable(context, backgroundResId)
        }
        if (foregroundResId != 0) {
            foregroundDrawable = ContextCompat.getDrawable(context, foregroundResId)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new animator on each attach sweeps 0 to 360 at constant speed and repeats forever, so
        // the default duration gives one turn per second.
        valueAnimator = ValueAnimator.ofFloat(0f, 360f)
        valueAnimator!!.interpolator = LinearInterpolator()
        valueAnimator!!.repeatCount = ValueAnimator.INFINITE
        valueAnimator!!.duration = animDuration
        valueAnimator!!.addUpdateListener { animation ->
            animationAngle = animation.animatedValue as Float
            // Requests a redraw on the next frame so onDraw uses the new angle.
            postInvalidateOnAnimation()
        }
        valueAnimator!!.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        valueAnimator!!.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // One spec is used for both sides: the width spec when height is UNSPECIFIED, or when
        // width is constrained and not larger than height, otherwise the height spec. For example,
        // width AT_MOST 300 and height EXACTLY 200 give a 200 by 200 view.
        widthMeasureSpec = if (heightMode == View.MeasureSpec.UNSPECIFIED || (widthMode != View.MeasureSpec.UNSPECIFIED && View.MeasureSpec.getSize(widthMeasureSpec) <= View.MeasureSpec.getSize(heightMeasureSpec))) widthMeasureSpec else heightMeasureSpec
        heightMeasureSpec = widthMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        if (backgroundDrawable != null) {
            // Save and restore keep the rotation on the background only.
            canvas.save()
            canvas.rotate(animationAngle, width / 2, height / 2)
            backgroundDrawable!!.setBounds(0, 0, width.toInt(), height.toInt())
            backgroundDrawable!!.draw(canvas)
            canvas.restore()
        }
        if (foregroundDrawable != null) {
            // The margin insets every side, so a 200 px view with a 20 px margin gets bounds 20,20
            // to 180,180.
            foregroundDrawable!!.setBounds(foregroundMargin.toInt(), foregroundMargin.toInt(), (width - foregroundMargin).toInt(), (height - foregroundMargin).toInt())
            foregroundDrawable!!.draw(canvas)
        }
    }
}
