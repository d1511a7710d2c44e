package com.ellavik.pdf;

import com.lowagie.text.pdf.PdfObject;

/**
 * Base of the PDF objects.
 */
public abstract class PDBase extends PdfObject {

    protected PDBase(int type) {
        super(type);
    }
}
