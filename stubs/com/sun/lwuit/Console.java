/*
 * Part of the LWUIT stand-in (see Component and README): the console is the phone's screen and
 * keypad. Whenever what the screen shows changes, the current form is printed to standard output
 * between "=" lines: the title, the visible components top to bottom, and the form's commands,
 * with a number in front of each thing the user can act on. Standard input is read a line at a
 * time and handled on the toolkit's event thread:
 *
 *   N        presses button or command N, or toggles check box N
 *   N=text   types the text into field N, or picks that item of combo box N
 *   (empty)  prints the screen again
 */
package com.sun.lwuit;

import com.sun.lwuit.list.ListCellRenderer;
import com.sun.lwuit.list.ListModel;
import com.sun.lwuit.plaf.UIManager;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

final class Console {

    private static final String BAR = "========================================";
    private static final Vector events = new Vector();
    /**
     * The screen is the process's standard output itself: the host passes the MIDlet's own
     * System.out through its log, which adds to each line and does not keep non-ASCII text.
     */
    private static final FileOutputStream screen = new FileOutputStream(FileDescriptor.out);

    /** The screen last printed and what its numbers stand for, as the user saw them. */
    private static String shownText = "";
    private static Vector shownTargets = new Vector();
    private static Form shownForm;

    private Console() {
    }

    static void start() {
        startDaemon("LWUIT EDT", new Runnable() {
            public void run() {
                dispatchEvents();
            }
        });
        startDaemon("LWUIT keypad", new Runnable() {
            public void run() {
                readKeypad();
            }
        });
        startDaemon("LWUIT screen", new Runnable() {
            public void run() {
                watchScreen();
            }
        });
    }

    private static void startDaemon(String name, Runnable body) {
        Thread t = new Thread(body, name);
        t.setDaemon(true);
        t.start();
    }

    static void callSerially(Runnable r) {
        synchronized (events) {
            events.addElement(r);
            events.notify();
        }
    }

    private static void dispatchEvents() {
        while (true) {
            Runnable r;
            synchronized (events) {
                while (events.isEmpty()) {
                    try {
                        events.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                r = (Runnable) events.elementAt(0);
                events.removeElementAt(0);
            }
            try {
                r.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private static void readKeypad() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                final String key = line.trim();
                callSerially(new Runnable() {
                    public void run() {
                        handleKey(key);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the screen once it has changed and then held still for a moment, so that a form
     * being filled in is not printed half done.
     */
    private static void watchScreen() {
        String previous = null;
        while (true) {
            try {
                Thread.sleep(60);
                Vector targets = new Vector();
                Form form = Display.getInstance().getCurrent();
                String text = form == null ? null : render(form, targets);
                if (text != null && text.equals(previous) && !text.equals(shownText)) {
                    show(form, text, targets);
                }
                previous = text;
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                // The form changed under the renderer; it is read again on the next round.
            }
        }
    }

    private static synchronized void show(Form form, String text, Vector targets) {
        shownForm = form;
        shownText = text;
        shownTargets = targets;
        print(text);
    }

    /**
     * Writes the text at once, so that it stays in one piece among the log lines.
     */
    private static void print(String text) {
        try {
            screen.write(text.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void dialog(String title, String text, String button) {
        StringBuffer sb = new StringBuffer();
        sb.append("**************** ").append(title == null ? "Dialog" : localize(title)).append(" ****************\n");
        appendLines(sb, "    ", localize(text));
        if (button != null) {
            sb.append("    (").append(localize(button)).append(")\n");
        }
        sb.append("****************************************\n");
        print(sb.toString());
    }

    private static void handleKey(String key) {
        Form form = Display.getInstance().getCurrent();
        if (key.length() == 0) {
            if (form != null) {
                Vector targets = new Vector();
                show(form, render(form, targets), targets);
            }
            return;
        }
        int eq = key.indexOf('=');
        Object target = null;
        try {
            int n = Integer.parseInt(eq < 0 ? key : key.substring(0, eq).trim());
            target = shownTargets.elementAt(n - 1);
        } catch (RuntimeException e) {
            help();
            return;
        }
        // The screen may have changed since it was printed: act only on what is still there.
        Vector now = new Vector();
        if (form != shownForm || form == null) {
            help();
            return;
        }
        render(form, now);
        if (!now.contains(target)) {
            help();
            return;
        }
        String text = eq < 0 ? null : key.substring(eq + 1);
        if (target instanceof Command && text == null) {
            form.commandChosen((Command) target);
        } else if (target instanceof Button && text == null) {
            ((Button) target).released();
        } else if (target instanceof TextArea && text != null) {
            TextArea field = (TextArea) target;
            field.moveFocus(true);
            field.setText(text);
            field.moveFocus(false);
        } else if (target instanceof List && text != null) {
            List list = (List) target;
            ListModel model = list.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                if (text.equals(String.valueOf(model.getItemAt(i)))) {
                    list.moveFocus(true);
                    list.setSelectedIndex(i);
                    list.moveFocus(false);
                    return;
                }
            }
            help();
        } else {
            help();
        }
    }

    private static void help() {
        print("Keys: N presses button or command N, or toggles check box N; N=text types into field N"
                + " or picks that item of list N; an empty line shows the screen again.\n");
    }

    /**
     * The form as text. targets receives, in order, what each number stands for.
     */
    private static String render(Form form, Vector targets) {
        StringBuffer sb = new StringBuffer();
        sb.append("======== ").append(localize(form.getTitle())).append(" ========\n");
        Vector leaves = new Vector();
        collect(form, 0, 0, leaves);
        for (int i = 0; i < leaves.size(); i++) {
            describe((Component) ((Object[]) leaves.elementAt(i))[1], sb, targets);
        }
        Command[] commands = form.getCommands();
        if (commands.length > 0) {
            sb.append("----------------------------------------\n");
            for (int i = 0; i < commands.length; i++) {
                targets.addElement(commands[i]);
                sb.append(number(targets)).append(localize(commands[i].getCommandName())).append('\n');
            }
        }
        sb.append(BAR).append('\n');
        return sb.toString();
    }

    /**
     * Adds the visible components under c to leaves as {position, component}, kept sorted top to
     * bottom, then left to right.
     */
    private static void collect(Container c, int x, int y, Vector leaves) {
        if (c.getLayout() != null) {
            c.getLayout().layoutContainer(c);
        }
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponentAt(i);
            if (!child.isVisible()) {
                continue;
            }
            int cx = x + child.getX();
            int cy = y + (c.getLayout() != null ? child.getY() : i);
            if (child instanceof Container) {
                collect((Container) child, cx, cy, leaves);
                continue;
            }
            int at = leaves.size();
            while (at > 0) {
                int[] p = (int[]) ((Object[]) leaves.elementAt(at - 1))[0];
                if (p[1] < cy || (p[1] == cy && p[0] <= cx)) {
                    break;
                }
                at--;
            }
            leaves.insertElementAt(new Object[] {new int[] {cx, cy}, child}, at);
        }
    }

    /**
     * One component as lines of text. targets is null inside list rows, which take no numbers.
     */
    private static void describe(Component c, StringBuffer sb, Vector targets) {
        boolean active = targets != null && c.isEnabled();
        if (!c.getClass().getName().startsWith("com.sun.lwuit.")) {
            // A component of the application's own draws itself: it is shown by its name.
            sb.append("    [").append(shortName(c.getClass())).append("]\n");
        } else if (c instanceof List) {
            describeList((List) c, sb, active ? targets : null);
        } else if (c instanceof CheckBox) {
            CheckBox box = (CheckBox) c;
            String mark = box.isSelected() ? "[x] " : "[ ] ";
            appendItem(sb, active, targets, c, mark + localize(box.getText()));
        } else if (c instanceof Button) {
            appendItem(sb, active, targets, c, "<" + localize(((Button) c).getText()) + ">");
        } else if (c instanceof Label) {
            Label label = (Label) c;
            String text = label.getText() == null ? "" : localize(label.getText());
            if (label.getIcon() != null) {
                String picture = "[picture " + label.getIcon().getWidth() + "x" + label.getIcon().getHeight() + "]";
                text = text.length() == 0 ? picture : picture + " " + text;
            }
            appendLines(sb, "    ", text);
        } else if (c instanceof TextArea) {
            TextArea area = (TextArea) c;
            String text = area.getText() == null ? "" : area.getText();
            if (active && area.isEditable()) {
                appendItem(sb, true, targets, c, "[" + text + "]");
            } else {
                appendLines(sb, "    ", localize(text));
            }
        }
    }

    private static void describeList(List list, StringBuffer sb, Vector targets) {
        ListModel model = list.getModel();
        int selected = model.getSelectedIndex();
        if (list instanceof ComboBox) {
            Object item = list.getSelectedItem();
            appendItem(sb, targets != null, targets, list, "v " + (item == null ? "" : localize(item.toString())));
            for (int i = 0; i < model.getSize(); i++) {
                sb.append(i == selected ? "      * " : "      - ").append(localize(String.valueOf(model.getItemAt(i)))).append('\n');
            }
            return;
        }
        ListCellRenderer renderer = list.getRenderer();
        for (int i = 0; i < model.getSize(); i++) {
            Object item = model.getItemAt(i);
            StringBuffer row = new StringBuffer();
            if (renderer == null) {
                appendLines(row, "    ", localize(String.valueOf(item)));
            } else {
                Component cell = renderer.getListCellRendererComponent(list, item, i, i == selected);
                if (cell instanceof Container) {
                    Vector leaves = new Vector();
                    collect((Container) cell, 0, 0, leaves);
                    for (int j = 0; j < leaves.size(); j++) {
                        describe((Component) ((Object[]) leaves.elementAt(j))[1], row, null);
                    }
                } else {
                    describe(cell, row, null);
                }
            }
            if (row.length() > 4) {
                sb.append("  - ").append(row.toString().substring(4));
            }
        }
    }

    private static void appendItem(StringBuffer sb, boolean active, Vector targets, Object target, String text) {
        if (active) {
            targets.addElement(target);
            sb.append(number(targets)).append(text).append('\n');
        } else {
            sb.append("    ").append(text).append(" (off)\n");
        }
    }

    private static String number(Vector targets) {
        String n = "[" + targets.size() + "]";
        return n.length() >= 4 ? n : n + "    ".substring(n.length());
    }

    private static void appendLines(StringBuffer sb, String indent, String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            sb.append(indent).append(text.substring(start, end)).append('\n');
            start = end + 1;
        }
    }

    private static String shortName(Class c) {
        String name = c.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String localize(String text) {
        return UIManager.getInstance().localize(text);
    }
}
