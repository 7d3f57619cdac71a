/*
 * Shared stateless factory: each call builds a new SemaphoreSegment from the index and previous
 * segment, passing 0.
 */
package coroutines.semaphore

class SemaphoreSegmentCreator private constructor() : Function2<Long, SemaphoreSegment?, SemaphoreSegment?> {
    override fun invoke(i: Long, prev: SemaphoreSegment?) =
        SemaphoreSegment(i, prev, 0)

    companion object {
        @JvmField
        val instance = SemaphoreSegmentCreator()
    }
}
