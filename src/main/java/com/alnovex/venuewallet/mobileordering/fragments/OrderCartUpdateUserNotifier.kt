/*
 * Implements EmkitUpdateUserNotifier with empty callbacks, so update-user success and error are
 * both discarded.
 */
package com.alnovex.venuewallet.mobileordering.fragments

import com.alnovex.initv2.holder.EmkitUpdateUserNotifier

class OrderCartUpdateUserNotifier : EmkitUpdateUserNotifier {
    override fun onUpdateUserSuccess(response: String) {

    }

    override fun onUpdateUserError() {

    }
}
