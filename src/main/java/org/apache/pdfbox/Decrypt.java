package org.apache.pdfbox;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

/**
 * Writes a copy of an encrypted PDF file without its encryption.
 */
public class Decrypt {

    /**
     * @param args {"-password", password, input file, output file}
     * @throws IOException when the password is wrong, the input cannot be read or the output cannot be written
     */
    public static void decrypt(String[] args) throws IOException {
        String password = "";
        String input = null;
        String output = null;
        for (int i = 0; i < args.length; i++) {
            if ("-password".equals(args[i])) {
                password = args[++i];
            } else if (input == null) {
                input = args[i];
            } else {
                output = args[i];
            }
        }
        try (PDDocument document = PDDocument.load(new File(input), password)) {
            document.setAllSecurityToBeRemoved(true);
            document.save(output);
        }
    }
}
