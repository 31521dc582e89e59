package com.alnovex.emvenue.ignite

import androidx.fragment.app.FragmentActivity

class IgnitePurchaseActivity : FragmentActivity()
