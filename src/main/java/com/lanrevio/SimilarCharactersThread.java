package com.lanrevio;

import org.json.me.JSONException;

/**
 * Fetches characters similar to the typed name and description from ajout.php. It fills the
 * combobox and then removes the busy indicator.
 */
class SimilarCharactersThread extends Thread {
    private final ValidateListener akinator;

    SimilarCharactersThread(final ValidateListener listener) {
        this.akinator = listener;
    }

    public void run() {
        try {
            String pName = "";
            String id = "";
            this.akinator.akinator.propNames2 = this.akinator.akinator.ak_req.propositionNames(this.akinator.akinator.js_first.getString(4), "ajout.php", "&new_item=" + this.akinator.userStr + "&desc=" + this.akinator.userDescStr);
            Akinator.myLog("Combobox size: " + this.akinator.akinator.comboboxDetailForm.getModel().getSize());

            while (this.akinator.akinator.comboboxDetailForm.getModel().getSize() > 0) {
                for (int j = 0; j < 5; j++) {
                    this.akinator.akinator.comboboxDetailForm.getModel().removeItem(j);
                }
            }

            // Fill the combobox with the similar characters, unless the server asks for a new one
            int c = 0;
            while (c < this.akinator.akinator.propNames2.length()) {
                // Element 0 is read on every pass. If it is the string "ajout", no entry is
                // listed: a blank item is added and validate is disabled.
                this.akinator.akinator.perso = this.akinator.akinator.propNames2.getString(0);
                if (!this.akinator.akinator.perso.equals("ajout")) {
                    pName = (String) this.akinator.akinator.propNames2.getJSONObject(c).get("nom");
                    id = (String) this.akinator.akinator.propNames2.getJSONObject(c).get("id");
                    this.akinator.akinator.comboboxDetailForm.getModel().addItem(pName);
                    Akinator.myLog("Combobox values: " + pName + " id: " + id);
                    c++;
                    continue;
                }
                Akinator.myLog("Ajout in array!!!");
                if (Akinator.phoneLang.equals("fr")) this.akinator.akinator.comboboxDetailForm.addItem("");
                else this.akinator.akinator.comboboxDetailForm.addItem("");
                this.akinator.akinator.validateButton.setEnabled(false);
                break;
            }

            // The next validate press in ValidateListener then takes the submit branch.
            this.akinator.akinator.first_click = false;
            this.akinator.akinator.indicator.setVisible(false);
            this.akinator.akinator.confirmForm.removeComponent(this.akinator.akinator.indicator);
            this.akinator.akinator.confirmForm.repaint();
        } catch (JSONException e) {
            e.printStackTrace();
            // Leaves the busy state as the end of the try does; validate then takes the submit branch.
            this.akinator.akinator.first_click = false;
            this.akinator.akinator.indicator.setVisible(false);
            this.akinator.akinator.confirmForm.removeComponent(this.akinator.akinator.indicator);
        }
    }
}
