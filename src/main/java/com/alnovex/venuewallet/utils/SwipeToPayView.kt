/*
 * Compound view that inflates the wallet_swipe layout into itself and keeps references to its
 * child widgets. Either constructor inflates the layout and then calls initializeUI. That method
 * looks up the card number, card image, swipe layout, shimmer and card value views. It starts the
 * shimmer and hides the card value area, so the view first shows in a loading state. swipePayLyt
 * and defaultCardData are public, so outside code can read or set them.
 */
package com.alnovex.venuewallet.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.VenueWalletCardsData

class SwipeToPayView : RelativeLayout {
    private var cardImg: ImageView? = null
    private var swipePayNumber: TextView? = null
    var swipePayLyt: RelativeLayout? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var cardValueLayout: RelativeLayout? = null
    private var context1: Context? = null
    private var mainCardsList: ArrayList<VenueWalletCardsData>? = null
    var defaultCardData: VenueWalletCardsData? = null

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context1 = context
        val layoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Passing true attaches the inflated views as children of this layout. initializeUI
        // depends on this, because its findViewById calls search this view's children.
        layoutInflater.inflate(R.layout.wallet_swipe, this, true)
        initializeUI()
    }

    constructor (context: Context) : super(context) {
        context1 = context
        val layoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        layoutInflater.inflate(R.layout.wallet_swipe, this, true)
        initializeUI()
    }

    /**
     * <P>Description: This method initializes all widgets.</P>
     *
     */
    fun initializeUI() {
        swipePayNumber = findViewById(R.id.swipe_pay_visa_number)
        cardImg = findViewById(R.id.item_cart_visa)
        swipePayLyt = findViewById(R.id.swipe_pay_layout)
        shimmerLayout = findViewById(R.id.shimmer_view_container)
        // The !! throws if the layout lacks this id, so the inflated layout must contain it.
        shimmerLayout!!.startShimmer()
        cardValueLayout = findViewById(R.id.card_value_layout)
        cardValueLayout!!.visibility = GONE
        defaultCard
    }

    val defaultCard: Unit
        get() {
            if (context1 == null) return
        }
}
