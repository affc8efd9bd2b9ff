/*
 * A waiting screen: one SpriteAnimator built from the sending image, centred by its preferred size
 * on an ItemListCanvas, painted over white and the shared background image.
 */
package com.sohu.main;

import javax.microedition.lcdui.Graphics;

import com.sohu.control.SpriteAnimator;
import com.sohu.widget.Component;
import com.sohu.widget.ItemListCanvas;

public class SendingScreen extends ItemListCanvas {

    private SpriteAnimator sendingIcon;

    public SendingScreen() {
        sendingIcon = new SpriteAnimator("/images/sending.png", 4);
        sendingIcon.setLeft(Component.VIEW_LEFT, (getWidth() - sendingIcon.getPreferredWidth()) / 2);
        sendingIcon.setTop(Component.VIEW_TOP, (getHeight() - sendingIcon.getPreferredHeight()) / 2);
        this.append(sendingIcon);
    }

    
    public void paint(Graphics g) {
        g.setColor(0xffffff);
        // Clears to white first, so any area the background image does not cover stays white.
        g.fillRect(0, 0, getWidth(), getHeight() + 36);
        // The image stays null if loadBackground failed or was never called.
        if(AlumniMIDlet.backgroundImage != null){
            g.drawImage(AlumniMIDlet.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        paintItems(g);
    }

}
