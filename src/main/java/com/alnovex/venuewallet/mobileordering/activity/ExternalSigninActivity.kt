/*
 * Builds the access page from the master's saved order info. The copy text and logo from the
 * native options or access-page details are preferred over the top-level fallbacks. Each of the
 * primary and secondary menu ids starts its own contextual tile menu request. Its callback passes
 * the response to onMenuSuccess, which finds the matching menu and binds that menu's tiles to one
 * of two lists. The tile lists are kept so that a click position can be mapped back to its tile.
 * Opening a tile's deep link ends this activity.
 */
package com.alnovex.venuewallet.mobileordering.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.adapter.ExternalSigninPrimaryAdapter
import com.alnovex.venuewallet.mobileordering.adapter.ExternalSigninSecondaryAdapter
import com.alnovex.venuewallet.mobileordering.model.EcomMenuResponse
import com.alnovex.venuewallet.mobileordering.model.EcomSubMenuList
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingMenuNotifier
import com.venuetize.utils.network.images.ImageLoader

/**
 * The access page that gates ordering for a signed-out user: the tenant's copy and logo, and the sign-in tiles
 * of its primary and secondary menus. A tile opens its link.
 */
class ExternalSigninActivity : AppCompatActivity(), ExternalSigninPrimaryAdapter.onSigninPrimaryButtonListener,
    ExternalSigninSecondaryAdapter.onSigninSecondaryButtonListener {

    var externalSigninProgressbar: View? = null
    /**
     * This is assigned before the adapter is attached, so every position that adapter reports
     * indexes this list.
     */
    private var primaryTiles: ArrayList<EcomSubMenuList>? = null
    private var secondaryTiles: ArrayList<EcomSubMenuList>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ordering_external_signin)
        externalSigninProgressbar = findViewById(R.id.external_signin_progress)
        val master = EmvenueMobileOrderMaster.getInstance(this)!!
        val orderSaveInfo = master.orderSaveInfo
        val nativeOptions = orderSaveInfo?.accessPageDetails?.options?.nativeOptions
        // If the native primary copy text is null, the top-level accessPageCopyText is shown
        // instead. If both are null, the text is cleared.
        findViewById<TextView>(R.id.external_signin_text).text = nativeOptions?.primary?.copyText ?: orderSaveInfo?.accessPageCopyText
        (orderSaveInfo?.accessPageDetails?.accessPageBrandingImageUrl ?: orderSaveInfo?.accessPageBrandingImageUrl)?.let {
            ImageLoader.load(it).into(findViewById<ImageView>(R.id.external_signin_logo))
        }
        // The isPrimary flag travels with each request so the shared path knows which list to
        // fill. A missing menu id skips that request, and its list stays unbound.
        nativeOptions?.primary?.menuId?.let {
            master.contextualTileMenuAPI(null, null, it, ContexualTileMenuCallback(true, this, it, OrderMenuProgressHider(this)))
        }
        nativeOptions?.secondary?.menuId?.let {
            master.contextualTileMenuAPI(null, null, it, ContexualTileMenuCallback(false, this, it, OrderMenuProgressHider(this)))
        }
    }

    /** Shows the tiles of the menu asked for, from the menu list that came back. */
    fun onMenuSuccess(menuId: String, isPrimary: Boolean, menuIdNotifier: OrderMobileOrderingMenuNotifier, response: EcomMenuResponse) {
        // Menu ids match ignoring case, so "Main" finds "main". If no menu matches, or the match
        // has no sub-menu list, the notifier gets a failure and no list is bound.
        val tiles = response.menuList!!.firstOrNull { it.menuId.equals(menuId, true) }?.subMenuList
        if (tiles == null) {
            menuIdNotifier.orderMobileOrderingMenuFailure()
            return
        }
        val list = findViewById<RecyclerView>(if (isPrimary) R.id.external_signin_primary else R.id.external_signin_secondary)
        list.layoutManager = LinearLayoutManager(this)
        if (isPrimary) {
            primaryTiles = tiles
            list.adapter = ExternalSigninPrimaryAdapter(this, tiles, this)
        } else {
            secondaryTiles = tiles
            list.adapter = ExternalSigninSecondaryAdapter(this, tiles, this)
        }
        menuIdNotifier.orderMobileOrderingMenuSuccess()
    }

    override fun onPrimaryButtonImageClick(position: Int) = open(primaryTiles!![position])

    override fun onSecondaryButtonImageClick(position: Int) = open(secondaryTiles!![position])

    private fun open(tile: EcomSubMenuList) {
        // A tile without a deep link does nothing, and the page stays open.
        val link = tile.deepLinkUrl ?: return
        // FLAG_ACTIVITY_NEW_TASK starts the link's target in its own task. finish() then takes the
        // access page off the back stack.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }
}
