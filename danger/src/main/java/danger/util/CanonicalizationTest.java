/*
 * Pairs a source URL with its expected canonical form for one test case.
 */
package danger.util;

class CanonicalizationTest
{
  String mSrcUrl;
  String mExpectedResult;

  CanonicalizationTest(String srcURL, String expected)
  {
	mSrcUrl = srcURL;
	mExpectedResult = expected;
  }
}
