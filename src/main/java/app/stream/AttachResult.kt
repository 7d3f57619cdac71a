package app.stream

/**
 * One attach outcome; streamKey falls back to baseKey unless applied.
 */
data class AttachResult(
    val streamKey: String,   // 재생에 쓸 키 (응답의 키 또는 원본 키)
    val applied: Boolean,    // 실제로 변형 경로를 받았으면 true
    val retry: Boolean,      // 이 부름은 실패했어도 다음 하트비트에 다시 시도할 가치가 있으면 true
                              // (404는 영구=false, 그 외 실패는 일시적=true).
)
