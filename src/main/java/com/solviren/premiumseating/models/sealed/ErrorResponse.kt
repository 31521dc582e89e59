/*
 * Failure branch of Response, carrying a message and a trace identifier.
 */
package com.solviren.premiumseating.models.sealed

data class ErrorResponse<T>(val message: String, val traceId: String) : Response<T>()
