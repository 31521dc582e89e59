/*
 * Handles a failed slide gesture by only printing a line to standard output; the flag is ignored.
 */
package com.alnovex.venuewallet.fragments

import com.ncorti.slidetoact.SlideToActView

class ProceedSlideFailedListener : SlideToActView.OnSlideUserFailedListener {
    override fun onSlideFailed(slideToActView: SlideToActView, b: Boolean) {
        println("Tobias on slide failed")
    }
}
