// Stand-in for media3-transformer's ExportResult: the outcome of an export (the copy carries no statistics).
package androidx.media3.transformer;

public final class ExportResult {

    ExportResult() {
    }
}
