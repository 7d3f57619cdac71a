/*
 * Bundles four no-argument actions on InstructionViewModel behind a_2, picked by classId. Each
 * reads the current UiState from viewModel.state; one may start a ChatSuspendTask, one writes a
 * reset copy and launches InstructionLoader, and the other two write back a copy built with a
 * different mask.
 */
package com.jaldatro.safetyai_android.feature.instruction;

import androidx.lifecycle.q0_2;

import com.jaldatro.safetyai_android.feature.chat.ChatSuspendTask;

import gf.d0_2;

import he.s_2;

import app.collections.w_2;

import kf.o0_2;

import fn.a_2;

public final class InstructionStateAction implements a_2 {
  public final int classId;

  public final InstructionViewModel viewModel;

  public InstructionStateAction(InstructionViewModel instructionViewModel,
      int i) {
    this.classId = i;
    this.viewModel = instructionViewModel;
  }

  @Override
  public final Object invoke() {
    s_2 unit = s_2.a;
    int i = this.classId;
    InstructionViewModel instructionViewModel = this.viewModel;
    // classId selects which of the bundled actions runs
    switch (i) {
      // Runs only when selected, today and today.messageHash are all non-null; if any is null
      // nothing is launched and unit is still returned.
      case 0: {
        o0_2 flow = instructionViewModel.state;
        WorkItem workItem = ((UiState) flow.getValue()).selected;
        if (workItem != null) {
          MessageItem messageItem = ((UiState) flow.getValue()).today;
          if (messageItem != null) {
            String messageHash = messageItem.messageHash;
            if (messageHash != null) {
              d0_2.x(q0_2.h(instructionViewModel), null, new ChatSuspendTask(instructionViewModel, workItem, messageItem, messageHash, null), 3);
            }
          }
        }
        return unit;
      }
      case 1: {
        o0_2 flow = instructionViewModel.state;
        UiState value = (UiState) flow.getValue();
        w_2 empty = w_2.b;
        // Passes w_2.b in three slots and false or null elsewhere, with mask 130947; this write
        // happens before InstructionLoader is launched on the next line.
        flow.k(null, UiState.copyWith$default(value, false, null, null, null, empty, empty, empty, false, false, null, null, null, null, null, null, false, 130947));
        d0_2.x(q0_2.h(instructionViewModel), null, new InstructionLoader(instructionViewModel, null, 1), 3);
        return unit;
      }
      case 2: {
        o0_2 flow = instructionViewModel.state;
        // Differs from the default case only in the mask given to copyWith$default: 114687 here,
        // 98303 there.
        flow.k(null, UiState.copyWith$default((UiState) flow.getValue(), false, null, null, null, null, null, null, false, false, null, null, null, null, null, null, false, 114687));
        return unit;
      }
      default: {
        o0_2 flow = instructionViewModel.state;
        flow.k(null, UiState.copyWith$default((UiState) flow.getValue(), false, null, null, null, null, null, null, false, false, null, null, null, null, null, null, false, 98303));
        return unit;
      }
    }
  }
}
