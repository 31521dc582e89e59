/*
 * Empty view model for the settings host, adding nothing to BaseViewModel.
 */
package com.solviren.premiumseating.ui.settings

import com.solviren.premiumseating.utils.base.BaseViewModel

class SettingsHostViewModel : BaseViewModel() {

}
