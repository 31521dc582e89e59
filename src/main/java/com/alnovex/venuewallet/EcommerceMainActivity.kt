/*
 * Hosts a single fragment in a FrameLayout built in code, and gives it the launching intent's
 * extras as its arguments.
 */
package com.alnovex.venuewallet

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.alnovex.venuewallet.fragments.EcommercePayAndManageFragment

/**
 * Pay & Manage (EcommercePayAndManageFragment in frameLayout), opened with "fromFlag" = "payandmanage".
 */
class EcommerceMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.frameLayout })
        // This only runs on a fresh start, because after recreation the fragment manager restores
        // the fragment itself; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = EcommercePayAndManageFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().add(R.id.frameLayout, fragment).commit()
        }
    }
}
