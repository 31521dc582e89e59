package com.alnovex.venuewallet.fragments

import androidx.fragment.app.FragmentManager

import com.alnovex.venuewallet.VenueWalletManager

/**
 * A back stack listener which will be called when the back stack is changed.
 */
class PayManageAddBackStackListener(private val fragmentManager: FragmentManager,
										   private val fragment: EcommercePayAndManageFragment) : FragmentManager.OnBackStackChangedListener {

	/**
	 * Called whenever the contents of the back stack change.
	 * Removes the listener object from fragment manager once the pay and manage screen is on top again and the add flag is set.
	 */
	override fun onBackStackChanged() {

		val fragments = fragmentManager.fragments

		// Only the topmost fragment is checked, so the listener stays registered through other
		// back stack changes until pay-and-manage is on top with the add flag set.
		if (fragments.size > 0 && fragments[fragments.size - 1] is EcommercePayAndManageFragment && VenueWalletManager.getInstance(fragment.activity!!)!!.isPayManageAddFlag) {
			fragmentManager.removeOnBackStackChangedListener(this)
			VenueWalletManager.getInstance(fragment.activity!!)!!.isPayManageAddFlag = false
		}
	}

}
