/*
 * Builds a PDF that puts each input image on its own page, using the com.lowagie PDF library. The
 * constructor stores one list that mixes image paths with dash-prefixed option flags, and
 * imagesToPDF walks it in order, so a flag only affects the images after it. For each image,
 * calcPageOrientationImage chooses nextPageSize. The first image then opens the document, and each
 * later image starts a new page, before scaleImageToFitPage shrinks and places the image. The
 * document is closed whether the loop ends normally or by an exception.
 */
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
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConvertImageToPdf {
    private boolean error;
    private List<String> imageInputFileNames;
    private boolean isAutoImageRotate;
    private boolean isLandscapeForced;
    private boolean isPortraitForced;
    private File pdfOutputFileName;
    private Document document;
    /**
     * Size chosen for the page of the image being handled; calcPageOrientationImage must set it
     * before the document is created or the next page starts.
     */
    private Rectangle nextPageSize;

    private static final String ARG_AUTOORIENTATION = "-autoorientation";
    private static final String ARG_LANDSCAPE = "-landscape";
    private static final String ARG_PORTRAIT = "-portrait";
    private static final String ARG_AUTOIMAGEROTATE = "-autoimagerotate";
    private static final String ARG_NOIMAGEROTATE = "-noimagerotate";

    /**
     * Flags and image paths stay in the caller's order. Both orientation flags start false, so
     * orientation is automatic until a flag changes it.
     */
    public ConvertImageToPdf(String pdfOutputFileName, String... imageInputFileNames) {
        this.isAutoImageRotate = false;
        this.imageInputFileNames = new ArrayList<>();
        for (String imageInputFileName : imageInputFileNames) {
            this.imageInputFileNames.add(imageInputFileName);
        }
        this.pdfOutputFileName = new File(pdfOutputFileName);
        System.out.println("pdfOutputFileName :: " + this.pdfOutputFileName.getAbsolutePath());
    }

    private void createPdfDocument() throws FileNotFoundException, DocumentException {
        // The 0.1 margins here are the same literals calcPageOrientationImage subtracts before the
        // document exists.
        this.document = new Document(this.nextPageSize, 0.1f, 0.1f, 0.1f, 0.1f);
        // The writer must be attached before open(); FileOutputStream creates or truncates the
        // output file at this point.
        PdfWriter.getInstance(this.document, new FileOutputStream(this.pdfOutputFileName));
        this.document.open();
    }

    public static void main(String[] args) {
        try {
            new ConvertImageToPdf("test.pdf", "ps_logo2.jpg", "ps_logo2.gif", "ps_logo2.tif", "ps_logo2.png", "ps_logo2.bmp", "logo_qualcomm.jpg", "android.gif", "other.png", "bikes.bmp").imagesToPDF();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void scaleImageToFitPage(Image image) {
        float docWidth = ((this.document.getPageSize().getWidth() - this.document.leftMargin()) - this.document.rightMargin());
        float docHeight = ((this.document.getPageSize().getHeight() - this.document.topMargin()) - this.document.bottomMargin());
        float imageWidth;
        float imageHeight;
        // Rotation needs auto-rotate on, an image wider than both the usable width and its own
        // height, and a page that is the very LETTER object (an == check, not equal dimensions).
        if (this.isAutoImageRotate && image.getWidth() > docWidth && image.getWidth() > image.getHeight()
                && this.document.getPageSize() == Utilities.LETTER) {
            image.setRotationDegrees(90.0f);
            // Sizes are read from the rotated rectangle, so at 90 degrees width and height trade
            // places.
            imageWidth = image.rotate().getWidth();
            imageHeight = image.rotate().getHeight();
        } else {
            imageWidth = image.getWidth();
            imageHeight = image.getHeight();
        }
        // A factor of zero means the image already fits and stays unscaled
        float widthScale;
        float scale;
        // With a usable area of 500 by 700, a 1000 by 700 image gets 0.5 from width only and is
        // drawn at 50 percent.
        if (imageWidth > docWidth) {
            widthScale = docWidth / imageWidth;
            scale = widthScale;
        } else {
            widthScale = 0.0f;
            scale = 0.0f;
        }
        if (imageHeight > docHeight) {
            scale = docHeight / imageHeight;
            // A 1000 by 1400 image gives 0.5 both ways; a 400 by 1400 image has no width factor
            // and takes the height factor 0.5 alone.
            if (widthScale > 0.0f) {
                scale = Math.min(widthScale, scale);
            }
        }
        if (scale > 0.0f) {
            image.scalePercent(scale * 100.0f);
        }
        // PDF coordinates start at the bottom left, so this y puts the image's top edge at the
        // page top, with x at 0 rather than at the margin.
        image.setAbsolutePosition(0.0f, this.document.getPageSize().getHeight() - image.getScaledHeight());
    }

    /**
     * Flags match case-insensitively, and any other dash-prefixed argument changes nothing.
     * Landscape and portrait clear each other.
     */
    private void updateOptions(String nextArg) {
        if (nextArg.equalsIgnoreCase(ARG_LANDSCAPE)) {
            this.isLandscapeForced = true;
            this.isPortraitForced = false;
        } else if (nextArg.equalsIgnoreCase(ARG_PORTRAIT)) {
            this.isLandscapeForced = false;
            this.isPortraitForced = true;
        } else if (nextArg.equalsIgnoreCase(ARG_AUTOORIENTATION)) {
            this.isLandscapeForced = false;
            this.isPortraitForced = false;
        } else if (nextArg.equalsIgnoreCase(ARG_AUTOIMAGEROTATE)) {
            this.isAutoImageRotate = true;
        } else if (nextArg.equalsIgnoreCase(ARG_NOIMAGEROTATE)) {
            this.isAutoImageRotate = false;
        }
    }

    /**
     * A forced orientation wins. Otherwise square or tall images get LETTER, and a wide image gets
     * the rotated page only if it exceeds the usable width and auto-rotate is off; with
     * auto-rotate on, the image itself is turned later.
     */
    void calcPageOrientationImage(Image image) {
        if (this.isLandscapeForced) {
            this.nextPageSize = Utilities.LETTER.rotate();
        } else if (this.isPortraitForced) {
            this.nextPageSize = Utilities.LETTER;
        } else if (this.document == null) {
            if (image.getWidth() <= image.getHeight()) {
                this.nextPageSize = Utilities.LETTER;
            } else if (image.getWidth() > Utilities.LETTER.getWidth() - 0.1f - 0.1f) {
                if (!this.isAutoImageRotate) {
                    this.nextPageSize = Utilities.LETTER.rotate();
                } else {
                    this.nextPageSize = Utilities.LETTER;
                }
            } else {
                this.nextPageSize = Utilities.LETTER;
            }
        } else if (image.getWidth() <= image.getHeight()) {
            this.nextPageSize = Utilities.LETTER;
        } else if (image.getWidth() > (Utilities.LETTER.getWidth() - this.document.leftMargin()) - this.document.rightMargin()) {
            if (!this.isAutoImageRotate) {
                this.nextPageSize = Utilities.LETTER.rotate();
            } else {
                this.nextPageSize = Utilities.LETTER;
            }
        } else {
            this.nextPageSize = Utilities.LETTER;
        }
    }

    public void imagesToPDF() throws MalformedURLException, IOException, DocumentException {
        try {
            int pictureNum = 0;
            Iterator<String> iterator = this.imageInputFileNames.iterator();
            while (!this.error && iterator.hasNext()) {
                String param = iterator.next();
                if (param.startsWith("-")) {
                    updateOptions(param);
                } else {
                    pictureNum++;
                    Image image = Image.getInstance(param);
                    calcPageOrientationImage(image);
                    // The first image must come before the document exists, since the page size
                    // comes from that image.
                    if (pictureNum == 1) {
                        createPdfDocument();
                    } else {
                        // Sizes are compared by reference; setPageSize only affects pages begun
                        // after it, so it must precede newPage.
                        if (this.document.getPageSize() != this.nextPageSize) {
                            this.document.setPageSize(this.nextPageSize);
                        }
                        this.document.newPage();
                    }
                    scaleImageToFitPage(image);
                    this.document.add(image);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Closing before rethrowing finishes whatever pages were already written.
            if (this.document != null) {
                this.document.close();
            }
            throw exception;
        } catch (Throwable throwable) {
            if (this.document != null) {
                this.document.close();
            }
            throw throwable;
        }
        // If the list holds no image paths, the document was never created and no file is written.
        if (this.document != null) {
            this.document.close();
        }
    }
}
