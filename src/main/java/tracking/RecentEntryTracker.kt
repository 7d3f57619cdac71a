package tracking

/**
 * Tracks entries by the time (epoch ms) they were last seen; StaleUtteranceFilter(now, tracker)
 * tells which of its entries are older than five minutes.
 */
class RecentEntryTracker
