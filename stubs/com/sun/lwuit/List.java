/*
 * Stand-in for LWUIT's List (see Component and README). The console shows its rows as its cell
 * renderer draws them.
 */
package com.sun.lwuit;

import com.sun.lwuit.list.DefaultListModel;
import com.sun.lwuit.list.ListCellRenderer;
import com.sun.lwuit.list.ListModel;

import java.util.Vector;

/**
 * Unlike LWUIT, which gives a new List a default cell renderer, getRenderer here returns null
 * until setListCellRenderer is called, and orientation and the scroll settings are only stored.
 */
public class List extends Component {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final ListModel model;
    private ListCellRenderer renderer;
    private int orientation = VERTICAL;
    private boolean paintFocusBehindList;
    private boolean scrollToSelected;
    private int scrollAnimationSpeed;

    public List() {
        this(new Vector());
    }

    /**
     * The list shows the given vector itself, so later changes to it show too.
     */
    public List(Vector items) {
        model = new DefaultListModel(items);
    }

    public ListModel getModel() {
        return model;
    }

    public void addItem(Object item) {
        model.addItem(item);
    }

    public int getSelectedIndex() {
        return model.getSelectedIndex();
    }

    public Object getSelectedItem() {
        int i = model.getSelectedIndex();
        return i >= 0 && i < model.getSize() ? model.getItemAt(i) : null;
    }

    public void setSelectedIndex(int index) {
        model.setSelectedIndex(index);
    }

    public ListCellRenderer getRenderer() {
        return renderer;
    }

    public void setListCellRenderer(ListCellRenderer renderer) {
        this.renderer = renderer;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPaintFocusBehindList(boolean paintFocusBehindList) {
        this.paintFocusBehindList = paintFocusBehindList;
    }

    public void setScrollToSelected(boolean scrollToSelected) {
        this.scrollToSelected = scrollToSelected;
    }

    public void setScrollAnimationSpeed(int scrollAnimationSpeed) {
        this.scrollAnimationSpeed = scrollAnimationSpeed;
    }
}
