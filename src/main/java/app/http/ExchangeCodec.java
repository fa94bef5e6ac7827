/*
 * Declares the operations of one HTTP exchange over OkHttp types: request headers and a body Sink
 * for a Request, then response headers, length and body Source for a Response, plus flush, finish
 * and cancel.
 */
package app.http;

import okhttp3.internal.connection.RealConnection;

import okio.Sink;
import okio.Source;

import java.net.ProtocolException;

import okhttp3.Request;
import okhttp3.Response;

public interface ExchangeCodec {
  void cancel();

  Sink createRequestBody(Request request, long contentLength) throws ProtocolException;

  void finishRequest();

  void flushRequest();

  RealConnection getConnection();

  Source openResponseBody(Response response);

  Response.Builder readResponseHeaders(boolean expectContinue);

  long readResponseLength(Response response);

  void writeRequestHeaders(Request request);
}
