package com.jaldatro.safetyai_android.feature.rennevia;

import android.content.Context;

import androidx.lifecycle.q0_2;

import notification.VideoPushNotifier;

import rennevia.StreamStatus;
import rennevia.RenneViaUiState;

import gf.d0_2;

import he.s_2;

import kf.h_2;
import kf.o0_2;

import com.jaldatro.safetyai_android.core.rennevia.RenneViaForegroundService;

import kotlin.coroutines.Continuation;

/**
 * variant fixes the element type: 0 expects a Boolean connection flag, 1 a Boolean active flag,
 * and any other value a StreamStatus.
 */
public final class RenneViaStateCollector
    implements h_2 {
  // Selects which collector body runs.
  public final int variant;

  public final n viewModel;

  public RenneViaStateCollector(n viewModel, int variant) {
    this.variant = variant;
    this.viewModel = viewModel;
  }

  @Override
  public final Object c(Object obj0, Continuation continuation) {
    int variant = this.variant;
    s_2 unit = s_2.a;
    n viewModel = this.viewModel;
    switch (variant) {
      case 0: {
        boolean connected = (Boolean) obj0;
        o0_2 uiState = viewModel.uiState;
        Object value;
        // Retry loop that rereads the state until i() accepts a copy built from the value just
        // read, so an update made in between is not overwritten.
        while (!uiState.i(value = uiState.getValue(),
            RenneViaUiState.copy$default((RenneViaUiState) value, null, null, false, null, 0, null, 0L,
                connected ? "\uc5f0\uacb0\ub428" : "\uc5f0\uacb0 \uc5c6\uc74c", null, null, null, null,
                64511))) {}
        return unit;
      }
      case 1: {
        boolean active = (Boolean) obj0;
        o0_2 uiState = viewModel.uiState;
        Object value;
        while (!uiState.i(value = uiState.getValue(),
            RenneViaUiState.copy$default((RenneViaUiState) value, null, null, active, null, 0, null, 0L, null, null, null,
                active ? (String) viewModel.cameraController.currentCamera.getValue() : null, null, 49147))) {}
        return unit;
      }
      default: {
        StreamStatus status = (StreamStatus) obj0;
        o0_2 uiState = viewModel.uiState;
        Context context = viewModel.context;
        Object value;
        RenneViaUiState state;
        // The new status is stored before the branches below, so reportStatus reads the status
        // just set.
        do {
          value = uiState.getValue();
          state = (RenneViaUiState) value;
        } while (!uiState.i(value,
            RenneViaUiState.copy$default(state, status, null, false, null, 0, null, 0L, null, null, null, null, null, 65534)));
        // Ordinal 0 only cancels the streaming job, 2 restarts it and reports "streaming", and 4
        // cancels it and reports "error". Other ordinals leave the job alone.
        int ordinal = status.ordinal();
        if (ordinal != 0) {
          if (ordinal != 2) {
            if (ordinal == 4) {
              viewModel.cancelStreamingJob();
              viewModel.reportStatus("error", ((RenneViaUiState) uiState.getValue()).status, null);
            }
          } else {
            // Cancelling first keeps only one job referenced by streamingJob before a new one is
            // launched.
            viewModel.cancelStreamingJob();
            viewModel.streamingJob = d0_2.x(q0_2.h(viewModel), null, new RenneViaSuspendLambda(viewModel, null, 3), 3);
            viewModel.reportStatus("streaming", ((RenneViaUiState) uiState.getValue()).status, null);
          }
        } else {
          viewModel.cancelStreamingJob();
        }
        // Only ordinals 2, 3 and 4 update the notification text; other statuses leave it
        // unchanged.
        int ordinal1 = status.ordinal();
        if (ordinal1 != 2) {
          if (ordinal1 != 3) {
            if (ordinal1 == 4) {
              // Static read that triggers the service class initialization.
              int notificationId = RenneViaForegroundService.NOTIFICATION_ID;
              VideoPushNotifier.updateStatus(context, "SRT \uc5f0\uacb0 \uc624\ub958");
            }
          } else {
            // Static read that triggers the service class initialization.
            int notificationId = RenneViaForegroundService.NOTIFICATION_ID;
            VideoPushNotifier.updateStatus(context, "SRT \uc7ac\uc5f0\uacb0 \uc911...");
          }
        } else {
          // Static read that triggers the service class initialization.
          int notificationId = RenneViaForegroundService.NOTIFICATION_ID;
          VideoPushNotifier.updateStatus(context, "SRT \uc601\uc0c1 \uc804\uc1a1 \uc911");
        }
        return unit;
      }
    }
  }
}
