package com.jaldatro.safetyai_android.core.auth

import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the stored access token on every request as `Authorization: Bearer …`. A request that
 * already carries an Authorization header, or any request while no token is stored, goes out as
 * is. A 401 is left to [TokenAuthenticator], which the client installs beside this interceptor.
 */
class TokenAuthInterceptor(
    private val tokenManager: TokenManager,
    private val tokenAuthenticator: Lazy<TokenAuthenticator>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = tokenManager.getAccessToken()
        if (token.isNullOrBlank() || request.header("Authorization") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
