/*
 * Shows notification categories in a list and sends switch changes back to the view model.
 * Observed category data goes through cloneNotificationList before it reaches the adapter. A
 * change on the category keyed MAIN sets every item, and any other change sets one item by its
 * position.
 */
package com.solviren.premiumseating.ui.notifications

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.solviren.premiumseating.R
import com.solviren.premiumseating.databinding.FragmentNotificationsBinding
import com.solviren.premiumseating.extensions.cloneNotificationList
import com.solviren.premiumseating.ui.notifications.list.NotificationAdapter
import com.solviren.premiumseating.utils.base.BaseNestedFragment

class NotificationsFragment
	: BaseNestedFragment<FragmentNotificationsBinding, NotificationsViewModel>(R.layout.fragment_notifications)
{
	private val notificationsAdapter by lazy { NotificationAdapter() }

	override fun createViewModel(): NotificationsViewModel
		= ViewModelProvider(this).get(NotificationsViewModel::class.java)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)

		setupViewModel()
		setupViews()
	}

	private fun setupViewModel()
	{
		// Without a context, nothing is observed or fetched.
		context?.let {
			// Tied to viewLifecycleOwner so updates stop with the view, and attached before the
			// fetch starts.
			viewModel.notificationCategories.observe(viewLifecycleOwner, { data ->
				notificationsAdapter.refreshData(data.cloneNotificationList())
			})

			viewModel.getNotificationsCategories()
		}
	}

	private fun setupViews()
	{
		binding.list.adapter = notificationsAdapter
		// Wired here, so setupViews must run for changes to reach the view model.
		notificationsAdapter.onValueChanged = { category, newValue, position ->
			if (category?.key == "MAIN")
			{
				viewModel.setAllItems(newValue)
			}
			else
			{
				viewModel.setSingleItem(position, newValue)
			}
		}
	}
}
