/*
 * Runs the FW MIDlet once under MicroEmulator's Headless host and checks it from outside, through
 * pixels of the off-screen image M.I and through static fields. The setup launches the host and
 * waits for the start-screen colour. Each test then presses and releases through the shared
 * DisplayAccess, polls with waitFor and reads colours with rgb. Name order makes h run last, since
 * it destroys the MIDlet that every earlier test uses.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// The game runs once, in this JVM, under MicroEmulator's Headless host; the tests follow it in order,
// each leaving it on the start screen. Colours are those of the placeholder art.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    static final int START = 0x0000a0, HELICOPTER3 = 0xff00ff;
    static DisplayAccess display;

    @BeforeClass
    public static void startTheMIDlet() throws Exception {
        // The system class loader lets the test read the same static FW.fw and M fields that the
        // running MIDlet sets. The 240 by 400 device size is checked in test a.
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "400", "FW"});
        // M.I must exist before onStartScreen can read a pixel, so the null checks come first and
        // short-circuit.
        waitFor(() -> FW.fw != null && M.I != null && onStartScreen(), 5000);
        display = MIDletBridge.getMIDletAccess(FW.fw).getDisplayAccess();
    }

    /**
     * Polls every 5 ms. The test fails with "timed out" only if a check comes back false after the
     * deadline, so a condition that turns true late still passes.
     */
    static void waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    static int rgb(int x, int y) {
        int[] pixel = new int[1];
        M.I.getRGB(pixel, 0, 1, x, y, 1, 1);
        // Masking drops the alpha byte, so a pixel compares as 0xRRGGBB against START and
        // HELICOPTER3.
        return pixel[0] & 0xffffff;
    }

    static boolean onStartScreen() {
        // This is the last pixel of the 240 by 400 image.
        return rgb(239, 399) == START;
    }

    // presses the button at x and holds it until the round is drawn
    static void startRound(int x) throws InterruptedException {
        // The press is left held. Callers release it themselves, either at once in playRound or
        // later in test e.
        display.pointerPressed(x, 40);
        waitFor(() -> !onStartScreen(), 2000);
    }

    // starts a round, lets go, and waits for the crash
    static void playRound(int x) throws InterruptedException {
        startRound(x);
        display.pointerReleased(x, 40);
        waitFor(() -> M.gameover == -1, 5000);
    }

    @Test
    public void a_startShowsTheStartScreenWithNoHiscore() throws Exception {
        assertSame(M.T, Display.getDisplay(FW.fw).getCurrent());
        // minimising the window pauses the MIDlet and restoring it starts it again: the game goes on
        M game = M.T;
        MIDletBridge.getMIDletAccess(FW.fw).pauseApp();
        // startApp returns early because FW.fw is already this MIDlet, so no second M or thread is
        // made.
        MIDletBridge.getMIDletAccess(FW.fw).startApp();
        assertSame(game, M.T);
        assertEquals(240, M.I.getWidth());
        assertEquals(400, M.I.getHeight());
        assertEquals(START, rgb(120, 200));
        assertEquals(0, M.hiscore);
    }

    @Test
    public void b_roundAboveTheHiscoreIsStored() throws Exception {
        playRound(190);
        int score = M.score;
        assertTrue(score > 0);
        waitFor(GameTest::onStartScreen, 3000);
        assertEquals(score, M.hiscore);
        RecordStore store = RecordStore.openRecordStore("Score", false);
        assertEquals("" + score, new String(store.getRecord(1)));
        store.closeRecordStore();
    }

    @Test
    public void c_tapOutsideTheButtonsStartsNoRound() throws Exception {
        // after a round whose last press was on a button
        int[][] taps = {{176, 40}, {160, 100}};
        for (int[] tap : taps) {
            display.pointerPressed(tap[0], tap[1]);
            Thread.sleep(100);
            // Each tap must leave maxspeed at 0 for 100 ms.
            assertEquals(0, M.maxspeed);
            display.pointerReleased(tap[0], tap[1]);
        }
        assertTrue(onStartScreen());
    }

    @Test
    public void d_eachButtonStartsItsDifficulty() throws Exception {
        // Each row holds a press x, then the expected maxspeed, then the expected tijd.
        int[][] buttons = {{160, 5, 50}, {190, 7, 40}, {220, 9, 30}};
        for (int[] button : buttons) {
            playRound(button[0]);
            assertEquals(button[1], M.maxspeed);
            assertEquals(button[2], M.tijd);
            waitFor(GameTest::onStartScreen, 3000);
        }
    }

    // Velocity changes by one a step, so each check first waits for the turn.
    static void assertMoves(int direction) throws InterruptedException {
        // Multiplying by direction lets one check serve both ways: with -1 it needs snelheid and
        // the change in y to be negative.
        waitFor(() -> M.snelheid * direction > 0, 2000);
        int y = M.y;
        Thread.sleep(150);
        assertTrue((M.y - y) * direction > 0);
    }

    @Test
    public void e_holdingSteersLeftAndLettingGoRight() throws Exception {
        startRound(160);
        assertMoves(-1);
        display.pointerReleased(160, 40);
        assertMoves(1);
        waitFor(GameTest::onStartScreen, 5000);
    }

    @Test
    public void f_crashEndsOnTheLastFrameThenTheStartScreen() throws Exception {
        playRound(220);
        // Reads column M.y + 2 of row 310, so y acts as a horizontal position on screen.
        waitFor(() -> rgb(M.y + 2, 310) == HELICOPTER3, 2000);
        waitFor(GameTest::onStartScreen, 3000);
    }

    @Test
    public void g_blocksFallAtAPlayablePace() throws Exception {
        long start = System.currentTimeMillis();
        startRound(160);
        Thread.sleep(500);
        long ms = System.currentTimeMillis() - start;
        // The bound grows as 0.2 per elapsed ms. For example, at ms = 520 the limit is 104, so
        // blokx[0] may be at most 79.
        assertTrue(M.blokx[0] + 25 <= 2 * ms / 10);
        display.pointerReleased(160, 40);
        waitFor(GameTest::onStartScreen, 6000);
    }

    @Test
    public void h_quitEndsTheMIDlet() {
        FW.fw.destroyApp(true);
        // destroyApp calls notifyDestroyed, after which the bridge holds no context for FW.fw.
        assertNull(MIDletBridge.getMIDletContext(FW.fw));
    }
}
