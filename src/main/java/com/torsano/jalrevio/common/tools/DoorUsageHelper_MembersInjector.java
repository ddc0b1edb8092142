/*
 * Fills DoorUsageHelper's data manager and door API fields from two providers. injectMembers calls
 * get() on each provider every time it runs, so whether instances are shared depends on how the
 * providers are scoped. The two static methods each set one field the same way but skip the null
 * check on the target.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.DoorApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoorUsageHelper_MembersInjector implements MembersInjector<DoorUsageHelper> {
  private final Provider<PrefsManager> mDataManagerProvider;
  private final Provider<DoorApi> mOpenDoorServiceProvider;

  public DoorUsageHelper_MembersInjector(
      Provider<PrefsManager> mDataManagerProvider,
      Provider<DoorApi> mOpenDoorServiceProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider fails
    // later, at injection.
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mOpenDoorServiceProvider != null;
    this.mOpenDoorServiceProvider = mOpenDoorServiceProvider;
  }

  public static MembersInjector<DoorUsageHelper> create(Provider<PrefsManager> mDataManagerProvider, Provider<DoorApi> mOpenDoorServiceProvider) {  
      return new DoorUsageHelper_MembersInjector(mDataManagerProvider, mOpenDoorServiceProvider);
  }

  @Override
  public void injectMembers(DoorUsageHelper instance) {  
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
    instance.mOpenDoorService = mOpenDoorServiceProvider.get();
  }

  public static void injectMDataManager(DoorUsageHelper instance, Provider<PrefsManager> mDataManagerProvider) {  
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static void injectMOpenDoorService(DoorUsageHelper instance, Provider<DoorApi> mOpenDoorServiceProvider) {  
    instance.mOpenDoorService = mOpenDoorServiceProvider.get();
  }
}
