/*
 * Stand-in for LWUIT's CheckBox (see Component and README). Pressing it toggles it.
 */
package com.sun.lwuit;

public class CheckBox extends Button {

    private boolean selected;

    public CheckBox(String text, Image icon) {
        super(text);
        setIcon(icon);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void released() {
        setSelected(!selected);
        super.released();
    }
}
