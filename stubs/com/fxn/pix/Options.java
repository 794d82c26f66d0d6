/* Replacement for the Pix picker's options (library not served): only the request code is used. */
package com.fxn.pix;

public class Options {
    int requestCode;

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
