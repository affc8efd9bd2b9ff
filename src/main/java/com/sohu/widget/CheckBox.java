/*
 * Draws a check box with a text label and a 20-pixel state icon cut from one shared image, and
 * tracks whether it is checked. Every state change goes through setChecked. setChecked either
 * updates the box itself through updateChecked or passes the change to its SelectionGroup.
 * updateChecked is the only method here that writes checked, and it repaints and notifies the
 * listener only on a real change. paint has two layouts: MODE_LABELED draws text only, with a
 * filled focus highlight. The other modes draw a focus outline, the text at x 24, and an icon
 * frame chosen from mode, checked, pressed and visible.
 */
package com.sohu.widget;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CheckBox extends TextComponent {

    /**
     * Checkbox mode drawing the first set of icon frames.
     */
    public static final int MODE_SIMPLE = 1;

    /**
     * Checkbox mode drawing the second set of icon frames.
     */
    public static final int MODE_ALT = 2;

    /**
     * Checkbox mode showing the text label only, without an icon.
     */
    public static final int MODE_LABELED = 3;

    /**
     * One of the MODE_ constants. Both constructors set MODE_SIMPLE, and no method in this class
     * changes it.
     */
    int mode;
    /**
     * Written only by updateChecked, so every change here is matched by a repaint and a listener
     * notification.
     */
    boolean checked = false;

    /**
     * Null for a standalone box; when set, setChecked passes the change to the group instead of
     * applying it here.
     */
    SelectionGroup group = null;

    /**
     * Loaded once when the class is first used and shared by every instance. paint shows one 20x20
     * frame of it at a time by shifting it upward inside a clip.
     */
    static Image checkIcons = null;
    static {
        checkIcons = ItemListCanvas.createImageFromData(new long[]{727905341920923785L, 5927942488114331648L, -1152921504271302656L, -5439724926770609400L,
                6074317958396510379L, 23925373020405829L, 10134194378287616L, 2594260456966530048L, 24005637374017791L,
                30681868902902345L, 7854465135267900672L, 24085901727629567L, 51229543427517074L, -5332074260140280320L,
                24166166081241343L, 71777217952131803L, -71869581838909696L, 2617998913004643583L, 10173776799246848L,
                2604393556732093476L, 2618079177358255359L, 30721451323861577L, 7864598235033464100L,
                2618159441711867135L, 51269125848476306L, -5321941160374716892L, 2618239706065478911L,
                71816800373091035L, -61736482073346268L, 5284130051321776639L, 10214458731899392L, 2614808131491144777L,
                5284210315675388415L, 30762133256514121L, 7875012809792515401L, 5284290580029000191L,
                51309807781128850L, -5311526585615665591L, 5284370844382611967L, 71857482305743579L,
                -51321907314294967L, 7878203591306014207L, 10254041152858624L, 2624941231256708205L,
                7878283855659625983L, 30801715677473353L, 7885145909558078829L, 7878364120013237759L,
                51349390202088082L, -5301393485850102163L, 7878444384366849535L, 71897064726702811L,
                -41188807548731539L, -7902409344086404353L, 10294723085511168L, 2635355806015759506L,
                -7902329079732792577L, 30842397610125897L, 7895560484317130130L, -7902248815379180801L,
                51390072134740626L, -5290978911091050862L, -7902168551025569025L, 71937746659355355L,
                -30774232789680238L, -5308335804102166785L, 10334305506470400L, 2645488905781322934L,
                -5308255539748555009L, 30881980031085129L, 7905693584082693558L, -5308175275394943233L,
                51429654555699858L, -5280845811325487434L, -5308095011041331457L, 71977329080314587L,
                -20641133024116810L, -2642204665785033729L, 10374987439122944L, 2655903480540374235L,
                -2642124401431421953L, 30922661963737673L, 7916108158841744859L, -2642044137077810177L,
                51470336488352402L, -5270431236566436133L, -2641963872724198401L, 72018011012967131L,
                -10226558265065509L, -48131125800796161L, 10414569860082176L, 2666036580305937663L, -48050861447184385L,
                30962244384696905L, 7926241258607308287L, -47970597093572609L, 51509918909311634L,
                -5260298136800872705L, -47890332739960833L, 72057593433926363L, -93458499502081L, 216172981537991423L,
                -1325051887086188254L, -3368760208336042L, 1874754452936981279L, 6175031356377651521L,
                -6337888939459046789L, -3728611543847407220L, 5658804990150754802L, 1076817653745880573L,
                8939639805168647873L, 1477657523778507413L, -1792619239115568753L, 7778709492125883256L,
                -983310063031594064L, -1815528458210822419L, 89799309024304123L, -113699706181367905L,
                -7392835787836182477L, 3759990785794716171L, 6869899859044324615L, -3965449746487932713L,
                8608807595189151258L, -3864275090935850671L, -1960652072699173072L, -5880614273105817231L,
                -6777296252666441298L, 8226402836185472918L, 5154703339816009514L, 2155668726892877970L,
                -326204280929475411L, 4206664424411479991L, 492953203514659404L, -5382602470115958483L,
                -332685362784598039L, -491585699748533670L, 6715840019340548197L, -4917330811509929262L,
                -7583466433282332587L, -2442694218837312351L, -903850307876430105L, -7760570042468594492L,
                8272864323176448397L, -3583805754546957682L, 391424589997127796L, 8050920901516693073L,
                -8283371341404215078L, -1489993778114776666L, -2714645696077868113L, -8548234302293373042L,
                3432227754414732424L, -2652740215593695417L, 269233778787904500L, 2965452069477976018L,
                5323482310167437597L, -413705465098211186L, -7516417848432751007L, 1981287891789456276L,
                3366887915911423146L, -994987962407633083L, 6772013650759338972L, 6158154503944163982L,
                8374137126515230261L, -6547258509323150020L, -1023832813548183444L, 89850912742279918L,
                -6508500899085494043L, 2526643719226192730L, -5975750958613251828L, -2403939301338671183L,
                5059355074625872349L, 1213523244464542450L, -7654074520108641666L, 2522788253536427504L,
                -4003519138231676338L, 6381133446035691668L, 9047025029752180618L, -7039560834759773635L,
                -160026495100225352L, -8750573997112466095L, 8237096734781847229L, -7621800014696766597L,
                4077295531371073754L, 4445123555081917339L, 4994555129038325416L, 6477025204301025781L,
                -1392281355878173372L, -1695410587423983347L, 357394500633690018L, -8645610318105682195L,
                1282528814761629204L, 2503363505017334445L, 2647591277345785039L, -3190319476231560298L,
                2736709647816647964L, -8045132987274314773L, -6409898089641857898L, -1990413887403217594L,
                8229735469033577416L, 2870105417026658506L, -3976837717674144933L, 8542883375260698444L,
                7948820073425271889L, 5260204364770785924L, 36697586480205381L},
                1639);
    }

    /**
     * Starts unchecked, in MODE_SIMPLE, with no group.
     */
    public CheckBox(String text) {
        super(text);
        this.mode = CheckBox.MODE_SIMPLE;
    }

    /**
     * A box without text; paint skips drawString when text is null.
     */
    public CheckBox() {
        super(null);
        this.mode = CheckBox.MODE_SIMPLE;
    }

    /**
     * Toggles the checked state.
     */
    public void activate() {
        // Goes through setChecked rather than updateChecked, so a grouped box still lets its group
        // decide the result.
        setChecked(!checked);
    }

    /**
     * In MODE_LABELED, repaint forces the box to checked, and refresh below forces it back to
     * unchecked. Each of these can fire a listener notification when the state changes.
     */
    public void repaint() {
        if (mode == CheckBox.MODE_LABELED) {
            setChecked(true);
        }
        this.repaintBounds();
    }

    public int getPreferredHeight() {
        // Twenty-pixel icon frame plus a 2-pixel margin above and below gives the 24-pixel floor;
        // taller text wins.
        return (textHeight > 24) ? textHeight : 24;
    }

    public int getPreferredWidth() {
        // In icon modes the text starts at x 24 and 2 pixels are left after it, so 26 is added;
        // text-only mode has 2-pixel margins on both sides, so 4 is added.
        return textWidth + ((mode != CheckBox.MODE_LABELED) ? 26 : 4);
    }

    /**
     * Is this checkbox checked or not.
     * 
     * @return true when checked.
     */
    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Refresh check box status.
     */
    public void refresh() {
        if (mode == CheckBox.MODE_LABELED) {
            setChecked(false);
        }
        this.repaintBounds();
    }

    public void paint(Graphics g) {
        g.setFont(font);
        // Black when visible and grey when not; the icon frame index also adds 4 when not visible.
        g.setColor(isVisible() ? 0x000000 : 0x808080);
        if (mode == CheckBox.MODE_LABELED) {
            // In text-only mode, focus is shown as a filled block with white text on it, in place
            // of an outline.
            if (isFocused()) {
                g.fillRect(0, 0, width, height);
                g.setColor(0xffffff);
            }
            if (text != null) {
                // Subtraction binds tighter than the shift, so this centres the text vertically:
                // with height 24 and textHeight 16, y is 4.
                g.drawString(text, 2, height - textHeight >> 1, Graphics.LEFT
                        | Graphics.TOP);
            }
        } else {
            if (isFocused()) {
                // Icon modes show focus as a 1-pixel outline inside the bounds; a pressed fill
                // drawn next covers it.
                g.drawRect(0, 0, width - 1, height - 1);
            }

            if (this.pressed) {
                g.fillRect(0, 0, width, height);
                g.setColor(0xffffff);
            }

            if (text != null) {
                g.drawString(text, 24,
                        height - textHeight >> 1, Graphics.LEFT | Graphics.TOP);
            }

            // The icon strip holds 20x20 frames stacked vertically.
            final int clipx = 2;
            final int clipy = 2;
            final int clipw = 20;
            final int cliph = 20;

            // Choose a frame for the icon: the second mode starts at frame 6,
            // checked adds 1, pressed adds 2, disabled adds 4.
            int frame = ((mode != CheckBox.MODE_ALT) ? 0 : 6)
                    + (this.checked ? 1 : 0)
                    + (this.pressed ? 2 : 0)
                    + (this.visible ? 0 : 4);

            // The clip limits drawing to one 20x20 cell at (2, 2). Shifting the image up by frame
            // * 20 puts the chosen frame in that cell. For example, MODE_ALT, checked and pressed
            // give frame 9 and an image y of -178. Frames run from 0 to 13.
            g.clipRect(clipx, clipy, clipw, cliph);
            g.drawImage(CheckBox.checkIcons, clipx, clipy - (frame * cliph),
                    Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Set selected state.
     * 
     * @param selected
     *            Set of this component.
     * @see #activate()
     */
    public void setChecked(boolean selected) {
        // With a group, the box passes its own index and the requested state to the group, and the
        // group's handling decides the outcome. Without a group, updateChecked applies the state
        // directly.
        if (group == null) {
            updateChecked(selected);
        } else {
            group.setSelected(group.indexOf(this), selected);
        }
    }

    /**
     * Update Checkbox selected or un-selected state, repainting and notifying
     * the listener only on a change.
     * 
     * @param selected
     * @return if state is not changed then return false.
     */
    boolean updateChecked(boolean selected) {
        // Setting the same value again is a no-op: there is no repaint and no notification, and
        // the method returns false.
        if (selected != this.checked) {
            this.checked = selected;
            this.repaintBounds();

            // The listener gets event 1 when the box becomes checked and 2 when it becomes
            // unchecked.
            notifyListener(this.checked ? 1 : 2);
            return true;
        }
        return false;
    }
}
