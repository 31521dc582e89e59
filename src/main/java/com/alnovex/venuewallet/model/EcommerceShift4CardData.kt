package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommerceShift4CardData : Serializable {
}
