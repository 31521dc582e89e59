/*
 * Adds nothing to BaseViewModel; it only gives this screen its own view model type.
 */
package com.solviren.premiumseating.ui.web_browser

import com.solviren.premiumseating.utils.base.BaseViewModel

class WebBrowserViewModel : BaseViewModel()
