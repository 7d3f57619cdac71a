package events;

import kf.c0_2;
import kf.o0_2;
import kf.x_2;

public abstract class EventStreams {

    /**
     * Built once at class load and shared by every user of this class.
     */
    public static final o0_2 subject = c0_2.b(null);
    /**
     * Declared after subject so it wraps an already initialized subject, not null.
     */
    public static final x_2 stream = new x_2(EventStreams.subject);
}
