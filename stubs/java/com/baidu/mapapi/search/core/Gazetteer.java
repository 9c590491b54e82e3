package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the Baidu map SDK search (own code, not a Baidu class). The place data
 * the stand-in searches answer from: the classpath file baidu/gazetteer.txt, one place per line,
 * "kind|uid|city|district|street|name|address|lat|lng|line". kind is POINT, SUBWAY_STATION (line
 * holds the uid of its SUBWAY_LINE; a line's stations are listed in travel order) or SUBWAY_LINE
 * (no point). Lines starting with '#' are comments.
 */
public final class Gazetteer {

    public static final String RESOURCE = "/baidu/gazetteer.txt";

    /** One entry of the gazetteer. */
    public static final class Place {
        public final PoiInfo.POITYPE kind;
        public final String uid;
        public final String city;
        public final String district;
        public final String street;
        public final String name;
        public final String address;
        public final LatLng location;
        public final String line;

        Place(String[] f) {
            kind = PoiInfo.POITYPE.valueOf(f[0]);
            uid = f[1];
            city = f[2];
            district = f[3];
            street = f[4];
            name = f[5];
            address = f[6];
            location = f[7].length() == 0 ? null
                    : new LatLng(Double.parseDouble(f[7]), Double.parseDouble(f[8]));
            line = f.length > 9 ? f[9] : "";
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.type = kind;
            info.uid = uid;
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    private static List<Place> sPlaces;

    private Gazetteer() {
    }

    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            sPlaces = Collections.unmodifiableList(load());
        }
        return sPlaces;
    }

    private static List<Place> load() {
        List<Place> places = new ArrayList<Place>();
        InputStream in = Gazetteer.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException(RESOURCE + " is not on the classpath");
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String row;
            while ((row = reader.readLine()) != null) {
                row = row.trim();
                if (row.length() == 0 || row.startsWith("#")) {
                    continue;
                }
                places.add(new Place(row.split("\\|", -1)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                } else {
                    in.close();
                }
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
        return places;
    }

    /** City names match when one contains the other ("北京" and "北京市"); no city matches all. */
    public static boolean sameCity(String wanted, String city) {
        if (wanted == null || wanted.length() == 0) {
            return true;
        }
        return city != null && (city.contains(wanted) || wanted.contains(city));
    }

    /** The located place nearest to the point, if it lies within maxMeters; else null. */
    public static Place nearest(LatLng point, double maxMeters) {
        Place best = null;
        double bestDistance = maxMeters;
        for (Place place : all()) {
            if (place.location == null) {
                continue;
            }
            double d = DistanceUtil.getDistance(point, place.location);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Places of the city whose name contains the keyword, in file order. */
    public static List<Place> search(String city, String keyword) {
        List<Place> found = new ArrayList<Place>();
        if (keyword == null || keyword.trim().length() == 0) {
            return found;
        }
        String key = keyword.trim();
        for (Place place : all()) {
            if (sameCity(city, place.city) && place.name.contains(key)) {
                found.add(place);
            }
        }
        return found;
    }

    public static Place byUid(String uid) {
        for (Place place : all()) {
            if (place.uid.equals(uid)) {
                return place;
            }
        }
        return null;
    }

    public static List<Place> linesOf(String city) {
        List<Place> lines = new ArrayList<Place>();
        for (Place place : all()) {
            if (place.kind == PoiInfo.POITYPE.SUBWAY_LINE && sameCity(city, place.city)) {
                lines.add(place);
            }
        }
        return lines;
    }

    /** The stations of a line in travel order. */
    public static List<Place> stationsOf(String lineUid) {
        List<Place> stations = new ArrayList<Place>();
        for (Place place : all()) {
            if (place.kind == PoiInfo.POITYPE.SUBWAY_STATION && place.line.equals(lineUid)) {
                stations.add(place);
            }
        }
        return stations;
    }
}
