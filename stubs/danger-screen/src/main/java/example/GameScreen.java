/*
 * Example MIDlet suite for the Danger device stand-in: the game API.
 */
package example;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/** A Sprite walking over a TiledLayer, moved by a thread while the screen is shown. */
class GameScreen extends GameCanvas implements Runnable
{
    private final LayerManager mLayers = new LayerManager();
    private Sprite mSprite;
    private volatile boolean mRunning;

    GameScreen()
    {
        super(false);
        try {
            Image tiles = Image.createImage("/example/tiles.png");
            TiledLayer ground = new TiledLayer(16, 10, tiles, 16, 16);
            for (int row = 0; row < 10; row++)
                for (int col = 0; col < 16; col++)
                    ground.setCell(col, row, 1 + ((row + col) % 2));
            mSprite = new Sprite(Image.createImage("/example/sprite.png"), 16, 16);
            mSprite.setPosition(0, 40);
            mLayers.append(mSprite);
            mLayers.append(ground);
        } catch (IOException e) {
            System.out.println("Screens: no game images " + e);
        }
    }

    protected void showNotify()
    {
        mRunning = true;
        new Thread(this).start();
    }

    protected void hideNotify()
    {
        mRunning = false;
    }

    public void run()
    {
        Graphics g = getGraphics();
        int steps = 0;
        while (mRunning) {
            if (mSprite != null) {
                mSprite.move(2, 0);
                if (mSprite.getX() > getWidth())
                    mSprite.setPosition(-16, 40);
                mSprite.nextFrame();
                mLayers.paint(g, 0, 0);
            }
            flushGraphics();
            if (++steps % 20 == 0)
                System.out.println("Screens: sprite at " + mSprite.getX() + "," + mSprite.getY());
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
