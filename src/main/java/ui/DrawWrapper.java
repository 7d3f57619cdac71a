/*
 * Adapts a DrawCallback to Compose's DrawModifier and forwards each draw call with its scope
 * unchanged.
 */
package ui;

public final class DrawWrapper implements androidx.compose.ui.draw.DrawModifier {
    public final DrawCallback drawCallback;

    public DrawWrapper(DrawCallback drawCallback) {
        this.drawCallback = drawCallback;
    }

    @Override
    public final void draw(androidx.compose.ui.graphics.drawscope.ContentDrawScope scope) {
        this.drawCallback.draw(scope);
    }
}
