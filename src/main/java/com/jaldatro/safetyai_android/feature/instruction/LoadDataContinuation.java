/*
 * Resume point for InstructionViewModel.refreshInstructions: invokeSuspend stores the delivered
 * value, marks label, and re-enters that static method with the view model, null and itself as the
 * continuation.
 */
package com.jaldatro.safetyai_android.feature.instruction;

import java.util.List;

import ne.c_2;

public final class LoadDataContinuation extends c_2
{
	/**
	 * key, items and uiState are not written anywhere in this class.
	 */
	public String key;
	public Object result;
	public List items;
	public WorkItem uiState;
	public final InstructionViewModel viewModel;
    public int label;

	public LoadDataContinuation(InstructionViewModel viewModel, c_2 continuationbase)
	{
		super(continuationbase);
		this.viewModel = viewModel;
	}

    @Override
	public final Object invokeSuspend(Object obj)
	{
		result = obj;
		// sign bit marks this call as a resumption of the suspended function
		label = 0x80000000 | label;
		return InstructionViewModel.refreshInstructions(viewModel, null, this);
	}
}
