/* Stand-in for the ticketing vendor's SDK (com.dranotix), outside code: only the members this project calls. */
package com.dranotix.foundation.entity

import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import java.io.Serializable

class TMAuthenticationParams(
    val apiKey: String,
    val clientName: String,
    val region: TMXDeploymentRegion,
    val environment: TMXDeploymentEnvironment,
    val enableNemIntegration: Boolean = false,
    val enableDoubleCheckout: Boolean = false
) : Serializable
