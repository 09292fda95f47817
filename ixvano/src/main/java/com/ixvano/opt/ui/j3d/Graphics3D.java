package com.ixvano.opt.ui.j3d;

/**
 * Graphics that render 3D figures and primitives: {@link Micro3DGraphics}.
 */
public interface Graphics3D {
}
