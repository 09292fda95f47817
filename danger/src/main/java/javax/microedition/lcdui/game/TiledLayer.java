package javax.microedition.lcdui.game;

import danger.midlet.FastGraphics;
import danger.ui.Bitmap;
import danger.ui.Pen;
import danger.ui.Rect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A TiledLayer object is a Layer that consists of a grid of cells. Each cell refers to a tile from an image that 
 * comprises the static tile set. When filling the grid to create a background, a small number of static tiles can fill
 * a large number of cells.
 */
public class TiledLayer extends Layer {

	/**
	 * Entry i holds the static tile for animated tile -(i + 1). Only the first mNumAnimatedTiles
	 * entries are in use.
	 */
	private int[] mAnimatedTileMap; // mapping of animated tiles to static tiles
	private int mNumAnimatedTiles;

	/**
	 * Indexed [column][row]. 0 is an empty cell, a positive value is a 1-based static tile and a
	 * negative value is an animated tile.
	 */
	private int[][] mCells;
	/**
	 * Holds each cell's screen rectangle. An entry is null exactly when its cell holds 0. Entries
	 * include getX()/getY() and are shifted by move_NoClientCode.
	 */
	private Rect[][] mRects;
	private int mNumStaticTiles;
	private Image mImage;
	private int mTileWidth;
	private int mTileHeight;
	/**
	 * Source pixel origin of static tile n is stored at index n - 1, in row-major order across the
	 * image.
	 */
	private int[] mTileXs;
	private int[] mTileYs;
	
	/**
	 * Creates and returns a new animated tile. The new tile is mapped to the tile specified by staticTileIndex.
	 * 
	 * @param staticTileIndex the index of the static tile set to which the new animated tile is mapped
	 * @return the animated tile index assigned to the new animated tile
	 * @throws IndexOutOfBoundsException if the specified tile index is not valid
	 */
	public int createAnimatedTile(int staticTileIndex) {
		synchronized (getLayerLock()) {
			// Static indices are 1-based with 0 meaning empty, so mNumStaticTiles itself is a
			// valid index.
			if (staticTileIndex < 0 || staticTileIndex > mNumStaticTiles) {
				throw new IndexOutOfBoundsException("invalid static tile index");
			}
			// The map starts at 8 entries, so doubling never yields a zero-length array.
			if (mNumAnimatedTiles == mAnimatedTileMap.length) {
				// resize animated tile map
				int[] xxx = new int[mNumAnimatedTiles * 2];
				System.arraycopy(mAnimatedTileMap, 0, xxx, 0, mNumAnimatedTiles);
				mAnimatedTileMap = xxx;
			}
			mAnimatedTileMap[mNumAnimatedTiles++] = staticTileIndex;
			// The first animated tile is -1, the second -2. For example, the third call stores at
			// index 2 and returns -3.
			return -mNumAnimatedTiles;
		}
	}

	/**
	 * Sets the corresponding static tile for the given animated tile. The given animated tile will now have the same
	 * appearance as the static tile specified by staticTileIndex.
	 * 
	 * @param animatedTileIndex the index of the animated tile whose mapping is to be set
	 * @param staticTileIndex the index of the static tile to which the animated tile is mapped;
	 * <b>0</b> to <b>Number of statically defined tiles</b>
	 * @throws IndexOutOfBoundsException if the specified static or animated tile index is not valid.
	 */
	public void setAnimatedTile(int animatedTileIndex, int staticTileIndex) {
		// Maps -1 to 0, -2 to 1. Zero or positive input becomes negative and is rejected below.
		animatedTileIndex = -animatedTileIndex - 1;
		synchronized (getLayerLock()) {
			if (staticTileIndex < 0 || staticTileIndex > mNumStaticTiles) {
				throw new IndexOutOfBoundsException("invalid static tile index");
			}
			if (animatedTileIndex < 0 || animatedTileIndex >= mNumAnimatedTiles) {
				throw new IndexOutOfBoundsException("invalid animated tile index");
			}
			mAnimatedTileMap[animatedTileIndex] = staticTileIndex;
		}
	}
	
	/**
	 * Returns the static tile index currently assigned to the given animated tile.
	 * 
	 * @param animatedTileIndex the index of the animated tile whose mapping is to be returned
	 * @return the index of the static tile to which the animated tile is currently pointing, a value from <b>0</b> 
	 * to <b>Number of statically defined tile</b>
	 * @throws IndexOutOfBoundsException if the specified animated tile index is not valid
	 */
	public int getAnimatedTile(int animatedTileIndex) {
		animatedTileIndex = -animatedTileIndex - 1;
		synchronized (getLayerLock()) {
			if (animatedTileIndex < 0 || animatedTileIndex >= mNumAnimatedTiles) {
				throw new IndexOutOfBoundsException("invalid animated tile index");
			}
			return mAnimatedTileMap[animatedTileIndex];
		}
	}

	/**
	 * Sets the cell at (col, row) to display the given tile. The upper-left cell has coordinates (0, 0);
	 * cell coordinates increase to the right and downward. A static tile can display at more than one location.
	 * 
	 * @param col the column index of the cell to be modified; <b>0</b> to (<b>Number of columns - 1</b>)
	 * @param row the row index of the cell to be modified; <b>0</b> to (<b>Number rows - 1</b>)
	 * @param tileIndex either <b>An index to a static tile</b> (<b>0</b> to <b>Number of statically defined tile</b>) 
	 * or <b>An animated tile</b> (<b>-1</b> to <b>-(an animated tile count)</b>)
	 * @throws IndexOutOfBoundsException if the column, row or tile index is out of boundaries 
	 */
	public void setCell(int col, int row, int tileIndex) {
		synchronized (getLayerLock()) {
			// Only the tile index is checked here. A bad col or row throws
			// ArrayIndexOutOfBoundsException from the array access, which is an
			// IndexOutOfBoundsException.
			if ((tileIndex > 0 && tileIndex > mNumStaticTiles) || (tileIndex < 0 && -tileIndex > mNumAnimatedTiles)) {
				throw new IndexOutOfBoundsException("invalid tile index");
			}
			mCells[col][row] = tileIndex;
			// Keeps the rule that a rect exists only for a non-empty cell. An existing rect is
			// reused because its position depends only on col and row.
			if (mCells[col][row] != 0) {
				if (mRects[col][row] == null) {
					int x = getX() + (col * mTileWidth);
					int y = getY() + (row * mTileHeight);
					mRects[col][row] = new Rect(x, y, x + mTileWidth, y + mTileHeight);
				}
			}
			else {
				mRects[col][row] = null;
			}
		}
	}

	/**
	 * Returns the tile index set for the given cell.
	 * 
	 * @param col the column index of the cell; <b>0</b> to (<b>Number of columns - 1</b>)
	 * @param row the row index of the cell; <b>0</b> to (<b>Number rows - 1</b>)
	 * @return an index to a tile that the cell points to, a value from <b>0</b> to <b>Number of statically defined tile</b>
	 * or <b>Animated tile index</b>, from <b>-1</b> to <b>-(animated tile count)</b>
	 * @throws IndexOutOfBoundsException if the column or row is out of boundaries 
	 */
	public int getCell(int col, int row) {
		synchronized (getLayerLock()) {
			return mCells[col][row];
		}
	}

	/**
	 * Fills the cells starting with the given col and row, and proceeding to the right by numCols cells and 
	 * downward by numRows cells with the given static tile index or animated tile index. Use this method to 
	 * fill or replace a rectangular group of cells with an initial background pattern.
	 * 
	 * @param col the column index of the cell to be modified; <b>0</b> to (<b>Number of columns - 1</b>)
	 * @param row the row index of the cell to be modified; <b>0</b> to (<b>Number rows - 1</b>)
	 * @param numCols a number of columns to be filled, (numCols >= 0)
	 * @param numRows a number of rows to be filled, (numRows >= 0)
	 * @param tileIndex either <b>An index to a static tile</b> (<b>0</b> to <b>Number of statically defined tile</b>) 
	 * or <b>An animated tile</b> (<b>-1</b> to <b>-(an animated tile count)</b>)
	 * @throws IllegalArgumentException if numCols or numRows is < 0
	 * @throws IndexOutOfBoundsException if the column, row or tile index is out of boundaries 
	 */
	public void fillCells(int col, int row, int numCols, int numRows, int tileIndex) {
		if (numCols < 0 || numRows < 0) {
			throw new IllegalArgumentException("invalid number of columns/rows");
		}
		synchronized (getLayerLock()) {
			// Only the start cell is checked. A negative start, or a fill that runs past the grid,
			// throws from the array access after earlier cells have been written.
			if (col >= mCells.length || row >= mCells[0].length) {
				throw new IndexOutOfBoundsException("invalid row/column");
			}
			if ((tileIndex > 0 && tileIndex > mNumStaticTiles)
					|| (tileIndex < 0 && -tileIndex - 1 >= mNumAnimatedTiles)) {
				throw new IndexOutOfBoundsException("invalid tile index");
			}
			int actCol = col + numCols;
			int actRow = row + numRows;
			// x and y advance by one tile per step rather than being recomputed from the indices.
			int x = getX() + (col * mTileWidth);
			for (int jc = col; jc < actCol; jc++) {
				int y = getY() + (row * mTileHeight);
				for (int jr = row; jr < actRow; jr++) {
					mCells[jc][jr] = tileIndex;
					if (tileIndex != 0) {
						if (mRects[jc][jr] == null) {
							mRects[jc][jr] = new Rect(x, y, x + mTileWidth, y + mTileHeight);
						}
					}
					else {
						mRects[jc][jr] = null;
					}
					y += mTileHeight;
				}
				x += mTileWidth;
			}
		}
	}

	/**
	 * Returns the cell width in pixels. Each cell contains one tile and all the tiles have the same size. All cells
	 * have the same width.
	 */
	public final int getCellWidth() {
		synchronized (getLayerLock()) {
			return mTileWidth;
		}
	}

	/**
	 * Returns the cell height in pixels. Each cell contains one tile and all the tiles have the same size. All cells
	 * have the same height.
	 */
	public final int getCellHeight() {
		synchronized (getLayerLock()) {
			return mTileHeight;
		}
	}

	/**
	 * Returns the number of columns in the grid.
	 */
	public final int getColumns() {
		synchronized (getLayerLock()) {
			return mCells.length;
		}
	}

	/**
	 * Returns the number of rows in the grid.
	 */
	public final int getRows() {
		synchronized (getLayerLock()) {
			return mCells[0].length;
		}
	}

	/**
	 * Associates a tile set image with this tiled layer. This method allows changing the image that defines the tiled layer on-the-fly. 
	 * The transparent color is taken from the given image.
	 * <p>If the new tile set has at least as many tiles as the previous one, the cells and animated tiles keep their
	 * contents. Otherwise all cells are cleared and all animated tiles are removed.
	 *  
	 * @param image the image that contains the tile set for this tiled layer
	 * @param tileWidth the width of a tile within the given image, in pixels (tileWidth > 0)
	 * @param tileHeight the height of a tile within the given image, in pixels (tileHeight > 0)
	 * @throws IllegalArgumentException if the width or height of the new tile is <= 0 or the width or height of the image 
	 * is not a multiple of the tile width or height 
	 */
	public void setStaticTileSet(Image image, int tileWidth, int tileHeight) {
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();

		if (tileWidth < 1 || tileHeight < 1) {
			throw new IllegalArgumentException("invalid tile width/height");
		}
		if (imageWidth % tileWidth != 0 || imageHeight % tileHeight != 0) {
			throw new IllegalArgumentException("image width/height must be multiple of tile width/height");
		}
		synchronized (getLayerLock()) {
			// The grid size never changes with the tile set. The lock is reentrant, so these
			// nested synchronized getters do not block.
			final int mm = getColumns();
			final int nn = getRows();
	
			mImage = image;
			setTransparentColor(mImage); // handle transparency
			mTileWidth = tileWidth;
			mTileHeight = tileHeight;

			int newNumStaticTiles = (imageWidth / tileWidth) * (imageHeight / tileHeight);
			// When the tile count does not shrink, every stored index stays valid. Only the rects
			// are rebuilt, for the new tile size. From the constructor, mNumStaticTiles is 0, so
			// this branch is always taken.
			if (newNumStaticTiles >= mNumStaticTiles) {
				// resizing
				// rebuild rectangles
				int x = getX();
				for (int j = 0; j < mm; j++) {
					int y = getY();
					for (int k = 0; k < nn; k++) {
						// Rebuilding only the non-null rects keeps null meaning an empty cell.
						if (mRects[j][k] != null) {
							mRects[j][k] = new Rect(x, y, x + mTileWidth, y + mTileHeight);
						}
						y += tileHeight;
					}
					x += tileWidth;
				}
			}
			else {			
				// reinit
				mCells = new int[mm][nn];
				mRects = new Rect[mm][nn];
				// Same initial capacity as initFields.
				mAnimatedTileMap = new int[8];
				mNumAnimatedTiles = 0;
			}

			// regenerate
			mNumStaticTiles = (imageWidth / tileWidth) * (imageHeight / tileHeight);
			mTileXs = new int[mNumStaticTiles];
			mTileYs = new int[mNumStaticTiles];
			// For example, a 64x32 image with 16x16 tiles gives 4 tiles per row and 8 in all. Tile
			// 5 lands at index 4, with origin (0, 16).
			for (int x = 0, y = 0, j = 0; j < mNumStaticTiles; j++) {
				mTileXs[j] = x;
				mTileYs[j] = y;
				x += tileWidth;
				if (x >= imageWidth) {
					x = 0;
					y += tileHeight;
				}
			}
			// The layer covers the whole grid. For example, 10 columns of 16-pixel tiles are 160
			// pixels wide.
			setSize_NoClientCode(tileWidth * mm, tileHeight * nn);
		}
	}

	public final void paint(Graphics g) {
		synchronized (getLayerLock()) {
			if (!isVisible()) {
				return;
			}
			// Throws ClassCastException if g is not a FastGraphics.
			FastGraphics fg = (FastGraphics) g;
			Pen dg = fg.getClippedPen();
			Bitmap srcBits = fg.getDangerBitmap(mImage);
			Rect rect = getRect();
			Rect clip = dg.getClip();
			Rect isec = new Rect();
			rect.intersection(clip, isec);
			if (isec.isEmpty()) {
				return;
			}
			// Converts the visible area to layer-local pixels so it can be divided into tile
			// indices.
			isec.translate(-rect.left, -rect.top);
			// find indices
			int jjMin = isec.left / mTileWidth;
			int jjMax = isec.right / mTileWidth;
			if (isec.right % mTileWidth != 0) {
				jjMax++;
			}
			// The clamps keep the loop indices inside the grid.
			if (jjMin < 0) {
				jjMin = 0;
			}
			if (jjMax > mCells.length) {
				jjMax = mCells.length;
			}
	
			int kkMin = isec.top / mTileHeight;
			int kkMax = isec.bottom / mTileHeight;
			if (isec.bottom % mTileHeight != 0) {
				kkMax++;
			}
			if (kkMin < 0) {
				kkMin = 0;
			}
			if (kkMax > mCells[0].length) {
				kkMax = mCells[0].length;
			}
	
			// Drawing starts at the grid origin of the first visible tile, so tiles cut by the
			// clip edge are still placed correctly.
			int xStart = rect.left + jjMin * mTileWidth;
			int yStart = rect.top + kkMin * mTileHeight;
			for (int jj = jjMin, x = xStart; jj < jjMax; jj++) {
				for (int kk = kkMin, y = yStart; kk < kkMax; kk++) {
					int cell = mCells[jj][kk];
					// An animated tile mapped to 0 resolves to empty and is skipped.
					if (cell < 0) {
						cell = mAnimatedTileMap[-cell - 1];
					}
					if (cell > 0) {
						// Static tiles are 1-based, so tile n's source origin is at index n - 1.
						cell--;
						int xSrc = mTileXs[cell];
						int ySrc = mTileYs[cell];
						dg.drawBitmap(x, y, srcBits, xSrc, ySrc, xSrc + mTileWidth, ySrc + mTileHeight);
					}
					y += mTileHeight;
				}
				x += mTileWidth;
			}
		}
	}
	
	/**
	 * Returns the live array, not a copy.
	 */
	final Rect[][] getRectList() {
		return mRects;
	}

	final void setPosition_NoClientCode(int x, int y) {
		// Turns the absolute position into a delta so the cell rects move along with the layer.
		move_NoClientCode(x - getX(), y - getY());
	}

	final void move_NoClientCode(int dx, int dy) {
		// Cell rects are shifted with the same delta as the layer, so they stay in step with
		// getX()/getY().
		for (int jx = 0; jx < mRects.length; jx++) {
			for (int jy = 0; jy < mRects[0].length; jy++) {
				if (mRects[jx][jy] != null) {
					mRects[jx][jy].translate(dx, dy);
				}
			}
		}
		super.move_NoClientCode(dx, dy);
	}

	private final void initFields() {
		mAnimatedTileMap = new int[8]; // map for animated tiles
	}

	/**
	 * Constructs a new TiledLayer object with the given grid dimensions using the given image as its tile set.
	 * All cells in the new TiledLayer are initially empty (filled with transparent tiles)
	 * 
	 * @param columns a number of columns
	 * @param rows a number of rows
	 * @param image the image that contains the tile set for this tiled layer
	 * @param tileWidth the width of a tile within the given image, in pixels (tileWidth > 0)
	 * @param tileHeight the height of a tile within the given image, in pixels (tileHeight > 0)
	 * @throws IllegalArgumentException if the number of columns or rows is <= 0
	 * @throws NullPointerException if image is null
	 */
	public TiledLayer(int columns, int rows, Image image, int tileWidth, int tileHeight) {
		// Must run before setStaticTileSet, which reads and may replace the map.
		initFields();
		if (columns < 1 || rows < 1) {
			throw new IllegalArgumentException("invalid columns/rows");
		}
		// The grid must exist before setStaticTileSet, which reads getColumns() and getRows().
		mCells = new int[columns][rows];
		mRects = new Rect[columns][rows];
		// A null image throws NullPointerException from image.getWidth().
		setStaticTileSet(image, tileWidth, tileHeight);
	}
}
