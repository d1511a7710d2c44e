package com.ellavik;

import com.lowagie.text.Rectangle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Supplies some utility functions and a collection of static
 * predefined page sizes.
 *
 */

public class Utilities {

    /** A predefined size. */
    public static final Rectangle LETTER = new Rectangle(612, 792);
    /** A predefined size. */
    public static final Rectangle LEGAL = new Rectangle(612, 1008);
    /** A predefined size. */
    public static final Rectangle POSTCARD = new Rectangle(283, 416);
    /** A predefined size. */
    public static final Rectangle A0 = new Rectangle(2384, 3370);
    /** A predefined size. */
    public static final Rectangle A1 = new Rectangle(1684, 2384);
    /** A predefined size. */
    public static final Rectangle A2 = new Rectangle(1191, 1684);
    /** A predefined size. */
    public static final Rectangle A3 = new Rectangle(842, 1191);
    /** A predefined size. */
    public static final Rectangle A4 = new Rectangle(595, 842);
    /** A predefined size. */
    public static final Rectangle LETTER_LANDSCAPE = new Rectangle(612, 792, 90);
    /** A predefined size. */
    public static final Rectangle LEGAL_LANDSCAPE = new Rectangle(612, 1008, 90);
    /** A predefined size. */
    public static final Rectangle A4_LANDSCAPE = new Rectangle(595, 842, 90);

    /**
     * Gets an hexadecimal number as an int.
     * @param c the char to verify
     * @return -1 on error
     */
    public static int getHex(int c) {
        if (c >= 0x30 && c <= 0x39)
            return c - 0x30;
        if (c >= 0x41 && c <= 0x46)
            return c - 0x37;
        if (c >= 0x61 && c <= 0x66)
            return c - 0x57;
        return -1;
    }

    /**
     * Skips up to the given number of bytes in a stream.
     * @param is the stream
     * @param size the number of bytes to skip
     * @throws IOException on error
     */

    public static void skip(InputStream is, int size) throws IOException {
        while (size > 0) {
            long n = is.skip(size);
            if (n <= 0)
                break;
            size -= n;
        }
    }

    /**
     * Converts a <CODE>String</CODE> to a <CODE>URL</CODE>.
     * If it fails tries to convert a file to an URL.
     * @param url the string representation of an <CODE>URL</CODE>
     * @exception MalformedURLException on error
     * @return the <CODE>URL</CODE>
     */
    public static URL toURL(String url) throws MalformedURLException {
        try {
            return new URL(url);
        }
        catch (Exception e) {
            return new File(url).toURI().toURL();
        }
    }

    /**
     * Unescapes an URL. All the "%3f" like tokens are converted to the
     * corresponding characters.
     * @param url the url to unescape
     * @return the unescaped url
     */
    public static String unEscapeURL(String url) {
        StringBuffer buf = new StringBuffer();
        char[] b = url.toCharArray();
        for (int k = 0; k < b.length; ++k) {
            char c = b[k];
            if (c == '%') {
                if (k + 2 >= b.length) {
                    buf.append(c);
                    continue;
                }
                int c1 = Utilities.getHex(b[k + 1]);
                int c2 = Utilities.getHex(b[k + 2]);
                if (c1 < 0 || c2 < 0) {
                    buf.append(c);
                    continue;
                }
                buf.append((char)(c1 * 16 + c2));
                k += 2;
            }
            else
                buf.append(c);
        }
        return buf.toString();
    }

}
