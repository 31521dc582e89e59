/* Stand-in for the Emkit SDK's EmProgressActivity (com.alnovex.initv2), outside code: the SDK's progress screen,
 * shown over a module while it loads and closed by InitV2Utility.hideProgress. */
package com.alnovex.initv2

import android.app.Activity
import android.os.Bundle
import android.widget.ProgressBar
import java.lang.ref.WeakReference

class EmProgressActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))
        shown = WeakReference(this)
    }

    companion object {
        /** The progress screen showing, if any. */
        internal var shown: WeakReference<EmProgressActivity>? = null
    }
}
