package speech

/**
 * KeywordSpotter's verdict on one utterance: the transcript, the closest keyword (null when nothing
 * was heard), its similarity 0..1, and whether it is close enough to count.
 */
class MatchResult(val raw: String, val best: String?, val score: Double, val accepted: Boolean)
