/*
 * Dagger members injector for SmartMsgActivity: create wraps a PrefsManager provider, and
 * injectMembers sets the activity's userInfo field to the result of provider.get(), throwing
 * NullPointerException for a null activity.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartMsgActivityInjector implements MembersInjector<SmartMsgActivity> {
  private final Provider<PrefsManager> dataManagerProvider;

  public SmartMsgActivityInjector(Provider<PrefsManager> dataManagerProvider) {  
    // The assert runs only when Java assertions are enabled; otherwise a null provider fails only
    // when injectMembers calls get.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SmartMsgActivity> create(Provider<PrefsManager> dataManagerProvider) {    
    return new SmartMsgActivityInjector(dataManagerProvider);
  }

  @Override  
  public void injectMembers(SmartMsgActivity instance) {    
    if (instance == null) {      
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfo = dataManagerProvider.get();
  }
}
