/*
 * Renders each Result row of an LWUIT List with this one container. The constructor builds a
 * column of a question text area and two answer labels. getListCellRendererComponent then refills
 * their text and colours for each row and returns the same container. Because the components are
 * reused, every property a row can change is set again on each call. Device and resolution flags
 * are read once in the constructor, so DeviceManager must have set them first.
 */
package com.lanrevio;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Font;
import com.sun.lwuit.Label;
import com.sun.lwuit.List;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.list.ListCellRenderer;
import com.sun.lwuit.plaf.Border;

public class SummaryList extends Container implements ListCellRenderer {

    private TextArea questionLabel = new TextArea("");
    private Label playerAnswerLabel = new Label("");
    private Label commonAnswerLabel = new Label("");
    private Label picLabel = new Label("");
    private Akinator _akinator = null;
    private int dispW = 0;
    private int dispH = 0;
    private DeviceManager devm = null;
    private int detailsPadding = 0;
    public String playerAns = null;
    public String mostCommonAns = null;

    public SummaryList(Akinator akinator, int displW, int displH, DeviceManager dm, int detailPad) {

        _akinator = akinator;
        dispW = displW;
        devm = dm;
        detailsPadding = detailPad;
        playerAns = _akinator.getLocale("YourAnswer");
        mostCommonAns = _akinator.getLocale("CommonAnswer");

        this.setLayout(new BorderLayout());

        this.getUnselectedStyle().setBgColor(0xffffff);
        this.getUnselectedStyle().setBgTransparency(255);

        Container cnt = new Container(new BoxLayout(BoxLayout.Y_AXIS));

        questionLabel.setFocusable(false);
        questionLabel.setEditable(false);
        questionLabel.getUnselectedStyle().setBorder(Border.createEmpty());
        // Five pixels narrower than the display, for example 235 on a 240-wide screen; the
        // question's height comes from the detailPad argument.
        questionLabel.setPreferredW(dispW - 5);
        questionLabel.setPreferredH(detailsPadding);
        // On Windows devices the text area gets a white background colour; elsewhere its
        // background is fully transparent, so the container's opaque white shows through.
        if (devm.IS_WINDOWS_DEVICE) {
            questionLabel.getUnselectedStyle().setBgColor(0xffffff);
        } else {
            questionLabel.getUnselectedStyle().setBgTransparency(0);
        }
        questionLabel.getUnselectedStyle().setFgColor(0x000000);
        questionLabel.getUnselectedStyle().setFont(Font.getBitmapFont("LabelFont2"));


        if (devm.IS_WINDOWS_DEVICE) {
            playerAnswerLabel.getUnselectedStyle().setBgColor(0xffffff);
        } else {
            playerAnswerLabel.getUnselectedStyle().setBgTransparency(0);
        }
        playerAnswerLabel.getUnselectedStyle().setFgColor(0x000000);
        playerAnswerLabel.setPreferredW(dispW - 5);
        // Answer rows are 25 pixels tall when RES_360x640 is set and 15 otherwise.
        if (DeviceManager.RES_360x640) {
            playerAnswerLabel.setPreferredH(25);
        } else {
            playerAnswerLabel.setPreferredH(15);
        }
        playerAnswerLabel.getUnselectedStyle().setFont(Font.getBitmapFont("LabelFont2"));


        if (devm.IS_WINDOWS_DEVICE) {
            commonAnswerLabel.getUnselectedStyle().setBgColor(0xffffff);
        } else {
            commonAnswerLabel.getUnselectedStyle().setBgTransparency(0);
        }
        commonAnswerLabel.getUnselectedStyle().setFgColor(0x000000);
        commonAnswerLabel.setPreferredW(dispW - 5);
        if (DeviceManager.RES_360x640) {
            commonAnswerLabel.setPreferredH(25);
        } else {
            commonAnswerLabel.setPreferredH(15);
        }
        commonAnswerLabel.getUnselectedStyle().setFont(Font.getBitmapFont("LabelFont2"));



        cnt.addComponent(questionLabel);
        cnt.addComponent(playerAnswerLabel);
        cnt.addComponent(commonAnswerLabel);


        this.addComponent(BorderLayout.CENTER, cnt);
    }

    /**
     * Casts value to Result, so the list model must hold only Results. Each answer label shows the
     * locale prefix directly followed by the answer, so any separator must come from the locale
     * string. Answers are compared with equals, case included: equal answers colour both lines
     * green, while a mismatch leaves the player's line green and turns the common answer red. Both
     * labels get a colour on every call, so a previous row's colour never carries over.
     */
    public Component getListCellRendererComponent(List list, Object value, int index, boolean isSelected) {
        Result result = (Result) value;
        questionLabel.setText(result.getQuestion());
        playerAnswerLabel.setText(playerAns + result.getPlayerAnswer());
        commonAnswerLabel.setText(mostCommonAns + result.getCommonAnswer());

        if (result.getPlayerAnswer().equals(result.getCommonAnswer())) {
            //green
            playerAnswerLabel.getUnselectedStyle().setFgColor(0x22930B);
            commonAnswerLabel.getUnselectedStyle().setFgColor(0x22930B);
        } else {

            playerAnswerLabel.getUnselectedStyle().setFgColor(0x22930B);
            //red
            commonAnswerLabel.getUnselectedStyle().setFgColor(0x930B22);
        }
        // clear any previous icon
        picLabel.setIcon(null);
        return this;
    }

    /**
     * Supplies no separate focus component for the list.
     */
    public Component getListFocusComponent(List list) {
        return null;
    }
}
