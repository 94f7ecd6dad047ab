/*
 * Drives the validate button in two stages, chosen by akinator.first_click. With first_click true
 * and a name typed, it locks the name field and lays out the description field. It then attaches
 * both focus listeners and starts SimilarCharactersThread, which sets first_click false. With no
 * name, it takes the combobox pick from propNames. With first_click false, it submits via
 * NewCharacterThread, warns about a too-short description, or takes the pick from similarNames.
 * userStr and userDescStr carry the '+'-encoded texts the threads send.
 */
package com.lanrevio;

import com.sun.lwuit.Component;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.plaf.Border;

import org.json.me.JSONException;

class ValidateListener implements ActionListener {
    final Akinator akinator;
    /**
     * Name text with spaces turned into '+', read by both worker threads; null until the first
     * press.
     */
    String userStr = null;
    /**
     * Description in the same '+' form; stays empty until the second stage sets it.
     */
    String userDescStr = "";

    ValidateListener(final Akinator akinator) {
        this.akinator = akinator;
    }

    public void actionPerformed(final ActionEvent e) {
        // Each press starts with the warning hidden; the short-description branch shows it again.
        this.akinator.warningMsg.setVisible(false);
        try {
            if (this.akinator.first_click) {
                // The name counts as entered unless it is empty or equals the "NameofpersoKey"
                // text.
                if ((!this.akinator.detailFormTxta.getText().equals(this.akinator.getLocale("NameofpersoKey"))) && (!this.akinator.detailFormTxta.getText().equals(""))) {
                    this.akinator.newCharacterAdded = true;
                    Akinator.myLog("DEBUG0");
                    this.userStr = this.akinator.detailFormTxta.getText();
                    // Spaces become '+' for the query string the threads build; "Ada Lovelace"
                    // becomes "Ada+Lovelace".
                    this.userStr = this.userStr.replace(' ', '+');
                    Akinator.myLog("User input: " + this.userStr);

                    this.akinator.detailTextLabel.setPreferredH(this.akinator.butH + 13);

                    this.akinator.confirmTextLabel.setText(this.akinator.getLocale("ChoosePickKey2"));
                    this.akinator.labelDetailsFormMsg2 = this.akinator.getLocale("SimilaireKey");
                    this.akinator.detailTextLabel.setText(this.akinator.getLocale("SimilaireKey"));

                    this.akinator.detailFormTxta.setY(this.akinator.buttonCont0.getY() + this.akinator.buttonCont0.getPreferredH() + this.akinator.paddingH);
                    // The field shows the name with spaces restored while it is locked against
                    // edits.
                    this.akinator.detailFormTxta.setText(this.userStr.replace('+', ' '));
                    this.akinator.detailFormTxta.setEnabled(false);
                    this.akinator.detailFormTxta.setEditable(false);
                    this.akinator.detailFormTxta.setFocusable(false);
                    // cacheCont1 spans from the name field to 10 pixels above the screen bottom;
                    // dispHeight 320 with the field at y=120 gives 190.
                    this.akinator.cacheCont1.setPreferredH(Akinator.dispHeight - this.akinator.detailFormTxta.getY() - 10);

                    this.akinator.detailFormTxta.addFocusListener(new NameFieldFocusListener(this));
                    this.akinator.descTxta.setVisible(true);
                    this.akinator.descTxta.setAlignment(Component.CENTER);
                    this.akinator.descTxta.setFocusable(false);
                    this.akinator.descTxta.setEditable(false);
                    this.akinator.descTxta.getStyle().setBorder(Border.createEmpty());
                    this.akinator.descTxta.getUnselectedStyle().setFont(Font.getBitmapFont("LabelFont1"));
                    this.akinator.descTxta.getUnselectedStyle().setFgColor(0xffffff);
                    this.akinator.descTxta.getUnselectedStyle().setBgTransparency(0);
                    this.akinator.descTxta.setY(this.akinator.detailFormTxta.getY() + this.akinator.detailFormTxta.getPreferredH() + this.akinator.paddingH);
                    // Centres the field: dispWidth/2 minus half of dispWidth-marginW, so dispWidth
                    // 240 and marginW 20 give x = 120 - 110 = 10.
                    this.akinator.descTxta.setX(Akinator.dispWidth / 2 - (Akinator.dispWidth - this.akinator.marginW) / 2);
                    this.akinator.descTxta.setPreferredH(this.akinator.confirmTextLabelH + 15);
                    this.akinator.descTxta.setPreferredW(Akinator.dispWidth - this.akinator.marginW);
                    Akinator.myLog("Get max characters: " + this.akinator.descriptionTxta.getMaxSize());
                    this.akinator.descriptionTxta.setFocus(false);
                    this.akinator.descriptionTxta.setVisible(true);
                    this.akinator.descriptionTxta.setRows(1);
                    this.akinator.descriptionTxta.setColumns(4);
                    this.akinator.descriptionTxta.getStyle().setBgColor(0xffffff);
                    this.akinator.descriptionTxta.getStyle().setBorder(Border.createRoundBorder(10, 10, 0xffffff));
                    this.akinator.descriptionTxta.getSelectedStyle().setBorder(Border.createRoundBorder(10, 10, 0xff0000));
                    this.akinator.descriptionTxta.getSelectedStyle().setBgColor(0xffffff);
                    this.akinator.descriptionTxta.getSelectedStyle().setBgTransparency(255);
                    this.akinator.descriptionTxta.setPreferredW(Akinator.dispWidth - this.akinator.marginW);
                    this.akinator.descriptionTxta.setPreferredH(2 * this.akinator.butH);
                    // The description accepts up to 255 characters.
                    this.akinator.descriptionTxta.setMaxSize(255);
                    Akinator.myLog("Get new  max characters: " + this.akinator.descriptionTxta.getMaxSize());
                    this.akinator.descriptionTxta.setX(Akinator.dispWidth / 2 - (Akinator.dispWidth - this.akinator.marginW) / 2);
                    // Stacks below descTxta with a paddingH gap, just as descTxta sits below the
                    // name field.
                    this.akinator.descriptionTxta.setY(this.akinator.descTxta.getY() + this.akinator.descTxta.getPreferredH() + this.akinator.paddingH);
                    this.akinator.descriptionTxta.addFocusListener(new DescriptionFocusListener(this));
                    // While a warning is showing, buttonCont1 keeps the position under warningMsg
                    // set in the second stage.
                    if (!this.akinator.warning) {
                        this.akinator.buttonCont1.setY(this.akinator.descriptionTxta.getY() + this.akinator.descriptionTxta.getPreferredH() + this.akinator.paddingH);
                    }
                    // The indicator is added here and removed by SimilarCharactersThread when it
                    // finishes.
                    this.akinator.confirmForm.addComponent(this.akinator.indicator);
                    this.akinator.indicator.setVisible(true);
                    this.akinator.confirmForm.repaint();

                    // Ask the server for similar characters in the background
                    Thread th = new SimilarCharactersThread(this);

                    // start returns at once; the combobox and first_click are updated later from
                    // the worker thread.
                    th.start();
                } else {
                    Akinator.myLog("DEBUG1");
                    try {
                        // With no name entered, the combobox index is looked up in propNames
                        // rather than similarNames.
                        Akinator.myLog("Selected character: " + this.akinator.propNames.getJSONObject(this.akinator.comboboxDetailForm.getSelectedIndex()).getString("nom") + " id= " + this.akinator.propNames.getJSONObject(this.akinator.comboboxDetailForm.getSelectedIndex()).getString("id"));
                        this.akinator.nameSelected = this.akinator.propNames.getJSONObject(this.akinator.comboboxDetailForm.getSelectedIndex()).getString("nom");
                        this.akinator.newCharacterAdded = false;
                    } catch (JSONException e1) {
                        // On a lookup failure the success form is still shown, with the previous
                        // nameSelected.
                        e1.printStackTrace();
                    }
                    this.akinator.displaySuccessForm(false, "0");
                }
            } else {
                // Both texts are re-read and '+'-encoded on each second-stage press, so the
                // threads send the latest input.
                this.userStr = this.akinator.detailFormTxta.getText();
                this.userStr = this.userStr.replace(' ', '+');
                this.userDescStr = this.akinator.descriptionTxta.getText();
                this.userDescStr = this.userDescStr.replace(' ', '+');
                // Both fields must differ from their placeholders to submit. Otherwise the
                // combobox pick from similarNames, filled by SimilarCharactersThread, is taken.
                if ((!this.akinator.detailFormTxta.getText().equals(this.akinator.getLocale("nameValue") + this.akinator.getLocale("exempleKey0"))) && (!this.akinator.descriptionTxta.getText().equals(this.akinator.getLocale("exempleKey1")))) {
                    // A one-character description such as "A" fails this test and leads to the
                    // warning branch.
                    if ((!this.akinator.descriptionTxta.getText().equals("")) && (this.akinator.descriptionTxta.getText().length() >= 2)) {
                        // Send the new character to the server in the background
                        Thread th = new NewCharacterThread(this);
                        // The success form is shown straight away, without waiting for the
                        // submission to finish.
                        th.start();
                        this.akinator.displaySuccessForm(false, "1");
                    } else if ((!AkinatorRequest.IS_BLACKBERRY) || (!Display.getInstance().isTouchScreenDevice())) {
                        Akinator.myLog("DEBUG4");
                        this.akinator.warning = true;
                        // Puts the typed description back with spaces, unless it is the
                        // placeholder.
                        if (!this.userDescStr.equals(this.akinator.getLocale("exempleKey1"))) this.akinator.descriptionTxta.setText(this.userDescStr.replace('+', ' '));
                        this.akinator.warningMsg.setVisible(true);

                        this.akinator.warningMsg.setAlignment(Component.CENTER);
                        this.akinator.warningMsg.setFocusable(false);
                        this.akinator.warningMsg.setEditable(false);
                        this.akinator.warningMsg.getStyle().setBorder(Border.createEmpty());
                        this.akinator.warningMsg.getUnselectedStyle().setFont(Font.getBitmapFont("LabelFont1"));
                        this.akinator.warningMsg.getUnselectedStyle().setFgColor(0xff0000);
                        this.akinator.warningMsg.getUnselectedStyle().setBgTransparency(0);
                        // warningMsg sits under the description, and buttonCont1 then moves below
                        // it.
                        this.akinator.warningMsg.setY(this.akinator.descriptionTxta.getY() + this.akinator.descriptionTxta.getPreferredH() + this.akinator.paddingH);
                        this.akinator.warningMsg.setX(Akinator.dispWidth / 2 - (Akinator.dispWidth - this.akinator.marginW) / 2);
                        this.akinator.warningMsg.setPreferredH(this.akinator.confirmTextLabelH + 15);
                        this.akinator.warningMsg.setPreferredW(Akinator.dispWidth - this.akinator.marginW);

                        if (this.akinator.warning) this.akinator.buttonCont1.setY(this.akinator.warningMsg.getY() + this.akinator.warningMsg.getPreferredH() + this.akinator.paddingH);
                        this.akinator.newCharacterAdded = true;
                        // The listener stays in the second stage, so the next press checks the
                        // description again.
                        this.akinator.first_click = false;
                    }
                } else {
                    try {
                        // The combobox index points into similarNames, which
                        // SimilarCharactersThread filled in the same order.
                        this.akinator.nameSelected = this.akinator.similarNames.getJSONObject(this.akinator.comboboxDetailForm.getSelectedIndex()).getString("nom");
                        this.akinator.newCharacterAdded = false;
                        this.akinator.first_click = true;
                    } catch (JSONException jsonex) {
                        // A bad index or entry clears the indicator and returns to the home form
                        // in the first stage.
                        Akinator.myLog("Problem");
                        this.akinator.indicator.setVisible(false);
                        this.akinator.confirmForm.removeComponent(this.akinator.indicator);
                        this.akinator.newCharacterAdded = false;
                        this.akinator.displayHomeForm();
                        this.akinator.first_click = true;
                        return;
                    }
                    this.akinator.displaySuccessForm(false, "0");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any other failure only clears the indicator; first_click keeps its current value.
            this.akinator.indicator.setVisible(false);
            this.akinator.confirmForm.removeComponent(this.akinator.indicator);
        }
    }
}
