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
