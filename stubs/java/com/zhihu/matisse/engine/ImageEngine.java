/*
 * Stand-in for com.zhihu.matisse.engine.ImageEngine (Zhihu's image picker library, an AAR not on
 * Maven Central): the type of what draws thumbnails in Matisse's screens. The system picker that
 * the stand-in opens draws its own, so nothing is asked of it.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
