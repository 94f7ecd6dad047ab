/*
 * Stand-in for JSON ME's org.json.me.JSONException, which no registry serves (see README).
 */
package org.json.me;

public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
