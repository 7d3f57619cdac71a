package ui;

/**
 * Inherits the default createDefaultModifier; implementers must supply createModifier.
 */
public interface ProviderFactory extends ModifierFactory {
    h2.m createModifier(b0.j_2 interactionSource);
}
