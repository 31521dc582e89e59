/*
 * Pairs a nullable message object with a mutable selection flag.
 */
package com.solviren.premiumseating.models

import com.alnovex.initv2.model.EmkitMessageObject

data class MessageModel(
    var emkitMessageObject: EmkitMessageObject?,
    var isSelected: Boolean
)
