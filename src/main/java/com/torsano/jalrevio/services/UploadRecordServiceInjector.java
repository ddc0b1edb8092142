/*
 * Dagger members injector for UploadRecordService: it holds one provider per injected field and,
 * in injectMembers, writes a value from each provider into the matching field. The static create
 * method only wraps the constructor, taking the same nine providers in the same order. Every
 * provider has a distinct type, so passing them in a different order fails to compile instead of
 * filling the wrong field.
 */
package com.torsano.jalrevio.services;

import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.prefs.AcRecordStore;
import com.torsano.jalrevio.prefs.LetterBoxRecordStore;
import com.torsano.jalrevio.prefs.LiftRecordStore;
import com.torsano.jalrevio.prefs.ParkLockRecordStore;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UploadRecordServiceInjector implements MembersInjector<UploadRecordService> {
  /**
   * Each provider name matches the service field it fills, for example recordApiProvider feeds
   * recordApi.
   */
  private final Provider<DoorAccessApi> recordApiProvider;
  private final Provider<PrefsManager> communityConfigProvider;
  private final Provider<ParkLockApi> parkLockApiProvider;
  private final Provider<RedPacketApi> letterBoxApiProvider;
  private final Provider<PushNotifier> lotteryNotifierProvider;
  private final Provider<AcRecordStore> acRecordStoreProvider;
  private final Provider<LiftRecordStore> liftRecordStoreProvider;
  private final Provider<ParkLockRecordStore> parkLockRecordStoreProvider;
  private final Provider<LetterBoxRecordStore> letterBoxRecordStoreProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; without them a null provider is
   * accepted here and fails later with a NullPointerException when injectMembers calls get().
   */
  public UploadRecordServiceInjector(
      Provider<DoorAccessApi> recordApiProvider,
      Provider<PrefsManager> communityConfigProvider,
      Provider<ParkLockApi> parkLockApiProvider,
      Provider<RedPacketApi> letterBoxApiProvider,
      Provider<PushNotifier> lotteryNotifierProvider,
      Provider<AcRecordStore> acRecordStoreProvider,
      Provider<LiftRecordStore> liftRecordStoreProvider,
      Provider<ParkLockRecordStore> parkLockRecordStoreProvider,
      Provider<LetterBoxRecordStore> letterBoxRecordStoreProvider) {
    assert recordApiProvider != null;
    this.recordApiProvider = recordApiProvider;
    assert communityConfigProvider != null;
    this.communityConfigProvider = communityConfigProvider;
    assert parkLockApiProvider != null;
    this.parkLockApiProvider = parkLockApiProvider;
    assert letterBoxApiProvider != null;
    this.letterBoxApiProvider = letterBoxApiProvider;
    assert lotteryNotifierProvider != null;
    this.lotteryNotifierProvider = lotteryNotifierProvider;
    assert acRecordStoreProvider != null;
    this.acRecordStoreProvider = acRecordStoreProvider;
    assert liftRecordStoreProvider != null;
    this.liftRecordStoreProvider = liftRecordStoreProvider;
    assert parkLockRecordStoreProvider != null;
    this.parkLockRecordStoreProvider = parkLockRecordStoreProvider;
    assert letterBoxRecordStoreProvider != null;
    this.letterBoxRecordStoreProvider = letterBoxRecordStoreProvider;
  }

  /**
   * Static factory used in place of the constructor; it adds no checks of its own.
   */
  public static MembersInjector<UploadRecordService> create(
      Provider<DoorAccessApi> recordApiProvider,
      Provider<PrefsManager> communityConfigProvider,
      Provider<ParkLockApi> parkLockApiProvider,
      Provider<RedPacketApi> letterBoxApiProvider,
      Provider<PushNotifier> lotteryNotifierProvider,
      Provider<AcRecordStore> acRecordStoreProvider,
      Provider<LiftRecordStore> liftRecordStoreProvider,
      Provider<ParkLockRecordStore> parkLockRecordStoreProvider,
      Provider<LetterBoxRecordStore> letterBoxRecordStoreProvider) {
    return new UploadRecordServiceInjector(
        recordApiProvider,
        communityConfigProvider,
        parkLockApiProvider,
        letterBoxApiProvider,
        lotteryNotifierProvider,
        acRecordStoreProvider,
        liftRecordStoreProvider,
        parkLockRecordStoreProvider,
        letterBoxRecordStoreProvider);
  }

  @Override
  public void injectMembers(UploadRecordService instance) {
    // Rejecting a null service here gives a clear message instead of a failure on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called once per injection; whether two services receive the same object
    // depends on each binding's scope, not on this code. Fields are written in declaration order,
    // so a provider that throws leaves the later fields null.
    instance.recordApi = recordApiProvider.get();
    instance.communityConfig = communityConfigProvider.get();
    instance.parkLockApi = parkLockApiProvider.get();
    instance.letterBoxApi = letterBoxApiProvider.get();
    instance.lotteryNotifier = lotteryNotifierProvider.get();
    instance.acRecordStore = acRecordStoreProvider.get();
    instance.liftRecordStore = liftRecordStoreProvider.get();
    instance.parkLockRecordStore = parkLockRecordStoreProvider.get();
    instance.letterBoxRecordStore = letterBoxRecordStoreProvider.get();
  }

}
