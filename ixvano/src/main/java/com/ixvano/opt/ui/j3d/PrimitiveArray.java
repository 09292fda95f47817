package com.ixvano.opt.ui.j3d;

/**
 * Vertex, normal, colour and texture data of 3D primitives, rendered by {@link Micro3DGraphics}.
 */
public class PrimitiveArray {
}
