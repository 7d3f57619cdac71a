package app.update

import android.content.Context
import android.content.SharedPreferences

/** 업데이트 안내 관련 값을 담는 저장소. */
class AppUpdateStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("app_update", Context.MODE_PRIVATE)
}
