package danger.ui;

class FoldersView extends ScrollView
{
	/**
	 * Stacks header, static list and custom list from the top. Does nothing until all three are
	 * non-null. Clearing children first lets repeated calls lay out again without adding views
	 * twice.
	 */
	void init(View inHeaderView, ListView inStaticList, ListView inCustomList)
	{
		// All 3 are required.
		if (inHeaderView == null) return;
		if (inStaticList == null) return;
		if (inCustomList == null) return;
		removeAllChildren();

		// Set the header view
		inHeaderView.setPosition(0, 0);
		inHeaderView.setWidth(getWidth());
		addChild(inHeaderView);
		inHeaderView.show();

		// Position the static list directly below the header view
		inStaticList.setAcceptFocus(false);
		inStaticList.setHasBorder(false);
		inStaticList.setWidth(getWidth() - 4);
		Layout.positionBelow(inStaticList, inHeaderView, 2, 2);
		addChild(inStaticList);
		inStaticList.show();

		// Position the custom (user-edited) list directly below the static list
		inCustomList.setWidth(getWidth() - 4);
		Layout.positionBelow(inCustomList, inStaticList, 2, 2);
		addChild(inCustomList);
		inCustomList.show();

		// give focus to custom list
		setFocusedChild(inCustomList);
	}
}
