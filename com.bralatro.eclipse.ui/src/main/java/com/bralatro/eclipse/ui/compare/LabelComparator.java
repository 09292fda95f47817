/*
 * Orders objects by their label-provider text, alphabetically and ignoring case, for example as
 * the comparator that sorts the set in UIUtils.formatSet.
 */
package com.bralatro.eclipse.ui.compare;

import java.util.Comparator;

import org.eclipse.jface.viewers.ILabelProvider;

public class LabelComparator implements Comparator {
	private ILabelProvider _labelProvider;

	public LabelComparator(ILabelProvider lp) {
		_labelProvider = lp;
	}
	
	public int compare(Object o1, Object o2) {
		String l1 = _labelProvider.getText(o1);		
		String l2 = _labelProvider.getText(o2);		
		return l1.compareToIgnoreCase(l2);
	}

}
