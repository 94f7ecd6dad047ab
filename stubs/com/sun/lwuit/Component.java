/*
 * Stand-in for the LWUIT toolkit (com.sun.lwuit), which no registry serves (see README). Written
 * from this project's callers: components hold their real state, and the console (Console) shows
 * the current form as text and takes the keypad from standard input.
 */
package com.sun.lwuit;

import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.plaf.Style;

import java.util.Vector;

public class Component {

    public static final int TOP = 0;
    public static final int LEFT = 1;
    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;
    public static final int CENTER = 4;

    Container parent;
    private int x;
    private int y;
    private int width;
    private int height;
    private int preferredW = -1;
    private int preferredH = -1;
    private boolean visible = true;
    private boolean enabled = true;
    private boolean focusable = true;
    private boolean focus;
    private boolean smoothScrolling;
    private final Style unselectedStyle = new Style();
    private final Style selectedStyle = new Style();
    private final Style pressedStyle = new Style();
    private final Vector focusListeners = new Vector();

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The size set by setPreferredW, or else the size the content needs.
     */
    public int getPreferredW() {
        return preferredW >= 0 ? preferredW : calcPreferredW();
    }

    public void setPreferredW(int preferredW) {
        this.preferredW = preferredW;
    }

    public int getPreferredH() {
        return preferredH >= 0 ? preferredH : calcPreferredH();
    }

    public void setPreferredH(int preferredH) {
        this.preferredH = preferredH;
    }

    int calcPreferredW() {
        return 0;
    }

    int calcPreferredH() {
        return 0;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /**
     * Sets the focus flag alone; the focus listeners run when the user moves the focus.
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public void setSmoothScrolling(boolean smoothScrolling) {
        this.smoothScrolling = smoothScrolling;
    }

    /**
     * The style the component is drawn with now: the selected one while it has the focus.
     */
    public Style getStyle() {
        return focus ? selectedStyle : unselectedStyle;
    }

    public Style getUnselectedStyle() {
        return unselectedStyle;
    }

    public Style getSelectedStyle() {
        return selectedStyle;
    }

    public Style getPressedStyle() {
        return pressedStyle;
    }

    public void addFocusListener(FocusListener listener) {
        focusListeners.addElement(listener);
    }

    /**
     * The user moves the focus to this component (gained true) or away from it.
     */
    void moveFocus(boolean gained) {
        focus = gained;
        Object[] listeners = focusListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            if (gained) {
                ((FocusListener) listeners[i]).focusGained(this);
            } else {
                ((FocusListener) listeners[i]).focusLost(this);
            }
        }
    }

    /**
     * Nothing to do: the console watches the screen and prints it when it changes.
     */
    public void repaint() {
    }
}
