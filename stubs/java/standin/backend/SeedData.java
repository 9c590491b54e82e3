// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the seed tables shipped beside the server: standin/seed/tables.txt names one table a line,
 * and each table is standin/seed/NAME.json (a JSON array of records, or one JSON object).
 */
public class SeedData {

    private static final String DIR = "standin/seed/";

    /** All tables by name, freshly parsed, so callers may change them freely. */
    public static JSONObject load() {
        JSONObject tables = new JSONObject();
        for (String line : text("tables.txt").split("\n")) {
            String name = line.trim();
            if (name.length() > 0 && !name.startsWith("#")) {
                tables.put(name, JSON.parse(text(name + ".json")));
            }
        }
        return tables;
    }

    private static String text(String file) {
        InputStream in = SeedData.class.getClassLoader().getResourceAsStream(DIR + file);
        if (in == null) {
            throw new IllegalStateException("seed file missing: " + DIR + file);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("seed file unreadable: " + DIR + file, e);
        }
    }
}
