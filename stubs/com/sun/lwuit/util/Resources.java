/*
 * Stand-in for LWUIT's Resources (see com.sun.lwuit.Component and README). It reads a resource
 * file of the MIDlet jar in a plain text format of this stand-in's own, not LWUIT's binary one:
 *
 *   # a comment
 *   [theme NAME]               the theme NAME; key=value lines follow
 *   [l10n BUNDLE LANGUAGE]     the texts of a localization bundle in one language
 *
 * A value runs from the first '=' to the end of the line, spaces included.
 */
package com.sun.lwuit.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public class Resources {

    private final Vector themeNames = new Vector();
    private final Hashtable sections = new Hashtable();

    private Resources(String text) throws IOException {
        Hashtable section = null;
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            start = end + 1;
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                String header = line.substring(1, line.length() - 1).trim();
                section = new Hashtable();
                sections.put(header, section);
                if (header.startsWith("theme ")) {
                    themeNames.addElement(header.substring(6));
                }
            } else if (section != null && line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                section.put(line.substring(0, eq).trim(), line.substring(eq + 1));
            } else {
                throw new IOException("Bad resource line: " + line);
            }
        }
    }

    public static Resources open(String resource) throws IOException {
        InputStream in = Resources.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IOException("Resource not found: " + resource);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new Resources(new String(out.toByteArray(), "UTF-8"));
    }

    public String[] getThemeResourceNames() {
        String[] names = new String[themeNames.size()];
        themeNames.copyInto(names);
        return names;
    }

    public Hashtable getTheme(String id) {
        return (Hashtable) sections.get("theme " + id);
    }

    /**
     * The texts of the bundle in the given language, or null when the file has none.
     */
    public Hashtable getL10N(String id, String locale) {
        return (Hashtable) sections.get("l10n " + id + " " + locale);
    }
}
