package rennevia

/** Who started the push; value goes into the MQTT status payload as "source". */
enum class StartSource(val value: String) { MANUAL("manual"), MQTT("mqtt") }
