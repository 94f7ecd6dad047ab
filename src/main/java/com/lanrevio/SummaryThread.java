/*
 * The server is asked for the question summary (prop.php with rap=1) only while akinator.responses
 * is empty, so a later run reuses the Result rows already held and skips the network. Each run
 * still builds a fresh List over responses. The quest, playerAnswer, commonAnswer and result
 * fields of akinator act as scratch space that each row overwrites in turn.
 */
package com.lanrevio;

import com.sun.lwuit.List;

import org.json.me.JSONException;

/**
 * Builds the summary list of each question with the player's answer and the general answer, then
 * swaps it in for tempList.
 */
class SummaryThread extends Thread {
    private final Akinator akinator;

    SummaryThread(final Akinator akinator) {
        this.akinator = akinator;
    }

    public void run() {
        // Load the question summary from the server only once
        if (this.akinator.responses.size() <= 0) try {
            Akinator.myLog("Building the vector");
            // Each element must hold "question", "reponsej" and "reponsea" keys. A missing key
            // makes get throw JSONException, which ends the loop and keeps only the rows added
            // before it.
            this.akinator.detailsList = this.akinator.ak_req.propositionNames(this.akinator.js_first.getString(AkinatorRequest.NEXT_WEBSERVICE_TO_QUERY), "prop.php", "&rap=1");
            for (int c = 0; c < this.akinator.detailsList.length(); c++) {
                this.akinator.quest = (String) this.akinator.detailsList.getJSONObject(c).get("question");
                this.akinator.playerAnswer = (String) this.akinator.detailsList.getJSONObject(c).get("reponsej");
                this.akinator.commonAnswer = (String) this.akinator.detailsList.getJSONObject(c).get("reponsea");
                // "NONE" becomes "-" before the comparison below, so two NONE answers count as
                // matching.
                if (this.akinator.commonAnswer.equals("NONE")) this.akinator.commonAnswer = "-";
                if (this.akinator.playerAnswer.equals("NONE")) this.akinator.playerAnswer = "-";
                // imga marks answers that agree, imgb answers that differ.
                if (this.akinator.playerAnswer.equals(this.akinator.commonAnswer)) this.akinator.result = new Result(this.akinator.quest, this.akinator.playerAnswer, this.akinator.commonAnswer, this.akinator.imga);
                else
                    this.akinator.result = new Result(this.akinator.quest, this.akinator.playerAnswer, this.akinator.commonAnswer, this.akinator.imgb);
                Akinator.myLog("Result n\u00b0" + (c + 1) + "question: " + this.akinator.quest + "Your answer: " + this.akinator.playerAnswer + " General answer: " + this.akinator.commonAnswer);
                this.akinator.responses.addElement(this.akinator.result);
                this.akinator.summaryForm.repaint();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The rows read so far are still listed once the message is closed.
            this.akinator.displayWarningMsg(this.akinator.summaryForm, "ErrorKey");
        }
        else {
            Akinator.myLog("Vector already filled");
        }
        // A new List is created on every run, including runs that only reuse the vector filled
        // earlier.
        this.akinator.myList = new List(this.akinator.responses);
        this.akinator.myList.setSmoothScrolling(true);
        this.akinator.myList.setOrientation(List.VERTICAL);
        this.akinator.myList.setPaintFocusBehindList(true);
        // Only non-Windows devices get the 210 background transparency. The color set in either
        // branch is replaced by 0 right after.
        if (!this.akinator.devm.IS_WINDOWS_DEVICE) {
            this.akinator.myList.getUnselectedStyle().setBgColor(0xFFFFCC);
            this.akinator.myList.getUnselectedStyle().setBgTransparency(210);
        } else {
            this.akinator.myList.getUnselectedStyle().setBgColor(0xFFFFFF);
        }
        this.akinator.myList.getUnselectedStyle().setBgColor(0);
        // The renderer takes the current dispWidth and dispHeight, which RotatingForm resets to
        // the starting size when it restores the layout.
        this.akinator.sumList = new SummaryList(this.akinator, Akinator.dispWidth, Akinator.dispHeight, this.akinator.devm, this.akinator.detailsPadding);
        this.akinator.myList.setListCellRenderer(this.akinator.sumList);
        // Removing tempList before adding myList leaves a single list on the form.
        this.akinator.summaryForm.removeComponent(this.akinator.tempList);
        this.akinator.summaryForm.addComponent(this.akinator.myList);
        this.akinator.indicator.setVisible(false);
        // The shared indicator must leave this form before another form can add it.
        this.akinator.summaryForm.removeComponent(this.akinator.indicator);
        this.akinator.summaryForm.repaint();
    }
}
