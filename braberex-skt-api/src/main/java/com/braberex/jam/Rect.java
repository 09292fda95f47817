/*
 * Rect keeps no fields: each constructor only calls Object's constructor and drops its arguments,
 * both setters do nothing, and toString returns null.
 */
package com.braberex.jam;

public class Rect {

    public Rect() {
        super();
    }

    public Rect(int x,int y,int w,int h) {
        super();
    }

    public Rect(Point p,int w, int h) {
        super();
    }

    public void setPoint(int x,int y) {

    }

    public void setRect(int w,int h) {

    }

    public String toString() {

        return null;
    }

}
