/*
 * Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy (zhihu Matisse), which is not
 * served. A small replacement with only the constructor this app calls; the stand-in picker
 * offers no camera capture, so the values are only kept.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
