/*
 * Plain holder for one stored-value card amount string, with no JSON mapping annotations.
 */
package com.alnovex.venuewallet.model

class EcommerceSpinnerSvCards {

    var svCardsAmount : String? = null
}
