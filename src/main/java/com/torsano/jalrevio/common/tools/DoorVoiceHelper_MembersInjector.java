/*
 * Fills DoorVoiceHelper's voice API and data manager fields from two providers. injectMembers asks
 * each provider for a value on every call, so whether instances are shared depends on how the
 * providers are scoped. The two static methods each set one field and skip the null check on the
 * target, so a null instance fails there with a plain field access error.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.DoorVoiceApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoorVoiceHelper_MembersInjector implements MembersInjector<DoorVoiceHelper> {
  private final Provider<DoorVoiceApi> doorVoiceServiceProvider;
  private final Provider<PrefsManager> mDataManagerProvider;

  public DoorVoiceHelper_MembersInjector(
      Provider<DoorVoiceApi> doorVoiceServiceProvider,
      Provider<PrefsManager> mDataManagerProvider) {  
    // These asserts run only when Java assertions are enabled.
    assert doorVoiceServiceProvider != null;
    this.doorVoiceServiceProvider = doorVoiceServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<DoorVoiceHelper> create(Provider<DoorVoiceApi> doorVoiceServiceProvider, Provider<PrefsManager> mDataManagerProvider) {  
      return new DoorVoiceHelper_MembersInjector(doorVoiceServiceProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(DoorVoiceHelper instance) {  
    // Rejects a null target before either provider is called.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.doorVoiceService = doorVoiceServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static void injectDoorVoiceService(DoorVoiceHelper instance, Provider<DoorVoiceApi> doorVoiceServiceProvider) {  
    instance.doorVoiceService = doorVoiceServiceProvider.get();
  }

  public static void injectMDataManager(DoorVoiceHelper instance, Provider<PrefsManager> mDataManagerProvider) {  
    instance.mDataManager = mDataManagerProvider.get();
  }
}
