/*
 * Copies the content behind each shared Uri into a new file in the app's cache directory and
 * returns the files' absolute paths in the same order as the input; an empty list gives an empty
 * result.
 */
package com.selbetix.android;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class FileUtil {
    static public ArrayList<String> writeToCache(ArrayList<Uri> sharedImageUris, Context context) throws Exception {

        ArrayList<String> filePaths = new ArrayList<String>();
        for (int i = 0; i < sharedImageUris.size(); ++i) {
            InputStream in = context.getContentResolver().openInputStream(sharedImageUris.get(i));

            String fileName = UUID.randomUUID()
                    .toString() + ".pretransform.jpg";
            File file = new File(context.getCacheDir() + "/" + fileName);
            fileName = file.getAbsolutePath();

            // The try-with-resources closes both streams after each copy. A read or write error
            // propagates out of the method, so no list is returned.
            try (in; OutputStream out = new FileOutputStream(file)) {
                final int BUFFER_SIZE = 16 * 1024;
                byte[] buf = new byte[BUFFER_SIZE];
                int len;
                filePaths.add(fileName);
                while ((len = in.read(buf, 0, BUFFER_SIZE)) != -1) {
                    out.write(buf, 0, len);
                }
            }
        }
        return filePaths;
    }

}
