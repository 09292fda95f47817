/*
 * Orders jumplets by ascending orderId by returning the difference of the two ids, so equal ids
 * compare as zero.
 */
package com.bralatro.jumpdesktop.platform.core.util;

import com.solviza.jump.doc.config.xml.Jumplet;

import java.util.Comparator;

public class JumpletOrderIDComparator implements Comparator<Jumplet> {

    @Override
    public int compare(Jumplet jumplet1, Jumplet jumplet2) {
        return jumplet1.getOrderId() - jumplet2.getOrderId();
    }

}
