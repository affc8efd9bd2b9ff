package com.sohu;

import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

import com.sohu.main.AlumniListScreen;
import com.sohu.main.AlumniMIDlet;
import com.sohu.main.LoginForm;
import com.sohu.main.MainMenuScreen;
import com.sohu.main.SettingsList;
import com.sohu.main.SplashScreen;
import com.sohu.widget.CheckBox;
import com.sohu.widget.ChoiceItem;
import com.sohu.widget.ItemListCanvas;

import portal.PortalServer;

/**
 * Runs the MIDlet in-process the way the emulator does, against the portal stand-in, and drives
 * the screens by their own commands.
 */
public final class Emulator {
    private static boolean started;

    private Emulator() {
    }

    /** Starts the portal stand-in and the MIDlet once: the splash, then the main menu. */
    public static synchronized void start() throws Exception {
        // One portal and one MIDlet are shared by every test in the JVM. The method is
        // synchronized so that two classes cannot start them twice.
        if (!started) {
            started = true;
            // Port 0 lets the system pick a free port, which getPort then reads.
            PortalServer portal = new PortalServer(0).start();
            // These must be set before the MIDlet starts. login.uid and login.upwd become the
            // login form's defaults.
            System.setProperty("portal.url", "http://127.0.0.1:" + portal.getPort());
            System.setProperty("login.uid", "cdxxx");
            System.setProperty("login.upwd", "123456");
            Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                    AlumniMIDlet.class.getName()});
            // The splash must appear first and then give way to the main menu.
            waitFor(SplashScreen.class);
            waitFor(MainMenuScreen.class);
        }
    }

    public static Displayable current() {
        // Returns null until the MIDlet has created its instance.
        return AlumniMIDlet.instance == null ? null : Display.getDisplay(AlumniMIDlet.instance).getCurrent();
    }

    /** Waits until the current screen is of the given type, and returns it. */
    public static <T> T waitFor(Class<T> type) throws InterruptedException {
        return waitFor(type, null);
    }

    /** Waits until the current screen is of the given type and not the old one, and returns it. */
    public static <T> T waitFor(Class<T> type, Displayable old) throws InterruptedException {
        // 200 tries of 50 ms each give a screen 10 seconds to appear.
        for (int i = 0; i < 200; i++) {
            Displayable d = current();
            // Passing the old screen lets a caller wait for a fresh screen of the same type.
            if (type.isInstance(d) && d != old) {
                return type.cast(d);
            }
            Thread.sleep(50);
        }
        fail("expected " + type.getSimpleName() + " but " + current() + " is shown");
        // fail always throws, so this line is only there for the compiler.
        return null;
    }

    /** Presses the command labelled label that the screen added. */
    public static void press(Displayable screen, String label) throws Exception {
        // Displayable does not expose its commands or listener, so both are reached by reflection
        // with access forced.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(screen)) {
            if (((Command) c).getLabel().equals(label)) {
                ((CommandListener) listener.invoke(screen)).commandAction((Command) c, screen);
                return;
            }
        }
        fail(screen + " has no command " + label);
    }

    /** Selects row index of the list, then presses the command. */
    public static void choose(List list, int index, String label) throws Exception {
        // The row is selected first because the command acts on the selected row.
        list.setSelectedIndex(index, true);
        press(list, label);
    }

    /** Presses and releases a key on the canvas. */
    public static void key(Canvas canvas, int keyCode) throws Exception {
        // Press and release are both sent, since some components act only on release.
        for (String name : new String[] {"keyPressed", "keyReleased"}) {
            Method m = Canvas.class.getDeclaredMethod(name, int.class);
            m.setAccessible(true);
            m.invoke(canvas, keyCode);
        }
    }

    /** Forgets the session, shows the main menu and opens its icon at index. */
    public static void openMenu(int index, boolean loggedOut) throws Exception {
        if (loggedOut) {
            // Without a session or classes, the icons lead to the login form.
            AlumniMIDlet.sessionId = null;
            AlumniMIDlet.classes.removeAllElements();
        }
        MainMenuScreen menu = AlumniMIDlet.mainMenu;
        AlumniMIDlet.showScreen(menu);
        waitFor(MainMenuScreen.class);
        ((ItemListCanvas) menu).getItem(index).notifyOwner();
        press(menu, "进入");
    }

    /**
     * Logs in from the main menu's icon at index with the login form's defaults, and returns the
     * class list, or the settings list for the setup icon.
     */
    public static List login(int index) throws Exception {
        openMenu(index, true);
        press(waitFor(LoginForm.class), "登录");
        // Index 0 is the setup icon. The other icons lead to the class list.
        return index == 0 ? waitFor(SettingsList.class) : waitFor(AlumniListScreen.class);
    }

    /** Opens the login form from the setup icon, logged out, and fills it in. */
    public static LoginForm fillLogin(String uid, String password, boolean secondKind, boolean save)
            throws Exception {
        openMenu(0, true);
        LoginForm form = waitFor(LoginForm.class);
        ((ChoiceItem) form.getItem(2)).setText(uid);
        ((ChoiceItem) form.getItem(4)).setText(password);
        ((CheckBox) form.getItem(secondKind ? 6 : 5)).setChecked(true);
        ((CheckBox) form.getItem(7)).setChecked(save);
        return form;
    }

    /** Steps of a test that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while every request to the portal is answered with HTTP status 503. */
    public static void whilePortalFails(Steps steps) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        String portal = System.getProperty("portal.url");
        // portal.url is swapped for the failing server and restored in finally, even when the
        // steps fail.
        System.setProperty("portal.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            steps.run();
        } finally {
            System.setProperty("portal.url", portal);
            server.stop(0);
        }
    }

    /** Returns the text of the form's first item. */
    public static String text(Form form) {
        return ((StringItem) form.get(0)).getText();
    }

    /** Lists the rows of a list. */
    public static String rows(List list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.getString(i)).append('\n');
        }
        return sb.toString();
    }
}
