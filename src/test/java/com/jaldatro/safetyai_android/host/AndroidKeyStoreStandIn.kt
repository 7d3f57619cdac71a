/*
 * Registers a KeyStore named AndroidKeyStore and an AES key generator whose keys live in one
 * in-memory map held by the companion. A generator initialised with a parameter spec stores its
 * new key under the spec's alias, and the store then finds that key by alias. Nothing is
 * persisted: load and store do nothing, so keys last only as long as the map.
 */
package com.jaldatro.safetyai_android.host

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/** Stand-in for the device's "AndroidKeyStore" (a part of the phone, not of the app): AES keys kept in memory. */
class AndroidKeyStoreStandIn : Provider("AndroidKeyStore", 1.0, "in-memory stand-in for the device key store") {
    /**
     * JCA looks these service names up and instantiates the classes by name.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    /**
     * Holds key entries only; certificate queries return null or false.
     */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        override fun engineGetCreationDate(alias: String?) = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        /**
         * Raw key bytes and certificate entries are rejected.
         */
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Enumerates a snapshot of the aliases taken when called.
         */
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        /**
         * 256 unless set by a key size or by a spec whose key size is positive.
         */
        private var size = 256
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
        /**
         * Without this init there is no alias, so the generated key is returned but never stored.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // KeyGenParameterSpec comes from the sandbox's class loader: read it by reflection
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            (params.javaClass.getMethod("getKeySize").invoke(params) as Int).let { if (it > 0) size = it }
        }
        /**
         * A real SunJCE AES key of the chosen size; an existing alias is overwritten.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES", "SunJCE").apply { init(size) }.generateKey().also { key -> alias?.let { keys[it] = key } }
    }

    companion object {
        /**
         * Static, so keys are shared by every Store and generator instance and persist across
         * tests in the same class loader.
         */
        val keys = ConcurrentHashMap<String, Key>()
    }
}
