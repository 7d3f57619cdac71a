/*
 * Turns scenario screen clicks into calls on TbmScenarioViewModel. Depending on kind, invoke calls
 * requestSync with an int argument, answers the yes or no question, or builds a
 * RecordingRepository or a LabProjectHubViewModel from the view model and session and passes it to
 * d0_2.x together with q0_2.h(vm).
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

import androidx.lifecycle.q0_2;

import com.jaldatro.safetyai_android.feature.auth.AuthScreenKt;

import gf.d0_2;

import kf.o0_2;

/**
 * Click actions of the scenario screen, forwarded to
 * {@link TbmScenarioViewModel} and picked by {@code kind}.
 */
public final class ScenarioActionLambda implements we.a_2 {
    public final int kind;
    public final TbmScenarioViewModel viewModel;

    public ScenarioActionLambda(TbmScenarioViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kinds 1 and 4 both pass 3, so they act the same.
            case 0: TbmScenarioViewModel.requestSync(viewModel, 2); break;
            case 1: TbmScenarioViewModel.requestSync(viewModel, 3); break;
            case 2: TbmScenarioViewModel.requestSync(viewModel, 1); break;
            case 3: {
                TbmScenarioViewModel vm = viewModel;
                String sessionId = vm.sessionId;
                // Without a session id the click does nothing.
                if (sessionId != null) {
                    d0_2.x(q0_2.h(vm),
                            null,
                            new RecordingRepository(vm, sessionId, null, 3),
                            3);
                }
                return he.s_2.a;
            }
            case 4: TbmScenarioViewModel.requestSync(viewModel, 3); break;
            case 5: viewModel.answerYesNo(true); break;
            case 6: viewModel.answerYesNo(false); break;
            default: {
                TbmScenarioViewModel vm = viewModel;
                o0_2 stateFlow = vm.state;
                String sessionId = ((ScenarioUiState) stateFlow.getValue()).sessionId;
                String accessToken = vm.tokenManager.getAccessToken();
                // A missing access token is read as an empty string rather than passed on as null.
                String userId = AuthScreenKt.getSubjectFromToken(accessToken != null ? accessToken : "");
                // A subject that ef.h_2.j0 accepts is treated as no user.
                if (ef.h_2.j0(userId)) {
                    userId = null;
                }
                // Both ids are needed to send the fixed confirmation text; if either is missing,
                // the state is replaced by a copy of itself with the fifth argument set to true.
                if (sessionId != null && userId != null) {
                    d0_2.x(q0_2.h(vm),
                            null,
                            new LabProjectHubViewModel(vm, sessionId, userId, "TBM 내용을 확인했습니다", null),
                            3);
                } else {
                    ScenarioUiState curState = (ScenarioUiState) stateFlow.getValue();
                    stateFlow.k(null, ScenarioUiState.copy(
                            curState, null, 0, 0, null, true, null, false, null,
                            null, null, false, null, null, null, false, false, null,
                            false, null, null, null, null, 134217599));
                }
                return he.s_2.a;
            }
        }
        return he.s_2.a;
    }

}
