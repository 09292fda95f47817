/*
 * Empty supertype of Phrase and AudioPhrase that declares no fields or methods.
 */
package com.valrolix.media.smaf.phrase;

public class PhraseBase
{
}
