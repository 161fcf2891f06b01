/*
 * Holds fixed app-wide values: the protocol page base address and app code.
 */
package com.alteto.common

object AppConstants {
    const val PROTOCOL_BASE_URL = "http://api.sample-app.example/app/protocol/"
    const val APP_CODE = "jbbf"
}
