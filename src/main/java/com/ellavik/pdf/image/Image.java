package com.ellavik.pdf.image;

import com.lowagie.text.BadElementException;

import java.io.IOException;

/**
 * An image that can be scaled, rotated, positioned and added to a document.
 */
public class Image extends com.lowagie.text.Image {

    protected Image(com.lowagie.text.Image image) {
        super(image);
    }

    /**
     * Reads a jpg, gif, png, bmp or tiff image (the first frame of a multi-frame gif or tiff).
     * @param filename a file path or URL
     * @return the image
     * @throws IOException when the file cannot be read or is not a supported image
     */
    public static Image getInstance(String filename) throws IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(filename));
        } catch (BadElementException e) {
            throw new IOException(e);
        }
    }
}
