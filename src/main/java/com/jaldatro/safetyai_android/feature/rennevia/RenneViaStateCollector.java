/*
 * Collects three kinds of flow values into RenneViaViewModel's MutableStateFlow of
 * RenneViaUiState. Variant 0 takes a Boolean and sets the network-type text. Variant 1 takes a
 * Boolean and sets the recording flag and file path. Any other variant takes a StreamStatus,
 * stores it, then by its ordinal cancels the capture job and updates the foreground service's
 * status text. Each update copies the current state with one or two fields replaced and retries
 * compareAndSet until it succeeds. emit returns Unit directly without suspending.
 */
package com.jaldatro.safetyai_android.feature.rennevia;

import android.content.Context;


import rennevia.StreamStatus;
import rennevia.RenneViaUiState;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.jaldatro.safetyai_android.core.rennevia.RenneViaForegroundService;

import kotlin.coroutines.Continuation;

public final class RenneViaStateCollector
    implements FlowCollector<Object> {
  // Selects which collector body runs.
  public final int variant;

  public final RenneViaViewModel viewModel;

  public RenneViaStateCollector(RenneViaViewModel viewModel, int variant) {
    this.variant = variant;
    this.viewModel = viewModel;
  }

  @Override
  public final Object emit(Object item, Continuation continuation) {
    int variant = this.variant;
    Unit unit = Unit.INSTANCE;
    RenneViaViewModel viewModel = this.viewModel;
    switch (variant) {
      case 0: {
        // The network-type text is one of two fixed literals chosen by connected; every other
        // field is copied from the value just read.
        boolean connected = (Boolean) item;
        MutableStateFlow<RenneViaUiState> uiState = viewModel.getState();
        RenneViaUiState value;
        // Retry loop that rereads the state until compareAndSet accepts a copy built from the value
        // just read, so an update made in between is not overwritten.
        while (!uiState.compareAndSet(value = uiState.getValue(),
            value.copy(value.getStreamingState(), value.getStreamSource(), value.isRecording(), value.getResolution(),
                value.getCodec(), value.getBitrate(), value.getEncoderType(), value.getKeyframeInterval(),
                value.getCameraFacing(), value.getElapsedSeconds(),
                connected ? "\uc5f0\uacb0\ub428" : "\uc5f0\uacb0 \uc5c6\uc74c", value.getSignalStrength(),
                value.getStreamKey(), value.getErrorMessage(), value.getRecordingFilePath(), value.getPendingCommand(),
                value.getRecordingSize(), value.getBandwidth()))) {}
        return unit;
      }
      case 1: {
        boolean active = (Boolean) item;
        MutableStateFlow<RenneViaUiState> uiState = viewModel.getState();
        RenneViaUiState value;
        // While active, the file path is read from LocalRecordManager's current-path flow, again
        // on every retry. When inactive, the path is set to null, so a stopped recording leaves no
        // path in this state.
        while (!uiState.compareAndSet(value = uiState.getValue(),
            value.copy(value.getStreamingState(), value.getStreamSource(), active, value.getResolution(),
                value.getCodec(), value.getBitrate(), value.getEncoderType(), value.getKeyframeInterval(),
                value.getCameraFacing(), value.getElapsedSeconds(), value.getNetworkType(), value.getSignalStrength(),
                value.getStreamKey(), value.getErrorMessage(),
                active ? viewModel.getLocalRecordManager().getCurrentFilePath().getValue() : null,
                value.getPendingCommand(), value.getRecordingSize(), value.getBandwidth()))) {}
        return unit;
      }
      default: {
        // A StreamStatus whose ordinal is outside 0 to 4 is still stored, but it triggers neither
        // a cancel nor a status-text update.
        StreamStatus status = (StreamStatus) item;
        MutableStateFlow<RenneViaUiState> uiState = viewModel.getState();
        Context context = viewModel.getAppContext();
        RenneViaUiState value;
        RenneViaUiState state;
        // This do-while works like the while loops above; only the status argument differs from
        // the value read.
        do {
          value = uiState.getValue();
          state = value;
        } while (!uiState.compareAndSet(value,
            state.copy(status, state.getStreamSource(), state.isRecording(), state.getResolution(), state.getCodec(),
                state.getBitrate(), state.getEncoderType(), state.getKeyframeInterval(), state.getCameraFacing(),
                state.getElapsedSeconds(), state.getNetworkType(), state.getSignalStrength(), state.getStreamKey(),
                state.getErrorMessage(), state.getRecordingFilePath(), state.getPendingCommand(),
                state.getRecordingSize(), state.getBandwidth())));
        // Ordinals 0, 2 and 4 cancel the capture job. The view model's own ticker counts the
        // elapsed time, and StreamManager's callbacks publish "streaming" and "error".
        int ordinal = status.ordinal();
        // Example: ordinal 2 cancels the job here and then sets the status text below. Ordinal 3
        // only sets the text, ordinal 0 only cancels, and ordinal 1 does neither.
        if (ordinal != 0) {
          if (ordinal != 2) {
            if (ordinal == 4) {
              viewModel.cancelCaptureJob();
            }
          } else {
            viewModel.cancelCaptureJob();
          }
        } else {
          viewModel.cancelCaptureJob();
        }
        // The status text changes only for ordinals 2, 3 and 4, and only after the state write, so
        // the state already holds the new status when the service is updated.
        int ordinal1 = status.ordinal();
        if (ordinal1 != 2) {
          if (ordinal1 != 3) {
            if (ordinal1 == 4) {
              // Static read that triggers the service class initialization.
              int notificationId = RenneViaForegroundService.NOTIFICATION_ID;
              RenneViaForegroundService.updateStatus(context, "SRT \uc5f0\uacb0 \uc624\ub958");
            }
          } else {
            // Static read that triggers the service class initialization.
            int notificationId = RenneViaForegroundService.NOTIFICATION_ID;
            RenneViaForegroundService.updateStatus(context, "SRT \uc7ac\uc5f0\uacb0 \uc911...");
          }
        } else {
          // Static read that triggers the service class initialization.
          int notificationId = RenneViaForegroundService.NOTIFICATION_ID;
          RenneViaForegroundService.updateStatus(context, "SRT \uc601\uc0c1 \uc804\uc1a1 \uc911");
        }
        return unit;
      }
    }
  }
}
