package app.http;

import connection.PooledConnection;

import stream.ByteSink;
import stream.ByteSource;

import java.net.ProtocolException;

import web.HttpRequest;
import web.HttpResponse;
import web.ResponseBuilder;

/**
 * Codec for one HTTP exchange: writes the request headers and body, then reads the response
 * headers and body over a pooled connection.
 */
public interface ExchangeCodec {
  void cancel();

  ByteSink createRequestBody(HttpRequest request, long contentLength) throws ProtocolException;

  void finishRequest();

  void flushRequest();

  PooledConnection getConnection();

  ByteSource openResponseBody(HttpResponse response);

  ResponseBuilder readResponseHeaders(boolean expectContinue);

  long readResponseLength(HttpResponse response);

  void writeRequestHeaders(HttpRequest request);
}
