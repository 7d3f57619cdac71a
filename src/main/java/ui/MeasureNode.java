package ui;

/**
 * Holds measureBlock only; it adds no behavior to DelegatingNode.
 */
public final class MeasureNode extends androidx.compose.ui.node.DelegatingNode {
    public androidx.compose.ui.node.DelegatableNode measureBlock;
}
