/*
 * Static helpers that hand one dependency each to a DataRefresher through its setters rather than
 * fields. The parameter names follow the setters, not the types, so a DisruptionCache goes to
 * setDataProvider and an OperatorService to setOperatorHelper.
 */
package com.bralelio.moose.mooseui.refresh;

import com.bralelio.moose.mooseapi.providers.DisruptionsUseCase;
import com.bralelio.moose.mooseapi.providers.OperatorService;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.disruptions.DataRefresher;
import com.squareup.otto.Bus;

/**
 * Sets the refresher's injected fields; the overload is picked by the value's type.
 */
public final class DataRefresherInjector {
  public static void inject(DataRefresher instance, DisruptionCache dataProvider) {
    instance.setDataProvider(dataProvider);
  }

  public static void inject(DataRefresher instance, DisruptionsUseCase disruptionsHelper) {
    instance.setDisruptionsHelper(disruptionsHelper);
  }

  public static void inject(DataRefresher instance, OperatorService operatorHelper) {
    instance.setOperatorHelper(operatorHelper);
  }

  public static void inject(DataRefresher instance, Bus bus) {
    instance.setBus(bus);
  }
}
