/* Stand-in for the vendor utility library's EndPoints (com.venuetize.utils), outside code: the domain of each
 * platform service, all served here by the replacement server (stubs/server; hosts in stubs/hosts). */
package com.venuetize.utils.network.endpoints

enum class VzModuleType { COMMERCE, PROXY, TIM, TM_PURCHASE, CARDS, PWA, VENUE }

object EndPoints {
    @JvmStatic
    fun getDomainFor(type: VzModuleType): String = when (type) {
        VzModuleType.COMMERCE -> "https://commerce-api.example"
        VzModuleType.PROXY -> "https://proxy.example"
        VzModuleType.TIM -> "https://events.example"
        VzModuleType.TM_PURCHASE -> "https://ticket-purchase.example"
        VzModuleType.CARDS -> "https://cards.example"
        // the ordering (PWA) paths are on the commerce domain, as the wallet's PWA paths are
        VzModuleType.PWA -> "https://commerce-api.example"
        VzModuleType.VENUE -> "https://fwk.example"
    }
}
