// Stand-in for Matisse (com.zhihu.matisse): not served on Maven Central; only the members this app calls.
package com.zhihu.matisse.engine.impl;

/**
 * Matisse's own grid loads its thumbnails with this engine. The system picker that stands in for
 * that grid draws its own thumbnails, so nothing is loaded through it.
 */
public class GlideEngine {
}
