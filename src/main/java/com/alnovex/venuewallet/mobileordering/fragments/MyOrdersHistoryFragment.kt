package com.alnovex.venuewallet.mobileordering.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.adapter.MyOrdersHistoryAdapter
import com.alnovex.venuewallet.mobileordering.model.EmvenueMyOrdersResults
import com.alnovex.venuewallet.mobileordering.notifier.OrderMyOrdersNotifier
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils
import com.alnovex.venuewallet.orderingconfirmation.fragments.OrderConfirmationFragment

/**
 * The signed-in user's orders at the location, newest first; a tapped order opens its confirmation over them. The list
 * is kept (OrderUtils.myOrdersHistory) until an order is placed or tipped, and fetched again when a confirmation
 * closes over a cleared list.
 */
class MyOrdersHistoryFragment : Fragment(), MyOrdersHistoryAdapter.OnHistoryItemListener {

    init {
        // the screen host that shows a handed-over fragment adds its own arguments to these
        arguments = Bundle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This listener fires on every child back stack change, both push and pop. It refetches
        // only when the cache was cleared in the meantime, for example by a payment made
        // elsewhere.
        childFragmentManager.addOnBackStackChangedListener { if (OrderUtils.getInstance(requireContext())!!.myOrdersHistory == null) load() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ordering_history_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.order_history_recycler).layoutManager = LinearLayoutManager(requireContext())
        val orders = OrderUtils.getInstance(requireContext())!!.myOrdersHistory
        if (orders != null) show(orders) else load()
    }

    private fun load() {
        val ordersContext = requireContext()
        EmvenueMobileOrderMaster.getInstance(ordersContext)!!.orderGetMyOrders(object : OrderMyOrdersNotifier {
            override fun onMyOrdersSuccess(response: String?, traceIdMessage: String?) {
                // The response is parsed as a list of EmvenueMyOrdersResults and cached even when
                // the view is gone, so the next onViewCreated shows it without fetching.
                val orders: List<EmvenueMyOrdersResults> = Gson().fromJson(response, MyOrdersHistoryListType().type)
                OrderUtils.getInstance(ordersContext)!!.myOrdersHistory = ArrayList(orders)
                // The view is checked because the answer can arrive after onDestroyView, when
                // requireView would throw.
                if (view != null) show(ArrayList(orders))
            }

            override fun onMyOrdersFailure(traceIdMessage: String?) = failed(traceIdMessage)

            override fun onAccessTokenFailure(traceIdMessage: String?) = failed(traceIdMessage)
        })
    }

    private fun failed(traceIdMessage: String?) {
        if (view != null) message(getString(R.string.order_api_failed_msg) + (traceIdMessage ?: ""))
        // The master's error callback is sent even without a view. Only a detached fragment, which
        // has no context, skips it.
        EmvenueMobileOrderMaster.getInstance(context ?: return)!!.sendErrorCallbackNotifier()
    }

    private fun show(orders: ArrayList<EmvenueMyOrdersResults>) {
        requireView().findViewById<RecyclerView>(R.id.order_history_recycler).adapter = MyOrdersHistoryAdapter(requireContext(), this, orders)
        // An empty list shows the empty text, and a non-empty one passes null to hide it. Either
        // way, message hides the progress.
        message(if (orders.isEmpty()) getString(R.string.ordering_history_empty) else null)
    }

    private fun message(text: String?) {
        requireView().findViewById<View>(R.id.order_history_progress).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.order_history_empty).apply {
            this.text = text
            visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }

    override fun onClick(position: Int) {
        // The cache is indexed, not the adapter. A cleared cache or a position past its end does
        // nothing.
        val order = OrderUtils.getInstance(requireContext())!!.myOrdersHistory?.getOrNull(position) ?: return
        // Each confirmation goes on the child back stack, so back pops it. That pop fires the
        // listener registered in onCreate.
        childFragmentManager.beginTransaction()
            .replace(R.id.order_history_details, OrderConfirmationFragment.newInstance(order))
            .addToBackStack(null)
            .commit()
    }
}
