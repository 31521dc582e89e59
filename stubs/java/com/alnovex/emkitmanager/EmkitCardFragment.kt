/* Stand-in for the Emkit SDK's card screen (com.alnovex.emkitmanager), outside code: shows a card that a push
 * notification or an inbox message links to, from the replacement server. */
package com.alnovex.emkitmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnovex.initv2.core.SdkHttp
import com.google.gson.JsonObject

class EmkitCardFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setPadding(48, 48, 48, 48); textSize = 18f }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cardId = requireArguments().getString(CARD_ID)
        SdkHttp.call("GET", "${EmkitMaster.EMKIT}/cards/$cardId") { code, body ->
            val card = if (code == 200) SdkHttp.gson.fromJson(body, JsonObject::class.java) else null
            (view as TextView).text = card?.let { "${it["title"].asString}\n\n${it["body"].asString}" } ?: body
        }
    }

    companion object {
        const val CARD_ID = "card_id"

        fun newInstance(cardId: String?, actionId: String?) = EmkitCardFragment().apply {
            arguments = Bundle().apply {
                putString(CARD_ID, cardId)
                putString("action_id", actionId)
            }
        }
    }
}
