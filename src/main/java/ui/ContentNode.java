/*
 * Modifier node whose handleRequest either calls source.b with the emitter right away or, when x_3
 * is set, passes source, emitter and a job handle to gf.d0_2.x.
 */
package ui;

public final class ContentNode extends i1.q_2 {
    public b0.j_2 pending;
    public b0.d_2 snapshot;

    @Override
    public final boolean y0() {
        return false;
    }

    public final void handleRequest(b0.j_2 source, b0.i_2 responseEmitter) {
        if (this.x_3) {
            gf.f1_2 job = (gf.f1_2) ((mf.d_2) this.x0()).b.O(gf.x_2.c);
            // When no job is found in the scope, no handler is registered and the queued block
            // receives a null handle.
            gf.p0 handle = job != null ? job.S(new o0.k0_2(22, source, responseEmitter)) : null;
            gf.d0_2.x(this.x0(), null, new h8.i_2(source, responseEmitter, handle, null, 23), 3);
            return;
        }
        source.b(responseEmitter);
    }
}
