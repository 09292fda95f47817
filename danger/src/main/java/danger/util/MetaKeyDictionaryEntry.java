/*
 * Pairs a meta-key string with its display text and the function producing its replacement.
 */
package danger.util;

class MetaKeyDictionaryEntry
 {
  String  mMetaKey;
  String  mDisplayStr;
  SystemMetaFunction mFunctor;

  MetaKeyDictionaryEntry(String metaKey, String displayStr, SystemMetaFunction functor)
  {
    mMetaKey = metaKey;
    mDisplayStr = displayStr;
    mFunctor = functor;
  }
 }
