package com.zaltefen.prepr.custom.FilePicker.models;

import java.io.Serializable;
import java.util.Locale;

/**
 * A document type the picker lists: a tab title such as "PDF" and the file name endings that
 * belong to it, such as ".pdf".
 */
public class FileType implements Serializable {

    private final String title;
    private final String[] extensions;

    public FileType(String title, String[] extensions) {
        this.title = title;
        this.extensions = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            String ext = extensions[i].toLowerCase(Locale.US);
            this.extensions[i] = ext.startsWith(".") ? ext : "." + ext;
        }
    }

    public String getTitle() {
        return title;
    }

    public String[] getExtensions() {
        return extensions;
    }

    /** Whether the path ends with one of this type's extensions, ignoring case. */
    public boolean matches(String path) {
        String lower = path.toLowerCase(Locale.US);
        for (String ext : extensions) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
