/*
 * Downloads the upgrade JSON from the given url with a blocking OkHttp call. It parses the JSON
 * with Gson into ForceUpgradeDto and maps that to ForceUpgradeDataModel. Every outcome is wrapped
 * in a Result, so callers never see an exception. Responses outside the 2xx range and any thrown
 * error, including failures during parsing or mapping, become failures.
 */
package com.solviren.premiumseating.utils.forceUpgrade

import android.content.Context
import com.solviren.premiumseating.utils.forceUpgrade.models.ForceUpgradeDto
import com.solviren.premiumseating.utils.forceUpgrade.models.ForceUpgradeDataModel
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.venuetize.utils.logs.Logger
import okhttp3.OkHttpClient
import okhttp3.Request

 class GetForceUpgradeConfigUseCase (val context: Context, private val url: String) {

    /**
     * This call blocks, so it has to run off the Android main thread, as ForceUpgradeManager does
     * through Dispatchers.IO.
     */
    operator fun invoke(): Result<ForceUpgradeDataModel> {
        val client = OkHttpClient.Builder().build()
        val request = Request.Builder()
            .url(url)
            .build()
        return try {
            val response = OkHttp3Instrumentation.newCall(client, request).execute()

            if (response.isSuccessful) {
                val jsonString = response.body?.string()
                val forceUpgradeData = Gson().fromJson(jsonString, ForceUpgradeDto::class.java)
                Logger.d("#AppConfig: $jsonString ")
                Result.success(forceUpgradeData.toForceUpgradeDataModel())
            } else {
                Result.failure(Exception("Cannot get app config"))
            }
        }catch (e : Throwable) {
            Result.failure(e)
        }
    }
}
