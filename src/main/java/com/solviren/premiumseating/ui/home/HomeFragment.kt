/*
 * Shows the home screen as a list of menu groups. onViewCreated builds the adapter, wires the
 * toolbar settings button, then observes the view model before asking it to load. Taps on list
 * items and on the settings image both go through handleRootDeepLink with a menu item.
 */
package com.solviren.premiumseating.ui.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.solviren.premiumseating.R
import com.solviren.premiumseating.databinding.FragmentHomeBinding
import com.solviren.premiumseating.extensions.handleRootDeepLink
import com.solviren.premiumseating.models.VzMenuItem
import com.solviren.premiumseating.ui.home.list.HomeAdapter
import com.solviren.premiumseating.utils.base.BaseFragment

class HomeFragment: BaseFragment<FragmentHomeBinding, HomeViewModel>(R.layout.fragment_home) {
    override fun createViewModel(): HomeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]

    override fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val layoutParams = binding.content.layoutParams as FrameLayout.LayoutParams
            // Only the top margin changes. It is set to the status bar height so the content sits
            // below the status bar, while the other margins keep their layout values.
            layoutParams.setMargins(layoutParams.leftMargin, windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top, layoutParams.rightMargin, layoutParams.bottomMargin)
            binding.content.layoutParams = layoutParams
            // Returns the insets unchanged rather than consumed.
            windowInsets
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: setupView must create the adapter before setupViewModel's observer
        // calls adapter.refresh, or reading the lateinit field would throw.
        setupView()
        setupListeners()
        setupViewModel()
    }

    private lateinit var adapter: HomeAdapter
    private fun setupView() {
        adapter = HomeAdapter { menu ->
            handleRootDeepLink(menu)
        }
        binding.list.adapter = adapter
    }

    private fun setupListeners() {
        binding.toolbar.settingsImage.setOnClickListener {
            // Settings opens through the same internal deep-link path as menu items, with
            // isExternal set to false.
            handleRootDeepLink(VzMenuItem(deepLink = "premiumseatingapp://settings", isExternal = false))
        }
    }

    private fun setupViewModel() {
        viewModel.menu.observe(viewLifecycleOwner) { menuList ->
            adapter.refresh(menuList)
        }
        // The load starts only after the observer is registered, so the posted list reaches the
        // adapter.
        viewModel.getDetailData()
    }
}
