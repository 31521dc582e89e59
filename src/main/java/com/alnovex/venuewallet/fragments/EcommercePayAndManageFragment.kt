/*
 * Wraps the wallet fragment in a frame created in code. The wallet is added as a child only when
 * there is no saved state, so a restored screen does not get a second copy.
 */
package com.alnovex.venuewallet.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.alnovex.venuewallet.R

/**
 * The Pay & Manage screen, hosted by EcommerceMainActivity ("fromFlag" = "payandmanage"): the
 * wallet, whose cards are paid with and managed there.
 */
class EcommercePayAndManageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FrameLayout(requireActivity()).apply { id = R.id.ecom_pay_manage_wallet }
        if (savedInstanceState == null) {
            val wallet = EcommerceWalletMainFragment()
            // The caller's arguments are copied into a new Bundle before "from" is added, which
            // leaves this fragment's own arguments unchanged.
            wallet.arguments = Bundle(arguments ?: Bundle()).apply { putString("from", "payandmanage") }
            childFragmentManager.beginTransaction().add(R.id.ecom_pay_manage_wallet, wallet).commit()
        }
        return view
    }
}
