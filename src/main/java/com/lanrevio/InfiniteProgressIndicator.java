package com.lanrevio;

import com.sun.lwuit.Image;
import com.sun.lwuit.Label;

/**
 * <p>Busy indicator shown on a form while a request runs.</p>
 * It draws the wait circle it was created with. startApp creates one instance for the whole
 * session, and the forms take it in turn: it must be removed from one form before it is added to
 * another.
 */
public class InfiniteProgressIndicator extends Label
{
    public InfiniteProgressIndicator(Image waitCircle)
    {
        super(waitCircle);
        setFocusable(false);
    }
}
