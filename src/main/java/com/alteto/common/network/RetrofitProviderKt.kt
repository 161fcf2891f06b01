package com.alteto.common.network

/**
 * API 服务器地址
 */
const val API_BASE_URL = "https://api.service.example/"
