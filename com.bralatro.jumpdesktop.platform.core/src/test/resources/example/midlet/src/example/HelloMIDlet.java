/*
 * Example MIDlet whose startApp builds a Greeting and shows its text on a single form. pauseApp
 * and destroyApp do nothing.
 */
package example;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/** Example application: a MIDlet showing one form with a greeting. */
public class HelloMIDlet extends MIDlet {

    private Greeting greeting;

    protected void startApp() {
        // The weave test rewrites this constructor call into new Greeting("Hello" + " (ported)").
        greeting = new Greeting("Hello");
        Form form = new Form("Example");
        form.append(greeting.text());
        Display.getDisplay(this).setCurrent(form);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
