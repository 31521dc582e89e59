/*
 * Declares an empty Serializable class with no properties or methods of its own.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

class OrderCustomMetaDataList : Serializable
