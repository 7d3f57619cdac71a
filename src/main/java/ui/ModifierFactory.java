package ui;

public interface ModifierFactory {
    /**
     * Always returns DefaultMarker.INSTANCE, whatever interactionSource is.
     */
    default DrawCallback createDefaultModifier(b0.j_2 interactionSource, w0.p_2 composer) {
        composer.a0(1257603829);
        DefaultMarker marker = DefaultMarker.INSTANCE;
        composer.q(false);
        return marker;
    }
}
