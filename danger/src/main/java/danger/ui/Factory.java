package danger.ui;

import danger.util.DEBUG;

/**
	<p>Creates Views by class name.</p>
 */
public class Factory {
	private static Factory sDefaultFactory;

	/**	Retrieves what Factory is currently in use.
		@return Returns a Factory object to use.
	 */
	public static Factory getDefaultFactory() {
		// Created on first call and then reused.
		if (sDefaultFactory == null)
			sDefaultFactory = new Factory();
		return sDefaultFactory;
	}

	/**	Creates a view! If the view's classname isn't valid, we print an error
		to the debugging console and return null.
		@param className A text String name of the View subclass to create.
		@return Returns the created view object.
	 */
	public View createView(String className) {
		View view = null;
		try {
			// Any failure, including a bad name, no public no-argument constructor or a class that
			// is not a View, is logged and gives null instead of throwing.
			Class viewClass = Class.forName(className);
			view = (View)viewClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			DEBUG.p("Failed to instantiate view class: " + className);
			DEBUG.p("Make sure the class is public " +
					"and has a public default constructor.");
		}
		return view;
	}

	protected Factory() {}
}
