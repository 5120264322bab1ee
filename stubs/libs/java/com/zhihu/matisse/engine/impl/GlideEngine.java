// Stand-in for Matisse's Glide image engine: the system picker draws its own thumbnails, so this engine has nothing to load.
package com.zhihu.matisse.engine.impl;

/**
 * Matisse's GlideEngine implements ImageEngine; this implements nothing.
 */
public class GlideEngine {
}
