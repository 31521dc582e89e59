/*
 * Reads the form fields only when a button is pressed and hands them to the view model. It then
 * reacts to the single result LiveData, which carries the action's name so one observer can tell a
 * reset from a sign-in or sign-up.
 */
package com.solviren.premiumseating.ui.sign_in_up

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solviren.premiumseating.R
import com.solviren.premiumseating.extensions.getRootNavController
import com.solviren.premiumseating.extensions.openDelayedDeepLink
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.sealed.SuccessResponse
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.IdentityLoginType

/**
 * premiumseatingapp://signInUp: signs in, signs up or resets a password. After signing in or up it
 * closes, and opens the link that was waiting for the sign-in, if any.
 */
class SignInUpFragment : Fragment(R.layout.fragment_sign_in_up) {

    /**
     * Scoped to this fragment and created on first use, which is in onViewCreated.
     */
    private val viewModel by lazy { ViewModelProvider(this)[SignInUpViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = view.requireViewById<EditText>(R.id.signInEmail)
        val password = view.requireViewById<EditText>(R.id.signInPassword)
        val firstName = view.requireViewById<EditText>(R.id.signUpFirstName)
        val lastName = view.requireViewById<EditText>(R.id.signUpLastName)
        val status = view.requireViewById<TextView>(R.id.signInStatus)

        view.requireViewById<View>(R.id.signInButton).setOnClickListener {
            viewModel.signIn(email.text.toString(), password.text.toString())
        }
        view.requireViewById<View>(R.id.signUpButton).setOnClickListener {
            // The email field fills both userName and emailAddress.
            viewModel.signUp(EmvUserData().apply {
                userName = email.text.toString()
                emailAddress = email.text.toString()
                // The this. prefix is needed because, inside apply, the local password and
                // lastName views shadow the user data's properties; the bare names on the right
                // still mean the EditTexts.
                this.password = password.text.toString()
                type = IdentityLoginType.EMAIL
                givenName = firstName.text.toString()
                this.lastName = lastName.text.toString()
            })
        }
        view.requireViewById<View>(R.id.resetPasswordButton).setOnClickListener {
            viewModel.resetPassword(email.text.toString())
        }

        // Observed with the view's lifecycle, so updates stop when the view is destroyed while the
        // view model keeps the last result.
        viewModel.result.observe(viewLifecycleOwner) { (action, response) ->
            when (response) {
                is ErrorResponse -> status.text = getString(R.string.sign_in_failed, response.message)
                is SuccessResponse ->
                    if (action == "RESET") status.setText(R.string.password_reset_sent) else onSignedIn()
            }
        }
    }

    /**
     * Does nothing once the fragment is detached from its activity. Otherwise it pops the sign-in
     * screen from the root stack before the kept link is opened.
     */
    private fun onSignedIn() {
        activity?.run {
            getRootNavController()?.popBackStack()
            openDelayedDeepLink()
        }
    }
}
