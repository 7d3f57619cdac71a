/*
 * Same construction as SemaphoreSegmentCreator through its own singleton: a new SemaphoreSegment
 * with index, predecessor and 0.
 */
package coroutines.semaphore

class SemaphoreSegmentCreatorAlt private constructor() : Function2<Long, SemaphoreSegment?, SemaphoreSegment?> {
    override fun invoke(i: Long, prev: SemaphoreSegment?) =
        SemaphoreSegment(i, prev, 0)

    companion object {
        @JvmField
        val instance = SemaphoreSegmentCreatorAlt()
    }
}
