// Stand-in for the NoHttp library (1.1.x API), which is not served by the Maven registry here.
// It has only the members the app calls.
package com.yanzhenjie.nohttp;

import java.io.File;

/** A file sent as one part of a multipart/form-data body. */
public class FileBinary {

    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
