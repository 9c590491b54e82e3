package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.TransitRouteLine (own code
 * written from the project's callers, not taken from Baidu). One transit route: walking steps and
 * subway rides, each ride with the line it takes.
 */
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {

        public enum TransitRouteStepType {
            SUBWAY,
            WAKLING
        }

        private final TransitRouteStepType stepType;
        private final VehicleInfo vehicleInfo;

        TransitStep(TransitRouteStepType stepType, VehicleInfo vehicleInfo, List<LatLng> wayPoints,
                int distance, int duration) {
            super(wayPoints, distance, duration);
            this.stepType = stepType;
            this.vehicleInfo = vehicleInfo;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        /** The line ridden; null for a walking step. */
        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }

    TransitRouteLine(List<TransitStep> steps) {
        super(steps);
    }
}
