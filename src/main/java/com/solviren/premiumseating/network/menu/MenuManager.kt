/*
 * Fetches a menu's groups through the shared EmkitMaster instance and turns the outcome into a
 * plain list. An error is logged with the menu id and then becomes an empty list.
 */
package com.solviren.premiumseating.network.menu

import android.content.Context
import com.solviren.premiumseating.extensions.getMenuItems
import com.solviren.premiumseating.models.VzMenuGroup
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.sealed.SuccessResponse
import com.alnovex.emkitmanager.EmkitMaster
import com.venuetize.utils.logs.Logger

class MenuManager(context: Context) : MenuCore {

    private val emkit = EmkitMaster.getInstance(context)

    /**
     * A success with null data also yields an empty list, so an empty result does not by itself
     * mean an error.
     */
    override suspend fun getMenuById(menuId: Int, useCache: Boolean): List<VzMenuGroup> = when (val response = emkit.getMenuItems(menuId)) {
        is SuccessResponse -> response.responseData.orEmpty()
        is ErrorResponse -> {
            Logger.d("Error occurred during getting menu items, MENU ID -> ${menuId}")
            emptyList()
        }
    }
}
