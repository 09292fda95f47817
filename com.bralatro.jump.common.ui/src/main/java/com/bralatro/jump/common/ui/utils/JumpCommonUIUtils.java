/*
 * Static SWT helpers for building forms laid out with GridLayout.
 */
package com.bralatro.jump.common.ui.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class JumpCommonUIUtils {

	/**
	 * A titled group filling the parent's width, laid out in the given number of columns.
	 */
	public static Composite createGroup(String text, Composite parent, int columns) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(text);
		// false means the columns are not forced to equal width.
		group.setLayout(new GridLayout(columns, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The parent's font is copied so the group title matches the surrounding controls.
		group.setFont(parent.getFont());
		return group;
	}

	/**
	 * Removes the layout's margins and spacing; returns it for chaining.
	 */
	public static GridLayout zeroSpacing(GridLayout layout) {
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		return layout;
	}
}
