package app.http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.RealBufferedSource;


/**
 * What value holds depends on kind. Kind 0 holds the content type as a raw String, and any other
 * kind holds an already parsed MediaType.
 */
public final class ResponseBodyWrapper extends ResponseBody {
    public final long length;
    public final Object value;
    public final int kind;
    public final BufferedSource source;

    public ResponseBodyWrapper(Object value, long length, BufferedSource source, int kind) {
        this.kind = kind;
        this.value = value;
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
    public MediaType contentType() {
        switch (this.kind) {
            case 0:
                String contentType = (String) this.value;
                MediaType mimeType = null;
                // A null or unparseable string gives a null content type instead of an exception.
                if (contentType != null) {
                    try {
                        mimeType = MediaType.parse(contentType);
                    } catch (IllegalArgumentException e) {
                        // Ignore invalid content type
                    }
                }
                return mimeType;
            default:
                return (MediaType) this.value;
        }
    }

    @Override
    public BufferedSource source() {
        switch (this.kind) {
            case 0:
                // Both branches return the same source, but kind 0 casts it to RealBufferedSource, so
                // any other source type there throws ClassCastException.
                return (RealBufferedSource) this.source;
            default:
                return this.source;
        }
    }
}
