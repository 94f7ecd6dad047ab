/*
 * Stand-in for JSON ME's org.json.me.JSONObject, which no registry serves (see README). It hands
 * on to org.json, with only the members that the project calls.
 */
package org.json.me;

public class JSONObject {

    private final org.json.JSONObject object;

    JSONObject(org.json.JSONObject object) {
        this.object = object;
    }

    public Object get(String key) throws JSONException {
        try {
            return object.get(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public String getString(String key) throws JSONException {
        return get(key).toString();
    }

    public String toString() {
        return object.toString();
    }
}
