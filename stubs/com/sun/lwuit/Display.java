/*
 * Stand-in for LWUIT's Display (see Component and README). init puts one full-screen canvas on
 * the MIDlet's display and takes the screen size from it; the console shows the current form.
 */
package com.sun.lwuit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Display {

    private static Display instance;

    private final Canvas canvas = new HostCanvas();
    private int width;
    private int height;
    private Form current;
    private boolean thirdSoftButton;
    private boolean virtualKeyboard;

    private Display(MIDlet midlet) {
        javax.microedition.lcdui.Display.getDisplay(midlet).setCurrent(canvas);
        width = canvas.getWidth();
        height = canvas.getHeight();
    }

    public static void init(Object midlet) {
        if (instance == null) {
            instance = new Display((MIDlet) midlet);
            Console.start();
        }
    }

    public static Display getInstance() {
        return instance;
    }

    public int getDisplayWidth() {
        return width;
    }

    public int getDisplayHeight() {
        return height;
    }

    /**
     * The form shown last.
     */
    public Form getCurrent() {
        return current;
    }

    void setCurrent(Form form) {
        current = form;
    }

    public boolean isTouchScreenDevice() {
        return canvas.hasPointerEvents();
    }

    public void setThirdSoftButton(boolean thirdSoftButton) {
        this.thirdSoftButton = thirdSoftButton;
    }

    public void setShowVirtualKeyboard(boolean show) {
        virtualKeyboard = show;
    }

    /**
     * The host gave the canvas a size. One that differs from the current size is handed to the
     * current form, on the event thread.
     */
    private void hostSizeChanged(final int w, final int h) {
        Console.callSerially(new Runnable() {
            public void run() {
                if (w != width || h != height) {
                    width = w;
                    height = h;
                    if (current != null) {
                        current.sizeChanged(w, h);
                    }
                }
            }
        });
    }

    /**
     * The canvas that LWUIT draws on. Here the console shows the screen, so it paints nothing.
     */
    private class HostCanvas extends Canvas {

        HostCanvas() {
            setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
        }

        protected void sizeChanged(int w, int h) {
            hostSizeChanged(w, h);
        }
    }
}
