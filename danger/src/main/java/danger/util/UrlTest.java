/*
 * One test case: a base URL, a relative URL to resolve against it, and the expected resolved
 * result.
 */
package danger.util;

// Third parameter is expected result.
class UrlTest 
{
  String mBaseUrl;
  String mRelativeUrl;
  String mExpectedResult;

  UrlTest(String baseUrl, String relativeUrl, String expected)
  {
	mBaseUrl = baseUrl;
	mRelativeUrl = relativeUrl;
	mExpectedResult = expected;
  }
}
