/*
 * Declares menu lookup by numeric id, returning its item groups.
 */
package com.solviren.premiumseating.network.menu

import com.solviren.premiumseating.models.VzMenuGroup

interface MenuCore {

    suspend fun getMenuById(menuId: Int, useCache: Boolean = true): List<VzMenuGroup>
}
