/*
 * The default createDefaultModifier ignores the interaction source and returns the shared
 * DefaultMarker, opening and closing a replaceable composer group around it.
 */
package ui;

public interface ModifierFactory {
    default DrawCallback createDefaultModifier(androidx.compose.foundation.interaction.InteractionSource interactionSource, androidx.compose.runtime.Composer composer) {
        composer.startReplaceGroup(1257603829);
        DefaultMarker marker = DefaultMarker.INSTANCE;
        composer.endReplaceGroup();
        return marker;
    }
}
