package com.alnovex.venuewallet;

import androidx.databinding.MergedDataBinderMapper;

/**
 * This module's data-binding mapper: the module has no data-binding layouts, so it maps none.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
