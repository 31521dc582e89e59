/*
 * Wraps one adapter row as either a menu group (type 1, menu set) or a menu item (type 2, sub_menu
 * set).
 */
package com.solviren.premiumseating.ui.home.list

import com.solviren.premiumseating.models.VzMenuGroup
import com.solviren.premiumseating.models.VzMenuItem

data class HomeItemType(
	var type: Int = 0,
	var menu: VzMenuGroup? = null,
	var sub_menu: VzMenuItem? = null
)
{
	constructor(menuItem: VzMenuGroup) : this(1, menuItem, null)
	constructor(menuItem: VzMenuItem) : this(2, null, menuItem)
}
