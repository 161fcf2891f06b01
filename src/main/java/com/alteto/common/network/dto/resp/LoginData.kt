/*
 * Gson fills this login reply from app_sso_token and userName; either may be null.
 */
package com.alteto.common.network.dto.resp

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("app_sso_token") val appSsoToken: String?,
    @SerializedName("userName") val userName: String?
)
