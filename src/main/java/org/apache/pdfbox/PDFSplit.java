package org.apache.pdfbox;

import com.tom_roush.pdfbox.multipdf.Splitter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Splits a PDF file into parts of a fixed number of pages.
 */
public class PDFSplit {

    /**
     * @param args {"-split", pages per part, input file}
     * @param output the output file; part n is written beside it as NAME-n.pdf
     * @return the paths of the parts, in page order
     * @throws IOException when the input cannot be read or a part cannot be written
     */
    public static String[] split(String[] args, String output) throws IOException {
        int pages = 1;
        String input = null;
        for (int i = 0; i < args.length; i++) {
            if ("-split".equals(args[i])) {
                pages = Integer.parseInt(args[++i]);
            } else {
                input = args[i];
            }
        }
        String base = output.toLowerCase().endsWith(".pdf") ? output.substring(0, output.length() - 4) : output;
        try (PDDocument document = PDDocument.load(new File(input))) {
            Splitter splitter = new Splitter();
            splitter.setSplitAtPage(pages);
            List<PDDocument> parts = splitter.split(document);
            String[] paths = new String[parts.size()];
            for (int i = 0; i < parts.size(); i++) {
                paths[i] = base + "-" + (i + 1) + ".pdf";
                try (PDDocument part = parts.get(i)) {
                    part.save(paths[i]);
                }
            }
            return paths;
        }
    }
}
