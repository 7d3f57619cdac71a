package ui;

public final class DrawWrapper implements m1.e_2 {
    public final DrawCallback drawCallback;

    public DrawWrapper(DrawCallback drawCallback) {
        this.drawCallback = drawCallback;
    }

    /**
     * Forwards each draw to the callback unchanged.
     */
    @Override
    public final void c(h2.j0_2 scope) {
        this.drawCallback.draw(scope);
    }
}
