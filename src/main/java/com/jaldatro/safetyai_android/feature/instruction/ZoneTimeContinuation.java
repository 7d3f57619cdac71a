/*
 * Resume point for InstructionViewModel.loadAcks: invokeSuspend records the delivered value, marks
 * label, and re-enters loadAcks on the captured view model with null for its first two arguments
 * and itself as continuation.
 */
package com.jaldatro.safetyai_android.feature.instruction;

import java.time.ZoneId;

import ne.c_2;

public final class ZoneTimeContinuation extends c_2
{
	public Object result;
	public int label;
	public final InstructionViewModel viewModel;

	public ZoneTimeContinuation(InstructionViewModel viewModel, c_2 continuationbase)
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
		ZoneId zoneid = InstructionViewModel.seoulZone;
		return viewModel.loadAcks(null, null, this);
	}
}
