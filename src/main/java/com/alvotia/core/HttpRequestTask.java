/*
 * Runs one HTTP request described by an SdkConfig and turns the outcome into a HeadersResponse.
 * createResponse first tries a cached body when the default policy is active. Otherwise it opens
 * an HttpURLConnection, sends headers and any payload, parses the status, headers and body, and
 * stores successful bodies in the policy's ByteCache unless Cache-Control forbids it. Cancellation
 * is checked between steps and inside the read loop, and a canceled task returns null. Any
 * Throwable becomes an error response, and onComplete runs afterward to disconnect.
 */
package com.alvotia.core;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

public class HttpRequestTask extends BaseRequest{

    private static final int DEFAULT_TIMEOUT = 15_000;
    private static final String TAG = LogTags.formatTag("");

    private final ThrowingTask2 throwingTask2;
    /**
     * Assigned only when a network request starts; it stays null for cached responses and for
     * failures before that point, and onComplete then skips disconnect.
     */
    private HttpURLConnection connection;

    public HttpRequestTask(SdkConfig request,Config config,ThrowingTask2 throwingTask2){
        super(request,config);
        this.throwingTask2 = throwingTask2;
    }

    @Override public ApiResponse createResponse(){
        HeadersResponse response = null;
        try{
            if (isCanceled()){
                return null;
            } 
            // Reading from the cache depends on isDefaultPolicyActive, while writing to it later
            // depends on isPolicyActive, so the two can be enabled separately.
            if (request.isDefaultPolicyActive()){
                response = loadCachedResponse();
            } 
            // A cached response skips the network request
            if (response == null){
                // The target URL comes from getSessionId and the HTTP method from getClientId.
                String url = request.getSessionId();
                if (throwingTask2 != null){
                    // Runs before the connection is opened; anything it throws lands in the catch
                    // below and becomes an error response.
                    throwingTask2.run();
                } 
                String method = request.getClientId();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setReadTimeout(DEFAULT_TIMEOUT);
                connection.setConnectTimeout(DEFAULT_TIMEOUT);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestMethod(method);
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()){
                    connection.setRequestProperty(entry.getKey(),entry.getValue());
                }
                byte[] data = request.getPayload();
                if (data != null){
                    connection.setDoOutput(true);
                    OutputStream os = connection.getOutputStream();
                    os.write(data);
                } 
                if (SdkConfig2.isDebugBuild()){
                    logRequest();
                } 
                // The timer starts after the payload is written, so the logged duration covers
                // connecting, parsing, body reading and caching, but not the upload.
                ElapsedTimer timer = new ElapsedTimer();
                if (isCanceled()){
                    return null;
                } 
                connection.connect();
                if (isCanceled()){
                    return null;
                } 
                response = parseResponse(connection);
                if (isCanceled()){
                    return null;
                } 
                // A non-success response is still returned, with an error attached; only
                // successful responses are considered for caching.
                if (!response.isSuccess()){
                    response.setError(createError(url,response));
                } else if (request.isPolicyActive()){
                    cacheResponse(connection,response.getBody());
                } 
                if (SdkConfig2.isDebugBuild()){
                    Log.d(TAG,"Request at " + request.getSessionId() + " finished in " + timer.elapsedMillis() + " milliseconds.");
                    response.logResult();
                } 
            }
        } catch (Throwable e){
            // Catches Throwable, Errors included, so the caller receives a response carrying a
            // LocatedException instead of an exception.
            LocatedException failure = createError(request.getSessionId(),e);
            response = new HeadersResponse(failure);
            if (SdkConfig2.isDebugBuild()){
                LogTags.logDebugAndReport(request.getContext(),TAG,"Request failed: " + failure.describe());
            } 
        } finally{
            // Runs on every exit from the try block, the early cancellation returns included, so
            // an opened connection is disconnected on each path.
            onComplete();
        }
        // A cancellation noticed after the request finished still discards the response and
        // returns null.
        if (isCanceled()){
            state = TaskState.FINISHED;
            return null;
        } 
        state = TaskState.FINISHED;
        return response;

    } 

    private HeadersResponse loadCachedResponse() throws IOException{

        UpdateConfig policy = request.getPolicy();
        ByteCache cache = policy.getConfig();
        // The policy version is the cache key for both this lookup and the later write; a miss
        // returns null, so the caller goes to the network.
        if (cache.contains(policy.getVersion())){
            byte[] cachedBytes = cache.read(policy.getVersion());
            if (SdkConfig2.isDebugBuild()){
                Log.d(TAG,"Request at " + request.getSessionId() + " finished with cached value");
            } 
            ResponseData cachedBody = new ResponseData(cachedBytes,0,true);
            HeadersResponse response = new HeadersResponse(cachedBody);
            return response;
        } 
        return null;
    } 

    @Override public void onComplete(){
        super.onComplete();
        if (connection != null){
            connection.disconnect();
        } 
    } 

    private HeadersResponse parseResponse(HttpURLConnection connection) throws IOException{
        HeadersResponse response = new HeadersResponse((ResponseData) null);
        response.setHeaders(connection.getHeaderFields());
        String contentType = connection.getContentType();
        if (contentType != null){
            // Keeps only the media type; for example, "application/json; charset=utf-8" becomes
            // "application/json".
            String ct = contentType.split(";")[0].trim();
            response.setContentType(ct);
        } 
        try {
            response.setStatusCode(connection.getResponseCode());
            response.setEncoding(connection.getResponseMessage());
        } catch (IOException e) {
            // HttpURLConnection can throw this for a 401 that lacks a challenge header. Mapping it
            // to 401 lets the request finish as an ordinary failed response, while other
            // IOExceptions propagate to createResponse.
            if (e.getMessage() != null && e.getMessage().contains("No authentication challenges") ) {
                response.setStatusCode(HttpURLConnection.HTTP_UNAUTHORIZED);
                response.setEncoding("Unauthorized");
            } else {
                throw e;
            }
        }
        response.setPayload(readBody(response,connection));
        return response;
    } 

    private ResponseData readBody(HeadersResponse response,HttpURLConnection connection) throws IOException{
        InputStream is;
        // Error bodies come from getErrorStream, which HttpURLConnection may return as null;
        // readStream then yields an empty ResponseData.
        if (response.isSuccess()){
            is = connection.getInputStream();
        } else{
            is = connection.getErrorStream();
        }
        return readStream(is);
    } 

    private void cacheResponse(HttpURLConnection connection,byte[] data){
        String cacheControl = connection.getHeaderField("Cache-Control");
        if (cacheControl != null){
            cacheControl = cacheControl.toLowerCase(Locale.US);
            // The header is lowercased with Locale.US so the match ignores case, and either
            // directive appearing anywhere in it skips caching.
            if (cacheControl.contains("no-cache") || cacheControl.contains("no-store")){
                return;
            } 
        } 
        if (SdkConfig2.isDebugBuild()){
            Log.d(TAG,"Caching response for url " + request.getSessionId());
        } 
        request.getPolicy().getConfig().write(request.getPolicy().getVersion(),data);
    } 

    private ResponseData readStream(InputStream is) throws IOException{

        ResponseData bodyData = new ResponseData();
        if (is != null){
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try{
                byte[] buffer = new byte[4096];
                int bytes;
                // Stops early once the task is canceled and keeps only the bytes read so far; the
                // offset is then set to the number of bytes collected.
                while (!isCanceled() && -1 != (bytes = is.read(buffer))){
                    out.write(buffer,0,bytes);
                }
                byte[] result = out.toByteArray();
                bodyData.setData(result);
                bodyData.setOffset(result.length);
            } finally{
                is.close();
            }
        } 

        return bodyData;
    } 

}
