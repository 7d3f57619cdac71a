package com.jaldatro.safetyai_android.feature.settings;

import android.os.Build;

import he.s_2;

import w0.p_2;

import fn.o_2;

/**
 * When classId is 0, it draws the version, package, build and server rows. Any other value draws
 * the device, Android and free-storage rows.
 */
public final class AppInfoContent implements o_2 {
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
                p_2 composer = (p_2) obj;
                int changed = (Integer) obj2;
                // Example: changed = 6 passes 0 and false, and changed = 7 passes 1 and true. When
                // the call returns false, V runs instead and no rows are emitted.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    DeviceInfo deviceInfo = this.info;
                    // Throws NullPointerException when info is null, before any row is emitted.
                    deviceInfo.getClass();
                    SettingsScreenKt.InfoRow("버전", "1.9.2  (빌드 29)", true, composer, 390, 0);
                    SettingsScreenKt.InfoRow("패키지", "com.example.safetyai_android", false, composer, 6, 4);
                    SettingsScreenKt.InfoRow("브랜드·빌드", "safetySafeai · release", false, composer, 6, 4);
                    SettingsScreenKt.InfoRow("서버", deviceInfo.server, false, composer, 6, 4);
                } else {
                    composer.V();
                }
                return s_2.a;
            default:
                p_2 composer2 = (p_2) obj;
                int changed2 = (Integer) obj2;
                if (composer2.S(changed2 & 1, (changed2 & 3) != 2)) {
                    DeviceInfo deviceInfo2 = this.info;
                    deviceInfo2.getClass();
                    SettingsScreenKt.InfoRow("기기", ag.b_2.z(Build.MANUFACTURER, " ", Build.MODEL), false, composer2, 6, 4);
                    // The release name comes from Build, but the SDK number comes from info.
                    SettingsScreenKt.InfoRow("안드로이드", Build.VERSION.RELEASE + "  (SDK " + deviceInfo2.sdkInt + ")", false, composer2, 6, 4);
                    long j = deviceInfo2.freeStorageMb;
                    // A negative value means unknown: -1 shows the fallback text, while 0 shows "0
                    // MB".
                    SettingsScreenKt.InfoRow("남은 저장공간", j >= 0 ? j + " MB" : "알 수 없음", false, composer2, 6, 4);
                } else {
                    composer2.V();
                }
                return s_2.a;
        }
    }
}
