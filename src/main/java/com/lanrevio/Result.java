/*
 * Holds one answered question for the summary list: the question, the player's answer, the most
 * common answer and a picture, all set once in the constructor and only read afterwards.
 */
package com.lanrevio;

import com.sun.lwuit.Image;

class Result {

    private String question;
    private String playerAnswer;
    private String commonAnswer;
    private Image pic;

    public Result(String question, String playerAnswer, String commonAnswer, Image pic) {
        this.question = question;
        this.playerAnswer = playerAnswer;
        this.commonAnswer = commonAnswer;
        this.pic = pic;
    }

    public String getQuestion() {
        return question;
    }

    public String getPlayerAnswer() {
        return playerAnswer;
    }

    public String getCommonAnswer() {
        return commonAnswer;
    }


    public Image getPic() {
        return pic;
    }
}
