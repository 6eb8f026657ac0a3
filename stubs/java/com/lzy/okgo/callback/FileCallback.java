// Stand-in for OkGo's FileCallback: writes the reply body to destDir/fileName (name from the URL when null).
package com.lzy.okgo.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the body in one pass with no download-progress callbacks; a missing name comes only from
 * the last URL path segment, never from response headers.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destDir;
    private String fileName;

    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
        if (fileName == null || fileName.isEmpty()) {
            String path = response.request().url().encodedPath();
            fileName = path.substring(path.lastIndexOf('/') + 1);
            if (fileName.isEmpty()) fileName = "download_" + System.currentTimeMillis();
        }
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        } finally {
            response.close();
        }
        return file;
    }
}
