/*
 * Shows an about screen with the SDK user ID from an EmkitMaster obtained in onCreate and the
 * app's version name, and offers a back button. onCreate must fetch the EmkitMaster before
 * onViewCreated calls setupView, which reads it; if it is still null, the ID shows blank.
 * Long-pressing the ID copies it to the clipboard. Window insets push the back button below the
 * status bar and the bottom layout above the navigation bar.
 */
package com.solviren.premiumseating.ui.about

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.lifecycle.ViewModelProvider
import com.solviren.premiumseating.R
import com.solviren.premiumseating.databinding.FragmentAboutBinding
import com.solviren.premiumseating.extensions.goBack
import com.solviren.premiumseating.utils.base.BaseFragment
import com.alnovex.emkitmanager.EmkitMaster

class AboutFragment : BaseFragment<FragmentAboutBinding, AboutViewModel>(R.layout.fragment_about) {

    private var emkitMaster: EmkitMaster? = null

    override fun createViewModel(): AboutViewModel = ViewModelProvider(this)[AboutViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the application context; if activity is null here, the field stays null and
        // the ID label ends up empty.
        activity?.let { emkitMaster = EmkitMaster.getInstance(it.applicationContext) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupListeners()
    }

    override fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { rootView, insets ->

            binding.backButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The top margin is the status bar inset plus 16dp converted to pixels, truncated
                // by toInt; for example, a 24px inset at density 2.0 gives 24 + 32 = 56px.
                updateMargins(
                    top = (insets.getInsets(WindowInsetsCompat.Type.statusBars()).top +
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                16f,
                                binding.root.context.resources.displayMetrics
                            )).toInt()
                )
            }

            // The bottom layout gets only the navigation bar inset as its margin, with no extra
            // spacing added.
            binding.emkitAboutBottomLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                updateMargins(
                    bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                )
            }

            insets
        }
    }

    private fun setupListeners() {
        binding.emkitAboutId.setOnLongClickListener {
            context?.let { ctx ->
                val clipboard = ContextCompat.getSystemService(ctx, ClipboardManager::class.java)
                val clip = ClipData.newPlainText("", binding.emkitAboutId.text ?: "")

                // With no clipboard service, nothing is copied and no toast appears, yet the long
                // press is still reported as handled.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(ctx, getString(R.string.copied_text_info), Toast.LENGTH_LONG).show()
                }
            }

            true
        }

        binding.backButton.setOnClickListener {
            goBack()
        }
    }

    private fun setupView() {
        binding.emkitAboutId.text = emkitMaster?.sdkUserId.orEmpty()
        binding.emkitAboutVersion.text = getString(R.string.framework_version)
        binding.emkitAboutVersion.text =
            getString(
                R.string.app_version,
                activity?.packageManager?.getPackageInfo(activity?.packageName ?: "", 0)?.versionName.orEmpty()
            )
    }
}
