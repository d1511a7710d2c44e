/*
 * Unit tests for the static helpers of PdfReader and Utilities. They cover zlib decoding of intact
 * and truncated data in strict and lenient modes, which objects getPdfObject returns, hex digit
 * parsing, URL unescaping and conversion, and a skip helper that must go on past short skips of a
 * buffered stream.
 */
package com.ellavik;

import com.ellavik.pdf.PdfReader;
import com.lowagie.text.pdf.PdfObject;

import org.junit.Test;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.zip.Deflater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The public helpers of the PDF library. */
public class PdfHelpersTest {

    @Test
    public void flateDecodeInflatesStrictOrLenient() {
        // Entries 0 to 4 of "stream i" are always "strea", so text repeats "strea"; that
        // repetition compresses well, and the output fits in the 30000-byte buffer.
        byte[] text = new byte[20000];
        for (int i = 0; i < text.length; i++) {
            text[i] = (byte) ("stream " + i).charAt(i % 5);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(text);
        deflater.finish();
        byte[] buf = new byte[30000];
        // deflate returns the number of bytes written, so the copy holds exactly the finished zlib
        // stream.
        byte[] zlib = Arrays.copyOf(buf, deflater.deflate(buf));
        assertArrayEquals(text, PdfReader.FlateDecode(zlib, true));
        assertArrayEquals(text, PdfReader.FlateDecode(zlib));

        // Cutting the stream in half leaves no end marker: strict mode must give null, and lenient
        // mode must give a true prefix of the text.
        byte[] damaged = Arrays.copyOf(zlib, zlib.length / 2);
        assertNull(PdfReader.FlateDecode(damaged, true));
        byte[] lenient = PdfReader.FlateDecode(damaged, false);
        assertTrue(lenient.length > 0 && lenient.length < text.length);
        assertArrayEquals(Arrays.copyOf(text, lenient.length), lenient);
        // the one-argument form falls back to lenient decoding
        assertArrayEquals(lenient, PdfReader.FlateDecode(damaged));
    }

    @Test
    public void getPdfObjectKeepsDirectObjectsOnly() {
        PdfObject direct = new PdfObject(PdfObject.NUMBER) { };
        assertSame(direct, PdfReader.getPdfObject(direct));
        // An object typed INDIRECT here belongs to no reader, so nothing can be resolved and null
        // is expected.
        assertNull(PdfReader.getPdfObject(new PdfObject(PdfObject.INDIRECT) { }));
        assertNull(PdfReader.getPdfObject(null));
    }

    @Test
    public void urlHexAndSkipHelpers() throws Exception {
        assertEquals(0, Utilities.getHex('0'));
        assertEquals(9, Utilities.getHex('9'));
        assertEquals(10, Utilities.getHex('A'));
        assertEquals(15, Utilities.getHex('f'));
        // Letters are accepted in either case up to f; 'g' and '/', the characters just beyond the
        // valid ranges, give -1.
        assertEquals(-1, Utilities.getHex('g'));
        assertEquals(-1, Utilities.getHex('/'));

        assertEquals("a b/c?", Utilities.unEscapeURL("a%20b%2fc%3F"));
        // Escapes that are not valid, such as "%zz" or a "%4" cut short at the end, are left as
        // written.
        assertEquals("100%zz and %4", Utilities.unEscapeURL("100%zz and %4"));

        URL web = Utilities.toURL("http://example.com/a%20b.pdf");
        assertEquals("http", web.getProtocol());
        assertEquals("/a%20b.pdf", web.getPath());
        // A string with no protocol becomes a file URL whose path, once unescaped, is the absolute
        // path.
        URL file = Utilities.toURL("docs/my file.pdf");
        assertEquals("file", file.getProtocol());
        assertEquals(new File("docs/my file.pdf").getAbsolutePath(), Utilities.unEscapeURL(file.getPath()));

        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // a buffered stream skips at most what it holds per call
        InputStream in = new BufferedInputStream(new ByteArrayInputStream(data), 8);
        // After this read the position is 1, so skipping 30 must land on byte 31 even though the
        // buffer holds only 8.
        in.read();
        Utilities.skip(in, 30);
        assertEquals(31, in.read());
        // Skipping past the end must return rather than loop, leaving the stream at its end.
        Utilities.skip(in, 500);
        assertEquals(-1, in.read());
    }
}
