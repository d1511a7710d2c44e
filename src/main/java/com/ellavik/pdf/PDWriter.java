package com.ellavik.pdf;

import com.ellavik.Document;
import com.ellavik.DocumentException;
import com.lowagie.text.pdf.PdfDocument;
import com.lowagie.text.pdf.PdfWriter;

import java.io.OutputStream;

/**
 * Writes the content of a {@link Document} as PDF to a stream.
 */
public class PDWriter extends PdfWriter {

    protected PDWriter(PdfDocument document, OutputStream os) {
        super(document, os);
    }

    /**
     * Attaches a new writer to the document. Open the document after this call.
     * @param document the document to write
     * @param os the stream the PDF goes to
     * @return the writer
     * @throws DocumentException on error
     */
    public static PDWriter getInstance(Document document, OutputStream os) throws DocumentException {
        PdfDocument pdf = new PdfDocument();
        document.addDocListener(pdf);
        PDWriter writer = new PDWriter(pdf, os);
        try {
            pdf.addWriter(writer);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
        return writer;
    }
}
