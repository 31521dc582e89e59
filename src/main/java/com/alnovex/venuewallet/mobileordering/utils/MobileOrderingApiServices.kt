/*
 * Wraps the mobile-ordering REST endpoints in callback-style methods. Each public method builds
 * its request from app resources and the saved order info, enqueues a Retrofit call, and turns the
 * reply into a success or failure call on the notifier it was given. Tenant account and location
 * ids come from EmvenueMobileOrderMaster's orderSaveInfo and fall back to empty strings when
 * nothing is saved. Most replies arrive as raw strings and are parsed here with Gson, while the
 * menu-list overloads receive an already typed EcomMenuResponse. The two user-scoped requests
 * first fetch an access token and, on a 401 or 403 token failure, close the hosting activity
 * through unAuthorizedError.
 */
package com.alnovex.venuewallet.mobileordering.utils

import android.app.Activity
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnovex.initv2.model.UnAuthorizedError
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.utils.IdentityUtility
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.model.EcomMenuResponse
import com.alnovex.venuewallet.mobileordering.model.InSeatSectionResponse
import com.alnovex.venuewallet.mobileordering.model.LoyaltyCardRequest
import com.alnovex.venuewallet.mobileordering.model.OrderCartResponse
import com.alnovex.venuewallet.mobileordering.model.OrderMaps
import com.alnovex.venuewallet.mobileordering.model.OrderMenuListItems
import com.alnovex.venuewallet.mobileordering.model.OrderVendorLocation
import com.alnovex.venuewallet.mobileordering.notifier.EcomMenuListNotifier
import com.alnovex.venuewallet.mobileordering.notifier.InSeatOrderSectionNotifier
import com.alnovex.venuewallet.mobileordering.notifier.LoyaltyCardNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderCreateCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderGetCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderMenuItemsNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderMyOrdersNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderRemoveCartItemNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderRemoveCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderUpdateCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderVendorLocationsNotifier
import com.alnovex.venuewallet.mobileordering.notifier.QuestionnaireNotifier
import com.alnovex.venuewallet.mobileordering.retrofit.MobileOrderingApiService
import com.alnovex.venuewallet.mobileordering.retrofit.MobileOrderingApiUtils
import com.alnovex.venuewallet.mobileordering.retrofit.MobileOrderingSectionApiClient
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier
import com.venuetize.utils.logs.Logger

import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps only a Context and a service reference, so calls need no set-up order. Every method that
 * sends a request assigns the service again before enqueuing. Most of them also read the saved
 * order info again at that point.
 */
class MobileOrderingApiServices(var context: Context) {
    /**
     * Shared by all methods and overwritten at the start of each request. Most methods take it
     * from MobileOrderingApiUtils, getSections from MobileOrderingSectionApiClient, and the
     * menu-list overloads from getVenueAPIService. The token callbacks in getMyOrders and
     * createLoyaltyCard read this field only once the token arrives, so they use whichever service
     * this instance assigned last.
     */
    private var mAPIService: MobileOrderingApiService? = null
    /**
     * Log tag used by every Logger.e call below, equal to the simple class name.
     */
    var TAG = MobileOrderingApiServices::class.java
        .simpleName

    /**
     * Fetches the products of a vendor.
     */
    fun getMenuItems(vendorId: String?, notifier: OrderMenuItemsNotifier) {
        // A fresh service is assigned per request; the response callback below never reads this
        // field again.
        mAPIService = MobileOrderingApiUtils().getAPIService()
        // API key sent as the first argument of this request, read from a string resource at call
        // time.
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountIDs = ""
        var locationIDs = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        // Both ids stay empty strings when no order info has been saved. A saved field that is
        // null also becomes an empty string through the elvis operator. The !! on the master means
        // getInstance must not return null here.
        if (null!=emvenueMaster!!.orderSaveInfo) {
            tenantAccountIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""
            locationIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.locationID ?: ""
        }
        // The consumer id is the wallet's itemLevelId only when the user is signed in and that id
        // is not null. A signed-out user or a null itemLevelId sends an empty string instead. For
        // example, signed in with itemLevelId "A1" sends "A1", and signed out sends "".
        val consumerID = if (OrderUtils.getInstance(context)?.isUserSignedIn!!) {
            if (VenueWalletManager.getInstance(context)?.itemLevelId != null) {
                VenueWalletManager.getInstance(context)?.itemLevelId
            } else {
                ""
            }
        } else {
            ""
        }
        //calling the api
        mAPIService!!.getVendorProducts(
            apiKey,
            tenantAccountIDs, vendorId, locationIDs, consumerID
        )!!.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                // The trace string is read before the status check, so every failure branch below
                // can pass it along unchanged.
                val headers = getHeaders(response)
                // Only 200 counts as success; any other status, including other 2xx codes, goes to
                // the failure branch.
                if (response.code() == 200) {
                    if (null != response.body()) {
                        // The raw JSON body is parsed into OrderMenuListItems, and success always
                        // passes an empty second argument.
                        val gson = Gson()
                        notifier.onOrderMenuItemsDataSuccess(
                            gson.fromJson(response.body(), OrderMenuListItems::class.java),
                            ""
                        )
                    } else {
                        // A 200 with no body reports the localized failure message together with
                        // the trace string.
                        val msg = context.resources.getString(R.string.order_api_failed_msg)
                        notifier.onOrderMenuItemsFailure(msg, headers)
                    }
                } else {
                    // A non-200 reply sends an empty message, so the notifier receives only the
                    // trace string.
                    notifier.onOrderMenuItemsFailure("", headers)
                    // Status code is logged after the notifier has already been told.
                    Logger.e(TAG, "response code is" + response.code())
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                // Transport failure means no response exists, so the trace argument is empty and
                // only the localized message is sent.
                Logger.e(TAG, "Unable to submit Get to API.")
                val msg = context.resources.getString(R.string.order_api_failed_msg)
                notifier.onOrderMenuItemsFailure(msg, "")
            }
        })
    }

    /**
     * Fetches the vendor locations.
     */
    fun getVendorLocations(orderVendorLocationsNotifier: OrderVendorLocationsNotifier) {
        // Same id lookup as getMenuItems: empty strings when no order info is saved or a field is
        // null.
        mAPIService = MobileOrderingApiUtils().getAPIService()
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountIDs = ""
        var locationIDs = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        if (null != emvenueMaster!!.orderSaveInfo) {
            tenantAccountIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""
            locationIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.locationID ?: ""
        }

        //calling the api
        mAPIService!!.getVendorLocations(apiKey, tenantAccountIDs, locationIDs)!!.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                // Trace string is taken up front for the three failure branches below.
                val headers = getHeaders(response)
                if (response.code() == 200) {
                    if (null != response.body()) {
                        // The body is trimmed of every character up to and including a space,
                        // which covers whitespace and control characters. An empty result, "[]" or
                        // "[ ]" counts as no locations and reports failure. For example, "  [ ]
                        // \n" trims to "[ ]" and fails, while any other non-blank text goes on to
                        // be parsed.
                        if (response.body()!!.trim { it <= ' ' } != "" && response.body()!!.trim { it <= ' ' } != "[]" &&
                            response.body()!!.trim { it <= ' ' } != "[ ]"
                        ) {
                            // The whole body is parsed as one OrderVendorLocation object.
                            val gson = Gson()
                            orderVendorLocationsNotifier.onOrderVendorLocationSuccess(
                                gson.fromJson(response.body(), OrderVendorLocation::class.java), ""
                            )
                        } else {
                            // The single-argument failure call carries only the trace string, with
                            // no separate message.
                            orderVendorLocationsNotifier.onOrderVendorLocationFailure(headers)
                        }
                    } else {
                        // A 200 without a body is treated the same as an empty list.
                        orderVendorLocationsNotifier.onOrderVendorLocationFailure(headers)
                    }
                } else {
                    orderVendorLocationsNotifier.onOrderVendorLocationFailure(headers)
                    // Non-200 replies report failure with the trace string and log the status
                    // code.
                    Logger.e(TAG, "response code is" + response.code())
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                Logger.e(TAG, "Unable to submit Get to API.")
                // No response exists on transport failure, so failure is reported with an empty
                // string.
                val msg = ""
                orderVendorLocationsNotifier.onOrderVendorLocationFailure( msg)
            }
        })
    }

    /**
     * Fetches the vendor locations of a section.
     */
    fun getVendorLocationsBySection(
        sectionId: String?,
        orderVendorLocationsNotifier: OrderVendorLocationsNotifier
    ) {
        // Sends the section id alongside the usual tenant and location ids, which default to empty
        // strings.
        mAPIService = MobileOrderingApiUtils().getAPIService()
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountIDs = ""
        var locationIDs = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        if (null != emvenueMaster!!.orderSaveInfo) {
            tenantAccountIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""
            locationIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.locationID ?: ""
        }

        //calling the api
        mAPIService!!.getVendorLocationsBySections(apiKey, tenantAccountIDs, sectionId, locationIDs)!!
            .enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    val headers = getHeaders(response)
                    if (response.code() == 200) {
                        if (null != response.body()) {
                            // Same blank and empty-array check as getVendorLocations; such bodies
                            // report failure instead of an empty result.
                            if (response.body()!!.trim { it <= ' ' } != "" && response.body()!!.trim { it <= ' ' } != "[]" &&
                                response.body()!!.trim { it <= ' ' } != "[ ]"
                            ) {
                                // The body is read as a JSON array of OrderMaps through a
                                // TypeToken, because a plain class literal cannot carry the list's
                                // element type. The list is then wrapped in a new
                                // OrderVendorLocation, so this method reports through the same
                                // notifier type as getVendorLocations.
                                val token = object : TypeToken<ArrayList<OrderMaps>>() {}
                                val gson = Gson()
                                val orderMapsList = gson.fromJson<ArrayList<OrderMaps>>(response.body(), token.type)
                                val orderVendorLocation = OrderVendorLocation()
                                // Only maps is set; every other field of the new
                                // OrderVendorLocation keeps its default value.
                                orderVendorLocation.maps = orderMapsList
                                orderVendorLocationsNotifier.onOrderVendorLocationSuccess(
                                    orderVendorLocation, ""
                                )
                            } else {
                                orderVendorLocationsNotifier.onOrderVendorLocationFailure(headers)
                            }
                        } else {
                            orderVendorLocationsNotifier.onOrderVendorLocationFailure(headers)
                        }
                    } else {
                        orderVendorLocationsNotifier.onOrderVendorLocationFailure(headers)
                        // Status code is logged only on the non-200 path, after the notifier call.
                        Logger.e(TAG, "response code is" + response.code())
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    Logger.e(TAG, "Unable to submit Get to API.")
                    val msg = ""
                    // Transport failure: no headers are available, so an empty string is passed.
                    orderVendorLocationsNotifier.onOrderVendorLocationFailure(msg)
                }
            })
    }

    /**
     * Fetches an existing cart.
     */
    fun getCreatedCartItem(cartId: String?, orderGetCartNotifier: OrderGetCartNotifier) {
        // Fetches one cart by id, again with tenant and location ids from the saved order info.
        mAPIService = MobileOrderingApiUtils().getAPIService()
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountIDs = ""
        var locationIDs = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        if (null != emvenueMaster!!.orderSaveInfo) {
            tenantAccountIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""
            locationIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.locationID ?: ""
        }

        //calling the api
        mAPIService!!.getCreatedCart(apiKey, tenantAccountIDs, cartId, locationIDs)!!.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                val headers = getHeaders(response)
                // Only 200 is success. The reply is parsed into OrderCartResponse, the model used
                // by most cart methods in this class.
                if (response.code() == 200) {
                    if (null != response.body()) {
                        val gson = Gson()
                        val orderCartResponse =
                            gson.fromJson(response.body(), OrderCartResponse::class.java)
                        orderGetCartNotifier.onGetCartSuccess(orderCartResponse, "")
                    } else {
                        // A 200 with no body reports failure with the trace string only.
                        orderGetCartNotifier.onGetCartFailure(headers)
                    }
                } else {
                    orderGetCartNotifier.onGetCartFailure(headers)
                    Logger.e(TAG, "response code is" + response.code())
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                Logger.e(TAG, "Unable to submit Get to API.")
                // Transport failure sends an empty string, because there is no response to read a
                // trace id from.
                val msg = ""
                orderGetCartNotifier.onGetCartFailure(msg)
            }
        })
    }

    /**
     * Fetches the orders of the signed-in user.
     */
    fun getMyOrders(orderMyOrdersNotifier: OrderMyOrdersNotifier) {
        // Ids are read before the token request, so values saved after this call are not used by
        // it.
        mAPIService = MobileOrderingApiUtils().getAPIService()
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountIDs = ""
        var locationIDs = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        if (null != emvenueMaster!!.orderSaveInfo) {
            tenantAccountIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""
            locationIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.locationID ?: ""
        }

        //calling the api
        val identityManager = VenuetizeIdentityManager.getInstance(context)
        // Copied into vals so the token callback, which runs later, uses the ids as read at this
        // moment.
        val tenantAccountId = tenantAccountIDs
        val locationID = locationIDs
        // The access token is requested first. The orders call is enqueued only inside onSuccess,
        // so nothing is sent when no token can be obtained.
        identityManager!!.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(accessToken: String) {
                // Identity GUID is read only after the token arrives, not when getMyOrders is
                // called.
                val identityGUID = IdentityUtility.getInstance(context).identityGUID
                // The token is sent with a JSON content type, the order_pagination boolean
                // resource and the order_mo integer resource. Responses go to MyOrdersCallback,
                // which receives this instance and the notifier.
                mAPIService!!.getMyOrders(
                    apiKey,
                    tenantAccountId,
                    identityGUID,
                    accessToken,
                    "application/json",
                    context.resources.getBoolean(R.bool.order_pagination),
                    context.resources.getInteger(R.integer.order_mo),
                    locationID
                )!!.enqueue(MyOrdersCallback(this@MobileOrderingApiServices, orderMyOrdersNotifier))
            }

            // On token failure the notifier is told first, then a 401 or 403 status also closes
            // the activity through unAuthorizedError. For example, status 500 only calls
            // onAccessTokenFailure with an empty string.
            override fun onFailure(status: Int, errorMessage: String, traceId: String) {
                orderMyOrdersNotifier.onAccessTokenFailure("")
                if (status == 401 || status == 403) {
                    unAuthorizedError()
                }
            }
        })
    }

    /**
     * Creates a cart.
     */
    fun createCart(reqBody: String?, orderCreateCartNotifier: OrderCreateCartNotifier) {
        // reqBody must not be null: the !! throws before any request is built. The string is sent
        // as a UTF-8 JSON body.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), reqBody!!)
        mAPIService = MobileOrderingApiUtils().getAPIService()
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountIDs = ""
        var locationIDs = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        if (null != emvenueMaster!!.orderSaveInfo) {
            tenantAccountIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""
            locationIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.locationID ?: ""
        }
        // The create call carries the tenant id, the JSON body and the location id.
        mAPIService!!.orderCreateCart(apiKey, tenantAccountIDs, body, locationIDs)!!.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                val headers = getHeaders(response)
                // Creation succeeds only on 201; a 200 reply goes to the failure branch like any
                // other status.
                if (response.code() == 201) {
                    if (null != response.body()) {
                        val gson = Gson()
                        val orderCartResponse =
                            gson.fromJson(response.body(), OrderCartResponse::class.java)
                        // The created cart is parsed into OrderCartResponse and passed with an
                        // empty trace argument.
                        orderCreateCartNotifier.onCreateCartSuccess(orderCartResponse, "")
                    } else {
                        orderCreateCartNotifier.onCreateCartFailure(headers)
                    }
                } else {
                    // Unlike the fetch methods, non-2xx replies here are not logged; only the
                    // notifier is told.
                    orderCreateCartNotifier.onCreateCartFailure(headers)
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                // Transport failure reports an empty string.
                val msg = ""
                orderCreateCartNotifier.onCreateCartFailure(msg)
            }
        })
    }

    /**
     * Updates a product in a cart.
     */
    fun updateCart(
        cartId: String?, productId: String?, reqBody: String?,
        orderUpdateCartNotifier: OrderUpdateCartNotifier
    ) {
        // reqBody must not be null; it becomes the UTF-8 JSON body of the product update.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), reqBody!!)
        mAPIService = MobileOrderingApiUtils().getAPIService()
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountIDs = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        // Only the tenant account id is read; this request sends no location id.
        if (null != emvenueMaster!!.orderSaveInfo) {
            tenantAccountIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""
        }
        // Product-level update: both the cart id and the product id go into the request along with
        // the body.
        mAPIService!!.getUpdateCart(apiKey, tenantAccountIDs, cartId, productId, body)!!
            .enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    val headers = getHeaders(response)
                    // Only 200 is success here, whereas updateCartProduct and updateCartLineItem
                    // also accept 201.
                    if (response.code() == 200) {
                        if (null != response.body()) {
                            val gson = Gson()
                            val orderCartResponse =
                                gson.fromJson(response.body(), OrderCartResponse::class.java)
                            orderUpdateCartNotifier.onUpdateSuccess(orderCartResponse, "")
                        } else {
                            // A 200 without a body reports failure with the trace string.
                            orderUpdateCartNotifier.onUpdateFailure(headers)
                        }
                    } else {
                        orderUpdateCartNotifier.onUpdateFailure(headers)
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    val msg = ""
                    // Transport failure reports an empty string through the same onUpdateFailure
                    // used for HTTP errors.
                    orderUpdateCartNotifier.onUpdateFailure(msg)
                }
            })
    }

    /**
     * Adds or updates products in a cart.
     */
    fun updateCartProduct(
        cartId: String?, reqBody: String?,
        orderUpdateCartNotifier: OrderUpdateCartNotifier
    ) {
        // reqBody must not be null; it carries the products for a cart-level update.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), reqBody!!)
        mAPIService = MobileOrderingApiUtils().getAPIService()
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountIDs = ""
        var locationIDs = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        if (null != emvenueMaster!!.orderSaveInfo) {
            tenantAccountIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""
            locationIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.locationID ?: ""
        }
        // No product id is passed; the body alone describes the change, sent with tenant and
        // location ids.
        mAPIService!!.getUpdateCartProduct(apiKey, tenantAccountIDs, cartId, body, locationIDs)!!
            .enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    val headers = getHeaders(response)
                    // Both 200 and 201 count as success, and each is parsed into
                    // OrderCartResponse.
                    if (response.code() == 200 || response.code() == 201) {
                        if (null != response.body()) {
                            val gson = Gson()
                            val orderCartResponse =
                                gson.fromJson(response.body(), OrderCartResponse::class.java)
                            orderUpdateCartNotifier.onUpdateSuccess(orderCartResponse, "")
                        } else {
                            // A success status without a body still reports failure.
                            orderUpdateCartNotifier.onUpdateFailure(headers)
                        }
                    } else {
                        orderUpdateCartNotifier.onUpdateFailure(headers)
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    val msg = ""
                    orderUpdateCartNotifier.onUpdateFailure(msg)
                }
            })
    }

    /**
     * Updates a cart line item, or removes it when [isDeleteFlag] is set.
     */
    fun updateCartLineItem(
        cartId: String?, lineId: String?, reqBody: String?, isDeleteFlag: Boolean,
        orderUpdateCartNotifier: OrderUpdateCartNotifier
    ) {
        // Service and ids are prepared before choosing between the delete and update calls.
        mAPIService = MobileOrderingApiUtils().getAPIService()
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountIDs = ""
        var locationIDs = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        if (null != emvenueMaster!!.orderSaveInfo) {
            tenantAccountIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""
            locationIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.locationID ?: ""
        }
        // The call is chosen by isDeleteFlag. The delete path sends no body and ignores reqBody,
        // so reqBody may be null only when deleting. The update path needs it, and its !! throws
        // otherwise.
        val call: Call<String>?
        if (isDeleteFlag) {
            call = mAPIService!!.removeCartLineItem(apiKey, tenantAccountIDs, cartId, lineId, locationIDs)
        } else {
            val body =
                RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), reqBody!!)
            call = mAPIService!!.getUpdateCartLineItem(
                apiKey,
                tenantAccountIDs,
                cartId,
                lineId,
                body,
                locationIDs
            )
        }
        // Both paths share one callback accepting 200 or 201. A delete therefore reports through
        // onUpdateSuccess and onUpdateFailure, just like an update.
        call!!.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                val headers = getHeaders(response)
                if (response.code() == 200 || response.code() == 201) {
                    if (null != response.body()) {
                        val gson = Gson()
                        val orderCartResponse =
                            gson.fromJson(response.body(), OrderCartResponse::class.java)
                        orderUpdateCartNotifier.onUpdateSuccess(orderCartResponse, "")
                    } else {
                        orderUpdateCartNotifier.onUpdateFailure(headers)
                    }
                } else {
                    orderUpdateCartNotifier.onUpdateFailure(headers)
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                val msg = ""
                // Transport failure reports an empty string for either path.
                orderUpdateCartNotifier.onUpdateFailure(msg)
            }
        })
    }

    /**
     * Removes a product from a cart.
     */
    fun removeCartItem(
        cartId: String?, productId: String?,
        orderRemoveCartItemNotifier: OrderRemoveCartItemNotifier
    ) {
        mAPIService = MobileOrderingApiUtils().getAPIService()
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountIDs = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        // Only the tenant id is read; no location id is sent when removing a product.
        if (null != emvenueMaster!!.orderSaveInfo) {
            tenantAccountIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""
        }
        // Removes by cart id and product id, with no request body.
        mAPIService!!.removeCartItem(apiKey, tenantAccountIDs, cartId, productId)!!
            .enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    val headers = getHeaders(response)
                    // Only 200 is success; the reply is parsed into OrderCartResponse.
                    if (response.code() == 200) {
                        if (null != response.body()) {
                            val gson = Gson()
                            val orderCartResponse =
                                gson.fromJson(response.body(), OrderCartResponse::class.java)
                            orderRemoveCartItemNotifier.onRemoveSuccess(orderCartResponse, "")
                        } else {
                            // A 200 without a body reports failure with the trace string.
                            orderRemoveCartItemNotifier.onRemoveFailure(headers)
                        }
                    } else {
                        orderRemoveCartItemNotifier.onRemoveFailure(headers)
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    val msg = ""
                    orderRemoveCartItemNotifier.onRemoveFailure(msg)
                }
            })
    }

    /**
     * Removes a whole cart.
     */
    fun removeCompleteCart(cartId: String?, removeCartNotifier: OrderRemoveCartNotifier) {
        mAPIService = MobileOrderingApiUtils().getAPIService()
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountIDs = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        // Only the tenant id is read; the whole-cart delete sends no location id.
        if (null != emvenueMaster!!.orderSaveInfo) {
            tenantAccountIDs = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""
        }

        //calling the api
        mAPIService!!.removeCompleteCartItems(apiKey, tenantAccountIDs, cartId)!!.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                val headers = getHeaders(response)
                // Only 200 is success; other statuses report failure with the trace string.
                if (response.code() == 200) {
                    if (null != response.body()) {
                        // The body is not parsed: the raw string goes straight to
                        // onRemoveCartSuccess.
                        removeCartNotifier.onRemoveCartSuccess(response.body(), "")
                    } else {
                        removeCartNotifier.onRemoveCartFailure(headers)
                    }
                } else {
                    removeCartNotifier.onRemoveCartFailure(headers)
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                val msg = ""
                // Transport failure reports an empty string.
                removeCartNotifier.onRemoveCartFailure(msg)
            }
        })
    }

    /**
     * Fetches the sections of the location.
     */
    fun getSections(orderVendorLocationsNotifier: OrderVendorLocationsNotifier) {
        // Uses MobileOrderingSectionApiClient's client instead of MobileOrderingApiUtils, so this
        // request goes through a different Retrofit client object.
        mAPIService = MobileOrderingSectionApiClient.client.create(
            MobileOrderingApiService::class.java
        )
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var locationId = ""
        // Only the location id is read; no tenant id is sent for sections.
        EmvenueMobileOrderMaster.getInstance(context).also {
            if (null != it!!.orderSaveInfo) {
                locationId = it.orderSaveInfo!!.locationID ?: ""
            }
        }

        mAPIService!!.getSections(apiKey, locationId)!!.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                val headers = getHeaders(response)
                if (response.code() == 200) {
                    if (null != response.body()) {
                        // Parsing sits inside try, so malformed JSON and a null parse result both
                        // become a failure call instead of an exception leaving onResponse.
                        try {
                            val gson = Gson()
                            val orderVendorLocation =
                                gson.fromJson(response.body(), OrderVendorLocation::class.java)
                            if (null != orderVendorLocation) {
                                orderVendorLocationsNotifier.onOrderVendorLocationSuccess(
                                    orderVendorLocation, ""
                                )
                            } else {
                                orderVendorLocationsNotifier.onOrderVendorLocationFailure(headers)
                            }
                        } catch (e: Exception) {
                            // Any exception during parsing or the success call reports failure
                            // with the trace string.
                            orderVendorLocationsNotifier.onOrderVendorLocationFailure(headers)
                        }
                    } else {
                        orderVendorLocationsNotifier.onOrderVendorLocationFailure(headers)
                    }
                } else {
                    orderVendorLocationsNotifier.onOrderVendorLocationFailure(headers)
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                val msg = ""
                orderVendorLocationsNotifier.onOrderVendorLocationFailure(msg)
            }
        })
    }

    /**
     * Fetches the in-seat ordering sections.
     */
    fun getInSeatSections(inSeatOrderSectionNotifier: InSeatOrderSectionNotifier) {
        // Ordering service again, after getSections may have assigned the section client.
        mAPIService = MobileOrderingApiUtils().getAPIService()

        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        var tenantAccountId = ""
        var locationId = ""
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)

        // Tenant and location ids stay empty strings when no order info has been saved.
        if (null != emvenueMaster!!.orderSaveInfo) {
            tenantAccountId = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.tenantAccountId ?: ""

            locationId = EmvenueMobileOrderMaster.getInstance(context)!!.orderSaveInfo!!.locationID ?: ""
        }

        // In-seat sections are requested with tenant and location ids, unlike getSections, which
        // sends only the location.
        mAPIService!!.getInSeatSections(apiKey, tenantAccountId, locationId)!!.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                val headers = getHeaders(response)
                if (response.code() == 200) {
                    if (null != response.body()) {
                        // As in getSections, a parse exception or a null result reports failure
                        // rather than throwing.
                        try {
                            val gson = Gson()
                            val InSeatResponse =
                                gson.fromJson(response.body(), InSeatSectionResponse::class.java)
                            if (null != InSeatResponse) {
                                inSeatOrderSectionNotifier.onSeatOrderSectionSuccess(
                                    InSeatResponse, ""
                                )
                            } else {
                                inSeatOrderSectionNotifier.onSeatOrderSectionFailure(headers)
                            }
                        } catch (e: Exception) {
                            // This catch also covers exceptions thrown from inside
                            // onSeatOrderSectionSuccess.
                            inSeatOrderSectionNotifier.onSeatOrderSectionFailure(headers)
                        }
                    } else {
                        inSeatOrderSectionNotifier.onSeatOrderSectionFailure(headers)
                    }
                } else {
                    inSeatOrderSectionNotifier.onSeatOrderSectionFailure(headers)
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                val msg = ""
                inSeatOrderSectionNotifier.onSeatOrderSectionFailure(msg)
            }
        })
    }

    /**
     * Fetches a questionnaire by its id alone: no API key, tenant or location id is sent, and the
     * body is passed on as a raw string.
     */
    fun getQuestionnaire(questionnaireId: String?, questionnaireNotifier: QuestionnaireNotifier) {
        mAPIService = MobileOrderingApiUtils().getAPIService()
        mAPIService!!.getQuestionnaire(questionnaireId)!!.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                val headers = getHeaders(response)
                if (response.code() == 200) {
                    if (null != response.body()) {
                        // The try covers only the notifier call. An exception thrown inside
                        // onQuestionnaireSuccess is therefore turned into onQuestionnaireFailure
                        // with the trace string.
                        try {
                            val body = response.body()
                            questionnaireNotifier.onQuestionnaireSuccess(body, "")
                        } catch (e: Exception) {
                            questionnaireNotifier.onQuestionnaireFailure(headers)
                        }
                    } else {
                        questionnaireNotifier.onQuestionnaireFailure(headers)
                    }
                } else {
                    questionnaireNotifier.onQuestionnaireFailure(headers)
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                // Transport failure reports an empty string.
                questionnaireNotifier.onQuestionnaireFailure("")
            }
        })
    }

    /**
     * Quick Checkout for Vendor Product
     */
    fun getQuickCheckout(
        barCode: String?,
        externalVendorId: String?,
        orderPayCheckoutNotifier: OrderPayCheckoutNotifier?
    ) {
    }

    /**
     * Creates a loyalty card for the signed-in user.
     */
    fun createLoyaltyCard(
        externalId: String?, loyaltyPartnerId: Int,
        loyaltyCardNotifier: LoyaltyCardNotifier
    ) {
        mAPIService = MobileOrderingApiUtils().getAPIService()
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        // The team id here comes from the tenantAccountID string resource, not from the saved
        // order info used by the other methods.
        val vzTeamId = context.resources.getString(R.string.tenantAccountID)
        // Only externalId is set on the request body; loyaltyPartnerId travels as a separate
        // argument.
        val loyaltyCardRequest = LoyaltyCardRequest()
        loyaltyCardRequest.externalId = externalId

        //Creating the request body
        val body =
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(loyaltyCardRequest))
        // The body is built before the token request, so it is ready when onSuccess fires. As in
        // getMyOrders, the create call is sent only after a token arrives.
        val identityManager = VenuetizeIdentityManager.getInstance(context)
        identityManager!!.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(accessToken: String) {
                val identityGUID = IdentityUtility.getInstance(context).identityGUID
                // loyaltyPartnerId is sent as a string, so 7 becomes "7". LoyaltyCardCallback
                // receives this instance, the notifier, externalId and loyaltyPartnerId.
                mAPIService!!.createLoyaltyCard(
                    apiKey, vzTeamId, identityGUID,  loyaltyPartnerId.toString(), accessToken,
                    "application/json", body
                )!!.enqueue(
                    LoyaltyCardCallback(this@MobileOrderingApiServices, loyaltyCardNotifier, externalId, loyaltyPartnerId)
                )
            }

            // Here a 401 or 403 closes the activity first and the notifier is told afterwards; any
            // other status only notifies.
            override fun onFailure(status: Int, errorMessage: String, traceId: String) {
                if (status == 401 || status == 403) {
                    unAuthorizedError()
                }
                loyaltyCardNotifier.onLoyaltyCardFailure("")
            }
        })
    }

    /**
     * Closes the hosting screen and posts an UnAuthorizedError on the default EventBus. The cast
     * requires the context to be an Activity. With any other Context it throws ClassCastException
     * before the post, the catch logs an empty debug line, and no event is posted.
     */
    fun unAuthorizedError() {
        try {
            (context as Activity).finish()
            val obj = UnAuthorizedError()
            EventBus.getDefault().post(obj)
        } catch (ex: java.lang.Exception) {
            Logger.d("")
        }
    }

    /**
     * Get Menu Items
     */
    fun getMenuListById(menuId: String?, finalJson: String?, notifier: EcomMenuListNotifier) {
        // Reads the venue id from the saved emvenue_venue_id item, then delegates to the
        // four-argument overload.
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        getMenuListById(emvenueMaster!!.getEmvenueItem("emvenue_venue_id"), menuId, finalJson, notifier)
    }

    /**
     * Get Menu Items
     */
    fun getMenuListById(venueId: String?, menuid: String?, finalJson: String?, notifier: EcomMenuListNotifier) {
        val emvenueMaster = EmvenueMobileOrderMaster.getInstance(context)
        // The app id comes from the saved emvenue_app_id item, so only the venue id and menu id
        // vary per call.
        val app_id = emvenueMaster!!.getEmvenueItem("emvenue_app_id")
        // finalJson must not be null; it is sent as the UTF-8 JSON body.
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), finalJson!!)
        // Uses the venue service rather than the ordering service used by the cart and vendor
        // methods.
        mAPIService = MobileOrderingApiUtils().getVenueAPIService()
        // This call is typed to EcomMenuResponse, so the body arrives already converted and is
        // passed on without Gson here.
        mAPIService!!.getMenuListById(app_id, venueId, menuid, requestBody)!!
            .enqueue(object : Callback<EcomMenuResponse?> {
                override fun onResponse(
                    call: Call<EcomMenuResponse?>,
                    response: Response<EcomMenuResponse?>
                ) {
                    val headers = getHeaders(response)
                    // Logged with the status code on every reply, whether it succeeds or not.
                    Logger.e(TAG, "getMenuList Success" + response.code())

                    if (response.code() == 200) {
                        if (null != response.body()) {
                            // A non-null converted body goes to the notifier with an empty trace
                            // argument.
                            notifier.onMenuListSuccess(response.body()!!, "")
                        } else {
                            notifier.onMenuListFailure(headers)
                        }
                    } else {
                        notifier.onMenuListFailure(headers)
                        Logger.e(TAG, "response code is" + response.code())
                    }
                }

                override fun onFailure(call: Call<EcomMenuResponse?>, t: Throwable) {
                    Logger.e(TAG, "Unable to submit Get to API.")
                    // Transport failure reports an empty string.
                    notifier.onMenuListFailure("")
                }
            })
    }

    /**
     * Same request as the four-argument overload, except the caller supplies the app id instead of
     * reading it from the master.
     */
    fun getMenuListById(
        appId: String?,
        venueId: String?,
        menuid: String?,
        finalJson: String?,
        notifier: EcomMenuListNotifier
    ) {
        // finalJson must not be null; the !! throws before the request is created.
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), finalJson!!)
        mAPIService = MobileOrderingApiUtils().getVenueAPIService()
        mAPIService!!.getMenuListById(appId, venueId, menuid, requestBody)!!
            .enqueue(object : Callback<EcomMenuResponse?> {
                override fun onResponse(
                    call: Call<EcomMenuResponse?>,
                    response: Response<EcomMenuResponse?>
                ) {
                    Logger.e(TAG, "getMenuList Success" + response.code())
                    // Here the trace string is read after the log line, unlike the four-argument
                    // overload; the notifier results are the same.
                    val headers = getHeaders(response)
                    if (response.code() == 200) {
                        if (null != response.body()) {
                            notifier.onMenuListSuccess(response.body()!!, "")
                        } else {
                            notifier.onMenuListFailure(headers)
                        }
                    } else {
                        notifier.onMenuListFailure(headers)
                        Logger.e(TAG, "response code is" + response.code())
                    }
                }

                override fun onFailure(call: Call<EcomMenuResponse?>, t: Throwable) {
                    Logger.e(TAG, "Unable to submit Get to API.")
                    // Transport failure reports an empty string.
                    notifier.onMenuListFailure("")
                }
            })
    }

    // Returns the request trace id header prefixed with two line breaks, or "" when absent.
    internal fun getHeaders(response: Response<*>): String {
        // Starts empty, so an absent header or any exception while reading headers returns an
        // empty string.
        var traceId = ""
        try {
            val responseHeaders = response.headers()
            // For example, a header value Root=1-abc returns "\n\nRoot=1-abc". Appended to a
            // message, it therefore sits two lines below it.
            if (null != responseHeaders["x-amzn-trace-id"]) {
                traceId = responseHeaders["x-amzn-trace-id"]!!
                traceId = "\n\n$traceId"
            }
        } catch (e: Exception) {
        }
        // Every callback above passes this value straight to its failure notifier.
        return traceId
    }
}
