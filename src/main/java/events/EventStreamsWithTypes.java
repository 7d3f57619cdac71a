/*
 * Same single shared string event channel as the untyped variant, plus a fixed set of two event
 * type names.
 */
package events;

import kotlin.collections.SetsKt;

import java.util.Set;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class EventStreamsWithTypes {

    public static final MutableStateFlow<String> subject = StateFlowKt.MutableStateFlow(null);
    /**
     * Read-only view of subject, so code holding only this field cannot emit events.
     */
    public static final StateFlow<String> stream = FlowKt.asStateFlow(EventStreamsWithTypes.subject);
    /**
     * Read-only set built once; membership checks compare strings by equality.
     */
    public static final Set<String> eventTypes = SetsKt.setOf(new String[]{"WORK_REQUIREMENT", "TBM_STEP_FAIL"});
}
