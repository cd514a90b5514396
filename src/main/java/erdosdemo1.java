/*
 * Searches for a number m with 2^p bits whose bits give signs e(i) that cancel in every power sum
 * below p, then prints the resulting identity for the p typed into a Swing window. The Ok button
 * queues a search on a single-thread executor, which calls actionPerformed with that click. The
 * Efface button clears the text area on the event thread. The search walks m upward one at a time:
 * it first checks the plain sign sum, then each sum weighted by i^v, and appends a dot for each
 * rejected m.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//Trial and error search, starting from m = 2^(2^p - 1), for a number whose bits give
// signs e(i) (+ for a set bit, - otherwise) with sum e(i) i^v = 0 for every v < p,
// then prints the identity sum e(i) (m+i)^p = sum e(i) i^p.

//to run: java erdosdemo1

public class erdosdemo1 extends JPanel implements ActionListener {

    JTextField tp;
    TextArea ta;
    JButton ok;
    JButton efface;
    BigInteger deux=BigInteger.TWO;
    ExecutorService recherche=Executors.newSingleThreadExecutor();

    public erdosdemo1()
    {
        super();
        setFont(new Font("Arial, Helvetica, sans-serif", Font.PLAIN, 12));
        setBackground(Color.lightGray);
        setLayout(new BorderLayout());

        JPanel panel1=new JPanel();
        this.add(panel1, BorderLayout.NORTH);

        panel1.add(new JLabel("p ="));

        panel1.add(tp=new JTextField("2",10));

        panel1.add(ok=new JButton("Ok"));
        // The search can take very long: it runs off the event thread, one click after another,
        // so that the window stays responsive.
        ok.addActionListener(e -> recherche.execute(() -> actionPerformed(e)));

        panel1.add(efface=new JButton("Efface"));
        efface.addActionListener(this);

        JPanel panel2=new JPanel();
        this.add(panel2);
        panel2.add(ta=new TextArea("",10,40,TextArea.SCROLLBARS_VERTICAL_ONLY), BorderLayout.CENTER);
    }

    /**
     * Runs on the executor thread for Ok and on the event thread for Efface, and both branches
     * write to ta.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource()==ok)
        {
            try
            {
                int p = Integer.parseInt(tp.getText());

                if (p>30)
                {
                    // 1 << p below needs p <= 30
                    ta.setText("Entrer un nombre entier inférieur ou égal à 30" + "\n");
                }
                else if (p>0)
                {
                    // For p = 2, m starts at 8 (binary 1000), so n0 = 4 and the loop tries 8
                    // through 15; the top bit stays set throughout, so e(n-1) is always +.
                    BigInteger m=deux.pow((1 << p) - 1);
                    //start with m = 2^(2^p - 1)
                    int n0, n;
                    n0=m.bitLength();
                    n=n0;
                    long s=0;

                    //search until m gets one more bit
                    while (n==n0)
                    {
                        //sum of +1 for each set bit and -1 for each clear bit of m
                        s=0;
                        for (int i=0; i<n; i++)
                        {
                            if (m.testBit(i)) s=s+1;
                            else s=s-1;
                        }

                        // For p = 2, m = 8 gives s = 1 - 3 = -2 and is skipped, while m = 9
                        // (binary 1001) gives +1 - 1 - 1 + 1 = 0.
                        if (s==0)  //study the case if s = 0
                        {
                            int v=1;
                            while (v<p)
                            {
                                s=0;
                                // Index 0 is left out because 0^v is 0 for v of at least 1; for m
                                // = 9 and v = 1 this gives -1 - 2 + 3 = 0, so 9 is accepted when p
                                // = 2.
                                for (int i=1; i<n; i++)
                                {
                                    long z=1;
                                    for (int k=0; k<v; k++) z=z*i;
                                    if (m.testBit(i)) s=s+z;
                                    else s=s-z;
                                }

                                //if s=0, check the next power
                                if (s==0)
                                {
                                    v++;
                                }
                                else
                                {
                                     // One failing power rejects m: the break leaves the v loop
                                     // with s nonzero, so the print step below is skipped and the
                                     // outer loop tries m + 1.
                                     m=m.add(BigInteger.ONE);
                                     n=m.bitLength();

                                     ta.append(".");
                                     try
                                     {
                                        Thread.sleep(0);
                                     }
                                     catch(InterruptedException ex)
                                     {
                                     }

                                     break; //increment m
                                }
                            }

                            //print result
                            if (s==0)
                            {
                            //Solution found
                            String str2=")^"+p, signe="";
                            // Bit 0 is the term m^p itself, so it gets a leading minus or nothing
                            // rather than a plus.
                            if (!m.testBit(0)) signe="-";
                            String str="" + signe + "m^" + p;
                            s=0;
                            // s now accumulates sum e(i) i^p, the right side of the identity; for
                            // m = 9 and p = 2 it prints m^2-(m+1)^2-(m+2)^2+(m+3)^2 = -1 - 4 + 9 =
                            // 4. For p = 1, m = 2 passes at once and prints -m^1+(m+1)^1 = 1.
                            for (int i=1; i<n; i++)
                            {
                                long z=1;
                                for (int j=0; j<p; j++) z=z*i;
                                if (m.testBit(i))
                                {
                                    s=s+z;
                                    str=str + "+";
                                }
                                else
                                {
                                    s=s-z;
                                    str=str + "-";
                                }
                                str=str+"(m+" + i + str2;
                            }
                            ta.append("\n" + str + " = " + s + "\n\n");

                            // Ends this task after the first solution, so the next queued click
                            // can start.
                            return;
                            }
                        }
                        else
                        {
                            m=m.add(BigInteger.ONE);  //if s not 0 increment m
                            n=m.bitLength();
                            ta.append(".");
                        }
                    }
                }
                else
                {
                    ta.setText("Entrer un nombre entier supérieur ou égal à 1" + "\n");
                }
            }
            catch (NumberFormatException ex)
            {
                // Also reached for an empty or non-numeric field.
                ta.setText("Entrer un nombre entier supérieur ou égal à 1" + "\n");
            }
        }
        else if (e.getSource()==efface)
        {
            ta.setText("");
        }
    }

    public static void main(String s[])
    {
        int width=400;
        int height=300;
        erdosdemo1 demo=new erdosdemo1();
        JFrame frame=new JFrame("Erdosdemo1");
        // Closing the window exits the JVM, which also stops a search still running on the
        // executor.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(demo);
        frame.setSize(width, height);
        frame.setVisible(true);
    }

    /**
     * Needed because JPanel is Serializable.
     */
    static final long serialVersionUID=180107L;

}
