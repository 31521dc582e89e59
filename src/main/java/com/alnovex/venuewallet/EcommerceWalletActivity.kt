package com.alnovex.venuewallet

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment

/**
 * The wallet as a screen of its own: EcommerceWalletMainFragment in frameLayout, given the
 * intent's extras ("from", "sponsorbarImage", "paymentClass", "orderFlow") as its arguments.
 */
class EcommerceWalletActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.frameLayout })
        if (savedInstanceState == null) {
            val fragment = EcommerceWalletMainFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().add(R.id.frameLayout, fragment).commit()
        }
    }
}
