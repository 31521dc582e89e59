/*
 * Hosts a fragment whose class name arrives as the emkit_fragment_name argument, loading it into
 * the activity's child navigation graph at runtime. onViewCreateWork builds a fragment destination
 * for that class under the emkit_fragment id, makes it the start destination and navigates to it
 * with this fragment's full arguments. The toolbar logo is picked from the team_id argument, and
 * the close button goes back.
 */
package com.solviren.premiumseating.ui.emkit_host

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.solviren.premiumseating.R
import com.solviren.premiumseating.databinding.FragmentEmkitScreenHostBinding
import com.solviren.premiumseating.extensions.getChildNavController
import com.solviren.premiumseating.extensions.goBack
import com.solviren.premiumseating.utils.base.BaseFragment
import com.venuetize.utils.logs.Logger

class EmkitScreenHostFragment :
    BaseFragment<FragmentEmkitScreenHostBinding, EmkitHostViewModel>(R.layout.fragment_emkit_screen_host) {
    /**
     * Stays empty until onViewCreateWork reads it; a missing argument makes it null, and both
     * cases select the default logo in setupView.
     */
    private var teamId: String? = ""

    override fun createViewModel(): EmkitHostViewModel {
        return ViewModelProvider(this)[EmkitHostViewModel::class.java]
    }

    override fun onViewCreateWork() {
        val emkitScreenName = arguments?.getString("emkit_fragment_name")
        teamId = arguments?.getString("team_id")

        //Stop if no emkit fragment name was passed
        if (emkitScreenName.isNullOrBlank()) return

        Logger.d("#Emkit fragment: $emkitScreenName")
        // Any null step in this chain, such as a missing activity or child nav controller,
        // silently skips the whole setup.
        activity?.getChildNavController()?.navigatorProvider?.getNavigator(FragmentNavigator::class.java)?.createDestination()?.apply {
            id = R.id.emkit_fragment
            setClassName(emkitScreenName)
        }?.also {
            //we basically override(replace) previous emkit fragment in navigation graph
            //with that new fragment class
            activity?.getChildNavController()?.graph?.addDestination(it)
            activity?.getChildNavController()?.graph?.setStartDestination(R.id.emkit_fragment)

            // Popping emptyFragment inclusively removes it from the back stack, so going back does
            // not return to it.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.emptyFragment, true)
                .build()

            activity?.getChildNavController()
                ?.navigate(
                    resId = R.id.emkit_fragment,
                    args = arguments,
                    navOptions = navOptions
                )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupView()
    }

    private fun setupView() {
        binding.toolbar.logo.setImageResource(
            if (teamId == "90") {
                R.drawable.ic_wfc_logo
            } else {
                R.drawable.logo_76ers_navbar
            }
        )
    }

    private fun setupListeners() {
        binding.toolbar.closeButton.setOnClickListener {
            goBack()
        }
    }
}
