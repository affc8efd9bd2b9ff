/*
 * Holds the application's shared state in static fields: the running instance, session id, current
 * class, background image and login data. Every screen switch goes through showScreen, which uses
 * the Display obtained in startApp. The constructor registers the instance, and startApp then
 * shows the splash screen.
 */
package com.sohu.main;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import com.sohu.model.Attachment;

public class AlumniMIDlet extends MIDlet{

    /**
     * Set by the constructor and cleared by exitApp. Every static helper below goes through it, so
     * they work only between those two points.
     */
    public static AlumniMIDlet instance;

    public static String sessionId;
    public static MainMenuScreen mainMenu;
    public static Vector classes;
    public static Attachment currentClass;

    private Display display;

    public static Image backgroundImage;
    public static String loginName;

    public static int feature;
    public static int loginType;
    public static int vipLevel;

    public AlumniMIDlet() {
        instance = this;
        classes = new Vector();
    }

    /**
     * On any failure backgroundImage keeps its previous value, which is null if it was never
     * loaded. SendingScreen paints it only when it is non-null.
     */
    public static void loadBackground(){
        try{
            backgroundImage = Image.createImage("/images/bg.png");
        }catch(Exception err){  }
    }

    private SplashScreen splashScreen = new SplashScreen();

    public void destroyApp(boolean unconditional){
    }

    public void pauseApp() {
    }

    public static void showMessage(Displayable superior, String text) {
        ErrorForm form = new ErrorForm(superior, text);
        showScreen(form);
    }

    public static void exitApp(){
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    /**
     * Uses display, which only startApp assigns. Calling this before startApp, or after exitApp
     * has cleared instance, throws.
     */
    public static void showScreen(Displayable d) {
        instance.display.setCurrent(d);
    }

    public void startApp() {
        display = Display.getDisplay(this);
        display.setCurrent(splashScreen);
    }

}
