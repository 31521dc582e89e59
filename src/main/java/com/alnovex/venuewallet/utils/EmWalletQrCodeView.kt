/*
 * Shows a payment barcode or QR image with an optional countdown bar, a flip effect and a moving
 * scanner line. A caller builds the view with a notifier and then calls initiatePaymentCodeView.
 * That call colors and rotates the progress bar and draws the code. When the code object's timer
 * flag is set, it also starts a CountDownTimer that moves the bar each second and reports
 * near-finish and finish through the notifier. The progress counter and the bar live in the
 * companion object, so all instances share them.
 */
package com.alnovex.venuewallet.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.shimmer.ShimmerFrameLayout
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.PaymentCodeObject
import com.alnovex.venuewallet.notifiers.EmWalletPaymentCodeNotifier

class EmWalletQrCodeView : LinearLayout {
    internal lateinit var emWalletPaymentCodeNotifier: EmWalletPaymentCodeNotifier
    internal var animator: ObjectAnimator? = null

    /**
     * Inflates the layout but neither binds the child views nor sets the notifier, so initView and
     * the notifier must be set before any method that uses them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewContext = context
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.emwallet_custom_view, this, true)
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
    }

    constructor(context: Context, emWalletPaymentCodeNotifier: EmWalletPaymentCodeNotifier) : super(context) {
        viewContext = context
        this.emWalletPaymentCodeNotifier = emWalletPaymentCodeNotifier
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.emwallet_custom_view, this, true)
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        initView()
    }

    /**
     * Inflates ecom_custom_view instead, so that layout must hold every id that initView looks up.
     */
    constructor(context: Context, pmFlag: Boolean, emWalletPaymentCodeNotifier: EmWalletPaymentCodeNotifier) : super(context) {
        viewContext = context
        this.emWalletPaymentCodeNotifier = emWalletPaymentCodeNotifier
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ecom_custom_view, this, true)
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        initView()
    }

    internal var paymentCodeObject: PaymentCodeObject? = null
    private var countDownTimer: CountDownTimer? = null
    internal lateinit var qrImage: ImageView
    internal lateinit var tv_time: TextView
    private var scannerBarLyt: RelativeLayout? = null
    private var scannerBar: View? = null
    internal lateinit var progressLyt: RelativeLayout
    var viewContext: Context? = null
    /**
     * Timer length in seconds, which startCountDown replaces with the configured time or with the
     * progressCount resource.
     */
    internal var endTime: Int = 250
    internal lateinit var shimmerLyt: ShimmerFrameLayout

    /**
     * Assigning the shared companion progressBarView here means the last view to call initView
     * owns the bar that setProgress updates.
     */
    internal fun initView() {
        progressBarView = findViewById(R.id.view_progress_bar)
        tv_time = findViewById(R.id.tv_timer)
        qrImage = findViewById(R.id.qr_image)
        progressLyt = findViewById(R.id.progress_lyt)
        shimmerLyt = findViewById(R.id.shimmer_qrcode)
        scannerBarLyt = findViewById(R.id.scanner_bar_lyt)
        scannerBar = findViewById(R.id.scanner_bar)
    }

    fun startCountDown() {
        myProgress = 0
        try {
            // On the first call the timer is still null, so the !! throws and the catch swallows
            // it; only an earlier timer is ever cancelled.
            countDownTimer!!.cancel()
        } catch (e: Exception) {

        }

        progress = 1
        // A null utility instance or a null timer time throws here; zero or a negative value falls
        // back to the resource count.
        val timerTime = EcommerceWalletUtility.getInstance(viewContext!!)?.qrCodeTimerTime!!
        if (timerTime > 0) {
            endTime = timerTime
        } else {
            endTime = context.resources.getInteger(R.integer.progressCount)
        }
        // Fires every 1000 ms over endTime seconds, so an endTime of 30 runs for 30000 ms with a
        // tick about once per second.
        countDownTimer = object : CountDownTimer((endTime * 1000).toLong(), 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // The bar is set before the increment, so the first tick shows 1 of endTime.
                setProgress(progress, endTime)
                progress++
                val finishedSeconds = (millisUntilFinished / 1000).toInt()
                val seconds = finishedSeconds % 60
                val time = "$seconds"
                tv_time.text = time
                // This is an equality test, so it fires once, on the tick where the incremented
                // counter reaches the threshold, and never if the timer ends first.
                if (timerPercentageValue() == progress) {
                    emWalletPaymentCodeNotifier.onTimerAboutToBeFinished()
                }
            }

            override fun onFinish() {
                // Draws the final counter value before the notifier is told the timer has ended.
                setProgress(progress, endTime)
                emWalletPaymentCodeNotifier.onTimerFinished()

            }
        }.start()
    }

    internal fun flipAnim(mImageView: ImageView) {
        // Shrinks the image's width to zero and then grows it back, which gives a horizontal flip
        // without changing the bitmap.
        val olaAnim = ObjectAnimator.ofFloat(mImageView, "scaleX", 1.0f, 0.0f)
        val olaAnim2 = ObjectAnimator.ofFloat(mImageView, "scaleX", 0.0f, 1.0f)
        olaAnim.interpolator = DecelerateInterpolator()
        olaAnim2.interpolator = AccelerateDecelerateInterpolator()
        olaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The second half starts only when the first ends, so the two halves run in order.
            override fun onAnimationEnd(animation: Animator) {

                olaAnim2.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        olaAnim.start()
    }

    fun refreshQrCode() {
        flipAnim(qrImage)
    }


    fun initiatePaymentCodeView(
        paymentCodeObject: PaymentCodeObject?,
        qrCodeMask: Boolean
    ) {
        // A quarter turn counterclockwise about the bar's centre; fillAfter keeps it rotated after
        // the animation ends.
        val timerAnim = RotateAnimation(
            0.0f,
            -90.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        timerAnim.fillAfter = true
        // These casts need the bar's drawable to be a LayerDrawable whose progress layers are
        // GradientDrawables; any other drawable throws.
        val progressDrawable = progressBarView.progressDrawable as LayerDrawable
        val secondaryProgress =
            progressDrawable.findDrawableByLayerId(android.R.id.secondaryProgress) as GradientDrawable
        val primaryProgress =
            progressDrawable.findDrawableByLayerId(android.R.id.progress) as GradientDrawable
        EcommerceWalletUtility.getInstance(viewContext!!)?.qrTimerFillColor
        EcommerceWalletUtility.getInstance(viewContext!!)?.qrTimerProgressColor

        // A configured primary color colors both the track and the scanner overlay, and
        // Color.parseColor throws on a string it cannot read. Without it, only the track gets the
        // branding color.
        if (VenueWalletManager.getInstance(viewContext!!)?.configPrimaryColor!=null&&VenueWalletManager.getInstance(
                viewContext!!
            )?.configPrimaryColor!!.isNotEmpty()) {
            secondaryProgress.setColor(Color.parseColor(VenueWalletManager.getInstance(viewContext!!)?.configPrimaryColor))
            scannerBarLyt?.setBackgroundColor(Color.parseColor(VenueWalletManager.getInstance(viewContext!!)?.configPrimaryColor))
        } else {
            secondaryProgress.setColor(viewContext!!.resources.getColor(R.color.mobileordering_branding_color))
        }


        primaryProgress.setColor(viewContext!!.resources.getColor(R.color.progressColor))


        progressBarView.startAnimation(timerAnim)
        // Fills the whole track with the secondary color using the current endTime, before
        // startCountDown may change endTime; the first tick then resets the max.
        progressBarView.secondaryProgress = endTime
        progressBarView.progress = 0

        if (paymentCodeObject != null) {
            val bmp = Utility.generateBarCodeImage(
                context, paymentCodeObject.lookupCode,
                paymentCodeObject.width, paymentCodeObject.height, paymentCodeObject.codeType
            )
            qrImage.setImageBitmap(bmp)
        }

        // Without a code object, or with its timer flag off, no countdown runs and the timer area
        // is hidden.
        if (paymentCodeObject != null && paymentCodeObject.isTimerFlag) {
            startCountDown()
            progressLyt.visibility = View.VISIBLE
        } else {
            progressLyt.visibility = View.GONE
        }
    }

    fun stopPaymentCodeTimer() {
        try {
            countDownTimer!!.cancel()
        } catch (e: Exception) {

        }

    }

    fun timerPercentageValue(): Int {
        // Takes a percentage of the progressCount resource, not of endTime. For example, a count
        // of 250 with a percentage of 80 gives 250 / 100 * 80 = 200.
        val value =
            resources.getInteger(R.integer.progressCount).toDouble() / 100.0 * resources.getInteger(
                R.integer.timerPercentage
            )
        return value.toInt()
    }

    fun shimmerHandler(shimmerFlag: Boolean) {
        if (shimmerFlag) {
            shimmerLyt.visibility = View.VISIBLE
            qrImage.visibility = View.GONE
        } else {
            shimmerLyt.visibility = View.GONE
            qrImage.visibility = View.VISIBLE
        }
    }


    internal fun startScanner() {
        // Sizes the overlay to the image's current size, which is zero before the image has been
        // laid out. The RelativeLayout params need a RelativeLayout parent.
        val layoutParams = RelativeLayout.LayoutParams(qrImage.width, qrImage.height)
        layoutParams.addRule(RelativeLayout.BELOW, R.id.crd_description_text)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        scannerBarLyt!!.layoutParams = layoutParams
        scannerBarLyt!!.visibility = View.VISIBLE
        getScannerAnim()
    }

    internal fun getScannerAnim() {
        // The listener stays registered, so each layout pass cancels the animator in the field and
        // builds and starts a new one in its place.
        scannerBarLyt!!.viewTreeObserver.addOnGlobalLayoutListener {
            animator?.cancel()
            // The overlay's height is used as a horizontal distance: a height of 300 moves the bar
            // from 0 to 240 px and back, taking one second each way, without end.
            val translateY = scannerBarLyt!!.measuredHeight.toFloat()
            animator = ObjectAnimator.ofFloat(
                scannerBar,
                "translationX",
                translateY - 60
            )
            animator!!.repeatMode = ValueAnimator.REVERSE
            animator!!.repeatCount = ValueAnimator.INFINITE
            animator!!.interpolator = AccelerateDecelerateInterpolator()
            animator!!.duration = 1000
            animator!!.start()
        }
    }


    /**
     * Whether the progress timer is still running; assigning ignores the given value and
     * recomputes it from the seconds shown in the timer text.
     */
    var isRunning: Boolean = false
        set(value) {
            field = tv_time.text.toString().toInt() > 1
        }


    companion object {
        internal var myProgress: Int = 0
        internal var progress: Int = 0
        internal lateinit var progressBarView: ProgressBar
        /**
         * Sets max and the full secondary fill on each call, so setProgress(10, 30) shows a third
         * of the track in the primary color.
         */
        fun setProgress(startTime: Int, endTime: Int) {
            progressBarView.max = endTime //set max duration fixed
            progressBarView.secondaryProgress = endTime
            progressBarView.progress = startTime //progress count will change with timer
        }
    }
}
