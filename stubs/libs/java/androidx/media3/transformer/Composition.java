// Stand-in for media3-transformer's Composition: the media items of one export.
package androidx.media3.transformer;

public final class Composition {

    final EditedMediaItem item;

    Composition(EditedMediaItem item) {
        this.item = item;
    }
}
