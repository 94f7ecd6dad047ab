/*
 * Opens the game on a background thread. It creates the shared AkinatorRequest and fetches the
 * first reply into js_first. On success it shows the question text and enables Home and the five
 * answer buttons. The later answer and success threads depend on ak_req and js_first being set
 * here. A null first reply destroys the application instead.
 */
package com.lanrevio;

import javax.microedition.midlet.MIDletStateChangeException;

import org.json.me.JSONException;

class FirstQuestionThread extends Thread {

    private final Akinator akinator;

    FirstQuestionThread(Akinator akinator) {
        this.akinator = akinator;
    }

    public void run() {
        try {
            akinator.ak_req = new AkinatorRequest(akinator);
            akinator.js_first = akinator.ak_req.firstConnectionReq();
            // When firstConnectionReq returns null, the application is destroyed and a message is
            // logged, so no game form is left without a question.
            if (akinator.js_first != null) {
                akinator.homeBtn.setEnabled(true);
                akinator.txtArea.setText(akinator.js_first.getString(AkinatorRequest.QUESTION_PHRASE));
                akinator.indicator.setVisible(false);
                akinator.gp_probnBtn.setEnabled(true);
                akinator.gp_probBtn.setEnabled(true);
                akinator.gp_dtBtn.setEnabled(true);
                akinator.gp_yesBtn.setEnabled(true);
                akinator.gp_noBtn.setEnabled(true);
            } else {
                akinator.destroyApp(true);
                Akinator.myLog("An error has occured. Maybe tyhe internet connection is down.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The answer buttons stay off; Home is already on.
            akinator.ak_req.displayErroMsg(akinator, "ErrorKey");
        } catch (MIDletStateChangeException e) {
        }
    }
}
