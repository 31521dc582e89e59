/*
 * Hosts the settings screen with a toolbar whose back button goes back. It attaches no other
 * behavior beyond what BaseFragment provides and a view model from its own ViewModelProvider.
 */
package com.solviren.premiumseating.ui.settings

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.solviren.premiumseating.R
import com.solviren.premiumseating.databinding.FragmentSettingsHostBinding
import com.solviren.premiumseating.extensions.goBack
import com.solviren.premiumseating.utils.base.BaseFragment

class SettingsHostFragment :
    BaseFragment<FragmentSettingsHostBinding, SettingsHostViewModel>(R.layout.fragment_settings_host) {

    override fun createViewModel(): SettingsHostViewModel {
        return ViewModelProvider(this).get(SettingsHostViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        // The click listener ignores its view argument and only calls goBack.
        binding.toolbar.backButton.setOnClickListener { _ ->
            goBack()
        }
    }
}
