package org.apache.pdfbox;

import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;

import java.io.IOException;

/**
 * Merges PDF files into one.
 */
public class PDFMerger {

    /**
     * @param args the input files in merge order, then the output file, e.g. {a.pdf, b.pdf, out.pdf}
     * @throws IOException when an input cannot be read or the output cannot be written
     */
    public static void merge(String[] args) throws IOException {
        PDFMergerUtility merger = new PDFMergerUtility();
        for (int i = 0; i < args.length - 1; i++) {
            merger.addSource(args[i]);
        }
        merger.setDestinationFileName(args[args.length - 1]);
        merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
    }
}
