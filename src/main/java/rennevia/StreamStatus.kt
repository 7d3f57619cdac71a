package rennevia

/**
 * Push stream state. Ordinals matter: RenneViaStateCollector switches on 0 (idle), 2 (streaming),
 * 3 (reconnecting) and 4 (error).
 */
enum class StreamStatus { IDLE, CONNECTING, STREAMING, RECONNECTING, ERROR }

/** StreamManager and the view model name the same state ConnectionState. */
typealias ConnectionState = StreamStatus
