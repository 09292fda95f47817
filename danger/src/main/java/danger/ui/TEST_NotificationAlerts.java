/*
 * Builds sample alert windows and marquee notifications and shows them on the device UI.
 * TestShowAlertWindow maps a test number and a system-alert flag to one of the static builder
 * methods. Each builder creates one or more AlertWindow or TextInputAlertWindow objects, registers
 * the given Application as listener on each, and shows them, with Thread.sleep pauses so the
 * windows appear one after another. The marquee path is separate: TestShowMarqueeAlert clears the
 * title bar and both static fields, then creates alerts and posts them through
 * NotificationManager, while TestHideMarqueeAlert removes the stored alerts one per call. The two
 * static fields are the only state shared between calls.
 */
package danger.ui;

import danger.app.Application;
import danger.system.Bitmaps;

/**
 * Has only static members and is never instantiated here; every alert-window call builds new
 * windows, and only the marquee methods share the two static fields.
 */
public class TEST_NotificationAlerts
{
    /**
     * Primary marquee alert: every branch of TestShowMarqueeAlert assigns it before the final
     * notify, and TestHideMarqueeAlert removes it before it touches mMarqueeAlert2.
     */
    static MarqueeAlert mMarqueeAlert1 = null;
    /**
     * Secondary marquee alert, set only by test numbers 3, 4 and 5; it is null after
     * TestClearMarqueeAlerts or once TestHideMarqueeAlert has removed it.
     */
    static MarqueeAlert mMarqueeAlert2 = null;


    /////////// Alerts Windows Tests

    static void TestSysAlert1(Application thisApp)
    {
        // Every TestSysAlert method uses this four-argument constructor (title, message, false,
        // 1), while the TestAlert methods pass only the message and call setTitle afterwards.
        AlertWindow systemAlert = new AlertWindow("System Alert: ",
                "You have made a bad decision.  Now you will die for it!",
                false, 1);
        // Bitmaps.get(-1428) supplies the bitmap for every alert window in this file that has one;
        // the marquee alerts use other ids.
        systemAlert.setBitmap(Bitmaps.get(-1428));
        // Buttons get ids 0 and 1; unlike most later system variants, this window never calls
        // setLayoutBottomFrameButtonsVertically.
        systemAlert.addFrameButton(0, "Accept", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(1, "Fight Back", 0, 0, 0, null, '\0');
        // Phone-call and missed-call windows use width 210 and every other system window uses 200;
        // the TestAlert methods never call setWidth.
        systemAlert.setWidth(200);
        // Every window in this file registers the same Application passed in as its listener,
        // always before show.
        systemAlert.setListener(thisApp);
        systemAlert.show();
    }


    /**
     * Shows two system alerts: first one with no bitmap and three buttons in vertical layout,
     * then, after a pause, the two-button bitmap window also built by TestSysAlert1.
     */
    static void TestSysAlert2(Application thisApp)
    {
        AlertWindow systemAlert = new AlertWindow("System Alert2",
                "You have fouled again.  This time you will be punished!",
                false, 1);
        systemAlert.addFrameButton(0, "Accept charge", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(1, "Resist arrest", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(2, "Foul Again", 0, 0, 0, null, '\0');
        systemAlert.setWidth(200);
        systemAlert.setLayoutBottomFrameButtonsVertically(true);
        systemAlert.setListener(thisApp);
        systemAlert.show();

        try
        {
            // Blocks the calling thread for 500 ms before the second window is built; an interrupt
            // ends the wait early and the empty catch ignores it, so the second window then
            // follows at once.
            Thread.sleep(500);
        }
        catch(InterruptedException ex)
        {
        }

        // The variable is reused for a new window; the first window has already been shown by this
        // point.
        systemAlert = new AlertWindow("System Alert1",
                "You have made a bad decision.  Now you will die for it!",
                false, 1);
        systemAlert.setBitmap(Bitmaps.get(-1428));
        systemAlert.addFrameButton(0, "Accept", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(1, "Fight Back", 0, 0, 0, null, '\0');
        systemAlert.setWidth(200);
        systemAlert.setListener(thisApp);
        systemAlert.show();
    }

    /**
     * Pairs a call window shown with show(1) and, 500 ms later, a system alert shown with the
     * no-argument show(), so both show overloads appear in one run.
     */
    static void TestSysAlert3(Application thisApp)
    {
        AlertWindow systemAlert = new AlertWindow("Phone Call",
                "Alex is calling...",
                false, 1);
        systemAlert.setBitmap(Bitmaps.get(-1428));
        systemAlert.addFrameButton(0, "Answer", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(1, "Forward to Voicemail", 0, 0, 0, null, '\0');
        systemAlert.setWidth(210);
        systemAlert.setLayoutBottomFrameButtonsVertically(true);
        systemAlert.setListener(thisApp);
        // Phone-call windows always pass 1 to show, missed-call windows pass 2, calendar windows
        // pass 3, and system alerts use show() with no argument.
        systemAlert.show(1);

        try
        {
            Thread.sleep(500);
        }
        catch(InterruptedException ex)
        {
        }

        // Second window has three buttons and uses plain show(); TestSysAlert4 shows the same pair
        // in the opposite order.
        systemAlert = new AlertWindow("System Alert",
                "You have fouled again.  This time you will be punished!",
                false, 1);
        systemAlert.setBitmap(Bitmaps.get(-1428));
        systemAlert.addFrameButton(0, "Accept charge", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(1, "Resist arrest", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(1, "Foul Again", 0, 0, 0, null, '\0');
        systemAlert.setWidth(200);
        systemAlert.setLayoutBottomFrameButtonsVertically(true);
        systemAlert.setListener(thisApp);
        systemAlert.show();
    }

    /**
     * Reverses TestSysAlert3's order: the system alert comes first with show(), then after a 2000
     * ms pause the call window with show(1).
     */
    static void TestSysAlert4(Application thisApp)
    {
        AlertWindow systemAlert = new AlertWindow("System Alert",
                "You have fouled again.  This time you will be punished!",
                false, 1);
        systemAlert.setBitmap(Bitmaps.get(-1428));
        systemAlert.addFrameButton(0, "Accept charge", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(1, "Resist arrest", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(1, "Foul Again", 0, 0, 0, null, '\0');
        systemAlert.setWidth(200);
        systemAlert.setLayoutBottomFrameButtonsVertically(true);
        systemAlert.setListener(thisApp);
        systemAlert.show();

        try
        {
            // Four times TestSysAlert3's 500 ms gap; an interrupt cuts the wait short and the call
            // window is shown immediately.
            Thread.sleep(2000);
        }
        catch(InterruptedException ex)
        {
        }

        AlertWindow phoneCallAlert = new AlertWindow("Incoming Phone Call",
                "Sam is calling...",
                false, 1);
        phoneCallAlert.setBitmap(Bitmaps.get(-1428));
        phoneCallAlert.addFrameButton(0, "Answer", 0, 0, 0, null, '\0');
        phoneCallAlert.addFrameButton(1, "Forward to Voicemail", 0, 0, 0, null, '\0');
        phoneCallAlert.setWidth(210);
        phoneCallAlert.setLayoutBottomFrameButtonsVertically(true);
        phoneCallAlert.setListener(thisApp);
        phoneCallAlert.show(1);
    }


    /**
     * Shows a call window with show(1) and, one second later, a calendar window with show(3), so
     * two different show arguments are combined.
     */
    static void TestSysAlert5(Application thisApp)
    {
        AlertWindow phoneCallAlert = new AlertWindow("Incoming Phone Call",
                "Sam is calling...",
                false, 1);
        phoneCallAlert.setBitmap(Bitmaps.get(-1428));
        phoneCallAlert.addFrameButton(0, "Answer", 0, 0, 0, null, '\0');
        phoneCallAlert.addFrameButton(1, "Forward to Voicemail", 0, 0, 0, null, '\0');
        phoneCallAlert.setWidth(210);
        phoneCallAlert.setLayoutBottomFrameButtonsVertically(true);
        phoneCallAlert.setListener(thisApp);
        phoneCallAlert.show(1);

        try
        {
            // One-second pause; if interrupted the exception is swallowed and the calendar window
            // is built right away.
            Thread.sleep(1000);
        }
        catch(InterruptedException ex)
        {
        }

        AlertWindow calendarAlert = new AlertWindow("Calender Alarm",
                "You have a meeting in 5 minutes.",
                false, 1);
        calendarAlert.setBitmap(Bitmaps.get(-1428));
        calendarAlert.addFrameButton(0, "Dismiss", 0, 0, 0, null, '\0');
        calendarAlert.addFrameButton(1, "Snooze", 0, 0, 0, null, '\0');
        calendarAlert.setWidth(200);
        calendarAlert.setLayoutBottomFrameButtonsVertically(true);
        calendarAlert.setListener(thisApp);
        calendarAlert.show(3);
    }


    /**
     * Same two windows as TestSysAlert5 in the opposite order, calendar first, with a 2000 ms gap.
     */
    static void TestSysAlert6(Application thisApp)
    {
        AlertWindow calendarAlert = new AlertWindow("Calender Alarm",
                "You have a meeting in 5 minutes.",
                false, 1);
        calendarAlert.setBitmap(Bitmaps.get(-1428));
        calendarAlert.addFrameButton(0, "Dismiss", 0, 0, 0, null, '\0');
        calendarAlert.addFrameButton(1, "Snooze", 0, 0, 0, null, '\0');
        calendarAlert.setWidth(200);
        calendarAlert.setLayoutBottomFrameButtonsVertically(true);
        calendarAlert.setListener(thisApp);
        calendarAlert.show(3);

        try
        {
            Thread.sleep(2000);
        }
        catch(InterruptedException ex)
        {
        }

        AlertWindow phoneCallAlert = new AlertWindow("Phone Call",
                "Pat is calling...",
                false, 1);
        phoneCallAlert.setBitmap(Bitmaps.get(-1428));
        phoneCallAlert.addFrameButton(0, "Answer", 0, 0, 0, null, '\0');
        phoneCallAlert.addFrameButton(1, "Forward to Voicemail", 0, 0, 0, null, '\0');
        phoneCallAlert.setWidth(210);
        phoneCallAlert.setLayoutBottomFrameButtonsVertically(true);
        phoneCallAlert.setListener(thisApp);
        phoneCallAlert.show(1);
    }


    /**
     * Shows three windows 500 ms apart, so the method sleeps 1000 ms in total unless interrupted:
     * one call window, then two calendar windows.
     */
    static void TestSysAlert7(Application thisApp)
    {
        AlertWindow phoneCallAlert = new AlertWindow("Phone Call",
                "Pat is calling...",
                false, 1);
        // Neither this window nor the first calendar window calls setBitmap; only the last window
        // of the method gets a bitmap.
        phoneCallAlert.addFrameButton(0, "Answer", 0, 0, 0, null, '\0');
        phoneCallAlert.addFrameButton(1, "Forward to Voicemail", 0, 0, 0, null, '\0');
        phoneCallAlert.setWidth(210);
        phoneCallAlert.setLayoutBottomFrameButtonsVertically(true);
        phoneCallAlert.setListener(thisApp);
        phoneCallAlert.show(1);

        try
        {
            Thread.sleep(500);
        }
        catch(InterruptedException ex)
        {
        }

        AlertWindow calendarAlert = new AlertWindow("Calender Alarm 1",
                "You have a meeting in 5 minutes.",
                false, 1);
        calendarAlert.addFrameButton(0, "Dismiss", 0, 0, 0, null, '\0');
        calendarAlert.addFrameButton(1, "Snooze", 0, 0, 0, null, '\0');
        calendarAlert.setWidth(200);
        calendarAlert.setLayoutBottomFrameButtonsVertically(true);
        calendarAlert.setListener(thisApp);
        calendarAlert.show(3);

        try
        {
            Thread.sleep(500);
        }
        catch(InterruptedException ex)
        {
        }

        // Second calendar window in a row with show(3), so two windows with the same show argument
        // come one after the other.
        calendarAlert = new AlertWindow("Calender Alarm 2",
                "You have a meeting in an hour.",
                false, 1);
        calendarAlert.setBitmap(Bitmaps.get(-1428));
        calendarAlert.addFrameButton(0, "Dismiss", 0, 0, 0, null, '\0');
        calendarAlert.addFrameButton(1, "Snooze", 0, 0, 0, null, '\0');
        calendarAlert.setWidth(200);
        calendarAlert.setLayoutBottomFrameButtonsVertically(true);
        calendarAlert.setListener(thisApp);
        calendarAlert.show(3);
    }


    /**
     * A missed-call window with show(2), then after one second a calendar window with show(3).
     */
    static void TestSysAlert8(Application thisApp)
    {
        AlertWindow missedCallAlert = new AlertWindow("Missed Call",
                "You missed a phone call. Should really pay attention next time.",
                false, 1);
        missedCallAlert.setBitmap(Bitmaps.get(-1428));
        missedCallAlert.addFrameButton(0, "Listen To Voicemail", 0, 0, 0, null, '\0');
        missedCallAlert.addFrameButton(1, "Call Back", 0, 0, 0, null, '\0');
        missedCallAlert.setWidth(210);
        missedCallAlert.setLayoutBottomFrameButtonsVertically(true);
        missedCallAlert.setListener(thisApp);
        missedCallAlert.show(2);

        try
        {
            Thread.sleep(1000);
        }
        catch(InterruptedException ex)
        {
        }

        AlertWindow calendarAlert = new AlertWindow("Calendar Alarm",
                "You have a meeting in 5 minutes.",
                false, 1);
        calendarAlert.setBitmap(Bitmaps.get(-1428));
        calendarAlert.addFrameButton(0, "Dismiss", 0, 0, 0, null, '\0');
        calendarAlert.addFrameButton(1, "Snooze", 0, 0, 0, null, '\0');
        calendarAlert.setWidth(200);
        calendarAlert.setLayoutBottomFrameButtonsVertically(true);
        calendarAlert.setListener(thisApp);
        calendarAlert.show(3);
    }


    /**
     * Three windows 100 ms apart, two calendar windows with show(3) followed by a missed-call
     * window with show(2); the pauses total 200 ms unless interrupted.
     */
    static void TestSysAlert9(Application thisApp)
    {
        AlertWindow calendarAlert = new AlertWindow("Calendar Alarm 1",
                "You have a meeting in 5 minutes.",
                false, 1);
        calendarAlert.setBitmap(Bitmaps.get(-1428));
        calendarAlert.addFrameButton(0, "Dismiss", 0, 0, 0, null, '\0');
        calendarAlert.addFrameButton(1, "Snooze", 0, 0, 0, null, '\0');
        calendarAlert.setWidth(200);
        calendarAlert.setLayoutBottomFrameButtonsVertically(true);
        calendarAlert.setListener(thisApp);
        calendarAlert.show(3);

        try
        {
            // 100 ms is the shortest pause in the file, so these windows are shown in quicker
            // succession than in any other method.
            Thread.sleep(100);
        }
        catch(InterruptedException ex)
        {
        }

        calendarAlert = new AlertWindow("Calendar Alarm 2",
                "You have a doctor's appointment in 1 hour.",
                false, 1);
        calendarAlert.setBitmap(Bitmaps.get(-1428));
        calendarAlert.addFrameButton(0, "Dismiss", 0, 0, 0, null, '\0');
        calendarAlert.addFrameButton(1, "Snooze", 0, 0, 0, null, '\0');
        calendarAlert.setWidth(200);
        calendarAlert.setLayoutBottomFrameButtonsVertically(true);
        calendarAlert.setListener(thisApp);
        calendarAlert.show(3);

        try
        {
            Thread.sleep(100);
        }
        catch(InterruptedException ex)
        {
        }

        AlertWindow missedCallAlert = new AlertWindow("Missed Call",
                "You missed a phone call.",
                false, 1);
        missedCallAlert.setBitmap(Bitmaps.get(-1428));
        missedCallAlert.addFrameButton(0, "Listen To Voicemail", 0, 0, 0, null, '\0');
        missedCallAlert.addFrameButton(1, "Call Back", 0, 0, 0, null, '\0');
        missedCallAlert.setWidth(210);
        missedCallAlert.setLayoutBottomFrameButtonsVertically(true);
        missedCallAlert.setListener(thisApp);
        missedCallAlert.show(2);
    }

    /**
     * Four windows: a missed-call window, then after 2000 ms a system alert and a calendar window
     * with no pause between them, then after another 2000 ms a second system alert.
     */
    static void TestSysAlert10(Application thisApp)
    {
        AlertWindow missedCallAlert = new AlertWindow("Missed Call",
                "You missed a phone call.",
                false, 1);
        missedCallAlert.setBitmap(Bitmaps.get(-1428));
        missedCallAlert.addFrameButton(0, "Listen To Voicemail", 0, 0, 0, null, '\0');
        missedCallAlert.addFrameButton(1, "Call Back", 0, 0, 0, null, '\0');
        missedCallAlert.setWidth(210);
        missedCallAlert.setLayoutBottomFrameButtonsVertically(true);
        missedCallAlert.setListener(thisApp);
        missedCallAlert.show(2);

        try
        {
            Thread.sleep(2000);
        }
        catch(InterruptedException ex)
        {
        }

        AlertWindow systemAlert = new AlertWindow("System Alert",
                "You have fouled again.  This time you will be punished!",
                false, 1);
        systemAlert.setBitmap(Bitmaps.get(-1428));
        systemAlert.addFrameButton(0, "Accept charge", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(1, "Resist arrest", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(1, "Foul Again", 0, 0, 0, null, '\0');
        systemAlert.setWidth(200);
        systemAlert.setLayoutBottomFrameButtonsVertically(true);
        systemAlert.setListener(thisApp);
        // No sleep follows, so the calendar window below is shown directly after this system
        // alert.
        systemAlert.show();

        AlertWindow calendarAlert = new AlertWindow("Calendar Alert",
                "You have a doctor's appointment in 1 hour.",
                false, 1);
        calendarAlert.setBitmap(Bitmaps.get(-1428));
        calendarAlert.addFrameButton(0, "Dismiss", 0, 0, 0, null, '\0');
        calendarAlert.addFrameButton(1, "Snooze", 0, 0, 0, null, '\0');
        calendarAlert.setWidth(200);
        calendarAlert.setLayoutBottomFrameButtonsVertically(true);
        calendarAlert.setListener(thisApp);
        calendarAlert.show(3);

        try
        {
            Thread.sleep(2000);
        }
        catch(InterruptedException ex)
        {
        }

        // Same title text pattern, message and two buttons as TestSysAlert1's window, again
        // without the vertical layout call.
        systemAlert = new AlertWindow("System Alert 2",
                "You have made a bad decision.  Now you will die for it!",
                false, 1);
        systemAlert.setBitmap(Bitmaps.get(-1428));
        systemAlert.addFrameButton(0, "Accept", 0, 0, 0, null, '\0');
        systemAlert.addFrameButton(1, "Fight Back", 0, 0, 0, null, '\0');
        systemAlert.setWidth(200);
        systemAlert.setListener(thisApp);
        systemAlert.show();
    }


    /**
     * Uses the one-argument constructor that takes only the message; the title is set afterwards
     * with setTitle.
     */
    static void TestAlert1(Application thisApp)
    {
        String msg = "You have made a bad decision.  Now you will die for it!";
        AlertWindow alertWindow = new AlertWindow(msg);
        alertWindow.setTitle("DEATH WARNING");
        alertWindow.setBitmap(Bitmaps.get(-1428));
        alertWindow.addFrameButton(0, "Accept Fate", 0, 0, 0, null, '\0');
        alertWindow.addFrameButton(1, "Fight Back", 0, 0, 0, null, '\0');
        alertWindow.setListener(thisApp);
        alertWindow.show();
    }


    /**
     * Three buttons and no setWidth or layout call, so width and button arrangement are left to
     * AlertWindow's own defaults.
     */
    static void TestAlert2(Application thisApp)
    {
        String msg = "You are late for your party.  Hurry up!";
        AlertWindow alertWindow = new AlertWindow(msg);
        alertWindow.setTitle("Late to The Party!");
        alertWindow.setBitmap(Bitmaps.get(-1428));
        alertWindow.addFrameButton(0, "Take Cab", 0, 0, 0, null, '\0');
        alertWindow.addFrameButton(1, "Run!", 0, 0, 0, null, '\0');
        alertWindow.addFrameButton(1, "No Worries", 0, 0, 0, null, '\0');
        alertWindow.setListener(thisApp);
        alertWindow.show();

    }

    static void TestAlert3(Application thisApp)
    {
        String msg = "The Baron meister think you are slacking!";
        AlertWindow alertWindow = new AlertWindow(msg);
        alertWindow.setTitle("Baronmeter");
        alertWindow.setBitmap(Bitmaps.get(-1428));
        alertWindow.addFrameButton(0, "Oh No!", 0, 0, 0, null, '\0');
        alertWindow.addFrameButton(0, "Work Mo", 0, 0, 0, null, '\0');
        alertWindow.setListener(thisApp);
        alertWindow.show();
    }

    /**
     * The message is built by concatenating three literals into one multi-sentence body, shown
     * with three buttons.
     */
    static void TestAlert4(Application thisApp)
    {
        String msg = "TakumiUnit is a measurement of your social connectity." +
                " What fraction of a TakumiUnit are you?" +
                " (Hint, it cannot be over one unit)";
        AlertWindow alertWindow = new AlertWindow(msg);
        alertWindow.setTitle("TakumiUnit Metric");
        alertWindow.setBitmap(Bitmaps.get(-1428));
        alertWindow.addFrameButton(0, "Zero Unit", 0, 0, 0, null, '\0');
        alertWindow.addFrameButton(0, "0.3 Unit", 0, 0, 0, null, '\0');
        alertWindow.addFrameButton(0, "Full Unit", 0, 0, 0, null, '\0');
        alertWindow.setListener(thisApp);
        alertWindow.show();
    }

    /**
     * Shows the TestAlert3 window, then after 2000 ms the TestAlert4 window, holding each in its
     * own variable.
     */
    static void TestAlert5(Application thisApp)
    {
        String msg = "The Baron meister think you are slacking!";
        AlertWindow alertWindow = new AlertWindow(msg);
        alertWindow.setTitle("Baronmeter");
        alertWindow.setBitmap(Bitmaps.get(-1428));
        alertWindow.addFrameButton(0, "Oh No!", 0, 0, 0, null, '\0');
        alertWindow.addFrameButton(0, "Work Mo", 0, 0, 0, null, '\0');
        alertWindow.setListener(thisApp);
        alertWindow.show();

        try
        {
            Thread.sleep(2000);
        }
        catch(InterruptedException ex)
        {
        }

       // Reassigning msg does not change the first window's text: it already received its String,
       // and Java strings are immutable.
       msg = "TakumiUnit is a measurement of your social connectity." +
                " What fraction of a TakumiUnit are you?" +
                " (Hint, it cannot be over one unit)";
        AlertWindow alertWindow2 = new AlertWindow(msg);
        alertWindow2.setTitle("TakumiUnit Metric");
        alertWindow2.setBitmap(Bitmaps.get(-1428));
        alertWindow2.addFrameButton(0, "Zero Unit", 0, 0, 0, null, '\0');
        alertWindow2.addFrameButton(0, "0.3 Unit", 0, 0, 0, null, '\0');
        alertWindow2.addFrameButton(0, "Full Unit", 0, 0, 0, null, '\0');
        alertWindow2.setListener(thisApp);
        alertWindow2.show();
    }

    /**
     * TextInputAlertWindow takes text fields through addTextField, added here before the buttons;
     * this window has one field with a null first argument, an empty string, 16 and true.
     */
    static void TestAlert6(Application thisApp)
    {
        String msg = "The device has detected a foul odor coming from your sweaty palms." +
                "  Please go wash your hands now.";
        TextInputAlertWindow pwWin = new TextInputAlertWindow(msg);
        pwWin.setTitle("You Stink");
        pwWin.addTextField(null, "", 16, true);
        pwWin.addFrameButton(0, "Self Deprecation", 0, 0, 0, null, '\0');
        pwWin.addFrameButton(0, "Wait til you smell my feet", 0, 0, 0, null, '\0');
        pwWin.addFrameButton(0, "Mo Sweat", 0, 0, 0, null, '\0');
        pwWin.setLayoutBottomFrameButtonsVertically(true);
        pwWin.setListener(thisApp);
        pwWin.show();
    }

    /**
     * Same as TestAlert6 except for the single text field, which passes "Humidity", an empty
     * string, 64 and false.
     */
    static void TestAlert7(Application thisApp)
    {
        String msg = "The device has detected a foul odor coming from your sweaty palms." +
                "  Please go wash your hands now.";
        TextInputAlertWindow pwWin = new TextInputAlertWindow(msg);
        pwWin.setTitle("You Stink");
        pwWin.addTextField("Humidity", "", 64, false);
        pwWin.addFrameButton(0, "Self Deprecation", 0, 0, 0, null, '\0');
        pwWin.addFrameButton(0, "Wait til you smell my feet", 0, 0, 0, null, '\0');
        pwWin.addFrameButton(0, "Mo Sweat", 0, 0, 0, null, '\0');
        pwWin.setLayoutBottomFrameButtonsVertically(true);
        pwWin.setListener(thisApp);
        pwWin.show();
    }

    /**
     * Adds two text fields in order, "Username" then "Password", using the same argument patterns
     * as TestAlert7 and TestAlert6 respectively.
     */
    static void TestAlert8(Application thisApp)
    {
        String msg = "Please enter your username and password.";
        TextInputAlertWindow pwWin = new TextInputAlertWindow(msg);
        pwWin.setTitle("Login");
        pwWin.addTextField("Username", "", 64, false);
        pwWin.addTextField("Password", "", 16, true);
        pwWin.addFrameButton(0, "Are You Sure?", 0, 0, 0, null, '\0');
        pwWin.addFrameButton(0, "Just Kidding", 0, 0, 0, null, '\0');
        pwWin.setLayoutBottomFrameButtonsVertically(true);
        pwWin.setListener(thisApp);
        pwWin.show();
    }


    /**
     * The only builder that adds no frame buttons; the window carries just a title, bitmap and a
     * long concatenated message.
     */
    static void TestAlert9(Application thisApp)
    {
        String msg = "You cannot view this secure page because your client does not support encryption." +
                "  Please download the secure client from http://www.vendor.example/download_center/" +
                "group1/cluster9/computer25/download_new_client.html";
        AlertWindow alertWindow = new AlertWindow(msg);
        alertWindow.setTitle("Browser Alert");
        alertWindow.setBitmap(Bitmaps.get(-1428));
        alertWindow.setListener(thisApp);
        alertWindow.show();
    }


    /**
     * Dispatches by test number: 1 to 9 choose TestSysAlertN or TestAlertN by bSystemAlert, 10 has
     * only the system variant, and any other value falls back to test 5. For example, testNum 10
     * with bSystemAlert false shows nothing, while testNum 0 or 42 with false runs TestAlert5.
     */
    public static void TestShowAlertWindow(Application thisApp, int testNum, boolean bSystemAlert)
    {
        switch(testNum)
        {
        case 1:
            if(bSystemAlert)
                TestSysAlert1(thisApp);
            else
                TestAlert1(thisApp);
            break;

        case 2:
            if(bSystemAlert)
                TestSysAlert2(thisApp);
            else
                TestAlert2(thisApp);
            break;

        case 3:
            if(bSystemAlert)
                TestSysAlert3(thisApp);
            else
                TestAlert3(thisApp);
            break;

        case 4:
            if(bSystemAlert)
                TestSysAlert4(thisApp);
            else
                TestAlert4(thisApp);
            break;

        case 5:
            if(bSystemAlert)
                TestSysAlert5(thisApp);
            else
                TestAlert5(thisApp);
            break;

        case 6:
            if(bSystemAlert)
                TestSysAlert6(thisApp);
            else
                TestAlert6(thisApp);
            break;

        case 7:
            if(bSystemAlert)
                TestSysAlert7(thisApp);
            else
                TestAlert7(thisApp);
            break;

        case 8:
            if(bSystemAlert)
                TestSysAlert8(thisApp);
            else
                TestAlert8(thisApp);
            break;

        case 9:
            if(bSystemAlert)
                TestSysAlert9(thisApp);
            else
                TestAlert9(thisApp);
            break;

        case 10:
            // There is no TestAlert10, so with bSystemAlert false this case just breaks and no
            // window is created.
            if(bSystemAlert)
                TestSysAlert10(thisApp);
            break;

        default:
            // The default covers 0, negatives and values above 10, reusing test 5 for both values
            // of the flag.
            if(bSystemAlert)
                TestSysAlert5(thisApp);
            else
                TestAlert5(thisApp);
            break;
        }
    }


    //////////////////////// MARQUEE ALERTS

    public static void TestShowMarqueeAlert(int testNum)
    {
        // Locals reused within a case: each MarqueeAlert is built from the current values before
        // the next assignment overwrites them.
        String msg = null;
        Bitmap bitmap = null;

        // remove existing one so won't show up twice
        TestClearMarqueeAlerts();

        switch(testNum)
        {
        // Every case assigns mMarqueeAlert1 last, and the single notify after the switch posts it,
        // so that call never sees null.
        case 1:
            // show Harry Potter
            bitmap = Bitmaps.get(-1172);
            msg = "Harry Potter just send you a message by owl!";
            // The third constructor argument differs by case (5, 10, 6, 3, 2, 1, 25); the default
            // case and the middle alert of case 4 use the two-argument constructor instead.
            mMarqueeAlert1 = new MarqueeAlert(msg, bitmap, 5);
            break;

        case 2:
            // show mail
            bitmap = Bitmaps.get(-1170);
            msg = "Email wants your attention!";
            mMarqueeAlert1 = new MarqueeAlert(msg, bitmap, 10);
            break;

        case 3:
            // show phone call and mail
            bitmap = Bitmaps.get(-1176);
            msg = "New phone call!";
            mMarqueeAlert2 = new MarqueeAlert(msg, bitmap, 6);
            // The secondary alert is posted inside the case, so it reaches NotificationManager
            // before mMarqueeAlert1, which is posted after the switch.
            NotificationManager.marqueeAlertNotify(mMarqueeAlert2);

            msg = "You just received a very long email message with attachments.";
            bitmap = Bitmaps.get(-1170);
            mMarqueeAlert1 = new MarqueeAlert(msg, bitmap, 3);
            break;

        case 4:
            // show phone call and mail and harry
            bitmap = Bitmaps.get(-1176);
            msg = "You have a super urgent phone call.";
            mMarqueeAlert2 = new MarqueeAlert(msg, bitmap, 2);
            NotificationManager.marqueeAlertNotify(mMarqueeAlert2);

            msg = "You Got new mail";
            bitmap = Bitmaps.get(-1170);
            // Reassigning mMarqueeAlert2 after the previous alert was posted leaves the field
            // pointing at this mail alert; the earlier call alert is then reachable only through
            // TestClearMarqueeAlerts, which clears the title bar.
            mMarqueeAlert2 = new MarqueeAlert(msg, bitmap);
            NotificationManager.marqueeAlertNotify(mMarqueeAlert2);

            msg = "You got a message.";
            bitmap = Bitmaps.get(-1172);
            mMarqueeAlert1 = new MarqueeAlert(msg, bitmap, 1);
            break;

        case 5:
            // Both alerts in this case use the same bitmap id and the same third argument, 25.
            bitmap = Bitmaps.get(-1170);
            msg = "Incoming phone call";
            mMarqueeAlert2 = new MarqueeAlert(msg, bitmap, 25);
            NotificationManager.marqueeAlertNotify(mMarqueeAlert2);

            bitmap = Bitmaps.get(-1170);
            msg = "New Mail Received";
            mMarqueeAlert1 = new MarqueeAlert(msg, bitmap, 25);
            break;

        default:
            // Covers testNum 0, negatives and values above 5, creating one alert with the
            // two-argument constructor.
            msg = "Marquee alert message";
            bitmap = Bitmaps.get(-1172);
            mMarqueeAlert1 = new MarqueeAlert(msg, bitmap);
            break;
        }

        // show marquee alert
        NotificationManager.marqueeAlertNotify(mMarqueeAlert1);
    }


    /**
     * Removes at most one stored alert per call, mMarqueeAlert1 first. After test 3, the first
     * call removes the mail alert, the second the phone-call alert, and a third does nothing
     * because both fields are then null.
     */
    public static void TestHideMarqueeAlert()
    {
        // remove alert
        if(mMarqueeAlert1 != null)
        {
            NotificationManager.marqueeAlertRemove(mMarqueeAlert1);
            // Nulling the field makes the next call move on to mMarqueeAlert2 instead of trying to
            // remove the same alert again.
            mMarqueeAlert1 = null;
        }
        else if(mMarqueeAlert2 != null)
        {
            NotificationManager.marqueeAlertRemove(mMarqueeAlert2);
            mMarqueeAlert2 = null;
        }
    }


    /**
     * Called at the start of TestShowMarqueeAlert, so each test begins with no marquee alerts on
     * the title bar and no stored references.
     */
    public static void TestClearMarqueeAlerts()
    {
        // remove any alerts
        TitleBar.getInstance().clearMarqueeAlerts();
        // Both fields are nulled after the title bar is cleared, so TestHideMarqueeAlert will not
        // pass NotificationManager alerts that have already been cleared.
        mMarqueeAlert1 = null;
        mMarqueeAlert2 = null;
    }

} // ~TEST_NotificationAlerts
