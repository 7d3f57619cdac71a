/*
 * Single-method callback that draws into a Compose ContentDrawScope.
 */
package ui;

public interface DrawCallback {
    void draw(androidx.compose.ui.graphics.drawscope.ContentDrawScope drawScope);
}
