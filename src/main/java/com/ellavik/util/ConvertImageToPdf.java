/*
 * Builds a PDF with iText (com.lowagie), putting each listed image on its own Letter-based page.
 * imagesToPDF walks the constructor's entries in order: option entries change flags that steer the
 * images after them, and each image entry is loaded, given a page size by
 * calcPageOrientationImage, then fitted by scaleImageToFitPage. The document is created lazily on
 * the first image, so that image's page size becomes the first page's size, and later images
 * switch size before each new page. The document field and the orientation flags are shared state
 * across these calls, and the document is closed at the end even on failure.
 */
package com.ellavik.util;

import com.ellavik.Utilities;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts a list of images into a PDF document, one image per page.
 * Entries starting with "-" are options that apply to the images after them:
 * -autoimagerotate: wide images are rotated by 90 degrees to fit a portrait page.
 * -noimagerotate: images are not rotated (default).
 * -autoorientation: the page orientation follows the image shape (default).
 * -landscape: Letter pages in landscape.
 * -portrait: Letter pages in portrait.
 */
public class ConvertImageToPdf {

    private static final String ARG_LANDSCAPE = "-landscape";
    private static final String ARG_PORTRAIT = "-portrait";
    private static final String ARG_AUTOORIENTATION = "-autoorientation";

    private static final String ARG_AUTOIMAGEROTATE = "-autoimagerotate";
    private static final String ARG_NOIMAGEROTATE = "-noimagerotate";
    private boolean isAutoImageRotate = false;
    private Document document;
    private boolean isLandscapeForced;
    private boolean isPortraitForced;
    private Rectangle nextPageSize;
    private List<String> imageInputFileNames = new ArrayList<String>();
    private File pdfOutputFileName;
    private boolean error;

    /**
     * Option and image entries keep their given order, since each option only affects images
     * listed after it.
     */
    public ConvertImageToPdf(String outputFileName, String... inputFileName) {
        for (String inputFile : inputFileName) {
            imageInputFileNames.add(inputFile);
        }
        pdfOutputFileName = new File(outputFileName);
    }

    private void createPdfDocument() throws FileNotFoundException, DocumentException {
        // Margins of 0.1 on every side match the constants calcPageOrientationImage assumes before
        // a document exists; nextPageSize must already be computed, since it becomes the size of
        // the first page.
        document = new Document(nextPageSize, 0.1f, 0.1f, 0.1f, 0.1f);
        // The writer is bound to the document before open() so everything added later goes to the
        // output file.
        PdfWriter.getInstance(document, new FileOutputStream(pdfOutputFileName));
        document.open();
    }

    private void scaleImageToFitPage(Image image) {
        // pw and ph are the printable width and height of the current page.
        float pw = document.getPageSize().getWidth() - document.leftMargin()
                - document.rightMargin();
        float ph = document.getPageSize().getHeight() - document.topMargin()
                - document.bottomMargin();
        float w;
        float h;
        // Rotation happens only with auto-rotate on, for a landscape-shaped image wider than the
        // printable width, and only when the page is the very Utilities.LETTER object (a reference
        // comparison), which is the portrait page calcPageOrientationImage picks for such images
        // under auto-rotate.
        if (isAutoImageRotate && image.getWidth() > pw &&
                image.getWidth() > image.getHeight()
                && document.getPageSize() == Utilities.LETTER) {
            image.setRotationDegrees(90f);
            // The sizes come from image.rotate(), the rectangle with width and height swapped, so
            // the turned image is what gets fitted.
            w = image.rotate().getWidth();
            h = image.rotate().getHeight();
        } else {
            w = image.getWidth();
            h = image.getHeight();
        }
        // Zero means no scaling is needed, so images that already fit are never enlarged. Example:
        // with a 600 by 800 printable area, a 1200 by 1000 image gives 0.5 for width and 0.8 for
        // height, the smaller 0.5 wins, and it is drawn at 50%.
        float scalePercent = 0;
        if (w > pw) {
            scalePercent = pw / w;
        }
        if (h > ph) {
            float scalePercentH = ph / h;
            if (scalePercent > 0) {
                scalePercent = Math.min(scalePercent, scalePercentH);
            } else {
                scalePercent = scalePercentH;
            }
        }
        if (scalePercent > 0) {
            // scalePercent takes a percentage, hence the factor is multiplied by 100.
            image.scalePercent(scalePercent * 100);
        }
        // PDF coordinates start at the bottom left, so this y puts the image's top edge at the top
        // of the page, flush with the left edge.
        image.setAbsolutePosition(0,
                document.getPageSize().getHeight() - image.getScaledHeight());
    }

    /**
     * Unknown options are ignored; the two orientation flags are kept mutually exclusive so the
     * latest orientation option wins.
     */
    private void updateOptions(String arg) {
        if (arg.equalsIgnoreCase(ARG_LANDSCAPE)) {
            isLandscapeForced = true;
            isPortraitForced = false;
        } else if (arg.equalsIgnoreCase(ARG_PORTRAIT)) {
            isLandscapeForced = false;
            isPortraitForced = true;
        } else if (arg.equalsIgnoreCase(ARG_AUTOORIENTATION)) {
            isLandscapeForced = false;
            isPortraitForced = false;
        } else if (arg.equalsIgnoreCase(ARG_AUTOIMAGEROTATE)) {
            isAutoImageRotate = true;
        } else if (arg.equalsIgnoreCase(ARG_NOIMAGEROTATE)) {
            isAutoImageRotate = false;
        }
    }

    /**
     * Forced orientation wins; otherwise a landscape-shaped image wider than the printable Letter
     * width gets a landscape page, unless auto-rotate is on, in which case the page stays portrait
     * and scaleImageToFitPage turns the image instead.
     */
    void calcPageOrientationImage(Image image) {
        if (isLandscapeForced) {
            nextPageSize = Utilities.LETTER.rotate();
        } else if (isPortraitForced) {
            nextPageSize = Utilities.LETTER;
        } else {
            // Before the document exists its margins cannot be read from it, so the 0.1 margins
            // createPdfDocument will use are written in directly.
            if (document == null) {
                if (image.getWidth() > image.getHeight()
                        && image.getWidth() > Utilities.LETTER.getWidth() - 0.1f - 0.1f) {
                    if (!isAutoImageRotate) {
                        nextPageSize = Utilities.LETTER.rotate();
                    } else {
                        nextPageSize = Utilities.LETTER;
                    }
                } else {
                    nextPageSize = Utilities.LETTER;
                }
            } else {
                if (image.getWidth() > image.getHeight()
                        && image.getWidth() > Utilities.LETTER.getWidth() - document.leftMargin()
                        - document.rightMargin()) {
                    if (!isAutoImageRotate) {
                        nextPageSize = Utilities.LETTER.rotate();
                    } else {
                        nextPageSize = Utilities.LETTER;
                    }
                } else {
                    nextPageSize = Utilities.LETTER;
                }
            }
        }
    }

    public void imagesToPDF() throws IOException, DocumentException {
        try {
            int numberOfImageFilesProcessed = 0;
            for (int nArg = 0; !error && nArg < imageInputFileNames.size(); nArg++) {
                String arg = imageInputFileNames.get(nArg);
                if (arg.startsWith("-")) {
                    updateOptions(arg);
                } else {
                    numberOfImageFilesProcessed++;
                    // Image.getInstance loads the file named by the entry; a load failure ends the
                    // loop through the catch below.
                    Image image = Image.getInstance(arg);
                    calcPageOrientationImage(image);
                    // The document is created only when the first image arrives; if no entry is an
                    // image, no document or output file is made.
                    if (numberOfImageFilesProcessed == 1) {
                        createPdfDocument();
                    } else {
                        if (document.getPageSize() != nextPageSize) {
                            //Note: changing the page size only has effect when Document.newPage() is called.
                            document.setPageSize(nextPageSize);
                        }
                        document.newPage();
                    }
                    scaleImageToFitPage(image);
                    document.add(image);
                }
            }
        } catch (Exception e) {
            // The failure is printed and then rethrown unchanged, so callers still see it.
            e.printStackTrace();
            throw e;
        } finally {
            // Closing in finally completes the PDF written so far even when a later image fails;
            // it is skipped when no image was reached.
            if (document != null) {
                document.close();
            }
        }
    }

}
