/*
 * Has no properties, so Gson maps any JSON object to an empty instance.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommerceConfigBinNumbers : Serializable
