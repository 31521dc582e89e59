/*
 * The activity is a small state machine over one RecyclerView and one shared Next button. Each
 * step swaps in a new adapter and, through showNext, a new Next action. The chosen event, level,
 * quantity and cart are fields carried between these asynchronous callbacks. Every cart change
 * replaces cart and lastModified from the server's reply and goes back to the events list, with
 * the cart drawn beneath it. lastModified is sent with each later cart update, delete and
 * checkout, so these must follow a successful create or update. Checkout hands the cart and its
 * remaining seconds to the master, which calls back through the checkout listener methods.
 */
package com.alnovex.venuewallet.tickets.paciolan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener
import com.alnovex.venuewallet.tickets.paciolan.adapter.EmvenueTpBuyTicketsEventsListAdapter
import com.alnovex.venuewallet.tickets.paciolan.adapter.EmvenueTpMultipleTicketsSelectionAdapter
import com.alnovex.venuewallet.tickets.paciolan.adapter.EmvenueTpParkingViewSeatsAdapter
import com.alnovex.venuewallet.tickets.paciolan.adapter.EmvenueTpSelectSeatsListAdapter
import com.alnovex.venuewallet.tickets.paciolan.adapter.EmvenueTpViewSeatsAdapter
import com.alnovex.venuewallet.tickets.paciolan.fragments.EmvenueTpOrderConfirmationFragmentPostPurchaseListener
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueBuyTicketsPayLoad
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTPSelectedSeats
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpBuyTickets
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpBuyTicketsSelectedSeatsInfo
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpCartList
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpChargeTitles
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpFindTickets
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpOffers
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpRegularEventsList
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpSections
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpAddOfferResponseNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpBTDeleteCartNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpCartNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpChargeTitlesNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindParkingNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindTicketsNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpRegularEventsListNotifier
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpAPIService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import okhttp3.Headers

/**
 * Buying tickets ("buyFrom" tickets) or parking ("buyFrom" parking), of the team "teamId" if given: the events;
 * an event's price levels, where the number of tickets of one level is chosen, then its sections, then for a
 * section with several price types how many tickets take each; a parking level is chosen whole. The seats go
 * into the cart (created, or added to), whose offers can be removed; the cart is checked out through the wallet
 * (EmvenueExternalTicketMaster.getGuestCheckout), as the patron's account or as a guest, and a purchase is told
 * to the ticket server (sendPostPurchase).
 */
class EmvenueTpBuyTicketsActivity : AppCompatActivity(), PaciolanCheckoutListener {

    /**
     * Looked up again on every access; the !! throws if no instance exists.
     */
    private val master get() = EmvenueExternalTicketMaster.getInstance(this)!!
    private lateinit var service: EmvenueTpAPIService
    private lateinit var title: TextView
    private lateinit var progress: View
    private lateinit var list: RecyclerView
    private lateinit var next: Button
    /**
     * The Next button's current action; each step installs its own through showNext.
     */
    private var nextStep: () -> Unit = {}
    private var parking = false
    private var events: ArrayList<EmvenueTpBuyTickets>? = null
    /**
     * Null while the events list is shown; the back handler uses this to decide between going back
     * to events and finishing.
     */
    private var event: EmvenueTpBuyTickets? = null
    /**
     * Used only to label item charges in showCart. It stays null if its request fails, which
     * leaves the label empty.
     */
    private var chargeTitles: EmvenueTpChargeTitles? = null
    /**
     * -1 means no price level has been chosen yet.
     */
    private var level = -1
    private var quantity = 0
    /**
     * Null until the first addToCart succeeds, and again after the cart is emptied, expires or is
     * paid.
     */
    private var cart: EmvenueTpCartList? = null
    /**
     * Taken from the Last-Modified header when the cart is created, and from the cart's
     * lastModifiedDate after each later change.
     */
    private var lastModified: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paciolan_activity_buy_tickets)
        // The master singleton is pointed at this activity before any of its calls are made.
        master.appContext = this
        service = EmvenueTpAPIService(this)
        title = findViewById(R.id.paciolan_buy_title)
        progress = findViewById(R.id.paciolan_buy_progress)
        list = findViewById(R.id.paciolan_buy_list)
        list.layoutManager = LinearLayoutManager(this)
        next = findViewById(R.id.paciolan_buy_next)
        next.setOnClickListener { nextStep() }
        findViewById<View>(R.id.paciolan_buy_checkout).setOnClickListener { checkout() }
        // Guest name and e-mail fields are shown only when no patron id is stored.
        findViewById<View>(R.id.paciolan_buy_guest).visibility = if (master.getMyPatronId() == null) View.VISIBLE else View.GONE
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back from inside an event returns to the events list instead of closing the screen.
            override fun handleOnBackPressed() = if (event != null) showEvents() else finish()
        })
        parking = intent.getStringExtra("buyFrom") == "parking"
        progress.visibility = View.VISIBLE
        val notifier = object : EmvenueTpRegularEventsListNotifier {
            override fun onRegularEventsListSuccess(res: EmvenueTpRegularEventsList?, traceIdMessage: String) {
                events = res?.events
                showEvents()
            }

            override fun onRegularEventsListFailure(errorMessage: String?, traceIdMessage: String) = failed(traceIdMessage)
        }
        val teamId = intent.getStringExtra("teamId")
        // Parking and regular events use different calls but the same notifier, so both lead to
        // showEvents.
        if (parking) service.getParkingListCall(teamId, notifier) else service.getRegularEventsListCall(teamId, notifier)
    }

    private fun failed(message: String) {
        progress.visibility = View.GONE
        EmvenueExternalTicketMaster.createDialog(this, getString(R.string.paciolan_error_title), getString(R.string.ticket_cart_error) + message, true)
    }

    /**
     * Resets the flow to the top: clears the event, hides Next and lists the events again.
     */
    private fun showEvents() {
        event = null
        progress.visibility = View.GONE
        title.setText(R.string.paciolan_events)
        next.visibility = View.GONE
        list.adapter = EmvenueTpBuyTicketsEventsListAdapter(this, object : EmvenueTpBuyTicketsEventsListAdapter.OnSelectedItemListener {
            override fun onDetailClick(positionText: Int, view: View) = openEvent(events!![positionText])
        }, events)
    }

    /** An event's price levels: parking levels to choose one of, or ticket levels to choose a number of tickets of. */
    private fun openEvent(buyTickets: EmvenueTpBuyTickets) {
        event = buyTickets
        title.text = buyTickets.eventName
        progress.visibility = View.VISIBLE
        // Charge titles are requested alongside the seat lookup and are not waited for; their
        // failure is ignored.
        service.getChargeTitles(buyTickets.seasonCode, object : EmvenueTpChargeTitlesNotifier {
            override fun onChargeTitleSuccess(res: EmvenueTpChargeTitles?, traceIdMessage: String) {
                chargeTitles = res
            }

            override fun onChargeTitleFailure(errorMessage: String?, traceIdMessage: String) {}
        })
        if (parking) {
            // Parking is looked up for a quantity of 1, and a tapped level goes straight to the
            // cart as one seat.
            service.getParking(buyTickets.seasonCode, buyTickets.eventCode, 1, object : EmvenueTpFindParkingNotifier {
                override fun onFindParkingSuccess(res: EmvenueTpFindTickets?, traceIdMessage: String) {
                    progress.visibility = View.GONE
                    list.adapter = EmvenueTpParkingViewSeatsAdapter(this@EmvenueTpBuyTicketsActivity, res, object : EmvenueTpParkingViewSeatsAdapter.OnSelectedParkingItemListener {
                        override fun onItemClick(positionText: Int) {
                            val priceLevel = res!!.priceLevels!![positionText]
                            val seat = EmvenueTPSelectedSeats()
                            seat.priceLevel = priceLevel.priceLevel
                            // The last of the level's price types is used, or none if the level
                            // lists none.
                            seat.priceType = priceLevel.priceTypes?.lastOrNull()?.code
                            addToCart(arrayListOf(seat))
                        }
                    }, 1)
                }

                override fun onFindParkingFailure(errorMessage: String?, traceIdMessage: String) = failed(traceIdMessage)
            })
        } else {
            // The first ticket lookup asks for a quantity of 1 just to list the levels; the real
            // quantity is asked for later.
            findTicketsFor(1, ::showLevels)
        }
    }

    /** The event's price levels with the sections that have quantity seats left. */
    private fun findTicketsFor(quantity: Int, show: (EmvenueTpFindTickets) -> Unit) =
        service.getFindTicketsCall(event!!.seasonCode, event!!.eventCode, quantity, false, object : EmvenueTpFindTicketsNotifier {
            override fun onFindTicketsSuccess(res: EmvenueTpFindTickets?, traceIdMessage: String) = show(res!!)

            override fun onFindTicketsFailure(errorMessage: String?, traceIdMessage: String) = failed(traceIdMessage)
        })

    private fun showLevels(findTickets: EmvenueTpFindTickets) {
        progress.visibility = View.GONE
        // The choice is reset whenever levels are shown, so a stale choice from an earlier event
        // cannot carry over.
        level = -1
        quantity = 0
        list.adapter = EmvenueTpViewSeatsAdapter(this, findTickets, object : EmvenueTpViewSeatsAdapter.onQuantityChangeListner {
            // The most recent row and quantity reported by the adapter win.
            override fun onItemClick(positionText: Int, quantity: Int) {
                level = positionText
                this@EmvenueTpBuyTicketsActivity.quantity = quantity
            }

            override fun showDialog() = dialog(R.string.paciolan_one_price_level)
        })
        showNext(R.string.paciolan_select_seats) {
            // The tickets are looked up again for the chosen quantity, and that response's level
            // at the same index is shown. Choosing level 2 with 4 tickets queries for 4 and shows
            // priceLevels[2]'s sections.
            if (level < 0 || quantity == 0) dialog(R.string.paciolan_choose_quantity) else findTicketsFor(quantity) { showSections(it, level) }
        }
    }

    private fun showSections(findTickets: EmvenueTpFindTickets, level: Int) {
        val priceLevel = findTickets.priceLevels!![level]
        // Next is hidden here because a section is chosen by tapping its row.
        next.visibility = View.GONE
        list.adapter = EmvenueTpSelectSeatsListAdapter(this, object : EmvenueTpSelectSeatsListAdapter.onSeatSelectedItemListener {
            override fun onDetailClick(positionText: Int, priceFlag: Boolean?, tpSelectedSeats: ArrayList<EmvenueTPSelectedSeats>) {
                // A true priceFlag sends the section's seats to the price-type split; otherwise
                // the seats go straight to the cart.
                if (priceFlag == true) showPriceTypes(priceLevel.sections!![positionText], tpSelectedSeats) else addToCart(tpSelectedSeats)
            }
        }, priceLevel.sections, priceLevel.priceTypes!!, quantity)
    }

    /** How many of the seats take each of the section's price types. */
    private fun showPriceTypes(section: EmvenueTpSections, seats: ArrayList<EmvenueTPSelectedSeats>) {
        val priceTypes = section.priceTypes!!
        // Index-aligned with priceTypes: counts[i] is how many seats take price type i.
        val counts = IntArray(priceTypes.size)
        list.adapter = EmvenueTpMultipleTicketsSelectionAdapter(this, object : EmvenueTpMultipleTicketsSelectionAdapter.onMutiplePriceSelectedItemListener {
            override fun onDetailClick(positionText: Int, selectedQuantity: Int) {
                counts[positionText] = selectedQuantity
            }

            override fun onDisplayDialog() = dialog(R.string.paciolan_choose_quantity)
        }, ArrayList(priceTypes.map { it.code.orEmpty() }), ArrayList(priceTypes.map { it.price }), seats.size)
        showNext(R.string.paciolan_add_to_cart) {
            // The counts must add up exactly to the number of seats.
            if (counts.sum() != seats.size) {
                dialog(R.string.paciolan_choose_quantity)
            } else {
                var seat = 0
                // Price types are assigned to seats in order. With 4 seats and counts [3, 1],
                // seats 0 to 2 get the first type and seat 3 gets the second.
                priceTypes.forEachIndexed { i, priceType -> repeat(counts[i]) { seats[seat++].priceType = priceType.code } }
                addToCart(seats)
            }
        }
    }

    private fun showNext(text: Int, step: () -> Unit) {
        next.setText(text)
        next.visibility = View.VISIBLE
        nextStep = step
    }

    private fun dialog(message: Int) =
        EmvenueExternalTicketMaster.createDialog(this, getString(R.string.paciolan_error_title), getString(message), true)

    /** The seats as an offer of the event, in a new cart or added to the cart. */
    private fun addToCart(seats: ArrayList<EmvenueTPSelectedSeats>) {
        // One offer per call: the event's season and item codes, with the quantity equal to the
        // number of seats.
        val offer = EmvenueTpBuyTicketsSelectedSeatsInfo()
        offer.seasonCode = event!!.seasonCode
        offer.itemCode = event!!.eventCode
        offer.quantity = seats.size
        offer.seats = seats
        progress.visibility = View.VISIBLE
        val json = Gson().toJson(offer)
        // Copied to a local so it can be smart-cast after the null check.
        val cartList = cart
        if (cartList == null) {
            service.createCartList(json, object : EmvenueTpCartNotifier {
                override fun onTpCartSuccess(res: EmvenueTpCartList?, header: Headers, traceIdMessage: String) {
                    // The first token is taken from the response header.
                    lastModified = header["Last-Modified"]
                    showCart(res)
                }

                override fun onTpCartFailure(errorMessage: String?, traceIdMessage: String) = failed(traceIdMessage)
            })
        } else {
            service.updateCartBuyTickets(cartList.iD, json, lastModified, object : EmvenueTpAddOfferResponseNotifier {
                override fun addOfferResponseSuccess(res: EmvenueTpCartList?, traceIdMessage: String) {
                    // On updates the token comes from the response body instead.
                    lastModified = res?.lastModifiedDate
                    showCart(res)
                }

                override fun addOfferResponseFailure(traceIdMessage: String) = failed(traceIdMessage)
            })
        }
    }

    /** The cart under the events, or none. */
    private fun showCart(cartList: EmvenueTpCartList?) {
        // The cart is stored first because showEvents rebuilds the list and the cart rows are
        // drawn beneath it.
        cart = cartList
        showEvents()
        val offers = cartList?.offers.orEmpty()
        findViewById<View>(R.id.paciolan_buy_cart).visibility = if (offers.isEmpty()) View.GONE else View.VISIBLE
        val offersLayout = findViewById<LinearLayout>(R.id.paciolan_buy_cart_offers)
        offersLayout.removeAllViews()
        for (offer in offers) {
            val row = LayoutInflater.from(this).inflate(R.layout.paciolan_cart_offer_item, offersLayout, false)
            // Each row reads, for example, "Game\n2 × $45.00", formatted with the device's default
            // locale.
            var text = offer.event?.name + "\n" + offer.quantity + " × $" + String.format("%.2f", offer.unitPrice)
            // An item charge is appended with its charge-title label and amount, if the offer has
            // one.
            offer.itemCharge?.let { text += " + " + chargeTitles?.itemCharge.orEmpty() + " $" + String.format("%.2f", it.amount) }
            row.findViewById<TextView>(R.id.paciolan_offer_text).text = text
            row.findViewById<View>(R.id.paciolan_offer_remove).setOnClickListener { remove(offer) }
            offersLayout.addView(row)
        }
        // With no cart the total shows 0.
        findViewById<TextView>(R.id.paciolan_buy_cart_total).text =
            getString(R.string.paciolan_total) + " $" + String.format("%.2f", cartList?.value ?: 0f)
    }

    /** An offer out of the cart; the last one takes the cart with it. */
    private fun remove(offer: EmvenueTpOffers) {
        val cartList = cart!!
        // Removing the only offer deletes the whole cart; otherwise only that offer is deleted, by
        // its sequence.
        val whole = cartList.offers!!.size == 1
        progress.visibility = View.VISIBLE
        val notifier = object : EmvenueTpBTDeleteCartNotifier {
            override fun onTpBTDeleteCartSuccess(result: String?, traceIdMessage: String) {
                // After a whole-cart delete there is no cart left; otherwise the reply body is
                // parsed as the remaining cart.
                val left = if (whole) null else Gson().fromJson(result, EmvenueTpCartList::class.java)
                lastModified = left?.lastModifiedDate
                showCart(left)
            }

            override fun onTpBTDeleteCartFailure(traceIdMessage: String) = failed(traceIdMessage)
        }
        if (whole) service.buyTicketsDeleteCart(cartList.iD, lastModified, notifier)
        else service.buyTicketsUpdateResponseDeleteCart(cartList.iD, offer.sequence, lastModified, notifier)
    }

    /** The cart to the wallet: the patron's account, or the guest's e-mail and name; its time left in seconds. */
    private fun checkout() {
        val payload = EmvenueBuyTicketsPayLoad()
        payload.cartResponse = cart
        payload.lastModified = lastModified
        payload.accountId = master.getMyPatronId()
        payload.emailAddress = findViewById<EditText>(R.id.paciolan_buy_guest_email).text.toString().trim()
        payload.firstName = findViewById<EditText>(R.id.paciolan_buy_guest_first_name).text.toString().trim()
        payload.lastName = findViewById<EditText>(R.id.paciolan_buy_guest_last_name).text.toString().trim()
        // Name and e-mail are required only when there is no patron id.
        if (payload.accountId == null && (payload.emailAddress!!.isEmpty() || payload.firstName!!.isEmpty() || payload.lastName!!.isEmpty())) {
            dialog(R.string.paciolan_guest_details)
            return
        }
        // The cart's expiration is read as a UTC time in "yyyy-MM-dd HH:mm:ss".
        val expiration = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(cart!!.expiration!!)!!.time
        // An expiration at 10:15:00 UTC checked at 10:12:30 gives 150 seconds; a time already past
        // gives 0.
        val seconds = ((expiration - System.currentTimeMillis()) / 1000).coerceAtLeast(0)
        // The activity passes itself as the listener for the checkout's result and timer
        // callbacks.
        master.getGuestCheckout(payload, seconds.toInt(), this)
    }

    /** Paid: the purchase is told to the ticket server, and its orders shown. */
    override fun onCheckoutResponse(response: CheckoutResponse?) {
        // The checkout response is sent on as JSON under the patron id, which may be null for a
        // guest.
        service.sendPostPurchase(Gson().toJson(response), master.getMyPatronId(), EmvenueTpOrderConfirmationFragmentPostPurchaseListener())
        val confirmation = findViewById<TextView>(R.id.paciolan_buy_confirmation)
        confirmation.text = getString(R.string.paciolan_order_confirmed) + " " +
            response?.pacResponse?.orders.orEmpty().mapNotNull { it.order }.joinToString(", ")
        confirmation.visibility = View.VISIBLE
        // After payment the master's cache and the local cart state are cleared, so the next
        // purchase starts a new cart.
        master.clearDataCache()
        lastModified = null
        showCart(null)
    }

    override fun onCheckoutError(errorMessage: String?) =
        EmvenueExternalTicketMaster.createDialog(this, getString(R.string.paciolan_error_title), errorMessage, true)

    /**
     * Wallet errors are shown the same way as checkout errors.
     */
    override fun onWalletCheckoutError(errorMessage: String?) = onCheckoutError(errorMessage)

    /** The cart's time ran out before it was paid. */
    override fun onCheckoutTimerError() {
        dialog(R.string.paciolan_cart_expired)
        // Only the local cart is dropped; nothing is sent to the server.
        showCart(null)
    }

    override fun onCheckoutStopTimer() {}

    override fun onCheckoutTimerElapsed(milliseconds: Long) {}
}
