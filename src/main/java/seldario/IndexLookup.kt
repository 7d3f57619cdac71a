package seldario

/** What the lab draft outbox worker does with one queued operation after trying to send it. */
enum class IndexLookup {
    /** Sent: the row is deleted. */
    DONE,

    /** Can never be sent: the row stays, marked FAILED with its reason. */
    GIVE_UP,

    /** Not now (offline, server error, record not created yet): the run stops and is retried. */
    RETRY_LATER,
}
