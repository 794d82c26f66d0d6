/* Replacement for SimpleCropView's load callback (library not served). */
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
