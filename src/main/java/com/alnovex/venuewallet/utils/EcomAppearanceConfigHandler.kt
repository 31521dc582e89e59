/*
 * Resolves header, title, button and font styling strings for the wallet screens from two sources.
 * One is the app-level appearance config kept by EmkitInitMaster. The other is the appearance
 * entry in VenueWalletManager's config response whose name matches
 * EcommerceWalletMainFragment.appearanceId. Both are read once, when the handler is constructed,
 * and cached in fields, so later changes to either source are not seen by an existing instance.
 * Getters for header color, header image, title color, back button and sub-item color try the app
 * config first, but only when the settings flag allows custom colors. They then fall back to the
 * wallet appearance. Every getter treats empty strings like null and returns null when nothing
 * usable is found.
 */
package com.alnovex.venuewallet.utils

import android.content.Context
import com.alnovex.initv2.EmkitInitMaster
import com.alnovex.initv2.model.EmkitAppearanceConfig
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment
import com.alnovex.venuewallet.model.EcommerceConfigAppearance

class EcomAppearanceConfigHandler(private val context: Context) {

    /**
     * Initialized before walletAppearance, in declaration order. Both use the context constructor
     * property, which is already set at this point.
     */
    private val eMWalletAppearenceConfig: EmkitAppearanceConfig? = getAppearanceConfig()
    private val walletAppearance: EcommerceConfigAppearance? = getConfigResponse()

    fun getAppearanceConfig(): EmkitAppearanceConfig? {
        // The !! throws a NullPointerException if EmkitInitMaster gives no instance, and that
        // would also fail construction through the field above.
        return EmkitInitMaster.getInstance(context)!!.getAppearanceConfig()
    }
    fun setAppearanceConfig(eMWalletAppearenceConfig: EmkitAppearanceConfig?){
        // Only the stored config is written. This handler's cached eMWalletAppearenceConfig keeps
        // its old value, so a new handler is needed to read the saved one.
        EmkitInitMaster.getInstance(context)!!.saveEMWalletAppearenceConfig(eMWalletAppearenceConfig)
    }

    // Finds the configured appearance whose name matches the selected appearance id, or "Default"
    private fun getConfigResponse(): EcommerceConfigAppearance? {
        val instance = VenueWalletManager.getInstance(context)
        val configrResponse = instance?.configrResponse
        if (configrResponse != null && configrResponse.configDict != null && configrResponse.configDict!!.appearance != null && configrResponse.configDict!!.appearance!!.size > 0) {
            val appearanceList = configrResponse.configDict!!.appearance

            var appearanceId = EcommerceWalletMainFragment.appearanceId
            // A null or empty selected id falls back to the entry named "Default".
            if (appearanceId.isNullOrEmpty()) {
                appearanceId = "Default"
            }
            // The list is scanned in order and the first case-insensitive name match wins. For
            // example, id "default" matches an entry named "DEFAULT". Null entries and entries
            // without names are skipped.
            for (i in appearanceList!!.indices) {
                if (appearanceList[i]!= null && appearanceList[i]!!.name != null) {
                    if (appearanceList[i]!!.name!!.equals(appearanceId, ignoreCase = true)) {
                        return appearanceList[i]
                    }
                }
            }
        }
        // Reached when there is no config response, the appearance list is null or empty, or no
        // name matches.
        return null
    }

    /**
     * Returns false when the response, configDict or settings is missing, which turns off every
     * app-config branch below.
     */
    private fun useAppCustomColors(): Boolean {
        val instance = VenueWalletManager.getInstance(context)
        val configrResponse = instance?.configrResponse
        if (configrResponse != null && configrResponse.configDict != null && configrResponse.configDict!!.settings != null) {
            val settings = configrResponse.configDict!!.settings
            return settings!!.isUseAppCustomColors
        }
        return false
    }


    fun getHeaderColor(): String? {
        // Example: with custom colors enabled and primaryColor "#112233", that value wins. If
        // primaryColor is "", the wallet appearance's headerBgColor is used instead.
        return if (isAppearanceConfig() && eMWalletAppearenceConfig!!.primaryColor != null && eMWalletAppearenceConfig.primaryColor!!.isNotEmpty()) {
            eMWalletAppearenceConfig.primaryColor
        } else {
            if (walletAppearance != null && walletAppearance.headerBgColor != null && walletAppearance.headerBgColor!!.isNotEmpty()) {
                walletAppearance.headerBgColor
            } else {
                null
            }
        }
    }

    fun getPrimaryColor(): String? {
        return if (walletAppearance != null && walletAppearance.primaryColor != null && walletAppearance.primaryColor!!.isNotEmpty()) {
            walletAppearance.primaryColor
        } else {
            null
        }
    }

    fun getHeaderBGImage(): String? {
        return if (isAppearanceConfig() && eMWalletAppearenceConfig!!.navBarImage != null && eMWalletAppearenceConfig.navBarImage!!.isNotEmpty()) {
            eMWalletAppearenceConfig.navBarImage
        } else {
            if (walletAppearance != null && walletAppearance.headerBgImage != null && walletAppearance.headerBgImage!!.isNotEmpty()) {
                walletAppearance.headerBgImage
            } else {
                null
            }
        }
    }

    fun getTitleTextColor(): String? {
        return if (isAppearanceConfig() && eMWalletAppearenceConfig!!.primaryTextColor != null && eMWalletAppearenceConfig.primaryTextColor!!.isNotEmpty()) {
            eMWalletAppearenceConfig.primaryTextColor
        } else {
            if (walletAppearance != null && walletAppearance.titleColor != null && walletAppearance.titleColor!!.isNotEmpty()) {
                walletAppearance.titleColor
            } else {
                null
            }
        }
    }

    fun getBackButtonImage(): String? {
        // There is no wallet-appearance fallback here, so this is null unless custom colors are on
        // and the app config sets a non-empty image.
        return if (isAppearanceConfig() && eMWalletAppearenceConfig!!.backButtonImage != null && eMWalletAppearenceConfig.backButtonImage!!.isNotEmpty()) {
            eMWalletAppearenceConfig.backButtonImage
        } else {
            null
        }
    }

    fun getBackButtonColor(): String? {
        // Four candidates are tried in order: app backButtonColor, app primaryTextColor, wallet
        // barItemFontColor, wallet titleColor. For example, with custom colors off, an empty
        // barItemFontColor and titleColor "#FFFFFF", the result is "#FFFFFF".
        return if (isAppearanceConfig() && eMWalletAppearenceConfig!!.backButtonColor != null && eMWalletAppearenceConfig.backButtonColor!!.isNotEmpty()) {
            eMWalletAppearenceConfig.backButtonColor
        } else {
            if (isAppearanceConfig() && eMWalletAppearenceConfig!!.primaryTextColor != null && eMWalletAppearenceConfig.primaryTextColor!!.isNotEmpty()) {
                eMWalletAppearenceConfig.primaryTextColor
            } else {
                // Both calls read the same cached field, so the null check and the returned value
                // agree.
                if (getBarItemFontColor() != null) {
                    getBarItemFontColor()
                } else {
                    if (walletAppearance != null && walletAppearance.titleColor != null && walletAppearance.titleColor!!.isNotEmpty()) {
                        walletAppearance.titleColor
                    } else {
                        null
                    }
                }
            }
        }
    }

    fun getTitleFont(): String? {
         return if (walletAppearance != null && walletAppearance.titleFont != null && walletAppearance.titleFont!!.isNotEmpty()) {
             walletAppearance.titleFont
        } else {
            null
        }
    }

    fun getTitleFontSize(): String? {
        return if (walletAppearance != null && walletAppearance.titleFontSize != null && walletAppearance.titleFontSize!!.isNotEmpty()) {
            walletAppearance.titleFontSize
        } else {
            null
        }
    }

    fun getBarItemFontColor(): String? {
         return if (walletAppearance != null && walletAppearance.barItemFontColor != null && walletAppearance.barItemFontColor!!.isNotEmpty()) {
             walletAppearance.barItemFontColor
        } else {
            null
        }
    }

    fun getBarItemFontSize(): String? {
        return if (walletAppearance != null && walletAppearance.barItemFontSize != null && walletAppearance.barItemFontSize!!.isNotEmpty()) {
            walletAppearance.barItemFontSize
        } else {
            null
        }
    }

    fun getBarItemFont(): String? {
        return if (walletAppearance != null && walletAppearance.barItemFont != null && walletAppearance.barItemFont!!.isNotEmpty()) {
            walletAppearance.barItemFont
        } else {
            null
        }
    }

    fun getBarSubItemFontColor(): String? {
        // The app config's secondaryTextColor, when allowed, comes before the wallet's
        // barSubItemFontColor.
        return if (isAppearanceConfig() && eMWalletAppearenceConfig!!.secondaryTextColor != null && eMWalletAppearenceConfig.secondaryTextColor!!.isNotEmpty()) {
            eMWalletAppearenceConfig.secondaryTextColor
        } else {
            if (walletAppearance != null && walletAppearance.barSubItemFontColor != null && walletAppearance.barSubItemFontColor!!.isNotEmpty()) {
                walletAppearance.barSubItemFontColor
            } else {
                null
            }
        }
    }

    fun getBarSubItemFontSize(): String? {
        return if (walletAppearance != null && walletAppearance.barSubItemFontSize != null && walletAppearance.barSubItemFontSize!!.isNotEmpty()) {
            walletAppearance.barSubItemFontSize
        } else {
            null
        }
    }

    fun getBarSubItemFont(): String? {
        return if (walletAppearance != null && walletAppearance.barSubItemFont != null && walletAppearance.barSubItemFont!!.isNotEmpty()) {
            walletAppearance.barSubItemFont
        } else {
            null
        }
    }

    /**
     * Gates every app-config branch. It needs both the settings flag and a non-null cached config,
     * and this is what makes the !! on eMWalletAppearenceConfig in the getters hold.
     */
    private fun isAppearanceConfig(): Boolean {
        return useAppCustomColors() && eMWalletAppearenceConfig != null
    }
}
