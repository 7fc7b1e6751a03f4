/*
 * Stand-in for com.bilibili.burstlinker.BurstLinker (a native GIF encoder, not served): frames are
 * handed on to animated-gif-lib's AnimatedGifEncoder (NeuQuant colours, no dithering; the quantizer
 * and dither choices are not offered there). Delays are written in GIF centiseconds.
 */
package com.bilibili.burstlinker;

import android.graphics.Bitmap;

import com.madgag.gif.fmsware.AnimatedGifEncoder;

import java.awt.image.BufferedImage;

public class BurstLinker {
    private AnimatedGifEncoder encoder;
    private int width;
    private int height;

    public void init(int width, int height, String path, int loopCount, int threadNum) {
        this.width = width;
        this.height = height;
        // The threadNum argument is ignored in this stub; BurstLinker encodes with that many
        // threads.
        encoder = new AnimatedGifEncoder();
        if (!encoder.start(path)) throw new IllegalStateException("cannot write " + path);
        encoder.setSize(width, height);
        encoder.setRepeat(loopCount);
    }

    public void connect(Bitmap bitmap, int quantizer, int dither, int left, int top, int delayMs) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        int w = Math.min(width - left, bitmap.getWidth());
        int h = Math.min(height - top, bitmap.getHeight());
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        image.setRGB(left, top, w, h, pixels, 0, w);
        encoder.setDelay(delayMs);
        if (!encoder.addFrame(image)) throw new IllegalStateException("frame not written");
    }

    public void release() {
        if (encoder != null) encoder.finish();
        encoder = null;
    }
}
