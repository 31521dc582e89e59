/*
 * Wraps a set of map, venue and friend-location HTTP endpoints behind callback methods, so callers
 * never handle Retrofit types directly. Each public method gets the Retrofit interface from
 * VenueMapApiUtils, builds a Call, enqueues it asynchronously and returns at once; the result is
 * reported later through the notifier passed in. Most methods read an optional trace id from the
 * response headers through getHeaders and pass it to the notifier's onTraceMessageId, with an
 * empty string on success and the header text on a non-200 reply. The map-loading, escalator,
 * beacon, walkable-path, POI and navigation methods skip the status check and the trace id, and
 * hand whatever body Retrofit parsed straight to the notifier. The only state shared between calls
 * is the Context used to read resources and the mAPIService field, which each method overwrites
 * before use.
 */
package com.alnovex.mapsmanager.utils;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.util.Log;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.EmkitMapDirections;
import com.alnovex.mapsmanager.holder.FriendsList;
import com.alnovex.mapsmanager.holder.MapPlacesList;
import com.alnovex.mapsmanager.holder.MapPlayerGroupData;
import com.alnovex.mapsmanager.holder.MapTeamStatsResponse;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.MapsLocation;
import com.alnovex.mapsmanager.holder.RetroResponse;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.model.BeaconListData;
import com.alnovex.mapsmanager.model.EmkitFindFriends;
import com.alnovex.mapsmanager.model.EmkitInviteFriends;
import com.alnovex.mapsmanager.model.EmkitMapsFriendList;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.notifier.AcceptLocationInvitationNotifier;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.EmkitFriendsInviteNotifier;
import com.alnovex.mapsmanager.notifier.EmkitRequestFriendListNotifier;
import com.alnovex.mapsmanager.notifier.FriendMyLocationPermissionNotifier;
import com.alnovex.mapsmanager.notifier.FriendsListNotifier;
import com.alnovex.mapsmanager.notifier.FriendsLocationNotifier;
import com.alnovex.mapsmanager.notifier.GetBeaconListNotifier;
import com.alnovex.mapsmanager.notifier.GetCategoryNotifier;
import com.alnovex.mapsmanager.notifier.InitiateFindMyFriendsNotifier;
import com.alnovex.mapsmanager.notifier.LegacyLoadMapDataNotifier;
import com.alnovex.mapsmanager.notifier.LocationInviteListNotifier;
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.notifier.MapEscalatorsNotifier;
import com.alnovex.mapsmanager.notifier.MapLocationsNotifier;
import com.alnovex.mapsmanager.notifier.MapPlacesNotifier;
import com.alnovex.mapsmanager.notifier.MapPlayerGroupsNotifier;
import com.alnovex.mapsmanager.notifier.MapTeamStatsNotifier;
import com.alnovex.mapsmanager.notifier.MultipleMapsNotifier;
import com.alnovex.mapsmanager.notifier.NavigationDataNotifier;
import com.alnovex.mapsmanager.notifier.RequestLocationNotifier;
import com.alnovex.mapsmanager.notifier.WalkablePathNotifier;
import com.alnovex.mapsmanager.retrofit.VenueMapApiService;
import com.alnovex.mapsmanager.retrofit.VenueMapApiUtils;
import com.venuetize.utils.logs.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stateless apart from its two fields, so one instance can serve many requests; calls may overlap
 * because each method captures its own notifier in its own anonymous Callback rather than storing
 * it on the instance.
 */
public class MapAPIService {

    /**
     * Used only to read the API key string and the location id integer from app resources; it must
     * stay valid for as long as requests are being started.
     */
    Context context;

    /**
     * Reassigned at the start of every public method from VenueMapApiUtils, so its value before
     * any method has run is null and nothing should read it outside these methods.
     */
    private VenueMapApiService mAPIService;

    /**
     * Stores the context only; no network work or interface lookup happens until one of the
     * request methods is called.
     */
    public MapAPIService(Context context) {
        this.context = context;
    }


    /**
     * Takes the API key and map id from the caller rather than from resources, and sends an
     * explicit JSON content-type header value. A null notifier is allowed here: the request still
     * runs but its result is dropped.
     */
    public void getNewMap(String EmkitApiKey, String mapID, final MapDetailsNotifier mapDetailsNotifier) {
        // Every method repeats this lookup instead of doing it once in the constructor, so each
        // request uses whatever VenueMapApiUtils returns at the moment it is started.
        mAPIService = new VenueMapApiUtils().getAPIService();
        // enqueue runs the request off the calling thread; the callback methods below fire later,
        // once per call, with either onResponse or onFailure but not both.
        Call<Maps> newMapsCall = mAPIService.getNewMapDetails("application/json;charset=UTF-8", EmkitApiKey, mapID);
        newMapsCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // Computed before checking the status so that the failure branch has the trace
                // text ready; on a 200 it is read but not used.
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                // Only exactly 200 counts as success; any other code, including other 2xx codes
                // such as 204, goes to the failure branch with the header-derived trace id.
                if (response.code() == 200) {
                    if (mapDetailsNotifier != null) {
                        // The trace id is always reported before the success or failure result, so
                        // a notifier that stores it can use it while handling the result that
                        // follows.
                        mapDetailsNotifier.onTraceMessageId("");
                        mapDetailsNotifier.mapDetailsSuccess(response.body());
                    }
                } else {
                    if (mapDetailsNotifier != null) {
                        mapDetailsNotifier.onTraceMessageId(headers);
                        mapDetailsNotifier.mapDetailsFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                // Reached when no HTTP response arrives at all, for example a network error or a
                // body that cannot be converted; there are no response headers here, so the trace
                // id is empty.
                Log.e(TAG, "Unable to submit Get to API.");
                if (mapDetailsNotifier != null) {
                    mapDetailsNotifier.onTraceMessageId("");
                    mapDetailsNotifier.mapDetailsFailure();
                }
            }
        });
    }

    /**
     * Sends the same getNewMapDetails request with the same content type and the same callback
     * handling as getNewMap, including tolerance of a null notifier.
     */
    public void getMap(String EmkitApiKey, String mapID, final MapDetailsNotifier mapDetailsNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<Maps> newMapsCall = mAPIService.getNewMapDetails("application/json;charset=UTF-8", EmkitApiKey, mapID);
        newMapsCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    if (mapDetailsNotifier != null) {
                        mapDetailsNotifier.onTraceMessageId("");
                        mapDetailsNotifier.mapDetailsSuccess(response.body());
                    }
                } else {
                    if (mapDetailsNotifier != null) {
                        mapDetailsNotifier.onTraceMessageId(headers);
                        mapDetailsNotifier.mapDetailsFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                if (mapDetailsNotifier != null) {
                    mapDetailsNotifier.onTraceMessageId("");
                    mapDetailsNotifier.mapDetailsFailure();
                }
            }
        });
    }

    /**
     * Fetches the category list using the API key from resources. Unlike getNewMap, the notifier
     * is dereferenced without a null check, so a null notifier throws inside the callback.
     */
    public void getCategories(final CategoriesListNotifier categoriesListNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        // The key comes from R.string.emkitAPIKey; a missing resource throws here, before any
        // request is built.
        Call<ArrayList<MapCategory>> MapCategoryListCall = mAPIService.getMapCategories(context.getResources().getString(R.string.emkitAPIKey));
        MapCategoryListCall.enqueue(new Callback<ArrayList<MapCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MapCategory>> call, Response<ArrayList<MapCategory>> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                // Logs the parsed body at error level on every response, whether it succeeded or
                // not.
                Log.e(TAG, "Map Success" + response.body());
                if (response.code() == 200) {
                    // On 200 the body is passed on even if Retrofit parsed it as null, so the
                    // success handler must accept a null list.
                    categoriesListNotifier.onTraceMessageId("");
                    ArrayList<MapCategory> mapCategories = response.body();
                    categoriesListNotifier.onEmkitCategoriesListSuccess(mapCategories);
                } else {
                    categoriesListNotifier.onTraceMessageId(headers);
                    categoriesListNotifier.onEmkitCategoriesListFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MapCategory>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                // In this onFailure the failure result is reported before the trace id, the
                // reverse of the order used in onResponse and in getNewMap, so a notifier cannot
                // rely on the trace arriving first.
                categoriesListNotifier.onEmkitCategoriesListFailure();
                categoriesListNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Takes the key and map id from the caller and returns a MapsLocation.MapsList; a null
     * notifier is tolerated in both callbacks, as in getNewMap.
     */
    public void getMapLocations(String EmkitAPIKey, String mapID, final MapLocationsNotifier mapLocationsNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<MapsLocation.MapsList> MapLocationsListCall = mAPIService.getMapLocations(EmkitAPIKey, mapID);
        MapLocationsListCall.enqueue(new Callback<MapsLocation.MapsList>() {
            @Override
            public void onResponse(Call<MapsLocation.MapsList> call, Response<MapsLocation.MapsList> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    if (mapLocationsNotifier != null) {
                        mapLocationsNotifier.onTraceMessageId("");
                        mapLocationsNotifier.onSuccess(response.body());
                    }
                } else {
                    if (mapLocationsNotifier != null) {
                        mapLocationsNotifier.onTraceMessageId(headers);
                        mapLocationsNotifier.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<MapsLocation.MapsList> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                if (mapLocationsNotifier != null) {
                    mapLocationsNotifier.onFailure();
                    mapLocationsNotifier.onTraceMessageId("");
                }
            }
        });
    }

    /**
     * locationIDs is passed through as one string, so any joining of several ids must be done by
     * the caller in the format the endpoint expects.
     */
    public void getMultipleMaps(String locationIDs, final MultipleMapsNotifier multipleMapsNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ArrayList<Maps>> ProductsDataCall = mAPIService.getMultipleMapDetails(context.getResources().getString(R.string.emkitAPIKey), locationIDs);
        ProductsDataCall.enqueue(new Callback<ArrayList<Maps>>() {
            @Override
            public void onResponse(Call<ArrayList<Maps>> call, Response<ArrayList<Maps>> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {

                    // The list may be null if the body was empty; it is forwarded without
                    // checking.
                    ArrayList<Maps> mapsLists = response.body();
                    multipleMapsNotifier.onTraceMessageId("");
                    multipleMapsNotifier.multipleMapDetailsSuccess(mapsLists);
                } else {
                    multipleMapsNotifier.onTraceMessageId(headers);
                    multipleMapsNotifier.multipleMapDetailsFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Maps>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                multipleMapsNotifier.multipleMapDetailsFailure();
                multipleMapsNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * inputParams must already be a JSON string; it is sent as the raw request body with no
     * validation or escaping here.
     */
    public void getMapPlaces(String inputParams, final MapPlacesNotifier mapPlacesNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        // Wraps the caller's string as an OkHttp body with a JSON UTF-8 media type so the endpoint
        // receives it as a JSON document.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),inputParams);
        Call<ArrayList<MapPlacesList>> MapPlacesListCall = mAPIService.getMapPlaces(context.getResources().getString(R.string.emkitAPIKey), body);
        MapPlacesListCall.enqueue(new Callback<ArrayList<MapPlacesList>>() {
            @Override
            public void onResponse(Call<ArrayList<MapPlacesList>> call, Response<ArrayList<MapPlacesList>> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                Log.e(TAG, "Map Success" + response.body());
                if (response.code() == 200) {
                    // A 200 with a null or empty list is reported as a failure and, unlike a plain
                    // success, carries the header trace id; for example a reply of [] leads to
                    // onTraceMessageId(headers) then mapPlacesFailure.
                    if (response.body() != null && response.body().size() > 0){
                        mapPlacesNotifier.onTraceMessageId("");
                        // Safe to read index 0 here because the size check above guarantees at
                        // least one element.
                        Logger.i(TAG,"placesLists is ::"+response.body().get(0).getLocation_Id());
                        mapPlacesNotifier.mapPlacesSuccess(response.body());
                    } else {
                        mapPlacesNotifier.onTraceMessageId(headers);
                        mapPlacesNotifier.mapPlacesFailure();
                    }
                } else {
                    mapPlacesNotifier.onTraceMessageId(headers);
                    mapPlacesNotifier.mapPlacesFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MapPlacesList>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                mapPlacesNotifier.mapPlacesFailure();
                mapPlacesNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Posts locationId as a JSON body and passes indivGroupData as the first argument to
     * getGroupPlayerData; indivGroupData is also handed back on success so the caller can tell
     * which of several parallel group requests a reply belongs to.
     */
    public void getPlayerGroupsData(String locationId,final String indivGroupData, final MapPlayerGroupsNotifier mapGroupsNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),locationId);
        // Unlike most methods here, no API key from resources is sent with this call.
        Call<ArrayList<MapPlayerGroupData>> MapPlayerGroups = mAPIService.getGroupPlayerData(indivGroupData, body);
        MapPlayerGroups.enqueue(new Callback<ArrayList<MapPlayerGroupData>>() {
            @Override
            public void onResponse(Call<ArrayList<MapPlayerGroupData>> call, Response<ArrayList<MapPlayerGroupData>> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    mapGroupsNotifier.onTraceMessageId("");
                    ArrayList<MapPlayerGroupData> mapsGroupLists = response.body();
                    // The body is forwarded as parsed, possibly null, together with the same
                    // indivGroupData string the caller supplied.
                    mapGroupsNotifier.mapPlayerGroupDatasSuccess(mapsGroupLists,indivGroupData);
                } else {
                    mapGroupsNotifier.onTraceMessageId(headers);
                    mapGroupsNotifier.mapPlayerGroupDatasFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MapPlayerGroupData>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                mapGroupsNotifier.mapPlayerGroupDatasFailure();
                mapGroupsNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Takes no parameters and sends no API key; the whole request is defined by the Retrofit
     * interface method.
     */
    public void getTeamStatsData(final MapTeamStatsNotifier mapTeamStatsNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<MapTeamStatsResponse> MapTeamStatsNotifier = mAPIService.getTeamStatsData();
        MapTeamStatsNotifier.enqueue(new Callback<MapTeamStatsResponse>() {
            @Override
            public void onResponse(Call<MapTeamStatsResponse> call, Response<MapTeamStatsResponse> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    // A 200 with a null body is turned into a failure with the header trace id, so
                    // mapTeamSuccess always receives a non-null response.
                    if (response.body() != null){
                        mapTeamStatsNotifier.onTraceMessageId("");
                        mapTeamStatsNotifier.mapTeamSuccess(response.body());
                    } else {
                        mapTeamStatsNotifier.onTraceMessageId(headers);
                        mapTeamStatsNotifier.mapTeamFailure();
                    }
                } else {
                    mapTeamStatsNotifier.onTraceMessageId(headers);
                    mapTeamStatsNotifier.mapTeamFailure();
                }
            }

            @Override
            public void onFailure(Call<MapTeamStatsResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                mapTeamStatsNotifier.mapTeamFailure();
                mapTeamStatsNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * inputData is sent as a raw JSON body; the reply body is never read, so success carries no
     * data beyond the fact that the server answered 200.
     */
    public void initiateFindMyFriendData(String inputData, final InitiateFindMyFriendsNotifier initiateFindMyFriendsNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),inputData);
        Call<ResponseBody> initiateFindMyFriendsCall = mAPIService.initiateFindMyFriend(body);
        initiateFindMyFriendsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                // The ResponseBody is not consumed or closed here; only the status code decides
                // the outcome.
                if (response.code() == 200) {
                    initiateFindMyFriendsNotifier.onTraceMessageId("");
                    initiateFindMyFriendsNotifier.initiateFindMyFriendsSuccess();
                } else {
                    initiateFindMyFriendsNotifier.onTraceMessageId(headers);
                    initiateFindMyFriendsNotifier.initiateFindMyFriendsFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                initiateFindMyFriendsNotifier.initiateFindMyFriendsFailure();
                initiateFindMyFriendsNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Posts inputData as a JSON body and decides the outcome by status code alone.
     */
    public void getFriendLocationsData(String inputData, final FriendsLocationNotifier friendsLocationNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),inputData);
        Call<ResponseBody> getFriendsLocationCall = mAPIService.getFriendLocationList(body);
        getFriendsLocationCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    friendsLocationNotifier.onTraceMessageId("");
                    // On 200 the notifier gets a fresh EmkitMapsFriendList built here; nothing
                    // from the response body is parsed or copied into it.
                    friendsLocationNotifier.onFriendsLocationSuccess(new EmkitMapsFriendList());
                } else {
                    friendsLocationNotifier.onTraceMessageId(headers);
                    friendsLocationNotifier.onFriendsLocationFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                friendsLocationNotifier.onFriendsLocationFailure();
                friendsLocationNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * inputData is passed as a plain argument to getFriendList rather than wrapped as a JSON body,
     * so its placement in the request is set by the Retrofit interface.
     */
    public void getFriendListData(String inputData, final FriendsListNotifier friendsListNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ArrayList<FriendsList>> ProductsDataCall = mAPIService.getFriendList(inputData);
        ProductsDataCall.enqueue(new Callback<ArrayList<FriendsList>>() {
            @Override
            public void onResponse(Call<ArrayList<FriendsList>> call, Response<ArrayList<FriendsList>> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    // A 200 with no friends, or a null body, is reported as a failure with the
                    // header trace id, so onFriendsListSuccess always receives at least one entry.
                    if (response.body() != null && response.body().size() > 0) {
                        friendsListNotifier.onTraceMessageId("");
                        friendsListNotifier.onFriendsListSuccess(response.body());
                    } else {
                        friendsListNotifier.onTraceMessageId(headers);
                        friendsListNotifier.onFriendsListFailure();
                    }
                } else {
                    friendsListNotifier.onTraceMessageId(headers);
                    friendsListNotifier.onFriendsListFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FriendsList>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                friendsListNotifier.onFriendsListFailure();
                friendsListNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * The map is passed straight to the Retrofit method, which decides whether its entries become
     * fields, query values or a body; the same notifier type and callbacks are shared with
     * disallowFriendLocationData.
     */
    public void allowFriendLocationData(HashMap<String, Object> inputData, final FriendMyLocationPermissionNotifier friendMyLocationPermissionNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ResponseBody> allowFriendLocationDataCall = mAPIService.allowFriendLocation(inputData);
        allowFriendLocationDataCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                // Only the status code matters; the reply body is ignored.
                if (response.code() == 200) {
                    friendMyLocationPermissionNotifier.onTraceMessageId("");
                    friendMyLocationPermissionNotifier.onFriendMyLocationPermissionSuccess();
                } else {
                    friendMyLocationPermissionNotifier.onTraceMessageId(headers);
                    friendMyLocationPermissionNotifier.onFriendMyLocationPermissionFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                friendMyLocationPermissionNotifier.onFriendMyLocationPermissionFailure();
                friendMyLocationPermissionNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Mirrors allowFriendLocationData but calls disallowFriendLocation; because both report
     * through the same success and failure methods, a caller sharing one notifier for both cannot
     * tell from the callback which action finished.
     */
    public void disallowFriendLocationData(HashMap<String, Object> inputData, final FriendMyLocationPermissionNotifier friendMyLocationPermissionNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ResponseBody> disAllowFriendLocationDataCall = mAPIService.disallowFriendLocation(inputData);
        disAllowFriendLocationDataCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    friendMyLocationPermissionNotifier.onTraceMessageId("");
                    friendMyLocationPermissionNotifier.onFriendMyLocationPermissionSuccess();
                } else {
                    friendMyLocationPermissionNotifier.onTraceMessageId(headers);
                    friendMyLocationPermissionNotifier.onFriendMyLocationPermissionFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                friendMyLocationPermissionNotifier.onFriendMyLocationPermissionFailure();
                friendMyLocationPermissionNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Returns the raw response text instead of a parsed model, leaving JSON parsing to the
     * notifier.
     */
    public void getLocationInviteList(String inputData, final LocationInviteListNotifier locationInviteListNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ResponseBody> getLocationInviteListCall = mAPIService.getLocationInviteList(inputData);
        getLocationInviteListCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    locationInviteListNotifier.onTraceMessageId("");
                    // string() reads the whole body into memory and can throw IOException while
                    // reading, hence the try block.
                    try {
                        locationInviteListNotifier.onLocationInviteListSuccess(response.body().string());
                    } catch (IOException e) {
                        // A read failure is reported as a failure after the empty trace id has
                        // already been sent, so in this path the notifier sees an empty trace
                        // followed by a failure.
                        locationInviteListNotifier.onLocationInviteListFailure();
                    }
                } else {
                    locationInviteListNotifier.onTraceMessageId(headers);
                    locationInviteListNotifier.onLocationInviteListFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                locationInviteListNotifier.onLocationInviteListFailure();
                locationInviteListNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Sends the map through requestLocation and reports success or failure based on status code
     * alone; the parsed RetroResponse is not passed on.
     */
    public void requestLocation(HashMap<String, Object> inputData, final RequestLocationNotifier requestLocationNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<RetroResponse> requestLocationCall = mAPIService.requestLocation(inputData);
        requestLocationCall.enqueue(new Callback<RetroResponse>() {
            @Override
            public void onResponse(Call<RetroResponse> call, Response<RetroResponse> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    requestLocationNotifier.onTraceMessageId("");
                    RetroResponse requestLocation = response.body();
                    // Success carries no data, so any server message inside the RetroResponse is
                    // not visible to the notifier.
                    requestLocationNotifier.onRequestLocationSuccess();
                } else {
                    requestLocationNotifier.onTraceMessageId(headers);
                    requestLocationNotifier.onRequestLocationFailure();
                }
            }

            @Override
            public void onFailure(Call<RetroResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                requestLocationNotifier.onRequestLocationFailure();
                requestLocationNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Same shape as requestLocation: the map goes to acceptLocationInvitation and only the 200
     * status decides success.
     */
    public void acceptLocationInvitation(HashMap<String, Object> inputData, final AcceptLocationInvitationNotifier acceptLocationInvitationNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<RetroResponse> acceptLocationInvitationCall = mAPIService.acceptLocationInvitation(inputData);
        acceptLocationInvitationCall.enqueue(new Callback<RetroResponse>() {
            @Override
            public void onResponse(Call<RetroResponse> call, Response<RetroResponse> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    acceptLocationInvitationNotifier.onTraceMessageId("");
                    RetroResponse acceptLocation = response.body();
                    acceptLocationInvitationNotifier.onAcceptLocationInvitationSuccess();
                } else {
                    acceptLocationInvitationNotifier.onTraceMessageId(headers);
                    acceptLocationInvitationNotifier.onAcceptLocationInvitationFailure();
                }
            }

            @Override
            public void onFailure(Call<RetroResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                acceptLocationInvitationNotifier.onAcceptLocationInvitationFailure();
                acceptLocationInvitationNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * user_ID is passed as a plain argument; the parsed list of invitable friends is forwarded on
     * success.
     */
    public void getInviteFriendListDetails(String user_ID, final EmkitFriendsInviteNotifier emkitFriendsInviteNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ArrayList<EmkitInviteFriends>> getInviteFriendListDetailsCall = mAPIService.getInviteFriendListDetails(user_ID);
        getInviteFriendListDetailsCall.enqueue(new Callback<ArrayList<EmkitInviteFriends>>() {
            @Override
            public void onResponse(Call<ArrayList<EmkitInviteFriends>> call, Response<ArrayList<EmkitInviteFriends>> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    // Only a null body is rejected here; an empty list still counts as success,
                    // unlike getFriendListData and getRequestFriendList which treat empty as
                    // failure.
                    if (response.body() != null) {
                        emkitFriendsInviteNotifier.onTraceMessageId("");
                        emkitFriendsInviteNotifier.onEmkitFriendsInviteSuccess(response.body());
                    } else {
                        emkitFriendsInviteNotifier.onTraceMessageId(headers);
                        emkitFriendsInviteNotifier.onEmkitFriendsInviteFailure();
                    }
                } else {
                    emkitFriendsInviteNotifier.onTraceMessageId(headers);
                    emkitFriendsInviteNotifier.onEmkitFriendsInviteFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EmkitInviteFriends>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                emkitFriendsInviteNotifier.onEmkitFriendsInviteFailure();
                emkitFriendsInviteNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Fetches pending friend requests for the given user id and forwards the parsed list.
     */
    public void getRequestFriendList(String user_ID, final EmkitRequestFriendListNotifier emkitRequestFriendListNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ArrayList<EmkitFindFriends>> getRequestFriendListCall = mAPIService.getRequestFriendList(user_ID);
        getRequestFriendListCall.enqueue(new Callback<ArrayList<EmkitFindFriends>>() {
            @Override
            public void onResponse(Call<ArrayList<EmkitFindFriends>> call, Response<ArrayList<EmkitFindFriends>> response) {
                String headers = getHeaders(response);
                if (headers == null) {
                    headers = " ";
                }
                if (response.code() == 200) {
                    // Both a null body and an empty list become a failure with the header trace
                    // id, so the success handler always gets at least one request.
                    if (response.body() != null && response.body().size() > 0) {
                        emkitRequestFriendListNotifier.onTraceMessageId("");
                        emkitRequestFriendListNotifier.onRequestFriendsListSuccess(response.body());
                    } else {
                        emkitRequestFriendListNotifier.onTraceMessageId(headers);
                        emkitRequestFriendListNotifier.onRequestFriendsListFailure();
                    }
                } else {
                    emkitRequestFriendListNotifier.onTraceMessageId(headers);
                    emkitRequestFriendListNotifier.onRequestFriendsListFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EmkitFindFriends>> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                emkitRequestFriendListNotifier.onRequestFriendsListFailure();
                emkitRequestFriendListNotifier.onTraceMessageId("");
            }
        });
    }

    /**
     * Loads a map by id using the resource API key. No status check is made: any HTTP reply,
     * including an error status, reaches LoadMapSuccess, and Retrofit gives a null body for
     * unsuccessful responses, so the notifier must handle null.
     */
    public void LoadingMapData(String mapID, final LegacyLoadMapDataNotifier loadMapDataNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        String apiKey = context.getResources().getString(R.string.emkitAPIKey);
        Call<Maps> newMapsLoadCall = mAPIService.loadMapData(apiKey, mapID);
        newMapsLoadCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // No trace id is reported by this method or by the others below that share this
                // direct-forward shape.
                loadMapDataNotifier.LoadMapSuccess(response.body());
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                loadMapDataNotifier.LoadMapDataFailure();
            }
        });
    }

    /**
     * Requests escalator data for one location with the resource API key and forwards the parsed
     * EmkitMapDirections, or null, to the success callback regardless of status.
     */
    public void GetMapEscalators(String locationId, final MapEscalatorsNotifier mMapEscalatorsNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        String apiKey = context.getResources().getString(R.string.emkitAPIKey);
        Call<EmkitMapDirections> newMapsLoadCall = mAPIService.getMapEscalators(apiKey, locationId);
        newMapsLoadCall.enqueue(new Callback<EmkitMapDirections>() {
            @Override
            public void onResponse(Call<EmkitMapDirections> call, Response<EmkitMapDirections> response) {
                mMapEscalatorsNotifier.onMapEscalatorsSuccess(response.body());
            }

            @Override
            public void onFailure(Call<EmkitMapDirections> call, Throwable t) {
                mMapEscalatorsNotifier.onMapEscalatorsFailure();
            }
        });
    }


    /**
     * Fetches beacon data for the API key only, with no location argument; the body, possibly
     * null, goes to onBeaconListSuccess whatever the status code.
     */
    public void GetBeaconList(final GetBeaconListNotifier mGetBeaconListNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        String apiKey = context.getResources().getString(R.string.emkitAPIKey);
        Call<BeaconListData> newMapsLoadCall = mAPIService.getBeaconList(apiKey);
        newMapsLoadCall.enqueue(new Callback<BeaconListData>() {
            @Override
            public void onResponse(Call<BeaconListData> call, Response<BeaconListData> response) {
                mGetBeaconListNotifier.onBeaconListSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BeaconListData> call, Throwable t) {
                mGetBeaconListNotifier.onBeaconListFailure();
            }
        });
    }

    /**
     * Fetches walkable path data for a location; the result is forwarded without checking status
     * or body.
     */
    public void getWalkablepathData(String locationId, final WalkablePathNotifier walkablePathNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        String apiKey = context.getResources().getString(R.string.emkitAPIKey);
        String emkitLocationId = locationId;
        // Argument order here is location id first and API key second, the reverse of most other
        // calls in this class, so the order matters if the Retrofit signature changes.
        Call<WalkableData> walkablePathDataCall = mAPIService.getWalkablepathData(emkitLocationId, apiKey);
        walkablePathDataCall.enqueue(new Callback<WalkableData>() {
            @Override
            public void onResponse(Call<WalkableData> call, Response<WalkableData> response) {
                walkablePathNotifier.onWalkablePathSuccess(response.body());
            }

            @Override
            public void onFailure(Call<WalkableData> call, Throwable t) {
                walkablePathNotifier.onWalkablePathFailure();
            }
        });
    }

    /**
     * Combines the resource API key and the resource location id with the caller's name, category
     * and label filters, and forwards the parsed Maps body, possibly null, to onCategorySuccess.
     */
    public void getPoiListBasedOnCategory(String locationName, String categoryName, String categoryTypes, String labels, final GetCategoryNotifier getCategoryNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        // The location id comes from an integer resource and is converted to its decimal string,
        // for example 42 becomes "42", before being sent.
        Call<Maps> newMapsLoadCall = mAPIService.getPoiListBasedOnCategory
                (context.getResources().getString(R.string.emkitAPIKey), String.valueOf(context.getResources().getInteger(R.integer.emkit_location_id)), locationName, categoryName, categoryTypes, labels);
        newMapsLoadCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                getCategoryNotifier.onCategorySuccess(response.body());
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                getCategoryNotifier.onCategoryFailure();
            }
        });
    }

    /**
     * Reuses the category-filtered POI endpoint with only a location name supplied.
     */
    public void getPoiListForLocation(String locationName, final GetPoiListForLocationNotifier getPoiListForLocationNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        // locationName is placed in the second argument, the slot that getPoiListBasedOnCategory
        // fills with the resource location id, and the remaining four filter arguments are passed
        // as empty strings.
        Call<Maps> newLoadCall = mAPIService.getPoiListBasedOnCategory
                (context.getResources().getString(R.string.emkitAPIKey), locationName, "", "", "", "");
        newLoadCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                getPoiListForLocationNotifier.poiListSuccess(response.body());
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                getPoiListForLocationNotifier.poiListFailure();
            }
        });
    }

    /**
     * Sends the caller's request string with a JSON content-type value and returns the raw reply
     * text; parsing is left to the notifier.
     */
    public void getNavigationData(String request, final NavigationDataNotifier navigationDataNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        String apiKey = context.getResources().getString(R.string.emkitAPIKey);
        // This content type has no charset, unlike the JSON UTF-8 values used by the body-building
        // methods above.
        Call<ResponseBody> navigationDataCall = mAPIService.getNavigationData("application/json", apiKey, request);
        navigationDataCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body, which Retrofit produces for unsuccessful status codes, is
                    // treated as failure, so the status code is handled indirectly through this
                    // check.
                    if (response.body() != null) {
                        navigationDataNotifier.navigationDataSuccess(response.body().string());
                    } else {
                        navigationDataNotifier.navigationDataFailure();
                    }
                } catch (IOException e) {
                    // Reading the body can fail mid-stream; the stack trace is printed and the
                    // result is reported as a failure.
                    e.printStackTrace();
                    navigationDataNotifier.navigationDataFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                navigationDataNotifier.navigationDataFailure();
            }
        });
    }

    /**
     * Filters POIs by category only, using the resource API key and the resource location id
     * converted to a string.
     */
    public void getPoiBasedOnCategory(String categoryName, final GetCategoryNotifier getCategoryNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<Maps> newMapsLoadCall = mAPIService.getPoiBasedOnCategory
                (context.getResources().getString(R.string.emkitAPIKey), String.valueOf(context.getResources().getInteger(R.integer.emkit_location_id)), categoryName);
        newMapsLoadCall.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // The body is forwarded even when it is null, for example on an error status, so
                // onCategorySuccess may receive null.
                if (response != null) {
                    getCategoryNotifier.onCategorySuccess(response.body());
                } else {
                    getCategoryNotifier.onCategoryFailure();
                }
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                getCategoryNotifier.onCategoryFailure();
            }
        });
    }

    /**
     * Fetches the categories for a given location id with the resource API key.
     */
    public void getMapSpecificCategories(String locationId, final MapBasedCategoryNotifier mapBasedCategoryNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();
        Call<ArrayList<MapCategory>> getMapCategoriesData = mAPIService.getMapSpecificCategories
                (context.getResources().getString(R.string.emkitAPIKey), locationId);
        getMapCategoriesData.enqueue(new Callback<ArrayList<MapCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MapCategory>> call, Response<ArrayList<MapCategory>> response) {
                // Success depends only on a non-null body; the status code is not checked, and an
                // empty list still counts as success.
                if (response.body() != null) {
                    mapBasedCategoryNotifier.onMapBasedCategorySuccess(response.body());
                } else {
                    mapBasedCategoryNotifier.onMapBasedCategoryFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MapCategory>> call, Throwable t) {
                mapBasedCategoryNotifier.onMapBasedCategoryFailure();
            }
        });
    }
    /**
     * Produces the text passed to onTraceMessageId on non-200 replies. With an x-amzn-trace-id
     * header of value abc it returns "\n\nabc"; without one it returns a single space.
     */
    private String getHeaders(Response<?> response) {

        response.headers();
        // The single-space default is what callers receive whenever the header is absent or
        // reading it throws.
        String traceMsg = " ";
        try {

            // OkHttp header lookup ignores case, so a header sent as X-Amzn-Trace-Id is also
            // found.
            String xamazntraceid = response.headers().get("x-amzn-trace-id");
            if (xamazntraceid != null) {
                // The two leading line breaks set the id apart from any text it is appended to.
                traceMsg = "\n\n" + xamazntraceid;
            }
        } catch (Exception e) {
        }
        // Any exception while reading headers is swallowed and the default is returned, so this
        // method never throws.
        return traceMsg;
    }

}
