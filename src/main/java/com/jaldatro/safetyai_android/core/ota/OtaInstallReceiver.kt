/*
 * Handles the status broadcast that PackageInstaller sends after an OTA install session, and
 * ignores every other action. It fetches the singleton OtaManager through a Hilt entry point and
 * reads the status, legacy status and message extras. It then either launches the system
 * confirmation screen or forwards the result to OtaManager. When confirmation cannot be shown, it
 * reports STATUS_FAILURE itself, so OtaManager still receives a final result on that path.
 */
package com.jaldatro.safetyai_android.core.ota

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import android.os.Parcelable
import android.util.Log
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ota.OtaManager
import dagger.hilt.android.EntryPointAccessors

/**
 * PackageInstaller 설치 결과를 받는 receiver.
 *
 * STATUS_PENDING_USER_ACTION 이면 설치 확인 화면을 띄우고,
 * 그 외 결과는 OtaManager 에 그대로 전달한다.
 */
class OtaInstallReceiver : BroadcastReceiver() {
    /**
     * Lets this receiver, which has no injected fields, pull OtaManager from the
     * SingletonComponent at the moment a broadcast arrives.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface OtaManagerEntryPoint {
        fun otaManager(): OtaManager
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The action is checked before the dependency graph is touched, so unrelated broadcasts
        // cost nothing.
        if (intent.action != "com.jaldatro.safetyai_android.OTA_INSTALL_RESULT") return
        val ep = EntryPointAccessors.fromApplication(
            context.applicationContext,
            OtaManagerEntryPoint::class.java,
        ) as OtaManagerEntryPoint
        val app = ep.otaManager()

        // When the status extra is absent, Int.MIN_VALUE acts as a sentinel. It matches none of
        // the PackageInstaller status constants, so it falls through to be forwarded unchanged.
        val status = intent.getIntExtra(
            PackageInstaller.EXTRA_STATUS,
            Int.MIN_VALUE,
        )
        // legacyStatus defaults to 0 when absent and is passed along on every reporting path.
        val legacyStatus = intent.getIntExtra(
            "android.content.pm.extra.LEGACY_STATUS",
            0,
        )
        val detail = intent.getStringExtra(
            PackageInstaller.EXTRA_STATUS_MESSAGE,
        )

        // 사용자 확인이 필요한 경우 설치 확인 화면을 띄운다.
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // From Android 14 on, the typed getParcelableExtra is used. Older releases fall back
            // to the deprecated untyped call with an as? cast, so an extra that is not an Intent
            // becomes null.
            val confirm: Intent? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(Intent.EXTRA_INTENT) as? Intent
                }
            if (confirm != null) {
                // A receiver's context is not an Activity, so the confirmation screen has to start
                // in a new task.
                confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Nothing is reported after a successful launch; the final status is expected in a
                // later broadcast once the user responds.
                runCatching { context.startActivity(confirm) }
                    .onFailure {
                        Log.e(TAG, "설치 확인 화면 실행 실패", it)
                        app.onInstallResult(
                            PackageInstaller.STATUS_FAILURE,
                            "설치 확인 화면 실행 실패: ${it.message}",
                            legacyStatus,
                        )
                    }
            } else {
                Log.w(TAG, "PENDING_USER_ACTION 인데 확인 인텐트 없음")
                app.onInstallResult(
                    PackageInstaller.STATUS_FAILURE,
                    "설치 확인 화면을 열 수 없음",
                    legacyStatus,
                )
            }
            // Returning here means the pending status itself never reaches OtaManager.
            return
        }

        Log.i(TAG, "OTA install result: status=$status legacy=$legacyStatus msg=$detail")
        app.onInstallResult(status, detail, legacyStatus)
    }

    companion object {
        private const val TAG = "OtaInstallReceiver"
    }
}
