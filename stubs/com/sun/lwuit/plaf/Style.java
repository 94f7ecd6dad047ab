/*
 * Stand-in for LWUIT's Style (see com.sun.lwuit.Component and README): colors, transparency,
 * font and border as plain values, starting from the theme's.
 */
package com.sun.lwuit.plaf;

import com.sun.lwuit.Font;

public class Style {

    private int fgColor = UIManager.getInstance().themeColor("fgColor", 0x000000);
    private int bgColor = UIManager.getInstance().themeColor("bgColor", 0xffffff);
    private int bgTransparency = UIManager.getInstance().themeColor("transparency", 0xff);
    private Font font;
    private Border border;

    public void setFgColor(int fgColor) {
        this.fgColor = fgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgTransparency(int bgTransparency) {
        this.bgTransparency = bgTransparency;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setBorder(Border border) {
        this.border = border;
    }
}
