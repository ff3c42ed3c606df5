// Replacement for OkGo's Progress model: bytes done, total, fraction and speed.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    public float fraction;
    public long speed;
}
