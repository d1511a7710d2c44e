/*
 * Provides static helpers to inflate zlib-compressed byte arrays, retrying leniently when a strict
 * pass fails, and to pass through only direct, non-null PdfObject values.
 */
package com.ellavik.pdf;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.cert.Certificate;
import java.util.zip.InflaterInputStream;

public class PdfReader {

    protected PdfDictionary catalog;

    protected PdfReader() {
    }

    public PdfReader(String filename, Certificate certificate, Key certificateKey, String certificateKeyProvider) throws IOException {
    }

    public static byte[] FlateDecode(byte[] in) {
        // A null from the strict pass means decoding failed, so the lenient pass then returns
        // whatever it could decode.
        byte[] b = FlateDecode(in, true);
        if (b == null)
            return FlateDecode(in, false);
        return b;
    }

    public static byte[] FlateDecode(byte[] in, boolean strict) {
        ByteArrayInputStream stream = new ByteArrayInputStream(in);
        InflaterInputStream zip = new InflaterInputStream(stream);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The strict pass reads 4092 bytes at a time. The lenient pass reads one byte at a time,
        // so on an error every byte inflated before it has already been written to out.
        byte[] b = new byte[strict ? 4092 : 1];
        int n;
        try {
            while ((n = zip.read(b)) >= 0) {
                out.write(b, 0, n);
            }
            zip.close();
            out.close();
            return out.toByteArray();
        } catch (Exception e) {
            // Non-strict mode returns whatever was decoded before the error
            if (strict)
                return null;
            return out.toByteArray();
        }
    }

    public static PdfObject getPdfObject(PdfObject obj) {
        System.out.println("-GGG getPdfObject------");
        // Indirect references and null both give null; a direct object comes back unchanged.
        if (obj == null || obj.isIndirect())
            return null;
        return obj;
    }
}
