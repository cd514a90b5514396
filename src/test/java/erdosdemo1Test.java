/*
 * Tests drive an erdosdemo1 panel through its fields: the text field tp, the ok and efface
 * buttons, the text area ta and the recherche executor. The helper ok types p, clicks ok, then
 * waits on recherche so the result can be read from ta.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class erdosdemo1Test {

    static final String BAD_P = "Entrer un nombre entier supérieur ou égal à 1\n";

    static String ok(erdosdemo1 demo, String p) throws Exception {
        demo.tp.setText(p);
        demo.ok.doClick();
        // Waiting on an empty task submitted after the click lets the queued search finish first,
        // when recherche runs tasks in order.
        demo.recherche.submit(() -> {}).get();
        return demo.ta.getText();
    }

    @Test
    public void mainShowsTheWindowWithPTwo() {
        erdosdemo1.main(new String[0]);
        JFrame frame = null;
        for (Frame f : Frame.getFrames())
            if (f.isVisible() && "Erdosdemo1".equals(f.getTitle())) frame = (JFrame) f;
        try {
            assertTrue(frame != null);
            erdosdemo1 demo = (erdosdemo1) frame.getContentPane().getComponent(0);
            assertEquals("2", demo.tp.getText());
        } finally {
            if (frame != null) frame.dispose();
        }
    }

    @Test
    public void okPrintsTheFirstIdentity() throws Exception {
        assertEquals("\nm^2-(m+1)^2-(m+2)^2+(m+3)^2 = 4\n\n",
                ok(new erdosdemo1(), "2").replace(".", ""));
        String three = ok(new erdosdemo1(), "3");
        assertEquals(22, three.length() - three.replace(".", "").length());
        assertEquals("\n-m^3+(m+1)^3+(m+2)^3-(m+3)^3+(m+4)^3-(m+5)^3-(m+6)^3+(m+7)^3 = 48\n\n",
                three.replace(".", ""));

        // a click on the event thread returns while the search is still to run
        erdosdemo1 four = new erdosdemo1();
        CountDownLatch busy = new CountDownLatch(1);
        // This task holds recherche until the latch opens, so the search cannot run early.
        four.recherche.execute(() -> { try { busy.await(); } catch (InterruptedException ex) { } });
        four.tp.setText("4");
        SwingUtilities.invokeAndWait(four.ok::doClick);
        // An empty area shows the click only queued the search.
        assertEquals("", four.ta.getText());
        busy.countDown();
        four.recherche.submit(() -> {}).get();
        assertTrue(four.ta.getText().endsWith("(m+15)^4 = 1536\n\n"));
    }

    @Test
    public void okRejectsAPThatIsNotAWholeNumberOfAtLeastOne() throws Exception {
        erdosdemo1 demo = new erdosdemo1();
        // A valid run first fills ta, so the equality below proves the message replaces earlier
        // output.
        ok(demo, "2");
        assertEquals(BAD_P, ok(demo, "x"));
        ok(demo, "2");
        assertEquals(BAD_P, ok(demo, "0"));
    }

    @Test
    public void effaceEmptiesTheTextArea() throws Exception {
        erdosdemo1 demo = new erdosdemo1();
        ok(demo, "2");
        demo.efface.doClick();
        assertEquals("", demo.ta.getText());
    }
}
