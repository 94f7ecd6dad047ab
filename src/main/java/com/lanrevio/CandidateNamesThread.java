/*
 * Fetches proposition names from the web service on a background thread and adds each entry's
 * "nom" value to the detail form's combo box. The service address comes from js_first, which
 * FirstQuestionThread fills in. The raw array is kept in akinator.propNames. The busy indicator is
 * hidden afterwards whether or not the fetch worked.
 */
package com.lanrevio;

import org.json.me.JSONException;

class CandidateNamesThread extends Thread {

    private final Akinator akinator;

    CandidateNamesThread(Akinator akinator) {
        this.akinator = akinator;
    }

    public void run() {
        try {
            String pName = "";

            akinator.propNames = akinator.ak_req.propositionNames(akinator.js_first.getString(AkinatorRequest.NEXT_WEBSERVICE_TO_QUERY), "prop.php", "&prop=1");
            for (int c = 0; c < akinator.propNames.length(); c++) {
                pName = (String) akinator.propNames.getJSONObject(c).get("nom");
                akinator.comboboxDetailForm.addItem(pName);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // On either failure one "No characters" entry is added, and any names added before the
            // failure stay.
            akinator.comboboxDetailForm.addItem("No characters");
        } catch (NullPointerException e) {
            e.printStackTrace();
            akinator.comboboxDetailForm.addItem("No characters");
        }

        akinator.indicator.setVisible(false);
        // confirmForm may still be null here, so the indicator is only taken off it when it
        // exists.
        if (akinator.confirmForm != null) {
            akinator.confirmForm.removeComponent(akinator.indicator);
            akinator.confirmForm.repaint();
        }
    }
}
