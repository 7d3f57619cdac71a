package speech

/** What SpeechDetector.onEnergy reports: SpeechStart or SpeechEnd (null when nothing changed). */
interface SpeechSignal
