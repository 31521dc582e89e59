/*
 * Shows wallet categories as expandable headers, each with its card rows beneath, on top of
 * EcommerceExpandableListRecyclerAdapter. Which layout each row uses depends on cartFlag, on the
 * type of the benefit listener, and on the view type of each card row. getItemViewType reports a
 * card's categoryType, and onCreateChildViewHolder picks a child layout from viewType. Binding
 * casts parents to EcommerceWalletCategory and children to VenueWalletCardsData, then hands the
 * shared configResponse and listeners to the view holders.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.fragments.EcomSpendFragment
import com.alnovex.venuewallet.model.EcommerceConfigData
import com.alnovex.venuewallet.model.EcommerceParentListItem
import com.alnovex.venuewallet.model.EcommerceWalletCategory
import com.alnovex.venuewallet.model.VenueWalletCardsData

/**
 * The nullable parent list is cast to MutableList and passed to the base adapter, so a null list
 * reaches the base as null.
 */
class EcommerceWalletCategoryAdapterList(private val context: Context, parentItemList: List<EcommerceParentListItem>?,
                                         private val configResponse: EcommerceConfigData,
                                         private val ecommerceWalletClickListener: Fragment,
                                         private var cartFlag: Boolean,
                                         private val onSplitClickListener: EcommerceWalletCategoryViewHolder.onSplitClickListner,
                                         private var isSplitLayoutEnable: Boolean,
                                         private var isTransferEnable: Boolean,
                                         private val cardListItemClickListener: EcommerceWalletViewHolder.CardlistItemClickListner,
                                         private val onBenefitClickListener: EcommerceWalletCategoryViewHolder.onBenefitsClickListener,
                                         private var isTransferBenefits: Boolean) :
    EcommerceExpandableListRecyclerAdapter<EcommerceWalletCategoryViewHolder, EcommerceWalletViewHolder>(parentItemList as MutableList<EcommerceParentListItem>?) {

    /**
     * Built once from context and reused by both create methods for every inflation.
     */
    private val mInflator: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup?): EcommerceWalletCategoryViewHolder {
        var itemView: View
        // cartFlag takes priority: a checkout header is used even when the benefit listener is an
        // EcomSpendFragment.
        if (cartFlag) {
            itemView = mInflator.inflate(R.layout.ecom_wallet_cards_header_items, parentViewGroup, false)
        } else {
            // Outside the cart, a benefit listener that is an EcomSpendFragment gets the spend
            // header; any other listener gets the wallet header.
            if(onBenefitClickListener != null && onBenefitClickListener is EcomSpendFragment){
                itemView= mInflator.inflate(R.layout.ecom_wallet_cards_spend_header_items, parentViewGroup, false)
            }
            else{
                itemView = mInflator.inflate(R.layout.ecom_wallet_cards_wallet_header_items, parentViewGroup, false)
            }
        }
        // The flags and listeners are given to each holder when it is created, not when it is
        // bound.
        return EcommerceWalletCategoryViewHolder(ecommerceWalletClickListener, itemView, cartFlag, isSplitLayoutEnable,
            isTransferEnable,onSplitClickListener,isTransferBenefits,onBenefitClickListener)
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup?, viewType: Int): EcommerceWalletViewHolder {
        // The child layout is chosen by the card's category type
        val childView: View
        // Types 2, 13 and any unlisted value share one rule: checkout child layout when cartFlag
        // is true, card child layout otherwise. Types 3, 14 and 100 each get a fixed layout
        // whatever cartFlag is. For example, type 13 with cartFlag false inflates
        // ecommerce_card_childview.
        when (viewType) {
            2 -> childView = if (cartFlag) {
                mInflator.inflate(R.layout.ecommerce_checkout_childview, childViewGroup, false)
            } else {
                mInflator.inflate(R.layout.ecommerce_card_childview, childViewGroup, false)
            }
            13 -> childView = if (cartFlag) {
                mInflator.inflate(R.layout.ecommerce_checkout_childview, childViewGroup, false)
            } else {
                mInflator.inflate(R.layout.ecommerce_card_childview, childViewGroup, false)
            }
            3 ->{
                childView = mInflator.inflate(R.layout.ecom_addnewcard_exp_childview, childViewGroup, false)
            }

            14 ->{
                   childView =  mInflator.inflate(R.layout.ecom_card_childview_gpay, childViewGroup, false)
            }

            100 ->{
                childView = mInflator.inflate(R.layout.ecom_spend_childview, childViewGroup, false)
            }
            else ->{ childView = if (cartFlag) {
                mInflator.inflate(R.layout.ecommerce_checkout_childview, childViewGroup, false)
            } else {
                mInflator.inflate(R.layout.ecommerce_card_childview, childViewGroup, false)
            }
            }

        }
        // viewType is handed to the holder along with the view, so the holder also knows which
        // case was chosen.
        return EcommerceWalletViewHolder(context, childView, cartFlag,viewType,cardListItemClickListener)
    }

    override fun onBindParentViewHolder(
        ecommerceWalletCategoryViewHolder: EcommerceWalletCategoryViewHolder?,
        position: Int, parentListItem: EcommerceParentListItem?
    ) {
        // A null parent fails at the !! on the next bind call, and a parent of another subtype
        // fails this cast with ClassCastException.
        val walletCategory = parentListItem as EcommerceWalletCategory?
        ecommerceWalletCategoryViewHolder!!.setParentListItemExpandCollapseListener(null)
        ecommerceWalletCategoryViewHolder.bind(context, walletCategory!!)
    }

    override fun onBindChildViewHolder(
        ecommerceWalletViewHolder: EcommerceWalletViewHolder?,
        position: Int,
        childListItem: Any?
    ) {
        // The cast is nullable, so a null child reaches bind as null instead of failing here.
        val walletItem = childListItem as VenueWalletCardsData?
        ecommerceWalletViewHolder!!.bind(walletItem, configResponse, ecommerceWalletClickListener, position)

    }


    override fun getItemViewType(position: Int): Int {
        // The position indexes the flattened list, where parents and children are mixed.
        val listItem = getListItem(position)
        var intType: Int
        // Only card rows and null are handled here; any other item, such as a parent, takes the
        // base class's view type.
        when (listItem) {
            is VenueWalletCardsData -> {
                // The card's categoryType becomes the view type directly, so a card with
                // categoryType 14 yields view type 14.
                intType = listItem.categoryType
            }
            null -> {
                // A null entry in the flattened list stops with IllegalStateException instead of
                // being given a view type.
                throw IllegalStateException("Null object added")
            }
            else ->
                return super.getItemViewType(position)
        }
        return intType
    }

}
