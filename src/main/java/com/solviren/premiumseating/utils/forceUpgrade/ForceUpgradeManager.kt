/*
 * Fetches the upgrade config on the IO dispatcher and then works on the main thread. There it
 * shows a non-cancelable upgrade dialog, or calls continueWithoutUpdate when no new version is
 * reported or the fetch fails. upgradeDialog holds at most one dialog at a time: clear dismisses
 * it, and each processUpgradeData call clears the previous one before building another. The update
 * button runs the optional logout and then upgradeApp inside the scope passed to the constructor.
 */
package com.solviren.premiumseating.utils.forceUpgrade

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.solviren.premiumseating.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForceUpgradeManager(context: Context, private val coroutineScope: CoroutineScope) {

    private val url = "https://assets.example/json/upgrade.json"
    private val getForceUpgradeConfigUseCase = GetForceUpgradeConfigUseCase(context, url)
    private var upgradeDialog: AlertDialog? = null

    fun clear() {
        upgradeDialog?.let {
            it.dismiss()
            upgradeDialog = null
        }
    }

    suspend fun processUpgradeData(context: Context, continueWithoutUpdate: () -> Unit, upgradeApp: (storeUrl: String) -> Unit, logout: suspend () -> Unit) {
        withContext(Dispatchers.Main) {
            // The blocking network call runs on IO. A failed Result becomes null here, which falls
            // through to continueWithoutUpdate.
            val upgradeDataModel = async(context = Dispatchers.IO) {
                getForceUpgradeConfigUseCase()
            }.await().getOrNull()

            clear()

            if (upgradeDataModel != null && upgradeDataModel.newVersionAvailable) {
                val alertDialogBuilder = AlertDialog.Builder(context)
                    .setTitle(R.string.app_upgrade)
                    .setMessage(upgradeDataModel.upgradeMessage)
                    .setCancelable(false)

                // Skipping is only offered when the upgrade is optional.
                if (!upgradeDataModel.forceUpgrade) {
                    alertDialogBuilder.setNegativeButton(R.string.skip) { _, _ ->
                        continueWithoutUpdate()
                    }
                }

                alertDialogBuilder.setPositiveButton(R.string.update_now) { _, _ ->
                    coroutineScope.launch {
                        // logout is suspended on and completes before the store URL is handed to
                        // upgradeApp.
                        if (upgradeDataModel.forceLogout) {
                            logout()
                        }
                        upgradeApp(upgradeDataModel.storeUrl)
                    }
                }
                // The dismiss listener resets the field, so a later clear does not act on a dialog
                // that has already closed.
                upgradeDialog = alertDialogBuilder.setOnDismissListener {
                    upgradeDialog = null
                }.show()
            } else {
                continueWithoutUpdate()
            }
        }
    }
}
