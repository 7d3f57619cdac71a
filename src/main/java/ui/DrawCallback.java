package ui;

/**
 * Draw logic lives here; DrawWrapper forwards every c call to it.
 */
public interface DrawCallback {
    void draw(h2.j0_2 drawScope);
}
