/*
 * Hosts the wallet fragment in a FrameLayout built in code, and passes it the intent's extras as
 * its arguments. The activity is also the entry point for the Google Pay result, which arrives
 * through the activity-result callback. It forwards that result to the hosted wallet fragment.
 */
package com.alnovex.venuewallet

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.alnovex.venuewallet.external.googlepay.GPayMaster
import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment

/**
 * The wallet as a screen of its own: EcommerceWalletMainFragment in frameLayout, given the
 * intent's extras ("from", "sponsorbarImage", "paymentClass", "orderFlow") as its arguments.
 * Google Pay's answer comes back here and goes to the wallet.
 */
class EcommerceWalletActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.frameLayout })
        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // adding it again would create a duplicate.
        if (savedInstanceState == null) {
            val fragment = EcommerceWalletMainFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().add(R.id.frameLayout, fragment).commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Google Pay request code is forwarded. It goes to the first attached
        // EcommerceWalletMainFragment, and if none is attached, the result is dropped.
        if (requestCode == GPayMaster.LOAD_PAYMENT_DATA_REQUEST_CODE) {
            supportFragmentManager.fragments.filterIsInstance<EcommerceWalletMainFragment>().firstOrNull()?.onGooglePayResult(resultCode, data)
        }
    }
}
