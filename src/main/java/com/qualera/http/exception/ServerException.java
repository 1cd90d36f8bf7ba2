package com.qualera.http.exception;

/**
 * An answer that came back with a code other than success; keeps the server's code and message.
 */
public class ServerException extends RuntimeException {
    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
