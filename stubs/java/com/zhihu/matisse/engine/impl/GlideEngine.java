/*
 * Stand-in for com.zhihu.matisse.engine.impl.GlideEngine (Zhihu's image picker library over
 * Glide, AARs not on Maven Central): only its constructor is called.
 */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
