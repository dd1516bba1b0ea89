/*
 * Performs the network exchange at the end of an interceptor chain. It writes the request headers,
 * streams a request body for methods that carry one, then reads the response headers and attaches
 * a body opened from the same HttpStream. Event listener callbacks bracket each phase in order.
 * The chain must be a ColorOptionItem, which carries the stream, call, listener, connection and
 * stream allocation used throughout. It can also mark the allocation so no new streams start on
 * its connection.
 */
package app.http;

import com.android.wallpaper.module.FileCloser;

import connection.StreamAllocation;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.logging.Logger;

import stream.LogHolder;
import stream.ReaderWrapper;

import net.Call;
import net.Chain;
import net.EventListener;
import net.Interceptor;
import net.Request;
import net.RequestBody;
import net.Response;
import net.ResponseBuilder;

public final class BridgeInterceptor implements Interceptor {
    /**
     * When true, a 101 response gets an empty body instead of one read from the stream.
     */
    public final boolean forWebSocket;

    public BridgeInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public final Response intercept(Chain chainBase) throws IOException {
        // Any other Chain type fails here with a ClassCastException.
        ColorOptionItem chain = (ColorOptionItem) chainBase;
        // Taken before the headers are written, and stamped on every response built below.
        long sentRequestMillis = System.currentTimeMillis();
        EventListener eventListener = chain.eventListener;
        Call call = chain.call;
        eventListener.requestHeadersStart(call);
        HttpStream httpStream = chain.httpStream;
        Request request = chain.request;
        httpStream.writeRequestHeaders(request);
        eventListener.requestHeadersEnd(call, request);
        ResponseBuilder responseBuilder = null;
        boolean hasBody = FileCloser.isNonSafeMethod(request.method);
        StreamAllocation streamAllocation = chain.streamAllocation;
        if (hasBody) {
            RequestBody requestBody = request.body;
            if (requestBody != null) {
                // With "Expect: 100-continue" the headers are flushed and the response headers
                // read early. A non-null builder means the server answered before the body was
                // sent, so the body is skipped.
                if ("100-continue".equalsIgnoreCase(request.headers.get("Expect"))) {
                    httpStream.flushRequest();
                    eventListener.responseHeadersStart(call);
                    responseBuilder = httpStream.readResponseHeaders(true);
                }
                if (responseBuilder == null) {
                    eventListener.requestBodyStart(call);
                    long contentLength = requestBody.contentLength();

                    // The counting wrapper lets requestBodyEnd report how many body bytes actually
                    // reached the stream.
                    ByteCountingSink countingSink = new ByteCountingSink(
                            httpStream.createRequestBody(request, contentLength));

                    Logger logger = LogHolder.logger;
                    ReaderWrapper bufferedSink = new ReaderWrapper(countingSink);

                    requestBody.writeTo(bufferedSink);
                    // Closing flushes the buffered bytes, so bytesWritten is complete before it is
                    // reported.
                    bufferedSink.close();
                    eventListener.requestBodyEnd(call, countingSink.bytesWritten);
                } else if (chain.connection.http2Connection == null) {
                    streamAllocation.noNewStreams();
                }
            }
        }
        httpStream.finishRequest();

        // Headers are read here unless the 100-continue path already read them.
        if (responseBuilder == null) {
            eventListener.responseHeadersStart(call);
            responseBuilder = httpStream.readResponseHeaders(false);
        }
        responseBuilder.request = request;
        responseBuilder.handshake = streamAllocation.connection().handshake;
        responseBuilder.sentRequestAtMillis = sentRequestMillis;
        responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
        Response response = responseBuilder.build();
        int code = response.code;
        // A 100 interim response is discarded, and the next header block is read and stamped again
        // as the real response.
        if (code == 100) {
            responseBuilder = httpStream.readResponseHeaders(false);
            responseBuilder.request = request;
            responseBuilder.handshake = streamAllocation.connection().handshake;
            responseBuilder.sentRequestAtMillis = sentRequestMillis;
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
            response = responseBuilder.build();
            code = response.code;
        }
        eventListener.responseHeadersEnd(call, response);
        // A WebSocket upgrade gets the shared empty body, so the stream is not read as an HTTP
        // body.
        if (this.forWebSocket && code == 101) {
            responseBuilder = response.newBuilder();
            responseBuilder.body = util.Util.EMPTY_RESPONSE;
        } else {
            responseBuilder = response.newBuilder();
            responseBuilder.body = httpStream.openResponseBody(response);
        }
        response = responseBuilder.build();
        // "Connection: close" on either the request or the response stops further streams on the
        // connection.
        if ("close".equalsIgnoreCase(response.request.headers.get("Connection")) ||
                "close".equalsIgnoreCase(response.header("Connection"))) {
            streamAllocation.noNewStreams();
        }
        // 204 and 205 responses must carry no content, so a positive Content-Length throws a
        // ProtocolException naming the code and length.
        if ((code == 204 || code == 205) && response.body.contentLength() > 0) {
            throw new ProtocolException(
                    android.support.v4.media.StringBuilders.concat(code, "HTTP ", " had non-zero Content-Length: ") +
                            response.body.contentLength());
        }
        return response;
    }
}
