/*
 * Compose node that records its latest layout coordinates and, while observing is true, sends them
 * up the tree. findFocusedNode finds the nearest FocusedNode ancestor under that type's key, and
 * that node's propagateEvent runs its callback and passes the coordinates on to its own
 * FocusedNode ancestors.
 */
package ui;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.GlobalPositionAwareModifierNode;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.node.TraversableNodeKt;

public final class FocusNode extends androidx.compose.ui.Modifier.Node implements TraversableNode, GlobalPositionAwareModifierNode {
    public static final DefaultMarker KEY = new DefaultMarker();
    public boolean observing;
    /**
     * Last coordinates given to onGloballyPositioned; null until the first call.
     */
    public LayoutCoordinates focusState;

    @Override
    public final Object getTraverseKey() {
        return KEY;
    }

    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void onGloballyPositioned(LayoutCoordinates focusState) {
        LayoutCoordinates current;
        // Saved before the observing check, so the stored coordinates stay current even while
        // forwarding is off.
        this.focusState = focusState;
        if (!this.observing) {
            return;
        }
        if (focusState.isAttached()) {
            current = this.focusState;
            if (current == null || !current.isAttached()) {
                return;
            }
        } else {
            // When the coordinates are not attached, null is propagated instead of a state.
            current = null;
        }
        // Nothing is sent when this node is detached or has no FocusedNode ancestor.
        FocusedNode focusedNode = findFocusedNode();
        if (focusedNode != null) {
            focusedNode.propagateEvent(current);
        }
    }

    /**
     * Returns null when this node is not attached or when the node found under KEY is not a FocusedNode.
     */
    public final FocusedNode findFocusedNode() {
        if (isAttached()) {
            TraversableNode found = TraversableNodeKt.findNearestAncestor(this, FocusedNode.KEY);
            return found instanceof FocusedNode ? (FocusedNode) found : null;
        }
        return null;
    }
}
