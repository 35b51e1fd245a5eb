/*
 * Stand-in for com.zhihu.matisse.engine.impl.GlideEngine (zhihu Matisse), which is not served.
 * A small replacement: the app only creates one and hands it to SelectionCreator.imageEngine.
 * The stand-in picker shows no thumbnails, so it loads nothing (the real one targets the Glide 3
 * API, which fails against the Glide 4 this app uses).
 */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
