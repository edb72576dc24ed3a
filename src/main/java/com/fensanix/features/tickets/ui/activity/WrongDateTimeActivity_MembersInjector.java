/*
 * Sets WrongDateTimeActivity's date-time repository. injectMembers asks the stored provider for a
 * value and passes it to the static setter, which assigns the field directly.
 */
package com.fensanix.features.tickets.ui.activity;

import com.fensanix.api.repository.DateTimeRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of WrongDateTimeActivity from their providers.
 */
public final class WrongDateTimeActivity_MembersInjector implements MembersInjector<WrongDateTimeActivity> {
  private final Provider<DateTimeRepository> dateTimeRepositoryProvider;

  public WrongDateTimeActivity_MembersInjector(Provider<DateTimeRepository> dateTimeRepositoryProvider) {
    this.dateTimeRepositoryProvider = dateTimeRepositoryProvider;
  }

  public static MembersInjector<WrongDateTimeActivity> create(Provider<DateTimeRepository> dateTimeRepositoryProvider) {
    return new WrongDateTimeActivity_MembersInjector(dateTimeRepositoryProvider);
  }

  @Override
  public void injectMembers(WrongDateTimeActivity instance) {
    // The provider is asked on every call. Each injected activity gets whatever the provider
    // returns at that moment, not a value fixed when this injector was built.
    injectDateTimeRepository(instance, dateTimeRepositoryProvider.get());
  }

  public static void injectDateTimeRepository(WrongDateTimeActivity instance, DateTimeRepository dateTimeRepository) {
    instance.dateTimeRepository = dateTimeRepository;
  }
}
