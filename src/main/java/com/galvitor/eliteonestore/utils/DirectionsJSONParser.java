package com.galvitor.eliteonestore.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a Google Directions API reply.
 */
public class DirectionsJSONParser {

    /**
     * Returns one list per route; each list holds the points of every step of every leg, in order,
     * as maps with "lat" and "lng" (decimal degrees as text). A reply that does not have the
     * expected shape gives the routes read so far.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {
        // Routes are added only once all their legs are read, so a malformed route is dropped
        // whole and the routes before it are kept.
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        try {
            JSONArray jRoutes = jObject.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();
                for (int j = 0; j < jLegs.length(); j++) {
                    JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                        for (double[] point : decodePoly(polyline)) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString(point[0]));
                            hm.put("lng", Double.toString(point[1]));
                            path.add(hm);
                        }
                    }
                }
                routes.add(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return routes;
    }

    /**
     * Decodes an encoded polyline (Google's polyline algorithm, precision 1e-5) into
     * {latitude, longitude} pairs.
     */
    private List<double[]> decodePoly(String encoded) {
        List<double[]> poly = new ArrayList<>();
        int index = 0;
        int len = encoded.length();
        int lat = 0;
        int lng = 0;
        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                // Each character minus 63 carries 5 value bits, low bits first, plus 0x20 as "more
                // follows". For example, '@' (64) gives 1 with no continuation.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The sign is zigzag coded, so odd results are negative: result 1 gives ~0 = -1, and
            // result 4 gives 2. Values are deltas, so lat and lng run as sums from the previous
            // point.
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            // Dividing by 1E5 undoes the encoding's scaling: 3850000 becomes 38.5 degrees.
            poly.add(new double[]{lat / 1E5, lng / 1E5});
        }
        return poly;
    }
}
