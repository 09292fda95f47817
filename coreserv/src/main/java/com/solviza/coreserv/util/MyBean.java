/*
 * Package-private bean with two public string fields preset to fixed words.
 */
package com.solviza.coreserv.util;

class MyBean
{
    public String field1 = "hello";
    public String field2 = "goodbye";
    
    public MyBean()
    {
    }
}
