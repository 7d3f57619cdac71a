package events;

import app.collections.n_2;

import java.util.Set;

import kf.c0_2;
import kf.o0_2;
import kf.x_2;

public abstract class EventStreamsWithTypes {

    public static final o0_2 subject = c0_2.b(null);
    public static final x_2 stream = new x_2(EventStreamsWithTypes.subject);
    /**
     * Only these two event type names are listed, and the set is built once at class load.
     */
    public static final Set<String> eventTypes = n_2.v0(new String[]{"WORK_REQUIREMENT", "TBM_STEP_FAIL"});
}
