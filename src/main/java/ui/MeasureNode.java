package ui;

/**
 * Holds measureBlock only; it adds no behavior to h2.n_2.
 */
public final class MeasureNode extends androidx.compose.ui.node.DelegatingNode {
    public androidx.compose.ui.node.DelegatableNode measureBlock;
}
