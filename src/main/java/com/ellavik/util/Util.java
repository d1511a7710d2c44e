/*
 * Opens a stored image or PDF file in another app through an ACTION_VIEW intent, showing a toast
 * when no app can handle it.
 */
package com.ellavik.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class Util {

    public static void imageViewer(Context context, String path) {
        if (path == null || "".equals(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The extension is the text after the last dot; a path without a dot yields the whole
        // path.
        String[] temp = path.split("\\.");
        String strType = temp[temp.length - 1];

        Uri uri = null;
        // From Android N on, a content URI from the FileProvider with authority packageName +
        // ".provider" is used, which needs that provider declared; older versions get a plain file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().
                            getPackageName() + ".provider",
                    new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }

        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(strType);
        if (mime != null) {
            intent.setType(mime);
        }

        intent.setDataAndType(uri, "image/*");
        // Grants the viewing app read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Application Available to View Image", Toast.LENGTH_SHORT).show();
        }
    }

    public static void pdfViewer(Context context, String path) {
        if (path == null || "".equals(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("application/pdf");
        // Unlike imageViewer, the FileProvider URI is used on every Android version.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().
                getPackageName() + ".provider", new File(path)), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Application Available to View PDF. Please Download the PDF Viewer " +
                    "from Android Market", Toast.LENGTH_LONG).show();
        }
    }
}
