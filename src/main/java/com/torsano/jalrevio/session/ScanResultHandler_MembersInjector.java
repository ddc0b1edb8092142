/*
 * Fills the four @Inject fields of ScanResultHandler from Dagger providers. create or the
 * constructor stores one provider per field, and injectMembers assigns each field the value from
 * its provider's get. This works because the fields are package-private and this class is in the
 * same package.
 */
package com.torsano.jalrevio.session;

import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.QrCodeApi;
import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.api.WalletApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ScanResultHandler_MembersInjector implements MembersInjector<ScanResultHandler> {
  private final Provider<RedPacketApi> merchantApiProvider;
  private final Provider<CommunityApi> commerceApiProvider;
  private final Provider<QrCodeApi> chinaComApiProvider;
  private final Provider<WalletApi> qrCodeApiProvider;

  public ScanResultHandler_MembersInjector(Provider<RedPacketApi> merchantApiProvider, Provider<CommunityApi> commerceApiProvider, Provider<QrCodeApi> chinaComApiProvider, Provider<WalletApi> qrCodeApiProvider) {  
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, inside injectMembers.
    assert merchantApiProvider != null;
    this.merchantApiProvider = merchantApiProvider;
    assert commerceApiProvider != null;
    this.commerceApiProvider = commerceApiProvider;
    assert chinaComApiProvider != null;
    this.chinaComApiProvider = chinaComApiProvider;
    assert qrCodeApiProvider != null;
    this.qrCodeApiProvider = qrCodeApiProvider;
  }

  public static MembersInjector<ScanResultHandler> create(Provider<RedPacketApi> merchantApiProvider, Provider<CommunityApi> commerceApiProvider, Provider<QrCodeApi> chinaComApiProvider, Provider<WalletApi> qrCodeApiProvider) {  
      return new ScanResultHandler_MembersInjector(merchantApiProvider, commerceApiProvider, chinaComApiProvider, qrCodeApiProvider);
  }

  @Override
  public void injectMembers(ScanResultHandler instance) {  
    // A null target fails fast with a message, before any provider is called.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.merchantApi = merchantApiProvider.get();
    instance.commerceApi = commerceApiProvider.get();
    instance.chinaComApi = chinaComApiProvider.get();
    instance.qrCodeApi = qrCodeApiProvider.get();
  }

}
