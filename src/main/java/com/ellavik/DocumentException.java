package com.ellavik;

/**
 * Signals an error while building a PDF document.
 */
public class DocumentException extends com.lowagie.text.DocumentException {

    public DocumentException(Exception ex) {
        super(ex);
    }
}
