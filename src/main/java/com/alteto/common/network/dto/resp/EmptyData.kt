package com.alteto.common.network.dto.resp

/**
 * 空 data
 */
data class EmptyData(
    val placeholder: Boolean = false
)
