/*
 * Maps any Throwable from a request into a ResponseThrowable that carries an int code and a
 * user-facing Chinese message. toResponseThrowable tests the type in a fixed order, and the first
 * match wins. HTTP errors get HTTP_ERROR with a message chosen by status, ServerException keeps
 * its own code and message, and parse, connection and SSL failures get their ErrorCode values.
 * Anything else becomes UNKNOWN_ERROR, and every branch keeps the input as the cause.
 */
package com.qualera.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

/**
 * 异常处理
 */
public class RetrofitException {
    /**
     * 未授权
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * Forbidden
     */
    private static final int FORBIDDEN = 403;
    /**
     * 服务器内部错误
     */
    private static final int SERVER_ERROR = 500;
    /**
     * 未找到请求结果
     */
    private static final int NOT_FOUND = 404;
    /**
     * 请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 网关错误
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * 服务器维护中或已经超载
     */
    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * 网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Values rise from 1000: PARSE_ERROR is 1001, NETWORK_ERROR 1002, HTTP_ERROR 1003 and
     * SSL_ERROR 1004. As compile-time constants they are read without an outer instance.
     */
    public class ErrorCode {
        /**
         * 未知错误
         */
        public static final int UNKNOWN_ERROR = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = UNKNOWN_ERROR + 1;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = UNKNOWN_ERROR + 2;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = UNKNOWN_ERROR + 3;
        /**
         * 证书出错
         */
        public static final int SSL_ERROR = UNKNOWN_ERROR + 4;
    }

    /**
     * 异常处理
     */
    public static ResponseThrowable toResponseThrowable(Throwable e) {

        // A null argument fails every instanceof test and ends in the final unknown-error branch
        // with a null cause.
        if (e instanceof HttpException) {
            //HTTP错误
            HttpException httpException = (HttpException) e;
            ResponseThrowable throwable = new ResponseThrowable(ErrorCode.HTTP_ERROR, e);
            // Only the message depends on status; the code stays HTTP_ERROR. For example, 503 gets
            // the retry-later timeout message, while 404 or 403 match no case and fall to the
            // default network-error message.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    throwable.setMessage("请登录后继续操作");
                    break;
                case REQUEST_TIMEOUT:
                case SERVICE_UNAVAILABLE:
                case GATEWAY_TIMEOUT:
                    throwable.setMessage("请求超时，请稍后重试");
                    break;
                case SERVER_ERROR:
                case BAD_GATEWAY:
                    throwable.setMessage("服务器内部错误");
                    break;
                default:
                    throwable.setMessage("网络错误");
            }
            return throwable;

        } else if (e instanceof ServerException) {
            // 服务器错误
            ServerException serverException = (ServerException) e;
            // Unlike the other branches, the server's own code and message pass straight through.
            ResponseThrowable throwable = new ResponseThrowable(serverException.getCode(), e);
            throwable.setMessage(serverException.getMessage());
            return throwable;

        } else if (e instanceof JsonParseException
                || e instanceof ParseException
                || e instanceof JSONException
                || e instanceof NumberFormatException) {
            // 解析错误
            ResponseThrowable throwable = new ResponseThrowable(ErrorCode.PARSE_ERROR, e);
            throwable.setMessage("解析错误");
            return throwable;

        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException) {
            // 连接错误
            ResponseThrowable throwable = new ResponseThrowable(ErrorCode.NETWORK_ERROR, e);
            throwable.setMessage("连接失败");
            return throwable;

        } else if (e instanceof SSLHandshakeException) {
            // 证书错误
            ResponseThrowable throwable = new ResponseThrowable(ErrorCode.SSL_ERROR, e);
            throwable.setMessage("Https 证书验证失败");
            return throwable;

        } else {
            // 未知错误
            ResponseThrowable throwable = new ResponseThrowable(ErrorCode.UNKNOWN_ERROR, e);
            // Any Throwable type not matched above lands here with the generic unknown-error
            // message.
            throwable.setMessage("未知错误");
            return throwable;
        }
    }


    /**
     * The message field hides Throwable's own message. getMessage returns this field, so before
     * setMessage runs it gives null rather than the cause's text.
     */
    public static class ResponseThrowable extends Exception {
        private int code;
        private String message;

        /**
         * Private, yet toResponseThrowable can call it because nested members share access with
         * the enclosing class.
         */
        private void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Private, so only RetrofitException creates these. super(e) records e as the cause for
         * getCause and stack traces.
         */
        private ResponseThrowable(int code, Throwable e) {
            super(e);
            this.code = code;
        }
    }
}
