/*
 * Handles screen size changes by switching between a rotate-prompt screen and the app's original
 * layout. A width other than firstW, while details is false, records the new size and shows the
 * rotate screen. Otherwise the first width and height are restored, the layout is rebuilt and
 * formBeforeRotation is shown again. The details flag links the two branches.
 */
package com.lanrevio;

import com.sun.lwuit.Display;
import com.sun.lwuit.Form;

class RotatingForm extends Form {
    private final Akinator akinator;

    RotatingForm(final Akinator akinator, final String title) {
        super(title);
        this.akinator = akinator;
    }

    protected void sizeChanged(final int w, final int h) {
        try {
            Akinator.myLog("Orientation changed!");
            // The base form handles the new size before any layout decisions are made.
            super.sizeChanged(w, h);
            if ((!this.akinator.details) && (w != this.akinator.firstW)) {
                this.akinator.widthRot = w;
                this.akinator.heightRot = h;
                if (Display.getInstance().getCurrent() == this.akinator.confirmForm) {
                    // Records that the rotation left confirmForm, so the next size change takes
                    // the restore branch even while confirmForm is current.
                    this.akinator.details = true;
                }
                this.akinator.showRotateScreen();
                this.akinator.displayPopup(Display.getInstance().getCurrent(), this.akinator.getLocale("Rotate"));
            } else if ((this.akinator.details) || (Display.getInstance().getCurrent() != this.akinator.confirmForm)) {
                // Back to the original orientation: restore the initial layout
                this.akinator.details = false;
                // Each digit appended to dbg records how far the restore got before any exception.
                this.akinator.dbg += "1";
                Akinator.dispWidth = this.akinator.firstW;
                Akinator.dispHeight = this.akinator.firstH;
                this.akinator.dbg += "2";
                if (this.akinator.mainForm != null) {
                    this.akinator.mainForm.setWidth(this.akinator.firstW);
                    this.akinator.mainForm.setHeight(this.akinator.firstH);
                }
                this.akinator.dbg += "3";
                this.akinator.organizeUIComponents();
                this.akinator.formBeforeRotation.show();
                this.akinator.dbg += "4";
                this.akinator.displayWarningMsg(Display.getInstance().getCurrent(), this.akinator.getLocale("ResumeApp"));
                this.akinator.dbg += "5";
                System.gc();
                System.gc();
            } else {
                // Reached only when details is false, the width equals firstW and confirmForm is
                // current; nothing is changed then.
                return;
            }
            if (((!DeviceManager.RES_320x240) || (!DeviceManager.RES_480x320) || (!DeviceManager.RES_480x360)) && (getWidth() > getHeight())) {
                Akinator.myLog("Orientation changed!");
            }
        } catch (Exception e) {
        }
    }
}
