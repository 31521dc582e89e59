package com.alnovex.venuewallet.fragments

import androidx.fragment.app.Fragment

/**
 * The Pay & Manage screen, hosted by EcommerceMainActivity ("fromFlag" = "payandmanage").
 */
class EcommercePayAndManageFragment : Fragment()
