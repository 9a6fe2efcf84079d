/*
 * Base class for a network request: it holds the request config and a cancel/finish state, and
 * turns either a received ApiResponse or a thrown error into a LocatedException. Subclasses supply
 * createResponse, and getResult calls it afresh on every invocation. stop only runs the onComplete
 * hook, which is empty here. When building an error, a response takes priority: an auth failure
 * comes first, then an error parsed from a JSON body by the optional Config, then a status-based
 * UrlException. Without a response, the throwable is mapped by its type.
 */
package com.alvotia.core;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

    private static final String TAG = LogTags.formatTag("");

    /**
     * Starts INACTIVE and cancel moves it to CANCELED; because it is public, other code may set it
     * directly, including to the FINISHED value that isFinished checks.
     */
    public TaskState state;

    public final SdkConfig request;
    /**
     * May be null, in which case buildError skips JSON error parsing and goes straight to the
     * status-based error.
     */
    private final Config responseParser;

    public BaseRequest(SdkConfig request, Config responseParser) {
        this.request = request;
        this.state = TaskState.INACTIVE;
        this.responseParser = responseParser;
    }

    public boolean isCanceled() {
        return state == TaskState.CANCELED;
    }

    public void cancel() {
        state = TaskState.CANCELED;
    }

    public boolean isFinished() {
        return state == TaskState.FINISHED;
    }

    /**
     * Logs the client and session ids and the headers; the body line appears only when a payload
     * exists, and its content is added only for JSON payloads, so other bodies log just their byte
     * length.
     */
    public void logRequest() throws UnsupportedEncodingException {
        Log.d(TAG, "Request " + request.getClientId() + "" + request.getSessionId());
        Log.d(TAG, "Request Headers: " + request.getHeaders());
        if (request.getPayload() != null) {
            String payloadMessage = "Request Body: Size: " + request.getPayload().length + "" + (request.isJsonPayload() ? "bytes, Content:  "+ request.getPayloadText() : "");
            Log.d(TAG, payloadMessage);
        }
    }

    /**
     * Calls the policy's callback only when the policy allows delivery, and hands it the policy's
     * own result.
     */
    public void deliverResult() {
        if (request.getPolicy().shouldDeliver()) {
            request.getPolicy().getCallback().deliver(request.getPolicy().getResult());
        }
    }

    public void onComplete() {
    }

    public ApiResponse getResult() {
        return createResponse();
    }

    public void stop() {
        onComplete();
    }

    /**
     * The two overloads call buildError with exactly one of response or throwable set, and the
     * other null.
     */
    public LocatedException createError(String url, Throwable exception) {
        return buildError(url, null, exception);
    }

    public LocatedException createError(String url, ApiResponse apiResponse) {
        return buildError(url ,apiResponse, null);
    }

    public abstract ApiResponse createResponse();

    /**
     * A response wins over an exception; when both are null, a generic UrlException reports that
     * neither arrived.
     */
    private LocatedException buildError(String url, ApiResponse response, Throwable exception){
        if (response != null){
            // Authorization failures skip body parsing and report only the status code.
            if (response.isAuthFailure()){
                return new CoreException("Unauthorized: " + response.getStatusCode());
            } else {
                if (responseParser != null) {
                    try {
                        JSONObject responseJson = parseJsonBody(response);
                        if (responseJson != null){
                            // The parser may return null for a body it does not recognise, and the
                            // code then falls through to the status-based error below.
                            LocatedException singularizedError = responseParser.parseError(responseJson);
                            if (singularizedError != null) return singularizedError;
                        }
                    } catch (JSONException | IOException e) {
                        return new UrlException(e, url);
                    }
                }
                // Reached when no parser is set, the body is empty or not JSON, or the parser
                // returned null.
                return new UrlException(response.getEncoding(),response.getStatusCode(), url);
            }
        } else if (exception != null){
            // Timeouts are tested before the IOException branch because both timeout types are
            // IOException subclasses; tested later, they would get the generic url message instead
            // of an AlvotiaException.
            if (exception instanceof ConnectTimeoutException || exception instanceof SocketTimeoutException) {
                return new AlvotiaException(LocatedException.describeThrowable(exception), url, exception);
            } else if (exception instanceof NetworkUnavailableException) {
                // Returned unchanged rather than wrapped, so callers see the original exception.
                return (NetworkUnavailableException) exception;
            } else if (exception instanceof IOException){
                return new UrlException(LocatedException.describeThrowable(exception) + " at url " + url, exception);
            } else {
                // Any throwable that is not an IOException lands here, with its description and
                // the throwable as cause.
                return new CoreException4(LocatedException.describeThrowable(exception),exception);
            }
        } else {
            return new UrlException("An unexpected flow occurred. No HttpResponse nor error was received");
        }
    }

    /**
     * Returns null for a null or empty body, or when Content-Type is missing or lacks
     * application/json; because contains is used, a header such as "application/json;
     * charset=utf-8" still matches. The body is always decoded as UTF-8, whatever charset the
     * header names.
     */
    private JSONObject parseJsonBody(ApiResponse response) throws IOException, JSONException {
        if (response.getBody() != null && response.getBody().length != 0) {
            String contentType = response.getContentType();
            if (contentType != null && contentType.contains("application/json")) {
                String bodyString = new String(response.getBody(), "UTF-8");
                return new JSONObject(bodyString);
            }
        }
        return null;
    }
}
