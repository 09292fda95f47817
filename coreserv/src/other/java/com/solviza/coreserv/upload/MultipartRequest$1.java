/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.solviza.coreserv.upload;

 class MultipartRequest$1
{
}
