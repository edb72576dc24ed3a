/*
 * Dagger factory for DateTimeRepository, which takes no dependencies, so get and newInstance both
 * build a new repository on every call.
 */
package com.fensanix.api.repository;

import dagger.internal.Factory;


public final class DateTimeRepository_Factory implements Factory<DateTimeRepository> {
  @Override
  public DateTimeRepository get() {
    return newInstance();
  }

  public static DateTimeRepository_Factory create() {
    return new DateTimeRepository_Factory();
  }

  public static DateTimeRepository newInstance() {
    return new DateTimeRepository();
  }
}
