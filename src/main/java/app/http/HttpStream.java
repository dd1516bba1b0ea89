/*
 * Declares the steps of one HTTP exchange, called by BridgeInterceptor in this order: write
 * headers, optionally flush and stream a body, finish the request, read response headers, then
 * open the response body.
 */
package app.http;

import http2.StreamResetException;

import java.io.IOException;
import java.net.ProtocolException;

import net.Request;
import net.Response;
import net.ResponseBuilder;

import stream.Sink;

public interface HttpStream {
    Sink createRequestBody(Request request, long contentLength);

    void flushRequest();

    void writeRequestHeaders(Request request) throws IOException;

    void finishRequest();

    HttpResponseBody openResponseBody(Response response);

    /**
     * expectContinue is true only on the early read made for a 100-continue request.
     */
    ResponseBuilder readResponseHeaders(boolean expectContinue) throws StreamResetException, ProtocolException;

    void cancel();
}
