/*
 * Builds a two-frame ball sprite and a one-frame wall sprite from filled images and shows them on
 * a canvas that paints wall, then ball. startApp then moves the ball right 5 pixels per step,
 * switching its frame each step, until the rectangles overlap or 100 steps pass. It prints the
 * final position, frame and step count, then calls notifyDestroyed. The whole loop runs inside
 * startApp, and repaint only requests painting.
 */
package example;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import com.motorola.game.Sprite;

/** Example Motorola game: moves a ball sprite towards a wall sprite until they collide. */
public class GameMIDlet extends MIDlet {

    /**
     * Creates a mutable image, because only mutable images give a Graphics to fill.
     */
    private static Image block(int w, int h, int color) {
        Image img = Image.createImage(w, h);
        Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        return img;
    }

    protected void startApp() {
        // A 16x8 image cut into 8x8 frames gives the ball two frames. The wall uses its whole 8x40
        // image as one frame.
        final Sprite ball = new Sprite(block(16, 8, 0xff0000), 8, 8);
        final Sprite wall = new Sprite(block(8, 40, 0x0000ff));
        ball.setPosition(0, 10);
        wall.setPosition(60, 0);
        Canvas canvas = new Canvas() {
            protected void paint(Graphics g) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, getWidth(), getHeight());
                wall.draw(g);
                ball.draw(g);
            }
        };
        Display.getDisplay(this).setCurrent(canvas);
        int steps = 0;
        // The ball starts at x 0 and the wall at x 60. An 8-wide ball overlaps the wall once x
        // passes 52, which takes 11 moves of 5 (x 55). The step limit of 100 ends the loop if no
        // hit ever comes.
        while (!ball.collidesWith(wall, false) && steps < 100) {
            ball.move(5, 0);
            ball.nextFrame();
            canvas.repaint();
            steps++;
        }
        System.out.println("ball at " + ball.getX() + "," + ball.getY() + " frame " + ball.getFrame()
                + " collides with wall after " + steps + " moves: " + ball.collidesWith(wall, false));
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
