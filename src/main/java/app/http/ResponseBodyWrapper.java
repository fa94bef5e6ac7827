package app.http;

import util.MimeTypes;

import stream.BufferedByteSource;
import stream.RealByteSource;

import java.util.regex.Pattern;

import web.HttpResponseBody;
import web.MimeType;

/**
 * What value holds depends on kind. Kind 0 holds the content type as a raw String, and any other
 * kind holds an already parsed MimeType.
 */
public final class ResponseBodyWrapper extends HttpResponseBody {
    public final long length;
    public final Object value;
    public final int kind;
    public final BufferedByteSource source;

    public ResponseBodyWrapper(Object obj, long length, BufferedByteSource source, int i) {
        this.kind = i;
        this.value = obj;
        this.length = length;
        this.source = source;
    }

    @Override
    public long contentLength() {
        switch (this.kind) {
            case 0:
                return this.length;
            default:
                return this.length;
        }
    }

    @Override
    public MimeType contentType() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                String str = (String) obj;
                MimeType mimeType = null;
                // A null or unparseable string gives a null content type instead of an exception.
                if (str != null) {
                    Pattern pattern = MimeType.PATTERN;
                    try {
                        mimeType = MimeTypes.parse(str);
                    } catch (IllegalArgumentException e) {
                        // Ignore invalid content type
                    }
                }
                return mimeType;
            default:
                return (MimeType) obj;
        }
    }

    @Override
    public BufferedByteSource source() {
        switch (this.kind) {
            case 0:
                // Both branches return the same source, but kind 0 casts it to RealByteSource, so
                // any other source type there throws ClassCastException.
                return (RealByteSource) this.source;
            default:
                return this.source;
        }
    }
}
