/*
 * Converts a dp or sp value into pixels as a Float through TypedValue.applyDimension and the
 * context's display metrics; Int overloads widen first, so at density 2.0, 8.toDp(context) gives
 * 16f.
 */
package com.solviren.premiumseating.extensions

import android.content.Context
import android.util.TypedValue

fun Float.toDp(context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)
}

fun Int.toDp(context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics)
}

fun Float.toSp(context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, context.resources.displayMetrics)
}

fun Int.toSp(context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), context.resources.displayMetrics)
}
