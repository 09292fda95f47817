/*
 * Orders viewer elements with ViewerSorter's inherited default comparison, overriding nothing.
 */
package com.bralatro.jumpdesktop.ui.repository.views;

import org.eclipse.jface.viewers.ViewerSorter;

class NameSorter extends ViewerSorter {

}
