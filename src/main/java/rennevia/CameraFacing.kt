package rennevia

enum class CameraFacing { FRONT, BACK }
