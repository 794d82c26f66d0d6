/* Stand-in for the Audience Network ad service, which is not rebuilt here: no ad is ever served. */
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
