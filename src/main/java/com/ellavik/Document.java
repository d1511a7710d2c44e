package com.ellavik;

import com.ellavik.pdf.image.Image;

/**
 * A PDF document that pages and images are added to.
 */
public class Document extends com.lowagie.text.Document {

    /**
     * @param pageSize the size of the first page
     * @param marginLeft the left margin
     * @param marginRight the right margin
     * @param marginTop the top margin
     * @param marginBottom the bottom margin
     */
    public Document(Rectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        super(pageSize, marginLeft, marginRight, marginTop, marginBottom);
    }

    /**
     * Adds an image to the current page.
     * @param image the image
     * @return true if the image was added
     * @throws DocumentException when the document is not open or the image cannot be written
     */
    public boolean add(Image image) throws DocumentException {
        try {
            return super.add(image);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
