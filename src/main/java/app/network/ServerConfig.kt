/*
 * Reads the server host and port from private preferences, falling back to a built-in default host
 * and to port 443.
 */
package app.network

import android.content.Context
import android.content.SharedPreferences

class ServerConfig(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("server_config", Context.MODE_PRIVATE)

    fun getHost(): String {
        return prefs.getString("host", "app.server.example") ?: "app.server.example"
    }

    fun getEndpoint(): String {
        // Port 443 gives just the host, while 8443 gives host:8443.
        return if (prefs.getInt("port", 443) != 443) {
             "${getHost()}:${prefs.getInt("port", 443)}"
        } else {
            getHost()
        }
    }

}
