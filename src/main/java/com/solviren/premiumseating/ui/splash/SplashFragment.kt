/*
 * Waits for its view model to publish a deep link, then lets the upgrade manager choose between
 * following that link, opening an upgrade URL in the external browser, or signing out of two
 * Ignite sessions. Sign-in is retried on every resume, the manager is cleared on every pause, and
 * being offline at view creation cancels the view model's job.
 */
package com.solviren.premiumseating.ui.splash

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.solviren.premiumseating.R
import com.solviren.premiumseating.databinding.FragmentSplashBinding
import com.solviren.premiumseating.extensions.handleRootDeepLink
import com.solviren.premiumseating.extensions.openExternalBrowser
import com.solviren.premiumseating.models.sealed.FadeAnimation
import com.solviren.premiumseating.utils.base.BaseFragment
import com.solviren.premiumseating.utils.forceUpgrade.ForceUpgradeManager
import com.solviren.premiumseating.utils.network_connectivity.ConnectivityStateHolder
import com.alnovex.emvenue.ignite.IgniteManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Splash screen: runs the auto-login and the app upgrade workflow,
 * including the sign-out event, before navigating on.
 */

class SplashFragment :
    BaseFragment<FragmentSplashBinding, SplashViewModel>(R.layout.fragment_splash) {

    override fun applyWindowInsets() {
        // No window insets needed for splash screen
    }

    /**
     * Created on first use and kept for the fragment's life; that first use must come while a view
     * exists, since viewLifecycleOwner throws otherwise.
     */
    private val upgradeAppManager: ForceUpgradeManager by lazy {
        ForceUpgradeManager(requireContext(), viewLifecycleOwner.lifecycleScope)
    }

    override fun createViewModel(): SplashViewModel {
        return ViewModelProvider(this)[SplashViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        checkInternetConnection()
    }

    private fun checkInternetConnection() {
        if (!ConnectivityStateHolder.isConnected()) {
            viewModel.cancelJob()
            showNoInternetMessage()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen starts another delayed sign-in and
        // another deep link post.
        viewModel.tryAutoLogin()
    }

    override fun onPause() {
        upgradeAppManager.clear()
        super.onPause()
    }

    private fun setupViewModel() {
        // Observing with viewLifecycleOwner stops delivery once the view is gone. Each posted link
        // starts one upgrade check on the main thread. Continuing navigates with the splash as an
        // inclusive pop target, and upgradeApp does nothing if the fragment has no activity.
        viewModel.navigationDeepLink.observe(viewLifecycleOwner, { deeplink ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // Now process forced upgrade data using ForceUpgradeManager
                upgradeAppManager.processUpgradeData(
                    context = requireContext(),
                    continueWithoutUpdate = {
                        handleRootDeepLink(
                            deepLink = deeplink,
                            animation = FadeAnimation(),
                            popUpTo = R.id.splashFragment,
                            popUpToInclusive = true
                        )                    },
                    upgradeApp = { url -> activity?.openExternalBrowser(url) },
                    logout = {
                        // Both sign-outs run one after the other, and finish before the store opens.
                        IgniteManager("1").signOut(requireActivity())
                        IgniteManager("90").signOut(requireActivity())
                    }
                )
            }
        })
    }
}
