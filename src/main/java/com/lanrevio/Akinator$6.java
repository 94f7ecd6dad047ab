package com.lanrevio;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

class Akinator$6 implements ActionListener {

    final Akinator akinator;

    Akinator$6(Akinator akinator) {
        this.akinator = akinator;
    }

    /**
     * The character reference is dropped and the garbage collector is requested before the worker
     * starts. The indicator then shows while the request runs.
     */
    public void actionPerformed(ActionEvent evt) {
        akinator.character = null;
        System.gc();
        System.gc();
        Thread th = new Akinator$6$1(this);
        th.start();
        akinator.indicator.setVisible(true);
        akinator.gamePlay.showBack();
    }
}
