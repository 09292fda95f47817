/*
 * Checks Sprite movement and collision on a two-frame sheet, and GameScreen's key-state ring
 * buffer across its wrap point.
 */
package com.motorola.game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SpriteTest {

    /** Two 8x8 frames side by side: frame 0 opaque, frame 1 transparent. */
    private static Image sheet() {
        // The pixels are row-major at 16 per row, and only columns 0 to 7 are filled. The right
        // frame stays all zero, which is fully transparent with alpha processing on.
        int[] rgb = new int[16 * 8];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                rgb[y * 16 + x] = 0xffff0000;
            }
        }
        return Image.createRGBImage(rgb, 16, 8, true);
    }

    @Test
    public void movedSpritesCollideByRectAndByPixelsOfTheCurrentFrame() {
        Sprite a = new Sprite(sheet(), 8, 8);
        Sprite b = new Sprite(sheet(), 8, 8);
        b.setPosition(20, 0);
        assertFalse(a.collidesWith(b, false));
        // From (20, 0) this lands at (4, 4), so the two 8x8 boxes overlap from 4 to 8 on both
        // axes.
        b.move(-16, 4);
        assertEquals(4, b.getX());
        assertTrue(a.collidesWith(b, false));
        assertTrue(a.collidesWith(b, true));
        b.nextFrame();
        assertTrue(a.collidesWith(b, false));
        assertFalse(a.collidesWith(b, true));
    }

    @Test
    public void eachQueuedKeyStateIsReadBackInTurnPastTheWrap() throws Exception {
        // GameScreen's Canvas cannot be made on the test's lcdui, so its key-state queue is made alone.
        GameScreen.EventList events = GameScreen.EventList.class.getDeclaredConstructor(GameScreen.class)
                .newInstance((GameScreen) null);
        // Forty rounds go past the 32 slots. At round 33 both indices reach 32, wrap to 0 and end
        // at 1, so they are equal after every read.
        for (int i = 1; i <= 40; i++) {
            events.push(i);
            assertFalse(events.empty());
            assertEquals(i, events.next());
            assertTrue(events.empty());
        }
    }
}
