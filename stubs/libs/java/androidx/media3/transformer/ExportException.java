// Stand-in for media3-transformer's ExportException: an export that failed.
package androidx.media3.transformer;

public final class ExportException extends Exception {

    ExportException(String message, Throwable cause) {
        super(message, cause);
    }
}
