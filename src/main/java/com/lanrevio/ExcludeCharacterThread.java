/*
 * Background work for ExcludeCharacterListener: excludeCharacter is called with three values read
 * from js_first and its reply is stored in js_next_after_exlude, then sendRequest("", true) runs
 * and the busy indicator is hidden. A JSONException only prints its trace and leaves the indicator
 * visible.
 */
package com.lanrevio;

import org.json.me.JSONException;

class ExcludeCharacterThread extends Thread {

    private final ExcludeCharacterListener listener;

    ExcludeCharacterThread(ExcludeCharacterListener listener) {
        this.listener = listener;
    }

    public void run() {
        try {
            Akinator.myLog("Executing exclude_character request!!");
            // Builds the exclude request from js_first indices 4, 1 and 0, then sends the
            // follow-up request.
            listener.akinator.js_next_after_exlude = listener.akinator.ak_req.excludeCharacter(listener.akinator.js_first.getString(AkinatorRequest.NEXT_WEBSERVICE_TO_QUERY), listener.akinator.js_first.getString(AkinatorRequest.GAME_SIGNATURE), listener.akinator.js_first.getString(AkinatorRequest.GAME_NUMBER));
            listener.akinator.sendRequest("", true);
            listener.akinator.indicator.setVisible(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
