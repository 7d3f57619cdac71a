/*
 * Runs one call on the owner's field a, chosen by kind, and always returns he.s_2.a. Kinds 0, 2, 3
 * and 4 pass a message to a.d, and kinds 3 and 4 send the same endpoint-format message. Kind 1
 * calls a.g, and any other kind calls a.f.
 */
package app.stream.srt;

import app.stream.srt.p_2;

public final class EventCallback implements we.a_2 {
    public final int kind;
    public final p_2 owner;
    public EventCallback(p_2 logger, int i) {
        this.kind = i;
        this.owner = logger;
    }
    @Override // we.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.a.d("Shutdown received from server");
                return he.s_2.a;
            case 1:
                this.owner.a.g();
                return he.s_2.a;
            case 2:
                this.owner.a.d("No response from server");
                return he.s_2.a;
            case 3:
                this.owner.a.d("Endpoint malformed, should be: srt://ip:port/streamid");
                return he.s_2.a;
            case 4:
                this.owner.a.d("Endpoint malformed, should be: srt://ip:port/streamid");
                return he.s_2.a;
            default:
                this.owner.a.f();
                return he.s_2.a;
        }
    }
}
