/*
 * Shows one modifier grouping's modifiers as tappable tiles in a horizontal list, each with a name
 * and, when positive, a price. Tapping a tile flips that modifier's selected flag in the shared
 * modifiers list, reports the new state with the tile index and grouping index to
 * HorizontalItemClickListener, then rebinds every tile. Binding derives each tile's look from that
 * flag: selected tiles are filled with the saved brand colour or the resource fallback, with white
 * or black text chosen by the fill's darkness, unselected tiles are white, and sold-out styling is
 * applied last so it wins.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.model.OrderModifierGrouping
import com.alnovex.venuewallet.mobileordering.model.OrderModifiers
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils
import java.util.ArrayList

class OrderSelectItemsHorizontalAdapter(
    ctx: Context,
    modifierGrouping: ArrayList<*>,
    itemClickListner: HorizontalItemClickListener,
    modifiers: ArrayList<OrderModifiers>?,
    modifierPosition: Int
) : RecyclerView.Adapter<OrderSelectItemsHorizontalAdapter.OrderSelectItemsHorizontalAdapterViewHolder?>() {
    var modifierGrouping: ArrayList<OrderModifierGrouping>
    var context: Context
    var itemClickListner: HorizontalItemClickListener
    /**
     * Index of the most recently tapped tile; it is -1 until the first tap, so the block keyed on
     * it is skipped before then.
     */
    var selectedItem = -1
    private val inflater: LayoutInflater
    private val modifierPosition: Int
    private val modifiers: ArrayList<OrderModifiers>?

    interface HorizontalItemClickListener {
        // Receives the new selected state, the tapped tile's index in this list as
        // modifierPosition, and the adapter's own modifierPosition, which is the grouping's row
        // index, as modGroupingPos.
        fun onModifierClick(
            modifierCountFlag: Boolean?,
            modifierPosition: Int,
            modGroupingPos: Int
        )
    }

    init {
        // The inflater is taken from the constructor context and reused for every tile view and
        // for the sold-out drawable lookup.
        inflater = LayoutInflater.from(ctx)
        this.modifierGrouping = modifierGrouping as ArrayList<OrderModifierGrouping>
        this.itemClickListner = itemClickListner
        context = ctx
        this.modifiers = modifiers
        this.modifierPosition = modifierPosition
    }

    inner class OrderSelectItemsHorizontalAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var itemVolumeTxt: TextView = itemView.findViewById<View>(R.id.item_volume_txt) as TextView
        var priceTxt: TextView = itemView.findViewById<View>(R.id.price_txt) as TextView
        val orderMainLyt: LinearLayout = itemView.findViewById<View>(R.id.order_main_lyt) as LinearLayout
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderSelectItemsHorizontalAdapterViewHolder {
        val view: View = inflater.inflate(R.layout.order_item_quantity_listitem_layout, parent, false)
        return OrderSelectItemsHorizontalAdapterViewHolder(view)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(
        holder: OrderSelectItemsHorizontalAdapterViewHolder,
        position: Int
    ) {
        var drawable: GradientDrawable
        var iColer: String? = null
        // Brand colour string from the saved order info; it stays null when no info is saved,
        // which later selects the mobileordering_branding_color resource instead. getInstance is
        // asserted non-null with !!, so a null instance throws here.
        if (EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo != null) {
            iColer = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo?.mobileOrderingBrandColor
        }
        if (EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo != null) {
            iColer =
                EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.mobileOrderingBrandColor
        }
        // modifiers is asserted non-null; when it is null getItemCount returns 0, so no tile is
        // ever bound.
        holder.itemVolumeTxt.text= modifiers!![position].modifierName
        // The price shows only when present and above zero: a price of 4.5 passes and appears
        // after the dollar symbol string, formatted by OrderUtils.roundTwoDecimals, while 0 or a
        // missing price sets the view to GONE so it takes no space.
        if (modifiers[position].modifierPrice != null) {
            if (modifiers[position].modifierPrice!!.toDouble() > 0.0) {
                holder.priceTxt.text = context.getString(R.string.order_dollar_symbol)+ OrderUtils.roundTwoDecimals(modifiers[position].modifierPrice!!.toDouble())
                holder.priceTxt.visibility = View.VISIBLE
            } else {
                holder.priceTxt.visibility = View.GONE
            }
        }else{
            holder.priceTxt.visibility = View.GONE
        }
        // The listener captures position at bind time, which stays accurate because every tap ends
        // with notifyDataSetChanged, rebinding all tiles with fresh listeners.
        holder.orderMainLyt.setOnClickListener { view: View? ->
            selectedItem = position
            // Tapping a selected tile clears its flag and reports false; tapping an unselected
            // tile sets it and reports true. Text colour here follows the brand colour's darkness:
            // white on dark, black on light.
            if (modifiers[position].selected) {
                var ivalueBlack: String? = null
                if (EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo != null) {
                    ivalueBlack =
                        EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.mobileOrderingBrandColor
                }
                // A non-empty saved colour goes through Color.parseColor, which throws
                // IllegalArgumentException for an unrecognised string; an empty or missing one
                // falls back to the resource colour.
                if (ivalueBlack != null && ivalueBlack.length != 0) {
                    val isBlack = OrderUtils.isColorDark(Color.parseColor(ivalueBlack))
                    if (isBlack) {
                        holder.itemVolumeTxt.setTextColor(
                            context.resources.getColor(R.color.order_white)
                        )
                        holder.priceTxt.setTextColor(context.resources.getColor(R.color.order_white))
                    } else {
                        holder.itemVolumeTxt.setTextColor(context.resources.getColor(R.color.order_black))
                        holder.priceTxt.setTextColor(context.resources.getColor(R.color.order_black))
                    }
                } else {
                    val mobileOrderingBrandingColor = context.resources.getColor(R.color.mobileordering_branding_color)
                    val isblack = OrderUtils.isColorDark(mobileOrderingBrandingColor)
                    if (isblack) {
                        holder.itemVolumeTxt.setTextColor(context.resources.getColor(R.color.order_white))
                        holder.priceTxt.setTextColor(context.resources.getColor(R.color.order_white))
                    } else {
                        holder.itemVolumeTxt.setTextColor(context.resources.getColor(R.color.order_black))
                        holder.priceTxt.setTextColor(context.resources.getColor(R.color.order_black))
                    }
                }
                modifiers[position].selected = false
                itemClickListner.onModifierClick(false, position, modifierPosition)
            } else {
                modifiers[position].selected = true
                itemClickListner.onModifierClick(true, position, modifierPosition)
            }
            // Rebinds every tile, not only the tapped one, so each tile re-reads its selected flag
            // and the shared selectedItem.
            notifyDataSetChanged()
        }
        // Styles the last tapped tile from its current flag; the block below then applies the same
        // rules to every tile by its own flag.
        if (selectedItem == position) {
            if (modifiers[position].selected) {
                drawable = GradientDrawable()
                drawable.setColor(if (iColer.isNullOrEmpty()) context.resources.getColor(R.color.mobileordering_branding_color) else Color.parseColor(iColer))
                drawable.cornerRadius = 10F
                drawable.setStroke(1,context.resources.getColor(R.color.order_gray))
                holder.orderMainLyt.background = drawable
            } else {
                drawable = GradientDrawable()
                drawable.setColor(context.resources.getColor(R.color.order_white))
                drawable.cornerRadius = 10F
                drawable.setStroke(1,context.resources.getColor(R.color.order_gray))
                holder.orderMainLyt.background = drawable
                holder.itemVolumeTxt.setTextColor(context.resources.getColor(R.color.order_quantity_item_txt_color))
                holder.priceTxt.setTextColor(context.resources.getColor(R.color.order_quantity_item_txt_color))
            }
        }
        // Every tile's background and text colour is set from its selected flag, so a recycled
        // holder never keeps the look of the modifier it showed before.
        if (modifiers[position].selected) {
            drawable = GradientDrawable()
            drawable.setColor(if (iColer.isNullOrEmpty()) context.resources.getColor(R.color.mobileordering_branding_color) else Color.parseColor(iColer))
            drawable.cornerRadius = 10F
            drawable.setStroke(1,context.resources.getColor(R.color.order_gray))
            holder.orderMainLyt.background = drawable
            // The brand colour is read again before picking text colour: isColorDark returning
            // true gives white text and false gives black, keeping the label readable on the fill.
            if (EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo != null) {
                iColer = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.mobileOrderingBrandColor
            }
            if (iColer != null && iColer.length != 0)
            {
                val isValueblack = OrderUtils.isColorDark(Color.parseColor(iColer))
                if (isValueblack) {
                    holder.itemVolumeTxt.setTextColor(context.resources.getColor(R.color.order_white))
                    holder.priceTxt.setTextColor(context.resources.getColor(R.color.order_white))
                } else {
                    holder.itemVolumeTxt.setTextColor(context.resources.getColor(R.color.order_black))
                    holder.priceTxt.setTextColor(context.resources.getColor(R.color.order_black))
                }

            } else {
                val mobileOrderingBrandingColor = context.resources.getColor(R.color.mobileordering_branding_color)
                val isblack = OrderUtils.isColorDark(mobileOrderingBrandingColor)
                if (isblack) {
                    holder.itemVolumeTxt.setTextColor(context.resources.getColor(R.color.order_white))
                    holder.priceTxt.setTextColor(context.resources.getColor(R.color.order_white))
                } else {
                    holder.itemVolumeTxt.setTextColor(context.resources.getColor(R.color.order_black))
                    holder.priceTxt.setTextColor(context.resources.getColor(R.color.order_black))
                }
            }
        } else {
            // Unselected tiles get a white fill with a gray 1px stroke and 10px corners, matching
            // the selected shape.
            drawable = GradientDrawable()
            drawable.setColor(context.resources.getColor(R.color.order_white))
            drawable.cornerRadius = 10F
            drawable.setStroke(1,context.resources.getColor(R.color.order_gray))
            holder.orderMainLyt.background = drawable
            holder.itemVolumeTxt.setTextColor(context.resources.getColor(R.color.order_quantity_item_txt_color))
            holder.priceTxt.setTextColor(context.resources.getColor(R.color.order_quantity_item_txt_color))
        }
        // This comes after setOnClickListener because that call makes a view clickable again;
        // setting isClickable false here is what blocks taps, and the gray drawable and text
        // override the selection look.
        if (modifiers[position].isSoldOut) {
            holder.orderMainLyt.isClickable = false
            holder.orderMainLyt.background = inflater.context.resources.getDrawable(R.drawable.order_grayout_bg)
            holder.itemVolumeTxt.setTextColor(context.resources.getColor(R.color.order_quantity_item_txt_color_grayout))
            holder.priceTxt.setTextColor(context.resources.getColor(R.color.order_quantity_item_txt_color_grayout))
        } else {
            // A recycled holder that last showed a sold-out modifier must be made clickable again.
            holder.orderMainLyt.isClickable = true
        }
    }

    override fun getItemCount(): Int {
        // A null modifiers list counts as empty.
        return modifiers?.size ?: 0
    }

}
