/*
 * Stand-in for LWUIT's Border (see com.sun.lwuit.Component and README): the border's kind and
 * values, as plain state.
 */
package com.sun.lwuit.plaf;

public class Border {

    private final boolean round;
    private final int arcWidth;
    private final int arcHeight;
    private final int color;

    private Border(boolean round, int arcWidth, int arcHeight, int color) {
        this.round = round;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
        this.color = color;
    }

    public static Border createEmpty() {
        return new Border(false, 0, 0, 0);
    }

    public static Border createRoundBorder(int arcWidth, int arcHeight, int color) {
        return new Border(true, arcWidth, arcHeight, color);
    }

    /**
     * An outlined round border in the style's foreground color.
     */
    public static Border createRoundBorder(int arcWidth, int arcHeight, boolean outline) {
        return new Border(true, arcWidth, arcHeight, -1);
    }
}
