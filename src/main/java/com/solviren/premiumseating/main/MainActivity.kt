/*
 * Starts the core services, then keeps any launch link away from the navigation host until home is
 * shown. DataCache carries the link: keepLaunchLink stores it and clears it from the intent, and
 * openDelayedDeepLink is called when home first appears or when a new link arrives past the
 * splash. Sign-out results arrive as navigation events from the view model.
 */
package com.solviren.premiumseating.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.alnovex.initv2.model.UnAuthorizedError
import com.solviren.premiumseating.R
import com.solviren.premiumseating.databinding.ActivityMainBinding
import com.solviren.premiumseating.extensions.openDelayedDeepLink
import com.solviren.premiumseating.extensions.getRootNavController
import com.solviren.premiumseating.extensions.handleRootDeepLink
import com.solviren.premiumseating.models.ScreenDetails
import com.solviren.premiumseating.models.sealed.NavEvent
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.utils.DataCache
import com.solviren.premiumseating.utils.network_connectivity.ConnectivityStateHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts the root navigation graph, which starts at the splash. A link the app is opened with is kept
 * until the splash hands over to home, and opened from there; one that reaches the running app opens
 * at once. An expired session (UnAuthorizedError from the ticket and ordering modules) signs the user out.
 */
class MainActivity : AppCompatActivity() {

    private val viewModel: MainActivityViewModel by viewModels()
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        CoreConfig.initialize(applicationContext)
        ConnectivityStateHolder.register(applicationContext)
        // Runs before the layout below creates the navigation host, so the link is already out of
        // the intent when the host starts the graph.
        keepLaunchLink()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Each inset pass records the root size and the system bar heights. The insets are
        // returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            viewModel.screenDetails = ScreenDetails(root.width, root.height, bars.top, bars.bottom)
            insets
        }
        // Fires once: on the first arrival at home it removes itself and then opens the kept link,
        // so later visits to home, including one the link leads to, do not reopen it. If no
        // controller is found, no listener is registered.
        getRootNavController()?.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                if (destination.id != R.id.homeFragment) return
                controller.removeOnDestinationChangedListener(this)
                openDelayedDeepLink()
            }
        })
        viewModel.navEventLiveData.observe(this) { event ->
            when (event) {
                // A sign-out returns to home through the home link, popping up to and including
                // the old home.
                NavEvent.LogoutSuccessEvent -> handleRootDeepLink(
                    "premiumseatingapp://home", popUpTo = R.id.homeFragment, popUpToInclusive = true
                )
                NavEvent.LogoutFailEvent -> AlertDialog.Builder(this).setTitle(R.string.sorry)
                    .setMessage(R.string.logout_failed).setPositiveButton(R.string.ok, null).show()
                else -> {}
            }
        }
        // Paired with unregister in onDestroy, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().register(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first, because keepLaunchLink reads the activity's current intent.
        setIntent(intent)
        if (intent.data == null) return
        keepLaunchLink()
        // While on the splash, the home listener opens the link later. Anywhere else it opens now,
        // including when no controller is found, because a null id differs from the splash id.
        if (getRootNavController()?.currentDestination?.id != R.id.splashFragment) openDelayedDeepLink()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread whatever thread posted it; each posted error calls signOut
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnAuthorizedError(error: UnAuthorizedError) = viewModel.signOut()

    /**
     * Only the newest link is kept, so a second link overwrites an unopened first one. Clearing
     * the data stops the same intent from yielding the link twice.
     */
    private fun keepLaunchLink() {
        intent?.data?.let {
            DataCache.delayedInitDeepLink = it.toString()
            intent.data = null
        }
    }
}
