package org.apache.pdfbox;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import java.io.File;
import java.io.IOException;

/**
 * Encrypts a PDF file with an owner and a user password (AES 256).
 */
public class Encrypt {

    /**
     * @param args {"-O", owner password, "-U", user password, input file, output file}
     * @throws IOException when the input cannot be read or the output cannot be written
     */
    public static void encrypt(String[] args) throws IOException {
        String owner = "";
        String user = "";
        String input = null;
        String output = null;
        for (int i = 0; i < args.length; i++) {
            if ("-O".equals(args[i])) {
                owner = args[++i];
            } else if ("-U".equals(args[i])) {
                user = args[++i];
            } else if (input == null) {
                input = args[i];
            } else {
                output = args[i];
            }
        }
        try (PDDocument document = PDDocument.load(new File(input))) {
            // The owner password always opens with full rights; these are the user's rights.
            StandardProtectionPolicy policy = new StandardProtectionPolicy(owner, user, new AccessPermission());
            policy.setEncryptionKeyLength(256);
            document.protect(policy);
            document.save(output);
        }
    }
}
