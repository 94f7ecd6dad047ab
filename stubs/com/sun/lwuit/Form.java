/*
 * Stand-in for LWUIT's Form (see Component and README): a screen with a title, components and
 * soft-key commands. A new form takes the size of the display.
 */
package com.sun.lwuit;

import com.sun.lwuit.animations.Transition;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

import java.util.Vector;

public class Form extends Container {

    private final Label title;
    private final Vector commands = new Vector();
    private final Vector commandListeners = new Vector();
    private boolean scrollable = true;
    private Transition transitionIn;
    private Transition transitionOut;

    public Form() {
        this("");
    }

    public Form(String title) {
        this.title = new Label(title);
        Display display = Display.getInstance();
        if (display != null) {
            setWidth(display.getDisplayWidth());
            setHeight(display.getDisplayHeight());
        }
    }

    public String getTitle() {
        return title.getText();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public Label getTitleComponent() {
        return title;
    }

    public void addCommand(Command cmd) {
        commands.addElement(cmd);
    }

    public void removeAllCommands() {
        commands.removeAllElements();
    }

    Command[] getCommands() {
        Command[] all = new Command[commands.size()];
        commands.copyInto(all);
        return all;
    }

    public void addCommandListener(ActionListener listener) {
        commandListeners.addElement(listener);
    }

    /**
     * The user chose one of the form's commands.
     */
    void commandChosen(Command cmd) {
        ActionEvent evt = new ActionEvent(cmd);
        Object[] l = commandListeners.toArray();
        for (int i = 0; i < l.length; i++) {
            ((ActionListener) l[i]).actionPerformed(evt);
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setTransitionInAnimator(Transition transition) {
        transitionIn = transition;
    }

    public void setTransitionOutAnimator(Transition transition) {
        transitionOut = transition;
    }

    public void show() {
        Display.getInstance().setCurrent(this);
    }

    /**
     * Shows the form as a step back; without animations this is the same as show.
     */
    public void showBack() {
        show();
    }

    /**
     * Called when the host's screen takes another size while this form is showing.
     */
    protected void sizeChanged(int w, int h) {
        setWidth(w);
        setHeight(h);
    }
}
