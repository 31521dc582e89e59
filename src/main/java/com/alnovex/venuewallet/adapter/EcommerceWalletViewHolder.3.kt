/*
 * Binds one wallet card row in an e-commerce checkout list, deciding which selection controls show
 * and sending taps to the host fragment through casts to notifier interfaces. bind stores the
 * per-row flags, wires listeners on the card image, checkbox, card body and whole row, then calls
 * initializeBinding for enable state and the coupon button. Single selection across rows relies on
 * the companion's previousView, a checkbox shared by every holder whose tag holds the child
 * position of the last selected row. The shared cardTap flag gates card taps: a tap that notifies
 * clears it, and only binding a segregation-type-9 row sets it back. The fragment passed to bind
 * must implement whichever notifier a path casts to, or that cast throws ClassCastException.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.databinding.EcommerceItemWalletCardBinding
import com.alnovex.venuewallet.model.EcommerceChildViewHolder
import com.alnovex.venuewallet.model.EcommerceSVCardType
import com.alnovex.venuewallet.model.EcommerceWalletCardsData
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier
import com.alnovex.venuewallet.utils.Utility
import com.venuetize.utils.logs.Logger

/**
 * The constructor's clickNotifier is only a starting value, because each bind replaces it through
 * setClickNotifier.
 */
class EcommerceWalletViewHolder(
    itemView: View,
    private val context: Context,
    private var clickNotifier: CardlistItemClickListner
) : EcommerceChildViewHolder(
    itemView
) {
    /**
     * The view binding is created once per holder from itemView and reused on every bind.
     */
    private var binding: EcommerceItemWalletCardBinding = EcommerceItemWalletCardBinding.bind(itemView)
    /**
     * Overwritten on each bind; listeners read this.isDisabled when tapped, so they see the flag
     * from the latest bind.
     */
    private var isDisabled = false
    /**
     * Set to binding.cbSelect at the start of bind; listeners dereference it with !!, so a tap
     * before the first bind would throw.
     */
    private var cardCheckBox: CheckBox? = null
    /**
     * Like isDisabled, this is refreshed on every bind and read by the listeners when tapped.
     */
    private var cartFlag = false

    fun setIsDisabled(disabled: Boolean) {
        isDisabled = disabled
    }


    fun setCardFlag(flag: Boolean) {
        cartFlag = flag
    }

    /**
     * Callback to the list owner; only onCardListItemClick is called from this holder.
     */
    interface CardlistItemClickListner {
        fun onCardListItemClick(data: VenueWalletCardsData)
        fun onCardListItemWithSplitPayment(data: VenueWalletCardsData)
        fun isCouponAvailable(data: VenueWalletCardsData)
    }

    fun setClickNotifier(listener: CardlistItemClickListner) {
        clickNotifier = listener
    }

    /**
     * model must be non-null because it is dereferenced with !!. Inside bind the context parameter
     * shadows the property, so the image border uses the parameter while the row listener's
     * this.context uses the constructor value.
     */
    fun bind(
        groupPosition: Int,
        childPosition: Int,
        model: EcommerceWalletCardsData?,
        clickListener: Fragment,
        context: Context,
        isDisabled: Boolean,
        cartFlag: Boolean,
        clickNotifier: CardlistItemClickListner,
        baClass: BaseActivity?
    ) {
        cardCheckBox = binding.cbSelect
        // Marking these text views selected lets marquee ellipsizing scroll, if the layout enables
        // it.
        binding.CardName.isSelected = true
        binding.tvOffersTitle.isSelected = true
        binding.tvOffersCity.isSelected = true
        // The row and info layout are forced left-to-right, while the card name alone may still
        // switch to right-to-left when its text has RTL characters.
        binding.bgRow.layoutDirection = View.LAYOUT_DIRECTION_LTR
        binding.CardName.textDirection = View.TEXT_DIRECTION_ANY_RTL
        binding.CardName.gravity = Gravity.LEFT
        binding.cardInfoLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        setIsDisabled(isDisabled)
        setCardFlag(cartFlag)
        setClickNotifier(clickNotifier)
        val data = model!!.venueWalletCardsData

        //get this only parent level.
        if (model.isOfferCard) {
            binding.tvOffersLabel.visibility = View.VISIBLE
            binding.OffersView.visibility = View.VISIBLE
            if (data.typeId.equals(
                    "" + ActiveCardSegmentation.CARD_TYPE_LOYALTY.type_id,
                    ignoreCase = true
                )
            ) {
                binding.priceTv.visibility = View.VISIBLE
                binding.currencyCodeTv.visibility = View.VISIBLE
                binding.cardExpiryDate.visibility = View.VISIBLE
            } else {
                binding.priceTv.visibility = View.GONE
                binding.currencyCodeTv.visibility = View.GONE
                binding.cardExpiryDate.visibility = View.GONE
            }
        } else {
            binding.tvOffersLabel.visibility = View.GONE
            binding.OffersView.visibility = View.GONE
        }

        // this call for card image view only.
        val groupAsChild = if (groupPosition < 1) {
            childPosition + 1
        } else {
            groupPosition
        }
        // An image tap acts only while no row holds the selection. Setting isChecked here first
        // runs the checked-change listener, which reports selectedCard(data.id, true); this block
        // then reports selectedCard(model.id, false) as well.
        binding.imgCard.setOnItemClickListner(VwpSampleEcommerceWalletSliderAdapter.ImageSlideClickListner {
            if (previousView == null) {
                binding.cbSelect.isChecked = true
                val gd = GradientDrawable()
                gd.cornerRadius = convertDpToPixel(
                    8f, context
                ).toFloat()
                val col = ContextCompat.getColor(context, R.color.accent)
                // setStroke takes pixels, so this border is 3 px wide while the corner radius is
                // converted from 8 dp.
                val strokeWidth = 3
                gd.setStroke(strokeWidth, col)
                gd.gradientType = GradientDrawable.RADIAL_GRADIENT
                gd.gradientRadius = 0.5f
                binding.cbSelect.tag = childPosition
                binding.cardDetailLayout.background = gd
                if (clickListener is EcommerceCardNotifier) {
                    clickListener.selectedCard(model.id, false, data)
                }
            }
        })

        // this call for card available/not available only
        binding.cbSelect.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            if (previousView != null) {
                if (!previousView!!.tag.toString().equals(childPosition.toString() + "", ignoreCase = true)) {
                    (previousView as CheckBox).isChecked = false
                }
            }
            previousView = cardCheckBox
            cardCheckBox!!.tag = childPosition
            (clickListener as EcommerceCardNotifier).selectedCard(
                data.id,
                cardCheckBox!!.isChecked, data
            )
        }

        // this call for card click listener only
        binding.myCardConstraint.setOnClickListener {
            if (!EcommerceWalletCategoryViewHolder.splitFlag && this.cartFlag) {
                if (cardTap) {
                    cardTap = false
                    // cardTap is shared by all rows, so after this call no row opens on tap until
                    // a type-9 row is bound again.
                    this.clickNotifier.onCardListItemClick(data)
                }
            } else {
                // Toggling runs the checked-change listener, which already does the previous-view
                // bookkeeping and reports selectedCard; the lines below then do the same steps
                // again with the new state.
                cardCheckBox!!.isChecked = !cardCheckBox!!.isChecked
                if (previousView != null) {
                    if (!previousView!!.tag.toString().equals(childPosition.toString() + "", ignoreCase = true)) {
                        (previousView as CheckBox).isChecked = false
                    }
                }
                //card splitting
                previousView = cardCheckBox
                cardCheckBox!!.tag = childPosition
                (clickListener as EcommerceCardNotifier).selectedCard(
                    data.id,
                    cardCheckBox!!.isChecked, data
                )
            }
        }
        // Runs after the listeners are set, so its enable state and coupon button apply to a row
        // already wired.
        initializeBinding(
            data,
            model,
            clickListener,
            isDisabled,
            groupPosition,
            cartFlag,
            childPosition, baClass
        )

        // whole row click: card selection, or coupon selection for segregation type 10
        itemView.setOnClickListener {
            // In cart mode, a card with isTMAdded that is not for the current date ignores the tap
            // entirely.
            if (this.cartFlag && data.ecommerceWalletCardsData!!.isTMAdded &&
                !data.ecommerceWalletCardsData!!.isCurrentDate
            ) {
                return@setOnClickListener
            }
            // Segregation type 10 takes the coupon path below; all other types go through card
            // selection here.
            if (data.cardSegrigationType != 10) {
                // When the manager's SV product flag is on, cards not available for SV product
                // purchase show an info dialog and stop.
                if (this.cartFlag && VenueWalletManager.getInstance(this.context)!!.isSvProductFlag &&
                    !data.isAvailableForSvProductPurchase
                ) {
                    Utility().showInfoDialog(
                        this.context.resources.getString(R.string.sv_product_purchase_not_available),
                        "",
                        this.context
                    )
                    return@setOnClickListener
                }
                if (!EcommerceWalletCategoryViewHolder.splitFlag && this.cartFlag) {
                    // Transferable or not, the card notifies only while cardTap is true and clears
                    // it; type 9 goes to the benefits notifier, others to clickNotifier.
                    if (data.type != null && data.type.equals(
                            "" + EcommerceSVCardType.VALUE_TRANSFERABLE.typeCode,
                            ignoreCase = true
                        )
                    ) {
                        if (cardTap) {
                            cardTap = false
                            if (data.cardSegrigationType == 9) {
                                (clickListener as EcommerceBenefitsNotifier).selectedOfferCard(data.id, data)
                            } else {
                                this.clickNotifier.onCardListItemClick(data)
                            }
                        }
                    } else if (cardTap) {
                        cardTap = false
                        if (data.cardSegrigationType == 9) {
                            (clickListener as EcommerceBenefitsNotifier).selectedOfferCard(data.id, data)
                        } else {
                            this.clickNotifier.onCardListItemClick(data)
                        }
                    }
                } else {
                    // The toggle and the later isChecked = true leave this row checked whatever
                    // its earlier state; each actual change of isChecked also runs the
                    // checked-change listener.
                    cardCheckBox!!.isChecked = !cardCheckBox!!.isChecked
                    if (previousView != null) {
                        if (!previousView!!.tag.toString().equals("" + childPosition, ignoreCase = true)) {
                            (previousView as CheckBox).isChecked = false
                        }
                    }
                    previousView = cardCheckBox
                    cardCheckBox!!.isChecked = true
                    previousView!!.tag = childPosition
                    if (data.cardSegrigationType == 9) {
                        (clickListener as EcommerceBenefitsNotifier).selectedOfferCard(data.id, data)
                    } else {
                        (clickListener as EcommerceCardNotifier).selectedCard(
                            data.id,
                            cardCheckBox!!.isChecked, data
                        )
                    }
                }
            } else if (!this.isDisabled) {
                if (this.cartFlag && VenueWalletManager.getInstance(this.context)!!.isSvProductFlag &&
                    !data.isAvailableForSvProductPurchase
                ) {
                    Utility().showInfoDialog(
                        this.context.resources.getString(R.string.sv_product_purchase_not_available),
                        "",
                        this.context
                    )
                    return@setOnClickListener
                }
                // Ids and tokens of all offering cards are joined with commas in list order; for
                // example offers with ids 5 and 7 give "5,7". The coupon-notifier cast runs before
                // the type-9 check, so a type-9 fragment must implement both notifiers.
                if (data != null && data.offeringCardsList != null && data.offeringCardsList!!.size > 0) {
                    val notifier = clickListener as EcommerceCouponCardNotifier
                    var couponIds = ""
                    for (j in data.offeringCardsList!!.indices) {
                        val offerData = data.offeringCardsList!![j]
                        couponIds += if (j == 0) {
                            offerData!!.ecommerceWalletCardsData!!.id
                        } else {
                            "," + offerData!!.ecommerceWalletCardsData!!.id
                        }
                    }
                    var couponTokens = ""
                    for (j in data.offeringCardsList!!.indices) {
                        val offerData = data.offeringCardsList!![j]
                        couponTokens += if (j == 0) {
                            offerData!!.ecommerceWalletCardsData!!.token
                        } else {
                            "," + offerData!!.ecommerceWalletCardsData!!.token
                        }
                    }
                    if (data.cardSegrigationType == 9) {
                        (clickListener as EcommerceBenefitsNotifier).selectedOfferCard(data.id, data)
                        return@setOnClickListener
                    }
                    notifier.selectedCouponCard(couponIds, couponTokens, data)
                    return@setOnClickListener
                }
                // With no offering cards, the row reports its own id and token as a single coupon.
                val notifier = clickListener as EcommerceCouponCardNotifier
                if (data.cardSegrigationType == 9) {
                    (clickListener as EcommerceBenefitsNotifier).selectedOfferCard(data.id, data)
                } else {
                    notifier.selectedCouponCard(
                        data.ecommerceWalletCardsData!!.id,
                        data.ecommerceWalletCardsData!!.token,
                        data
                    )
                }
            }
        }
    }

    /**
     * Sets checkbox enable state, the isCardFlag marker and coupon-control visibility, and wires
     * the coupon button.
     */
    private fun initializeBinding(
        data: VenueWalletCardsData,
        model: EcommerceWalletCardsData,
        clickListener: Fragment,
        isDisabled: Boolean,
        gp: Int,
        cartFlag: Boolean,
        childPosition: Int,
        baClass: BaseActivity?
    ) {
        // Inactive cards get a gray multiply tint. mutate() keeps the tint off other drawables
        // that share this one's state, and the active branch clears the filter so a recycled row
        // loses it.
        if (data.isActiveFlag) {
            binding.cbSelect.isClickable = true
            binding.cbSelect.isEnabled = true
            binding.cbSelect.buttonDrawable!!.colorFilter = null
        } else {
            binding.cbSelect.isClickable = false
            val pm = PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.stroke_gray),
                PorterDuff.Mode.MULTIPLY
            )
            binding.cbSelect.buttonDrawable!!.mutate().colorFilter = pm
        }
        // isCardFlag is true only when this child position matches the last selection's tag; with
        // no selection it keeps its old value.
        if (previousView != null) {
            val tagValue = previousView!!.tag.toString()
            if (tagValue.equals(childPosition.toString() + "", ignoreCase = true)) {
                data.isCardFlag = true
            } else {
                data.isCardFlag = false
            }
        }
        // When disabled, both controls are hidden and the extra-coupon badge keeps its visibility
        // from the last bind.
        if (isDisabled) {
            binding.cbSelect.visibility = View.GONE
            binding.llSelectCoupon.visibility = View.GONE
        } else {
            // Value cards show checkbox and coupon button; type-9 cards show only the coupon
            // button and re-arm cardTap; others show only the checkbox.
            if (data.typeId.equals("" + ActiveCardSegmentation.CARD_TYPE_VALUE.type_id, ignoreCase = true)) {
                binding.cbSelect.visibility = View.VISIBLE
                binding.llSelectCoupon.visibility = View.VISIBLE
            } else {
                if (data.cardSegrigationType == 9) {
                    binding.cbSelect.visibility = View.GONE
                    binding.llSelectCoupon.visibility = View.VISIBLE
                    cardTap = true
                } else {
                    binding.cbSelect.visibility = View.VISIBLE
                    binding.llSelectCoupon.visibility = View.GONE
                }
            }

            //extra coupon check for sv
            if (!data.typeId.equals("" + ActiveCardSegmentation.CARD_TYPE_VALUE.type_id, ignoreCase = true)) {
                if (model.extraCouponFlag) {
                    binding.llExtraCouponSelected.visibility = View.VISIBLE
                } else {
                    binding.llExtraCouponSelected.visibility = View.GONE
                }
            } else {
                binding.llExtraCouponSelected.visibility = View.GONE
            }
        }

        //for offer section listener
        binding.llSelectCoupon.setOnClickListener {
            // Returns at once whenever the offering list has entries, so the notifier is reached
            // only for a null or empty list.
            if (data.offeringCardsList != null && data.offeringCardsList!!.size != 0) {
                Logger.d("", "")
                return@setOnClickListener
            }
            val notifier = clickListener as EcommerceCouponCardNotifier
            if (data.offeringCardsList != null && data.offeringCardsList!!.size > 0) {
                var couponId = ""
                var couponToken = ""
                for (j in data.offeringCardsList!!.indices) {
                    val walletCardsData = data.offeringCardsList!![j]!!
                    couponId = "" + walletCardsData.id
                    if (j != data.offeringCardsList!!.size - 1) couponId = "$couponId,"
                }
                for (i in data.offeringCardsList!!.indices) {
                    val walletCardsData = data.offeringCardsList!![i]!!
                    val item = walletCardsData.ecommerceWalletCardsData
                    couponToken = "" + item!!.token
                    if (i != data.offeringCardsList!!.size - 1) couponToken = "$couponToken,"
                }
                if (data.cardSegrigationType == 9) {
                    (clickListener as EcommerceBenefitsNotifier).selectedOfferCard(model.id, data)
                } else {
                    notifier.selectedCouponCard(couponId, couponToken, data)
                }
            } else {
                // Reports the model's own id and token, or its id to the benefits notifier for
                // type 9.
                if (data.cardSegrigationType == 9) {
                    (clickListener as EcommerceBenefitsNotifier).selectedOfferCard(model.id, data)
                } else {
                    notifier.selectedCouponCard(
                        model.id,
                        model.token,
                        data
                    )
                }
            }

        }
    }

    //For parent selection
    companion object {
        @JvmField
        var cardTap = true
        /**
         * Shared across every holder, so selection state persists between binds and across all
         * rows.
         */
        private var previousView: View? = null
        var isParentSelected = false
        var parentView: View? = null
    }

}
