package ui;

/**
 * Holds measureBlock only; it adds no behavior to h2.n_2.
 */
public final class MeasureNode extends h2.n_2 {
    public h2.m measureBlock;
}
