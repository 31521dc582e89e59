/*
 * Success branch of Response, whose payload may be null.
 */
package com.solviren.premiumseating.models.sealed

data class SuccessResponse<out T>(val responseData: T?) : Response<T>()
