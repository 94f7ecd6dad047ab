/*
 * Builds the end-of-game message on a background thread and shows it in txtArea on successForm.
 * Unless _failType is "1", it first fetches character statistics through successRequest, using
 * js_first for the service address and js_prop for the character id. The play count is stored in
 * successSubMsg1 and the last-played date in successSubMsg2. Then _successRes chooses the found-it
 * message, or else _failType "0" or "1" chooses one of the two other messages. Every path takes
 * the busy indicator off successForm.
 */
package com.lanrevio;

import org.json.me.JSONArray;

class SuccessMessageThread extends Thread {

    private final Akinator akinator;
    
    SuccessMessageThread(Akinator akinator) {
        this.akinator = akinator;
    }

    public void run() {
        try {
            if (!akinator._failType.equals("1")) {
                akinator.indicator.setVisible(false);
                akinator.successForm.removeComponent(akinator.indicator);
                akinator.successForm.repaint();
                akinator.successForm.setTitle(akinator.nameSelected);
                JSONArray json_charInfo = akinator.ak_req.successRequest(akinator.js_first.getString(AkinatorRequest.NEXT_WEBSERVICE_TO_QUERY), akinator.js_prop.getString(AkinatorRequest.CHARACTER_ID));
                // When successRequest returns null, successSubMsg1 and successSubMsg2 keep
                // whatever values they held before and still go into the message.
                if (json_charInfo != null) {
                    akinator.successSubMsg1 = json_charInfo.getString(AkinatorRequest.CHAR_PLAYED_NUM);
                    akinator.successSubMsg2 = json_charInfo.getString(AkinatorRequest.CHAR_DATE_PLAYED);
                }
            }
            if (akinator._successRes) {
                akinator.indicator.setVisible(false);
                akinator.successForm.removeComponent(akinator.indicator);
                akinator.successForm.repaint();
                // The message is built from locale strings with the count and date placed between
                // them. For example, a count of "12" lands between the ItsKey and NiemKey texts.
                akinator.successMsg = akinator.getLocale("YoupiKey") + akinator.getLocale("FindKey") + akinator.getLocale("ItsKey") + akinator.successSubMsg1 + akinator.getLocale("NiemKey") + akinator.getLocale("PreviousKey") + akinator.successSubMsg2;
            } else {
                if (akinator._failType.equals("0")) {
                    akinator.indicator.setVisible(false);
                    akinator.successForm.removeComponent(akinator.indicator);
                    akinator.successForm.repaint();
                    akinator.successForm.setTitle(akinator.nameSelected);
                    akinator.successMsg = akinator.getLocale("CongratHardKey") + akinator.getLocale("ItsKey") + akinator.successSubMsg1 + akinator.getLocale("NiemKey") + akinator.getLocale("PreviousKey") + akinator.successSubMsg2;
                }
                // If _successRes is false and _failType is neither "0" nor "1", successMsg is not
                // changed and its earlier value is shown.
                if (akinator._failType.equals("1")) {
                    akinator.indicator.setVisible(false);
                    akinator.successForm.removeComponent(akinator.indicator);
                    akinator.successForm.repaint();
                    // Only for this case, the text area is moved down by one button height below
                    // textAreaSuccessY.
                    akinator.txtArea.setY(akinator.textAreaSuccessY + akinator.butH);
                    akinator.successMsg = akinator.getLocale("CongratNewKey");
                }
            }
            Akinator.myLog("db2: " + akinator.successMsg);
            akinator.txtArea.setText(akinator.successMsg);
            akinator.indicator.setVisible(false);
            akinator.successForm.removeComponent(akinator.indicator);
            akinator.successForm.repaint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
