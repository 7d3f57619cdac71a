/*
 * Converts a source into the form chosen by kind: Uri to File, HttpUrl to its string, resource id
 * or name-based resource Uri to an id-based android.resource Uri, ByteArray to ByteBuffer,
 * otherwise String to Uri. Each branch casts source to its expected type, so a mismatched source
 * throws ClassCastException.
 */
package app.mapping

import android.content.res.Resources
import android.net.Uri
import coil.request.Options as m
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

class UriMapper(val kind: Int) {
    fun map(source: Any, context: m): Any? {
        return when (kind) {
            1 -> normalizeUri(source as Uri)
            2 -> (source as HttpUrl).toString()
            3 -> {
                val resId = (source as Number).toInt()
                toAndroidResourceUri(resId, context)
            }
            4 -> resolveResourceNameUri(source as Uri, context)
            // Wraps the array without copying, so later writes to it show through the buffer.
            0 -> ByteBuffer.wrap(source as ByteArray)
            else -> Uri.parse(source as String)
        }
    }

    private fun normalizeUri(uri: Uri): File? {
        return when {
            uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset" -> null
            uri.scheme == null || uri.scheme == "file" -> {
                val path = uri.path.orEmpty()
                when {
                    !('/' in path) -> null
                    uri.pathSegments.isEmpty() -> null
                    uri.scheme == "file" -> uri.path?.let(::File)
                    else -> File(uri.toString())
                }
            }
            else -> null
        }
    }

    private fun toAndroidResourceUri(resId: Int, context: m): Uri? {
        val appContext = context.context
        try {
            if (appContext.resources.getResourceEntryName(resId) == null) return null
        } catch (e: Resources.NotFoundException) {
            return null
        }
        return Uri.parse("android.resource://${appContext.packageName}/$resId")
    }

    // android.resource://<패키지>/<타입>/<이름> 형식을 리소스 ID 기반 URI 로 변환
    private fun resolveResourceNameUri(uri: Uri, context: m): Uri? {
        if (uri.scheme == "android.resource") {
            val authority = uri.authority
            if (authority != null && !authority.isBlank() && uri.pathSegments.size == 2) {
                val packageName = uri.authority ?: ""
                val resources = context.context.packageManager.getResourcesForApplication(packageName)
                val pathSegments = uri.pathSegments
                val type = pathSegments[0]
                val identifier = resources.getIdentifier(pathSegments[1], type, packageName)
                check(identifier != 0) { "Invalid android.resource URI: $uri" }
                return Uri.parse("android.resource://$packageName/$identifier")
            }
        }
        return null
    }
}
