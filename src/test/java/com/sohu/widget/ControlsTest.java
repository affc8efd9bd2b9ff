/*
 * Tests widgets one at a time on an ItemListCanvas. Each test appends a component, lays it out and
 * focuses it, then sends key or pointer events to the canvas and checks values, listener states,
 * painted pixels or running threads. Painting goes to an off-screen image so that colours can be
 * read back. JUnit makes a new instance for each test, so each test starts with its own canvas and
 * event list.
 */
package com.sohu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sohu.Emulator;
import com.sohu.control.AnimatedImage;
import com.sohu.control.ImageItem;
import com.sohu.control.ListBox;
import com.sohu.control.RoundButton;
import com.sohu.control.SegmentBar;
import com.sohu.control.SpriteAnimator;
import com.sohu.main.IntroScreen;

public class ControlsTest {
    /**
     * Components appended during one test stack up on this canvas.
     */
    private final ItemListCanvas canvas = new ItemListCanvas();
    /**
     * Listener states, kept in the order they are reported.
     */
    private final Vector<Integer> events = new Vector<>();

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    /** Places the component on the canvas, lays it out and focuses it. */
    private <T extends Component> T place(T component) {
        // Layout runs before focus, so the component has its place on the canvas before
        // notifyOwner gives it focus.
        canvas.append(component);
        canvas.updateLayout();
        component.notifyOwner();
        return component;
    }

    /** Paints the component on a white image and returns the colour at (x, y). */
    private static int pixel(Component component, int x, int y) {
        // A new mutable image starts all white, so only what the component paints changes the
        // pixel.
        Image image = Image.createImage(176, 40);
        component.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masking drops the alpha byte, leaving the plain RGB value, for example 0x0000ff for
        // blue.
        return rgb[0] & 0xffffff;
    }

    private static Image filled(int color) {
        Image image = Image.createImage(10, 10);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 10, 10);
        return image;
    }

    private static int animationThreads() {
        int count = 0;
        // A thread counts once if any of its frames runs AnimatedImage code, and the break stops
        // it from being counted twice.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(AnimatedImage.class.getName())) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    private void key(int gameAction) {
        // Sends the key code of the game action, pressed and then released, as a real key would.
        canvas.keyPressed(canvas.getKeyCode(gameAction));
        canvas.keyReleased(canvas.getKeyCode(gameAction));
    }

    @Test
    public void sliderClampsAndReportsChanges() {
        Slider slider = place(new Slider(true, 100, 50));
        slider.setListener((component, state) -> events.add(state));
        // LEFT moves the value from 50 to 49.
        key(Canvas.LEFT);
        assertEquals(49, slider.getValue());
        // Values are clamped to the range: 150 becomes the maximum of 100 and -5 becomes 0, and
        // the listener states of all three changes are compared as one list.
        slider.setValue(150);
        assertEquals(100, slider.getValue());
        slider.setValue(-5);
        assertEquals(0, slider.getValue());
        assertEquals("[1, 2, 2, 2]", events.toString());
        // A slider with no range still paints.
        slider.setMax(0);
        pixel(slider, 0, 0);
    }

    @Test
    public void labelsPaintThePressedImageAndAFocusFrameRoundTheirBounds() {
        // The normal image is red and the pressed image blue, so once pressed, the centre pixel is
        // blue.
        ImageLabel icon = place(new ImageLabel(filled(0xff0000), filled(0x0000ff), null));
        icon.setPressed(true);
        assertEquals(0x0000ff, pixel(icon, 5, 5));

        ImageLabel label = new ImageLabel(null, null, null, "ab");
        // The text-only label gets its right edge set before placing; after focus, the pixel at x
        // 0, halfway down, is black from the frame drawn round its bounds.
        label.setRight(Component.OWN_LEFT, 100);
        place(label);
        assertEquals(0, pixel(label, 0, label.getHeight() / 2));
    }

    @Test
    public void anIconsAnimationThreadEndsWhenTheIconLosesFocus() throws Exception {
        AnimatedImage icon = place(new AnimatedImage("", "/images/setup.png", 5));
        SegmentBar other = place(new SegmentBar());
        Thread.sleep(100);
        // The baseline is taken after the icon's first focus. Three rounds of focusing and
        // painting the icon, then moving focus to the bar, must leave no more animation threads
        // once a second has passed.
        int before = animationThreads();
        for (int i = 0; i < 3; i++) {
            icon.notifyOwner();
            pixel(icon, 0, 0);
            Thread.sleep(100);
            other.notifyOwner();
            pixel(icon, 0, 0);
        }
        Thread.sleep(1000);
        assertTrue(animationThreads() <= before);
    }

    @Test
    public void segmentBarStopsAtBothEndsAndSelectsByPointer() throws Exception {
        SegmentBar bar = place(new SegmentBar());
        Field selected = SegmentBar.class.getDeclaredField("selectedSegment");
        selected.setAccessible(true);
        // The bar starts at segment 0 and LEFT leaves it there; five RIGHT presses stop at segment
        // 3, the last one.
        key(Canvas.LEFT);
        assertEquals(0, selected.get(bar));
        for (int i = 0; i < 5; i++) {
            key(Canvas.RIGHT);
        }
        assertEquals(3, selected.get(bar));
        // A press 45 pixels into the bar selects segment 2.
        canvas.pointerPressed(bar.getX() + 45, bar.getY() + 5);
        assertEquals(2, selected.get(bar));
    }

    @Test
    public void listBoxWrapsAtBothEnds() {
        ListBox list = new ListBox("list");
        list.addItem("a");
        list.addItem("b");
        list.addItem("c");
        place(list);
        // UP from the first row wraps to the last (index 2), and DOWN from there wraps back to 0.
        key(Canvas.UP);
        assertEquals(2, list.getSelectedIndex());
        key(Canvas.DOWN);
        assertEquals(0, list.getSelectedIndex());
    }

    @Test
    public void buttonsFireOnFireRelease() {
        for (Button button : new Button[] {new Button("ok"), new RoundButton("ok")}) {
            place(button).setListener((component, state) -> events.add(state));
            // Pressing FIRE fires nothing; only the release reports one state, for both the plain
            // and the round button.
            canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
            assertEquals(0, events.size());
            canvas.keyReleased(canvas.getKeyCode(Canvas.FIRE));
            assertEquals(1, events.size());
            events.clear();
        }
    }

    @Test
    public void imagesTakeTheirSizeFromTheirStrips() {
        ImageItem item = new ImageItem("/images/item.png");
        // The preferred sizes come from the images: 16 by 16 for the item, and 30 by 30 per frame
        // for the three-frame sprite; the intro screen builds two items.
        assertEquals(16, item.getPreferredWidth());
        assertEquals(16, item.getPreferredHeight());
        SpriteAnimator doggy = new SpriteAnimator("/images/doggy.png", 3);
        assertEquals(30, doggy.getPreferredWidth());
        assertEquals(30, doggy.getPreferredHeight());
        assertEquals(2, new IntroScreen().getItemCount());
    }
}
