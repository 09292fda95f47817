/*
 * Orders Tone objects by ascending resource ID, subtracting the second tone's ID from the first's.
 */
package danger.audio;

import java.util.Comparator;

class ToneComparator implements Comparator
{
    public int compare( Object o1, Object o2 )
    {
        return ( ( ( Tone ) o1 ).getResourceID() - ( ( Tone ) o2 ).getResourceID() );
    }
}
