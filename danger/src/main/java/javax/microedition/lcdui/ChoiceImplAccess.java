/*
 * Holds one ChoiceImpl reference, fixed at construction, for package code.
 */
package javax.microedition.lcdui;

final class ChoiceImplAccess {
	final ChoiceImpl choiceImpl;
	ChoiceImplAccess(ChoiceImpl impl) {
		choiceImpl = impl;
	}
}
