/*
 * Redirects every request that passes through this interceptor to the configured host and port,
 * keeping its scheme, path and query.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class ServerConfigInterceptor(val serverConfig: ServerConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newUrl = originalRequest.url.newBuilder()
            .host(serverConfig.getHost())
            .port(serverConfig.prefs.getInt("port", 443))
            .build()
        val newRequest = originalRequest.newBuilder()
            .url(newUrl)
            .build()
        return chain.proceed(newRequest)
    }
}
