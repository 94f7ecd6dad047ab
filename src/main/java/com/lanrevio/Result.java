package com.lanrevio;

import com.sun.lwuit.Image;

/**
 * Immutable holder for one summary row: the question, the player's answer, the most common answer
 * and an image.
 */
class Result {

    private String question;
    private String answerj;
    private String answera;
    private Image pic;

    public Result(String question, String answerj,String answera, Image pic) {
        this.question = question;
        this.answerj = answerj;
        this.answera = answera;
        this.pic = pic;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswerj() {
        return answerj;
    }

    public String getAnswera() {
        return answera;
    }


    public Image getPic() {
        return pic;
    }
}
