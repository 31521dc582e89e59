/* Stand-in for the Emkit SDK's data-binding mapper (com.alnovex.emkitmanager), outside code: the stand-in SDK
 * has no data-binding layouts, so it maps none. */
package com.alnovex.emkitmanager

open class DataBinderMapperImpl : androidx.databinding.MergedDataBinderMapper()
