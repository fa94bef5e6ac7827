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

    public ResponseBodyWrapper(Object obj, long length, BufferedSource source, int i) {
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
    public MediaType contentType() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                String str = (String) obj;
                MediaType mimeType = null;
                // A null or unparseable string gives a null content type instead of an exception.
                if (str != null) {
                    try {
                        mimeType = MediaType.parse(str);
                    } catch (IllegalArgumentException e) {
                        // Ignore invalid content type
                    }
                }
                return mimeType;
            default:
                return (MediaType) obj;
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
