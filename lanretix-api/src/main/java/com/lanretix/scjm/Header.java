/*
 * Declares a field-less class with only an empty package-private constructor.
 */
package com.lanretix.scjm;

/**
  * ヘッダーデータを扱うクラスです
  */

class Header {

	Header() {};

}
