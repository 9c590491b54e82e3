// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files the server hands out by URL, made on request from the name: "img/NAME.png" a small
 * placeholder picture whose colour follows the name, "apk/NAME.apk" an installable-looking
 * package for the update download, "page/NAME.html" a tiny page for banner and ad links; a photo
 * uploaded by the app is served with the bytes it sent.
 */
public class Files {

    /** A file body with its content type. */
    public static class Content {
        public final String type;
        public final byte[] bytes;

        Content(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** As find(path), but a photo uploaded to the server ("img/upload-N.png") is served as sent. */
    public static Content find(String path, Store store) throws IOException {
        if (path.startsWith("img/upload-") && path.endsWith(".png")) {
            JSONObject upload;
            synchronized (store) {
                upload = store.find("uploads", "name", name(path, "img/", ".png"));
            }
            if (upload != null) {
                byte[] bytes = upload.getBytes("bytes");
                boolean jpeg = bytes.length > 1 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
                return new Content(jpeg ? "image/jpeg" : "image/png", bytes);
            }
        }
        return find(path);
    }

    /** The file at a path, or null when the path is not a file path. */
    public static Content find(String path) throws IOException {
        if (path.startsWith("img/") && path.endsWith(".png")) {
            return new Content("image/png", png(name(path, "img/", ".png")));
        }
        if (path.startsWith("apk/") && path.endsWith(".apk")) {
            return new Content("application/vnd.android.package-archive", apk(name(path, "apk/", ".apk")));
        }
        if (path.startsWith("page/") && path.endsWith(".html")) {
            String name = name(path, "page/", ".html");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><h1>" + name + "</h1></body></html>";
            return new Content("text/html;charset=UTF-8", html.getBytes("UTF-8"));
        }
        return null;
    }

    private static String name(String path, String prefix, String suffix) {
        return path.substring(prefix.length(), path.length() - suffix.length());
    }

    /** A 16x12 RGB PNG of one colour taken from the name's hash. */
    static byte[] png(String name) throws IOException {
        int width = 16;
        int height = 12;
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(deflated, new Deflater(9));
        z.write(raw.toByteArray());
        z.close();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes("ISO-8859-1");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A zip holding a manifest that names the package build. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        zip.write(("Manifest-Version: 1.0\r\nCreated-By: stand-in server\r\nName: " + name + "\r\n\r\n").getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }
}
