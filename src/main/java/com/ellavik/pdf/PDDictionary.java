package com.ellavik.pdf;

import com.lowagie.text.pdf.PdfDictionary;

/**
 * A PDF dictionary: name keys mapped to PDF objects.
 */
public class PDDictionary extends PdfDictionary {
}
