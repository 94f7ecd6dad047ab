/*
 * Stand-in for LWUIT's UIManager (see com.sun.lwuit.Component and README): it keeps the theme
 * and the resource bundle, through which the toolkit shows its texts.
 */
package com.sun.lwuit.plaf;

import java.util.Hashtable;

public class UIManager {

    private static final UIManager INSTANCE = new UIManager();

    private Hashtable themeProps = new Hashtable();
    private Hashtable resourceBundle;

    public static UIManager getInstance() {
        return INSTANCE;
    }

    public void setThemeProps(Hashtable themeProps) {
        this.themeProps = themeProps;
    }

    public void setResourceBundle(Hashtable resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    /**
     * A text that is a key of the resource bundle is shown as its value.
     */
    public String localize(String text) {
        if (text != null && resourceBundle != null && resourceBundle.get(text) != null) {
            return (String) resourceBundle.get(text);
        }
        return text;
    }

    /**
     * A theme value written in hexadecimal, or def when the theme lacks it.
     */
    int themeColor(String key, int def) {
        Object value = themeProps.get(key);
        return value == null ? def : Integer.parseInt(((String) value).trim(), 16);
    }
}
