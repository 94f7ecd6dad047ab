/*
 * Background step of the first validate press. It asks "ajout.php" for characters similar to the
 * typed name and description and stores the JSON array in similarNames. It then refills
 * comboboxDetailForm with each entry's "nom". If the first element reads "ajout", an empty entry
 * is added and validate is disabled instead. Either way it sets first_click to false and removes
 * the busy indicator that ValidateListener put on confirmForm.
 */
package com.lanrevio;

import org.json.me.JSONException;

class SimilarCharactersThread extends Thread {
    private final ValidateListener listener;

    SimilarCharactersThread(final ValidateListener listener) {
        this.listener = listener;
    }

    public void run() {
        try {
            String pName = "";
            String id = "";
            // Same endpoint as NewCharacterThread but without "&ajout=1"; the array stays in
            // similarNames for ValidateListener's later lookup by combobox index.
            this.listener.akinator.similarNames = this.listener.akinator.ak_req.propositionNames(this.listener.akinator.js_first.getString(AkinatorRequest.NEXT_WEBSERVICE_TO_QUERY), "ajout.php", "&new_item=" + this.listener.userStr + "&desc=" + this.listener.userDescStr);
            Akinator.myLog("Combobox size: " + this.listener.akinator.comboboxDetailForm.getModel().getSize());

            while (this.listener.akinator.comboboxDetailForm.getModel().getSize() > 0) {
                for (int j = 0; j < 5; j++) {
                    this.listener.akinator.comboboxDetailForm.getModel().removeItem(j);
                }
            }

            // Fill the combobox with the similar characters, unless the server asks for a new one
            int c = 0;
            while (c < this.listener.akinator.similarNames.length()) {
                // perso is read from element 0 on every pass; when it is "ajout", the loop stops
                // before adding any names.
                this.listener.akinator.perso = this.listener.akinator.similarNames.getString(0);
                if (!this.listener.akinator.perso.equals("ajout")) {
                    pName = (String) this.listener.akinator.similarNames.getJSONObject(c).get("nom");
                    id = (String) this.listener.akinator.similarNames.getJSONObject(c).get("id");
                    this.listener.akinator.comboboxDetailForm.getModel().addItem(pName);
                    Akinator.myLog("Combobox values: " + pName + " id: " + id);
                    // c advances only in this branch, so elements 0 to length-1 are each read
                    // once.
                    c++;
                    continue;
                }
                Akinator.myLog("Ajout in array!!!");
                if (Akinator.phoneLang.equals("fr")) this.listener.akinator.comboboxDetailForm.addItem("");
                else this.listener.akinator.comboboxDetailForm.addItem("");
                this.listener.akinator.validateButton.setEnabled(false);
                break;
            }

            // The next validate press in ValidateListener then takes the submit branch.
            this.listener.akinator.first_click = false;
            this.listener.akinator.indicator.setVisible(false);
            // The indicator is removed as well as hidden, because ValidateListener adds it to
            // confirmForm on each first-stage press.
            this.listener.akinator.confirmForm.removeComponent(this.listener.akinator.indicator);
            this.listener.akinator.confirmForm.repaint();
        } catch (JSONException e) {
            e.printStackTrace();
            // Leaves the busy state as the end of the try does; validate then takes the submit branch.
            this.listener.akinator.first_click = false;
            this.listener.akinator.indicator.setVisible(false);
            this.listener.akinator.confirmForm.removeComponent(this.listener.akinator.indicator);
        }
    }
}
