/*
 * Keeps the phone book in a static Vector shared by all callers, with every method that touches it
 * synchronized on the class. The Vector's order is always the current sort order, and a record's
 * index is its 1-based position in it. Every change that can affect the order re-sorts at once, so
 * indexes held from before add, update, setPrimary or setSortingOrder may point elsewhere
 * afterwards. Phone and SIM memory are told apart only by speed number: 1–500 counts as phone,
 * 501–750 as SIM.
 */
package com.motorola.phonebook;

import java.util.Vector;

/**
 * The handset phone book memory behind PhoneBookRecord's device calls: records held in phone and
 * SIM memory, kept in the current sort order and addressed by their 1-based index in it.
 */
class PhoneBookMemory
{
    /**
     * The capacities also fix the speed number ranges used by newSpeedNo and used: phone 1–500,
     * SIM 501–750.
     */
    static final int PHONE_CAPACITY = 500;
    static final int SIM_CAPACITY = 250;
    static final int PHONE_NAME_LENGTH = 24;
    static final int SIM_NAME_LENGTH = 14;
    static final int PHONE_TELNO_LENGTH = 32;
    static final int SIM_TELNO_LENGTH = 20;
    static final int EMAIL_LENGTH = 64;

    /** One stored entry. */
    private static class Entry
    {
        String name;
        String telNo;
        int type;
        int speedNo;
        boolean primary;
    }

    private static final Vector entries = new Vector();
    private static int sortType = PhoneBookRecord.SORT_BY_NAME;

    /**
     * Copies the record's fields into a new entry, so later changes to the record do not reach the
     * store. Entry does not override equals, so indexOf finds this very entry after sorting even
     * when another entry has the same content.
     */
    static synchronized int add(PhoneBookRecord r, int deviceType)
    {
        Entry e = new Entry();
        store(e, r);
        entries.addElement(e);
        sort();
        return entries.indexOf(e) + 1;
    }

    /**
     * entry throws for an index outside 1..size. Re-sorting after the change can move the entry,
     * so the returned index may differ from the one passed in.
     */
    static synchronized int update(PhoneBookRecord r, int index) throws PhoneBookException
    {
        Entry e = entry(index);
        store(e, r);
        sort();
        return entries.indexOf(e) + 1;
    }

    static synchronized void delete(int index) throws PhoneBookException
    {
        // Entries after the deleted one shift down, so their indexes drop by one.
        entries.removeElement(entry(index));
    }

    static synchronized void deleteAll()
    {
        entries.removeAllElements();
    }

    /** Fills the record from the entry at index; 0 when read, -1 when there is none. */
    static synchronized int get(PhoneBookRecord r, int index)
    {
        if(index <= 0 || index > entries.size())
            return -1;
        Entry e = (Entry)entries.elementAt(index - 1);
        // The primary flag is not copied into the record.
        r.name = e.name;
        r.telNo = e.telNo;
        r.type = e.type;
        r.speedNo = e.speedNo;
        return 0;
    }

    /**
     * Returns the first entry in the current order whose name starts with initial, ignoring case.
     * Empty names are skipped, and 0 means no match.
     */
    static synchronized int findByName(char initial)
    {
        char c = Character.toLowerCase(initial);
        for(int i = 0; i < entries.size(); i++)
        {
            String name = ((Entry)entries.elementAt(i)).name;
            if(name.length() > 0 && Character.toLowerCase(name.charAt(0)) == c)
                return i + 1;
        }
        return 0;
    }

    /** Index of the first entry whose number (email for email) contains pattern; 0 if none. */
    static synchronized int findByTelNo(String pattern, boolean email)
    {
        for(int i = 0; i < entries.size(); i++)
        {
            Entry e = (Entry)entries.elementAt(i);
            // The type test keeps email searches to EMAIL entries and number searches to the rest.
            // The substring match means an empty pattern hits the first entry of that kind.
            if((e.type == PhoneBookRecord.EMAIL) == email && e.telNo.indexOf(pattern) >= 0)
                return i + 1;
        }
        return 0;
    }

    /**
     * Returns the 1-based index of the first entry with this speed number, or 0 when it is free.
     */
    static synchronized int indexBySpeedNo(int speedNo)
    {
        for(int i = 0; i < entries.size(); i++)
            if(((Entry)entries.elementAt(i)).speedNo == speedNo)
                return i + 1;
        return 0;
    }

    /** The first free speed number from speedNo on within the memory; -1 when it is full. */
    static synchronized int newSpeedNo(int speedNo, int deviceType)
    {
        // PHONE_MEMORY searches 1–500, SIM_MEMORY searches 501–750, and any other type searches
        // 1–750. For example, a SIM search starting at 3 begins at 501, and a start past the range
        // returns -1 at once.
        int last = deviceType == PhoneBookRecord.PHONE_MEMORY ? PHONE_CAPACITY : PHONE_CAPACITY + SIM_CAPACITY;
        int first = deviceType == PhoneBookRecord.SIM_MEMORY ? PHONE_CAPACITY + 1 : 1;
        // Each candidate scans all entries through indexBySpeedNo, so a nearly full range costs a
        // scan per number.
        for(int s = speedNo < first ? first : speedNo; s <= last; s++)
            if(indexBySpeedNo(s) == 0)
                return s;
        return -1;
    }

    static int capacity(int deviceType)
    {
        if(deviceType == PhoneBookRecord.PHONE_MEMORY)
            return PHONE_CAPACITY;
        if(deviceType == PhoneBookRecord.SIM_MEMORY)
            return SIM_CAPACITY;
        // ALL_MEMORY, or any unlisted type, reports both memories together: 750.
        return PHONE_CAPACITY + SIM_CAPACITY;
    }

    static synchronized int used(int deviceType)
    {
        if(deviceType == PhoneBookRecord.ALL_MEMORY)
            return entries.size();
        int n = 0;
        for(int i = 0; i < entries.size(); i++)
            if((((Entry)entries.elementAt(i)).speedNo > PHONE_CAPACITY ? PhoneBookRecord.SIM_MEMORY : PhoneBookRecord.PHONE_MEMORY) == deviceType)
                n++;
        return n;
    }

    static int maxNameLength(int deviceType)
    {
        return deviceType == PhoneBookRecord.SIM_MEMORY ? SIM_NAME_LENGTH : PHONE_NAME_LENGTH;
    }

    static int maxTelNoLength(int deviceType)
    {
        return deviceType == PhoneBookRecord.SIM_MEMORY ? SIM_TELNO_LENGTH : PHONE_TELNO_LENGTH;
    }

    static synchronized void setSortingOrder(int order)
    {
        sortType = order;
        // Re-sorts at once, so indexes follow the new order immediately.
        sort();
    }

    static synchronized void setPrimary(int index, boolean primary) throws PhoneBookException
    {
        Entry e = entry(index);
        // one primary number per name
        if(primary)
            for(int i = 0; i < entries.size(); i++)
                if(((Entry)entries.elementAt(i)).name.equals(e.name))
                    ((Entry)entries.elementAt(i)).primary = false;
        e.primary = primary;
        // Sorting matters here only under SORT_BY_PRIMARY_NAME, where the flag takes part in the
        // order.
        sort();
    }

    static synchronized boolean isPrimary(int index) throws PhoneBookException
    {
        return entry(index).primary;
    }

    private static Entry entry(int index) throws PhoneBookException
    {
        // Enforces the 1..size index range for every method that changes or reads a single entry,
        // with a PhoneBookException.
        if(index <= 0 || index > entries.size())
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord:INDEX OUT OF RANGE");
        return (Entry)entries.elementAt(index - 1);
    }

    /**
     * primary is not written, so an update keeps the entry's existing flag.
     */
    private static void store(Entry e, PhoneBookRecord r)
    {
        e.name = r.name;
        e.telNo = r.telNo;
        e.type = r.type;
        e.speedNo = r.speedNo;
    }

    /** Insertion sort in the current order; ties keep speed number order. */
    private static void sort()
    {
        // Each entry moves left past every earlier entry that compares strictly greater. Equal
        // entries therefore keep their relative order, and a sorted Vector stays unchanged.
        for(int i = 1; i < entries.size(); i++)
        {
            Entry e = (Entry)entries.elementAt(i);
            int j = i - 1;
            while(j >= 0 && compare((Entry)entries.elementAt(j), e) > 0)
                j--;
            // Removing before inserting keeps the Vector's size. The target j + 1 is never greater
            // than i, so it stays valid after the removal.
            entries.removeElementAt(i);
            entries.insertElementAt(e, j + 1);
        }
    }

    /**
     * SORT_BY_EMAIL puts EMAIL entries first and then orders by name. SORT_BY_SPEED_NO skips names
     * entirely. The other orders compare names ignoring case, and SORT_BY_PRIMARY_NAME then puts
     * the primary entry first. A remaining tie goes to the lower speed number: "bob" at 2 and
     * "Bob" at 1 compare equal by name, so speed 1 comes first.
     */
    private static int compare(Entry a, Entry b)
    {
        int c = 0;
        if(sortType == PhoneBookRecord.SORT_BY_EMAIL)
            c = (a.type == PhoneBookRecord.EMAIL ? 0 : 1) - (b.type == PhoneBookRecord.EMAIL ? 0 : 1);
        if(c == 0 && sortType != PhoneBookRecord.SORT_BY_SPEED_NO)
            c = a.name.toLowerCase().compareTo(b.name.toLowerCase());
        if(c == 0 && sortType == PhoneBookRecord.SORT_BY_PRIMARY_NAME)
            c = (a.primary ? 0 : 1) - (b.primary ? 0 : 1);
        return c != 0 ? c : a.speedNo - b.speedNo;
    }
}
