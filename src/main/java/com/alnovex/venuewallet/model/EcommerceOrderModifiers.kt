/*
 * Serializable state for one modifier: its id, name, price text, stock and quantity, image lists
 * and a selected flag.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommerceOrderModifiers : Serializable{
    var modifierId:Int = 0
    var modifierName:String? = null
    /**
     * The price is kept as text, not as a number.
     */
    var modifierPrice:String? = null
    var isSoldOut:Boolean = false
    var quantity:Int = 0
    var modifierThumbnailImages:Array<String>? = null
    var modifierImages:Array<String>? = null
    var selected:Boolean = false
}
