package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.RoutePlanSearch (own code
 * written from the project's callers, not taken from Baidu). There is no road network: routes are
 * straight segments whose length is the great-circle distance and whose duration comes from a
 * fixed speed per mode (walking 1.2 m/s, driving 8.4 m/s, subway 10 m/s).
 * <ul>
 * <li>walking and driving: one step from start to end.</li>
 * <li>transit: for each subway line of the city in the gazetteer (stubs/resources/baidu/
 * gazetteer.txt), walk to the line's station nearest the start, ride along the stations to the one
 * nearest the end, walk on; a line is offered only when it shortens the walk. Routes are sorted by
 * duration; with none, the answer is a walking-only route. A ride's fare is 3 yuan up to 6 km, 4 up
 * to 12 km, 5 up to 22 km, 6 up to 32 km and 1 more per further 20 km.</li>
 * </ul>
 * A missing end gives RESULT_NOT_FOUND. Answers are posted to the main looper; after destroy()
 * nothing is delivered.
 */
public class RoutePlanSearch {

    static final double WALK_SPEED_MPS = 1.2;
    static final double DRIVE_SPEED_MPS = 8.4;
    static final double SUBWAY_SPEED_MPS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        LatLng from = locationOf(option.from);
        LatLng to = locationOf(option.to);
        final WalkingRouteResult result = from == null || to == null
                ? new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                        new WalkingRouteLine(Collections.singletonList(
                                straight(from, to, WALK_SPEED_MPS)))));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        LatLng from = locationOf(option.from);
        LatLng to = locationOf(option.to);
        final DrivingRouteResult result = from == null || to == null
                ? new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                        new DrivingRouteLine(Collections.singletonList(
                                straight(from, to, DRIVE_SPEED_MPS)))));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        LatLng from = locationOf(option.from);
        LatLng to = locationOf(option.to);
        final TransitRouteResult result = from == null || to == null
                ? new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new TransitRouteResult(SearchResult.ERRORNO.NO_ERROR,
                        planTransit(option.city, from, to));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(final Runnable delivery) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    delivery.run();
                }
            }
        });
    }

    private static LatLng locationOf(PlanNode node) {
        return node == null ? null : node.getLocation();
    }

    private static RouteStep straight(LatLng from, LatLng to, double speed) {
        double distance = DistanceUtil.getDistance(from, to);
        return new RouteStep(Arrays.asList(from, to), (int) Math.round(distance),
                (int) Math.round(distance / speed));
    }

    static List<TransitRouteLine> planTransit(String city, LatLng from, LatLng to) {
        double direct = DistanceUtil.getDistance(from, to);
        List<TransitRouteLine> routes = new ArrayList<TransitRouteLine>();
        for (Gazetteer.Place line : Gazetteer.linesOf(city)) {
            List<Gazetteer.Place> stations = Gazetteer.stationsOf(line.uid);
            int board = nearestIndex(stations, from);
            int alight = nearestIndex(stations, to);
            if (board < 0 || board == alight) {
                continue;
            }
            LatLng boardAt = stations.get(board).location;
            LatLng alightAt = stations.get(alight).location;
            if (DistanceUtil.getDistance(from, boardAt) + DistanceUtil.getDistance(alightAt, to)
                    >= direct) {
                continue;
            }
            List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
            addWalk(steps, from, boardAt, false);
            List<LatLng> ride = new ArrayList<LatLng>();
            int direction = alight > board ? 1 : -1;
            double rideDistance = 0;
            for (int i = board; i != alight + direction; i += direction) {
                LatLng point = stations.get(i).location;
                if (!ride.isEmpty()) {
                    rideDistance += DistanceUtil.getDistance(ride.get(ride.size() - 1), point);
                }
                ride.add(point);
            }
            VehicleInfo vehicle = new VehicleInfo(line.name, Math.abs(alight - board),
                    fare(rideDistance));
            steps.add(new TransitRouteLine.TransitStep(
                    TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY, vehicle, ride,
                    (int) Math.round(rideDistance), (int) Math.round(rideDistance / SUBWAY_SPEED_MPS)));
            addWalk(steps, alightAt, to, false);
            routes.add(new TransitRouteLine(steps));
        }
        Collections.sort(routes, new Comparator<TransitRouteLine>() {
            @Override
            public int compare(TransitRouteLine a, TransitRouteLine b) {
                return a.getDuration() - b.getDuration();
            }
        });
        if (routes.isEmpty()) {
            List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
            addWalk(steps, from, to, true);
            routes.add(new TransitRouteLine(steps));
        }
        return routes;
    }

    /** Adds a walking step; one shorter than a metre only when always is set. */
    private static void addWalk(List<TransitRouteLine.TransitStep> steps, LatLng from, LatLng to,
            boolean always) {
        RouteStep walk = straight(from, to, WALK_SPEED_MPS);
        if (walk.getDistance() < 1 && !always) {
            return;
        }
        steps.add(new TransitRouteLine.TransitStep(
                TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING, null,
                walk.getWayPoints(), walk.getDistance(), walk.getDuration()));
    }

    private static int nearestIndex(List<Gazetteer.Place> stations, LatLng point) {
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < stations.size(); i++) {
            double d = DistanceUtil.getDistance(point, stations.get(i).location);
            if (d < bestDistance) {
                best = i;
                bestDistance = d;
            }
        }
        return best;
    }

    static int fare(double meters) {
        double km = meters / 1000;
        if (km <= 6) {
            return 3;
        }
        if (km <= 12) {
            return 4;
        }
        if (km <= 22) {
            return 5;
        }
        if (km <= 32) {
            return 6;
        }
        return 6 + (int) Math.ceil((km - 32) / 20);
    }
}
