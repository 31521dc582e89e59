package com.alnovex.venuewallet.fragments

import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * Transfer of value or benefits to someone else, for the event given as "selectedEvent".
 */
class EcommerceTransferBenefitsFragment : Fragment() {
    var transferAmountEdit: EditText? = null
}
