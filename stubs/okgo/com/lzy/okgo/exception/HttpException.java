// Replacement for OkGo's HttpException: an HTTP-level failure.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
