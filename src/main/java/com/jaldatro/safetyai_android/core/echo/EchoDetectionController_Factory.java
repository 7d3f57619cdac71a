/*
 * Assembles an EchoDetector for Dagger from a Context, a VadCapture, a KeywordSpotter and an
 * EchoRecordDao. Every get() resolves all four providers in that order and hands the results
 * straight to the EchoDetector constructor, so each call yields a new detector. The VadCapture and
 * KeywordSpotter parameters are the types that EchoVadCapture_Factory and
 * SherpaWhisperRecognizer_Factory build.
 */
package com.jaldatro.safetyai_android.core.echo;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import speech.EchoDetector;
import speech.VadCapture;
import speech.KeywordSpotter;

import app.database2.EchoRecordDao;

public final class EchoDetectionController_Factory implements Factory<EchoDetector> {
  private final Provider<Context> contextProvider;

  private final Provider<VadCapture> vadProvider;

  private final Provider<KeywordSpotter> recognizerProvider;

  private final Provider<EchoRecordDao> echoRecordDaoProvider;

  public EchoDetectionController_Factory(Provider<Context> contextProvider,
      Provider<VadCapture> vadProvider, Provider<KeywordSpotter> recognizerProvider,
      Provider<EchoRecordDao> echoRecordDaoProvider) {
    this.contextProvider = contextProvider;
    this.vadProvider = vadProvider;
    this.recognizerProvider = recognizerProvider;
    this.echoRecordDaoProvider = echoRecordDaoProvider;
  }

  @Override
  public EchoDetector get() {
    return newInstance(contextProvider.get(), vadProvider.get(), recognizerProvider.get(), echoRecordDaoProvider.get());
  }

  public static EchoDetectionController_Factory create(Provider<Context> contextProvider,
      Provider<VadCapture> vadProvider, Provider<KeywordSpotter> recognizerProvider,
      Provider<EchoRecordDao> echoRecordDaoProvider) {
    return new EchoDetectionController_Factory(contextProvider, vadProvider, recognizerProvider, echoRecordDaoProvider);
  }

  /**
   * Builds a detector without the providers, for callers that already hold all four dependencies;
   * nothing here checks them for null before the constructor runs.
   */
  public static EchoDetector newInstance(Context context, VadCapture vad,
      KeywordSpotter recognizer, EchoRecordDao echoRecordDao) {
    return new EchoDetector(context, vad, recognizer, echoRecordDao);
  }
}
