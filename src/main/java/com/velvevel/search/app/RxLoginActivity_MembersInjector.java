/*
 * Sets the AUTHENTICATION_INTENT string on a RxLoginActivity from a provider. The static helper
 * performs the same write, so ResultsActivity's injector can fill that inherited field through
 * this class.
 */
package com.velvevel.search.app;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RxLoginActivity_MembersInjector implements MembersInjector<RxLoginActivity> {
  private final Provider<String> AUTHENTICATION_INTENTProvider;

  public RxLoginActivity_MembersInjector(Provider<String> AUTHENTICATION_INTENTProvider) {
    this.AUTHENTICATION_INTENTProvider = AUTHENTICATION_INTENTProvider;
  }

  public static MembersInjector<RxLoginActivity> create(
      Provider<String> AUTHENTICATION_INTENTProvider) {
    return new RxLoginActivity_MembersInjector(AUTHENTICATION_INTENTProvider);
  }

  @Override
  public void injectMembers(RxLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.AUTHENTICATION_INTENT = AUTHENTICATION_INTENTProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does not check instance, so a null activity fails with a
   * plain NullPointerException.
   */
  public static void injectAUTHENTICATION_INTENT(
      RxLoginActivity instance, Provider<String> AUTHENTICATION_INTENTProvider) {
    instance.AUTHENTICATION_INTENT = AUTHENTICATION_INTENTProvider.get();
  }
}
