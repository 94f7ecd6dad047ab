/*
 * Stand-in for JSON ME's org.json.me.JSONArray, which no registry serves (see README). It hands
 * on to org.json, with only the members that the project calls.
 */
package org.json.me;

public class JSONArray {

    private final org.json.JSONArray array;

    public JSONArray() {
        array = new org.json.JSONArray();
    }

    public JSONArray(String source) throws JSONException {
        try {
            array = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public int length() {
        return array.length();
    }

    /**
     * The text of any element: a string as it is, an object or a number as its JSON text.
     */
    public String getString(int index) throws JSONException {
        try {
            return array.get(index).toString();
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(array.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public String toString() {
        return array.toString();
    }
}
