/*
 * ModifierFactory that also builds a DelegatableNode for a given interaction source.
 */
package ui;

public interface ProviderFactory extends ModifierFactory {
    androidx.compose.ui.node.DelegatableNode createModifier(androidx.compose.foundation.interaction.InteractionSource interactionSource);
}
