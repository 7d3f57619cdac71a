/*
 * Compose content lambda that emits settings info rows through SettingsScreenKt.InfoRow, and
 * classId chooses which rows. Case 0 emits version, package, brand-build and server rows, with the
 * server value read from info. Any other classId emits rows for manufacturer and model, Android
 * release with SDK level, and free storage. Each body runs only when Compose does not skip it;
 * otherwise it calls skipToGroupEnd.
 */
package com.jaldatro.safetyai_android.feature.settings;

import android.os.Build;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class AppInfoContent implements Function2<Object, Object, Object> {
    public final DeviceInfo info;

    // Selects which of the merged bodies invoke runs.
    public final int classId;

    public AppInfoContent(DeviceInfo deviceInfo, int i) {
        this.classId = i;
        this.info = deviceInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (classId) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Skips only when the low two bits of changed equal 2 and the composer is
                // skipping. For example, changed 2 while skipping skips the rows, while changed 3
                // always runs them.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    DeviceInfo deviceInfo = this.info;
                    // Throws NullPointerException before any row is emitted if info is null.
                    deviceInfo.getClass();
                    SettingsScreenKt.InfoRow("버전", "1.9.2  (빌드 29)", true, composer, 390, 0);
                    SettingsScreenKt.InfoRow("패키지", "com.example.safetyai_android", false, composer, 6, 4);
                    SettingsScreenKt.InfoRow("브랜드·빌드", "safetySafeai · release", false, composer, 6, 4);
                    SettingsScreenKt.InfoRow("서버", deviceInfo.getServer(), false, composer, 6, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
                    DeviceInfo deviceInfo2 = this.info;
                    deviceInfo2.getClass();
                    SettingsScreenKt.InfoRow("기기", Build.MANUFACTURER + " " + Build.MODEL, false, composer2, 6, 4);
                    SettingsScreenKt.InfoRow("안드로이드", Build.VERSION.RELEASE + "  (SDK " + deviceInfo2.getSdkInt() + ")", false, composer2, 6, 4);
                    long j = deviceInfo2.getFreeStorageMb();
                    // Negative free storage falls back to the fixed fallback text. For example,
                    // 512 renders as "512 MB" and -1 shows the fallback.
                    SettingsScreenKt.InfoRow("남은 저장공간", j >= 0 ? j + " MB" : "알 수 없음", false, composer2, 6, 4);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
