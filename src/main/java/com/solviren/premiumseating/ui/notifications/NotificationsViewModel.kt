/*
 * Loads notification categories from the venue core, puts a synthetic "MAIN" toggle row at the
 * front and publishes the list through LiveData. The toggle methods change the published row
 * objects in place on a background coroutine, keep MAIN in step with the rest, repost the list and
 * send it back to the core without MAIN.
 */
package com.solviren.premiumseating.ui.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solviren.premiumseating.extensions.toNotificationCategoryList
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.sealed.SuccessResponse
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.utils.base.BaseViewModel
import com.alnovex.initv2.model.NotificationCategoryObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsViewModel : BaseViewModel() {

	var notificationCategories = MutableLiveData<List<NotificationCategoryObject>>()

	fun getNotificationsCategories() {
		showProgress()
		viewModelScope.launch(Dispatchers.IO + errorHandler) {
			val categories = CoreConfig.venueCore.getNotificationsCategories()
			withContext(Dispatchers.Main) {
				when (categories) {
					is SuccessResponse -> {
						// Null data becomes an empty list; then all() is true, so the list holds
						// only an enabled MAIN row.
						val items = categories.responseData.orEmpty().toMutableList()
						// "MAIN" row switches all categories; it is on only when every category is on
						val notificationsShow = NotificationCategoryObject().apply {
							this.isEnabled = items.all { it.isEnabled }
							this.value = "Notifications"
							this.key = "MAIN"
						}
						items.add(0, notificationsShow)
						notificationCategories.postValue(items)
					}
					is ErrorResponse -> notificationCategories.postValue(emptyList())
				}
				hideProgress()
			}
		}
	}

	fun setAllItems(value: Boolean) {
		viewModelScope.launch(Dispatchers.Default + errorHandler) {
			// onEach returns the same list, so the rows already held by the LiveData are changed
			// in place, MAIN included; before any load this is an empty list.
			val notifications = (notificationCategories.value ?: mutableListOf()).onEach {
				it.isEnabled = value
			}
			send(notifications)
		}
	}

	fun setSingleItem(position: Int, value: Boolean) {
		viewModelScope.launch(Dispatchers.Default + errorHandler) {
			val notifications = (notificationCategories.value ?: mutableListOf()).apply {
				// An out-of-range position changes nothing.
				getOrNull(position)?.isEnabled = value
				// With rows A on and B off, enabling B turns MAIN on.
				firstOrNull { it.key == "MAIN" }?.isEnabled = filter { it.key != "MAIN" }.all { it.isEnabled }
			}

			send(notifications)
		}
	}

	/** Shows the rows and sends them to the SDK. */
	private suspend fun send(notifications: List<NotificationCategoryObject>) {
		// postValue is used because callers run on the Default dispatcher.
		notificationCategories.postValue(notifications)

		// With nothing loaded, the core is not called.
		if (notifications.isNotEmpty()) {
			withContext(Dispatchers.IO + errorHandler) {
				CoreConfig.venueCore.updateNotificationsCategories(
					notifications.filter { it.key != "MAIN" }.toNotificationCategoryList()
				)
			}
		}
	}
}
