/*
 * Groups static routines over int matrices and short point arrays; its package-private constructor
 * limits instantiation to danger.util.
 */
package danger.util;

public class Matrix {

  public static void transform(int [] m, short [] points, int offset, int len) 
  {
  }

  public static void product(int [] n, int [] l, int []r)
  {
  }

  public static void asm_transform(int [] m, short v[], int off, int len) { }
  public static void asm_product(int []n, int []l, int [] r) { }

  Matrix() { }
}
