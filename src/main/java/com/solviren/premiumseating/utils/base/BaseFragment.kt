/*
 * Base class for data-binding screens. onCreate makes the view model, onCreateView inflates the
 * layout given to the constructor, and onViewCreated connects the view model's progress, error and
 * navigation LiveData to this fragment before the subclass hooks run. Observers and the back
 * callback are tied to viewLifecycleOwner, so a recreated view registers them again and the old
 * view's copies are dropped. showMessage is the single dialog path, and the view model's logout
 * failures and alerts also go through it.
 */
package com.solviren.premiumseating.utils.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.solviren.premiumseating.R
import com.solviren.premiumseating.extensions.closeAuthNavFlow
import com.solviren.premiumseating.extensions.handleRootDeepLink
import com.solviren.premiumseating.models.VzMenuItem
import com.solviren.premiumseating.models.sealed.NavEvent
import com.solviren.premiumseating.utils.DataCache

/**
 * Inflates the fragment's data-binding layout, creates its view model and reacts to what the view
 * model posts: progress, errors and navigation events.
 */
abstract class BaseFragment<T1 : ViewDataBinding, T2 : BaseViewModel>(private val layoutId: Int) : Fragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: T1
    /**
     * Set in onCreate, so it exists before any view and is kept when the view is recreated.
     */
    lateinit var viewModel: T2

    /**
     * Disabled unless a screen overrides it, so back presses reach the navigation back stack.
     */
    open var onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {}
    }

    abstract fun createViewModel(): T2

    open fun applyWindowInsets() {}

    /**
     * Runs inside onViewCreated, after the binding and view model are set up.
     */
    open fun onViewCreateWork() {}

    open fun showProgress() {}

    open fun hideProgress() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Lets layout expressions observe LiveData, and ties that observation to the view's
        // lifetime rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBaseViewModel()
        applyWindowInsets()
        // Registered once per view and removed when that view is destroyed. A subclass that
        // enables its callback takes back presses away from the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // Runs last, so subclass work finds the observers, insets and back handling already in
        // place.
        onViewCreateWork()
    }

    private fun setupBaseViewModel() {
        // A null progress value changes nothing; only true shows progress and only false hides it.
        viewModel.showProgressLiveData.observe(viewLifecycleOwner, BaseFragmentSamObserver { show ->
            if (show == true) showProgress() else if (show == false) hideProgress()
        })
        viewModel.error.observe(viewLifecycleOwner, BaseFragmentSamObserver(BaseFragmentErrorLogger))
        viewModel.navEventLiveData.observe(viewLifecycleOwner, BaseFragmentSamObserver { event ->
            when (event) {
                is NavEvent.SimpleDeepLinkEvent -> handleRootDeepLink(
                    event.deepLink, false, event.animation, event.singleTop, event.popUpTo, event.popUpToInclusive
                )
                // Logout sends the home deep link with homeFragment as an inclusive popUpTo
                // target.
                NavEvent.LogoutSuccessEvent -> handleRootDeepLink(
                    "premiumseatingapp://home", popUpTo = R.id.homeFragment, popUpToInclusive = true
                )
                NavEvent.LogoutFailEvent -> showMessage(
                    getString(R.string.sorry), getString(R.string.logout_failed), getString(R.string.ok), ""
                )
                NavEvent.CloseAuthNavigationFlow -> closeAuthNavFlow()
                is NavEvent.SimpleAlertEvent -> showMessage(event.title, event.message, event.buttonText, "")
                null -> {}
            }
        })
    }

    /**
     * A blank cancelButtonText shows no cancel button.
     */
    fun showMessage(
        title: String,
        message: String,
        positiveButtonText: String,
        cancelButtonText: String,
        onPositiveButtonClicked: (() -> Unit)? = null
    ) {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ -> onPositiveButtonClicked?.invoke() }
        // The negative button has no listener, so pressing it only closes the dialog.
        if (cancelButtonText.isNotBlank()) builder.setNegativeButton(cancelButtonText, null)
        builder.show()
    }

    fun showNoInternetMessage() {
        showMessage(getString(R.string.no_internet_title), getString(R.string.no_internet_message), getString(R.string.ok), "")
    }

    /**
     * Keeps the item, to be opened as a tap on it would once the user has signed in.
     */
    fun setDelayedMenuItemDeeplinkToHandle(menuItem: VzMenuItem) {
        DataCache.delayedMenuItem = menuItem
    }
}
