/*
 * Orders strings by natural String order; a null argument throws NullPointerException.
 */
package com.alnovex.venuewallet.fragments

public class PerformBenefitActionComparator : java.util.Comparator<String?> {


    override fun compare(object1: String?, object2: String?): Int {
        return object1!!.compareTo(object2!!)
    }
}
