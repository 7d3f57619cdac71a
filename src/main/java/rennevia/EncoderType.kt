package rennevia

enum class EncoderType { HARDWARE, SOFTWARE }
