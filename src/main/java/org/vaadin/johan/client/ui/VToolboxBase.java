/*
 * A Vaadin client-side overlay that docks one child component against an edge of the browser
 * window and slides it in and out. updateFromUIDL reads the orientation, animation time, overflow
 * strip size, click modes and icon from the server message, renders the child, then defers showing
 * and positioning. The native preview handler watches mouse moves or clicks anywhere in the page
 * and starts SlideAnimation. Its fold state and fold factor are turned into a popup position by
 * updateToolboxPosition, which a window resize also re-runs after a short timer. An optional
 * IconPanel sits just outside the strip as an extra trigger.
 */
package org.vaadin.johan.client.ui;

import com.google.gwt.animation.client.Animation;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Event.NativePreviewEvent;
import com.google.gwt.user.client.Event.NativePreviewHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.vaadin.terminal.gwt.client.ApplicationConnection;
import com.vaadin.terminal.gwt.client.Container;
import com.vaadin.terminal.gwt.client.Paintable;
import com.vaadin.terminal.gwt.client.RenderSpace;
import com.vaadin.terminal.gwt.client.UIDL;
import com.vaadin.terminal.gwt.client.Util;
import com.vaadin.terminal.gwt.client.VCaptionWrapper;
import com.vaadin.terminal.gwt.client.ui.Icon;
import com.vaadin.terminal.gwt.client.ui.VOverlay;

import java.util.Set;

public class VToolboxBase extends VOverlay implements Paintable, Container,
		NativePreviewHandler {

	public static final String CLASSNAME = "v-toolbox";

	public static final String CLICK_EVENT_IDENTIFIER = "click";

	/**
	 * Codes name the window edge first and the place along that edge second; the positioning code
	 * groups them in threes by edge, so 0-2 are left, 3-5 top, 6-8 right and 9-11 bottom.
	 */
	public final static int ORIENTATION_LEFT_BOTTOM = 0;
	public final static int ORIENTATION_LEFT_CENTER = 1;
	public final static int ORIENTATION_LEFT_TOP = 2;
	public final static int ORIENTATION_TOP_LEFT = 3;
	public final static int ORIENTATION_TOP_CENTER = 4;
	public final static int ORIENTATION_TOP_RIGHT = 5;
	public final static int ORIENTATION_RIGHT_TOP = 6;
	public final static int ORIENTATION_RIGHT_CENTER = 7;
	public final static int ORIENTATION_RIGHT_BOTTOM = 8;
	public final static int ORIENTATION_BOTTOM_RIGHT = 9;
	public final static int ORIENTATION_BOTTOM_CENTER = 10;
	public final static int ORIENTATION_BOTTOM_LEFT = 11;

	private int orientation = ORIENTATION_LEFT_CENTER;

	private int debugMessageNumber = 1;

	/**
	 * Pixels of the toolbox left inside the window while folded; updateToolboxPosition clamps it
	 * to the toolbox thickness and the clamped value stays in the field.
	 */
	private int overflowSize = 10;

	/**
	 * When true, folding out needs a click instead of mouse movement; closeOnClickOnly likewise
	 * makes folding in need a click on the overflow strip or icon, and moving the pointer away
	 * then no longer closes it.
	 */
	private boolean popupOnClickOnly = false;
	private boolean closeOnClickOnly = false;

	private SlideAnimation animation = new SlideAnimation();

	private String icon;
	private IconPanel iconPanel;
	/**
	 * Reset whenever a new icon URI is set, so the next load event of the icon image sizes it
	 * exactly once.
	 */
	private boolean iconOnloadHandled;

	protected ApplicationConnection client;
	protected String id;

	/**
	 * HIDING and SHOWING are rest states; FOLDING_OUT and FOLDING_IN only hold while
	 * SlideAnimation runs.
	 */
	public static enum FoldState {
		HIDING, FOLDING_OUT, SHOWING, FOLDING_IN
	}

	public VToolboxBase() {
		// The overlay is neither auto-hiding nor modal, so clicks elsewhere do not close it;
		// folding is left entirely to the preview handler.
		super(false, false, true);
		// Adding toolboxs stylename
		setStyleName(CLASSNAME);
		// add popupview style
		addStyleName("v-popupview-popup");
		addStyleName("v-popupview");

		setShadowEnabled(true);

		// Reposition the toolbox when the browser window is resized
		Window.addResizeHandler(new ResizeHandler() {

			// Each resize event reschedules this timer, replacing any pending run, so
			// repositioning happens once after resizing pauses for 40 ms.
			Timer resizeTimer = new Timer() {
				@Override
				public void run() {
					System.out.println("RESIZE!");
					updateToolboxPosition();
				}
			};

			@Override
			public void onResize(ResizeEvent event) {
				resizeTimer.schedule(40);
			}
		});

		// As a preview handler the toolbox sees mouse events over the whole page, not only over
		// its own element, which is what lets the pointer reaching the folded strip open it.
		Event.addNativePreviewHandler(this);
		sinkEvents(Event.MOUSEEVENTS);
	}

	public void updateFromUIDL(UIDL uidl, ApplicationConnection client) {
		this.client = client;
		this.id = uidl.getId();

		System.out.println("(" + debugMessageNumber++ + ") updateFromUIDL start called for id: " + id);

		// Only orientation, animation time, overflow size and icon decide hasChanged; the two
		// click-mode flags are stored before the early return but never force a re-render.
		boolean hasChanged = false;
		int oldOrientation = orientation;
		int oldAnimationMs = animation.getDuration();
		int oldOverflowSize = overflowSize;
		String oldIcon = icon;

		orientation = uidl.getIntVariable("orientation");
		animation.setDuration(uidl.getIntAttribute("animationms"));
		overflowSize = uidl.getIntAttribute("overflowsize");
		popupOnClickOnly = uidl.getBooleanAttribute("popuponlyonclick");
		closeOnClickOnly = uidl.getBooleanAttribute("closeonclick");
		icon = uidl.getStringAttribute("icon");

		hasChanged = oldOrientation != orientation ||
				oldAnimationMs != animation.getDuration() ||
				oldOverflowSize != overflowSize ||
				(oldIcon == null ? icon != null : !oldIcon.equals(icon));

		/*
		 * VToolboxBase is optimized for a single child.
		 */
		if (Util.isCached(uidl.getChildUIDL(0)) && !hasChanged) {
			// A cached child with none of the four compared settings changed means nothing is
			// redrawn and the toolbox is not shown again.
			return;
		}

		// The icon panel is created on first use and detached when the attribute disappears, so a
		// later icon starts with a fresh 0x0 icon.
		if (uidl.hasAttribute("icon")) {
			if (iconPanel == null) {
				iconPanel = new IconPanel();
				getElement().appendChild(iconPanel.getElement());
			}
			iconOnloadHandled = false;
			iconPanel.setIconUri(icon);
		} else if (iconPanel != null) {
			getElement().removeChild(iconPanel.getElement());
			iconPanel = null;
		}

		UIDL childComponentUIDL = uidl.getChildUIDL(0);
		Paintable childWidget = client.getPaintable(childComponentUIDL);
		// When the server sends a different paintable, the old child is unregistered before being
		// replaced; the child is then updated in either case.
		if (!childWidget.equals(getWidget())) {
			if (getWidget() != null) {
				client.unregisterPaintable((Paintable) getWidget());
			}
			setWidget((Widget) childWidget);
		}
		((Paintable) getWidget()).updateFromUIDL(childComponentUIDL, client);

		showToolbox();

		System.out.println("(" + debugMessageNumber++ + ") updateFromUIDL ended for id: " + id);
	}

	/**
	 * Showing and positioning run deferred so the offset sizes read in updateToolboxPosition
	 * reflect the child after it has been rendered.
	 */
	private void showToolbox() {
		Scheduler.get().scheduleDeferred(
				new Scheduler.ScheduledCommand() {
					public void execute() {
						setVisible(true);
						show();
						updateToolboxPosition();
					}
				});
	}

	/**
	 * The toolbox slides perpendicular to its edge by foldFactor (0 folded, 1 open), keeping
	 * overflowSize pixels visible when folded. Left example, width 200, overflow 10: factor 0
	 * gives x=0+10-200=-190, factor 0.5 gives 95+10-200=-95, factor 1 gives 0. Right example with
	 * client width 1000: factor 0 gives 1000-0-10=990, factor 1 gives 1000-190-10=800.
	 */
	private void updateToolboxPosition() {
		double foldFactor = animation.getFoldFactor();
		int TBheight = getOffsetHeight();
		int TBwidth = getOffsetWidth();
		// This writes back to the field. Top and bottom strips are clamped against the height,
		// left and right ones against the width.
		boolean topOrBottom = orientation == ORIENTATION_TOP_LEFT
				|| orientation == ORIENTATION_TOP_CENTER
				|| orientation == ORIENTATION_TOP_RIGHT
				|| orientation == ORIENTATION_BOTTOM_RIGHT
				|| orientation == ORIENTATION_BOTTOM_CENTER
				|| orientation == ORIENTATION_BOTTOM_LEFT;
		int TBthickness = topOrBottom ? TBheight : TBwidth;
		// Example: a left toolbox 30 px wide with overflowSize 50 ends up with overflowSize 30, so
		// folded it is fully visible.
		if (overflowSize > TBthickness)
			overflowSize = TBthickness;

		// The usable area is taken from the document body's absolute bottom and right, not from
		// the window size.
		int clientAreaHeight = Document.get().getBody().getAbsoluteBottom();
		int clientAreaWidth = Document.get().getBody().getAbsoluteRight();

		int currY = 0;
		int currX = 0;

		/* Position along the sliding direction */
		if (orientation == ORIENTATION_LEFT_BOTTOM
				|| orientation == ORIENTATION_LEFT_CENTER
				|| orientation == ORIENTATION_LEFT_TOP) {
			currX = (int) ((TBwidth - overflowSize) * foldFactor) + overflowSize
					- TBwidth;
		} else if (orientation == ORIENTATION_TOP_LEFT
				|| orientation == ORIENTATION_TOP_CENTER
				|| orientation == ORIENTATION_TOP_RIGHT) {
			currY = (int) ((TBheight - overflowSize) * foldFactor) + overflowSize
					- TBheight;
		} else if (orientation == ORIENTATION_RIGHT_TOP
				|| orientation == ORIENTATION_RIGHT_CENTER
				|| orientation == ORIENTATION_RIGHT_BOTTOM) {
			currX = clientAreaWidth - (int) ((TBwidth - overflowSize) * foldFactor)
					- overflowSize;
		} else if (orientation == ORIENTATION_BOTTOM_RIGHT
				|| orientation == ORIENTATION_BOTTOM_CENTER
				|| orientation == ORIENTATION_BOTTOM_LEFT) {
			currY = clientAreaHeight - (int) ((TBheight - overflowSize) * foldFactor)
					- overflowSize;
		}

		/* Position along the edge */
		if (orientation == ORIENTATION_LEFT_CENTER
				|| orientation == ORIENTATION_RIGHT_CENTER) {
			// Centring clamps to 0, so a toolbox larger than the window is pinned to the top
			// rather than pushed above it; the horizontal centring below does the same on the
			// left.
			currY = clientAreaHeight / 2 - TBheight / 2;
			if (currY < 0)
				currY = 0;
		} else if (orientation == ORIENTATION_BOTTOM_LEFT
				|| orientation == ORIENTATION_TOP_LEFT) {
			currX = 0;
		} else if (orientation == ORIENTATION_BOTTOM_RIGHT
				|| orientation == ORIENTATION_TOP_RIGHT) {
			currX = clientAreaWidth - TBwidth;
		} else if (orientation == ORIENTATION_BOTTOM_CENTER
				|| orientation == ORIENTATION_TOP_CENTER) {
			currX = clientAreaWidth / 2 - TBwidth / 2;
			if (currX < 0)
				currX = 0;
		} else if (orientation == ORIENTATION_LEFT_TOP
				|| orientation == ORIENTATION_RIGHT_TOP) {
			currY = 0;
		} else if (orientation == ORIENTATION_LEFT_BOTTOM
				|| orientation == ORIENTATION_RIGHT_BOTTOM) {
			currY = clientAreaHeight - TBheight;
		}

		setPopupPosition(currX, currY);

		if (iconPanel != null) {
			// The icon panel is placed relative to the toolbox's current size, so it follows every
			// reposition, including each animation frame.
			iconPanel.updatePositionAndSize();
		}
	}

	@Override
	public void replaceChildComponent(Widget oldComponent, Widget newComponent) {
		// Only the current child can be replaced; any other widget raises
		// IllegalArgumentException.
		if (hasChildComponent(oldComponent)) {
			setWidget(newComponent);
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public boolean hasChildComponent(Widget component) {
		// Membership is by identity with the single child, never by equals.
		if (getWidget() == null) {
			return false;
		} else if (getWidget() == component) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void updateCaption(Paintable component, UIDL uidl) {

	}

	/**
	 * Yields the child only when it is itself a VCaptionWrapper, otherwise null.
	 */
	private VCaptionWrapper getCaptionWrapper() {
		if (getWidget() instanceof VCaptionWrapper) {
			return (VCaptionWrapper) getWidget();
		}
		return null;
	}

	@Override
	public boolean requestLayout(Set<Paintable> children) {
		// Only the shadow is refitted; returning true keeps the layout request from propagating to
		// parent containers.
		updateShadowSizeAndPosition();
		return true;
	}

	@Override
	public RenderSpace getAllocatedSpace(Widget child) {
		System.out.println("(" + debugMessageNumber++ + ") getAllocatedSpace start called for id: " + id);

		Element pe = getElement();
		Element ce = getContainerElement();
		// The toolbox chrome is the required size of the popup element minus that of its content
		// element; the child gets the root panel size minus that chrome, e.g. root 1000 wide,
		// popup 220, content 200 gives 1000-20=980.
		int naturalWidth = Util.getRequiredWidth(pe) - Util.getRequiredWidth(ce);
		int naturalHeight = Util.getRequiredHeight(pe)
				- Util.getRequiredHeight(ce);

		System.out.println("(" + debugMessageNumber++ + ") getAllocatedSpace start call ended for id: " + id);

		return new RenderSpace(RootPanel.get().getOffsetWidth()
				- naturalWidth,
				RootPanel.get().getOffsetHeight()
						- naturalHeight);
	}

	@Override
	public void setWidth(String width) {
		super.setWidth(width);
		System.out.println("(" + debugMessageNumber++ + ") setWidth: " + width + " called for id: " + id);
	}

	@Override
	public void setHeight(String height) {
		super.setHeight(height);
		System.out.println("(" + debugMessageNumber++ + ") setHeight: " + height + " called for id: " + id);
	}

	@Override
	public void onPreviewNativeEvent(NativePreviewEvent event) {
		super.onPreviewNativeEvent(event);

		// Events are ignored while a slide runs, so a half-finished animation is never reversed
		// midway.
		if (animation.isAnimating()) {
			return;
		}
		Element target = (Element) Element.as(event.getNativeEvent()
				.getEventTarget());
		int x = event.getNativeEvent().getClientX();
		int y = event.getNativeEvent().getClientY();

		// The closing click is checked before the event-type filter, so in click-to-close mode a
		// click on the overflow strip or icon folds an open toolbox even when opening is driven by
		// mouse moves.
		if (closeOnClickOnly
				&& event.getTypeInt() == Event.ONCLICK
				&& (isOverToolboxOverflow(x, y) || (iconPanel != null && iconPanel
						.getIconElement() == target))
				&& animation.getFoldState() == FoldState.SHOWING) {
			animation.run();
			return;
		}

		// Selects the one event type allowed to open or close by hovering: clicks in click-only
		// mode, mouse moves otherwise; every other type stops here.
		if (popupOnClickOnly) {
			if (event.getTypeInt() != Event.ONCLICK) {
				return;
			}
		} else if (event.getTypeInt() != Event.ONMOUSEMOVE) {
			return;
		}

		// Because a folded toolbox keeps its overflow strip inside the window, the pointer
		// reaching that strip counts as being over the toolbox and starts folding out.
		if ((isOverToolbox(x, y) || (iconPanel != null && iconPanel
				.getIconElement() == target))
				&& animation.getFoldState() == FoldState.HIDING) {
			animation.run();
			return;
		}
		// Moving off both toolbox and icon folds an open toolbox back in, unless closing is
		// restricted to clicks.
		if (!closeOnClickOnly && !isOverToolbox(x, y)
				&& (iconPanel == null || iconPanel.getIconElement() != target)
				&& animation.getFoldState() == FoldState.SHOWING) {
			animation.run();
		}
	}

	/**
	 * isOverToolbox<br />
	 * Returns true if point lies within toolbox rectangle<br/>
	 * already includes overflowSize
	 * 
	 * @param x
	 *            position to check
	 * @param y
	 *            position to check
	 * @return true if the point lies within the toolbox
	 */
	private boolean isOverToolbox(int x, int y) {
		// Bounds are inclusive on all sides and follow the current popup position, so while folded
		// only the part inside the window can be hit.
		int rectX1 = getPopupLeft();
		int rectX2 = getPopupLeft()
				+ getOffsetWidth();
		int rectY1 = getPopupTop();
		int rectY2 = getPopupTop()
				+ getOffsetHeight();

		if (x >= rectX1 && x <= rectX2
				&& y >= rectY1 && y <= rectY2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * isOverToolboxOverflow<br />
	 * Returns true if point lies within toolbox overflowsize<br />
	 * 
	 * There is no restriction on keeping within on widget, so it is important
	 * that this should be called before checking others
	 * 
	 * @param x
	 *            position to check
	 * @param y
	 *            position to check
	 * @return true if the point lies within the overflow area
	 */
	private boolean isOverToolboxOverflow(int x, int y) {
		// A zero or negative overflow size leaves no strip to click, so no point counts.
		if (overflowSize < 1) {
			return false;
		}
		int rectX1 = 0;
		int rectX2 = 0;
		int rectY1 = 0;
		int rectY2 = 0;

		// LEFT SIDE
		if (orientation == ORIENTATION_LEFT_TOP
				|| orientation == ORIENTATION_LEFT_CENTER
				|| orientation == ORIENTATION_LEFT_BOTTOM) {
			rectX1 = getOffsetWidth()
					- overflowSize;
			rectX2 = getOffsetWidth();
			rectY1 = getPopupTop();
			rectY2 = getPopupTop()
					+ getOffsetHeight();
		} else if (orientation == ORIENTATION_TOP_LEFT
				|| orientation == ORIENTATION_TOP_CENTER
				|| orientation == ORIENTATION_TOP_RIGHT) {
			rectX1 = getPopupLeft();
			rectX2 = getPopupLeft()
					+ getOffsetWidth();
			rectY1 = getOffsetHeight() - overflowSize;
			rectY2 = getOffsetHeight();
		} else if (orientation == ORIENTATION_RIGHT_TOP
				|| orientation == ORIENTATION_RIGHT_CENTER
				|| orientation == ORIENTATION_RIGHT_BOTTOM) {
			rectX1 = getPopupLeft();
			rectX2 = getPopupLeft()
					+ overflowSize;
			rectY1 = getPopupTop();
			rectY2 = getPopupTop()
					+ getOffsetHeight();
		} else if (orientation == ORIENTATION_BOTTOM_RIGHT
				|| orientation == ORIENTATION_BOTTOM_CENTER
				|| orientation == ORIENTATION_BOTTOM_LEFT) {
			rectX1 = getPopupLeft();
			rectX2 = getPopupLeft()
					+ getOffsetWidth();
			rectY1 = getPopupTop();
			rectY2 = getPopupTop()
					+ overflowSize;
		}

		if (x >= rectX1 && x <= rectX2
				&& y >= rectY1 && y <= rectY2) {
			return true;
		} else {
			return false;
		}

	}

	/* UTILITY CLASSES */

	protected class SlideAnimation extends Animation {

		/**
		 * Read by the preview handler to ignore pointer events during a slide.
		 */
		private boolean isAnimating = false;

		public boolean isAnimating() {
			return isAnimating;
		}

		private FoldState foldState = FoldState.HIDING;
		private double foldFactor;

		/* Number of MS that the animation lasts, by default */
		private int duration;

		public SlideAnimation() {
		}

		@Override
		public void onStart() {
			if (foldState == FoldState.SHOWING) {
				foldState = FoldState.FOLDING_IN;
			} else {
				foldState = FoldState.FOLDING_OUT;
			}
			isAnimating = true;
		}

		/**
		 * Runs with the duration last received as the "animationms" attribute.
		 */
		public void run() {
			run(duration);
		}

		@Override
		public void run(int duration) {
			this.setDuration(duration);
			super.run(duration);
		}

		@Override
		public void onComplete() {
			// The final frame is forced before the state changes, so folding in ends at foldFactor
			// exactly 0 and folding out at exactly 1.
			onUpdate(1D);
			isAnimating = false;
			if (foldState == FoldState.FOLDING_IN) {
				foldState = FoldState.HIDING;
			} else {
				foldState = FoldState.SHOWING;
			}
		}

		@Override
		protected void onUpdate(double progress) {
			if (foldState == FoldState.FOLDING_IN) {
				// Folding in runs the factor backwards, e.g. progress 0.25 gives foldFactor 0.75.
				foldFactor = 1 - progress;
			} else if (foldState == FoldState.FOLDING_OUT) {
				foldFactor = progress;
			} else {
				System.out.println("ERROR! Wrong state!");
			}
			updateToolboxPosition();
		}

		public double getFoldFactor() {
			return foldFactor;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public int getDuration() {
			return duration;
		}

		/**
		 * @return the foldState
		 */
		public final FoldState getFoldState() {
			return foldState;
		}
	}

	@Override
	public void onBrowserEvent(Event event) {
		super.onBrowserEvent(event);

		Element target = DOM.eventGetTarget(event);

		// Size the icon once its image has loaded
		if (DOM.eventGetType(event) == Event.ONLOAD && iconPanel.getIconElement() == target &&
				iconOnloadHandled == false) {
			iconPanel.getIcon().setWidth("");
			iconPanel.getIcon().setHeight("");
			if (iconPanel != null) {
				iconPanel.updatePositionAndSize();
			}
			iconOnloadHandled = true;
		}
	}

	/**
	 * An absolutely positioned wrapper holding the icon just outside the toolbox edge facing the
	 * page.
	 */
	private class IconPanel extends SimplePanel {

		private final Icon icon;

		public IconPanel() {
			icon = new Icon(client);
			icon.setWidth("0");
			icon.setHeight("0");

			getElement().appendChild(getIcon().getElement());
			Style style = getElement().getStyle();
			style.setPosition(Position.ABSOLUTE);
		}

		public void setIconUri(String uidlUri) {
			getIcon().setUri(uidlUri);
		}

		public Element getIconElement() {
			return getIcon().getElement();
		}

		public Icon getIcon() {
			return icon;
		}

		/**
		 * Left toolboxes put the icon at their right edge and top ones below them, both
		 * full-length along the edge; right and bottom toolboxes shift it by the panel's own width
		 * or height so it sits just before their inner edge.
		 */
		public void updatePositionAndSize() {
			Style iconPanelStyle = getElement().getStyle();
			if (orientation == ORIENTATION_LEFT_TOP
					|| orientation == ORIENTATION_LEFT_CENTER
					|| orientation == ORIENTATION_LEFT_BOTTOM
					) {
				iconPanelStyle.setTop(0, Unit.PX);
				iconPanelStyle.setLeft(VToolboxBase.this.getOffsetWidth(), Unit.PX);
				iconPanelStyle.setHeight(100, Unit.PCT);
			}
			else if (orientation == ORIENTATION_TOP_LEFT
					|| orientation == ORIENTATION_TOP_CENTER
					|| orientation == ORIENTATION_TOP_RIGHT
					) {
				iconPanelStyle.setTop(VToolboxBase.this.getOffsetHeight(), Unit.PX);
				iconPanelStyle.setWidth(100, Unit.PCT);
			} else if (orientation == ORIENTATION_RIGHT_TOP
					|| orientation == ORIENTATION_RIGHT_CENTER
					|| orientation == ORIENTATION_RIGHT_BOTTOM
					) {
				iconPanelStyle.setTop(0, Unit.PX);
				iconPanelStyle.setLeft(-1 * getOffsetWidth(), Unit.PX);
				iconPanelStyle.setHeight(100, Unit.PCT);
			} else if (orientation == ORIENTATION_BOTTOM_LEFT
					|| orientation == ORIENTATION_BOTTOM_CENTER
					|| orientation == ORIENTATION_BOTTOM_RIGHT
					) {
				iconPanelStyle.setTop(-1 * getOffsetHeight(), Unit.PX);
				iconPanelStyle.setLeft(0, Unit.PX);
				iconPanelStyle.setWidth(100, Unit.PCT);
			}
		}

	}
}
