/*
 * Fills each order_card_layout row from a VenueWalletCardsData, with its cardName as the default
 * title. On bind, it reads the config from VenueWalletManager and scans the credit card items for
 * the first one whose operator equals the card's operator. A match replaces the title with a
 * masked card label and may load that item's image into the row. The item count is the size of the
 * list passed in.
 */
package com.alnovex.venuewallet.orderingconfirmation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.utils.Utility
import com.venuetize.utils.network.images.ImageLoader

import java.util.Locale

 class OrderCardListAdapter(
    private val context: Context,
    private val cardsList: List<VenueWalletCardsData>
) : RecyclerView.Adapter<OrderCardListAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cardTitle: TextView = view.findViewById(R.id.card_info)
        var cardImage: ImageView = view.findViewById(R.id.card_img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.order_card_layout, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The title is set first, so it stays whenever the config is missing or no operator
        // matches.
        val cardData = cardsList[position]
        holder.cardTitle.text = cardData.cardName
        val configrResponse =
            VenueWalletManager.getInstance(context)!!.configrResponse
        if (configrResponse != null && configrResponse.configDict != null && configrResponse.configDict!!.creditCards != null) {
            // items is unwrapped with !!, so it must be set whenever creditCards is set.
            if (configrResponse.configDict!!.creditCards!!.items!!.size > 0) {
                val totalCards =
                    configrResponse.configDict!!.creditCards!!.items!!.size
                for (k in 0 until totalCards) {
                    // Both operators must be non-null, so two missing operators never count as a
                    // match.
                    if (configrResponse.configDict!!.creditCards!!.items!![k].operator != null
                        && cardData.operator != null && configrResponse.configDict!!.creditCards!!.items!![k].operator == cardData.operator
                    ) {
                        val cardName = configrResponse.configDict!!.creditCards!!.items!![k].getCardName()
                        if (cardName != null && cardData.last4 != null && cardData.expMonth != null && cardData.expYear != null) {
                            // A cardName of Card, last4 1234, expMonth 07 and expYear 2027 gives
                            // "Card *1234 | Exp 07/27". The start index is clamped at 0, so a
                            // one-character year is kept whole.
                            val strCard = cardName + " *" + cardData.last4 + " | Exp " + cardData.expMonth + "/" + cardData.expYear!!.substring(
                                Math.max(cardData.expYear!!.length - 2, 0)
                            )
                            holder.cardTitle.text = strCard
                        }
                        if (configrResponse.configDict!!.creditCards!!.items!![k].getCardImage() != null) {
                            // The name is lowercased with the default locale and then resolved to
                            // a resource id.
                            val accountImage =
                                configrResponse.configDict!!.creditCards!!.items!![k].getCardImage().lowercase(
                                    Locale.getDefault()
                                )
                            val vitalNumber = Utility.getResourceId(accountImage, context)
                            // Only ids above 0 are loaded. genericcard is shown if that load
                            // fails.
                            if (vitalNumber > 0) {
                                ImageLoader.load(vitalNumber).error(R.drawable.genericcard).into(
                                    holder.cardImage
                                )
                            }
                        }
                        // Only the first matching item is used.
                        break
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return cardsList.size
    }

}
