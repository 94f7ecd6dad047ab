/*
 * Stand-in for LWUIT's Image (see Component and README). It wraps a javax.microedition.lcdui
 * image of the host; scaling and translucency work on its ARGB pixels.
 */
package com.sun.lwuit;

import java.io.IOException;

public class Image {

    private final javax.microedition.lcdui.Image image;

    private Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    public static Image createImage(String path) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(path));
    }

    public static Image createImage(byte[] data, int offset, int length) {
        return new Image(javax.microedition.lcdui.Image.createImage(data, offset, length));
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    private int[] getRGB() {
        int[] rgb = new int[getWidth() * getHeight()];
        image.getRGB(rgb, 0, getWidth(), 0, 0, getWidth(), getHeight());
        return rgb;
    }

    /**
     * The image resized to width by height, nearest pixel first. A zero size divides by zero.
     */
    public Image scaled(int width, int height) {
        int[] src = getRGB();
        int[] dst = new int[width * height];
        int xRatio = (getWidth() << 16) / width;
        int yRatio = (getHeight() << 16) / height;
        for (int y = 0; y < height; y++) {
            int row = ((y * yRatio) >> 16) * getWidth();
            for (int x = 0; x < width; x++) {
                dst[y * width + x] = src[row + ((x * xRatio) >> 16)];
            }
        }
        return new Image(javax.microedition.lcdui.Image.createRGBImage(dst, width, height, true));
    }

    /**
     * The image scaled to fit inside width by height, keeping its aspect ratio.
     */
    public Image scaledSmallerRatio(int width, int height) {
        if (width * getHeight() < height * getWidth()) {
            return scaled(width, Math.max(1, getHeight() * width / getWidth()));
        }
        return scaled(Math.max(1, getWidth() * height / getHeight()), height);
    }

    /**
     * The image scaled to the given height, keeping its aspect ratio.
     */
    public Image scaledHeight(int height) {
        return scaled(Math.max(1, getWidth() * height / getHeight()), height);
    }

    /**
     * A copy whose pixels that are not fully transparent take the given alpha.
     */
    public Image modifyAlphaWithTranslucency(byte alpha) {
        int[] rgb = getRGB();
        int a = (alpha & 0xff) << 24;
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xff000000) != 0) {
                rgb[i] = a | (rgb[i] & 0x00ffffff);
            }
        }
        return new Image(javax.microedition.lcdui.Image.createRGBImage(rgb, getWidth(), getHeight(), true));
    }
}
