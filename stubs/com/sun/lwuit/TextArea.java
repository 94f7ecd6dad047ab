/*
 * Stand-in for LWUIT's TextArea (see Component and README). An editable, enabled one is a field
 * that the console types into.
 */
package com.sun.lwuit;

/**
 * Preferred size here is columns times 7 pixels by rows times 16, with no font metrics or style
 * padding as in LWUIT, and alignment is only stored.
 */
public class TextArea extends Component {

    private String text;
    private int rows = 1;
    private int columns = 1;
    private boolean editable = true;
    private int maxSize = 124;
    private int alignment = LEFT;

    public TextArea(String text) {
        this.text = text;
    }

    public TextArea(int rows, int columns) {
        this("");
        this.rows = rows;
        this.columns = columns;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    int calcPreferredW() {
        return columns * Label.CHAR_W;
    }

    int calcPreferredH() {
        return rows * Label.LINE_H;
    }
}
