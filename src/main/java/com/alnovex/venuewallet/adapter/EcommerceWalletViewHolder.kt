package com.alnovex.venuewallet.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.EcommerceChildViewHolder
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.venuetize.utils.logs.Logger

/**
 * Holds one wallet row and binds only the views that exist in the layout for its viewType.
 * Lateinit fields are assigned only in the branches that need them, so reading one for another
 * viewType throws UninitializedPropertyAccessException. For example, cardTextView is never set for
 * viewType 3 or 100.
 */
class EcommerceWalletViewHolder(
    context: Context,
    itemView: View,
    cartFlag: Boolean,
    viewType: Int,
    clickNotifier: CardlistItemClickListner
) : EcommerceChildViewHolder(itemView) {
    /**
     * Callback that receives the tapped card's data.
     */
    interface CardlistItemClickListner {
        fun onCardListItemClick(ecomWalletCardsData: VenueWalletCardsData)
    }

    private var ecommerceOfferingAdapter: EcommerceOfferingAdapter? = null
    private var isDisabled = false
    private val context: Context
    var clickNotifier: CardlistItemClickListner
    private  var cartFlag: Boolean
    private lateinit var cardTextView: TextView
    private lateinit var cardBalanceText: TextView
    private lateinit var cardValidityText: TextView
    private lateinit var cardTypeImg: ImageView
    private lateinit var cardDetailsLayout: RelativeLayout
    private var rightArrow: ImageView? = null
    var itemLayout: RelativeLayout? = null
    private var cardCheckBox: CheckBox? = null
    var shimmerLayout: ShimmerFrameLayout? = null
    private var upArrow: ImageView? = null
    private var offeringRecyclerView: RecyclerView? = null
    private var cardView: CardView? = null
    private var cardInnerView: RelativeLayout? = null
    private var cardGooglePayText: TextView? = null
    private var cardGooglePayImage: ImageView? = null
    private var cardLayout: RelativeLayout? = null
    private var cardsCount: TextView? = null
    private var cardsBalance: TextView? = null
    private var cardOverlayLayout: RelativeLayout? = null
    private lateinit var spendCardName: TextView
    private lateinit var spendCardExp: TextView
    private lateinit var spendCardValue: TextView
    private lateinit var spendCardType: TextView
    private lateinit var addCardLayout: RelativeLayout
    private lateinit var walletAddCard: Button
    /**
     * Copies the constructor arguments into properties before any views are looked up.
     */
    init {
        this.context = context
        this.clickNotifier = clickNotifier
        this.cartFlag = cartFlag

        // Each view type inflates a different layout, so only its own views are looked up.
        when (viewType) {
            // Binds the card views without the shimmer, up arrow, offering list, inner layout and
            // Google Pay views, so those stay null for this viewType.
            2 -> {
                // The explicit non-null casts throw during construction if the layout lacks the
                // id. The nullable fields below are left null instead.
                cardTextView = itemView.findViewById<View>(R.id.wallet_card_name) as TextView
                cardBalanceText = itemView.findViewById<View>(R.id.balance_text) as TextView
                cardValidityText = itemView.findViewById<View>(R.id.wallet_validity) as TextView
                cardTypeImg = itemView.findViewById<View>(R.id.card_type_img) as ImageView
                cardDetailsLayout =itemView.findViewById<View>(R.id.carddetails_layout) as RelativeLayout;
                cardCheckBox = itemView.findViewById(R.id.card_check_box)
                itemLayout = itemView.findViewById(R.id.card_main_layout)
                rightArrow=itemView.findViewById(R.id.right_arraw)
                cardLayout=itemView.findViewById(R.id.card_layout);
                cardView=itemView.findViewById(R.id.card_view);
                cardsCount = itemView.findViewById(R.id.cards_count)
                cardsBalance = itemView.findViewById(R.id.cards_balance)
                cardOverlayLayout = itemView.findViewById(R.id.card_overlay_layout)
            }
            3 -> {
                Logger.d("", "")
                // Only the add-card views are bound here; every card-detail lateinit stays unset
                // for this viewType.
                addCardLayout =itemView.findViewById<View>(R.id.add_card_layout) as RelativeLayout
                walletAddCard = itemView.findViewById<View>(R.id.wallet_add_card) as Button

            }
            13 -> {
                cardTextView = itemView.findViewById<View>(R.id.wallet_card_name) as TextView
                cardBalanceText = itemView.findViewById<View>(R.id.balance_text) as TextView
                cardValidityText = itemView.findViewById<View>(R.id.wallet_validity) as TextView
                cardTypeImg = itemView.findViewById<View>(R.id.card_type_img) as ImageView
                cardDetailsLayout =itemView.findViewById<View>(R.id.carddetails_layout) as RelativeLayout;
                cardCheckBox = itemView.findViewById(R.id.card_check_box)
                itemLayout = itemView.findViewById(R.id.card_main_layout)
                rightArrow=itemView.findViewById(R.id.right_arraw)
                upArrow=itemView.findViewById(R.id.up_arrow)
                // A non-null cast, so any layout that reaches this branch or the else branch must
                // contain a shimmerlayout view.
                shimmerLayout = itemView.findViewById<View>(R.id.shimmerlayout) as ShimmerFrameLayout
                offeringRecyclerView = itemView.findViewById(R.id.offering_recycler_view)
                cardLayout=itemView.findViewById(R.id.card_layout);
                cardView=itemView.findViewById(R.id.card_view);
                cardInnerView=itemView.findViewById(R.id.card_inner_layout);
                cardsCount = itemView.findViewById(R.id.cards_count)
                cardsBalance = itemView.findViewById(R.id.cards_balance)
                cardOverlayLayout = itemView.findViewById(R.id.card_overlay_layout)
                cardGooglePayText = itemView.findViewById(R.id.google_pay_text)
                cardGooglePayImage = itemView.findViewById(R.id.google_pay_handle)
            }
            100 -> {
                // This spend layout binds only the four spend fields; the nullable card views stay
                // null.
                spendCardName = itemView.findViewById<View>(R.id.spend_card_name) as TextView
                spendCardExp = itemView.findViewById<View>(R.id.spend_exp) as TextView
                spendCardValue = itemView.findViewById<View>(R.id.spend_balance_text) as TextView
                spendCardType = itemView.findViewById<View>(R.id.detail_balance_second_text) as TextView
            }
            else -> {
                // Any viewType not listed above falls through to the full card layout, with the
                // same views as viewType 13.
                cardTextView = itemView.findViewById<View>(R.id.wallet_card_name) as TextView
                cardBalanceText = itemView.findViewById<View>(R.id.balance_text) as TextView
                cardValidityText = itemView.findViewById<View>(R.id.wallet_validity) as TextView
                cardTypeImg = itemView.findViewById<View>(R.id.card_type_img) as ImageView
                cardDetailsLayout =itemView.findViewById<View>(R.id.carddetails_layout) as RelativeLayout;
                rightArrow=itemView.findViewById(R.id.right_arraw)
                itemLayout = itemView.findViewById(R.id.card_main_layout)
                cardCheckBox = itemView.findViewById(R.id.card_check_box)
                shimmerLayout = itemView.findViewById<View>(R.id.shimmerlayout) as ShimmerFrameLayout
                upArrow=itemView.findViewById(R.id.up_arrow)
                offeringRecyclerView = itemView.findViewById(R.id.offering_recycler_view)
                cardView=itemView.findViewById(R.id.card_view);
                cardInnerView=itemView.findViewById(R.id.card_inner_layout);
                cardGooglePayText = itemView.findViewById(R.id.google_pay_text)
                cardGooglePayImage = itemView.findViewById(R.id.google_pay_handle)
                cardLayout=itemView.findViewById(R.id.card_layout);
                cardsCount = itemView.findViewById(R.id.cards_count)
                cardsBalance = itemView.findViewById(R.id.cards_balance)
                cardOverlayLayout = itemView.findViewById(R.id.card_overlay_layout)
            }
        }
    }

    /**
     * These fields belong to the class, not to each row, so every holder reads and writes the same
     * selection and tap state.
     */
    companion object {
        var isParentSelected = false
        var parentView: View? = null
        private var previousView: View? = null
        /**
         * Exposed as a plain static field so Java callers can read and write cardTap directly.
         */
        @JvmField
        var cardTap = true
    }
}
