package com.jaldatro.safetyai_android.host

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.security.Security

/**
 * The phone's part that Robolectric leaves out: the manifest's content providers are installed before
 * Application.onCreate (WorkManager starts from one), and the device key store that encrypted preferences use
 * exists (see [AndroidKeyStoreStandIn]). Apache MINA SSHD (the SFTP server, [SftpStandIn]) is loaded once, outside the sandbox:
 * its FileSystemProvider is found by every FileSystems.newFileSystem, Robolectric's font copy among them.
 */
class HostRunner(klass: Class<*>) : RobolectricTestRunner(klass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.sshd").build()

    companion object {
        init {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreStandIn())
        }
    }
}
