/*
 * Adapts an abstract custom item onto a platform View so that subclasses only supply content
 * sizes, painting and input callbacks. An anonymous View subclass receives focus, key, widget and
 * paint events, translates raw key codes, and forwards them to the overridable callbacks. Layout
 * queries go to the abstract content-size methods, with preferred sizes derived from the viewport
 * width. Traversal state (visible rect, rect to keep in view, focus flag) lives in the view and is
 * updated under the display lock. When traverse returns false, focus moves to the neighbouring
 * form item.
 */
package javax.microedition.lcdui;

import danger.midlet.GameAction;
import danger.system.KeyboardManager;
import danger.app.Event;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.View;

import java.util.Vector;

public abstract class CustomItem extends Item
{
	protected static final int	TRAVERSE_HORIZONTAL = 1;
	protected static final int	TRAVERSE_VERTICAL = 2;
	protected static final int	KEY_PRESS = 4;
	protected static final int	KEY_RELEASE = 8;
	protected static final int	KEY_REPEAT = 16;
	protected static final int	POINTER_PRESS = 32;
	protected static final int	POINTER_RELEASE = 64;
	protected static final int	POINTER_DRAG = 128;
	protected static final int	NONE = 0;

	/**
	 * The mask is 1|2|4|8|16 = 31: traversal and key modes only, no pointer modes, and subclasses
	 * cannot override it.
	 */
	protected final int getInteractionModes()
	{
		return TRAVERSE_HORIZONTAL |
			   TRAVERSE_VERTICAL |
			   KEY_PRESS |
			   KEY_RELEASE |
			   KEY_REPEAT;
	}

	protected abstract int getMinContentWidth();
	protected abstract int getMinContentHeight();
	protected abstract int getPrefContentWidth(int height);
	protected abstract int getPrefContentHeight(int width);

	protected void sizeChanged(int w, int h)
	{
		// nothing!
	}

	/**
	 * Reports a layout change while holding the display lock, the same lock the view's traversal
	 * and label code take.
	 */
	protected final void invalidate()
	{
		synchronized (getDisplayLock())
		{
			itemLayoutChanged();
		}
	}

	protected abstract void paint(Graphics g, int w, int h);

	protected final void repaint()
	{
		mView.invalidate();
	}

	/**
	 * Converts width and height into the right and bottom edges the view expects, e.g. (10, 20,
	 * 30, 40) invalidates x 10..40 and y 20..60.
	 */
	protected final void repaint(int x, int y, int w, int h)
	{
		mView.invalidate(x, y, x + w, y + h);
	}

	/**
	 * Returning false means the item does no internal traversal, so an arrow input moves focus
	 * straight to the neighbouring form item.
	 */
	protected boolean traverse(
			int dir, int viewportWidth, int viewportHeight,
			int[] visRect_inout)
	{
		// does nothing
		return false;
	}

	protected void traverseOut()
	{
		// does nothing
	}

	protected void keyPressed(int keyCode)
	{
		// does nothing
	}

	protected void keyReleased(int keyCode)
	{
		// does nothing
	}

	protected void keyRepeated(int keyCode)
	{
		// does nothing
	}

	/**
	 * Delegates to the GameAction helper bound to this item in init.
	 */
	public int getGameAction(int keyCode)
	{
		return mGameAction.getGameAction(keyCode);
	}

	protected void pointerPressed(int x, int y)
	{
		// does nothing
	}

	protected void pointerReleased(int x, int y)
	{
		// does nothing
	}

	protected void pointerDragged(int x, int y)
	{
		// does nothing
	}

	protected void showNotify()
	{
		// does nothing
	}

	protected void hideNotify()
	{
		// does nothing
	}

	/**
	 * Keeps the inherited label and the Label component in step, under the display lock.
	 */
	public void setLabel(String label)
	{
		synchronized (getDisplayLock())
		{
			super.setLabel(label);
			mLabel.setText(label);
		}
	}

	int getIndividualMinimumWidth()
	{
		return getMinContentWidth();
	}

	int getIndividualMinimumHeight()
	{
		return getMinContentHeight();
	}

	/**
	 * Preferred width is derived from the preferred height, which is derived from the viewport
	 * width, so getPrefContentHeight is called before getPrefContentWidth.
	 */
	int getIndividualDefaultPreferredWidth()
	{
		return getPrefContentWidth(getIndividualDefaultPreferredHeight());
	}

	int getIndividualDefaultPreferredHeight()
	{
		return getPrefContentHeight(getViewportWidth());
	}

	/**
	 * Uses the owning form's size when the item is in a form, otherwise the display size.
	 */
	final int getViewportWidth()
	{
		Form form = getForm();
		return form != null ? form.getWidth() : Display.getWidth((Display)null);
	}

	final int getViewportHeight()
	{
		Form form = getForm();
		return form != null ? form.getHeight() : Display.getHeight((Display)null, false);
	}

	/**
	 * Holds the label followed by this item, the order set in the constructor.
	 */
	Vector getCompositeItemList()
	{
		return mCompositeItemList;
	}

	View getDangerView()
	{
		return mView;
	}

	/**
	 * Runs before the view is built and before setLabel, which writes to mLabel.
	 */
	private final void init()
	{
		mGameAction = GameAction.getGameAction(this);
		mLabel = new Label(this);
		mCompositeItemList = new Vector();
		mReusableGraphics = GraphicsFactory.getDefaultFactory().newDisplayGraphics(null);
	}

	protected CustomItem(String label)
	{
		init();

		// The view's instance initializer calls the view's own private init, not the outer one, so
		// the traversal buffers exist before any focus event.
		mView =
			new View()
			{
				{
					init();
				}

				// Calls traverse with NONE if the item already has focus, with DOWN when focus
				// arrives from above, otherwise UP; a true result keeps focus and scrolls the
				// reported rect into view.
				public final void takeFocus(boolean inFromAbove)
				{
					super.takeFocus(inFromAbove);

					synchronized (getDisplayLock())
					{
						int direction;
						if (mHasFocus)
							direction = CustomItem.NONE;
						else if (inFromAbove)
							direction = Canvas.DOWN;
						else
							direction = Canvas.UP;

						initTraversalRect();
						mHasFocus = traverse(direction, getViewportWidth(), getViewportHeight(), mTraversalRect);
						if (mHasFocus)
							adjustScrollPosition();
					}
				}

				public final void loseFocus()
				{
					super.loseFocus();
					traverseOut();
				}

				// Codes that translate to 0 by both routes go to the base view. Arrow and wheel
				// presses are swallowed here, because traversal for them comes from the repeat and
				// widget handlers; any other key goes to keyPressed.
				public final boolean eventRawKeyDown(int keyCode, Event event)
				{
					int vkKeyCode = KeyboardManager.translateKey(keyCode, 0);
					if (vkKeyCode == 0)
						vkKeyCode = GameAction.translateWidgetOrModifier(keyCode);
					if (vkKeyCode == 0)
						return super.eventRawKeyDown(keyCode, event);
					switch (vkKeyCode)
					{
					case GameAction.DEVICE_WHEEL_DOWN: // fall through
					case GameAction.DEVICE_WHEEL_UP: // fall through
					case Event.DEVICE_ARROW_DOWN: // fall through
					case Event.DEVICE_ARROW_RIGHT: // fall through
					case Event.DEVICE_ARROW_UP: // fall through
					case Event.DEVICE_ARROW_LEFT:
						return true;
					default:
						keyPressed(vkKeyCode);
						return true;
					}
				}

				// Same translation as key-down; arrows and wheel are swallowed, other held keys
				// are reported as repeats.
				public final boolean eventRawKeyHeld(int keyCode, Event event)
				{
					int vkKeyCode = KeyboardManager.translateKey(keyCode, 0);
					if (vkKeyCode == 0)
						vkKeyCode = GameAction.translateWidgetOrModifier(keyCode);
					if (vkKeyCode == 0)
						return super.eventRawKeyHeld(keyCode, event);
					switch (vkKeyCode)
					{
					case GameAction.DEVICE_WHEEL_DOWN: // fall through
					case GameAction.DEVICE_WHEEL_UP: // fall through
					case Event.DEVICE_ARROW_DOWN: // fall through
					case Event.DEVICE_ARROW_RIGHT: // fall through
					case Event.DEVICE_ARROW_UP: // fall through
					case Event.DEVICE_ARROW_LEFT:
						return true;
					default:
						keyRepeated(vkKeyCode);
						return true;
					}
				}

				// Repeated arrows and wheel steps drive traversal: down and right leave forward
				// when traversal ends, up and left leave backward.
				public final boolean eventRawKeyRepeat(int keyCode, Event event)
				{
					int vkKeyCode = KeyboardManager.translateKey(keyCode, 0);
					if (vkKeyCode == 0)
						vkKeyCode = GameAction.translateWidgetOrModifier(keyCode);
					if (vkKeyCode == 0)
						return super.eventRawKeyRepeat(keyCode, event);
					switch (vkKeyCode)
					{
					case GameAction.DEVICE_WHEEL_DOWN: // fall through
					case Event.DEVICE_ARROW_DOWN:
						return invokeTraverse(Canvas.DOWN, true);
					case GameAction.DEVICE_WHEEL_UP: // fall through
					case Event.DEVICE_ARROW_UP:
						return invokeTraverse(Canvas.UP, false);
					case Event.DEVICE_ARROW_RIGHT:
						return invokeTraverse(Canvas.RIGHT, true);
					case Event.DEVICE_ARROW_LEFT:
						return invokeTraverse(Canvas.LEFT, false);
					default:
						keyRepeated(vkKeyCode);
						return true;
					}
				}

				// Arrow and wheel releases are swallowed; other keys go to keyReleased.
				public final boolean eventRawKeyUp(int keyCode, Event event)
				{
					int vkKeyCode = KeyboardManager.translateKey(keyCode, 0);
					if (vkKeyCode == 0)
						vkKeyCode = GameAction.translateWidgetOrModifier(keyCode);
					if (vkKeyCode == 0)
						return super.eventRawKeyUp(keyCode, event);
					switch (vkKeyCode)
					{
					case GameAction.DEVICE_WHEEL_DOWN: // fall through
					case GameAction.DEVICE_WHEEL_UP: // fall through
					case Event.DEVICE_ARROW_DOWN: // fall through
					case Event.DEVICE_ARROW_RIGHT: // fall through
					case Event.DEVICE_ARROW_UP: // fall through
					case Event.DEVICE_ARROW_LEFT:
						return true;
					default:
						keyReleased(vkKeyCode);
						return true;
					}
				}

				// A wheel press is treated as DOWN; each arrow traverses in its own direction.
				public final boolean eventWidgetDown(int widget, Event event)
				{
					switch (widget)
					{
					case Event.DEVICE_ARROW_DOWN: // fall through
					case Event.DEVICE_WHEEL:
						return invokeTraverse(Canvas.DOWN, true);
					case Event.DEVICE_ARROW_RIGHT:
						return invokeTraverse(Canvas.RIGHT, true);
					case Event.DEVICE_ARROW_UP:
						return invokeTraverse(Canvas.UP, false);
					case Event.DEVICE_ARROW_LEFT:
						return invokeTraverse(Canvas.LEFT, false);
					default:
						return super.eventWidgetDown(widget, event);
					}
				}

				// Held widgets are consumed with no callback.
				public final boolean eventWidgetHeld(int widget, Event event)
				{
					switch (widget)
					{
					case Event.DEVICE_ARROW_DOWN: // fall through
					case Event.DEVICE_ARROW_RIGHT: // fall through
					case Event.DEVICE_ARROW_UP: // fall through
					case Event.DEVICE_ARROW_LEFT: // fall through
					case Event.DEVICE_WHEEL:
						return true;
					default:
						return super.eventWidgetHeld(widget, event);
					}
				}

				// A wheel release traverses UP and leaves backward; arrow releases are only
				// consumed.
				public final boolean eventWidgetUp(int widget, Event event)
				{
					switch (widget)
					{
					case Event.DEVICE_ARROW_DOWN: // fall through
					case Event.DEVICE_ARROW_RIGHT: // fall through
					case Event.DEVICE_ARROW_UP: // fall through
					case Event.DEVICE_ARROW_LEFT:
						return true;
					case Event.DEVICE_WHEEL:
						return invokeTraverse(Canvas.UP, false);
					default:
						return super.eventWidgetUp(widget, event);
					}
				}

				// One Graphics object is reused for every paint, rebound to the current pen each
				// time.
				public final void paint(Pen pen)
				{
					mReusableGraphics.setPen(pen);
					CustomItem.this.paint(mReusableGraphics, mView.getWidth(), mView.getHeight());
				}

				// sizeChanged fires only when a dimension differs, compared before super.setSize
				// stores the new size.
				public final void setSize(int width, int height)
				{
					boolean notify = false;
					if (width != getWidth() || height != getHeight())
						notify = true;
					super.setSize(width, height);
					if (notify)
						sizeChanged(width, height);
				}

				// Copies the rect last set by adjustScrollPosition into the caller's rect.
				public final Rect getInterestingRect(Rect outRect)
				{
					synchronized (getDisplayLock())
					{
						outRect.setTo(mInterestingRect);
					}
					return outRect;
				}

				public final boolean willFocusWithin(Rect r)
				{
					// Is there anything actually visible within the given rectangle?
					Rect me = getFrame();
					me.intersection(r, me);
					return !me.isEmpty();
				}

				// Fills mTraversalRect with the visible part of the item as x, y, width, height in
				// item coordinates. Example: item top 100, height 100, viewport top 80, height 50
				// gives intersection 100..130, translated to y 0, height 30.
				private final void initTraversalRect()
				{
					Rect me = getFrame();
					// Create viewport in the parent's coordinates
					Rect viewport = new Rect();
					viewport.setPosition(getParent().getOriginX(), -getParent().getOriginY());
					viewport.setSize(getViewportWidth(), getViewportHeight());

					// Clip the viewport to the area we actually occupy
					me.intersection(viewport, viewport);

					// Translate the resulting rect to our coordinates
					viewport.translate(-me.left, -me.top);

					mTraversalRect[0] = viewport.left;
					mTraversalRect[1] = viewport.top;
					mTraversalRect[2] = viewport.right - viewport.left;
					mTraversalRect[3] = viewport.bottom - viewport.top;

					// Make sure width and height aren't negative
					if (mTraversalRect[2] < 0)
						mTraversalRect[2] = 0;
					if (mTraversalRect[3] < 0)
						mTraversalRect[3] = 0;
				}

				// Clamps the width and height traverse returned to 0..viewport size, then converts
				// to edges. Example: {5, 10, 400, 20} with viewport width 320 becomes 5, 10, 325,
				// 30, which the parent keeps in view.
				private final void adjustScrollPosition()
				{
					int vpwidth = getViewportWidth();
					int vpheight = getViewportHeight();

					if (mTraversalRect[2] < 0)
						mTraversalRect[2] = 0;
					else if (mTraversalRect[2] > vpwidth)
						mTraversalRect[2] = vpwidth;

					if (mTraversalRect[3] < 0)
						mTraversalRect[3] = 0;
					else if (mTraversalRect[3] > vpheight)
						mTraversalRect[3] = vpheight;

					mInterestingRect.left = mTraversalRect[0];
					mInterestingRect.top = mTraversalRect[1];
					mInterestingRect.right = mTraversalRect[0] + mTraversalRect[2];
					mInterestingRect.bottom = mTraversalRect[1] + mTraversalRect[3];

					getParent().keepRectInView(this, mInterestingRect);
				}

				// Lets the item traverse internally; when it gives up focus, moves focus to a neighbouring form item
				private final boolean invokeTraverse(int canvasDir, boolean forwardOnExit)
				{
					synchronized (getDisplayLock())
					{
						boolean exit = true;

						if (mHasFocus)
						{
							initTraversalRect();
							mHasFocus = traverse(canvasDir, getViewportWidth(), getViewportHeight(), mTraversalRect);
							if (mHasFocus)
							{
								adjustScrollPosition();
								exit = false;
							}
						}
						if (exit)
						{
							Form form = getForm();
							if (form != null)
							{
								if (forwardOnExit)
									form.focusChildAfter(CustomItem.this);
								else
									form.focusChildBefore(CustomItem.this);
							}
						}
					}
					// The event is consumed even when focus could not move.
					return true;
				}

				private final void init()
				{
					// Four ints: x, y, width, height, the layout traverse reads and writes.
					mTraversalRect = new int[4];
					mInterestingRect = new Rect();
				}

				private int[]			mTraversalRect;
				private Rect			mInterestingRect;
				// Result of the latest traverse call; takeFocus uses it to choose NONE on
				// re-entry.
				private boolean			mHasFocus;
			};
		// Lets the platform give focus to the view, which starts traversal in takeFocus.
		mView.setAcceptFocus(true);

		// Label first, then the item itself.
		mCompositeItemList.addElement(mLabel);
		mCompositeItemList.addElement(this);

		// Runs last, since setLabel needs mLabel from init.
		setLabel(label);
	}

	private GameAction		mGameAction;
	final View				mView;
	private Label			mLabel;
	private Vector			mCompositeItemList;
	/**
	 * Created without a pen; paint binds one before each use.
	 */
	DisplayGraphics			mReusableGraphics;
}
