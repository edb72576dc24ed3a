/*
 * Refreshes the stored operator area, meaning the four bounding-box edges and the centre point,
 * whenever the map preferences report that a refresh is due. ExploreActivity calls loadOperator on
 * resume and reset on pause, so a request is made at most once per resume.
 */
package com.bralelio.moose.mooseui.features.explore;

import com.bralelio.moose.mooseapi.models.operator.Operator;
import com.bralelio.moose.mooseapi.providers.OperatorService;
import com.bralelio.moose.mooseui.utils.LatLngKt;
import com.bralelio.moose.mooseui.utils.MapPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.callumtaylor.geojson.Point;

import org.joda.time.DateTime;

public class OperatorDataLoader {

    public MapPreferences locationStore;
    public OperatorService operatorRepository;

    void reset() {
        // This delegates to the repository's clear, which ExploreActivity calls from onPause.
        operatorRepository.clear();
    }

    void loadOperator() {
        // When no refresh is due, nothing is requested and the stored values stay as they are.
        if (locationStore.isRefreshDue()) {
            operatorRepository.getOperators(new Function1<Operator, Unit>() {
                @Override
                public Unit invoke(Operator operator) {
                    // The refresh date is written last, after all edges and the centre. If the
                    // error callback runs instead, nothing is written and the old date remains.
                    locationStore.setTop(operator.getBoundingBox().getTop());
                    locationStore.setLeft(operator.getBoundingBox().getLeft());
                    locationStore.setBottom(operator.getBoundingBox().getBottom());
                    locationStore.setRight(operator.getBoundingBox().getRight());
                    // The centre's geometry must be a Point, because any other geometry type makes
                    // this cast throw.
                    locationStore.setCenter(LatLngKt.toLatLng((Point) operator.getCentre().getGeometry()));
                    locationStore.setLastRefreshDate(new DateTime());
                    return null;
                }
            }, new Function2<String, Integer, Unit>() {
                @Override
                public Unit invoke(String s, Integer integer) {
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });
        }
    }
}
