package com.ixvano.ui;

/**
 * The parsed elements an {@link HTMLLayout} places components by.
 */
public class HTMLElements {
}
