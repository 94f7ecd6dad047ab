/*
 * Stand-in for LWUIT's Label (see Component and README).
 */
package com.sun.lwuit;

/**
 * Preferred sizes here use fixed 7 by 16 pixel character cells rather than LWUIT's font metrics
 * and style padding, and alignment, text position and ticker are only stored.
 */
public class Label extends Component {

    /** Width and height of a character of the console's font, for preferred sizes. */
    static final int CHAR_W = 7;
    static final int LINE_H = 16;

    private String text = "";
    private Image icon;
    private int alignment = LEFT;
    private int textPosition = RIGHT;
    private int gap = 2;
    private boolean tickerEnabled = true;

    public Label() {
        this("");
    }

    public Label(String text) {
        this.text = text;
        setFocusable(false);
    }

    public Label(Image icon) {
        this("");
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setTextPosition(int textPosition) {
        this.textPosition = textPosition;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setTickerEnabled(boolean tickerEnabled) {
        this.tickerEnabled = tickerEnabled;
    }

    int calcPreferredW() {
        int w = text == null ? 0 : text.length() * CHAR_W;
        if (icon != null) {
            w += icon.getWidth() + (w > 0 ? gap : 0);
        }
        return w;
    }

    int calcPreferredH() {
        return Math.max(icon == null ? 0 : icon.getHeight(), LINE_H);
    }
}
