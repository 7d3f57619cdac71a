/*
 * Supplies TbmViewModel instances for Dagger, pulling the TBM API, the work plan API and the
 * recording repository from their providers. The create, get and newInstance methods split the
 * work the same way as in the repository factory.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import com.jaldatro.safetyai_android.data.remote.api.TbmApi;
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TbmViewModel_Factory implements Factory<TbmViewModel> {
  private final Provider<TbmApi> tbmApiProvider;

  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<TbmRecordingRepository> recordingRepoProvider;

  public TbmViewModel_Factory(Provider<TbmApi> tbmApiProvider,
      Provider<WorkPlanApi> workPlanApiProvider,
      Provider<TbmRecordingRepository> recordingRepoProvider) {
    this.tbmApiProvider = tbmApiProvider;
    this.workPlanApiProvider = workPlanApiProvider;
    this.recordingRepoProvider = recordingRepoProvider;
  }

  /**
   * Every call reads all three providers in constructor order and returns a new view model.
   */
  @Override
  public TbmViewModel get() {
    return newInstance(tbmApiProvider.get(), workPlanApiProvider.get(), recordingRepoProvider.get());
  }

  /**
   * Creating the factory reads no provider.
   */
  public static TbmViewModel_Factory create(Provider<TbmApi> tbmApiProvider,
      Provider<WorkPlanApi> workPlanApiProvider,
      Provider<TbmRecordingRepository> recordingRepoProvider) {
    return new TbmViewModel_Factory(tbmApiProvider, workPlanApiProvider, recordingRepoProvider);
  }

  /**
   * Builds the view model straight from given dependencies.
   */
  public static TbmViewModel newInstance(TbmApi tbmApi, WorkPlanApi workPlanApi,
      TbmRecordingRepository recordingRepo) {
    return new TbmViewModel(tbmApi, workPlanApi, recordingRepo);
  }
}
