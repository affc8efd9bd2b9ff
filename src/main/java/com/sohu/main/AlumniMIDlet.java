package com.sohu.main;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import com.sohu.model.Attachment;

/**
 * Single MIDlet whose static fields hold the session state and navigation entry points shared by
 * every screen.
 */
public class AlumniMIDlet extends MIDlet{

    public static AlumniMIDlet instance;

    public static String sessionId;
    public static MainMenuScreen currentUser;
    public static Vector records;
    public static Attachment currentClass;

    private Display display;

    public static Image backgroundImage;
    public static String loginName;

    public static int industry;
    public static int retryCount;
    public static int requestId;

    public AlumniMIDlet() {
        // Static helpers such as showScreen and exitApp reach the display through this reference,
        // so they only work after construction.
        instance = this;
        records = new Vector();
    }

    public static void loadBackground(){
        try{
            // On failure the image stays null and screens paint without a background.
            backgroundImage = Image.createImage("/images/bg.png");
        }catch(Exception err){  }
    }

    private SplashScreen mainMenu = new SplashScreen();

    public void destroyApp(boolean arg0){
    }

    public void pauseApp() {
    }

    public static void showMessage(Displayable superior, String text) {
        ErrorForm form = new ErrorForm(superior, text);
        showScreen(form);
    }

    public static void exitApp(){
        // After this, instance is null, so any later showScreen or showMessage call throws
        // NullPointerException.
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public static void showScreen(Displayable d) {
        // display is set only in startApp, so calling this before startApp throws
        // NullPointerException.
        instance.display.setCurrent(d);
    }

    public void startApp() {
        display = Display.getDisplay(this);
        display.setCurrent(mainMenu);
    }

}
