package com.solviren.premiumseating.main

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import com.solviren.premiumseating.R
import com.solviren.premiumseating.databinding.ActivityMainBinding
import com.solviren.premiumseating.extensions.openDelayedDeepLink
import com.solviren.premiumseating.extensions.getRootNavController
import com.solviren.premiumseating.models.ScreenDetails
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.utils.DataCache
import com.solviren.premiumseating.utils.network_connectivity.ConnectivityStateHolder

/**
 * Hosts the root navigation graph, which starts at the splash. A link the app is opened with is kept
 * until the splash hands over to home, and opened from there.
 */
class MainActivity : AppCompatActivity() {

    private val viewModel: MainActivityViewModel by viewModels()
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        CoreConfig.initialize(applicationContext)
        ConnectivityStateHolder.register(applicationContext)
        keepLaunchLink()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            viewModel.screenDetails = ScreenDetails(root.width, root.height, bars.top, bars.bottom)
            insets
        }
        getRootNavController()?.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.homeFragment) openDelayedDeepLink()
        }
    }

    private fun keepLaunchLink() {
        intent?.data?.let {
            DataCache.delayedInitDeepLink = it.toString()
            intent.data = null
        }
    }
}
