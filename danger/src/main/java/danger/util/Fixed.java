package danger.util;

/**
 *  Helpers for 16.16 fixed point arithmetic.
 */

public class
Fixed
{
    /**
     * The top 16 bits hold the signed whole part and the low 16 bits the fraction, so 1.0 is
     * 0x10000 (65536).
     */
    public static final int FIXED_ONE = 0x10000;
    public static final int FIXED_TWO = 0x20000;
    /**
     * 205887 / 65536 is about 3.14159.
     */
    public static final int FIXED_PI = 205887;
    public static final int FIXED_ONE_HALF = FIXED_ONE >> 1;
    

    
    /**
     *  Making a fixed point value from an int is just a left shift.
     */

    public static int 
    fromInt(int value)
    {
        // Same as a left shift by 16, so fromInt(3) is 0x30000. Whole parts outside -32768..32767
        // do not fit.
        return (value << 15 << 1);
    }

    /**
     * Cast from fixed point to int value which is just a right shift
     */

    public static int
    toInt(int fvalue)
    {
        // Arithmetic shift, so it floors. toInt(0x18000) is 1, and toInt(-0x8000), which is -0.5,
        // is -1.
        return (fvalue >> 15 >> 1);
    }

    /**
     * Shift off the int part and return only the fraction part of   
     * the 16.16 format
     */

    public static int
    getFraction(int fValue)
    {
        // For negative values this is the distance above the floor. Example: -0.5 (-0x8000) gives
        // 0x8000.
        int f = fValue & 0xFFFF;
        return (f);
    }

    /**
     * Make a fixed point value from a whole number plus dividend / divisor
     */

    public static int
    fromReal(int whole, int dividend, int divisor)
    {
        // Example: fromReal(1, 1, 2) is 0x10000 + 0x8000, which is 1.5.
        return fromInt(whole) + divide(dividend, divisor);
    }


    /**
     * Return the positive magnitude
     */

    public static int
    abs(int value)
    {
        if(value < 0)
                value = -value;
        return value;
    }

    /**
     * Divide two fixed point numbers.
     */

    public static int
    divide(int dividend, int divisor)
    {
        int result = 0;
        int sign = 0;

        // Works on magnitudes and restores the sign at the end. The result is dividend / divisor
        // in 16.16, so two ints or two fixed values give the same answer.
        if(dividend < 0) {
            sign = 1;
            dividend = -dividend;
        }
        
        if(divisor < 0) {
            sign = 1 ^ sign;
            divisor = -divisor;
        }
        

        // A zero divisor returns 0 rather than throwing.
        if( (divisor == 0) || (dividend == 0) ) {
                return 0;
        }

        int f2 = divisor;
        long temp = dividend;
        result = 0;
        // Quotient bits are built from weight 1.0 downward, doubling the remainder and halving the
        // weight together.
        // At weight 1.0 the loop may subtract many times to form the whole part. Example:
        // divide(1, 2) sets only 0x8000, which is 0.5. The smallest weight reached is 2, so the
        // lowest bit is never set.
        int rfactor = 0x10000;
        
        for(int i = 0; i < 16; i++){
            while( (temp >= f2) && (rfactor != 0) && (temp != 0)  ) {
                    temp -= f2;
                    result += rfactor;
            }
            temp = temp << 1;
            rfactor = rfactor >> 1;
        }

        if (sign == 0) {
                return result;
        } else {
                // sign is 1 here, so this negates.
                return -sign * result;
        }
    }

    /** Add two fixed point numbers
     *
     */
    public static int
    add(int fvalue1, int fvalue2)
    {
        return (fvalue1 + fvalue2);
    }

    /** Subtract two fixed point numbers
     *
     */
    public static int
    subtract(int fvalue1, int fvalue2)
    {
        return (fvalue1 - fvalue2);
    }

    /** Multiply two fixed point numbers, one 16 bit half at a time
     *
     */
    public static int
    multiply(int factor1, int factor2)
    {
        int sign = 0;

        if(factor1 < 0) {
            sign = 1;
            factor1 = -factor1;
        }
        
        if(factor2 < 0) {
            sign = 1 ^ sign;
            factor2 = -factor2;
        }

        // Splitting into 16-bit halves keeps each partial product within 32 bits. Example: 1.5
        // times 2.0 gives 0x20000 + 0x10000 = 0x30000, which is 3.0. Results beyond the 16.16
        // range wrap.
        int result = (factor1 >> 16 & 0xffff) * (factor2 >> 16 & 0xffff) << 16;

        result += (factor1 >> 16 & 0xffff) * (factor2 & 0xffff);

        result += (factor1 & 0xffff) * (factor2 >> 16 & 0xffff);

        // The fraction product can reach 0xFFFE0001, which is negative as an int. The mask after
        // the shift keeps only the 16 wanted bits.
        result += ((factor1 & 0xffff) * (factor2 & 0xffff)) >> 16 & 0xffff;
        
        if (sign == 0) {
            return result;
        } else {
            return -sign * result;
        }
    }

    /** Sin of a fixed point angle in degrees, combining the table
     *  values of the two neighbouring whole degrees with the
     *  fractional part of the angle
     */
    public static int
    sinf(int fAngle)
    {
        int fsin1 = sin(toInt(fAngle));
        int fsin2 = sin(toInt(fAngle + fromInt(1)));

        fsin2 = subtract(fsin2, fsin1);

        return add(fsin1, multiply(fsin2, getFraction(fAngle)));
    }

    public static int
    cosf(int fAngle) 
    {
        int fcos1 = cos(toInt(fAngle));
        int fcos2 = cos(toInt(fAngle + fromInt(1)));

        fcos2 = subtract(fcos2, fcos1);

        return add(fcos1, multiply(fcos2, getFraction(fAngle)));
    }

    /**
     * 91 entries of cos for whole degrees 0 to 90 in 16.16. sin() and cos() fold every quadrant
     * onto this table.
     */
    private static final int[] COS_SIN_TABLE90 =
    {
        0x00010000, //Cos(0) = 1.0
	0x0000FFF6, //Cos(1)
	0x0000FFD8, //Cos(2)
	0x0000FFA6, //Cos(3)
	0x0000FF60, //Cos(4)
	0x0000FF07, //Cos(5)
	0x0000FE99, //Cos(6)
	0x0000FE18, //Cos(7)
	0x0000FD82, //Cos(8)
	0x0000FCD9, //Cos(9)
	0x0000FC1C, //Cos(10)
	0x0000FB4C, //Cos(11)
	0x0000FA68, //Cos(12)
	0x0000F970, //Cos(13)
	0x0000F865, //Cos(14)
	0x0000F747, //Cos(15)
	0x0000F615, //Cos(16)
	0x0000F4D0, //Cos(17)
	0x0000F378, //Cos(18)
	0x0000F20E, //Cos(19)
	0x0000F090, //Cos(20)
	0x0000EEFF, //Cos(21)
	0x0000ED5C, //Cos(22)
	0x0000EBA6, //Cos(23)
	0x0000E9DE, //Cos(24)
	0x0000E804, //Cos(25)
	0x0000E617, //Cos(26)
	0x0000E419, //Cos(27)
	0x0000E209, //Cos(28)
	0x0000DFE7, //Cos(29)
	0x0000DDB4, //Cos(30)
	0x0000DB6F, //Cos(31)
	0x0000D91A, //Cos(32)
	0x0000D6B3, //Cos(33)
	0x0000D43C, //Cos(34)
	0x0000D1B4, //Cos(35)
	0x0000CF1C, //Cos(36)
	0x0000CC73, //Cos(37)
	0x0000C9BB, //Cos(38)
	0x0000C6F3, //Cos(39)
	0x0000C41B, //Cos(40)
	0x0000C135, //Cos(41)
	0x0000BE3F, //Cos(42)
	0x0000BB3A, //Cos(43)
	0x0000B827, //Cos(44)
	0x0000B505, //Cos(45)
	0x0000B1D5, //Cos(46)
	0x0000AE97, //Cos(47)
	0x0000AB4C, //Cos(48)
	0x0000A7F3, //Cos(49)
	0x0000A48E, //Cos(50)
	0x0000A11B, //Cos(51)
	0x00009D9C, //Cos(52)
	0x00009A11, //Cos(53)
	0x00009679, //Cos(54)
	0x000092D6, //Cos(55)
	0x00008F27, //Cos(56)
	0x00008B6D, //Cos(57)
	0x000087A9, //Cos(58)
	0x000083DA, //Cos(59)
	0x00008000, //Cos(60)
	0x00007C1C, //Cos(61)
	0x0000782F, //Cos(62)
	0x00007439, //Cos(63)
	0x00007039, //Cos(64)
	0x00006C31, //Cos(65)
	0x00006820, //Cos(66)
	0x00006407, //Cos(67)
	0x00005FE6, //Cos(68)
	0x00005BBE, //Cos(69)
	0x0000578F, //Cos(70)
	0x00005358, //Cos(71)
	0x00004F1C, //Cos(72)
	0x00004AD9, //Cos(73)
	0x00004690, //Cos(74)
	0x00004242, //Cos(75)
	0x00003DEF, //Cos(76)
	0x00003996, //Cos(77)
	0x0000353A, //Cos(78)
	0x000030D9, //Cos(79)
	0x00002C74, //Cos(80)
	0x0000280C, //Cos(81)
	0x000023A1, //Cos(82)
	0x00001F33, //Cos(83)
	0x00001AC2, //Cos(84)
	0x00001650, //Cos(85)
	0x000011DC, //Cos(86)
	0x00000D66, //Cos(87)
	0x000008EF, //Cos(88)
	0x00000478, //Cos(89)
	0x00000000, //Cos(90) = 0.0
    };

    public static int
    sin(int angle) 
    {
        int sin = 0;
        // % keeps the sign of angle, so a negative angle matches no branch and returns 0.
        angle = angle % 360;
        // sin(a) is read as cos(90 - a).
        if(angle >= 0 && angle < 90)
            sin = COS_SIN_TABLE90[90 - angle];
        else if(angle >= 90 && angle < 180)
            sin = COS_SIN_TABLE90[angle - 90];
        else if(angle >= 180 && angle < 270)
            sin = -COS_SIN_TABLE90[270 - angle];
        else if(angle >= 270 && angle <= 359)
            sin = -COS_SIN_TABLE90[angle - 270];
        return sin;
    }

    public static int
    cos(int angle) 
    {
        int cos = 0;
        angle = angle % 360;
        // In the last quadrant the index 90 - (angle - 270) equals 360 - angle.
        if(angle >= 0 && angle < 90)
            cos = COS_SIN_TABLE90[angle];
        else if(angle >= 90 && angle < 180)
            cos = -COS_SIN_TABLE90[180 - angle];
        else if(angle >= 180 && angle < 270)
            cos = -COS_SIN_TABLE90[angle-180];
        else if(angle >= 270 && angle <= 359)
            cos = COS_SIN_TABLE90[90 - (angle-270)];
                        
        return cos;
    }

    /**
     * Rounds the fixed point value and returns its whole part as an int
     */

    public static int
    floor(int fValue)
    {
        int fRounded = round(fValue);
        return fRounded >> 15 >> 1;
    }

    public static int
    round(int fValue)
    {
        if(fValue > 0)
        {
            // Bit 0x8000 is the 0.5 place, so a fraction of at least one half rounds up: 1.5
            // (0x18000) becomes 2.0. Negative values round their magnitude the same way, so -1.5
            // becomes -2.0. Zero takes the negative path and stays 0.
            if( (fValue & 0x8000) != 0)
            {
                fValue += 0x010000;
                return ((fValue >> 15 >> 1) << 15 << 1);
            } else 
            {
                return ((fValue >> 15 >> 1) << 15 << 1);
            }
        } else // Negative Fixed
        {
            fValue = -fValue;
            
            if((fValue & 0x8000) != 0)
            {
                fValue += FIXED_ONE;
                return -((fValue >> 15 >> 1) << 15 << 1);
            } else {
                return - ((fValue >> 15 >> 1) << 15 << 1);
            }
        }
    }

    /** Returns the square root of the fixed point value,
     * refining a guess by averaging it with value / guess
     */
	
    // maximum number of refinement iterations
    protected static final int REPEATS = 7;

    public static int
    sqrt(int fValue)
    {
        // Negative input throws NullPointerException.
        if(fValue < 0) {
                throw new NullPointerException();
        }
            
        int i = 0;
        int fResult = 0;
        // Starts at half the value and averages the guess with value / guess until it stops
        // changing or REPEATS passes run out. Example: sqrt(4.0) starts at 2.0 and stops at once.
        // Zero yields 0 because divide() returns 0 for a zero divisor.
        int fS = (fValue >> 1);

        while (i < REPEATS) {
            fResult = (fS + divide(fValue, fS)) >> 1;
            if (fS == fResult) break;
            fS = fResult;
            i++;
        }

        return fResult;
    }

    public void
    testCosSin() 
    {
        for ( int count = 0 ; count < 360 ; count++ ) 
        {
            DEBUG.p(count + "\t" + sin(count) + "\t" + cos(count));
        }
    }

    public static void
    testSqrt() 
    {
        int result, result_squared;

       for(int i = 0; i < 256; i++)
        {
            result = sqrt(fromInt(i));
            result_squared = multiply(result,  result);
            DEBUG.p("Sqrt of " + i + " was " + result + " square is " + result_squared);
        }
    }

}
