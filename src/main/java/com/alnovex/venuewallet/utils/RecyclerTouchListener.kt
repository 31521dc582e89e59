/*
 * Watches row touches without consuming them. Each event passes through a GestureDetector: a
 * completed single tap reports onClick from onInterceptTouchEvent, and a long press reports
 * onLongClick from the detector's own callback. Both report the row under the finger and its
 * adapter position.
 */
package com.alnovex.venuewallet.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports taps and long presses on a RecyclerView's rows with their positions.
 */
class RecyclerTouchListener(context: Context, recyclerView: RecyclerView, private val clickListener: ClickListener?) :
    RecyclerView.OnItemTouchListener {

    interface ClickListener {
        fun onClick(view: View?, position: Int)
        fun onLongClick(view: View?, position: Int)
    }

    /**
     * Built once per listener and tied to the given recyclerView, which the long-press callback
     * uses to find the row.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes the detector's onTouchEvent true only on the up event that
        // completes a tap, and that is when onClick fires.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            // A row being removed can report RecyclerView.NO_POSITION (-1), which is passed on as
            // it is.
            if (child != null) clickListener?.onLongClick(child, recyclerView.getChildAdapterPosition(child))
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // A null listener also skips the detector, so no gesture is tracked at all.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child))
        }
        // Returning false keeps scrolling and the rows' own click handling working.
        return false
    }

    /**
     * This is never reached, because onInterceptTouchEvent never claims the gesture.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
