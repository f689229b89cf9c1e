// Stand-in for the Vivo ad SDK: why a request failed.
package com.vivo.mobilead.model;

public class VivoAdError {
    private final int code;
    private final String message;

    public VivoAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
