/*
 * Fills four fields of an AuthLetterBoxActivity from Dagger providers: the session, two local
 * stores and the letter-box API. The constructor stores the providers, create forwards to it, and
 * injectMembers asks each provider for a value and assigns it to the activity.
 */
package com.torsano.jalrevio.component.auth.activity;

import com.torsano.jalrevio.api.LetterBoxApi;
import com.torsano.jalrevio.prefs.LetterBoxRecordStore;
import com.torsano.jalrevio.prefs.LetterBoxStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthLetterBoxActivityInjector implements MembersInjector<AuthLetterBoxActivity> {
  private final Provider<PrefsManager> sessionManagerProvider;

  private final Provider<LetterBoxStore> letterBoxProvider;

  private final Provider<LetterBoxRecordStore> messageProvider;

  private final Provider<LetterBoxApi> letterBoxServiceProvider;

  public AuthLetterBoxActivityInjector(
      Provider<PrefsManager> sessionManagerProvider,
      Provider<LetterBoxStore> letterBoxProvider,
      Provider<LetterBoxRecordStore> messageProvider,
      Provider<LetterBoxApi> letterBoxServiceProvider) {
    // The asserts guard against null providers only when assertions are enabled; otherwise a null
    // slips through and fails later at get().
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert letterBoxProvider != null;
    this.letterBoxProvider = letterBoxProvider;
    assert messageProvider != null;
    this.messageProvider = messageProvider;
    assert letterBoxServiceProvider != null;
    this.letterBoxServiceProvider = letterBoxServiceProvider;
  }

  public static MembersInjector<AuthLetterBoxActivity> create(
      Provider<PrefsManager> sessionManagerProvider,
      Provider<LetterBoxStore> letterBoxProvider,
      Provider<LetterBoxRecordStore> messageProvider,
      Provider<LetterBoxApi> letterBoxServiceProvider) {
    return new AuthLetterBoxActivityInjector(
        sessionManagerProvider, letterBoxProvider, messageProvider, letterBoxServiceProvider);
  }

  @Override
  public void injectMembers(AuthLetterBoxActivity instance) {
    // A null activity throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // letterBoxDao receives the LetterBoxStore and letterBoxRepo the LetterBoxRecordStore, so the
    // two stores are not interchangeable here.
    instance.userSession = sessionManagerProvider.get();
    instance.letterBoxDao = letterBoxProvider.get();
    instance.letterBoxRepo = messageProvider.get();
    instance.letterBoxService = letterBoxServiceProvider.get();
  }
}
