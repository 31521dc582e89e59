/*
 * An empty view model for the emkit host screen, adding nothing to BaseViewModel.
 */
package com.solviren.premiumseating.ui.emkit_host

import com.solviren.premiumseating.utils.base.BaseViewModel

class EmkitHostViewModel : BaseViewModel()
