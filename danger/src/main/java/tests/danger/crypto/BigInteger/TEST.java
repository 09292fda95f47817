/*
 * JUnit 3 tests for danger.crypto.BigInteger that build values from an int, a long, a byte array
 * or a radix string, then check encodings, comparison, signed addition and subtraction,
 * multiplication, mod, modInverse and modPow against expected results. Byte encodings are compared
 * with ByteArray.equals, and other results through the BigInteger equality that assertEquals
 * calls. The test methods share no fields, so JUnit can run each one alone and in any order.
 */
package tests.danger.crypto.BigInteger;

import danger.crypto.BigInteger;
import danger.util.ByteArray;

import junit.framework.TestCase;

/**
 * Each public test* method is found and run by the TestCase runner. Most expected values are
 * written in hex so that byte and word boundaries in the operands are easy to see.
 */
public class TEST extends TestCase {
	
    public void testCreate () {
        // toByteArray is expected to give minimal big-endian two's complement: 23000 is 0x59D8, so
        // its bytes are 0x59 = 89 and 0xD8 = 216, which is -40 as a signed byte.
        byte exp1[] = new byte[] {89,-40}; 
    	BigInteger b = new BigInteger (23000);
        byte[] result = b.toByteArray ();
        assertTrue ("(#1)", ByteArray.equals (exp1, result));
        
        // -30 fits in one signed byte (0xE2), so no extra sign byte is expected.
        byte exp2[] = new byte[] {-30};
        b = new BigInteger (-30);
        result = b.toByteArray ();
        assertTrue ("(#2)", ByteArray.equals (exp2, result));
        
        // 226 is also 0xE2, but its high bit is set, so a leading 0 byte is needed to keep it
        // positive and apart from the -30 case above.
        byte exp3[] = new byte[] {0,-30};
        b = new BigInteger (226);
        result = b.toByteArray ();
        assertTrue ("(#3)", ByteArray.equals (exp3, result));
        
        // -65000 is 0xFF0218 in 24-bit two's complement, because 0x10000 - 0xFDE8 = 0x0218; the
        // leading 0xFF (-1) carries the sign.
        byte exp4[] = new byte[] {-1,2,24};
        b = new BigInteger (-65000);
        result = b.toByteArray ();
        assertTrue ("(#4)", ByteArray.equals (exp4, result));
        
        byte exp5[] = new byte[] {13,-22,-35,6};
        b = new BigInteger (233495814);
        result = b.toByteArray ();
        assertTrue ("(#5)", ByteArray.equals (exp5, result));
    }

    public void testCreateLong () {
        // 337585976228 is 0x4E99B133A4, which takes five bytes; there is no leading zero because
        // 0x4E has its high bit clear.
        byte exp1[] = new byte[] {78,-103,-79,51,-92};
    	BigInteger b = new BigInteger (337585976228L);
        byte[] result = b.toByteArray ();
        assertTrue ("(#1)", ByteArray.equals (exp1, result));
        
        // The leading -1 (0xFF) must stay, since the next byte, 0x16, has a clear high bit and
        // would otherwise make the value read as positive.
        byte exp2[] = new byte[] {-1,22,-50,-83,-66,-17};
    	b = new BigInteger (-1001554854161L);
        result = b.toByteArray ();
        assertTrue ("(#2)", ByteArray.equals (exp2, result));
    }

    public void testCreateByteArray () {
        // 0x0B3A73CE2FF2 is 12345678901234; the array round-trips through the byte-array
        // constructor and toByteArray unchanged, and the decimal string shows it was read as a
        // positive big-endian number.
        byte exp[] = new byte[] {11,58,115,-50,47,-14};
    	BigInteger b = new BigInteger (exp);   	
        byte[] result = b.toByteArray ();
        assertTrue ("(#1)", ByteArray.equals (exp, result));
                
        assertEquals ("(#2)", b.toString(10), "12345678901234");
    }

    public void testCreateString () {
    	// Parses radix 16 and prints radix 10, so both string conversions are checked with a value
    	// beyond the range of long.
    	BigInteger b = new BigInteger ("5C003EC7089556A402D8E7", 16);
        assertEquals (b.toString(10), "111222333444555666777888999");
    }
    
    /**
     * Covers every sign pairing (negative, zero, positive), equal values built by different
     * constructors, and equal-sign values of different magnitude. Only the sign of compareTo is
     * checked.
     */
    public void testCompareTo () {
    	BigInteger negOne = new BigInteger (-1);
    	BigInteger two = new BigInteger (2);
    	
    	assertTrue ("(#1)", negOne.compareTo (BigInteger.ONE) < 0);
    	assertTrue ("(#2)", BigInteger.ONE.compareTo (negOne) > 0);
    	assertTrue ("(#3)", negOne.compareTo (BigInteger.ZERO) < 0);
    	assertTrue ("(#4)", BigInteger.ZERO.compareTo (negOne) > 0);
    	assertTrue ("(#5)", BigInteger.ZERO.compareTo (new BigInteger (0)) == 0);

    	assertTrue ("(#6)", new BigInteger (100000000).compareTo (negOne) > 0);
    	assertTrue ("(#7)", new BigInteger (-100000000).compareTo (BigInteger.ONE) < 0);
    	assertTrue ("(#8)", new BigInteger (100000000).compareTo (BigInteger.ONE) > 0);
    	assertTrue ("(#9)", new BigInteger (200000000).compareTo (new BigInteger (100000000)) > 0);
    	assertTrue ("(#10)", BigInteger.ONE.compareTo (two) < 0);
    	assertTrue ("(#11)", new BigInteger (1).compareTo (BigInteger.ONE) == 0);
    	assertTrue ("(#12)", new BigInteger (100000000).compareTo (new BigInteger (100000000)) == 0);
    	
    	assertTrue ("(#13)", new BigInteger (-100000000).compareTo (negOne) < 0);
    	assertTrue ("(#14)", new BigInteger (-200000000).compareTo (new BigInteger (-100000000)) < 0);
    	assertTrue ("(#15)", negOne.compareTo (negOne) == 0);
    	assertTrue ("(#16)", new BigInteger (-100000000).compareTo (new BigInteger (-100000000)) == 0);

    	assertTrue ("(#17)", new BigInteger (1500).compareTo (new BigInteger (1541)) < 0);
    }

    public void testAdd () {
    	BigInteger three = new BigInteger (3);
    	assertEquals ("(#1)", three.add (BigInteger.ZERO), three);
    	// 3 + 0xFFFFFFFF carries out of the low 32 bits, so the sum gains a digit: 0x100000002.
    	assertEquals ("(#2)", three.add (new BigInteger("FFFFFFFF", 16)), new BigInteger("100000002", 16));
    	assertEquals ("(#3)", three.add (BigInteger.ONE), new BigInteger(4));
    	
    	// These sums carry across 32- and 64-bit boundaries, and #5 carries into a new top digit:
    	// 0x1FFFFFFFFFFFFFFFF + 0x10000000000000001 = 0x30000000000000000.
    	assertEquals ("(#4)", new BigInteger("100000001", 16).add (new BigInteger("ffffffffffffffff", 16)), new BigInteger("10000000100000000", 16));
    	assertEquals ("(#5)", new BigInteger("1ffffffffffffffff", 16).add (new BigInteger("10000000000000001", 16)), new BigInteger("30000000000000000", 16));
    	assertEquals ("(#6)", new BigInteger("10000000100000003", 16).add (new BigInteger("100000000ffffffff", 16)), new BigInteger("20000000200000002", 16));

    	// Mixes a decimal and a hex parse in one check, so the add result doubles as a check on
    	// the decimal constructor.
    	assertEquals ("(#7)", new BigInteger("687977242642324650", 10).add (new BigInteger("1178618893886515420860913047348", 10)), new BigInteger("EE052B2D83F979F1C2803F3DE", 16));
    }
    
    public void testSubtract () {
    	// A borrow runs through every lower digit: 0x20000000000000000 - 0x10000000000000001 =
    	// 0xFFFFFFFFFFFFFFFF, one hex digit shorter than either operand.
    	assertEquals ("(#1)", new BigInteger("20000000000000000", 16).subtract (new BigInteger("10000000000000001", 16)), new BigInteger("ffffffffffffffff", 16));
    	assertEquals ("(#2)", new BigInteger("200000000f0000000", 16).subtract (new BigInteger("10000000190000000", 16)), new BigInteger("ffffffff60000000", 16));
    	assertEquals ("(#3)", new BigInteger("200000000", 16).subtract (new BigInteger("100000001", 16)), new BigInteger("ffffffff", 16));
    	assertEquals ("(#4)", BigInteger.ONE.subtract (BigInteger.ZERO), BigInteger.ONE);
    	assertEquals ("(#5)", new BigInteger(8).subtract (new BigInteger(6)), new BigInteger (2));
    	// The borrow runs through the whole length and the result drops to the single value 1.
    	assertEquals ("(#6)", new BigInteger("200000000000000000000000000000000", 16).subtract (new BigInteger("1FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", 16)), BigInteger.ONE); 
    }

    /**
     * Operands of mixed sign exercise the cases where add must subtract magnitudes and take the
     * sign of the larger: -8 + 5 = -3, while -5 + 8 = 3.
     */
    public void testAddSigned () {
    	assertEquals ("(#1)", new BigInteger(-4).add (new BigInteger(-2)), new BigInteger (-6));
    	assertEquals ("(#2)", new BigInteger(2).add (new BigInteger(4)), new BigInteger (6));
    	assertEquals ("(#3)", new BigInteger(-8).add (new BigInteger(5)), new BigInteger (-3)); 
    	assertEquals ("(#4)", new BigInteger(8).add (new BigInteger(-5)), new BigInteger (3));
    	assertEquals ("(#5)", new BigInteger(-5).add (new BigInteger(8)), new BigInteger (3)); 
    	assertEquals ("(#6)", new BigInteger(5).add (new BigInteger(-8)), new BigInteger (-3));
    }

    /**
     * Subtracting a negative adds magnitudes (5 - (-4) = 9), and 3 - 5 must come out negative.
     */
    public void testSubtractSigned () {
    	assertEquals ("(#1)", new BigInteger(5).subtract (new BigInteger(-4)), new BigInteger (9));
    	assertEquals ("(#2)", new BigInteger(-5).subtract (new BigInteger(3)), new BigInteger (-8));
    	assertEquals ("(#3)", new BigInteger(5).subtract (new BigInteger(3)), new BigInteger (2)); 
    	assertEquals ("(#4)", new BigInteger(3).subtract (new BigInteger(5)), new BigInteger (-2));
    	// An exact cancellation must equal a freshly built zero.
    	assertEquals ("(#2)", new BigInteger(5).subtract (new BigInteger(5)), new BigInteger (0));
    }
    
    public void testMultiply () {
    	assertEquals ("(#1)", new BigInteger(-2).multiply (new BigInteger(3)), new BigInteger (-6));
    	assertEquals ("(#2)", new BigInteger(2).multiply (new BigInteger(-3)), new BigInteger (-6));
    	assertEquals ("(#3)", new BigInteger(-2).multiply (new BigInteger(-3)), new BigInteger (6));
    	assertEquals ("(#4)", new BigInteger(2).multiply (new BigInteger(3)), new BigInteger (6));
    	assertEquals ("(#5)", new BigInteger(2).multiply (BigInteger.ZERO), BigInteger.ZERO);
    	assertEquals ("(#6)", BigInteger.ZERO.multiply (new BigInteger(2)), BigInteger.ZERO);
    	assertEquals ("(#7)", new BigInteger(6).multiply (BigInteger.ONE), new BigInteger(6));
    	assertEquals ("(#8)", BigInteger.ONE.multiply (new BigInteger(6)), new BigInteger(6));
    	// 32768 * 2 = 65536 crosses a 16-bit boundary.
    	assertEquals ("(#8)", new BigInteger(32768).multiply (new BigInteger(2)), new BigInteger (65536));
    	assertEquals ("(#9)", new BigInteger(80000000).multiply (new BigInteger(5)), new BigInteger ("17D78400", 16));
    	
    	// L is multiplied by small factors and by powers of two; #15 to #17 use multiples of
    	// 0x100000000, so each product is L shifted left eight hex digits, times 1, 2 or 4.
    	BigInteger L = new BigInteger("31337bada55", 16);
    	assertEquals ("(#10)", L.multiply (new BigInteger(2)), new BigInteger ("6266F75B4AA", 16));
	    assertEquals ("(#11)", L.multiply (new BigInteger(3)), new BigInteger ("939A7308EFF", 16));
    	assertEquals ("(#12)", L.multiply (new BigInteger(4)), new BigInteger ("C4CDEEB6954", 16));
    	assertEquals ("(#13)", L.multiply (new BigInteger(5)), new BigInteger ("F6016A643A9", 16));
    	assertEquals ("(#14)", L.multiply (new BigInteger(8)), new BigInteger ("1899BDD6D2A8", 16));
    	assertEquals ("(#15)", L.multiply (new BigInteger("100000000", 16)), new BigInteger ("31337bada5500000000", 16));
    	assertEquals ("(#16)", L.multiply (new BigInteger("200000000", 16)), new BigInteger ("6266F75B4AA00000000", 16));
    	assertEquals ("(#17)", L.multiply (new BigInteger("400000000", 16)), new BigInteger ("C4CDEEB695400000000", 16));
    	
    	// 233495814 is the 0x0DEADD06 value from testCreate, and the product spans several 32-bit
    	// words.
    	assertEquals ("(#18)", new BigInteger(233495814).multiply (new BigInteger("B3A73CE2FF2", 16)), new BigInteger ("9C45010C3ED36D09AC", 16));
    }

    public void testModularInverse() {
		// 9 * 18 = 162 = 7 * 23 + 1, so 18 is the inverse of 9 mod 23.
		assertEquals ("(#1)", new BigInteger(9).modInverse (new BigInteger(23)), new BigInteger(18));
		assertEquals ("(#2)", new BigInteger(5917322841L).modInverse (new BigInteger(8918247167L)), new BigInteger(6188930459L));
		assertEquals ("(#3)", new BigInteger("98C2FA8393F9CAB", 16).modInverse (new BigInteger("EE052B2D83F979F1C2803F3DE", 16)), 
							new BigInteger("574710E60EB829259C3C2800D", 16));

		boolean gotException = false;
		try {
			// 15 and 40 share the factor 5, so no inverse exists and an ArithmeticException is
			// expected.
			new BigInteger(15).modInverse (new BigInteger(40));			
		} catch (ArithmeticException x) {
			//that's what's supposed to happen
			gotException = true;
		}		
		assertTrue ("(#4)", gotException);
		
		// A negative base is reduced into range: -4 * 9 = -36, which is 1 mod 37.
		assertEquals ("(#5)", new BigInteger(-4).modInverse (new BigInteger(37)), new BigInteger(9));
		
		gotException = false;
		try {
			// A negative modulus must throw even though 4 and 37 are coprime.
			new BigInteger(4).modInverse (new BigInteger(-37));			
		} catch (ArithmeticException x) {
			//that's what's supposed to happen
			gotException = true;
		}		
		assertTrue ("(#6)", gotException);
		
		// Large operands with a small result, 37, check that the inverse is reduced fully.
		assertEquals ("(#7)", 
				new BigInteger("313DBF3A5ECA5C36A63CBE7523C672D58FD99C60C983DC2A04C5200B1E723D29CEE50E309E40BCAFEAB4D19956DC0865787B2859F40FD86BEA276434E798DE44AB184A469AABD280C553EBA86C92E39EB02417FE2EFDDC8A3301EAA81B986FC0EB0E95AEE927594DC9DF374A1D1BFD5AA26F46D9E18DA0E62C656B66965440D8", 16).modInverse (
						new BigInteger("8C25E52FFA18904CC571CF4D65D25A8736F5333ADB14D5152144BDA97E0A108AAF50D99E112E67CD4D3DB703324ADCD2082372D8A2F20581E9350982E1EE29D7220A0E7A2E5F2FBD45514FF30DA211AFF5530935E834FD89561925B71376C7E9FF78478F5C83AF673E8EFFD2F0635AEE4477C9A73330A28F1BE59423FAA10753", 16)), 
				new BigInteger (37));
		
	}
    
    public void testModulus() {
		// mod is expected to return a value in [0, m): -1232 mod 123542 = 123542 - 1232 = 122310,
		// not -1232.
		assertEquals ("(#1)", BigInteger.ZERO.mod (new BigInteger(12312)), BigInteger.ZERO);
		assertEquals ("(#2)", BigInteger.ZERO.mod (BigInteger.ONE), BigInteger.ZERO);
		assertEquals ("(#3)", new BigInteger(1232).mod (new BigInteger(123542)), new BigInteger(1232));
		assertEquals ("(#4)", new BigInteger(-1232).mod (new BigInteger(123542)), new BigInteger(122310));
		
		boolean gotException = false;
		try {
			// A negative modulus must raise ArithmeticException, the same rule modInverse follows.
			new BigInteger(1232).mod (new BigInteger(-123542));
		} catch (ArithmeticException x) {
			gotException = true;
		}
		assertTrue ("(#5)", gotException);
		
		// 123542 = 100 * 1232 + 342, and the negative of it lands on 1232 - 342 = 890.
		assertEquals ("(#6)", new BigInteger(123542).mod (new BigInteger(1232)), new BigInteger (342));
		assertEquals ("(#7)", new BigInteger(-123542).mod (new BigInteger(1232)), new BigInteger (890));
		assertEquals ("(#8)", new BigInteger(1232).mod (new BigInteger(1232)), BigInteger.ZERO);
		// An exact multiple of the modulus gives zero whatever its sign, not the modulus itself.
		assertEquals ("(#9)", new BigInteger(-1232).mod (new BigInteger(1232)), BigInteger.ZERO);
		assertEquals ("(#10)", new BigInteger("31337BADA55", 16).mod (new BigInteger("12543213", 16)), new BigInteger ("198344C", 16));
		// The product of the three ints is near 2.8e26, too big for a long, so the reduction works
		// on a product that only a BigInteger can hold.
		assertEquals ("(#11)", new BigInteger (919876621).multiply (new BigInteger(747901650)).multiply (new BigInteger(408864423)).mod (new BigInteger ("f768c9bade66",16)), new BigInteger ("185910111075828", 10));
    }
    
    public void testModPow () {
    	// 37^3 = 50653, and 50653 mod 10000 = 653.
    	assertEquals ("(#1)", new BigInteger (37).modPow (new BigInteger (3), new BigInteger (10000)), new BigInteger (653));
    	BigInteger b = new BigInteger ("31337BEEF", 16);
    	BigInteger e = new BigInteger (12);
    	BigInteger m = new BigInteger ("135364703", 16);
    	assertEquals ("(#2)", b.modPow (e, m), new BigInteger ("4C282239", 16));
    	
    	b = new BigInteger ("763C028C9F75D050", 16);
    	e = new BigInteger ("CABBA6E1", 16);
    	m=  new BigInteger ("B25F72FF06150DF7", 16);
    	assertEquals ("(#3)", b.modPow (e, m), new BigInteger ("64E1825D096377C4", 16));
    	
    	b = new BigInteger (1999);
    	// An exponent of many hex digits drives many square-and-reduce rounds, while the base
    	// stays small.
    	e = new BigInteger ("3de8a9faf402f33c86addb0859dc68d2f878e813", 16);
    	m = new BigInteger ("5cdcfef86e046cdaca05fceed7892789560982bd", 16);
    	assertEquals ("(#4)", b.modPow (e, m), new BigInteger ("4f9862cb1696d313fc3fad5715c7657841864974", 16));
    	
    	//big example
    	b = new BigInteger (2);
    	// This exponent and modulus run to hundreds of hex digits, so the case checks modPow at
    	// sizes far beyond the earlier ones.
    	e = new BigInteger ("38493C1ED5E07EAD4C22354BF57578E94DA24C2CF12A038E55F68C45224F42F619336A166D3F9EC0B6715EEDD75ED45D1B2B05F19BF0838C43B53EA28984049F9A6845701A79B52CE1219DB7186C8812CB8A921B9235AFFBC05FE5F8F7145550268D762099A5C165D5D4EF0D30FA7F1EC181AEADA898DF0C68610FAF2BCB28C2", 16);
    	m = new BigInteger ("FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE65381FFFFFFFFFFFFFFFF", 16);
    	BigInteger expect = new BigInteger ("953B0D905F9EB0B06EB28A7F64FA21C3F32E952D9082B7D97C4AD0EDC3F44FA5EB3F82CFB767064751F243960711ADDE3C0CD1A3757ACDB8BA687941F06153B3174804A596464004D51389E354056F494C547858BC950EAE77EF565985382AD24BD0D6C79DC4906CC389A334BE1263DEEE8B00B5A9ACBE26CC5EF2401D035389", 16);
    	assertEquals ("(big)", b.modPow (e, m), expect);
    }

}
