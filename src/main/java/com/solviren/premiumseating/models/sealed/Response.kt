/*
 * Covariant sealed result type, extended by SuccessResponse and ErrorResponse.
 */
package com.solviren.premiumseating.models.sealed

sealed class Response<out T>
