package example;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import com.motorola.phonebook.PhoneBookRecord;

/** Example Motorola phone book MIDlet: imports /contacts.vcf and exports each contact. */
public class PhoneBookMIDlet extends MIDlet {

    protected void startApp() {
        Display.getDisplay(this).setCurrent(new Form("PhoneBook"));
        try {
            int n = PhoneBookRecord.fromVFormat(getClass().getResourceAsStream("/contacts.vcf"),
                    PhoneBookRecord.PHONE_MEMORY);
            System.out.println("imported " + n + " records, used " + PhoneBookRecord.getUsedRecords(PhoneBookRecord.ALL_MEMORY));
            PhoneBookRecord.setSortingOrder(PhoneBookRecord.SORT_BY_PRIMARY_NAME);
            PhoneBookRecord r = new PhoneBookRecord();
            String last = null;
            for (int i = 1; i <= PhoneBookRecord.getUsedRecords(PhoneBookRecord.ALL_MEMORY); i++) {
                r.getRecord(i);
                System.out.println(i + ": " + r.name + " " + r.telNo + " type " + r.type + " speed " + r.speedNo);
                if (!r.name.equals(last)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    PhoneBookRecord.toVFormat(out, i, PhoneBookRecord.VCARD_3_0);
                    System.out.print(out.toString());
                    last = r.name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
