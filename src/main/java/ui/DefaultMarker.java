package ui;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

/**
 * Draws the content and nothing else: the indication of a component that shows none. Fresh
 * instances also serve as unique traversal keys (see FocusNode.KEY).
 */
public final class DefaultMarker implements DrawCallback {
    public static final DefaultMarker INSTANCE = new DefaultMarker();

    @Override
    public void draw(ContentDrawScope drawScope) {
        drawScope.drawContent();
    }
}
