package org.apache.pdfbox;

import android.graphics.Bitmap;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSStream;
import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.form.PDFormXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Writes the images of PDF files into a folder: JPEG data as .jpg, everything else as .png.
 */
public class ExtractImages {

    private final String prefix;
    private final File folder;
    private final Set<COSStream> seen = new HashSet<>();
    private int count;

    private ExtractImages(String prefix, String folder) {
        this.prefix = prefix;
        this.folder = new File(folder);
    }

    /**
     * @param inputs the PDF files, read in order
     * @param prefix the file name prefix; images are named PREFIX-1.jpg, PREFIX-2.png ...
     * @param folder the folder the images are written to
     * @throws IOException when a file cannot be read or an image cannot be written
     */
    public static void extract(String[] inputs, String prefix, String folder) throws IOException {
        ExtractImages extractor = new ExtractImages(prefix, folder);
        for (String input : inputs) {
            try (PDDocument document = PDDocument.load(new File(input))) {
                for (PDPage page : document.getPages()) {
                    extractor.extract(page.getResources());
                }
            }
        }
    }

    private void extract(PDResources resources) throws IOException {
        if (resources == null) {
            return;
        }
        for (COSName name : resources.getXObjectNames()) {
            PDXObject xObject = resources.getXObject(name);
            if (xObject instanceof PDFormXObject) {
                extract(((PDFormXObject) xObject).getResources());
            } else if (xObject instanceof PDImageXObject && seen.add(((PDImageXObject) xObject).getCOSObject())) {
                write((PDImageXObject) xObject);
            }
        }
    }

    private void write(PDImageXObject image) throws IOException {
        boolean jpeg = "jpg".equals(image.getSuffix());
        File file = new File(folder, prefix + "-" + (++count) + (jpeg ? ".jpg" : ".png"));
        try (OutputStream out = new FileOutputStream(file)) {
            if (jpeg) {
                try (InputStream in = image.createInputStream(
                        Collections.singletonList(COSName.DCT_DECODE.getName()))) {
                    IOUtils.copy(in, out);
                }
            } else {
                image.getImage().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
