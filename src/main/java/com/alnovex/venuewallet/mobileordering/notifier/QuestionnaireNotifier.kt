/*
 * Callback pair for a questionnaire request. Success passes the raw response string with a
 * trace-id message.
 */
package com.alnovex.venuewallet.mobileordering.notifier

interface QuestionnaireNotifier {
    fun onQuestionnaireSuccess(response: String?, traceIdMessage: String?)
    fun onQuestionnaireFailure(traceIdMessage: String?)
}
