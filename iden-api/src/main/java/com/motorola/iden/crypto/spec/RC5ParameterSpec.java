package com.motorola.iden.crypto.spec;

import com.motorola.iden.security.spec.AlgorithmParameterSpec;

/**
 * Holds the RC5 version, rounds and word size, with an optional IV read from IV starting at
 * ivOffset. The shorter constructors use offset 0.
 */
public class RC5ParameterSpec implements AlgorithmParameterSpec 
{
/**
 * Construct for RC5 algorithm, w/o IV and the offset is initialized to 0
 *
 * @param version the version
 * @param rounds the number of rounds
 * @param wordSize the wordSize
 */
	public RC5ParameterSpec(int version, int rounds, int wordSize) {}

/**
 * Construct for RC5 algorithm, w/ IV and the offset is initialized to 0
 *
 * @param version the version
 * @param rounds the number of rounds
 * @param wordSize the wordSize
 * @param IV the IV
 */
	public RC5ParameterSpec(int version, int rounds, int wordSize,
			byte[] IV ) {}

/**
 * Construct for RC5 algorithm, w/ IV starting at the given offset
 *
 * @param version the version
 * @param rounds the number of rounds
 * @param wordSize the wordSize
 * @param IV the IV
 *
 *   @param ivOffset  The offset in <code>IV</code> where the IV starts.
 */
	public RC5ParameterSpec(int version, int rounds, int wordSize,
			byte[] IV, int ivOffset) {}

/**
 * Get the version of the RC5 parameters
 */
	public int getVersion() 
	{
		return 0;
	}

/**
 * Get the number of rounds
 */
	public int getRounds()
	{
		return 0;
	}

/**
 * Get the word size
 */
 	public int getWordSize()
	{
		return 0;
	}

/**
 * Get the IV if any
 */
	public byte[] getIV()
	{
		// Callers must allow for null here, as for a spec built without an IV.
		return null;
	}	
}
