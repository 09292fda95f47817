package com.motorola.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Use the <code>PlayField</code> class to create a large, 
 * potentially scrolling play field.
 * 
 */
public class PlayField
{
    /**
     * The size of a single cell (and tile) in pixels.
     */
    private int cellWidth, cellHeight;
    
    /**
     * The array of tile numbers.
     */
    private int field[][];

    /**
     * The static tiles.  We will convert non-mutable images into
     * mutable ones by remaking them.
     */
    private Image staticTiles;

    /**
     * Storage of the static tile equivalent for all animated tiles.
     */
    private int[] animatedTiles;

    /**
     * The sprite array.
     */
    private Sprite[] sprites;

    /**
     * The view window.
     */
    private int windowX, windowY;
    private int windowW, windowH;

    private int[] lastBuffer = null;

    static {
        // Any use of this class first checks for gaming support; without it, class initialization
        // fails and no PlayField can be made.
        if (!GameScreen.hasGamingSupport())
            throw new RuntimeException("Gaming API not supported");
    }

    private int numAnimatedTiles() {
	if (animatedTiles == null) {
	    return 0;
	} else {
	    return animatedTiles.length;
	}
    }

    private int numStaticTiles() {
	// Number of tiles in the tile image, or 0 when there is none. For example, a 64x32 image with
	// 16x16 cells has 4 columns and 2 rows, so 8 tiles and valid static tile numbers 1..8.
	return getTileRows() * getTileCols();
    }

    private int getTileRows() {
	if (staticTiles == null) {
	    return 0;
	} else {
	    // The division is exact because setupTiles rejects images whose size is not a multiple of
	    // the cell size.
	    return staticTiles.getHeight() / getCellHeight();
	}
    }

    private int getTileCols() {
	if (staticTiles == null) {
	    return 0;
	} else {
	    return staticTiles.getWidth() / getCellWidth();
	}
    }

    private void resetViewWindow() {
	// The default window covers the whole grid in pixels. For example, 20 columns of 16-pixel
	// cells give a width of 320. The cell size must be set before this runs.
	setViewWindow(0, 0, getGridWidth() * getCellWidth(), 
	              getGridHeight() * getCellHeight());
    }

    /**
     * Every grid cell starts at 0, the empty tile. Callers must set cellWidth and cellHeight
     * first, because resetViewWindow multiplies by them.
     */
    private void init(int rows, int cols) 
	throws IllegalArgumentException
    {
	if ((rows < 1) || (cols < 1)) {
	    throw new IllegalArgumentException();
	}

	field = new int[rows][cols];
	resetViewWindow();
    }

    private void setupTiles(Image tiles, int cw, int ch) 
	throws IllegalArgumentException, NullPointerException
    {
	if (tiles == null) {
	    throw new NullPointerException();
	}

	// Rejecting a remainder keeps the tile count exact, so no partial tile exists at the right or
	// bottom edge.
	if ((cw < 1) || (ch < 1) || 
	    ((tiles.getWidth() % cw) != 0) ||
	    ((tiles.getHeight() % ch) != 0)) {
	    throw new IllegalArgumentException();
	}

	cellWidth = cw;
	cellHeight = ch;

	// Tile images are later drawn into by setStaticTileImage, which needs a mutable image. An
	// immutable image is copied into a new mutable one, whose data is zeroed before the source is
	// drawn over it.
	if (!tiles.isMutable()) {
	    staticTiles = Image.createImage(tiles.getWidth(), tiles.getHeight());
	    byte[] data = staticTiles.getData();
	    for (int i = 0; i < data.length; i++) {
		data[i] = 0;
	    }
	    staticTiles.getGraphics().drawImage(tiles, 0, 0, 0);
	} else {
	    // A mutable image is kept as given, not copied, so later tile edits also change the
	    // caller's image.
	    staticTiles = tiles;
	}
    }

    /**
     * Constructs a <code>PlayField</code> using the given tile image.
     * All cells on the grid are initially set to tile 0, the empty tile.
     *
     * @param cols the number of columns in a playing field. Valid values
     * are those greater than zero.
     * @param rows the number of rows in a playing field. Valid values
     * are those greater than zero.
     * @param tiles image containing the tiles.  All tiles must be
     * of the same size; the width and height of this image (which is in
     * pixels) must be an integer multiple of the width and height
     * (in pixels) of each individual tile.  Tiles are selected from left
     * to right, top to bottom, and a tile number of 1 corresponds to the
     * upper leftmost tile.
     * @param cw the horizontal size of each tile (in pixels).
     * @param ch the vertical size of each tile (in pixels).
     * @throws NullPointerException if the specified image is null
     * <p>
     * @throws IllegalArgumentException if cw and ch have an invalid
     * value or if the size of the tiles does not match the width and
     * height of the Image parameter, or if cols or rows is zero or less.
     */
    public PlayField(int cols, 
                     int rows, 
                     Image tiles, 
                     int cw, 
                     int ch) 
        throws NullPointerException, IllegalArgumentException
    {
	// Tiles come first because init reads the cell size when it sets the view window.
	setupTiles(tiles, cw, ch);
	init(rows, cols);
    }

    /**
     * Constructs a PlayField with no tile data.  All cells in the grid
     * are initially set to tile 0, the empty tile.
     * 
     * @param cols the number of columns in a playing field. Valid values
     * are those greater than zero.
     * @param rows the number of rows in a playing field. Valid values
     * are those greater than zero.
     * @param cw the horizontal size of each tile (in pixels).
     * @param ch the vertical size of each tile (in pixels).
     * <p>
     * @throws IllegalArgumentException if the value of cw, ch, cols or
     * rows is zero or less.
     */
    public PlayField(int cols, 
                     int rows, 
                     int cw, 
                     int ch)
        throws IllegalArgumentException
    {
	if ((cw < 1) || (ch < 1)) {
	    throw new IllegalArgumentException();
	}

	cellWidth = cw;
	cellHeight = ch;
	init(rows, cols);
    }

    /**
     * Adds the specified Sprite for drawing and animation purposes.
     * Collision detection does not occur automatically; it must be
     * requested by the application program.
     * <p>
     * If the sprite has already been added, it is moved to the end
     * of the sprite list.
     * <p>
     * @param sprite the Sprite to be added.
     * <p>
     * @throws NullPointerException if sprite is null 
     */
    public void addSprite(Sprite sprite)
        throws NullPointerException
    {
	if (sprite == null) {
	    throw new NullPointerException();
	}

	// Ends up as the index of the first free slot in the sprite list.
	int passWhichOnlyWorksIfThereIsASlotAtAll = 0;

	if (sprites == null) {
	    sprites = new Sprite[1+passWhichOnlyWorksIfThereIsASlotAtAll];
	} else {
	    // Removing an already-added sprite first lets it be re-added at the end. A sprite that was
	    // never added makes removeSprite throw, and that is ignored here.
	    try {
		removeSprite(sprite);
	    } catch (RuntimeException iexc) {
	    }
	}

	// Sprites fill the array from index 0 with no gaps, and nulls only trail at the end, so the
	// first null is the first free slot.
	while ((passWhichOnlyWorksIfThereIsASlotAtAll < sprites.length) &&
	       (sprites[passWhichOnlyWorksIfThereIsASlotAtAll] != null)) {
	    passWhichOnlyWorksIfThereIsASlotAtAll++;
	}

	// A full array doubles in size, for example 1, 2, 4, 8, which keeps appends cheap.
	if (passWhichOnlyWorksIfThereIsASlotAtAll == sprites.length) {
	    Sprite[] newAnimation = new Sprite[2*sprites.length];
	    System.arraycopy(sprites, 0, 
	    		     newAnimation, 0, sprites.length);
	    sprites = newAnimation;
	}

	sprites[passWhichOnlyWorksIfThereIsASlotAtAll] = sprite;
    }

    /**
     * Removes the designated Sprite, which is removed from the
     * screen.
     * <p>
     * @param sprite the Sprite to be removed.
     * <p>
     * @throws NullPointerException if sprite is null 
     * <p>
     * @throws RuntimeException if sprite is not set at the 
     * PlayField. "Not set at the PlayField" means that it is not
     * registered by the addSprite() method.
     */
    public void removeSprite(Sprite sprite)
        throws RuntimeException, NullPointerException
    {
	if (sprite == null) {
	    throw new NullPointerException();
	}

	int pw;
	// Searches from the end by identity; pw is -1 when the sprite is absent.
	for (pw = sprites.length;
	     pw-- > 0 && sprites[pw] != sprite;)
	    ;

	if (pw >= 0) {
	    // Shifting the tail left keeps the list packed and in order. addSprite, draw and
	    // anyCollisions all stop at the first null.
	    System.arraycopy(sprites, pw + 1,
			     sprites, pw,
			     sprites.length - pw - 1);

	    sprites[sprites.length - 1] = null;
	} else {
	    // Since we couldn't find the sprite, it is illegal.
	    throw new RuntimeException();
	}
    }

    /**
     * Removes all Sprites that are used at the PlayField.
     */
    public void removeAllSprites()
    {
	// The next addSprite starts again with a one-slot array.
	sprites = null;
    }

    /**
     * Creates a new animation tile in the field. This animation tile
     * will only be displayed if it is explicitly set at some
     * position in the field using <code>setCell()</code>.
     * Initially, these animation tiles will display the tile at index
     * <code>imageIndex</code>, but this can be changed at any
     * time by using the <code>setAnimatedTileImage()</code> method.
     * <p>
     * @param imageIndex the index of the static tile that will be
     * displayed for this animated tile.
     * <p>
     * @return the newly created animated tile, as a negative index
     * <p>
     * @throws IndexOutOfBoundsException if <code>imageIndex</code> is
     * less than 0 or greater than the number of static tiles.
     */
    public int createAnimatedTile(int imageIndex)
        throws IndexOutOfBoundsException
    {
	// Index 0 is allowed and shows an empty cell; the upper bound is the static tile count.
	if (imageIndex > numStaticTiles() || imageIndex < 0) {
	    throw new IndexOutOfBoundsException();
	}

	// The array grows by exactly one per call. Animated tiles are only ever discarded together, by
	// setStaticTileSet.
	if (animatedTiles == null) {
	    animatedTiles = new int[1];
	} else {
	    int[] newAnim = new int[1+animatedTiles.length];
	    System.arraycopy(animatedTiles, 0,
			     newAnim, 0,
			     animatedTiles.length);

	    animatedTiles = newAnim;
	}

	// The animated tile numbered -n is stored at index n-1. The first one created is -1, the
	// second -2.
	animatedTiles[animatedTiles.length - 1] = imageIndex;

	// But we return the negative of that, because, of course,
	// these are negative.
	return -animatedTiles.length;
    }
	
    /**
     * Changes the image that the animated tile at the indicated index
     * will display.
     * <p>
     * @param animatedTileIndex index of the animated tile in the
     * field.
     * @param imageIndex the index of the tile image that will be
     * displayed when this animated tile is displayed.
     * <p>
     * @throws IndexOutOfBoundsException if <code>animatedTileIndex</code>
     * is not a registered animated tile, or if <code>imageIndex</code>
     * is less than 0 or greater than the number of static tiles.
     */
    public void setAnimatedTileImage(int animatedTileIndex, int imageIndex)
        throws IndexOutOfBoundsException
    {
	// Valid animated indices run from -numAnimatedTiles() to -1. For example, with 3 animated
	// tiles, -3..-1 are accepted and 0 and -4 are not.
	if (imageIndex > numStaticTiles() || imageIndex < 0 ||
	    animatedTileIndex >= 0 ||
	    numAnimatedTiles() + animatedTileIndex < 0) {
	    throw new IndexOutOfBoundsException();
	}

	// Since the animatedTileIndex we were given is negative (doh)
	// we have to negate it before we can use it as an array index.
	animatedTiles[-(1+animatedTileIndex)] = imageIndex;
    }

    /**
     * Returns the image that is currently associated with an animated tile.
     * This method can be used to determine an animated tile's current
     * animation state.
     * <p>
     * @param animatedTileIndex the index of the tile whose image we want.
     * @return the index of the tile's current static tile image
     * <p>
     * @throws IndexOutOfBoundsException if <code>animatedTileIndex</code>
     * is 0 or greater, or less than the negative of the number of 
     * animated tiles previously registered by this PlayField.
     */
    public int getAnimatedTileImage(int animatedTileIndex) 
	throws IndexOutOfBoundsException
    {
	if (!(animatedTileIndex < 0 &&
	    numAnimatedTiles() + animatedTileIndex >= 0)) {
	    throw new IndexOutOfBoundsException();
	}

	return animatedTiles[-(1+animatedTileIndex)];
    }

    /**
     * Sets the tile to be displayed at the indicated cell.
     * A negative tile value, such as one returned by  
     * <code>createAnimatedTile()</code>, will cause
     * an animated tile to be displayed.
     * <p>
     * Positive values of tile specify static tiles, and 
     * negative values specify animated tiles. 0 is used to 
     * specify an empty cell that does not contain a static or animated
     * tile.
     * <p>
     * @param x the column of the cell whose tile needs to be set
     * @param y the row of the cell whose tile needs to be set
     * @param tile the index of the tile to be displayed at the indicated
     * cell.
     * <p>
     * @throws IndexOutOfBoundsException if the value of tile is greater
     * than the number of static tiles, or less than the negative of the
     * number of animated tiles previously registered by this PlayField.
     * <p>
     * @throws ArrayIndexOutOfBoundsException if x or y corresponds to an
     * area outside the bounds of the grid
     */ 
    public void setCell(int x, int y, int tile)
        throws IndexOutOfBoundsException, ArrayIndexOutOfBoundsException
    {
	fillCells(x, y, 1, 1, tile);
    }
	 
    /**
     * Returns the index of the tile displayed at the specified cell.
     * A negative value indicates that the index of the currently-displayed
     * tile can be obtained by calling getAnimatedTileImage() using the
     * value returned from this method.
     * <p>
     * @param x the column of the specified cell
     * @param y the row of the specified cell
     * @return the index of the tile that is displayed at the cell specified
     * by x and y
     * <p>
     * @throws ArrayIndexOutOfBoundsException if x or y corresponds to an
     * area outside the bounds of the grid
     */
    public int getCell(int x, int y)
        throws ArrayIndexOutOfBoundsException
    {
	// Columns are x and rows are y; the field array is indexed [row][column].
	if (y < 0 || x < 0 || 
	    y >= getGridHeight() || x >= getGridWidth()) {
	    throw new ArrayIndexOutOfBoundsException();
	}

	return field[y][x];
    }

    /**
     * Moves a rectangular block of cells from one part of the grid to another.
     * This method is used for implementing scrolling, and it is typically
     * invoked in combination with <code>fillCells()</code>.  The source
     * cells are cleared to 0 before the block is written to the
     * destination, so overlapping areas are handled.
     * <p>
     * Both the source and the destination rectangle must lie completely
     * within the grid.
     * <p>
     * @param x0 the column corresponding to the left edge of the destination
     * rectangle
     * @param y0 the row corresponding to the top edge of the destination
     * rectangle
     * @param x1 the column corresponding to the left edge of the source
     * rectangle
     * @param y1 the row corresponding to the top edge of the source rectangle
     * @param width the number of columns contained in the rectangle
     * @param height the number of rows contained in the rectangle
     * <p>
     * @throws ArrayIndexOutOfBoundsException if the source or destination
     * rectangle lies partially or completely outside of the grid
     * <p>
     * @throws IllegalArgumentException if the width or height of the region
     * to be moved has a negative value.
     */
    public void moveTiles(int x0, int y0, 
    		         int x1, int y1, 
    		         int width, int height)
        throws ArrayIndexOutOfBoundsException, IllegalArgumentException
    {
	// Both rectangles are checked against the grid before any cell changes, so a failed call
	// leaves the field untouched.
	if ((y0 < 0) || (x0 < 0) ||
	    (y1 < 0) || (x1 < 0) ||
	    (y0 + height) > getGridHeight() || (x0 + width) > getGridWidth() ||
	    (y1 + height) > getGridHeight() || (x1 + width) > getGridWidth()) {
	    throw new ArrayIndexOutOfBoundsException();
	} else if ((width < 0) || (height < 0)) {
	    throw new IllegalArgumentException();
	}

	// The whole source block is saved and cleared before anything is written, so overlapping
	// source and destination rectangles come out right.
	int[][] copy = new int[height][width];
	int[] clear = new int[width];

	int col = width;
	while (col-- > 0) {
	    clear[col] = 0;
	}

	for (int row = height; row-- > 0;) {
	    System.arraycopy(field[y1 + row], x1,
	                     copy[row], 0,
	                     width);

	    System.arraycopy(clear, 0,
	    		     field[y1 + row], x1,
	    		     width);
	}

	// Cells of the source that the destination does not cover stay 0.
	for (int i = height; i-- > 0;) {
	    System.arraycopy(copy[i], 0,
	    		     field[y0 + i], x0,
	    		     width);
	}
    }

    /**
     * Fills the designated region of cells, changing the contents of every
     * cell in that rectangular region to the specified tile index.  The
     * filled area must lie completely within the grid.
     * <p>
     * @param x0 the column corresponding to the left edge of the fill
     * rectangle
     * @param y0 the row corresponding to the top edge of the fill rectangle
     * @param width the number of columns contained in the fill rectangle
     * @param height the number of rows contained in the fill rectangle
     * @param tile the index of the tile to be used to fill the region, or
     * 0 to erase the region of cells.
     * <p>
     * @throws IndexOutOfBoundsException if the value of tile is greater
     * than the number of static tiles, or less than the negative of the
     * number of animated tiles previously registered by this PlayField.
     * <p>
     * @throws ArrayIndexOutOfBoundsException if the region lies partially 
     * or completely outside the grid
     * <p>
     * @throws IllegalArgumentException if the width or height of the region
     * to be filled has a negative value.
     */
    public void fillCells(int x0, int y0, 
	    		  int width, int height, int tile)
	throws IndexOutOfBoundsException, 
          ArrayIndexOutOfBoundsException, IllegalArgumentException
    {
	if ((width < 0) || (height < 0)) {
	    throw new IllegalArgumentException();
	}

	// Valid tiles run from minus the animated count up to the static count. For example, 8 static
	// and 2 animated tiles allow -2..8.
	if (!(tile <= numStaticTiles() && numAnimatedTiles() + tile >= 0)) {
	    throw new IndexOutOfBoundsException();
	}

	// Nothing is written unless the whole rectangle lies in the grid; a zero width or height
	// writes nothing.
	if ((y0 < 0) || (x0 < 0) ||
	    (y0 + height) > getGridHeight() || 
	    (x0 + width) > getGridWidth()) {
	    throw new ArrayIndexOutOfBoundsException();
	}

	// height and width are used as countdowns, filling from the bottom-right cell up.
	while (height-- > 0) {
	    int x = width;
	    while (x-- > 0) {
		field[y0 + height][x0 + x] = tile;
	    }
	}
    }
	
    /**
     * Draws the PlayField at the specified location.
     * Sprites with a negative depth are drawn behind the tiles, all
     * other sprites in front of them.
     * <p>
     * @param g graphics context to draw
     * @param x the x location at which to place the PlayField in device 
     * coordinates
     * @param y the y location at which to place the PlayField in device 
     * coordinates
     * <p>
     * @throws NullPointerException if graphics is null
     */
    public void draw(Graphics g, int x, int y)
        throws NullPointerException
    {
	int cx, cy, cw, ch;
	// The caller's clip is saved here so it can be restored exactly at the end.
	cx = g.getClipX();
	cy = g.getClipY();
	cw = g.getClipWidth();
	ch = g.getClipHeight();

	// Holding the Graphics lock keeps the translate and clip changes below from interleaving with
	// other code that locks the same Graphics.
	synchronized (g) {
	    /**
	     * We move the coordinates to the place this playfield
	     * should be painted, limit the clip to the view window,
	     * and then move the origin by the negation of the window
	     * position so that field coordinates can be used directly.
	     *
	     * Any sprite wallpaper, if we decide to have any has to
	     * be at a depth < 0.
	     */
	    int wallpaperZ;

	    // -1 means there are no sprites to draw. Otherwise it becomes the index of the first
	    // sprite with depth 0 or more.
	    wallpaperZ = -1;

	    g.translate(x, y);

	    /**
	     * This limits the view window further.
	     */
	    g.clipRect(0, 0, windowW, windowH);

	    // After this translate, field pixel (windowX, windowY) lands at the window's top-left
	    // corner.
	    g.translate(-windowX, -windowY);
	    // This is the clip limited to the window, in field coordinates; each cell's clip is
	    // narrowed from it and then put back.
	    int ox = g.getClipX();
	    int oy = g.getClipY();
	    int ow = g.getClipWidth();
	    int oh = g.getClipHeight();

	    /**
	     * The depth of a sprite may change between calls, so the
	     * sprites are sorted by depth every time.
	     */

	    if ((sprites != null) && (sprites[0] != null)) {
		// Insertion sort by depth. The strict < keeps sprites of equal depth in list order. The
		// sort reorders the stored list itself, so later adds and removes see the sorted order.
		for (int i = 1; 
		     (i < sprites.length) && (sprites[i] != null); i++) {
		    for (int j = i; 
		         (j > 0) && 
		         (sprites[j].getDepth() < sprites[j-1].getDepth());
		         j--) {
			Sprite tmp = sprites[j];
			sprites[j] = sprites[j-1];
			sprites[j-1] = tmp;
		    }
		}

		/**
		 * Draw the wallpaper.
		 */
		int zIndex = 0;
		// Sprites with negative depth are drawn before the tiles, so tiles cover them.
		for (; 
		     (zIndex < sprites.length) && 
		     (sprites[zIndex] != null) &&
                     (sprites[zIndex].getDepth() < 0);
                     zIndex++) {
		    sprites[zIndex].draw(g);
		}
		wallpaperZ = zIndex;
	    }

	    /**
	     * Here's where we draw the playfield tiles, in field
	     * coordinates.
	     */
	    int cellWidth = getCellWidth();
	    int cellHeight = getCellHeight();
	    int tileCols = getTileCols();
	    int gridHeight = getGridHeight();
	    int gridWidth = getGridWidth();

	    int tx, ty;

	    // A static tile number above 0 is only accepted when a tile image exists, so drawImage
	    // never gets a null image here.
	    for (ty = gridHeight - 1; ty >= 0; ty--) {
		for (tx = gridWidth - 1; tx >= 0; tx--) {
		    int cell = field[ty][tx];

		    /**
		     * Animated tiles are negative.
		     */
		    if (cell < 0) {
			// An animated tile is replaced by the static tile it currently shows, which may be 0
			// and then is not drawn.
			cell = getAnimatedTileImage(cell);
		    }

		    /**
		     * We start indexing tiles at 1; 0 is the empty
		     * tile and is not drawn.
		     */
		    if (cell > 0) {
			// Tile numbers start at 1, but positions in the image start at 0.
			cell--;

			/**
			 * Clip to this cell.
			 */
			g.clipRect(tx * cellWidth,
			           ty * cellHeight,
			           cellWidth,
			           cellHeight);

			/**
			 * Tiles are numbered left to right in a row,
			 * then top to bottom.  The tile image is
			 * positioned so that the wanted tile falls
			 * into the clipped cell.
			 */
			g.drawImage(staticTiles,
			            (tx - (cell % tileCols)) * cellWidth,
			            (ty - (cell / tileCols)) * cellHeight,
			            Graphics.TOP | Graphics.LEFT);


			/**
			 * End of single cell.  Fully restore clip.
			 */
			g.setClip(ox, oy, ow, oh);
		    }
		}
	    }

	    // Sprites from wallpaperZ onward have depth 0 or more and are drawn over the tiles.
	    if (wallpaperZ != -1) {
		/**
		 * We broke from the wallpaper earlier.  We'll do
		 * the rest of the sprites now.
		 */
		while ((wallpaperZ < sprites.length) &&
		       (sprites[wallpaperZ] != null)) {
		    sprites[wallpaperZ++].draw(g);
		}
	    }

	    // Undoes both translations, whose net effect was (x - windowX, y - windowY).
	    g.translate(windowX - x, windowY - y);
	    g.setClip(cx, cy, cw, ch);
        }
    }
    
    /**
     * Returns the width in pixels of individual cells in the grid.
     * (Individual tiles in the PlayField's tile set are the same size
     * as individual cells.)
     * <p>
     * @return the cell width of the playfield
     */
    public int getCellWidth()
    {
	return cellWidth;
    }

    /**
     * Returns the height in pixels of individual cells in the grid.
     * (Individual tiles in the PlayField's tile set are the same size
     * as individual cells.)
     * <p>
     * @return the cell height of the playfield
     */
    public int getCellHeight()
    {
	return cellHeight;
    }
	
    /**
     * Returns the number of columns in this PlayField's grid.
     * <p>
     * @return the width of the PlayField
     */
    public int getGridWidth()
    {
	// field[0] always exists because init rejects fewer than one row.
	return field[0].length;
    }

    /**
     * Returns the number of rows in this PlayField's grid.
     * <p>
     * @return the height of the PlayField
     */
    public int getGridHeight()
    {
	return field.length;
    }

    /**
     * Determines whether any registered Sprite collides with any
     * other registered Sprite, or with any non-empty cell of the PlayField.
     * <p>
     * @return true if a collision has occurred
     */
    public boolean anyCollisions()
    {
	try {
	    if (sprites == null) {
		return false;
	    }

	    // Returns on the first sprite that touches another sprite or a non-empty cell.
	    for (int i = 0; (i < sprites.length) && (sprites[i] != null); i++) {
		if (collidesWithSprites(sprites[i]) ||
		    collidesWithAnyTile(sprites[i])) {
		    return true;
		}
	    }
	} catch (NullPointerException npe) {
	    System.out.println("Unexpected exception in anyCollisions - " +
			       "Bug in emulator code");
	    throw new RuntimeException();
	}

	return false; 
    }

    /**
     * Determines whether the Sprite passed to this method collides with any other
     * Sprite that is registered for this PlayField.  No pixel-level collision 
     * detection is performed; collisions are determined by examining the bounding
     * boxes of the two Sprites.
     * <p>
     * @param sprite the Sprite to check for collisions
     * <p>
     * @return true if sprite collides with any other sprites in this PlayField
     * <p>
     * @throws NullPointerException if sprite is null
     */
    public boolean collidesWithSprites(Sprite sprite) 
        throws NullPointerException
    {
	if (sprite == null) {
	    throw new NullPointerException();
	}

	if (sprites != null) {
	    // Scans every slot, skipping empty ones and the sprite itself by identity. Only bounding
	    // boxes are compared, never pixels.
	    for (int i = sprites.length; i-- > 0;) { 
		if ((sprites[i] != sprite) && (sprites[i] != null) && 
	            sprite.collidesWith(sprites[i], false)) {
		    return true;
		}
	    }
	}       
	return false;
    }

    /**
     * Determines whether the Sprite passed to this method collides with
     * any non-empty cell on this PlayField.
     * <p>
     * @param sprite the Sprite to check for collisions
     * <p>      
     * @return true if sprite collides with any non-zero cell in this PlayField
     * <p>
     * @throws NullPointerException if sprite is null
     */
    public boolean collidesWithAnyTile(Sprite sprite)
	throws NullPointerException
    {
	try {
	    // Covers the whole grid using bounding boxes only. A null sprite reaches
	    // collidesWithTiles, which throws NullPointerException.
	    return collidesWithTiles(0, 0, getGridWidth(), getGridHeight(),
	    		     sprite, false);
	} catch (ArrayIndexOutOfBoundsException e) {
	    System.out.println("Unexpected exception in collidesWithAnyTile - " +
			       "Bug in emulator code");
	    throw new RuntimeException();
	}
    }
    
    /**
     * Determines if the Sprite passed to this method collides with
     * any non-empty cell in a rectangular set of cells in this PlayField.
     * <p>
     * If pixelLevel is true, collisions are checked between the Sprite's
     * current frame image data and this PlayField's current tile image data.
     * <p>
     * If pixelLevel is false, collisions are checked between the Sprite's
     * bounding rectangle and each cell that falls within x, y,
     * width, and height.
     * <p>
     * @param x0 leftmost column of the cells to check for collision
     * @param y0 topmost row of the cells to check for collision
     * @param width width of the range of cells to check for collision
     * @param height height of the range of cells to check for collision
     * @param sprite the Sprite to check for collisions
     * @param pixelLevel true for precise collision detection, false for 
     * collision detection by rectangle intersection
     * <p>
     * @return true if sprite collides with any non-empty cell in the specified
     * range of cells
     * <p>
     * @throws NullPointerException if sprite is null
     * <p>
     * @throws IllegalArgumentException if the value of width or height is 
     * negative
     * <p>
     * @throws ArrayIndexOutOfBoundsException if the specified range of cells
     * falls partially or completely outside the grid
     */
    public boolean collidesWithTiles(int x0, int y0, int width, int height, 
	    		              Sprite sprite, boolean pixelLevel)
	throws NullPointerException, ArrayIndexOutOfBoundsException,
               IllegalArgumentException
    {
	if (sprite == null) {
	    throw new NullPointerException();
	}

	if ((y0 < 0) || (x0 < 0) || (y0 + height) > getGridHeight() || 
	    (x0 + width) > getGridWidth()) {
	    throw new ArrayIndexOutOfBoundsException();
	}

	if ((width < 0) || (height < 0)) {
	    throw new IllegalArgumentException();
	}

	int sx = sprite.getX();
	int sy = sprite.getY();
	// sbx and sby are inclusive: a sprite at x=20 with width 10 covers pixels 20..29.
	int sbx = sx + sprite.getWidth() - 1;
	int sby = sy + sprite.getHeight() - 1;

	// Only cells under the sprite's box and inside the requested range are tested. With 16-pixel
	// cells, pixels 20..29 give column 20/16 = 1 through 29/16 = 1.
	int tstY = Math.min(y0 + height - 1, sby / getCellHeight());
	// This is the image frame the sprite currently shows, taken through its frame sequence.
	int spriteFrame = sprite.getFrameSequence()[sprite.getFrame()];

	for (int y = Math.max(y0, sy / getCellHeight()); 
	     y <= tstY; 
	     y++) {
	    int tstX = Math.min(x0 + width - 1, sbx / getCellWidth());
	    for (int x = Math.max(x0, sx / getCellWidth());
		 x <= tstX; 
		 x++) {
		int tile = getCell(x, y);
		if (tile < 0) {
		    tile = getAnimatedTileImage(tile);
		}

		if (tile != 0) {
		    if (!pixelLevel) {
			// Without pixel-level checking, any non-empty cell under the box counts as a hit.
			return true;
		    }

		    tile--;

		    /**
		     * Determine the top left and bottom right
		     * coordinates of the cell.
		     */

		    int tileCellX = x * getCellWidth();
		    int tileCellBx = tileCellX + getCellWidth() - 1;
		    int tileCellY = y * getCellHeight();
		    int tileCellBy = tileCellY + getCellHeight() - 1;

		    /**
		     * ox, oy : start of the overlap within the tile.
		     * osx, osy : start of the overlap within the sprite frame.
		     * osw, osz : width and height of the overlap.
		     */
		    int ox, oy, osx, osy, osw, osz;

		    // Clips the sprite's box to the cell. For example, with cell 1 covering pixels 16..31
		    // and the sprite covering 20..29, ox = 4, osx = 0 and osw = 29 - 20 + 1 = 10.
		    if (sx < tileCellX) {
			ox = 0;
			osx = tileCellX - sx;
			osw = (Math.min(sbx, tileCellBx) - tileCellX) + 1;
		    } else {
			osx = 0;
			ox = sx - tileCellX;
			osw = (Math.min(tileCellBx, sbx) - sx) + 1;
		    }

		    if (sy < tileCellY) {
			oy = 0;
			osy = tileCellY - sy;
			osz = (Math.min(sby, tileCellBy) - tileCellY) + 1;
		    } else {
			osy = 0;
			oy = sy - tileCellY;
			osz = (Math.min(tileCellBy, sby) - sy) + 1;
		    }

		    /**
		     * Translate both offsets into the source images:
		     * the sprite's current frame and the tile's image.
		     */
		    osx += (spriteFrame % sprite.frameCols) * sprite.getWidth();
		    osy += (spriteFrame / sprite.frameCols) * sprite.getHeight();
		    ox += (tile % getTileCols()) * getCellWidth();
		    oy += (tile / getTileCols()) * getCellHeight();

		    // Pixels are compared only over the osw-by-osz overlap.
		    if (Image.collidesWith(sprite.image, 
		                      osx, osy, 
		                      staticTiles, 
		                      ox, oy, 
		                      osw, osz)) {
			return true;
		    }
		}
	    }
	}
	return false;
    }
    
    /**
     * Sets the Image at the staticTileIndex of this PlayField's Image
     * to the clip region of sourceImage that begins at the specified
     * (xSrc, ySrc) offset relative to sourceImage's origin.
     * <p>
     * @param staticTileIndex the index of the PlayField static tile 
     * whose Image is to be set
     * @param sourceImage the Image to copy
     * @param xSrc the leftmost offset of the clip region of sourceImage 
     * to be copied
     * @param ySrc the topmost offset of the clip region of sourceImage 
     * to be copied
     * <p>     
     * @throws NullPointerException if sourceImage is null
     * <p>
     * @throws IndexOutOfBoundsException if staticTileIndex is less than 0
     * or greater than the number of static tiles, or if the cell-sized
     * region at (xSrc, ySrc) does not lie within sourceImage.
     */
    public void setStaticTileImage(int staticTileIndex, 
    		        Image sourceImage, int xSrc, int ySrc) 
        throws NullPointerException, IndexOutOfBoundsException
    {
	if (sourceImage == null) {
	    throw new NullPointerException();
	}

	// The source must hold a whole cell-sized region at (xSrc, ySrc).
	int tileCount = (staticTiles == null) ?
	    (sourceImage.getWidth() / getCellWidth()) *
	    (sourceImage.getHeight() / getCellHeight()) : numStaticTiles();
	if (!(staticTileIndex <= tileCount && staticTileIndex >= 0 &&
	    xSrc >= 0 && ySrc >= 0 &&
	    xSrc + getCellWidth() <= sourceImage.getWidth() && 
	    ySrc + getCellHeight() <= sourceImage.getHeight())) {
	    throw new IndexOutOfBoundsException();
	}

	// With no tile image yet, a new one the size of the source is made. The static tile count then
	// follows from that size.
	if (staticTiles == null) {
	    /**
	     * If we don't have any tiles yet, create a blank tile
	     * image the size of the source image.
	     */
	    int width = sourceImage.getWidth();
	    int height = sourceImage.getHeight();
	    staticTiles = Image.createImage(width, height);
	    int[] data = new int[width * height];
	    ImageUtil.setPixels(staticTiles, 0, 0, width, height, data, true);
	}

	Graphics g = staticTiles.getGraphics();

	// Tile numbers start at 1, but positions in the image start at 0.
	staticTileIndex--;
	int clipX = getCellWidth() * (staticTileIndex % getTileCols());
	int clipY = getCellHeight() * (staticTileIndex / getTileCols());
	g.setClip(clipX, clipY, getCellWidth(), getCellHeight());

	/**
	 * Clear the cell before drawing the new tile into it.
	 */
	g.setColor(0x00FFFFFF);
	g.fillRect(clipX, clipY, getCellWidth(), getCellHeight());

	// Positions the source so that (xSrc, ySrc) lands on the cell's top-left corner. The clip
	// keeps the drawing inside that one cell.
	g.drawImage(sourceImage, clipX - xSrc, clipY - ySrc,
		    Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * As an alternative to calling <code>setStaticTileImage()</code> for
     * each individual tile, this method is used to replace the contents
     * of the entire collection of static tiles used to display the
     * PlayField.
     * <p>
     * As with the tiles specified in the constructor, all tiles must be
     * of the same size; the width and height of this image (which is in
     * pixels) must be an integer multiple of the width and height
     * (in pixels) of each individual tile.
     * <p>
     * If the tile size has changed, the view window is reset to the whole
     * PlayField.  If the new set has fewer tiles than the old one, all
     * animated tiles are discarded and every cell is reset to 0.
     * <p>
     * Note that tile zero is the empty tile and is not represented in the
     * Image.
     * <p>
     * @param staticTiles image containing the tiles.
     * @param cw the horizontal size of each tile (in pixels).
     * @param ch the vertical size of each tile (in pixels).
     * <p>
     * @throws NullPointerException if the specified image is null
     * <p>
     * @throws IllegalArgumentException if cw and ch have an invalid
     * value or if the size of the tiles does not match the width and
     * height of the Image parameter.
     */
    public void setStaticTileSet(Image staticTiles, int cw, int ch) 
	throws NullPointerException, IllegalArgumentException
    {
	// The old count and cell size are read before setupTiles overwrites them. Inside this method
	// the parameter hides the field of the same name.
	int numTiles = numStaticTiles();
	int oldCellWidth = getCellWidth();
	int oldCellHeight = getCellHeight();

	setupTiles(staticTiles, cw, ch);

	if (oldCellWidth != getCellWidth() || oldCellHeight != getCellHeight()) {
	    resetViewWindow();
	}

	// Keeping the same or a larger set leaves cells and animated tiles as they were.
	if (numStaticTiles() < numTiles) {
	    /**
	     * Existing tile indices may no longer be valid, so
	     * set the tiles back to 0.
	     */
	    animatedTiles = null;
	    // The grid keeps its size because the old field is read before the new array is assigned.
	    field = new int[getGridHeight()][getGridWidth()];
	}
    }

    /**
     * Specifies the window through which the PlayField will be viewed.
     * The rectangular window through which the PlayField will be seen is
     * specified by the upper leftmost corner (x0, y0) and height and width 
     * values. The default view window is the entire PlayField.
     * <p>
     * @param x0 x coordinate of the upper left corner of the view window
     * @param y0 y coordinate of the upper left corner of the view window
     * @param width view window width
     * @param height view window height
     */
    public void setViewWindow(int x0, int y0, int width, int height)
    {
	// Values are stored unchecked; draw clips to this window as given.
	windowX = x0;
	windowY = y0;
	windowW = width;
	windowH = height;
    }
}
