package javax.microedition.lcdui;

/**
 * Marks an item view that wants the periodic pulse even when it is not focused (a Gauge
 * animating, a Ticker...): Form and Alert pass eventPeriodicPulse on to it.
 */
interface PeriodicPulseListener {
}
