/*
 * Compose traversable node carrying a callback that receives layout coordinates. propagateEvent
 * runs that callback and then walks up through ancestor FocusedNodes recursively.
 */
package ui;

import androidx.compose.ui.node.TraversableNode;

public final class FocusedNode extends androidx.compose.ui.Modifier.Node implements TraversableNode {
    public static final DefaultMarker KEY = new DefaultMarker();
    /**
     * Must be set before propagateEvent runs, because propagateEvent calls it without a null
     * check.
     */
    public kotlin.jvm.functions.Function1 callback;

    @Override
    public final Object getTraverseKey() {
        return KEY;
    }

    /**
     * Calls this callback first, then repeats on findNearestAncestor's result until that returns null.
     */
    public final void propagateEvent(androidx.compose.ui.layout.LayoutCoordinates coordinates) {
        this.callback.invoke(coordinates);
        FocusedNode focusedNode = (FocusedNode) androidx.compose.ui.node.TraversableNodeKt.findNearestAncestor(this);
        if (focusedNode != null) {
            focusedNode.propagateEvent(coordinates);
        }
    }
}
