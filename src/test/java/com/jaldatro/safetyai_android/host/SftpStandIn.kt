package com.jaldatro.safetyai_android.host

import android.content.Context
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.password.PasswordAuthenticator
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import java.io.File
import java.util.UUID

/**
 * The SFTP server that the app's log upload reaches (Apache MINA SSHD on a free loopback port, started once a JVM, with a
 * user and password of its own): its `/` is `target/sftp`, so the app's `/home/admin/safeai/log/jacket/<device>/` is
 * `target/sftp/home/admin/safeai/log/jacket/<device>/`.
 */
object SftpStandIn {
    val root: File = File("target/sftp").absoluteFile
    private const val USER = "admin"
    private val password = UUID.randomUUID().toString()

    private val server: SshServer by lazy {
        root.mkdirs()
        SshServer.setUpDefaultServer().apply {
            host = "127.0.0.1"
            port = 0
            keyPairProvider = SimpleGeneratorHostKeyProvider(root.resolveSibling("sftp-host.key").toPath())
            passwordAuthenticator = PasswordAuthenticator { user, pass, _ -> user == USER && pass == password }
            subsystemFactories = listOf(SftpSubsystemFactory())
            fileSystemFactory = VirtualFileSystemFactory(root.toPath())
            start()
        }
    }

    /** The settings that name the log upload's SFTP server (`server_config` `sftp_host`, `sftp_port`, `sftp_user`, `sftp_password`) point at the stand-in. */
    fun use(context: Context) {
        context.getSharedPreferences("server_config", Context.MODE_PRIVATE).edit().putString("sftp_host", server.host)
            .putInt("sftp_port", server.port).putString("sftp_user", USER).putString("sftp_password", password).commit()
    }
}
