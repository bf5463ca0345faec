// Stand-in for the generating tool's runtime: file locations.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.BA;

public class File {
    private static final String ASSETS = "AssetsDir";

    /** The app's assets, read only. */
    public static String getDirAssets() {
        return ASSETS;
    }

    /** Opens a file of a folder, or of the assets. */
    public static InputStream open(String dir, String fileName) throws IOException {
        return dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName));
    }
}
