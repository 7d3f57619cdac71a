/*
 * Builds DutyController objects for Dagger from a Context, a TokenManager and two providers. The
 * Context and TokenManager are resolved when get() runs. The PttManager and SipManager providers
 * are handed to DutyController unresolved, so this factory never creates those managers itself,
 * and any instance comes from whatever DutyController later does with the providers.
 */
package com.jaldatro.safetyai_android.core.duty;

import android.content.Context;

import com.jaldatro.safetyai_android.core.auth.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.ptt.PttManager;
import app.ptt.SipManager;

import duty.DutyController;


public final class DutyController_Factory implements Factory<DutyController> {
  private final Provider<Context> contextProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<PttManager> pttManagerProvider;

  private final Provider<SipManager> sipManagerProvider;

  public DutyController_Factory(Provider<Context> contextProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<PttManager> pttManagerProvider,
      Provider<SipManager> sipManagerProvider) {
    this.contextProvider = contextProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.pttManagerProvider = pttManagerProvider;
    this.sipManagerProvider = sipManagerProvider;
  }

  @Override
  public DutyController get() {
    // Only the first two providers are called here. The other two must stay Provider objects
    // because newInstance and the DutyController constructor take Provider<PttManager> and
    // Provider<SipManager>, not instances.
    return newInstance(contextProvider.get(), tokenManagerProvider.get(), pttManagerProvider, sipManagerProvider);
  }

  public static DutyController_Factory create(Provider<Context> contextProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<PttManager> pttManagerProvider,
      Provider<SipManager> sipManagerProvider) {
    return new DutyController_Factory(contextProvider, tokenManagerProvider, pttManagerProvider, sipManagerProvider);
  }

  public static DutyController newInstance(Context context, TokenManager tokenManager,
      Provider<PttManager> pttManagerProvider, Provider<SipManager> sipManagerProvider) {
    return new DutyController(context, tokenManager, pttManagerProvider, sipManagerProvider);
  }
}
