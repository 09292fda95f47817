/*
 * Example class whose text() appends ", world" to the word it was built with, so Greeting("Hello")
 * gives "Hello, world".
 */
package example;

/** Example application: the text shown by HelloMIDlet. */
public class Greeting {

    private final String word;

    public Greeting(String word) {
        this.word = word;
    }

    public String text() {
        return word + ", world";
    }
}
