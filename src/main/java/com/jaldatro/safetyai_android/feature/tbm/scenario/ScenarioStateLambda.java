/*
 * Draws part of the scenario screen from a ScenarioUiState and the view model: invoke casts the
 * composer, reads and drops the Integer, computes flags with w0.x_2.E(1), and calls one of three
 * TbmScenarioContentKt renderers chosen by kind. Several kinds share each renderer, so kind only
 * picks which of the three runs.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

/** Composable content lambdas of the scenario screen that render from its state and view model. */
public final class ScenarioStateLambda implements we.o_2 {
    public final int kind;
    /**
     * The field is final, so this instance keeps the state it was built with, and a newer state
     * needs a new lambda.
     */
    public final ScenarioUiState state;
    public final TbmScenarioViewModel viewModel;

    /**
     * The third argument is discarded.
     */
    public ScenarioStateLambda(ScenarioUiState state, TbmScenarioViewModel viewModel, int unused, int kind) {
        this.kind = kind;
        this.state = state;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            // Kinds 0 and 1 render the step details.
            case 0: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(1);
                TbmScenarioContentKt.renderStepDetails(state, viewModel, c, cv);
                break;
            }
            case 1: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(1);
                TbmScenarioContentKt.renderStepDetails(state, viewModel, c, cv);
                break;
            }
            // Kinds 2 and 3 render the step body.
            case 2: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(1);
                TbmScenarioContentKt.renderStepBody(state, viewModel, c, cv);
                break;
            }
            case 3: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(1);
                TbmScenarioContentKt.renderStepBody(state, viewModel, c, cv);
                break;
            }
            case 4: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(1);
                TbmScenarioContentKt.renderNextAction(state, viewModel, c, cv);
                break;
            }
            case 5: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(1);
                TbmScenarioContentKt.renderNextAction(state, viewModel, c, cv);
                break;
            }
            // Kinds 4 and 5 and every other value, negative ones included, render the next action.
            default: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(1);
                TbmScenarioContentKt.renderNextAction(state, viewModel, c, cv);
                break;
            }
        }
        return he.s_2.a;
    }
}
