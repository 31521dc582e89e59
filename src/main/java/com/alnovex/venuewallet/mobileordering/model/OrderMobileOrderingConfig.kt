/*
 * Wrapper whose single nullable field carries the tenant account configuration.
 */
package com.alnovex.venuewallet.mobileordering.model

class OrderMobileOrderingConfig {

    var tenantAccountConfig: OrderTenantAccountConfig? = null

}
