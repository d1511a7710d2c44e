/*
 * Plain JUnit tests of ConvertImageToPdf run on desktop Java: images are written with ImageIO and
 * the output is read back with the lowagie PdfReader. The converter takes the output path and then
 * image paths, with option flags interleaved that change how the images after them are placed. The
 * page helper checks the page size after /Rotate, the rotation and the size the image is drawn at,
 * read from the matrix set just before the image.
 */
package com.ellavik.util;

import com.lowagie.text.pdf.PdfReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The converter (as ImageToPdfActivity runs it): images of mixed formats become one PDF page each. */
public class ConvertImageToPdfTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Matches "a b c d e f cm /img" in the content stream and captures the first four matrix
     * numbers; the drawn width is the length of (a, b), the height that of (c, d), and a large b
     * means the image is turned.
     */
    private static final Pattern IMAGE_MATRIX =
            Pattern.compile("(\\S+) (\\S+) (\\S+) (\\S+) \\S+ \\S+ cm /img");

    private String image(String name, int w, int h) throws IOException {
        File f = new File(tmp.getRoot(), name);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(w / 2, h / 2, 0xff0000);
        // The ImageIO format name is the text after the first dot, and the assertion fails if
        // ImageIO has no writer for it.
        assertTrue(ImageIO.write(img, name.substring(name.indexOf('.') + 1), f));
        return f.getPath();
    }

    /** Checks page i as seen (width x height after /Rotate), its rotation and the drawn image size. */
    private static void page(PdfReader pdf, int i, int pageW, int rotation, float imgW, float imgH, boolean turned)
            throws IOException {
        assertEquals(pageW, pdf.getPageSizeWithRotation(i).getWidth(), 0.01);
        // Pages are letter size in points, so a 612-wide page must be 792 high and a 792-wide one
        // 612.
        assertEquals(pageW == 612 ? 792 : 612, pdf.getPageSizeWithRotation(i).getHeight(), 0.01);
        assertEquals(rotation, pdf.getPageRotation(i));
        Matcher m = IMAGE_MATRIX.matcher(new String(pdf.getPageContent(i), "ISO-8859-1"));
        assertTrue(m.find());
        float[] v = new float[4];
        for (int k = 0; k < 4; k++) {
            v[k] = Float.parseFloat(m.group(k + 1));
        }
        assertEquals(imgW, Math.hypot(v[0], v[1]), 0.05);
        assertEquals(imgH, Math.hypot(v[2], v[3]), 0.05);
        assertEquals(turned, Math.abs(v[1]) > 1);
    }

    @Test
    public void mixedImagesGetPagesOrientedAndScaledByTheRules() throws Exception {
        String out = new File(tmp.getRoot(), "out.pdf").getPath();
        // Each flag applies to the images after it: wide.png is auto-rotated, tall.bmp goes on a
        // landscape page without rotation, and narrow.jpg uses automatic orientation.
        new ConvertImageToPdf(out,
                image("small.jpg", 300, 200),
                image("wide.gif", 900, 300),
                image("tall.tif", 200, 1000),
                "-autoimagerotate", image("wide.png", 1000, 400),
                "-noimagerotate", "-landscape", image("tall.bmp", 300, 500),
                "-autoorientation", image("narrow.jpg", 611, 300)).imagesToPDF();

        PdfReader pdf = new PdfReader(out);
        assertEquals(6, pdf.getNumberOfPages());
        page(pdf, 1, 612, 0, 300, 200, false);
        // wider than the portrait content width (611.8): landscape, scaled to 791.8 wide
        page(pdf, 2, 792, 90, 791.8f, 263.93f, false);
        // taller than the page: scaled to its height
        page(pdf, 3, 612, 0, 158.36f, 791.8f, false);
        // auto-rotate: portrait page, the image turned and scaled so its turned height fits
        page(pdf, 4, 612, 0, 791.8f, 316.72f, true);
        // The 300 by 500 image keeps its natural size on the landscape page the flag asked for.
        page(pdf, 5, 792, 90, 300, 500, false);
        // At 611 wide the image is just under the 611.8 content width, so automatic orientation
        // keeps it on a portrait page at natural size.
        page(pdf, 6, 612, 0, 611, 300, false);
    }

    @Test
    public void missingInputIsReportedAndTheDocumentStillCloses() throws Exception {
        String out = new File(tmp.getRoot(), "out.pdf").getPath();
        ConvertImageToPdf convert = new ConvertImageToPdf(out, image("a.png", 100, 100),
                new File(tmp.getRoot(), "missing.png").getPath(), image("b.gif", 100, 100));
        // The missing middle file raises IOException, yet the output must still open with the one
        // page written before it, so the document is closed on failure.
        assertThrows(IOException.class, convert::imagesToPDF);
        assertEquals(1, new PdfReader(out).getNumberOfPages());
    }
}
