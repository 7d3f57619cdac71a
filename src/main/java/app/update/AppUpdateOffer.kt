package app.update

/**
 * 업데이트 안내 1건. REST 확인과 MQTT 안내가 이 한 형태로 모인다.
 */
data class AppUpdateOffer(
    val offerId: String?,
    val version: String,
    /** 서버가 준 버전 코드. null이면 버전 이름으로 비교한다. */
    val versionCode: Long?,
    val packageName: String?,
    val downloadUrl: String,
    val checksumSha256: String?,
    val signingFingerprint: String?,
    val fileSize: Long?,
    val mandatory: Boolean,
    val notes: String?,
    val offeredAt: String?,
    val source: OfferSource,
) {
    /** 안내를 구별하는 키: 패키지@versionCode#offerId */
    fun key(): String = "${packageName ?: "com.jaldatro.safetyai_android"}@${versionCode ?: -1L}#${offerId ?: ""}"
}
