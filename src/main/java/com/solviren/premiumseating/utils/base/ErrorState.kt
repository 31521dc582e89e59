/*
 * Pairs an error message with a trace-id message that callers may omit.
 */
package com.solviren.premiumseating.utils.base

data class ErrorState(val message: String, val traceIdMessage: String = "")
