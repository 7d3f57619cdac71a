/*
 * Process-wide string event channel: code sets values on the mutable flow, and collectors read the
 * read-only view.
 */
package events;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class EventStreams {

    /**
     * Starts at null, so collectors see null until the first event is set; setting a value equal
     * to the current one emits nothing.
     */
    public static final MutableStateFlow<String> subject = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow<String> stream = FlowKt.asStateFlow(EventStreams.subject);
}
