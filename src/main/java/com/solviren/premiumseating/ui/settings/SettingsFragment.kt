/*
 * Lists settings entries and acts on taps, matching each tapped entry by its title text. The list
 * comes from SettingsViewModel LiveData once the view exists. Entries open deep links, start app
 * feedback, ask to sign out or start account deletion. Deletion checks the cached login state. It
 * then asks for confirmation and calls EmkitMaster. On success it shows a dialog that signs out,
 * and on failure it shows the error text.
 */
package com.solviren.premiumseating.ui.settings

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.solviren.premiumseating.R
import com.solviren.premiumseating.databinding.FragmentSettingsBinding
import com.solviren.premiumseating.extensions.handleChildDeepLink
import com.solviren.premiumseating.extensions.handleRootDeepLink
import com.solviren.premiumseating.extensions.openAuthModal
import com.solviren.premiumseating.ui.settings.list.SettingsAdapter
import com.solviren.premiumseating.utils.DataCache
import com.solviren.premiumseating.utils.SettingsUtils
import com.solviren.premiumseating.utils.base.BaseNestedFragment
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.venueidentity.holder.DeleteAccountNotifier

class SettingsFragment :
    BaseNestedFragment<FragmentSettingsBinding, SettingsViewModel>(R.layout.fragment_settings) {

    // Settings items are matched by their title text
    private val settingsAdapter by lazy {
        // Titles with no branch here do nothing, so renaming an entry's title breaks its tap.
        SettingsAdapter {
            when(it){
                "Notifications" -> {
                    // Notifications opens as a child link inside this section, while the other
                    // links below go through the root handler.
                    activity?.handleChildDeepLink("premiumseatingapp://settings/notifications")
                }
                "About" -> {
                    activity?.handleRootDeepLink("premiumseatingapp://about")
                }
                "Privacy Policy" -> {
                    // The URL from string resources is inserted into the link's url query value as
                    // it stands.
                    activity?.handleRootDeepLink("premiumseatingapp://webview?url=${getString(R.string.privacy_policy_url)}")
                }
                "Terms And Conditions" -> {
                    activity?.handleRootDeepLink("premiumseatingapp://webview?url=${getString(R.string.terms_of_service_url)}")
                }
                "App Feedback" -> {
                    SettingsUtils.onAppFeedbackClick(this@SettingsFragment.activity)
                }
                "Sign Out" -> {
                    showSignOutDialog()
                }
                "Delete Account Details" ->{
                    handleAccountDeletion()
                }
            }
        }
    }

    override fun createViewModel(): SettingsViewModel {
        return ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupViewModel()
    }

    private fun setupViews(){
        binding.list.adapter = settingsAdapter
    }

    private fun setupViewModel(){
        // When the fragment has no context, neither the observer nor the list request is set up.
        context?.run {
            // Observing with viewLifecycleOwner ties the observer to this view, and it is
            // registered before the request so the result is received.
            viewModel.settingsItemsLiveData.observe(viewLifecycleOwner){
                settingsAdapter.data = it
            }
            // Here this is the Context that context?.run supplies.
            viewModel.getSettingsList(this)
        }
    }

    private fun showSignOutDialog(){
        showMessage(
            title = getString(R.string.warning),
            message =  getString(R.string.logout_message),
            positiveButtonText = getString(R.string.yes),
            cancelButtonText = getString(R.string.cancel),
            onPositiveButtonClicked = {
                viewModel.signOut(requireActivity())
            }
        )
    }
    private fun showDeleteAccountDialog(){
        showMessage(
            title = getString(R.string.do_you_want_to_delete_this_account),
            message =  getString(R.string.delete_account_warning),
            positiveButtonText = getString(R.string.delete),
            cancelButtonText = getString(R.string.cancel),
            onPositiveButtonClicked = {
                deleteAccount()
            }
        )
    }
    /**
     * Confirming this dialog signs the user out after the deletion request was accepted.
     */
    private fun showDeleteAccountSuccessDialog(){
        showMessage(
            title = getString(R.string.delete_account_details),
            message =  getString(R.string.delete_account_submmitted),
            positiveButtonText = getString(R.string.ok),
            cancelButtonText = getString(R.string.cancel),
            onPositiveButtonClicked = {
                viewModel.signOut(requireActivity())
            }
        )
    }

    /**
     * Title and message are empty; the failure text appears on the positive button, with the error
     * description filled into its string resource.
     */
    private fun showDeleteAccountFailedDialog(errorMsg :String){
        showMessage(
            title = "",
            message =  "",
            positiveButtonText = getString(R.string.delete_account_failed,errorMsg),
            cancelButtonText = getString(R.string.try_again)
        )
    }

    private fun handleAccountDeletion(){
        // Reads the current value only. When it is null, neither branch runs and the tap does
        // nothing.
        val isLoggedIn = DataCache.isUserLoggedIn().value
        if(isLoggedIn == true){
            showDeleteAccountDialog()
        }
        else if(isLoggedIn == false){
            openAuthModal()
        }
    }

    private fun deleteAccount(){
        // The callbacks call the dialog methods, which need the fragment's resources, so they run
        // on whatever thread the library uses.
        EmkitMaster.getInstance(requireContext()).deleteUserAccount(object :DeleteAccountNotifier{
            override fun onSuccess() {
                showDeleteAccountSuccessDialog()
            }

            override fun onFailure(error_code: Int, error_message: String?, error_description: String?) {
                // A null description is passed on as an empty string.
                showDeleteAccountFailedDialog(error_description ?: "")
            }
        })
    }
}
