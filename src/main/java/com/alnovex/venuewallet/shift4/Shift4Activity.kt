package com.alnovex.venuewallet.shift4

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.alnovex.venuewallet.R

/**
 * Adding a card through Shift4 (i4Go).
 */
class Shift4Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.frameLayout })
    }
}
