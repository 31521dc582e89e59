/*
 * Opens with the master's saved order info: the title and optional info text from page 1 of the
 * tenant's page details, then the sponsor image and the seat line. A signed-in user with loyalty
 * enabled also gets a card entry form. If the master holds a handed-over fragment, it is consumed
 * once and shown in the container. Otherwise the vendors of every map are fetched, flattened and
 * listed. Menus and confirmations go into the same container under a single "menu" back stack
 * entry, so only one sits over the vendors at a time. A swap requested after state is saved waits
 * until fragments resume, and back is offered to the top fragment first.
 */
package com.alnovex.venuewallet.mobileordering.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.adapter.OrderVendorListAdapter
import com.alnovex.venuewallet.mobileordering.fragments.OrderMenuFragment
import com.alnovex.venuewallet.mobileordering.model.EmvenueMyOrdersResults
import com.alnovex.venuewallet.mobileordering.model.LoyaltyPartnerId
import com.alnovex.venuewallet.mobileordering.model.OrderPoiList
import com.alnovex.venuewallet.mobileordering.model.OrderVendorLocation
import com.alnovex.venuewallet.mobileordering.notifier.LoyaltyCardNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderMenuBackPressed
import com.alnovex.venuewallet.mobileordering.notifier.OrderVendorLocationsNotifier
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils
import com.alnovex.venuewallet.orderingconfirmation.fragments.OrderConfirmationFragment
import com.alnovex.venuewallet.orderingconfirmation.notifier.OrderCompleteBackPressed
import com.venuetize.utils.network.images.ImageLoader

/**
 * The screen that mobile ordering opens: the location's vendors (in-seat, those serving the seat's section),
 * each opening its menu over the list. A screen the master hands over (the order history) is shown instead.
 */
class MobileOrderingLocationActivity : AppCompatActivity(), OrderVendorListAdapter.OnSelectedItemListener {

    /** The vendors shown; the menu reads the chosen vendor and the others from here. */
    var vendorList: ArrayList<OrderPoiList>? = null
    private var vendorRecycler: RecyclerView? = null
    private var progress: ProgressBar? = null
    private var emptyText: TextView? = null
    /**
     * This holds the one fragment requested while state was saved. A later request overwrites it,
     * so only the latest is shown on resume.
     */
    private var pendingOverVendors: androidx.fragment.app.Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ordering_location_activity)
        val master = EmvenueMobileOrderMaster.getInstance(this)!!
        val orderSaveInfo = master.orderSaveInfo
        vendorRecycler = findViewById(R.id.order_vendor_recycler)
        progress = findViewById(R.id.order_progress)
        emptyText = findViewById(R.id.order_vendor_empty)
        findViewById<TextView>(R.id.order_location_title).text = OrderUtils.getInstance(this)!!.getTitle(PAGE_VENDORS)
        OrderUtils.getInstance(this)!!.getPageDetails(PAGE_VENDORS, getString(R.string.order_page_info_text))?.let {
            findViewById<TextView>(R.id.order_location_info).apply { text = it; visibility = View.VISIBLE }
        }
        orderSaveInfo?.sponsorshipImage?.let {
            val sponsor = findViewById<ImageView>(R.id.order_sponsor_image)
            sponsor.visibility = View.VISIBLE
            ImageLoader.load(it).into(sponsor)
        }
        orderSaveInfo?.selectedSeatDetail?.let {
            findViewById<TextView>(R.id.order_seat_txt).apply {
                // The tenant's seat label, or the default label string, is formatted together with
                // the selected seat detail.
                text = getString(R.string.ordering_seat, orderSaveInfo.mobileOrderingFnBSectionRowSeatLabel ?: getString(R.string.ordering_seat_label), it)
                visibility = View.VISIBLE
            }
        }
        // The loyalty form appears only when loyalty is enabled and the user is signed in. A
        // tenant identifier that matches no partner also leaves the form hidden.
        if (orderSaveInfo != null && orderSaveInfo.isLoyaltyIsEnabled && master.isUserSignedIn()) showLoyalty(orderSaveInfo.loyaltyIdentifier)

        val handedOver = master.getOrderingMapFragment()
        if (handedOver != null) {
            // The hand-over is cleared before it is shown, so it is used only once; a later
            // onCreate finds null and loads the vendor list.
            master.order_map_fragment = null
            supportFragmentManager.beginTransaction().replace(R.id.order_container, handedOver).commit()
        } else {
            loadVendors()
        }
    }

    private fun loadVendors() {
        progress!!.visibility = View.VISIBLE
        EmvenueMobileOrderMaster.getInstance(this)!!.getVendorList(object : OrderVendorLocationsNotifier {
            override fun onOrderVendorLocationSuccess(response: OrderVendorLocation?, traceIdMessage: String?) {
                progress!!.visibility = View.GONE
                // The poi lists of all maps are joined in map order. For example, maps with 2 and
                // 3 pois give 5 vendors at positions 0 to 4, and these are the positions menus are
                // opened with. A null response gives an empty list.
                vendorList = ArrayList(response?.maps.orEmpty().flatMap { it.poiList.orEmpty() })
                vendorRecycler!!.layoutManager = LinearLayoutManager(this@MobileOrderingLocationActivity)
                vendorRecycler!!.adapter = OrderVendorListAdapter(this@MobileOrderingLocationActivity, this@MobileOrderingLocationActivity, vendorList, null)
                if (vendorList!!.isEmpty()) showMessage(getString(R.string.ordering_vendors_empty))
                // the vendor a link named (vendorID, or a parking or scan link's custom_metadata) opens once, as a tap on it does
                val kept = EmvenueMobileOrderMaster.getInstance(this@MobileOrderingLocationActivity)!!
                    .run { (vendorId ?: externalVendorId).also { vendorId = null; externalVendorId = null } }
                // When no id was kept, no vendor matches and indexOfFirst gives -1, which takeIf
                // drops. Otherwise the first vendor whose customMetadata5 equals the id is opened.
                vendorList!!.indexOfFirst { kept != null && it.customMetadata5 == kept }.takeIf { it >= 0 }?.let {
                    // A vendor counts as active unless its customMetadata3 equals
                    // "mobileOrder=inactive" in any letter case; an inactive one gets the closed
                    // dialog instead of its menu.
                    onClick(it, kept, !vendorList!![it].customMetadata3.equals("mobileOrder=inactive", true))
                }
            }

            override fun onOrderVendorLocationFailure(traceIdMessage: String?) {
                progress!!.visibility = View.GONE
                // The trace id, when present, is appended to the generic failure text in the
                // empty-list message.
                showMessage(getString(R.string.order_api_failed_msg) + (traceIdMessage ?: ""))
            }
        })
    }

    private fun showMessage(message: String) {
        emptyText!!.text = message
        emptyText!!.visibility = View.VISIBLE
    }

    /** A rewards card of the tenant's loyalty partner is registered with its number. */
    private fun showLoyalty(loyaltyIdentifier: String?) {
        // The identifier is matched against the enum constant names ignoring case. With no match,
        // the method returns before the form is made visible.
        val partner = LoyaltyPartnerId.values().firstOrNull { it.name.equals(loyaltyIdentifier, true) } ?: return
        findViewById<View>(R.id.order_loyalty_lyt).visibility = View.VISIBLE
        val status = findViewById<TextView>(R.id.order_loyalty_status)
        findViewById<Button>(R.id.order_loyalty_add).setOnClickListener {
            // The number is sent as typed, after trimming, with the matched partner's value.
            val number = findViewById<EditText>(R.id.order_loyalty_number).text.toString().trim()
            EmvenueMobileOrderMaster.getInstance(this)!!.createLoyaltyCard(number, partner.value, object : LoyaltyCardNotifier {
                override fun onLoyaltyCardSuccess(traceIdMessage: String?) {
                    status.text = getString(R.string.ordering_loyalty_added)
                    status.visibility = View.VISIBLE
                    // Success hides the form and leaves only the status. Failure keeps the form so
                    // the user can try again.
                    findViewById<View>(R.id.order_loyalty_lyt).visibility = View.GONE
                }

                override fun onLoyaltyCardFailure(traceIdMessage: String?) {
                    status.text = getString(R.string.ordering_loyalty_failed) + (traceIdMessage ?: "")
                    status.visibility = View.VISIBLE
                }
            })
        }
    }

    override fun onClick(position: Int, externalVendorId: String?, isVendorActive: Boolean?) {
        // A null activity flag counts as closed, just like false.
        if (isVendorActive == true) {
            openMenu(position)
        } else {
            OrderUtils.showDialog(getString(R.string.ordering_vendor_closed), this)
        }
    }

    /** The order's confirmation, in place of the menu it was placed from. */
    fun showConfirmation(order: EmvenueMyOrdersResults) = showOverVendors(OrderConfirmationFragment.newInstance(order))

    /** The vendor's menu, over the vendor list (or in place of another vendor's menu). */
    fun openMenu(position: Int) = showOverVendors(OrderMenuFragment.newInstance(position))

    private fun showOverVendors(fragment: androidx.fragment.app.Fragment) {
        // A commit after state is saved would throw an IllegalStateException. The fragment
        // therefore waits in pendingOverVendors until onResumeFragments.
        if (supportFragmentManager.isStateSaved) {
            pendingOverVendors = fragment
            return
        }
        // Popping the "menu" entry inclusively first removes any menu or confirmation already
        // shown. The new one then replaces it, and back returns straight to the vendors.
        supportFragmentManager.popBackStack(MENU, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.order_container, fragment)
            .addToBackStack(MENU)
            .commit()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // The pending fragment is cleared before it is shown, so it runs once. At this point state
        // is no longer saved, so showOverVendors commits.
        pendingOverVendors?.let {
            pendingOverVendors = null
            showOverVendors(it)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The last fragment in the manager's list is treated as the top one. If either back
        // handler on it returns true, the press is consumed.
        val top = supportFragmentManager.fragments.lastOrNull()
        if ((top as? OrderMenuBackPressed)?.onBackPressed() == true || (top as? OrderCompleteBackPressed)?.onBackPressed() == true) return
        super.onBackPressed()
    }

    companion object {
        /** The page-details entries (tenant config) of the vendor list and the cart. */
        const val PAGE_VENDORS = 1
        const val PAGE_CART = 3
        private const val MENU = "menu"
    }
}
