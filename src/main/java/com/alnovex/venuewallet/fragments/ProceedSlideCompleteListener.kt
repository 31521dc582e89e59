/*
 * Handles a completed slide gesture by only printing a line to standard output.
 */
package com.alnovex.venuewallet.fragments

import com.ncorti.slidetoact.SlideToActView

class ProceedSlideCompleteListener : SlideToActView.OnSlideCompleteListener {
    override fun onSlideComplete(slideToActView: SlideToActView) {
        println("Tobias on slide completed")
    }

}
