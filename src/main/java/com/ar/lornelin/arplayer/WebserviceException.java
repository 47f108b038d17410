package com.ar.lornelin.arplayer;

import android.support.annotation.IntDef;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.Request;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Unchecked webservice error. Its kind tells which of url, response and request are set; only
 * ERROR_HTTP errors have them.
 */
@SuppressWarnings("unused")
public class WebserviceException extends RuntimeException {
    public static final int CONTINUE = 200;
    public static final int NOT_MODIFIED = 304;
    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int PAYMENT_REQUIRED = 402;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int NOT_ACCEPTABLE = 406;
    public static final int AUTHENTICATION_TIMEOUT = 419;
    public static final int INTERNAL_ERROR = 500;
    public static final int SERVICE_UNAVAILABLE = 503;

    // Error kinds specific to this SDK
    public static final int ERROR_HTTP = 385;
    public static final int ERROR_NETWORK = 858;
    public static final int ERROR_UNEXPECTED = 28;

    /**
     * Identifies the event kind which triggered a {@link WebserviceException}.
     */
    @IntDef({ERROR_HTTP, ERROR_NETWORK, ERROR_UNEXPECTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Kind {
    }

    public String error_type;

    public int code;

    public String reason;

    public String technical_information;

    /**
     * The request URL which produced the error.
     */
    private final String url;

    /**
     * Response object containing status code, headers, body, etc.
     */
    private final Response response;

    /**
     * The event kind which triggered this error.
     */
    private final int kind;

    /**
     * The Request associated with the error response.
     */
    private final Request request;

    /**
     * The message is the status code plus reason phrase. For example, a 404 response with reason
     * "Not Found" gives "404 Not Found".
     */
    public static WebserviceException httpError(String url, Response response, Request request) {
        String message = response.code() + " " + response.message();
        return new WebserviceException(message, url, response, ERROR_HTTP, null, request);
    }

    /**
     * Network and unexpected errors carry no url, response or request. The cause is kept, and its
     * message is reused even when that message is null.
     */
    public static WebserviceException networkError(IOException exception) {
        return new WebserviceException(exception.getMessage(), null, null, ERROR_NETWORK, exception, null);
    }

    public static WebserviceException unexpectedError(Throwable exception) {
        return new WebserviceException(exception.getMessage(), null, null, ERROR_UNEXPECTED, exception, null);
    }

    /**
     * Private, so instances come only from the factories, which pair each kind with the fields it
     * sets.
     */
    private WebserviceException(String message, String url, Response response, @Kind int kind, Throwable exception, Request request) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.request = request;
    }

    /**
     * The request URL which produced the error.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Response object containing status code, headers, body, etc.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * The event kind which triggered this error.
     */
    public @Kind
    int getKind() {
        return this.kind;
    }

    /**
     * The Request associated with the error response.
     */
    public Request getRequest() {
        return request;
    }

    /**
     * HTTP error body converted to specified {@code type}. {@code null} if there is no
     * error body, which is always the case unless {@link #getKind()} is {@link #ERROR_HTTP}.
     *
     * @throws IOException if unable to read the error body.
     */
    @SuppressWarnings("unchecked")
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        // OkHttp response bodies can be read only once, so call this at most once per exception.
        if (response != null && response.errorBody() != null) {
            // A new Gson is built on every call, and the body must be JSON that matches type.
            return new GsonBuilder().create().fromJson(response.errorBody().string(), type);
        }
        return null;
    }

    /**
     * Create a {@link WebserviceException} from a generic {@link Throwable}.
     */
    public static <R> WebserviceException create(Throwable t) {
        // HTTP failures take their URL and request from the raw OkHttp response. Any IOException
        // counts as a network error; everything else is unexpected.
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            Response response = httpException.response();
            return httpError(response.raw().request().url().toString(), response, httpException.response().raw().request());
        } else if (t instanceof IOException) {
            return networkError((IOException) t);
        } else {
            return unexpectedError(t);
        }
    }
}
